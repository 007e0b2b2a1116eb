/*
 * Database model for book members, built around one member DAO created from the Context. Writes go
 * through the parent class and then the DAO, while uuid lookups are left to the parent. Each
 * permission check fetches the member row for a book and user id and tests its role or dataStatus.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.database.DBBaseModelImpl;
import com.account.book.quanzi.personal.database.IDao.IMemberDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

public class DBMemberModel extends DBBaseModelImpl {

    private IMemberDAO memberDao;

    private DBMemberModel(Context mContext) {
        memberDao = new MemberDAOImpl(mContext);
    }

    public static DBMemberModel create(Context mContext) {
        return new DBMemberModel(mContext);
    }

    @Override
    public void add(BaseEntity entity) {
        super.add(entity);
        memberDao.add(entity);
    }

    @Override
    public void delete(BaseEntity entity) {
        super.delete(entity);
        memberDao.deleteByStatus(entity);
    }

    /**
     * Does not consult the member DAO; the result is whatever the parent class returns.
     */
    @Override
    public BaseEntity queryByUuid(String uuid) {
        return super.queryByUuid(uuid);
    }

    /**
     * True when the user has a member row in the book whose role is any value other than 3. A
     * missing row gives false.
     */
    public boolean isNotViewer(String bookUuid, String currentUserId) {
        MemberEntity memberEntity = memberDao.getMemberById(bookUuid, currentUserId);
        return memberEntity != null && memberEntity.getRole() != 3;
    }

    /**
     * True only when the row exists and its role is 1.
     */
    public boolean isAdmin(String bookUuid, String currentUserId) {
        MemberEntity memberEntity = memberDao.getMemberById(bookUuid, currentUserId);
        return memberEntity != null && memberEntity.getRole() == 1;
    }


    /**
     * 判断当前用户能否删除memberId所在的账本成员
     *
     * @param bookUuid      bookUuid
     * @param currentUserId 当前用户id
     * @param memberId      目标用户id
     * @return 当前用户能否删除该成员
     */
    public boolean isRemovable(String bookUuid, String currentUserId, String memberId) {
        // Makes two DAO reads. Returns true when the current user passes isAdmin and the target
        // either has no row in the book or has dataStatus 1. For example, an admin and a target
        // whose dataStatus is 0 gives false.
        MemberEntity memberEntity = memberDao.getMemberById(bookUuid, memberId);
        return isAdmin(bookUuid, currentUserId) && (memberEntity == null || memberEntity.getDataStatus() == 1);
    }

    @Override
    public void update(BaseEntity entity) {
        super.update(entity);
        memberDao.update(entity);
    }

}
