/*
 * A RelativeLayout row that inflates view_bind_layout_view into itself and exposes setters for its
 * label and name texts. setBindVisible switches between two states: the bind text shown with the
 * name hidden and the arrow removed, or the name and arrow shown with the bind text hidden. The
 * last choice is kept for isBindVisible.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class BindLayoutView extends RelativeLayout {
    private TextView nameView;
    private TextView bindView;
    private TextView labelView;
    private View arrowsView;
    /**
     * Reflects only setBindVisible calls; it is false until the first call, whatever the inflated
     * layout shows.
     */
    private boolean bindVisible;

    public BindLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public BindLayoutView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        // Inflating with this as the root attaches the children here, so the lookups below find
        // them.
        inflate(getContext(), R.layout.view_bind_layout_view, this);
        nameView = (TextView) findViewById(R.id.name_phoneNumber);
        bindView = (TextView) findViewById(R.id.bind);
        labelView = (TextView) findViewById(R.id.layout_label);
        arrowsView = findViewById(R.id.arrows_skip);
    }

    public void setmNameStr(String namePhoneStr) {
        nameView.setText(namePhoneStr);
    }

    public void setmLayoutLabelStr(String longStr) {
        labelView.setText(longStr);
    }

    public void setBindVisible(boolean visible) {
        bindVisible = visible;
        if (visible) {
            bindView.setVisibility(VISIBLE);
            // INVISIBLE keeps the hidden text's space in the layout, while GONE frees the arrow's
            // space.
            nameView.setVisibility(INVISIBLE);
            arrowsView.setVisibility(GONE);
        } else {
            bindView.setVisibility(INVISIBLE);
            nameView.setVisibility(VISIBLE);
            arrowsView.setVisibility(VISIBLE);
        }
    }

    public boolean isBindVisible() {
        return bindVisible;
    }
}
