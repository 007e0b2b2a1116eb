/*
 * Inflates a layout that holds a label and a SlidButton into this RelativeLayout, then forwards
 * listener and checked-state calls to that button. The attribute constructor reads the label text
 * before it calls initView, because initView applies the text only when it is non-null.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class SlidButtonLayoutView extends RelativeLayout {
    private String text = null;

    private TextView textView = null;

    private SlidButton slidButton = null;

    public SlidButtonLayoutView(Context context) {
        super(context);
        initView();
    }

    public SlidButtonLayoutView(Context context, AttributeSet attrs ) {
        super(context, attrs);

        // The TypedArray is not recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        // This is null when nameText is absent, and the label then keeps the text from the
        // inflated layout.
        text = a.getString(R.styleable.TextView_nameText);

        initView();
    }

    public void initView(){
        View.inflate(getContext(), R.layout.slid_buttom_layout_view, this);
        textView = (TextView)findViewById(R.id.text_content);
        // Every constructor calls initView, so the two forwarding methods below can rely on
        // slidButton being set once construction ends.
        slidButton = (SlidButton)findViewById(R.id.sliding_button);

        if( text != null){
            textView.setText(text);
        }
    }

    public SlidButton getSlidButton(){
        return slidButton;
    }

    public void setOnChangedListener(SlidButton.OnChangedListener listener){
        slidButton.setOnChangedListener(listener);
    }

    public void setNowChoose(boolean checked){
        slidButton.setNowChoose(checked);
    }

}
