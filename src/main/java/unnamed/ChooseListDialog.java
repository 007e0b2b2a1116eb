/*
 * Shows a full-screen popup with a title, a cancel button and a single-choice list, and reports
 * the tapped row through a DialogInterface.OnClickListener. The static show overloads turn
 * resource IDs into a title and a string array, build an instance, keep it in a static field and
 * display it over the activity's decor view. The back key, a tap on the root view and the cancel
 * button only dismiss the popup. An item tap first calls the listener with this dialog and the row
 * index, then dismisses. Each click handler passes the event to the analytics tracking helper
 * after handling it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lanrovan.android.bbs.gaia.R;

/**
 * 提供子项选择功能的弹出框.
 */
public class ChooseListDialog implements DialogInterface {

    /**
     * Holds the most recently shown dialog; every call to the static show replaces it.
     */
    private static ChooseListDialog current;
    private Context context;
    private PopupWindow popupWindow;
    private DialogInterface.OnClickListener listener;

    /**
     * 显示ChooseListDialog弹出框.
     *
     * @param context  上下文
     * @param listener 子项选择监听器
     */
    public static void show(Context context, int itemsId, DialogInterface.OnClickListener listener) {
        // Passes -1 for both title and selection, so the title falls back to the default prompt
        // and no row is marked.
        show(context, -1, itemsId, -1, listener);
    }

    /**
     * 显示ChooseListDialog弹出框.
     *
     * @param context          上下文
     * @param titleId          标题资源ID
     * @param itemsId          子项资源ID
     * @param selectedPosition 选中的位置
     * @param listener         子项选择监听器
     */
    public static void show(Context context, int titleId, int itemsId, int selectedPosition,
                            DialogInterface.OnClickListener listener) {
        // Only positive IDs are looked up; 0 or -1 gives a null title, which the constructor
        // replaces with the default prompt.
        CharSequence title = titleId > 0 ? context.getString(titleId) : null;
        String[] items = context.getResources().getStringArray(itemsId);
        show(context, title, items, selectedPosition, listener);
    }

    /**
     * 显示ChooseListDialog弹出框.
     *
     * @param context          上下文
     * @param title            标题
     * @param items            子项列表
     * @param selectedPosition 选中的位置
     * @param listener         子项选择监听器
     */
    public static void show(Context context, CharSequence title, String[] items, int selectedPosition,
                            DialogInterface.OnClickListener listener) {
        current = new ChooseListDialog(context, title, items, selectedPosition, listener);
        current.showPopup();
    }

    public ChooseListDialog(Context context, CharSequence title, String[] items, int selectedPosition,
                            DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.p_dialog_choose_list, null);

        // The root view must be focusable in touch mode to receive key events, which is how the
        // back key reaches onKey.
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener((view, keyCode, event) -> onKey(view, keyCode, event));
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                handleRootClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView titleText = popupView.findViewById(R.id.title);
        // A null or empty title shows the p_choose_operate string instead.
        if (title != null && title.length() > 0) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.p_choose_operate);
        }

        View cancelBtn = popupView.findViewById(R.id.iv_dialog_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                handleCancelClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ListView listView = popupView.findViewById(R.id.itemList);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context,
                R.layout.p_item_dialog_choose_list, items, selectedPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                handleItemClick(adapterView, view, position, id);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        // Match parent in both directions, so the root view spans the screen and its own click
        // handler catches taps that miss the child views.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input from the window beneath it; without this the back key
        // would not reach the root view's key listener.
        popupWindow.setFocusable(true);
    }

    private boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the back key is consumed; returning false for other keys lets them pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            ret = true;
        }
        return ret;
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The listener may be null; the popup is dismissed either way, and only after the callback, so
     * the listener runs while the popup is still showing.
     */
    private void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        if (listener != null) {
            listener.onClick(this, position);
        }
        dismiss();
    }

    public void showPopup() {
        // The context must be an Activity or this cast throws; if the decor view does not exist
        // yet, peekDecorView returns null and nothing is shown.
        View rootView = ((Activity) context).getWindow().peekDecorView();
        if (rootView != null) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // 供点击监听器调用
    final void handleCancelClick(View view) {
        onCancelClick(view);
    }

    final void handleItemClick(AdapterView adapterView, View view, int position, long id) {
        onItemSelected(adapterView, view, position, id);
    }

    final void handleRootClick(View view) {
        onRootClick(view);
    }

}
