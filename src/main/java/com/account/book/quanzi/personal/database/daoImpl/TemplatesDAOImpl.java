/*
 * Reads and writes template rows through the ORMLite dao inherited from BaseDaoImpl, each call
 * scoped by book_uuid. Queries treat data_status 0 as a live row and sync_state 0 as waiting for
 * upload. The add, update and remove methods all go through savePending, which sets sync_state to
 * 0 and stamps the update time, while markSynced sets every row of the book to 1. ORMLite
 * SQLExceptions are printed and swallowed, so callers get null, 0 or an unwritten row instead of
 * an error.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class TemplatesDAOImpl extends BaseDaoImpl {

    public TemplatesDAOImpl(Context context) {
        super("TemplatesDAOImpl", context, TemplatesEntity.class);
    }

    public void save(TemplatesEntity template) {
        try {
            // createOrUpdate inserts or replaces by the uuid primary key, so saving an existing
            // uuid overwrites that row.
            dao.createOrUpdate(template);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int getMaxSortNumber(String bookUuid) {
        try {
            // All rows of the book are read, deleted ones included, sorted by sort_number
            // descending, and the first one holds the maximum. Sort numbers 3, 7 and 5 return 7,
            // and an empty book or a failed query returns 0.
            List<TemplatesEntity> templatesEntities = dao.queryBuilder()
                    .orderBy("sort_number", false)
                    .where()
                    .eq("book_uuid", bookUuid)
                    .query();
            if (templatesEntities != null && templatesEntities.size() > 0) {
                return templatesEntities.get(0).getSortNumber();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<TemplatesEntity> listActiveByBook(String bookUuid) {
        List<TemplatesEntity> templatesEntities = null;
        try {
            // Rows come back highest sort number first; null means the query failed, while an
            // empty list means the book has no live templates.
            templatesEntities = dao.queryBuilder()
                    .orderBy("sort_number", false)
                    .where()
                    .eq("book_uuid", bookUuid)
                    .and()
                    .eq("data_status", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return templatesEntities;
    }

    public List<TemplatesEntity> listUnsyncedByBook(String bookUuid) {
        List<TemplatesEntity> templatesEntities = null;
        try {
            templatesEntities = dao.queryBuilder()
                    .orderBy("sort_number", false)
                    .where()
                    .eq("book_uuid", bookUuid)
                    .and()
                    .eq("data_status", 0)
                    .and()
                    .eq("sync_state", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return templatesEntities;
    }

    public void markSynced(String bookUuid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Raw SQL bypasses the dao and marks every row of the book as synced, deleted ones
        // included; failures here are not caught.
        db.execSQL("update templates set sync_state = 1 where book_uuid = ?", new Object[]{bookUuid});
    }

    public TemplatesEntity findById(String uuid) {
        TemplatesEntity templatesEntity = null;
        try {
            // Looks up by the uuid primary key and returns null both when no row matches and when
            // the query fails.
            templatesEntity = (TemplatesEntity) dao.queryForId(uuid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return templatesEntity;
    }

    /**
     * A new or changed template is written as it is and left pending (sync_state 0) for the next
     * template sync.
     */
    public void addTemplate(TemplatesEntity template) {
        savePending(template);
    }

    public void updateTemplate(TemplatesEntity template) {
        savePending(template);
    }

    /**
     * Writes a template the manager screen changed (deleted with data_status 1, or re-sorted).
     */
    public void removeTemplate(TemplatesEntity template) {
        savePending(template);
    }

    /**
     * The sync state and time are set on the object before save, so the stored row carries them
     * and listUnsyncedByBook finds it.
     */
    private void savePending(TemplatesEntity template) {
        template.setSyncState(0);
        template.setUpdateTime(System.currentTimeMillis());
        save(template);
    }

    /**
     * Removes every row of the book, deleted or not, before the server's copy is stored.
     */
    public void deleteByBook(String bookUuid) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("book_uuid", bookUuid);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of live templates in the book; 0 when the query fails.
     */
    public int countTemplates(String bookUuid) {
        try {
            // countOf returns a long, which is narrowed to int here.
            return (int) dao.queryBuilder()
                    .where()
                    .eq("book_uuid", bookUuid)
                    .and()
                    .eq("data_status", 0)
                    .countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
