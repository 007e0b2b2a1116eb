/*
 * A dialog that lists the values of a string map as tappable rows and reports the tapped row's
 * value and key to a listener. onCreate builds one TextView per entry into the layout's
 * LinearLayout and places the window at the bottom of the screen. show() then widens the window to
 * the full display width. The listener may be set at any time before a tap. Without one, taps
 * leave the dialog open.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class RelationShipDialog extends AlertDialog {

    private Context context;

    /**
     * Rows follow this map's iteration order. The map must be non-null by the time onCreate runs.
     */
    private Map<String, String> relationships = null;

    private onRelationShipListener listener = null;

    private LinearLayout container = null;

    public RelationShipDialog(Context context, Map<String, String> relationships) {
        super(context, R.style.style_dialog);

        this.context = context;
        this.relationships = relationships;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_relationship);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        this.container = (LinearLayout) findViewById(R.id.linearLayout);

        // The entry is final so each row's click handler captures its own key and value.
        for (final Map.Entry<String, String> entry : this.relationships
                .entrySet()) {
            TextView textView = new TextView(this.context);

            // Every row spans the container width and has a fixed height taken from the
            // item_height dimension.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, context.getResources()
                    .getDimensionPixelSize(R.dimen.item_height));
            // A 1 px bottom margin leaves a thin gap between rows.
            params.setMargins(0, 0, 0, 1);
            textView.setLayoutParams(params);

            textView.setText(entry.getValue());
            // These padding values are raw pixels, not dp.
            textView.setPadding(40, 10, 10, 1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(context.getResources().getColor(
                    R.color.white));

            textView.setTextColor(context.getResources().getColor(
                    R.color.black));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Dismissal sits inside the null check, so with no listener a tap only gets
                    // tracked.
                    if (listener != null) {
                        listener.onRelationShipSelect(entry.getValue(), entry.getKey());

                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // If the layout has no such view, the rows are built but never attached.
            if (container != null) {
                container.addView(textView);
            }
        }
    }

    @Override
    public void show() {
        // The width is set after super.show() so it applies to the created window. The height
        // wraps the rows.
        super.show();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        this.getWindow().setLayout(screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(onRelationShipListener listener) {
        this.listener = listener;
    }

    public interface onRelationShipListener {
        void onRelationShipSelect(String value, String key);
    }
}
