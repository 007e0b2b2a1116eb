/*
 * Shows a centered loading icon over the page that fades in and spins while a page loads, then
 * fades out when loading ends. onPageStarted begins the effect, and either onPageFinished or
 * progress above 30 ends it. The loading flag makes each transition run at most once per load.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrovan.android.bbs.gaia.R;

public class LoadingWebChromeClient extends BaseWebChromeClient {

    private boolean loading;
    private ImageView loadingIcon;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator spinAnimator;

    public LoadingWebChromeClient(Page.PageContext pageContext, RelativeLayout container) {
        super(pageContext);

        loadingIcon = new ImageView(pageContext.getContext());
        loadingIcon.setImageResource(R.mipmap.bbs_lite_sdk_loading_icon);

        // addView without params gives the icon RelativeLayout.LayoutParams from the container,
        // which makes the cast below valid.
        container.addView(loadingIcon);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingIcon.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIcon.setLayoutParams(lp);
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        startSpin();
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        stopSpin();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
        // Stops early: at progress 31 the icon fades out even though the page hasn't finished,
        // while at 30 it keeps showing.
        if (newProgress > 30) {
            stopSpin();
        }
    }

    private void startSpin() {
        if (loading) {
            return;
        }
        loading = true;
        // Animators still running from a previous load are cancelled, so two fades or spins never
        // fight over the same view.
        cancelAnimator(fadeOutAnimator);
        cancelAnimator(spinAnimator);
        cancelAnimator(fadeInAnimator);

        fadeInAnimator = AnimatorFactory.createAlphaAnimator(loadingIcon, 0.0f, 0.0f, 1.0f, 300, 0, new LinearInterpolator());
        fadeInAnimator.start();

        spinAnimator = AnimatorFactory.createRotationAnimator(loadingIcon, 0.0f, 0.0f, 360, 800, 0, new LinearInterpolator());
        // Spins one full turn every 800 ms, repeating until cancelled.
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);

        fadeInAnimator.start();
        spinAnimator.start();
    }

    private void stopSpin() {
        if (loading) {
            loading = false;
            cancelAnimator(fadeOutAnimator);
            cancelAnimator(fadeInAnimator);
            // Snaps alpha to 1, then fades the icon to 0 over 300 ms.
            fadeOutAnimator = AnimatorFactory.createAlphaAnimator(loadingIcon, 1.0f, 1.0f, 0.0f, 300, 0, new LinearInterpolator());
            fadeOutAnimator.start();
        }
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if ((animator != null) && animator.isRunning()) {
            animator.cancel();
        }
    }
}
