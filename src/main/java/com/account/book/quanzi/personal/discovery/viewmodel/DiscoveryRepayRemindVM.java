/*
 * Builds a repayment reminder card. bindRemind stores a DiscoveryRepayRemind, and the change
 * callback sets the overdue flag, the title, a repay-day label, the reminder flag and the account
 * list. openRemind forwards a url as a push event through the base class.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.account.book.quanzi.personal.discovery.model.DiscoveryAccount;
import com.account.book.quanzi.personal.discovery.model.DiscoveryRepayRemind;
import com.account.book.quanzi.utils.DateUtils;

public class DiscoveryRepayRemindVM extends DiscoveryCardVM {
    public final ObservableField<DiscoveryRepayRemind> remind = new ObservableField<>();
    public final ObservableBoolean overdue = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> dayText = new ObservableField<>();
    public final ObservableBoolean reminderVisible = new ObservableBoolean();
    public final ObservableList<DiscoveryAccount> accounts = new ObservableArrayList<>();

    public DiscoveryRepayRemindVM(Context context) {
        super(context);
        remind.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DiscoveryRepayRemind r = remind.get();
                if (r != null) {
                    // overdue follows the model's closeable field.
                    overdue.set(r.closeable);
                    title.set(r.title);
                    dayText.set(formatRepayDay(r.day));
                    updateReminderFlag(r.day);
                    // Accounts are appended to whatever is already in the list, so binding a
                    // second remind keeps the accounts from the first.
                    accounts.addAll(r.accounts);
                }
            }
        });
    }

    private String formatRepayDay(int day) {
        // For example, day 15 gives 还款日：每月15日.
        return "还款日：每月" + day + "日";
    }

    // Flags the reminder when the repayment day is tomorrow, including the wrap to the 1st
    private void updateReminderFlag(int day) {
        // For example, on the 14th a repayment day of 15 matches. The shown code only ever sets
        // reminderVisible to true and never back to false.
        if (day == DateUtils.getDayOfMonth(System.currentTimeMillis()) + 1) {
            reminderVisible.set(true);
        }
        // When today's day equals getCurrentMonthDays, for example 30 and 30, a repayment day of 1
        // also turns the reminder on.
        if (day == 1 && DateUtils.getDayOfMonth(System.currentTimeMillis()) == DateUtils.getCurrentMonthDays()) {
            reminderVisible.set(true);
        }
    }

    public void bindRemind(DiscoveryRepayRemind data) {
        remind.set(data);
    }

    public void openRemind(String url) {
        // Posts the url as a DiscoveryPushEvent through the base class, without tracking.
        pushEvent(url);
    }
}
