package com.account.book.quanzi.personal.discovery.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.personal.discovery.community.event.CommunityPushBtnEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Input bar above the keyboard for a comment or a reply; "发送" hands the text to the listener.
 */
public class CommunityReplyDialog extends Dialog {

    public interface OnCommunityReplyListener {
        void push(String content);
    }

    private final LinearLayout mPanel;
    private final EditText mInput;
    private OnCommunityReplyListener mListener;

    public CommunityReplyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(10);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.HORIZONTAL);
        mPanel.setGravity(Gravity.CENTER_VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        mPanel.setPadding(padding, padding, padding, padding);
        mInput = new EditText(context);
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInput.setMaxLines(4);
        mPanel.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        send.setTextColor(Color.parseColor("#11D2C0"));
        send.setPadding(padding, padding, 0, padding);
        send.setOnClickListener(v -> {
            String content = mInput.getText().toString().trim();
            // Blank text sends nothing and keeps the bar open.
            if (TextUtils.isEmpty(content) || mListener == null) {
                return;
            }
            mListener.push(content);
            mInput.setText("");
            dismiss();
        });
        mPanel.addView(send);
        setContentView(mPanel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The feeds hide the publish button while the bar is open; it comes back on close.
        setOnDismissListener(d -> EventBus.getDefault().post(new CommunityPushBtnEvent(true)));
    }

    public void setReplyListener(OnCommunityReplyListener listener) {
        setReplyListener(listener, "");
    }

    /**
     * name is the user replied to; empty for a comment on the post itself.
     */
    public void setReplyListener(OnCommunityReplyListener listener, String name) {
        mListener = listener;
        mInput.setHint(TextUtils.isEmpty(name) ? "写评论..." : "回复 " + name + "：");
    }

    /**
     * Screen y of the bar's top edge, or 0 before it is laid out.
     */
    public int getDialogTop() {
        if (!isShowing() || mPanel.getHeight() == 0) {
            return 0;
        }
        int[] location = new int[2];
        mPanel.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void show() {
        super.show();
        mInput.requestFocus();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
