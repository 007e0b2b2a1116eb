/*
 * View model that copies one AwardEntity into observable fields, only once, in the constructor.
 * Later changes to the entity do not show unless a field is set again. Bindings reach the
 * observables through the getters, which return the fields themselves.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.AwardEntity;

/**
 * One award for its cell and its detail dialog.
 */
public class AwardItemVM {
    private final ObservableField<String> name = new ObservableField<>();
    private final ObservableField<String> iconUrl = new ObservableField<>();
    private final ObservableField<String> obtainTime = new ObservableField<>();
    private final ObservableBoolean achieved = new ObservableBoolean();

    /**
     * award must not be null, since every field is read from it directly.
     */
    public AwardItemVM(AwardEntity award) {
        name.set(award.name);
        iconUrl.set(award.iconUrl);
        obtainTime.set(award.obtainTime);
        achieved.set(award.achieved);
    }

    public ObservableField<String> getName() {
        return name;
    }

    public ObservableField<String> getIconUrl() {
        return iconUrl;
    }

    public ObservableField<String> getObtainTime() {
        return obtainTime;
    }

    public ObservableBoolean getAchieved() {
        return achieved;
    }
}
