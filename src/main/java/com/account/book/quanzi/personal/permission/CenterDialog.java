/*
 * Builds its content in onCreate from the layout id given at construction, then wires the listed
 * view ids to itself as their click listener. The listener is read only at tap time, so it may be
 * set before or after show(). The type is never used inside the dialog; it only travels to the
 * callback. listenedItems must be non-null because onCreate loops over it.
 */
package com.account.book.quanzi.personal.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

/**
 * Dialog centred on the screen showing the given layout. Taps on the listed view ids go to the
 * OnCenterItemClickListener together with the dialog, whose type tells the caller which action it
 * was opened for; the dialog closes after each such tap.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    private final int layoutResId;
    private final int type;
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResId, int themeResId, int type, int[] listenedItems) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
        this.type = type;
        this.listenedItems = listenedItems;
    }

    public int getType() {
        return type;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        // Ids missing from the layout give a null view and are skipped, so one id list can serve
        // layouts that lack some of the ids.
        for (int id : listenedItems) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the callback, so the dialog is already closing when the listener
        // runs, and the listener can open another dialog from there.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
