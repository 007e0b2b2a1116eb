/*
 * RelativeLayout that wraps a ProgressBar and a thumb image taken from its inflated children.
 * setMax and setProgress pass values to the bar, truncating them to int, and setProgress also
 * moves the thumb's left margin to the matching x position.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;

public class PlanDetailProgressBar extends RelativeLayout {
    private ProgressBar progressBar;
    private ImageView thumb;
    private int totalWidth;

    public PlanDetailProgressBar(Context context) {
        super(context);
    }

    public PlanDetailProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanDetailProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlanDetailProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // The children are looked up after inflation, so the layout must contain the ids pb and
        // pb_bar.
        progressBar = findViewById(R.id.pb);
        thumb = this.findViewById(R.id.pb_bar);
        super.onFinishInflate();
    }

    public void setMax(double max) {
        // The fraction is dropped; 12.7 becomes 12.
        progressBar.setMax((int) max);
    }

    public void setProgress(double progress) {
        // Uses the measured width, so a call made before the first measure pass gets 0 and leaves
        // the thumb at the left edge.
        totalWidth = progressBar.getMeasuredWidth();
        progressBar.setProgress((int) progress);

        RelativeLayout.LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
        // With a width of 300 px, progress 50 and max 100, the offset is 150.
        int corner = (int) (totalWidth * progress / progressBar.getMax());
        // At or past the end, the thumb is moved left by half its width. With a width of 300 and
        // progress equal to max, it gets a left margin of 300 minus half the thumb width.
        lp.leftMargin = corner >= totalWidth ? corner - thumb.getMeasuredWidth() / 2 : corner;
        thumb.setLayoutParams(lp);
    }

}
