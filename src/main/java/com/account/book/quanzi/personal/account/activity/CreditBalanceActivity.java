/*
 * Edits a credit account's balance, quota and remaining amount through data binding.
 * CreditBalanceVM holds the values, each of the three inputs forwards the user's edits to it, and
 * save() commits them. onCreate() must create the view model before bindInputs() and
 * onNewIntent(), since both call into it. The account id arrives in the ACCOUNT_ID extra of the
 * starting intent or any later intent.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityCreditBalanceBinding;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.account.viewmodel.CreditBalanceVM;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Predicate;

import org.greenrobot.eventbus.EventBus;

public class CreditBalanceActivity extends BaseActivity{
    /**
     * Set from the latest intent; null if that intent carries no ACCOUNT_ID extra.
     */
    private String accountId;

    private final String simpleName = getClass().getSimpleName();

    private CreditBalanceVM viewModel;

    private ActivityCreditBalanceBinding binding;

    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_credit_balance);
        viewModel=new CreditBalanceVM(this);
        binding.setViewModel(viewModel);
        binding.setActivity(CreditBalanceActivity.this);
        bindInputs();
        // Passing the starting intent through onNewIntent() means the first launch and a reused
        // activity both load the account through the same code.
        onNewIntent(getIntent());
    }


    private void bindInputs(){
        // Each stream reads the field's text after every change and drops it unless that field has
        // focus. Only text typed into the field the user is editing reaches the view model; text
        // that changes in a field without focus is ignored, so one field's update cannot feed back
        // through another.
        RxTextView.afterTextChangeEvents(binding.balanceInput).map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) s -> binding.balanceInput.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        applyFirstInput((String)o);
                    }

                    private void applyFirstInput(String s){
                        viewModel.onBalanceChanged(s);
                    }

                });

        RxTextView.afterTextChangeEvents(binding.quotaInput).map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) s -> binding.quotaInput.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object value) {
                        applySecondInput((String)value);
                    }

                    private void applySecondInput(String s){
                        viewModel.onQuotaChanged(s);
                    }
                });

        RxTextView.afterTextChangeEvents(binding.remainingInput).map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.view().getText().toString())
                .filter((Predicate<String>) s -> binding.remainingInput.hasFocus())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        applyThirdInput((String)o);
                    }

                    private void applyThirdInput(String s){
                        viewModel.onRemainingChanged(s);
                    }

                });
    }

    //保存
    public void save(){
        // Saving goes ahead only when the quota is a number other than zero; for "0", isZero stops
        // it and the toast asks for a quota. Double.valueOf runs only after isNumber accepts the
        // text, because && stops early.
        String s = binding.quotaInput.getText().toString();
        if (DecimalFormatUtil.isNumber(s) && !DecimalFormatUtil.isZero(Double.valueOf(s))) {
            // Disabling the button before saving keeps a second tap from saving again while the
            // screen is closing.
            binding.saveButton.setClickable(false);
            viewModel.saveChanges();
            // Posted once saveChanges() has been called, telling EventBus subscribers that the
            // account changed.
            EventBus.getDefault().post(new UpdateAccountEvent());
            finish();
        } else {
            Toast.makeText(this, "请输入额度", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android also calls this when a new intent is delivered to an existing instance, so the
        // loaded account follows the most recent ACCOUNT_ID.
        accountId=intent.getStringExtra("ACCOUNT_ID");
        viewModel.loadAccount(accountId);
    }
}
