/*
 * Declares member access for books: listing and counting members, finding a book's manager,
 * renaming members or only their personal info, and marking a book's members synced.
 */
package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.IBaseDAO;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

import java.util.List;

public interface IMemberDAO extends IBaseDAO {
    /**
     * The role codes are plain ints from 1 to 3; no method here takes them as a parameter.
     */
    final int ROLE = 1;
    final int WIRTE = 2;
    final int READ = 3;

    List<MemberEntity> getMembersByBook(String bookId);

    MemberEntity getManagerMember(String bookId);

    MemberEntity getMemberById(String memberId,String bookId);

    void updateMemberName(String memberId, String showName);
    //只更改个人资料
    void updateMemberNamePersonalInfo(String memberId, String showName);

    List<MemberEntity> getALLMembers();

    int getMemberCountByBookId(String bookId);

    void updateNickname(MemberEntity memberEntity, String nickname, String account);

    void syncMemberSuccessByBook(String id);
}
