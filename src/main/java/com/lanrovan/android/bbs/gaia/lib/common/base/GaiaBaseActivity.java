/*
 * Base activity for module screens that manages status-bar tint and content insets. onResume
 * paints the status bar black unless statusBarTinted is already true. setStatusBarColor3 and
 * setTranslucentStatusBar set that flag, but only on API 21 and above. For a white bar,
 * setStatusBarColor3 asks setLightStatusBar for dark icons and falls back to a darkened gray when
 * that fails. The two content helpers change the single child of android.R.id.content.
 */
package com.lanrovan.android.bbs.gaia.lib.common.base;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanrovan.android.bbs.gaia.R;

/**
 * Gaia 页面的基类
 */
public class  GaiaBaseActivity extends AppCompatActivity {
    private static final float DARKEN_FACTOR = 0.4f;
    /**
     * Nothing here sets it back to false. Once a subclass tints or makes the bar translucent,
     * onResume stops forcing black for the rest of this activity's life.
     */
    private boolean statusBarTinted;

    /**
     * Subclasses override these two to supply their own layout and fragment container.
     */
    protected int getLayoutResId() {
        return R.layout.gaia_base_fragment_activity;
    }

    protected int getFragmentContainerId() {
        return R.id.fragment;
    }

    @Override protected void onResume() {
        super.onResume();

        // Below API 21 the flag stays false, so this call repeats on every resume without effect.
        if (!statusBarTinted) {
            setStatusBarColor3(0xFF000000);
        }
    }

    /**
     * Scales each RGB channel by 0.6 and keeps alpha. For white, 255 * 0.6 = 153, which gives
     * 0xFF999999.
     */
    public int darkenColor(int color) {
        return Color.argb(Color.alpha(color), //
                (int)(Color.red(color) * 0.6f), //
                (int)(Color.green(color) * 0.6f), //
                (int)(Color.blue(color) * 0.6f));
    }

    public int scaleColorBrightness(int color, float factor) {
        // Clamps the factor to 0..1. For example, factor 0.4 turns red 200 into (int)(200 * 0.6) =
        // 120, and factor 1.5 becomes 1, which yields black.
        factor = Math.max(Math.min(factor, 1), 0);
        return Color.argb(Color.alpha(color), //
                (int)(Color.red(color) * (1 - factor)), //
                (int)(Color.green(color) * (1 - factor)), //
                (int)(Color.blue(color) * (1 - factor)));
    }

    /**
     * 当Android版本为M以上的时候，会调用图标为深色的接口<br/>
     * 对于小米手机不做处理<br/>
     *
     * @param light true表示深色图标，false表示浅色图标
     * @return 是否已经设置成功
     */
    public boolean setLightStatusBar(boolean light) {
        boolean result = false;

        // Returns false without touching flags for devices whose brand matches this string,
        // compared case-insensitively.
        if (!"Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    int uiOptions = decorView.getSystemUiVisibility();
                    if (light) {
                        // OR sets the dark-icon bit and AND with the complement clears it; the
                        // other visibility bits are kept.
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(uiOptions);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 用来设置状态栏的背景色方法3（大于Android 5.0<br/>
     *
     * @param color 状态栏的颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public void setStatusBarColor3(int color) {
        // Only exact opaque white triggers the dark-icon request; any other color is applied
        // unchanged.
        if (color == Color.WHITE) {
            //强制状态栏字体变深色
            if (!setLightStatusBar(true)) {
                //没有设置成功的话，模拟一个灰色的状态栏
                color = this.darkenColor(Color.WHITE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 让content在StatusBar下面显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 清除fitSystemWindows,保证状态栏颜色是预期的
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //把ActionBar和StatusBar设置成相同的颜色（主题）
            getWindow().setStatusBarColor(color);

            this.statusBarTinted = true;
        }
    }

    /**
     * 用来设置状态栏的背景透明
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reverses setStatusBarColor3: the window stops drawing the bar background and the
            // translucent flag lets content show under the bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            this.statusBarTinted = true;
        }
    }

    /**
     * 用来设置content内容是否适配系统窗口
     *
     * @param fits 传给内容根视图 setFitsSystemWindows 的值
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public void setContentFitsSystemWindows(boolean fits) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
            // Does nothing unless the content frame has exactly one child, so layouts with several
            // root views are left alone.
            if (parent == null || parent.getChildCount() != 1) {
                return;
            }

            parent.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    /**
     * 用来设置contentview的padding到里面
     * @param clip 是否裁剪padding区域
     */
    public void setContentClipToPadding(boolean clip) {
        if (Build.VERSION.SDK_INT >= 21) {

            ViewGroup parent = (ViewGroup)findViewById(android.R.id.content);
            if (parent == null || parent.getChildCount() != 1) {
                return;
            }

            // Only ViewGroups have clipToPadding, so a single plain View root is skipped.
            if (!(parent.getChildAt(0) instanceof ViewGroup)) {
                return;
            }

            ((ViewGroup)parent.getChildAt(0)).setClipToPadding(clip);
        }
    }
}
