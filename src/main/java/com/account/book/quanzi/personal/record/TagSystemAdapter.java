/*
 * Shows a list of tag strings as grey rounded chips in a RecyclerView, capped at 15 items, and
 * reports a tapped chip to an OnSetSystemTagListener. RecyclerView drives it: onCreateViewHolder
 * inflates item_tag through createItemViewHolder, and onBindViewHolder fills a chip through
 * bindTagView. The chip shows the raw tag, while the listener receives it wrapped in '#'
 * characters.
 */
package com.account.book.quanzi.personal.record;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TagSystemAdapter extends RecyclerView.Adapter {

    /**
     * Only the first 15 entries are ever bound, because getItemCount caps the count.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Created lazily from the first parent's context and reused for every later item.
     */
    private LayoutInflater inflater;

    /**
     * May be null, in which case taps are only tracked and not reported.
     */
    private OnSetSystemTagListener listener;

    public interface OnSetSystemTagListener {
        void setSystemTagListener(String systemTag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagView((ViewHolder) holder, position);
    }

    /**
     * For 20 tags this returns 15, and for 4 tags it returns 4, so positions past 14 never reach
     * bindTagView.
     */
    @Override
    public int getItemCount() {
        // at most 15 system tags are shown
        return tags.size() < 15 ? tags.size() : 15;
    }

    /**
     * viewType is ignored because every item uses the same item_tag layout.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tagText = (TextView) view.findViewById(R.id.text_view);
        return viewHolder;
    }

    public void bindTagView(ViewHolder holder, int position) {
        // The value sent to the listener is wrapped, so a tag 'food' is reported as '#food#' while
        // the chip text stays 'food'.
        final String tag = "#" + tags.get(position) + "#";
        holder.tagText.setText(tags.get(position));

        // A new drawable with corner radius 5 and a light grey fill is made on each bind, so
        // recycled holders never share one background instance.
        GradientDrawable mGradientDrawable = ImageUtils.createRoundDrawable(5.0F, Color.rgb(240, 240, 240));
        holder.tagText.setBackgroundDrawable(mGradientDrawable);

        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.setSystemTagListener(tag);
                }
                // Tracking runs after the listener call, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by createItemViewHolder, not by the constructor.
         */
        TextView tagText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
