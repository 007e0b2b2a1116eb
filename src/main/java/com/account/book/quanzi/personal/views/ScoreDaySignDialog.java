/*
 * Shows a daily check-in dialog with a score, a streak message and a streak image chosen by the
 * number of consecutive days. Views are bound in onCreate, so showSignResult works only once the
 * dialog has been created, for example after show(). Tapping receive posts a check-in request. On
 * success the new total is broadcast on EventBus, the optional listener is told, the action is
 * tracked and the dialog closes. Only the success path is handled in this class.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.api.ScoreDaySignResponse;
import com.account.book.quanzi.personal.eventBusEvent.ScoreDaySignEvent;

import org.greenrobot.eventbus.EventBus;

public class ScoreDaySignDialog extends AlertDialog {
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.iv_day)
    ImageView mIvDay;
    @BindView(com.account.book.quanzigrowth.R.id.tv_tips)
    TextView mTvTips;

    private OnDaySignReceiveListener daySignListener;

    public ScoreDaySignDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    public void setDaySignListener(OnDaySignReceiveListener daySignListener) {
        this.daySignListener = daySignListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_day_sign);
        // Must follow setContentView so the bound ids exist.
        ButterKnife.bind(this);
        // Posted so the image has been measured first. Height follows a 512:134 ratio of the
        // width, so a width of 1024 gives 268.
        mIvDay.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvDay.getLayoutParams();
            layoutParams.height = (int) (mIvDay.getWidth() / 512f * 134);
            mIvDay.setLayoutParams(layoutParams);
        });

    }

    /**
     * The score is shown as-is, and the tip reports consistentDay as the streak length.
     */
    public void showSignResult(int consistentDay, int score) {
        mTvScore.setText(score + "");
        mTvTips.setText("已连续登录" + consistentDay + "天，超过5天可得5分");
        // Days 0 to 3 pick images day1 to day4; any other value, including negatives and anything
        // above 3, picks day5.
        switch (consistentDay) {
            case 0:
                mIvDay.setBackgroundResource(R.drawable.score_sign_dialog_day1);
                break;
            case 1:
                mIvDay.setBackgroundResource(R.drawable.score_sign_dialog_day2);
                break;
            case 2:
                mIvDay.setBackgroundResource(R.drawable.score_sign_dialog_day3);
                break;
            case 3:
                mIvDay.setBackgroundResource(R.drawable.score_sign_dialog_day4);
                break;
            default:
                mIvDay.setBackgroundResource(R.drawable.score_sign_dialog_day5);
                break;
        }
    }

    @OnClick(com.account.book.quanzigrowth.R.id.rl_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.tv_receive)
    void clickReceive() {
        // Posts to the checkin endpoint and parses the reply as ScoreDaySignResponse.
        new HttpBuilder("checkin")
                .observePostJson(ScoreDaySignResponse.class)
                .subscribe(new BaseObserver<ScoreDaySignResponse>() {

                    @Override
                    public void onSuccess(ScoreDaySignResponse response) {
                        // response.sum is the event payload. The event is posted before the
                        // listener call, tracking and dismiss.
                        EventBus.getDefault().post(new ScoreDaySignEvent(response.sum));
                        if (daySignListener != null) {
                            daySignListener.daySignReceive();
                        }
                        ZhugeApiManager.zhugeTrack(getContext(),"3.5_积分页_领取");
                        dismiss();
                    }
                });
    }


    /**
     * Notified once per successful check-in, just before the dialog dismisses.
     */
    public interface OnDaySignReceiveListener {
        void daySignReceive();
    }
}
