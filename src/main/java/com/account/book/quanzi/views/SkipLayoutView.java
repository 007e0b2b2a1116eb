/*
 * Row with a name text and an info text from an inflated layout. The name comes from the nameText
 * attribute or from setText, and the info text is shown through the setContent overloads, which by
 * default color it with gray2.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class SkipLayoutView extends RelativeLayout {

    private TextView nameView = null;
    private TextView infoView = null;

    private String text = null;

    public SkipLayoutView(Context context) {
        super(context);
        initView();
    }

    public SkipLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);

        // Without the name attribute the layout's own text stays.
        text = a.getString(R.styleable.TextView_nameText);

        initView();
    }

    public void initView(){
        View.inflate(getContext(), R.layout.skip_layout_view, this);

        infoView = (TextView) findViewById(R.id.item_info);
        nameView = (TextView) findViewById(R.id.textName);

        // Only null is skipped here, so an empty attribute value blanks the layout's name.
        if(text != null){
            nameView.setText(text);
        }
    }

    public void setContent(String content){
        setContent(content, true);
    }

    public void setContent(String content, boolean isGray2){
        setContent(content, isGray2, R.color.gray2);
    }

    /**
     * colortype is a color resource id, not a color value, and it is resolved only when isGray2 is
     * true, so false keeps the current color whatever colortype is. A null content leaves
     * visibility and text as they were, e.g. setContent(null) still recolors the info text to
     * gray2.
     */
    public void setContent(String content, boolean isGray2, int colortype){
        if(content != null){
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(content);
        }

        if(isGray2){
            infoView.setTextColor(getResources().getColor(colortype));
        }
    }

    public void setText(String str){
        // Null leaves the current name in place.
        if(str != null){
            nameView.setText(str);
        }
    }
}
