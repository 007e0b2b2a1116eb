/*
 * Binds a list of ScoreHistoryEntity records to rows showing the task name, its formatted time and
 * the score change. Rows are recycled through a ViewHolder stored as the view's tag, so only the
 * first bind of a row inflates the layout and looks up its three text views.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.ScoreHistoryEntity;
import com.account.book.quanzi.utils.DateUtils;

import java.util.List;

public class ScoreHistoryAdapter extends BaseAdapter {
    private List<ScoreHistoryEntity> historyList;

    public ScoreHistoryAdapter(List<ScoreHistoryEntity> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever items are inserted or
        // removed ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreHistoryEntity entity = historyList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_score_history, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.taskName);
            holder.timeView = (TextView) convertView.findViewById(R.id.taskTime);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(entity.getTaskName());
        holder.timeView.setText(DateUtils.formatTime(entity.getTaskTime()));
        // Positive scores get an explicit plus sign: 5 shows as +5, while 0 shows as 0 and -3
        // keeps its own minus sign.
        if (entity.getScore() > 0) {
            holder.scoreView.setText("+" + entity.getScore());
        } else {
            holder.scoreView.setText(entity.getScore() + "");
        }
        return convertView;
    }

    /**
     * Caches the row's text views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView scoreView;
    }
}
