/*
 * Exposes one discovery menu as bindable fields. Setting menu fires the callback registered in the
 * constructor, which copies title, image and tab into title, subtitle and description, and sets
 * hasDescription when tab is non-empty.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;

public class DiscoveryViewPagerItemVM {

    public final ObservableField<DiscoveryMenu> menu = new ObservableField<>();

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableField<String> subtitle = new ObservableField<>();

    public final ObservableField<String> description = new ObservableField<>();

    public final ObservableBoolean hasDescription = new ObservableBoolean();

    /**
     * Not set anywhere in this class; its value comes only from outside callers.
     */
    public final ObservableBoolean selected = new ObservableBoolean();

    public DiscoveryViewPagerItemVM() {
        menu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                DiscoveryMenu m = menu.get();
                // Setting a null menu leaves the previously copied values in place.
                if (m != null) {
                    title.set(m.title);
                    subtitle.set(m.image);
                    description.set(m.tab);
                    hasDescription.set(!TextUtils.isEmpty(m.tab));
                }
            }
        });

    }

    public void setMenu(DiscoveryMenu menu) {
        this.menu.set(menu);
    }
}
