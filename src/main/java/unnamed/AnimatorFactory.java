/*
 * Builds single-property ObjectAnimators for a View's alpha or rotation, with an optional start
 * delay and interpolator, but never starts them; the caller starts and cancels them.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class AnimatorFactory {

    public static ObjectAnimator createAlphaAnimator(View target, float fromAlpha,
                                                     float valueFrom, float valueTo, long duration, long delay,
                                                     TimeInterpolator interpolator) {
        // The property name resolves to the View's setAlpha/getAlpha pair.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(target,	"Alpha", valueFrom, valueTo);
        // The starting alpha is applied right away at creation, so the view jumps to fromAlpha
        // even before start() or during the delay.
        target.setAlpha(fromAlpha);
        alpha.setDuration(duration);
        // A zero or negative delay leaves the animator's default start delay in place.
        if (delay > 0) {
            alpha.setStartDelay(delay);
        }
        if (interpolator != null) {
            alpha.setInterpolator(interpolator);
        }
        return alpha;
    }

    public static ObjectAnimator createRotationAnimator(View target, float fromRotate,
                                                        float valueFrom, float valueTo, long duration,
                                        long delay, TimeInterpolator interpolator) {
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "Rotation", valueFrom, valueTo);
        target.setRotation(fromRotate);
        rotate.setDuration(duration);
        if (delay > 0) {
            rotate.setStartDelay(delay);
        }
        if (interpolator != null) {
            rotate.setInterpolator(interpolator);
        }
        return rotate;
    }

}
