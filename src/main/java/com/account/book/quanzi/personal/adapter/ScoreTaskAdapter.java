/*
 * Binds score tasks to rows of two kinds. A completed row shows a streak, with the name used as a
 * day count and a day icon. Any other row is a points task that shows how many points can be
 * collected and how many have been. A ViewHolder in the view tag lets recycled rows skip
 * inflation, so each branch of getView sets text, colors and visibility for the views it shows.
 * isEnabled always lets the first row through and disables any other row whose goal is met.
 */
package com.account.book.quanzi.personal.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.ScoreTaskEntity;

import java.util.List;

public class ScoreTaskAdapter extends BaseAdapter {
    private List<ScoreTaskEntity> taskList;

    public ScoreTaskAdapter(List<ScoreTaskEntity> taskList) {
        this.taskList = taskList;
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreTaskEntity entity = taskList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_score_task, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.taskName);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.taskDescription);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score);
            holder.scoreDescriptionView = (TextView) convertView.findViewById(R.id.scoreDescription);
            holder.dayIconView = (ImageView) convertView.findViewById(R.id.dayIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In the completed case the name is placed inside an HTML string as the number of days,
        // shown in #ff9832. The score views are hidden here, so their text and color are left as a
        // recycled row had them.
        if (entity.isCompleted()) {
            holder.nameView.setText(Html.fromHtml("已连续登录<font color='#ff9832'>" + entity.getName() + "天</font>"));
            holder.descriptionView.setText(entity.getDescription());
            holder.nameView.setTextColor(Color.parseColor("#000000"));
            holder.descriptionView.setTextColor(Color.parseColor("#000000"));
            holder.dayIconView.setVisibility(View.VISIBLE);
            holder.scoreView.setVisibility(View.GONE);
            holder.scoreDescriptionView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(entity.getName());
            holder.descriptionView.setText(entity.getDescription());
            holder.scoreView.setText(entity.getPoints() + "分");
            String scoreDesc;
            // A goal that is met or passed shows the full total and greys every text view with
            // #959595. The other branch must restore the colors, because a recycled row may still
            // carry the grey.
            if (entity.getGoalValue() <= entity.getCurrentValue()) {
                int canReceivePoint = entity.getPoints() * entity.getGoalValue();
                scoreDesc = "可领" + canReceivePoint + "分,已领完";
                holder.scoreDescriptionView.setTextColor(Color.parseColor("#959595"));
                holder.nameView.setTextColor(Color.parseColor("#959595"));
                holder.descriptionView.setTextColor(Color.parseColor("#959595"));
                holder.scoreView.setTextColor(Color.parseColor("#959595"));
            } else {
                // Totals scale the per-unit points by the counts: points 10, goal 5 and current 2
                // give "可领50分,已领20分".
                int totalPoint = entity.getPoints() * entity.getGoalValue();
                int receivedPoint = entity.getPoints() * entity.getCurrentValue();
                scoreDesc = "可领" + totalPoint + "分,已领" + receivedPoint + "分";

                holder.scoreDescriptionView.setTextColor(Color.parseColor("#000000"));
                holder.nameView.setTextColor(Color.parseColor("#000000"));
                holder.descriptionView.setTextColor(Color.parseColor("#000000"));
                holder.scoreView.setTextColor(Color.parseColor("#ff9832"));
            }
            holder.scoreDescriptionView.setText(scoreDesc);
            holder.dayIconView.setVisibility(View.GONE);
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreDescriptionView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        ScoreTaskEntity entity = taskList.get(position);
        // Position 0 stays enabled whatever its values. Any later row becomes unclickable once
        // currentValue reaches goalValue, e.g. goal 5 and current 5.
        if (position > 0 && entity.getGoalValue() <= entity.getCurrentValue()) {
            return false;
        }
        return true;
    }

    /**
     * Holds the five views looked up once per inflated row.
     */
    static class ViewHolder {
        TextView nameView;
        TextView descriptionView;
        TextView scoreView;
        TextView scoreDescriptionView;
        ImageView dayIconView;
    }
}
