package com.account.book.quanzi.personal.discovery.community.entity;

/**
 * 举报原因, one row of the report screen.
 */
public class CommunityReportEntity {

    public int type;        //举报类型
    public String reason;   //举报原因

    public CommunityReportEntity(int type, String reason) {
        this.type = type;
        this.reason = reason;
    }
}
