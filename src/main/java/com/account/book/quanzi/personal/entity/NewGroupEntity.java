/*
 * Carrier for the group IDs to act on; the list is null until setGroupUuids is called.
 */
package com.account.book.quanzi.personal.entity;

import java.util.List;

public class NewGroupEntity {

    private List<String> groupUuids;//需要操作的组ID

    public List<String> getGroupUuids() {
        return groupUuids;
    }

    public void setGroupUuids(List<String> groupUuids) {
        this.groupUuids = groupUuids;
    }


}
