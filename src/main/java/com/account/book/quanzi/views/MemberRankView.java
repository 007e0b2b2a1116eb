/*
 * A RelativeLayout that inflates the member-rank layout into itself; setMemberCount only stores
 * the count in a field.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;

public class MemberRankView extends RelativeLayout{

    private int memberCount;

    public MemberRankView(Context context) {
        super(context);

        View.inflate(context, R.layout.group_fragment_member_rank, this);
    }

    public void setMemberCount(int count) {
        this.memberCount = count;
    }
}
