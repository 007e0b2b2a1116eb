/*
 * Builds the dialog's content in code in onCreate: a title, then one centred row per entry of
 * PERMISSIONS, each tagged with its role number. updateItems marks the row whose role equals
 * permission with a check and red text. A row click stores the role, remarks the rows, calls the
 * optional listener and dismisses the dialog. show() widens the window to full width after
 * super.show() and remarks the rows.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog choosing the role a new member of a shared book gets: 2 editor or 3 read-only.
 * The current choice is marked; picking one tells the listener and closes the dialog.
 */
public class BookShareDefaultPermissionDialog extends AlertDialog implements View.OnClickListener {

    public interface OnPermissionSelectedListener {
        void onPermissionSelected(int permission);
    }

    /**
     * Parallel to NAMES: row i sets role PERMISSIONS[i] and shows NAMES[i], so both arrays must
     * change together.
     */
    private static final int[] PERMISSIONS = {2, 3};
    private static final String[] NAMES = {"编辑权限", "只读权限"};

    /**
     * Starts as the constructor argument and then holds the last pick. A value not in PERMISSIONS
     * marks no row.
     */
    private int permission;
    private OnPermissionSelectedListener listener;
    /**
     * Filled in onCreate; updateItems needs them, which holds because super.show() runs onCreate
     * on the first show.
     */
    private final TextView[] items = new TextView[PERMISSIONS.length];

    public BookShareDefaultPermissionDialog(Context context, int permission) {
        super(context);
        this.permission = permission;
    }

    public void setOnPermissionSelectedListener(OnPermissionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("新成员默认权限");
        title.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not density-scaled.
        title.setPadding(0, 40, 0, 40);
        content.addView(title);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 40, 0, 40);
            // The role is kept as a boxed Integer in the tag, and onClick unboxes it.
            item.setTag(PERMISSIONS[i]);
            item.setOnClickListener(this);
            items[i] = item;
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        updateItems();
    }

    private void updateItems() {
        for (int i = 0; i < items.length; i++) {
            boolean selected = PERMISSIONS[i] == permission;
            items[i].setText(selected ? NAMES[i] + " ✓" : NAMES[i]);
            items[i].setTextColor(selected ? Color.parseColor("#FF5A5A") : Color.DKGRAY);
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateItems();
    }

    @Override
    public void onClick(View v) {
        // Only rows created in onCreate carry this listener, so the tag is always an Integer here.
        permission = (Integer) v.getTag();
        updateItems();
        if (listener != null) {
            listener.onPermissionSelected(permission);
        }
        dismiss();
    }
}
