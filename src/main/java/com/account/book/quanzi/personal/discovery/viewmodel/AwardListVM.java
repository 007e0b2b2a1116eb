/*
 * View model holding the award list screen's state as observables: three title strings and two
 * observable lists of AwardEntity. The class never writes to them itself; values come in through
 * the getters, which return the live fields. Because the lists are ObservableArrayList, bound
 * views are told of every add or remove.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.account.book.quanzi.personal.discovery.model.AwardEntity;

/**
 * The award list screen: two titled groups of awards, the first with a subtitle.
 */
public class AwardListVM {
    private final ObservableField<String> firstTitle = new ObservableField<>();
    private final ObservableField<String> firstSubtitle = new ObservableField<>();
    private final ObservableField<String> secondTitle = new ObservableField<>();
    /**
     * Two separate lists, so each group's awards can be bound to its own section under its title.
     */
    private final ObservableArrayList<AwardEntity> firstAwards = new ObservableArrayList<>();
    private final ObservableArrayList<AwardEntity> secondAwards = new ObservableArrayList<>();

    public ObservableField<String> getFirstTitle() {
        return firstTitle;
    }

    public ObservableField<String> getFirstSubtitle() {
        return firstSubtitle;
    }

    public ObservableField<String> getSecondTitle() {
        return secondTitle;
    }

    public ObservableArrayList<AwardEntity> getFirstAwards() {
        return firstAwards;
    }

    public ObservableArrayList<AwardEntity> getSecondAwards() {
        return secondAwards;
    }
}
