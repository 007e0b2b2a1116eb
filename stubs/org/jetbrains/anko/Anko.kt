// Stand-in for Anko (org.jetbrains.anko, not served by Maven Central): the small Kotlin helpers the
// app calls, for sizes, views, starting activities and background work.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** dp to whole pixels for this context's screen. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

// the last resource set on each view, so the property can be read back
private val backgroundResources = WeakHashMap<View, Int>()

/** The view's background, as a drawable resource. */
var View.backgroundResource: Int
    get() = backgroundResources[this] ?: 0
    set(value) {
        backgroundResources[this] = value
        setBackgroundResource(value)
    }

/** Calls action with each child and its index. */
inline fun ViewGroup.forEachChildWithIndex(action: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        action(i, getChildAt(i))
    }
}

/** Starts activity T with the pairs as intent extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        putExtraOf(intent, key, value)
    }
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

@PublishedApi
internal fun putExtraOf(intent: Intent, key: String, value: Any?) {
    // Shorts, bytes, chars and most array types reach the throw below in this stub, whereas Anko
    // passes them as extras.
    when (value) {
        null -> intent.putExtra(key, null as Serializable?)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is Float -> intent.putExtra(key, value)
        is Double -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is CharSequence -> intent.putExtra(key, value)
        is ByteArray -> intent.putExtra(key, value)
        is IntArray -> intent.putExtra(key, value)
        is Bundle -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("extra $key has an unsupported type ${value.javaClass.name}")
    }
}

/** What a doAsync task runs with: a weak hold on its receiver. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs f on the main thread with the receiver, if the receiver still exists; false if not. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(ref)
    } else {
        mainHandler.post { f(ref) }
    }
    return true
}

private val executor: ExecutorService = Executors.newCachedThreadPool()

/** Runs task on a background thread; a failure is logged. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit(Callable {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("Anko", "doAsync task failed", e)
            // This throw only reaches the returned Future. Anko instead hands the failure to an
            // optional exceptionHandler argument, which this stub does not take.
            throw e
        }
    })
}
