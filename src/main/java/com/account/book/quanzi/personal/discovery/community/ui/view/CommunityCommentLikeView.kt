/*
 * Builds a horizontal row of two text views, one for likes and one for comments, each with a small
 * icon to the left of a formatted count. Both views get the same grey style from styleTextView and
 * are added in the init block, like view first. Tapping the like view flips likedStatus, whose
 * setter switches that view between the orange liked look and the grey unliked look. The delegate
 * callbacks on the two count properties write formatted counts into the matching views.
 */
package com.account.book.quanzi.personal.discovery.community.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.utils.delegateWithValue
import com.account.book.quanzi.utils.kt.formatCount
import com.account.book.quanzi.utils.lazy
import kotlin.jvm.JvmOverloads

class CommunityCommentLikeView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val likeTextView: TextView by lazy {
        TextView(context).apply {
            styleTextView(this, R.drawable.community_unlike_small)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            // The tap goes through likedStatus's setter, so the icon and colour change on the
            // spot; likeCount is not touched here.
            setOnClickListener { likedStatus = !likedStatus }
        }
    }

    val commentTextView: TextView by lazy {
        TextView(context).apply {
            styleTextView(this, R.drawable.community_comment_small)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).also {
                // This left margin spaces the comment view away from the like view, on top of the
                // left padding that styleTextView already adds.
                it.setMargins(resources.getDimension(R.dimen.dp10).toInt(), 0, 0, 0)
            }
        }
    }


    var commentCount: Int by delegateWithValue(0) { commentTextView.text = it.formatCount() }

    var likeCount: Int by delegateWithValue(0) { likeTextView.text = it.formatCount() }

    init {
        orientation = HORIZONTAL
        addView(likeTextView)
        addView(commentTextView)
    }

    private fun styleTextView(textView: TextView, drawableId: Int) {
        textView.apply {
            setTextColor(Color.parseColor("#FF777777"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp13))
            compoundDrawablePadding = resources.getDimension(R.dimen.dp3).toInt()
            setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            gravity = Gravity.CENTER
            setPadding(resources.getDimension(R.dimen.dp10).toInt(), 0, 0, 0)
        }
    }

    /**
     * Starts false to match the unliked icon that styleTextView gives likeTextView; the setter
     * restyles only that view.
     */
    var likedStatus = false
        set(value) {
            field = value
            likeTextView.run {
                if (field) {
                    setTextColor(Color.parseColor("#FCAD3B"))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_like_small, 0, 0, 0)
                } else {
                    setTextColor(Color.parseColor("#FF777777"))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_unlike_small, 0, 0, 0)
                }
            }
        }

}
