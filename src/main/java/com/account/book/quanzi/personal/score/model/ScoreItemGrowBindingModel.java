package com.account.book.quanzi.personal.score.model;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.account.book.quanzi.R;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;

/**
 * The layout here must match the one returned by getDefaultLayout(), or generated code and the bound view
 * disagree.
 */
@EpoxyModelClass(layout = R.layout.score_item_grow)
public abstract class ScoreItemGrowBindingModel extends DataBindingEpoxyModel {

    @EpoxyAttribute
    String main;

    @EpoxyAttribute
    String desc;

    @EpoxyAttribute
    String action;

    @EpoxyAttribute
    boolean actionB;

    @EpoxyAttribute
    boolean actionC;

    /**
     * hash = false keeps the listener out of equals and hashCode, so a fresh lambda on each build
     * does not count as a change to the model.
     */
    @EpoxyAttribute(hash = false)
    View.OnClickListener clickListener;

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // variable ids of the layout's generated binding
        binding.setVariable(35, main);
        binding.setVariable(19, desc);
        binding.setVariable(1, action);
        binding.setVariable(2, actionB);
        binding.setVariable(3, actionC);
        binding.setVariable(9, clickListener);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.score_item_grow;
    }
}
