/*
 * Binds a list of score history records to list rows, each showing a task name, a time formatted
 * to the minute through DateUtils, and a signed score. getView inflates the row layout only when
 * no recycled view is given and caches its three TextViews in a ViewHolder tag, so later rebinds
 * only set text.
 */
package com.account.book.quanzi.personal.score.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.score.data.ScoreHistoryEntity;
import com.account.book.quanzi.utils.DateUtils;

import java.util.List;

public class ScoreHistoryAdapter extends BaseAdapter {

    /**
     * Stored as given by the constructor; getCount and getView read it on every call, so rows
     * follow whatever the list holds at that moment.
     */
    private List<ScoreHistoryEntity> entities;

    public ScoreHistoryAdapter(List<ScoreHistoryEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id belongs to a slot in the list rather than to a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ScoreHistoryEntity entity = entities.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_score_history, null);
            holder.taskName = (TextView) convertView.findViewById(R.id.taskName);
            holder.taskTime = (TextView) convertView.findViewById(R.id.taskTime);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.taskName.setText(entity.getTaskName());
        holder.taskTime.setText(DateUtils.formatDateTimeMinuteIso(entity.getTaskTime()));
        // Only positive scores get an explicit plus sign: 10 shows "+10", while 0 shows "0" and -5
        // shows "-5" through plain concatenation.
        if (entity.getScore() > 0) {
            holder.score.setText("+" + entity.getScore());
        } else {
            holder.score.setText(entity.getScore() + "");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView taskName;
        TextView taskTime;
        TextView score;
    }
}
