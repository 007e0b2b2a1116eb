/*
 * Keeps one revision object in memory in front of a file named by the key given to
 * FileOperationUtils, and reads the file only while the cache is empty.
 */
package com.account.book.quanzi.personal.dao;

import android.content.Context;

import com.account.book.quanzi.personal.database.entity.AccountDataRevisionEntity;
import com.account.book.quanzi.utils.FileOperationUtils;

public class AccountDataRevisionDAO {
	public Context context = null;
	private FileOperationUtils<AccountDataRevisionEntity> revisionFile = null;
	private AccountDataRevisionEntity cachedRevision = null;
	
	public AccountDataRevisionDAO(Context context) {
		this.context = context;
		this.revisionFile = new FileOperationUtils<AccountDataRevisionEntity>(
				context, "DATA_REVISION_FILENAME");
	}
	
	public AccountDataRevisionEntity getRevision() {
		if (cachedRevision == null) {
			// If the load yields null, the cache stays empty and the next call reads the file
			// again.
			cachedRevision = revisionFile.getCachedData();
		}
		return cachedRevision;
	}
	
	public void saveRevision(AccountDataRevisionEntity revision) {
		this.cachedRevision = revision;
		revisionFile.saveObject(revision);
	}
	
	public void clearRevision() {
		// Clearing the cache as well makes the next getRevision go back to the file.
		this.cachedRevision = null;
		revisionFile.deleteFile();
	}
	
}
