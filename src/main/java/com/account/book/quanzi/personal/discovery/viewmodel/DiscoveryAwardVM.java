/*
 * Fills the award card's display fields from a DiscoveryAwardCard in one pass and keeps the card's
 * url in detailUrl.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.DiscoveryAwardCard;

public class DiscoveryAwardVM extends DiscoveryCardVM {
    public final ObservableField<String> progressText = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public String detailUrl;

    public DiscoveryAwardVM(Context context) {
        super(context);
    }

    public void bindCard(DiscoveryAwardCard card) {
        // Builds progress text from two counts, for example complete 3 and total 10 give 已获得 3/10.
        progressText.set("已获得 " + card.complete + "/" + card.total);
        subtitle.set(card.image);
        detailUrl = card.url;
    }
}
