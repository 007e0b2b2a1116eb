/*
 * Binds the views of the new-account screen to the fields of AccountCompleteActivity2 and wires
 * its two click handlers. inject looks up each required view by id in source through the Finder,
 * casts it to the field's type and assigns it to the target. The commit view and the back view
 * also get debounced click listeners that call back into the activity. reset clears the same
 * fields, so the activity must not touch these views after it runs.
 */
package com.account.book.quanzi.personal.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.DetailEditText;
import com.account.book.quanzi.personal.views.DetailKeyBoardEditText;

/**
 * Generic over T, so one binder serves AccountCompleteActivity2 and any subclass. It assigns the
 * fields directly, so they must stay visible within this package.
 */
public class AccountCompleteActivity2$$ViewInjector<T extends AccountCompleteActivity2>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and castView fails on a view
        // of the wrong type. The description string names the field or method so the failure shows
        // what needed the view.
        View commitView = (View) finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'commit'");
        target.mCommit = ((TextView) finder.castView(commitView, R.id.commit, "field 'mCommit'"));
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double
        // tap normally calls commit() only once.
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.commit();
            }
        });
        target.mEditText = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.hint, "field 'mEditText'"), R.id.hint, "field 'mEditText'"));
        target.mSubHeadIcon = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sub_head_icon, "field 'mSubHeadIcon'"), R.id.sub_head_icon, "field 'mSubHeadIcon'"));
        target.mSubHeadName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.sub_head_name, "field 'mSubHeadName'"), R.id.sub_head_name, "field 'mSubHeadName'"));
        target.scrollView = ((ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'"), R.id.scrollview, "field 'scrollView'"));
        // Container rows are kept as plain View with no cast, because the activity only toggles
        // their visibility.
        target.mHeadLayout = ((View) finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'"));
        target.mAccountTextName = ((DetailEditText) finder.castView((View) finder.findRequiredView(source, R.id.account_text_name, "field 'mAccountTextName'"), R.id.account_text_name, "field 'mAccountTextName'"));
        target.mAccountBalance = ((DetailKeyBoardEditText) finder.castView((View) finder.findRequiredView(source, R.id.balance, "field 'mAccountBalance'"), R.id.balance, "field 'mAccountBalance'"));
        target.mCreditView = ((View) finder.findRequiredView(source, R.id.credit_view, "field 'mCreditView'"));
        target.mCreditLimit = ((DetailKeyBoardEditText) finder.castView((View) finder.findRequiredView(source, R.id.credit_limit, "field 'mCreditLimit'"), R.id.credit_limit, "field 'mCreditLimit'"));
        target.mBankNumberView = ((View) finder.findRequiredView(source, R.id.banknumber_view, "field 'mBankNumberView'"));
        target.mBankNumber = ((DetailEditText) finder.castView((View) finder.findRequiredView(source, R.id.banknumber, "field 'mBankNumber'"), R.id.banknumber, "field 'mBankNumber'"));
        target.mRemark = ((DetailEditText) finder.castView((View) finder.findRequiredView(source, R.id.remark, "field 'mRemark'"), R.id.remark, "field 'mRemark'"));
        target.mKeyboardView = ((CustomKeyboardView) finder.castView((View) finder.findRequiredView(source, R.id.keyboardView, "field 'mKeyboardView'"), R.id.keyboardView, "field 'mKeyboardView'"));
        target.mIvAd = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'"), R.id.iv_ad, "field 'mIvAd'"));
        // The back view goes into no field; only its listener is set, and it finishes the activity
        // through closeActivity.
        View backView = (View) finder.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeActivity();
            }
        });
    }

    /**
     * Only the fields are nulled here, while the listeners stay on the views.
     */
    public void reset(T target) {
        target.mCommit = null;
        target.mEditText = null;
        target.mSubHeadIcon = null;
        target.mSubHeadName = null;
        target.scrollView = null;
        target.mHeadLayout = null;
        target.mAccountTextName = null;
        target.mAccountBalance = null;
        target.mCreditView = null;
        target.mCreditLimit = null;
        target.mBankNumberView = null;
        target.mBankNumber = null;
        target.mRemark = null;
        target.mKeyboardView = null;
        target.mIvAd = null;
    }
}
