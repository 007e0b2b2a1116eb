/*
 * Builds its whole view in code as a single centered text, and closes itself either on a tap or
 * when a delayed runnable fires; the handler holds that runnable until onDestroy.
 */
package com.account.book.quanzi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Briefly shows the points just earned (extra "point"), then closes; a tap closes it at once.
 */
public class PointUpActivity extends BaseActivity {

    // How long the points stay on screen.
    private static final long SHOW_MILLIS = 1500;

    /**
     * Created with the activity on the main thread, so the delayed finish runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pointText = new TextView(this);
        pointText.setGravity(Gravity.CENTER);
        pointText.setTextSize(24);
        pointText.setTextColor(Color.BLACK);
        // An absent extra shows +0.
        pointText.setText("积分 +" + getIntent().getIntExtra("point", 0));
        pointText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(pointText);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing everything queued stops the delayed finish from running after a tap has already
        // closed the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
