/*
 * Adds no behaviour: its one constructor, the context-and-attributes form used when inflating from
 * XML, just forwards to LabelIndexLayout.
 */
package com.account.book.quanzi.personal.account.selectThirdPartyAccountType;

import android.content.Context;
import android.util.AttributeSet;

import com.account.book.quanzi.views.LabelIndexLayout;

/**
 * The letter index beside the investment platform list; the same strip as LabelIndexLayout.
 */
public class IndexDataView extends LabelIndexLayout {

    public IndexDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
