/*
 * Row that shows a name and a content text from an inflated layout. The two-argument constructor
 * reads nameText and contentText from XML before inflating, initView applies each only when it is
 * non-empty, and the setters replace either text later.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class SkipContentLayoutView extends RelativeLayout {

    private TextView nameView = null;
    private TextView contentView = null;

    private String content = null;
    private String name = null;

    public SkipContentLayoutView(Context context) {
        super(context);
        // Created from code, both strings are null, so the layout's own texts remain.
        initView();
    }

    public SkipContentLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);

        // Missing attributes leave content and name null.
        content = a.getString(R.styleable.TextView_contentText);
        name = a.getString(R.styleable.TextView_nameText);

        initView();
    }

    public void initView(){
        View.inflate(getContext(), R.layout.skip_content_layout_view, this);

        nameView = (TextView) findViewById(R.id.textName);
        contentView = (TextView) findViewById(R.id.textContent);

        if(!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }

        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    /**
     * The views exist from the constructor on, so the setters work at any time; a null string
     * shows as empty text.
     */
    public void setTextContentStr(String str){
        content = str;
        contentView.setText(content);
    }

    public void setTextNameStr(String str){
        name = str;
        nameView.setText(name);
    }
}
