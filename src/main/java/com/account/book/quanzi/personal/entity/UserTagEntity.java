/*
 * Serializable tag with its last-use time and a deleted flag, ordered most-recently-used first.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

public class UserTagEntity implements Serializable,Comparable<UserTagEntity> {
    public String tagString;
    public long tagCurrentUseTime;
    public boolean isDelete;

    @Override
    public int compareTo(UserTagEntity o) { //按照Tag使用时间降序排序
        long otherTime = o.tagCurrentUseTime;
        return otherTime < tagCurrentUseTime ? -1 :
                (otherTime == tagCurrentUseTime ? 0 : 1);
    }

    public UserTagEntity(String tagString, long tagCurrentUseTime,boolean isDelete) {
        this.tagString = tagString;
        this.tagCurrentUseTime = tagCurrentUseTime;
        this.isDelete = isDelete;
    }
}
