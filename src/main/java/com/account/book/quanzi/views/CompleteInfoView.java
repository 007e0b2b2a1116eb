/*
 * Clickable option tile that shows an image and a label taken from XML attributes. A click
 * switches it to the selected image, turns the label black and shows the check view. init inflates
 * the layout into this view and binds the children before reading the attributes, so the child
 * fields exist when the image and text are set. Both constructors need an AttributeSet, so the
 * tile is built from XML.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CompleteInfoView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.sex_image)
    ImageView mSexImage;

    @BindView(R.id.selected)
    ImageView mSelected;

    @BindView(R.id.sex_text)
    TextView mSexText;

    private int defaultImageResId;

    private int selectedImageResId;

    private String sexText;

    public CompleteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompleteInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_complete, this);
        ButterKnife.bind(this);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CompleteInfoView);
        // Missing image attributes give 0, and a missing text attribute gives a null label.
        defaultImageResId = ta.getResourceId(R.styleable.CompleteInfoView_infoDefaultImage, 0);
        selectedImageResId = ta.getResourceId(R.styleable.CompleteInfoView_infoSelectedImage, 0);
        sexText = ta.getString(R.styleable.CompleteInfoView_infoSexText);
        mSexImage.setImageResource(defaultImageResId);
        mSexText.setText(sexText);
        this.setOnClickListener(this);
    }

    /**
     * Every click applies the same selected look again, so repeated clicks leave the tile
     * selected.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        mSexText.setTextColor(getResources().getColor(R.color.black));
        mSexImage.setImageResource(selectedImageResId);
        mSelected.setVisibility(VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
