/*
 * A dialog anchored to the bottom of the screen at full width that lists period options. onCreate
 * builds one clickable row per product from the list given to setProducts, labelled with the
 * product's period count and a unit word. Tapping a row passes the product number and both labels
 * to the listener, then closes the dialog. setProducts must be called before the dialog is first
 * created, because onCreate iterates the list without a null check.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.yifenqi.ProductsResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MonthSelectDialog extends AlertDialog {

    private Context context = null;
    private OnMonthDialogListener monthListener = null;
    private LinearLayout monthLayout = null;
    /**
     * Read only in onCreate, so a list set after the first show adds no rows.
     */
    private ArrayList<ProductsResponse.DataBean.ProductListBean> products = null;

    public MonthSelectDialog(Context context) {
        super(context, R.style.style_dialog);
        this.context = context;
    }

    public void setProducts(ArrayList<ProductsResponse.DataBean.ProductListBean> products) {
        this.products = products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month);
        Window mWindow = getWindow();
        // Bottom gravity together with the mystyle window animation makes the dialog open from the
        // bottom edge.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.mystyle);
        monthLayout = (LinearLayout) findViewById(R.id.month_layout);

        for (final ProductsResponse.DataBean.ProductListBean product : products){
            TextView textView = new TextView(context);
            // Each row fills the width at item_height, and the 1px bottom margin leaves a gap
            // between rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.item_height));
            params.setMargins(0,0,0,1);
            textView.setLayoutParams(params);
            // Example: periods 3 with unit "M" reads "3个月", and the same string goes to the
            // listener as fullMonth.
            textView.setText(product.getPeriods() + formatUnit(product.getUnit()));
            textView.setPadding(40, 10, 10, 1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no listener set, a tap neither reports nor dismisses; the click is only
                    // tracked.
                    if (monthListener != null) {
                        // The product number goes in the month parameter, the full label in
                        // fullMonth, and the bare periods value in shortMonth.
                        monthListener.chooseMonth(product.getProductNo(),
                                product.getPeriods() + formatUnit(product.getUnit()),
                                product.getPeriods());
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (monthLayout != null){
                monthLayout.addView(textView);
            }
        }
    }

    private String formatUnit(String unit) {
        // Maps "D" to the day word, "W" to the week word and "M" to the month word; any other
        // value, including null, falls through to the year word.
        if ("D".equals(unit)) {
            return "天";
        } else if ("W".equals(unit)) {
            return "周";
        } else if ("M".equals(unit)) {
            return "个月";
        } else {
            return "年";
        }
    }

    @Override
    public void show() {
        // The window is resized after super.show, so every show applies the full display width in
        // pixels, and the height wraps the rows.
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setMonthListener(OnMonthDialogListener monthListener) {
        this.monthListener = monthListener;
    }

    public interface OnMonthDialogListener {
        public abstract void chooseMonth(String month, String fullMonth, String shortMonth);
    }
}
