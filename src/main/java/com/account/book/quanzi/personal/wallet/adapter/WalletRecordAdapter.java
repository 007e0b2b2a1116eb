/*
 * Supplies list rows for wallet record entries, each row backed by a data-bound layout. The base
 * adapter asks onCreateViewHolder for a holder, which inflates a fresh binding. Each later bind
 * call pushes one entry into that binding, flushes it at once and then hands on to the base
 * holder.
 */
package com.account.book.quanzi.personal.wallet.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.databinding.WalletRecordItemBinding;
import com.account.book.quanzi.personal.wallet.model.WalletRecord;

public class WalletRecordAdapter extends BaseAbsListAdapter {

    private BaseActivity activity;

    public WalletRecordAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Inflates with no parent and without attaching, so placing the row is left to the list.
     */
    public ViewHolder createViewHolder(int viewType) {
        WalletRecordItemBinding walletRecordItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.wallet_record_item, null, false);
        // The holder keeps both the root view and its binding so bind can reach the generated
        // entry setter later.
        return new ViewHolder(walletRecordItemBinding.getRoot(), this, walletRecordItemBinding);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int viewType) {
        return createViewHolder(viewType);
    }

    class ViewHolder extends BaseViewHolder<WalletRecord.DataBean.EntriesBean> {

        private ViewDataBinding binding;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter, WalletRecordItemBinding binding) {
            super(itemView, adapter);
            this.binding = binding;
        }

        @Override
        public void bind(int position, WalletRecord.DataBean.EntriesBean data) {
            WalletRecordItemBinding walletRecordItemBinding = (WalletRecordItemBinding) getBinding();
            walletRecordItemBinding.setEntry(data);
            // Applies the entry to the views now instead of on the next frame, so a reused row
            // does not briefly show the previous entry's values.
            walletRecordItemBinding.executePendingBindings();
            super.bind(position, data);
        }


        /**
         * Returned as the general binding type, which is why bind casts it back to the row's
         * generated class.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
