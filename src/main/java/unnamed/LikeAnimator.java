package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays the like feedback on the copy icon: startFade cancels any running fade, then posts a new
 * one on the handler every 16 ms until 200 ms have passed.
 */
class LikeAnimator {
    private ImageView likeIcon;
    private Handler handler;
    private FadeOutRunnable fadeTask;

    LikeAnimator(ImageView likeIcon) {
        this.likeIcon = likeIcon;
        // new Handler() binds to the looper of the thread that constructs this animator.
        handler = new Handler();
    }

    void startFade() {
        if (fadeTask != null) {
            // Finishing the old task resets its icon and stops it from rescheduling itself, so
            // overlapping taps restart the fade cleanly.
            fadeTask.finish();
        }

        fadeTask = new FadeOutRunnable(likeIcon, handler);
        handler.postDelayed(fadeTask, 16);
    }

    static class FadeOutRunnable implements Runnable {
        private ImageView icon;
        private Handler handler;

        private boolean finished;
        private long startTime;

        private FadeOutRunnable(ImageView likeIcon, Handler handler) {
            icon = likeIcon;
            finished = false;
            // -1 marks "not started"; the first run records the real start time.
            startTime = -1;
            this.handler = handler;
        }

        private void finish() {
            finished = true;
            icon.setScaleX(1f);
            icon.setScaleY(1f);
            icon.setAlpha(1f);
            icon.setVisibility(View.GONE);
        }

        @Override
        public void run() {
            if (startTime < 0) {
                icon.setVisibility(View.VISIBLE);
                startTime = System.currentTimeMillis();
            }

            if (!finished) {
                // Elapsed time over 200 ms: at 100 ms the factor is 0.5, giving scale 1.35 and
                // alpha 0.5.
                double factor = ((double) System.currentTimeMillis() - startTime) / 200;
                if (factor > 1f) {
                    // Past 200 ms the icon is restored to scale 1, alpha 1 and hidden, ready for
                    // the next tap.
                    finish();
                } else {
                    icon.setScaleX((float) (1 + factor * 0.7));
                    icon.setScaleY((float) (1 + factor * 0.7));
                    icon.setAlpha((float) (1 - factor));
                    handler.postDelayed(this, 16);
                }
            }
        }
    }
}
