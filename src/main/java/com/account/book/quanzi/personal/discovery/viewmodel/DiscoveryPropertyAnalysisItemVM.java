/*
 * Exposes a DiscoveryPropertyAnalysisItem to bindings. Setting the item fires a callback that
 * copies its text into name and its url into value. A null item, or the same instance set again,
 * leaves both fields unchanged.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.DiscoveryPropertyAnalysisItem;

public class DiscoveryPropertyAnalysisItemVM {
    public final ObservableField<DiscoveryPropertyAnalysisItem> item = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> value = new ObservableField<>();

    public DiscoveryPropertyAnalysisItemVM() {
        item.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryPropertyAnalysisItem analysisItem = item.get();
                if (analysisItem != null) {
                    name.set(analysisItem.text);
                    // The value field carries the url string, so a view bound to value receives
                    // that url.
                    value.set(analysisItem.url);
                }
            }
        });
    }

    public void bindItem(DiscoveryPropertyAnalysisItem newItem) {
        item.set(newItem);
    }
}
