/*
 * Reads and writes the member table through the ORMLite dao and the dbHelper inherited from
 * BaseDaoImpl. Writes go through createOrUpdate keyed by memberId(), so adding, inserting and
 * saving a server copy all land on one row per book and user; they differ only in which status,
 * sync and time fields they set. Most reads keep data_status 0. getMemberById does not, so the
 * updates and deletes that go through it can reach deleted rows. Each SQLException is reported and
 * printed, and the method then falls back to an empty list, null or 0.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;

import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.IDao.IMemberDAO;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members of the personal books. One row per book and user; its id is made from both, so a member
 * that comes back from the server lands on the row that was written locally. Deletes are soft
 * (data_status 1) and every local change sets sync_state 0 so the next sync sends it.
 */
public class MemberDAOImpl extends BaseDaoImpl implements IMemberDAO {

    public MemberDAOImpl(Context context) {
        super("MemberDAOImpl", context, MemberEntity.class);
    }

    /**
     * The row id of a user's membership in a book.
     */
    private static String memberId(String bookUuid, String userId) {
        // For book "b1" and user "u7" the id is "b1_u7"; a null part becomes the text null.
        return bookUuid + "_" + userId;
    }

    /**
     * A new member of a book: live, unsynced, stamped now.
     */
    public void addMember(MemberEntity member) {
        // Because the write is createOrUpdate, re-adding a member whose row was soft-deleted
        // revives that row and restarts its create time.
        member.setId(memberId(member.getBookUuid(), member.getUserId()));
        member.setDataStatus(0);
        member.setSyncState(0);
        member.setCreateTime(System.currentTimeMillis());
        member.setUpdateTime(System.currentTimeMillis());
        try {
            dao.createOrUpdate(member);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Writes the member with the state and times the caller set.
     */
    public void insertMember(MemberEntity member) {
        // The id is recomputed even if the caller set one, so it always follows book and user.
        member.setId(memberId(member.getBookUuid(), member.getUserId()));
        try {
            dao.createOrUpdate(member);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    public void updateMember(MemberEntity member) {
        // An id the caller already set is kept, even one not built by memberId().
        if (member.getId() == null) {
            member.setId(memberId(member.getBookUuid(), member.getUserId()));
        }
        update(member);
    }

    /**
     * Saves a member that came from the server, marked synced.
     */
    public void markMemberSynced(MemberEntity member) {
        member.setId(memberId(member.getBookUuid(), member.getUserId()));
        member.setSyncState(1);
        // createOrUpdate writes every field of the given object, so the stored row becomes exactly
        // this copy plus the sync fields set here.
        member.setSyncTime(System.currentTimeMillis());
        try {
            dao.createOrUpdate(member);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    public void saveSyncedMember(MemberEntity member) {
        // Same effect as markMemberSynced, including the sync_state and sync time it sets.
        markMemberSynced(member);
    }

    public List<MemberEntity> getUnsyncedMembers(String bookUuid) {
        List<MemberEntity> members = new ArrayList<MemberEntity>();
        Map<String, Object> filter = new HashMap<String, Object>();
        // No data_status filter, so soft-deleted members with pending changes are returned too.
        filter.put("sync_state", 0);
        filter.put("book_uuid", bookUuid);
        try {
            // On failure the empty list created above is returned.
            members = dao.queryForFieldValues(filter);
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Soft-deletes the user's membership in the book; nothing happens when there is none.
     */
    public void deleteMember(String bookUuid, String userId) {
        // The lookup also finds rows already deleted, so a second delete passes the same row to
        // deleteByStatus again.
        MemberEntity member = getMemberById(bookUuid, userId);
        if (member != null) {
            deleteByStatus(member);
        }
    }

    /**
     * Leaving a book: the user's own membership is deleted and the sync tells the server.
     */
    public void removeMemberFromBook(String bookUuid, String userId) {
        deleteMember(bookUuid, userId);
    }

    /**
     * Live members of the book, oldest first.
     */
    @Override
    public List<MemberEntity> getMembersByBook(String bookId) {
        List<MemberEntity> members = new ArrayList<MemberEntity>();
        try {
            // Copied into an ArrayList, so callers get a list they can modify.
            members = new ArrayList<MemberEntity>(dao.queryBuilder()
                    .orderBy("create_time", true)
                    .where()
                    .eq("book_uuid", bookId)
                    .and()
                    .eq("data_status", 0)
                    .query());
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return members;
    }

    /**
     * The live manager (role 1) of the book, or null.
     */
    @Override
    public MemberEntity getManagerMember(String bookId) {
        try {
            List<MemberEntity> list = dao.queryBuilder()
                    .where()
                    .eq("book_uuid", bookId)
                    .and()
                    .eq("role", ROLE)
                    .and()
                    .eq("data_status", 0)
                    .query();
            // Several matching rows are possible; the first one the query returns is taken, and no
            // ordering is set.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The user's membership in the book, deleted or not (callers check the data status), or null.
     */
    @Override
    public MemberEntity getMemberById(String bookUuid, String userId) {
        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("book_uuid", bookUuid);
        // Matches the userId column, the same one updateMemberName filters on.
        filter.put("userId", userId);
        try {
            List<MemberEntity> list = dao.queryForFieldValuesArgs(filter);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renames the user in every book and queues the change for sync.
     */
    @Override
    public void updateMemberName(String memberId, String showName) {
        // The memberId parameter is compared with the userId column, so it takes the user's id,
        // not an id from memberId(). One statement changes every book the user belongs to, deleted
        // rows included.
        dbHelper.getWritableDatabase().execSQL("update member set name = ?, sync_state = 0, update_time = ? where userId = ?",
                new Object[]{showName, System.currentTimeMillis(), memberId});
    }

    /**
     * Renames the user in every book locally only; the profile call has told the server already.
     */
    @Override
    public void updateMemberNamePersonalInfo(String memberId, String showName) {
        // Unlike updateMemberName, this leaves sync_state and update_time as they are.
        dbHelper.getWritableDatabase().execSQL("update member set name = ? where userId = ?",
                new Object[]{showName, memberId});
    }

    @Override
    public List<MemberEntity> getALLMembers() {
        List<MemberEntity> members = new ArrayList<MemberEntity>();
        // Each row is cast, which holds because the constructor builds the dao for MemberEntity.
        List<BaseEntity> list = queryForStatus();
        if (list != null) {
            for (BaseEntity entity : list) {
                members.add((MemberEntity) entity);
            }
        }
        return members;
    }

    @Override
    public int getMemberCountByBookId(String bookId) {
        try {
            // countOf returns a long that is narrowed to int; a failure also yields 0, the same as
            // a book with no live members.
            return (int) dao.queryBuilder()
                    .where()
                    .eq("book_uuid", bookId)
                    .and()
                    .eq("data_status", 0)
                    .countOf();
        } catch (SQLException e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets the member's nickname in the given book and queues it for sync.
     */
    @Override
    public void updateNickname(MemberEntity memberEntity, String nickname, String bookUuid) {
        // The row is found by the given book and the entity's userId, so the entity's own book and
        // id are ignored, and a deleted row is renamed too.
        MemberEntity member = getMemberById(bookUuid, memberEntity.getUserId());
        if (member != null) {
            member.setNickname(nickname);
            update(member);
        }
    }

    @Override
    public void syncMemberSuccessByBook(String bookId) {
        // Marks every row of the book synced in one statement, without touching update_time or the
        // sync time that markMemberSynced sets.
        dbHelper.getWritableDatabase().execSQL("update member set sync_state = 1 where book_uuid = ?", new Object[]{bookId});
    }
}
