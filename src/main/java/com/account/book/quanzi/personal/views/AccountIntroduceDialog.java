/*
 * Full-screen, two-page introduction dialog: the commit button moves from the first item view to
 * the second, and a second press closes it. A row of dot indicators, built in onCreate, tracks
 * currentIndex, and the current page's dot uses the focused drawable. Showing the dialog stretches
 * its window to the display size and sets the account-introduce preference flag to false.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

public class AccountIntroduceDialog extends AlertDialog implements View.OnClickListener {
    /**
     * One dot per page, allocated in onCreate before initIndicators fills it.
     */
    private ImageView[] indicators;
    private int currentIndex;

    private LinearLayout indicatorLayout;
    private TextView commitButton;
    private View item1View;
    private View item2View;
    private Context context;

    /**
     * Rebuilds one indicator per array slot with 3dp horizontal padding and the normal drawable,
     * then focuses the first; an empty array would fail at index 0.
     */
    private void initIndicators() {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            ImageView indicator = new ImageView(context);
            int padding = DisplayUtil.dpToPx(context, 3.0F);
            indicator.setPadding(padding, 0, padding, 0);
            indicator.setImageResource(R.drawable.account_introduce_normal);
            indicators[i] = indicator;
            indicatorLayout.addView(indicator);
        }
        indicators[0].setImageResource(R.drawable.account_introduce_fouce);
    }


    /**
     * With two slots, the first press makes the index 1: the second dot is focused, the button is
     * relabelled and item2 replaces item1. The second press makes the index 2, equal to the
     * length, so the indicator update is skipped (it would overrun the array) and the dialog
     * closes.
     */
    private void showNextPage() {
        currentIndex++;
        if (currentIndex < indicators.length) {
            updateIndicators();
        }
        if (currentIndex == 1) {
            commitButton.setText("知道了");
            item1View.setVisibility(View.GONE);
            item2View.setVisibility(View.VISIBLE);
        }
        if (currentIndex == indicators.length) {
            dismiss();
        }
    }

    /**
     * Resets every dot, then focuses the one at currentIndex; callers must keep currentIndex below
     * the array length.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(R.drawable.account_introduce_normal);
        }
        indicators[currentIndex].setImageResource(R.drawable.account_introduce_fouce);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                showNextPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_introduce);
        indicatorLayout = (LinearLayout)findViewById(R.id.indicatorLayout);
        item1View = findViewById(R.id.item1);
        item2View = findViewById(R.id.item2);
        commitButton = (TextView)findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        // Two slots match the two item views; showNextPage dismisses when currentIndex reaches
        // this length.
        indicators = new ImageView[2];
        initIndicators();

    }

    @Override
    public void show() {
        super.show();
        // After super.show(), the window is set to the full width and height in pixels of the
        // default display.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        this.getWindow().setLayout(width, height);
        // Uses the context stored by the public constructor.
        SharedPreferencesUtils.getInstance(context).setShowAccountIntroduce(false);

    }

    public AccountIntroduceDialog(Context context) {
        super(context, R.style.tips_dialog);
        this.context = context;
    }

    protected AccountIntroduceDialog() {
        super(null);
    }
}
