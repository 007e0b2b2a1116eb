// Stand-in for the view cache the Kotlin Android Extensions plugin gave each fragment (gone from
// Kotlin 1.8 on): a fragment that keeps its own cache of found views declares it through this.
package kotlinx.android.synthetic

import android.view.View

interface ViewCache {
    /** The view with id resId in the fragment's view, found once and then kept. */
    fun findCachedView(resId: Int): View?

    /** Drops the kept views, e.g. when the fragment's view is destroyed. */
    fun clearViewCache()
}
