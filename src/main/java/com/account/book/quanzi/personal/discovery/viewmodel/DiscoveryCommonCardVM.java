/*
 * Maps a DiscoveryCommonCard onto generic display fields. bindCard stores the card, and the change
 * callback copies its fields into the bound properties and picks a count label by style. Each
 * bound property takes a differently named card field, so check the callback before changing a
 * layout.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard;

public class DiscoveryCommonCardVM extends DiscoveryCardVM {
    public final ObservableField<DiscoveryCommonCard> card = new ObservableField<>();
    public final ObservableBoolean highlight = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> amount = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> remark = new ObservableField<>();
    /**
     * This is a plain String, not an observable, so a binding that reads countLabel is not told
     * when a later card changes it.
     */
    public String countLabel;

    public DiscoveryCommonCardVM(Context context) {
        super(context);
        card.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryCommonCard commonCard = card.get();
                if (commonCard != null) {
                    highlight.set(commonCard.closeable);
                    // title gets image, subtitle gets title, amount gets subtitle, date gets
                    // bgImage and remark gets button, while highlight follows closeable.
                    title.set(commonCard.image);
                    subtitle.set(commonCard.title);
                    amount.set(commonCard.subtitle);
                    date.set(commonCard.bgImage);
                    remark.set(commonCard.button);
                    // Style 4 uses the fixed label 记账天数. Any other style, for example 2, uses the
                    // card's own title as the label.
                    if (commonCard.style == 4) {
                        countLabel = "记账天数";
                    } else {
                        countLabel = commonCard.title;
                    }
                }
            }
        });
    }

    public void bindCard(DiscoveryCommonCard data) {
        card.set(data);
    }
}
