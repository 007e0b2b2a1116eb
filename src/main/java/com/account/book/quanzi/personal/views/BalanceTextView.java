/*
 * Shows a signed money amount in a compound view that inflates a layout holding one TextView. The
 * two-argument constructor reads the text size from XML before initView applies it, and setBalance
 * reuses one span builder, putting a colored "+ " or "- " before the formatted amount.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;

public class BalanceTextView extends RelativeLayout {

	private TextView balanceText = null;
	/**
	 * Stored in sp. It stays 0 when the one-argument constructor is used or the attribute is
	 * absent, and initView still applies it.
	 */
	private int textSize;
	private int color;
	private ForegroundColorSpan colorSpan = null;
	private SpannableStringBuilder builder = new SpannableStringBuilder();

	public BalanceTextView(Context context) {
		super(context);
		initView();
	}

	public BalanceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.BalanceTextView);
		int length = typedArray.getIndexCount();
		for (int i = 0; i < length; i++) {
			switch (typedArray.getIndex(i)) {
			// Index 0 is the first attribute of the BalanceTextView styleable. Its pixel size
			// (default 20 px) is converted to sp because setTextSize reads its argument as sp.
			case 0:
				textSize = DisplayUtil.pxToSp(getContext(), typedArray
						.getDimensionPixelSize(i, 20));
				break;
			}
		}
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.balance_text_view, this);
		balanceText = (TextView) findViewById(R.id.balance_text);
		balanceText.setTextSize(textSize);
		color = this.getResources().getColor(R.color.white);
		colorSpan = new ForegroundColorSpan(color);
	}

	public void setBalance(double balance) {
		builder.clear();
		if (balance > 0) {
			builder.append("+ ");
			// The span covers only the sign, so 12.5 gives a colored "+ " followed by the
			// formatted amount. Zero gets no sign and no color.
			builder.setSpan(colorSpan, 0, builder.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (balance < 0) {
			builder.append("- ");
			builder.setSpan(colorSpan, 0, builder.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		builder.append(DecimalFormatUtil.formatAmount(balance));
		balanceText.setText(builder);
	}
}
