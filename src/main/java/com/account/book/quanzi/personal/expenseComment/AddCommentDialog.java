/*
 * A dialog anchored to the bottom of the screen that collects one piece of text and hands it to a
 * listener when the commit view is clicked. onCreate inflates the layout and binds the views, and
 * AlertDialog runs onCreate from inside the first super.show call. Because of that, show has to
 * finish its own setup after super.show. That setup clears the text field, stretches the window to
 * the full screen width and, after 200 ms, asks the input method to display the keyboard.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:添加消费备注对话框
 */

public class AddCommentDialog extends AlertDialog {

    private final String tag = "AddCommentDialog";
    @BindView(R.id.comment_text)
    EditText mCommentText;
    @BindView(R.id.commit)
    View Commit;

    private AddCommentDialogListener listener;

    public void setListener(AddCommentDialogListener listener) {
        this.listener = listener;
    }

    public AddCommentDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment_dialog);
        // Binding must come after setContentView, because it looks up the views in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        // 允许弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //设置横屏显示
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.commit)
    public void commit() {
        // With no listener set, the typed text is simply discarded, but the dialog is still
        // dismissed.
        if (listener != null) {
            listener.onDialogCommit(mCommentText.getText().toString());
        }
        dismiss();
    }

    @Override
    public void show() {
        // On the first call this creates the dialog and runs onCreate, which binds mCommentText;
        // every line below depends on that having happened.
        super.show();
        // Clears any text left from an earlier show, because the same dialog instance can be shown
        // again.
        mCommentText.setText("");

        //使Dialog横向铺满全屏
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //高度自适应
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Each show creates a new Timer whose task runs on the timer's own thread after 200 ms, so
        // the window has finished showing before the keyboard is requested.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mCommentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCommentText, 0);
            }
        }, 200);
    }

    /**
     * Receives the text typed at the moment commit is clicked; the text may be empty.
     */
    public interface AddCommentDialogListener {
        void onDialogCommit(String comment);
    }
}
