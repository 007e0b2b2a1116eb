/*
 * Wraps a RadioGroup of four radio buttons (left, two middle, right) inside this LinearLayout,
 * configures them from XML attributes and forwards check changes to a single listener. The
 * constructor reads the attributes, inflates the layout into this view, binds the button fields
 * through ButterKnife and then calls refreshViews, so the fields are only usable after binding.
 * refreshViews applies texts, optional padding, text size and height, and registers this view as
 * the group's check listener. onCheckedChanged maps the checked id to one of four listener
 * callbacks and then reports the change to the Sensors analytics helper. The check methods go
 * through performClick, so selecting a button from code takes the same path as a tap.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.kt.ViewExtKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomRadioGroup extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.left_radio)
    RadioButton leftRadioButton;
    @BindView(R.id.middle_radio)
    RadioButton middleRadioButton;
    @BindView(R.id.middle_radio2)
    RadioButton middleRadioButton2;
    @BindView(R.id.right_radio)
    RadioButton rightRadioButton;

    /**
     * Texts come from the radioLeftText, radioRightText, radioMiddleText and radioMiddleText2
     * attributes, and refreshViews pushes them onto the buttons.
     */
    private String leftText;
    String rightText;
    private String middleText;
    private String middleText2;
    /**
     * When true, refreshViews switches the left and right buttons to wrap-content width with
     * horizontal padding; the middle buttons keep whatever the layout defines.
     */
    private final boolean paddedButtons;
    /**
     * Both dimensions are in pixels, as returned by getDimension; 0, the value when the attribute
     * is absent, means the layout's own value is kept.
     */
    private float textSize;
    private float groupSpacing;
    private CustomRadioGroupListener listener;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioGroup);

        leftText = a.getString(R.styleable.CustomRadioGroup_radioLeftText);
        rightText = a.getString(R.styleable.CustomRadioGroup_radioRightText);
        middleText = a.getString(R.styleable.CustomRadioGroup_radioMiddleText);
        middleText2 = a.getString(R.styleable.CustomRadioGroup_radioMiddleText2);
        paddedButtons = a.getBoolean(R.styleable.CustomRadioGroup_radioPaddedButtons, false);
        textSize = a.getDimension(R.styleable.CustomRadioGroup_radioTextSize, 0);
        groupSpacing = a.getDimension(R.styleable.CustomRadioGroup_radioGroupSpacing, 0);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated content goes under this LinearLayout and the ids
        // the binding looks for are found inside this view.
        inflater.inflate(R.layout.view_custom_radio_group, this, true);

        // Must run after inflation: the binding looks up the five ids among the inflated children
        // and fills the @BindView fields that refreshViews dereferences next.
        ButterKnife.bind(this);

        refreshViews();
    }

    /**
     * Public so callers can reapply the stored settings; each call sets the texts and the group
     * listener again, and with paddedButtons applies the same width and padding again.
     */
    public void refreshViews() {
        leftRadioButton.setText(leftText);
        rightRadioButton.setText(rightText);
        // Middle texts are only set when non-empty, so a missing attribute keeps the text the
        // layout gives these buttons; left and right texts are set even when null, which leaves
        // them empty.
        if (!TextUtils.isEmpty(middleText)) {
            middleRadioButton.setText(middleText);
        }
        if (!TextUtils.isEmpty(middleText2)) {
            middleRadioButton2.setText(middleText2);
        }
        radioGroup.setOnCheckedChangeListener(this);

        if (paddedButtons) {
            final int padding = (int) getResources().getDimension(R.dimen.dp10);
            // The cast to LinearLayout.LayoutParams holds because the buttons sit in a RadioGroup,
            // whose layout params extend LinearLayout's.
            LayoutParams leftLp = (LayoutParams) leftRadioButton.getLayoutParams();
            leftLp.width = LayoutParams.WRAP_CONTENT;
            leftRadioButton.setPadding(padding, 0, padding, 0);
            leftRadioButton.setLayoutParams(leftLp);

            LayoutParams rightLp = (LayoutParams) rightRadioButton.getLayoutParams();
            rightLp.width = LayoutParams.WRAP_CONTENT;
            rightRadioButton.setLayoutParams(rightLp);
            rightRadioButton.setPadding(padding, 0, padding, 0);
        }

        if (textSize > 0) {
            // getDimension has already converted the attribute to pixels, so COMPLEX_UNIT_PX keeps
            // the size from being scaled a second time.
            leftRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            middleRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            middleRadioButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (groupSpacing > 0) {
            // The groupSpacing value is passed to ViewExtKt.setHeight for the radio group,
            // truncated to an int.
            ViewExtKt.setHeight(radioGroup, (int) groupSpacing);
        }
    }

    /**
     * Index 0 targets the left button, 1 the first middle button and 2 the right button;
     * middleRadioButton2 has no index here, and any other value changes nothing.
     */
    public void setText(int index, String text) {
        if (index == 0) {
            leftRadioButton.setText(text);
        }

        if (index == 1) {
            middleRadioButton.setText(text);
        }

        if (index == 2) {
            rightRadioButton.setText(text);
        }
    }

    /**
     * performClick checks the button the way a tap would, so the group's check change reaches
     * onCheckedChanged and from there the listener and the analytics call.
     */
    public void checkLeftButton() {
        leftRadioButton.performClick();
    }

    public void checkRightButton(){
        rightRadioButton.performClick();
    }

    public void checkMiddleButton() {
        middleRadioButton.performClick();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the group.
     */
    public void setMiddleRadioButtonVisible(boolean visible){
        if (visible){
            middleRadioButton.setVisibility(View.VISIBLE);
        }else {
            middleRadioButton.setVisibility(View.GONE);
        }
    }

    public void setMiddleRadioButton2Visible(boolean visible){
        if (visible){
            middleRadioButton2.setVisibility(View.VISIBLE);
        }else {
            middleRadioButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Also makes the second middle button visible, so setting its text is enough to show it.
     */
    public void setMiddleRadioButton2Text(String text){
        middleRadioButton2.setVisibility(View.VISIBLE);
        middleRadioButton2.setText(text);
    }

    public void setRightRadioStr(String one){

        rightRadioButton.setText(one);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case calls the listener only when one is set; a check change before
        // setCustomRadioGroupListener is still tracked below but otherwise dropped.
        switch (checkedId) {
            case R.id.left_radio:
                if (listener != null) {
                    listener.checkedLeftButton();
                }
                break;
            case R.id.middle_radio:
                if (listener != null) {
                    listener.checkoutMiddleButton();
                }
                break;
            case R.id.middle_radio2:
                if (listener != null) {
                    listener.checkoutMiddleButton2();
                }
                break;
            case R.id.right_radio:
                if (listener != null) {
                    listener.checkedRightButton();
                }
                break;
            default:
                break;
        }

        // Runs for every check change, including ids that match no case.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null stops the
     * callbacks.
     */
    public void setCustomRadioGroupListener(CustomRadioGroupListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for each of the four button ids handled in onCheckedChanged.
     */
    public interface CustomRadioGroupListener {
        void checkedLeftButton();

        void checkoutMiddleButton();

        void checkoutMiddleButton2();

        void checkedRightButton();
    }
}
