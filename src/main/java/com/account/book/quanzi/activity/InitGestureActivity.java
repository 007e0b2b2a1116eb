/*
 * Lets the user set a gesture unlock pattern by drawing it twice. onCreate binds the views,
 * registers the activity as the back-click and gesture listener, and prepares the point list, the
 * DAO and the preferences. Each finished drawing reaches onChoose, which either stores it as the
 * first pattern or compares it with the stored one, then posts a code to the handler. The handler
 * updates the tips and, on a match, saves the hashed points, sets the GESTURE_PASSWORD flag and
 * closes the screen. Every drawing also schedules a reset of the lock view 300 ms later.
 */
package com.account.book.quanzi.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.GestureDAO;
import com.account.book.quanzi.entity.GestureSha1Entity;
import com.account.book.quanzi.utils.Sha1Utils;
import com.account.book.quanzi.views.GestureLockViewGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class InitGestureActivity extends BaseActivity implements View.OnClickListener,
        GestureLockViewGroup.OnGestureLockViewListener {

    @BindView(com.account.book.quanzigrowth.R.id.back)
    View mBack;
    @BindView(R.id.gesture_lock_view)
    GestureLockViewGroup mGestureLockViewGroup;
    @BindView(R.id.text_tip_content)
    TextView mTextViewTipContent;
    @BindView(R.id.text_tip_title)
    TextView mTextViewTipTitle;


    /**
     * 第一次绘制的手势点
     */
    private List<Integer> selectedPoints = null;
    /**
     * 手势是否匹配正确
     */
    private boolean gestureMatched = false;
    /**
     * Holds the hash of the confirmed pattern before the DAO writes it.
     */
    private GestureSha1Entity gestureEntity = new GestureSha1Entity();
    private GestureDAO gestureDao = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_gesture);

        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mGestureLockViewGroup.setOnGestureLockViewListener(this);
        
        // Must exist before the first drawing, because onChoose and the handler both read it; an
        // empty list means no first pattern is held yet.
        selectedPoints = new LinkedList<>();
        gestureDao = GestureDAO.getGestureDao(this);
        preferences = getAppPreferences();
        editor = preferences.edit();
    }


    /**
     * Message codes: 1 resets the lock view, 2 reports the first drawing, 3 reports the second.
     * Created with the activity, so the messages run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // 重置密码解锁控件
                    mGestureLockViewGroup.reset();
                    break;
                case 2:
                    // A first pattern under four points is rejected. For example, 3 points shows
                    // the red error tip and clears the list, so the next drawing is taken as a
                    // first drawing again.
                    if (selectedPoints.size() < 4) {
                        mTextViewTipContent
                                .setText(R.string.text_tip_content_error1);
                        mTextViewTipContent.setTextColor(Color.RED);
                        selectedPoints.clear();
                    } else {
                        mTextViewTipTitle.setText(R.string.text_tip_title_again);
                        mTextViewTipContent
                                .setText(R.string.text_tip_content1);
                        mTextViewTipContent.setTextColor(Color.WHITE);
                    }
                    break;
                case 3:
                    // gestureMatched was set in onChoose before code 3 was posted, so it reflects
                    // the second drawing.
                    if (!gestureMatched) {
                        mTextViewTipContent
                                .setText(R.string.text_tip_content_error2);
                        mTextViewTipContent.setTextColor(getResources().getColor(
                                R.color.gesture_error_text_color));
                    } else {
                        gestureEntity
                                .setGestures(Sha1Utils
                                        .sha1Hash(selectedPoints));
                        gestureDao.writeGestureSha1Entity(gestureEntity);
                        
                        // commit writes the flag before finish closes the screen.
                        editor.putBoolean("GESTURE_PASSWORD", true);
                        editor.commit();
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 密码绘制成功回调
     */
    @Override
    public void onChoose(List<Integer> lists) {

        // The list is empty before any drawing and again after a first drawing under four points
        // has been cleared.
        if (selectedPoints.isEmpty()) {
            //第一次输入
            for (int i = 0; i < lists.size(); i++) {
                Integer p = lists.get(i);
                selectedPoints.add(p);
            }
            // 通知更新密码label
            Message.obtain(handler, 2, null).sendToTarget();
        } else {

            // 判断第二次输入与第一次是否匹配
            gestureMatched = mGestureLockViewGroup.matches(selectedPoints,
                    lists);
            // On a mismatch selectedPoints is kept, so the user retries the second drawing against
            // the same first pattern.
            if (!gestureMatched) {
                // 两次输入不匹配，密码控件进入错误状态
                mGestureLockViewGroup.setError();
            }
            // 通知更新密码label
            Message.obtain(handler, 3, null).sendToTarget();
        }
        // Code 1 is sent 300 ms after every drawing, so the drawn path or error state stays
        // visible briefly before the view is reset.
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 300);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back closes the screen, and every click is passed to the analytics tracker whatever its
        // id.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }

}
