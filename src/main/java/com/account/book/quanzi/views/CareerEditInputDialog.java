/*
 * A dialog for entering a career. On creation it requests "profile/career/list" and, when the
 * reply holds careers, adds a tappable rounded chip for each one to recommendLayout. Tapping a
 * chip fills the edit field or appends the career after "、". show opens the soft keyboard through
 * a message to handler. Commit hides the keyboard, calls OnEditInputListener.onCommit and then
 * dismisses, and the caller reads the entry with getInputText. Every click is reported to
 * SensorsDataAutoTrackHelper.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.CareerListResponse;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CareerEditInputDialog extends AlertDialog implements View.OnClickListener {
    private EditText editText = null;
    private View commitButton;
    private View cancelButton;
    private LinearLayout recommendLayout;
    private OnEditInputListener listener = null;
    /**
     * A Handler made with no Looper uses the creating thread's Looper, so the dialog must be built
     * on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // toggleSoftInput flips the keyboard's state; with it hidden when the dialog
                    // opens, the call shows it.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    public interface OnEditInputListener {
        void onCommit();
    }

    public void setOnEditInputListener(OnEditInputListener listener) {
        this.listener = listener;
    }

    public CareerEditInputDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing this flag lets the EditText in the custom content view receive the soft
        // keyboard, which an AlertDialog window can otherwise block.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_career_input);
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_career);
        cancelButton = findViewById(R.id.cancel);
        commitButton = findViewById(R.id.commit);
        editText = (EditText) findViewById(R.id.edit);
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //推荐职业的接口方法
        new HttpBuilder()
                .setUrl("profile/career/list")
                .setResponseType(CareerListResponse.class)
                .setSuccessCallback(new onSuccess() {
                    @Override
                    public void Success(QuanZiResponseBase responseBase) {
                        showCareerList((CareerListResponse) responseBase);
                    }

                    public void showCareerList(CareerListResponse responseBase) {
                        // A null or empty list leaves recommendLayout untouched.
                        if (responseBase.mCareerDataList != null && responseBase.mCareerDataList.size() > 0) {
                            showCareers(responseBase.mCareerDataList);
                        }
                    }


                }).executeGet();
    }

    //显示推荐职业列表
    public void showCareers(List<CareerListResponse.CareerData> careerDataList) {
        // Chips are appended in list order and never removed.
        for (int i = 0; i < careerDataList.size(); i++) {
            final TextView careerView = new TextView(getContext());
            styleCareerView(careerView);
            recommendLayout.addView(careerView);
            careerView.setText(careerDataList.get(i).getCareer());
            careerView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    // With "Teacher" already in the field, tapping "Doctor" gives
                    // "Teacher、Doctor"; an empty field just takes "Doctor".
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setText(view.getText().toString());
                    } else {
                        editText.setText(editText.getText().toString() + "、" + view.getText().toString());
                    }
                    // Moves the caret to the end so typing continues after the inserted career.
                    editText.setSelection(editText.getText().length());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    private void styleCareerView(TextView careerView) {
        //推荐职业textView样式
        careerView.setGravity(Gravity.CENTER);//居中
        careerView.setTextColor(0xFF010101);//设置字体颜色
        careerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Ten ems, a single line and an end ellipsis cap each chip's width, so long names are cut
        // with "…".
        careerView.setMaxEms(10);
        careerView.setSingleLine(true);//设置单行显示
        careerView.setEllipsize(TextUtils.TruncateAt.END);//文字过长从末尾显示省略号
        // Padding and margins are raw pixels, not dp, so they look smaller on denser screens.
        careerView.setPadding(30, 10, 30, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 20, 20, 10);
        careerView.setLayoutParams(lp);
        // A light grey fill with a 6-pixel corner radius gives the chip its rounded shape.
        Drawable drawable = ImageUtils.createRoundDrawable(6f, Color.rgb(0xF0, 0xF0, 0xF0));
        careerView.setBackgroundDrawable(drawable);
    }


    @Override
    public void show() {
        // The guard stops a second show from sending another toggle, which would hide the keyboard
        // again.
        if (isShowing() == false) {
            super.show();
            // Posted as a message, the toggle runs after show returns, once the dialog window
            // exists.
            Message.obtain(handler, 1, null).sendToTarget();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing.
        if (isShowing() == true) {
            super.dismiss();
        }
    }

    public String getInputText() {
        // Appending "" turns the Editable into a String, and the result is never null.
        return editText.getText() + "";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == commitButton) {
            if (listener != null) {
                // Focus is cleared and the keyboard hidden before onCommit, so the keyboard does
                // not stay up after the dialog closes.
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                listener.onCommit();
                dismiss();
            } else
                dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
