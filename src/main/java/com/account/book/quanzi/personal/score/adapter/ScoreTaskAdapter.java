/*
 * Shows score tasks as rows with a name, a description and an action button whose text, colors,
 * background and click handler depend on the task. Rows flagged as checked are the daily sign-in
 * entry, and their button opens a sign dialog. Other rows either claim points over the network or
 * open the task's link. The click paths showSignDialog and receiveScore change the entity's status
 * and then restyle the same ViewHolder through bindReceived or bindTaskProgress. An optional
 * AddScoreListener is told how many points a claim returned.
 */
package com.account.book.quanzi.personal.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.model.SocreReceiveResponse;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.account.book.quanzi.personal.views.ScoreDaySignDialog;
import com.account.book.quanzi.utils.PushUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ScoreTaskAdapter extends BaseAdapter {

    /**
     * Entities are read and changed in place, so status changes made by clicks carry into later
     * getView calls for the same position.
     */
    private List<ScoreTaskEntity> tasks;
    /**
     * Optional, and null until setAddScoreListener is called; receiveScore skips the callback
     * while it is null.
     */
    private AddScoreListener listener;
    /**
     * Used for the sign dialog, analytics events and link handling; rows are inflated with the
     * parent's context instead.
     */
    private Context context;

    public ScoreTaskAdapter(Context context, List<ScoreTaskEntity> tasks) {
        this.tasks = tasks;
        this.context = context;
    }

    public void setAddScoreListener(AddScoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ScoreTaskEntity entity = tasks.get(position);
        // Views are recycled, so each path below sets the button's text, color, background and
        // click listener; otherwise state from a previous task would remain on this row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_score_task, null);
            holder.taskName = (TextView) convertView.findViewById(R.id.taskName);
            holder.taskDescription = (TextView) convertView.findViewById(R.id.taskDescription);
            holder.receiveButton = (TextView) convertView.findViewById(R.id.tv_receive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For checked rows the name field holds the streak day count, placed inside a fixed
        // sentence, and the status decides whether today's sign-in can still be claimed.
        if (entity.isChecked()) {
            holder.taskName.setText("已连续签到" + entity.getName() + "天");
            holder.taskDescription.setText(entity.getDescription());
            if (entity.getStatus() == ScoreTaskEntity.STATE_DONE) {
                holder.taskName.setTextColor(Color.parseColor("#000000"));
                holder.taskDescription.setTextColor(Color.parseColor("#000000"));
                holder.receiveButton.setText("签到领取");
                holder.receiveButton.setTextColor(Color.parseColor("#FFFF9832"));
                holder.receiveButton.setBackgroundResource(R.drawable.score_btn_receive);
                holder.receiveButton.setOnClickListener(view -> {
                    showSignDialog(entity, holder, view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                // bindReceived sets the button to its generic received text, which the next line
                // replaces with the label for today.
                bindReceived(holder);
                holder.receiveButton.setText("今日已领");
            }
        } else {
            // The total is points per completion times the goal value: 5 points with a goal of 3
            // shows "共15分".
            holder.taskDescription.setText("共" + entity.getPoints() * entity.getGoalValue() + "分");
            holder.taskName.setText(entity.getName());
            holder.taskDescription.setTextColor(Color.parseColor("#000000"));
            holder.taskName.setTextColor(Color.parseColor("#000000"));
            if (entity.getStatus() == ScoreTaskEntity.STATE_DONE) {
                // A task in STATE_DONE offers its receivable points on the button, and tapping it
                // calls receiveScore.
                holder.receiveButton.setText("+" + entity.getReceivablePoints() + "分");
                holder.receiveButton.setTextColor(Color.parseColor("#FF9832"));
                holder.receiveButton.setBackgroundResource(R.drawable.score_btn_receive);
                holder.receiveButton.setOnClickListener(view -> {
                    receiveScore(entity, holder, view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                // Any other status goes to the progress check, which shows either the received
                // style or a go-to button.
                bindTaskProgress(entity, holder);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView taskName;
        TextView taskDescription;
        TextView receiveButton;
    }

    /**
     * Opens the daily sign dialog with the streak parsed from the entity's name and the task's
     * points. Integer.parseInt throws NumberFormatException if the name is not a plain integer.
     * When the dialog's listener fires, the entity moves to STATE_PENDING and the row is restyled
     * as received, with the day count one higher, so a name of "6" shows 7 days.
     */
    final void showSignDialog(ScoreTaskEntity entity, ViewHolder holder, View view) {
        ScoreDaySignDialog dialog = new ScoreDaySignDialog(context);
        dialog.show();
        // Data is set after show(), so the dialog must tolerate being visible before showSignResult
        // runs.
        dialog.showSignResult(Integer.parseInt(entity.getName()), entity.getPoints());
        dialog.setDaySignListener(() -> {
            entity.setStatus(ScoreTaskEntity.STATE_PENDING);
            bindReceived(holder);
            holder.taskName.setText("已连续登录" + (Integer.parseInt(entity.getName()) + 1) + "天");
            holder.receiveButton.setText("今日已领");
        });
    }

    /**
     * Requests the obtain endpoint for this task id. On success it marks the task STATE_PENDING,
     * restyles the row according to its progress and passes the returned points to the listener.
     * Only onSuccess is overridden here, so a failed request is handled however BaseObserver
     * handles it.
     */
    final void receiveScore(ScoreTaskEntity entity, ViewHolder holder, View view) {
        new HttpBuilder("points/obtain/" + entity.getTaskId())
                .observeGet(SocreReceiveResponse.class)
                .subscribe(new BaseObserver<SocreReceiveResponse>() {
                    @Override
                    public void onSuccess(SocreReceiveResponse response) {
                        handleReceive(response);
                    }

                    /**
                     * <p>处理积分领取返回的结果
                     *
                     * @param response 返回结果
                     */
                    public void handleReceive(SocreReceiveResponse response) {
                        // The status is changed before rebinding, so a later getView for this
                        // entity no longer takes the STATE_DONE branch that offers the claim.
                        entity.setStatus(ScoreTaskEntity.STATE_PENDING);
                        bindTaskProgress(entity, holder);
                        if (listener != null) {
                            listener.addScore(response.points);
                        }
                        ZhugeApiManager.zhugeTrack(context, "3.5_积分页_领取");
                    }
                });
    }

    /**
     * Receives the points value returned by a successful claim in receiveScore.
     */
    public interface AddScoreListener {

        void addScore(int score);

    }

    /**
     * 设置指定任务的进度
     *
     * @param entity 指定的任务
     * @param holder 绑定的view
     */
    private void bindTaskProgress(ScoreTaskEntity entity, ViewHolder holder) {
        // A task whose current value has reached or passed its goal is shown as received: with a
        // goal of 3, a current value of 3 is received, while 2 gets the go-to button.
        if (entity.getGoalValue() <= entity.getCurrentValue()) {
            bindReceived(holder);
        } else {
            holder.receiveButton.setText("去完成");
            holder.receiveButton.setTextColor(Color.parseColor("#FF000000"));
            holder.receiveButton.setBackgroundResource(R.drawable.score_btn_go_to);
            holder.receiveButton.setOnClickListener(view -> {
                goToComplete(entity, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * <p>点击去完成的处理
     *
     * @param entity 指定的任务
     * @param view   点击去完成的按钮
     */
    final void goToComplete(ScoreTaskEntity entity, View view) {
        String link = entity.getLink();
        // A null or empty link only logs the analytics event; a non-empty link is trimmed before
        // PushUtil handles it.
        if (!TextUtils.isEmpty(link)) {
            new PushUtil(context).handleUrl(link.trim());
        }
        ZhugeApiManager.zhugeTrack(context, "3.5_积分页_去完成");
    }

    /**
     * <p>已经领取之后的处理
     *
     * @param holder 绑定的view
     */
    private void bindReceived(ViewHolder holder) {
        holder.taskName.setTextColor(Color.parseColor("#959595"));
        holder.taskDescription.setTextColor(Color.parseColor("#959595"));
        holder.receiveButton.setText("已领取");
        holder.receiveButton.setTextColor(Color.parseColor("#FF959595"));
        holder.receiveButton.setBackgroundResource(R.drawable.score_btn_received);
        // Clearing the listener matters for recycled rows, whose button may still hold a claim or
        // sign handler from another task.
        holder.receiveButton.setOnClickListener(null);
    }
}
