// Stand-in for Anko's sdk25 coroutines listeners (org.jetbrains.anko.sdk25.coroutines, not served
// by Maven Central): a click listener given as a lambda.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/** Calls handler with the clicked view on each click. */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
