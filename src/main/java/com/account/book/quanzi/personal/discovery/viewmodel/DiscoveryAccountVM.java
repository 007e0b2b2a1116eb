/*
 * Turns a DiscoveryAccount into display fields. Setting the account field fires a callback that
 * copies the title and subtitle, formats the sum and resolves an icon from the type and subtype.
 * Bindings read the derived fields, not the account itself.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.discovery.model.DiscoveryAccount;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class DiscoveryAccountVM {
    public final ObservableField<DiscoveryAccount> account = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> amountText = new ObservableField<>();
    /**
     * Holds the Integer returned by getIconResByType, not text.
     */
    public final ObservableField<Integer> attributeText = new ObservableField<>();

    public DiscoveryAccountVM() {
        // Setting null, or setting the same instance again, leaves every derived field as it was:
        // the null check skips the copy, and ObservableField does not notify when the same
        // reference is set.
        account.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryAccount acc = account.get();
                if (acc != null) {
                    name.set(acc.title);
                    description.set(acc.subtitle);
                    amountText.set(DecimalFormatUtil.formatAmount(acc.sum));
                    attributeText.set(AccountAttributeController.getIconResByType(acc.type, acc.subtype));
                }
            }
        });
    }

    public void setAccount(DiscoveryAccount acc) {
        account.set(acc);
    }
}
