// Stand-in for Leonids (com.plattysoft.leonids, not served by Maven Central): a one-shot burst of
// particles, each a copy of one drawable flying out from an emitter view and fading away.
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private float minRotationSpeed;
    private float maxRotationSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speeds in dp per millisecond. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Particles fade out over the last given milliseconds of their life. */
    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Sends numParticles particles (at most the maximum) out from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        if (drawable == null) {
            return;
        }
        int[] parentAt = new int[2];
        int[] emitterAt = new int[2];
        parent.getLocationInWindow(parentAt);
        emitter.getLocationInWindow(emitterAt);
        float cx = emitterAt[0] - parentAt[0] + emitter.getWidth() / 2f;
        float cy = emitterAt[1] - parentAt[1] + emitter.getHeight() / 2f;
        float density = parent.getResources().getDisplayMetrics().density;
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            // Each particle here is its own ImageView in the parent's overlay, moved by a
            // ViewPropertyAnimator, whereas Leonids draws all particles of a system on one
            // ParticleField view that it adds to the parent.
            final ImageView particle = new ImageView(parent.getContext());
            Drawable.ConstantState state = drawable.getConstantState();
            particle.setImageDrawable(state != null ? state.newDrawable(parent.getResources()).mutate() : drawable);
            particle.layout(0, 0, w, h);
            particle.setTranslationX(cx - w / 2f);
            particle.setTranslationY(cy - h / 2f);
            float scale = between(minScale, maxScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            // drawn over the parent without taking part in its layout
            parent.getOverlay().add(particle);

            double direction = random.nextDouble() * 2 * Math.PI;
            float distance = between(minSpeed, maxSpeed) * density * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(direction) * distance)
                    .translationYBy((float) Math.sin(direction) * distance)
                    .rotationBy(between(minRotationSpeed, maxRotationSpeed) * timeToLive / 1000f)
                    .setDuration(timeToLive)
                    .withEndAction(() -> parent.getOverlay().remove(particle))
                    .start();
            long fade = Math.min(fadeOutMillis, timeToLive);
            if (fade > 0) {
                particle.postDelayed(() -> particle.animate().alpha(0f).setDuration(fade)
                        .setInterpolator(fadeOutInterpolator).start(), timeToLive - fade);
            }
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
