/*
 * A two-option switch built from an inflated layout with two text labels and a slider view.
 * Tapping a label animates the slider to that side over 200 ms and swaps the white and grey text
 * colours. It then reports position 0 for the first label or 1 for the second to the RadioChange
 * listener, and logs the click with the Sensors Data tracker. Only the two-argument constructor
 * inflates the layout and finds the labels, which setText and the select methods need. A listener
 * must be set before the first tap, because both select methods call it directly.
 */
package com.account.book.quanzi.audiorecord;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomRadioButton extends FrameLayout {
    RadioChange listener;

    public CustomRadioButton(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnRadioChangeListener(RadioChange listener) {
        this.listener = listener;
    }

    public interface RadioChange {
        void OnRadioChangeListener(int pos);
    }

    TextView normalText;
    TextView localText;
    View sliderButton;

    public CustomRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Changes only the label texts; the current selection, slider position and colours stay as
     * they are.
     */
    public void setText(String normal, String local) {
        normalText.setText(normal);
        localText.setText(local);
    }

    private void initView(Context context) {
        View view = inflate(getContext(), R.layout.custom_radiobutton, this);
        normalText = view.findViewById(R.id.normal_c);
        localText = view.findViewById(R.id.local_c);
        sliderButton = view.findViewById(R.id.c_btn);
        normalText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectNormal(context, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        localText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectLocal(context, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * translationX is an offset from the slider's laid-out position, so 0 returns it to where the
     * layout placed it. The ignored view argument is the tapped label.
     */
    final void selectNormal(Context context, View view) {
        ViewCompat.animate(sliderButton).translationX(DisplayUtil.dpToPx(context, 0.0F)).setDuration(200);
        normalText.setTextColor(Color.parseColor("#FFFFFF"));
        localText.setTextColor(Color.parseColor("#8C8B97"));
        listener.OnRadioChangeListener(0);
    }

    /**
     * The mirror of selectNormal: the slider moves to a 48 dp offset converted by
     * DisplayUtil.dpToPx, the grey and white colours swap, and position 1 is reported.
     */
    final void selectLocal(Context context, View view) {
        ViewCompat.animate(sliderButton).translationX(DisplayUtil.dpToPx(context, 48.0F)).setDuration(200);
        normalText.setTextColor(Color.parseColor("#8C8B97"));
        localText.setTextColor(Color.parseColor("#FFFFFF"));
        listener.OnRadioChangeListener(1);
    }
}
