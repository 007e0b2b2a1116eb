/*
 * Exposes a DiscoveryActivity to bindings. Setting the activity field fires a callback that copies
 * the activity's image field into title, and a null activity leaves title unchanged.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;

public class DiscoveryActivityItemVM {
    public final ObservableField<DiscoveryActivity> activity = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();

    public DiscoveryActivityItemVM() {
        activity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryActivity act = activity.get();
                if (act != null) {
                    // The title field carries the image value, so a view bound to title receives
                    // that string.
                    title.set(act.image);
                }
            }
        });
    }

    public void setActivity(DiscoveryActivity act) {
        activity.set(act);
    }
}
