/*
 * Assigns each bound view field of ScoreActivityNew from a source view hierarchy and clears them
 * again on unbind. The constructor has to run before the activity uses those fields; unbind drops
 * its target reference first, so a second call throws.
 */
package com.account.book.quanzi.personal.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

public class ScoreActivityNew_ViewBinding implements Unbinder {
    private ScoreActivityNew target;

    @UiThread
    public ScoreActivityNew_ViewBinding(ScoreActivityNew target, View source) {
        this.target = target;

        // The required lookups throw if an id is missing or the view has another type, so a layout
        // without one of these ids fails here rather than later.
        target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", FrameLayout.class);
        target.mFrAddScore = Utils.findRequiredViewAsType(source, R.id.fr_add_score, "field 'mFrAddScore'", FrameLayout.class);
        target.mTvAddScore = Utils.findRequiredViewAsType(source, R.id.point_up_number, "field 'mTvAddScore'", TextView.class);
        // The back id comes from the growth module's R class, while the other ids use the base R
        // class.
        target.back = Utils.findRequiredViewAsType(source, com.account.book.quanzigrowth.R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
        target.freshLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'freshLayout'", RecyclerRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreActivityNew target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_bar = null;
        target.mFrAddScore = null;
        target.mTvAddScore = null;
        target.back = null;
        target.title = null;
        target.top_line = null;
        target.freshLayout = null;
    }
}
