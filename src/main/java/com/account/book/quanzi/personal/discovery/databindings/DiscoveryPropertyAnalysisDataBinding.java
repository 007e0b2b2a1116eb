/*
 * Data binding adapters that fill a LinearLayout with child rows inflated from a list. bindTags
 * makes one plain text row per string, and bindItems makes one row per item, each backed by its
 * own view model. Both clear the layout first, so each bind replaces the rows instead of adding to
 * them. A null list leaves the layout empty.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.ItemDiscoveryPropertyAnalysisBinding;
import com.account.book.quanzi.databinding.ItemDiscoveryPropertyAnalysisResultBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryPropertyAnalysisItem;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryPropertyAnalysisItemVM;
import com.account.book.quanzi.utils.PushUtil;

import java.util.List;

public class DiscoveryPropertyAnalysisDataBinding {

    /**
     * One result row per tag; every bind rebuilds the rows.
     */
    @BindingAdapter("tags")
    public static void bindTags(LinearLayout layout, List<String> tags) {
        // Clearing comes before the null check, so a null list still removes the rows of the
        // previous bind.
        layout.removeAllViews();
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (String tag : tags) {
            // attachToRoot is false, so the row is added only by the addView below; inflating with
            // true as well would make that addView fail, because the row would already have a
            // parent.
            ItemDiscoveryPropertyAnalysisResultBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_discovery_property_analysis_result, layout, false);
            binding.textView.setText(tag);
            layout.addView(binding.getRoot());
        }
    }

    /**
     * One row per advice item; a row with a url opens it when tapped.
     */
    @BindingAdapter("items")
    public static void bindItems(LinearLayout layout, List<DiscoveryPropertyAnalysisItem> items) {
        layout.removeAllViews();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (DiscoveryPropertyAnalysisItem item : items) {
            ItemDiscoveryPropertyAnalysisBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_discovery_property_analysis, layout, false);
            // Each row gets a fresh view model that nothing else holds, so it lives only as long
            // as the row's binding.
            DiscoveryPropertyAnalysisItemVM vm = new DiscoveryPropertyAnalysisItemVM();
            vm.bindItem(item);
            binding.setViewModel(vm);
            // Applies the view model now, so the row is filled before it is added instead of on
            // the next frame.
            binding.executePendingBindings();
            // An item whose url is null or empty gets no click listener, so its row does nothing
            // when tapped.
            if (!TextUtils.isEmpty(item.url)) {
                binding.getRoot().setOnClickListener(v -> new PushUtil(v.getContext()).handleUrl(item.url));
            }
            layout.addView(binding.getRoot());
        }
    }
}
