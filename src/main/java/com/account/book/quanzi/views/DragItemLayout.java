/*
 * Lays out a row whose background is a DragItemBackground and fills name and number text views
 * found after inflation. The constructor installs the drawable and reads its colours from
 * attributes, onFinishInflate looks up child views by id, and onMeasure sizes the band the
 * background draws to the bottom quarter of the measured height.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * 需要拖动的item
 */
public class DragItemLayout extends RelativeLayout {

    /**
     * Created with the view and installed as its background in the constructor, so setShowLabel
     * and onMeasure can always reach it.
     */
    private DragItemBackground background = new DragItemBackground();
    private TextView nameText = null;
    private TextView numberText = null;
    private TextView extraText = null;
    private ImageView iconImage = null;
    private ImageView typeImage = null;
    private ImageView extraImage = null;
    private View splitLine = null;

    public DragItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundDrawable(background);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragItemLayout);
        // The line color defaults to white; the background is forced white whatever the
        // attribute says.
        final int count = R.styleable.DragItemLayout.length;
        // The loop walks every index of the styleable array, not just the attributes present, so
        // both cases run even when the XML sets neither attribute.
        for (int i = 0; i < count; i++) {
            switch (i) {
                //获取线条颜色
                case R.styleable.DragItemLayout_dragLineColor:
                    background.setLineColor(typedArray.getColor(i, 0xFFFFFFFF));
                    break;

                //背景颜色固定为白色
                case R.styleable.DragItemLayout_dragBackgroundColor:
                    background.setBackgroundColor(0xFFFFFFFF);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the children inflated from XML; setName and setNumber dereference the
        // fields set here.
        nameText = (TextView) findViewById(R.id.book_name);
        numberText = (TextView) findViewById(R.id.book_number);
        typeImage = (ImageView) findViewById(R.id.account_type_img);
        splitLine = findViewById(com.account.book.quanzigrowth.R.id.split_line);
    }

    //设置是否显示标签
    public void setShowLabel(boolean showLabel) {
        background.setShowBitmap(showLabel);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setNumber(int number) {
        // Shows the count in parentheses; for example, 5 becomes (5).
        numberText.setText("(" + number + ")");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // Shifting right by 2 divides by 4: a measured height of 200 gives h 50, so the band
        // starts at 150 and lineHeight is 50, which is under 200 and lets the band draw.
        h = h >> 2;
        background.setLineTop(getMeasuredHeight() - h);
        background.setLineHeight(h);
    }
}
