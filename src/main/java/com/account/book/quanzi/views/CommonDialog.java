/*
 * Shows a list of text items in a dialog, either centered at half the screen width or pinned to
 * the bottom at full width, and reports the tapped position to a listener before closing. The
 * constructor stores the items and picks the window theme from the style enum. onCreate binds the
 * list view through ButterKnife, sizes the window and the list for the chosen style, and installs
 * the adapter. The listener is read only at tap time, so it can be set any time before a tap.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog {

    @BindView(R.id.lv_dialog_item)
    ListView lvDialogItem;
    private String[] items = null;
    private ICommonDialogListener listener;
    private CommonDialogStyle dialogStyle;

    /**
     * Each constant carries the theme resource that the constructor hands to Dialog.
     */
    public enum CommonDialogStyle {

        STYLE_CENTER(R.style.dialog_bill),STYLE_BOTTOM(R.style.dialog_community);

        private int style;

        CommonDialogStyle(int style) {
            this.style = style;
        }

    }

    public CommonDialog(@NonNull Context context,String[] items, CommonDialogStyle dialogStyle) {
        super(context,dialogStyle.style);
        this.items = items;
        this.dialogStyle = dialogStyle;
    }

    public void setItemClickListener(ICommonDialogListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        ButterKnife.bind(this);
        // In the bottom style the window slides in, sits at the bottom, and both the window and
        // the list take the full screen width; the cast requires the list's parent in the layout
        // to be a LinearLayout.
        if (dialogStyle == CommonDialogStyle.STYLE_BOTTOM) {
            getWindow().setWindowAnimations(R.style.dialog_animation_from_bottom);
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtil.getScreenWidth(getContext());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvDialogItem.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenWidth(getContext());
            lvDialogItem.setLayoutParams(layoutParams);
            lvDialogItem.setBackgroundColor(Color.WHITE);
        } else {
            // In the centered style the window and the list take half the screen width, for
            // example 540 px on a 1080 px screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtil.getScreenWidth(getContext()) / 2;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvDialogItem.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenWidth(getContext()) / 2;
            lvDialogItem.setLayoutParams(layoutParams);
        }
        lvDialogItem.setAdapter(new DialogAdapter());
        lvDialogItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes even when no listener is set, and the analytics call runs
                // after the dismiss.
                if (listener != null) {
                    listener.itemClick(position);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Serves the outer items array, with a count of 0 when it is null, and inflates a new row for
     * every position instead of reusing convertView; getItem returns null and getItemId returns 0,
     * so clicks are identified by position only.
     */
    public class DialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.common_dialog_item, null);
            TextView tvItem = view.findViewById(R.id.tv_item);
            tvItem.setText(items[position]);
            return view;
        }
    }

    //each text item listener
    public interface ICommonDialogListener{
        void itemClick(int position);
    }

}
