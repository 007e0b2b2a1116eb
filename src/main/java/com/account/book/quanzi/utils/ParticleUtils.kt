/*
 * Plays one particle burst from a view after an optional delay, using a leonids ParticleSystem
 * drawn into the given ViewGroup.
 */
package com.account.book.quanzi.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import com.plattysoft.leonids.ParticleSystem

object ParticleUtils {

    @JvmStatic
    fun burst(context: Context, viewGroup: ViewGroup, emiter: View, drawableResId: Int, delayMillis: Long = 0L) {
        // Posting to the emitter runs the burst on the UI thread; a zero delay still defers it
        // past the current work.
        emiter.postDelayed({
            // The system holds at most 100 particles, each living 800 ms.
            val particleSystem = ParticleSystem(viewGroup, 100, ContextCompat.getDrawable(context, drawableResId), 800)
            particleSystem.setScaleRange(0.7f, 1.3f)
            particleSystem.setSpeedRange(0.1f, 0.25f)
            particleSystem.setRotationSpeedRange(90.0f, 180.0f)
            particleSystem.setFadeOut(500, AccelerateInterpolator())
            // Emits 15 particles at once from the emitter's position.
            particleSystem.oneShot(emiter, 15)
        }, delayMillis)
    }

}
