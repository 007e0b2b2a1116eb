/*
 * Compound view that inflates four dot views from point_view and colours the first few to show a
 * level. The level comes only from the pointLevel XML attribute, read in the two-argument
 * constructor before initViews applies it. The one-argument constructor leaves it at 0, and since
 * nothing changes level later, the dots stay as set at construction.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class PointView extends RelativeLayout{
	
	private Context context = null;
	private TextView point1 = null;
	private TextView point2 = null;
	private TextView point3 = null;
	private TextView point4 = null;
	/**
	 * Count of leading dots drawn with point_circle; 0 to 3 colour that many dots, and any other
	 * value, negatives included, falls to the default case and colours all four.
	 */
	private int level = 0;
	
    public PointView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }
    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which reads level only once, when it picks the dot
        // backgrounds.
        readAttributes(context, attrs);
        this.context = context;
        initViews();
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.point_circle);
		// The default of 0 means all dots are gray.
		level = typedArray.getInt(R.styleable.point_circle_pointLevel, 0);
		typedArray.recycle();
	}
    
    private void initViews()
    {
    	View.inflate(getContext(), R.layout.point_view, this);
    	point1 = (TextView) findViewById(R.id.tv_point_1);
    	point2 = (TextView) findViewById(R.id.tv_point_2);
    	point3 = (TextView) findViewById(R.id.tv_point_3);
    	point4 = (TextView) findViewById(R.id.tv_point_4);
    	
    	// Example: level 2 gives dots 1 and 2 point_circle and dots 3 and 4 point_circle_gray.
    	switch (level) {
		case 0:
			point1.setBackgroundResource(R.drawable.point_circle_gray);
			point2.setBackgroundResource(R.drawable.point_circle_gray);
			point3.setBackgroundResource(R.drawable.point_circle_gray);
			point4.setBackgroundResource(R.drawable.point_circle_gray);
			break;
		case 1:
			point1.setBackgroundResource(R.drawable.point_circle);
			point2.setBackgroundResource(R.drawable.point_circle_gray);
			point3.setBackgroundResource(R.drawable.point_circle_gray);
			point4.setBackgroundResource(R.drawable.point_circle_gray);
			break;
		case 2:
			point1.setBackgroundResource(R.drawable.point_circle);
			point2.setBackgroundResource(R.drawable.point_circle);
			point3.setBackgroundResource(R.drawable.point_circle_gray);
			point4.setBackgroundResource(R.drawable.point_circle_gray);
			break;
		case 3:
			point1.setBackgroundResource(R.drawable.point_circle);
			point2.setBackgroundResource(R.drawable.point_circle);
			point3.setBackgroundResource(R.drawable.point_circle);
			point4.setBackgroundResource(R.drawable.point_circle_gray);
			break;
		// Covers 4 and every value outside 0 to 3.
		default:
			point1.setBackgroundResource(R.drawable.point_circle);
			point2.setBackgroundResource(R.drawable.point_circle);
			point3.setBackgroundResource(R.drawable.point_circle);
			point4.setBackgroundResource(R.drawable.point_circle);
			break;
		}
    }
    
}
