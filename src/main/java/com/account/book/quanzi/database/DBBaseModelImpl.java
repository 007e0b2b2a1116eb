/*
 * Stamps timestamps and marks entities unsynced for add, update and delete without storing
 * anything. delete leaves dataStatus unchanged, and queryByUuid always returns null.
 */
package com.account.book.quanzi.database;

import com.account.book.quanzi.utils.DateUtils;

public class DBBaseModelImpl implements IDBBaseModel {

	@Override
	public void add(BaseEntity baseEntity) {
		baseEntity.setUpdateTime(DateUtils.getCurrentMillis());
		baseEntity.setCreateTime(DateUtils.getCurrentMillis());
		baseEntity.setSyncState(0);
		
	}

	@Override
	public void update(BaseEntity baseEntity) {
		baseEntity.setUpdateTime(DateUtils.getCurrentMillis());
		baseEntity.setSyncState(0);
	}

	@Override
	public void delete(BaseEntity baseEntity) {
		baseEntity.setUpdateTime(DateUtils.getCurrentMillis());
		baseEntity.setSyncState(0);
	}

	@Override
	public BaseEntity queryByUuid(String uuid) {
		return null;
	}

}
