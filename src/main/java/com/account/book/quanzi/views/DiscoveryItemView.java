/*
 * Shows a row with an icon, left text, right text and a badge image, set up first from XML
 * attributes and later from DiscoveryResponse menu and message objects. The constructor reads the
 * attributes, recycles the TypedArray, inflates the layout into this view, binds the fields
 * through ButterKnife and applies the attribute values. The setData methods then overwrite the
 * icon, texts, right-text colour and badge visibility.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.utils.BadgeUtils;
import com.account.book.quanzi.utils.ImageTools;

public class DiscoveryItemView extends RelativeLayout {

    private String leftText;
    private String rightText;
    private int iconResId;
    /**
     * Ids for the icon and badge come from the com.account.book.quanzigrowth R class and the
     * others from com.account.book.quanzi.R; all must resolve in the inflated layout for binding
     * to succeed.
     */
    @BindView(com.account.book.quanzigrowth.R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRigth;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(com.account.book.quanzigrowth.R.id.iv_badge)
    ImageView mIvBadge;

    public DiscoveryItemView(Context context) {
        // The shorter constructors chain to the three-argument one, passing null attributes and
        // style 0.
        this(context, null);
    }

    public DiscoveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoveryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoveryItemView);
        leftText = a.getString(R.styleable.DiscoveryItemView_discoveryLeftText);
        rightText = a.getString(R.styleable.DiscoveryItemView_discoveryRightText);
        iconResId = a.getResourceId(R.styleable.DiscoveryItemView_discoveryIcon, 0);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.discovery_item_view, this, true);

        ButterKnife.bind(this);

        refreshViews();
    }

    private void refreshViews() {
        // A zero resource id or empty text means the attribute was absent, so the layout's own
        // content is kept.
        if (iconResId != 0) {
            mIvIcon.setImageResource(iconResId);
        }
        if (leftText != null && !leftText.equals("")) {
            mTvLeft.setText(leftText);
        }
        if (rightText != null && !rightText.equals("")) {
            mTvRigth.setText(rightText);
        }
    }

    public void setData(final DiscoveryResponse.Menu menu,DiscoveryResponse.Message message,String badgeKey) {
        // The message part is applied first; menu is read without a null check, so callers must
        // pass one, and its iconUrl replaces any icon set from attributes.
        setData(message,badgeKey);
        ImageTools.displayImage(mIvIcon,menu.iconUrl);
        mTvLeft.setText(menu.name);
    }

    public void setData(DiscoveryResponse.Message message,String badgeKey) {
        // A null message leaves the right text, its colour and the badge untouched.
        if (message != null) {
            mTvRigth.setText(message.subTitle);
            // style 1 selects the first colour; any other value gets the second.
            if (message.style == 1) {
                mTvRigth.setTextColor(Color.parseColor("#FF900B"));
            } else {
                mTvRigth.setTextColor(Color.parseColor("#FF999999"));
            }
            // The badge is only made visible here, never hidden, so once shown it stays visible
            // through later calls.
            if (BadgeUtils.hasBadge(getContext(),badgeKey)) {
                mIvBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightText(String s) {
        mTvRigth.setText(s);
    }
}
