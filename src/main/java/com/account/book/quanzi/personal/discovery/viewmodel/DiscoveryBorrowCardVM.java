/*
 * Derives a borrow card's display fields from a DiscoveryBorrowCard. bindCard stores the card, and
 * the change callback copies the text fields, formats the sum and picks a status colour and
 * visibility flags. The callback runs only when a different instance is set, and a null card
 * leaves every field as it was. Navigation and close requests come from DiscoveryCardVM.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.text.TextUtils;

import com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class DiscoveryBorrowCardVM extends DiscoveryCardVM {
    public final ObservableField<DiscoveryBorrowCard> borrowCard = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> amount = new ObservableField<>();
    public final ObservableField<String> dueDate = new ObservableField<>();
    public final ObservableField<String> remark = new ObservableField<>();
    public final ObservableField<Integer> statusColor = new ObservableField<>();
    public final ObservableField<String> statusText = new ObservableField<>();
    public final ObservableBoolean remarkVisible = new ObservableBoolean();
    public final ObservableBoolean overdueVisible = new ObservableBoolean();

    public DiscoveryBorrowCardVM(Context context) {
        super(context);
        borrowCard.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryBorrowCard card = borrowCard.get();
                if (card != null) {
                    title.set(card.title);
                    subtitle.set(card.subtitle);
                    // A null or empty status hides the overdue badge. In that case statusText and
                    // statusColor are not touched, so they keep any values from an earlier card.
                    overdueVisible.set(!TextUtils.isEmpty(card.status));
                    if (!TextUtils.isEmpty(card.status)) {
                        statusText.set(card.status);
                        // A status containing 已逾期, for example 已逾期3天, gets the red colour; any
                        // other non-empty status gets the grey one.
                        if (card.status.contains("已逾期")) {
                            statusColor.set(Color.parseColor("#EF1833"));
                        } else {
                            statusColor.set(Color.parseColor("#FF696969"));
                        }
                    }
                    amount.set(DecimalFormatUtil.formatAmount(card.sum));
                    // dueDate takes the card's button text and remark takes its name.
                    dueDate.set(card.button);
                    remark.set(card.name);
                    // The remark is shown only when name is non-empty, which matches the text just
                    // set.
                    remarkVisible.set(!TextUtils.isEmpty(card.name));
                }
            }
        });
    }

    public void bindCard(DiscoveryBorrowCard card) {
        borrowCard.set(card);
    }
}
