/*
 * Lifecycle operations on a BaseEntity: add, update, delete and uuid lookup.
 */
package com.account.book.quanzi.database;

public interface IDBBaseModel {

	void add(BaseEntity baseEntity);

	void update(BaseEntity baseEntity);

	void delete(BaseEntity baseEntity);
	
	BaseEntity queryByUuid(String uuid);
}
