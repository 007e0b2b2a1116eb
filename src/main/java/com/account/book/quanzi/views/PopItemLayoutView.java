/*
 * Inflates view_pop_item_layout into itself, binds its text and icon views with ButterKnife, and
 * fills them from the popText, popNormalIcon and popPressedIcon attributes. A touch listener swaps
 * the icon and text colour to a pressed look on ACTION_DOWN and back on ACTION_UP, skipping any
 * icon whose resource id is 0. An item built in code has no attributes, so both icon ids stay 0
 * and only the text colour changes on touch.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;

/**
 * 弹出层的子item item左部为图片 图片右部为文字说明。
 */

public class PopItemLayoutView extends LinearLayout {



    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.content_icon)
    ImageView mContentIcon;

    /**
     * Both stay 0 when the view is built in code or the attribute is absent, and the touch
     * listener then leaves the icon unchanged.
     */
    private int normalIconRes;
    private int pressedIconRes;



    public PopItemLayoutView(Context context) {
        super(context);
        init(context, null);
    }

    public PopItemLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PopItemLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's children inside this LinearLayout; ButterKnife.bind
        // must come after, because it finds content_text and content_icon among those children.
        inflater.inflate(R.layout.view_pop_item_layout, this, true);
        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopItemLayoutView);
            // Resource id 0 means the attribute is unset.
            String contentText = typedArray.getString(R.styleable.PopItemLayoutView_popText);
            normalIconRes = typedArray.getResourceId(R.styleable.PopItemLayoutView_popNormalIcon, 0);
            pressedIconRes = typedArray.getResourceId(R.styleable.PopItemLayoutView_popPressedIcon, 0);
            // Text is set and made visible only when popText is non-empty; otherwise the text view
            // keeps whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(contentText)) {
                mContentText.setText(contentText);
                mContentText.setVisibility(VISIBLE);
            }
            if (normalIconRes != 0) {
                mContentIcon.setImageResource(normalIconRes);
            }
        }


        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (pressedIconRes != 0) {
                            mContentIcon.setImageResource(pressedIconRes);
                        }
                        // Pressed text uses R.color.popViewTextColor; on ACTION_UP it is set to
                        // white, so after the first touch the text is white whatever colour the
                        // layout started with.
                        mContentText.setTextColor(getContext().getResources().getColor(R.color.popViewTextColor));
                        break;
                    case MotionEvent.ACTION_UP:
                        if (normalIconRes != 0) {
                            mContentIcon.setImageResource(normalIconRes);
                        }
                        mContentText.setTextColor(getContext().getResources().getColor(R.color.white));
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // and any click listener still receive it.
                return false;
            }
        });

    }


}
