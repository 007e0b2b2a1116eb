/*
 * Holds three views from a row with header, cast and name ids as plain fields, which
 * ViewHolder_ViewBinding fills by id.
 */
package com.account.book.quanzi.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;

public class ViewHolder {

    @BindView(R.id.header)
    View userIcon;

    @BindView(R.id.cast)
    CastTextView editText;

    @BindView(R.id.name_text)
    TextView name;
}
