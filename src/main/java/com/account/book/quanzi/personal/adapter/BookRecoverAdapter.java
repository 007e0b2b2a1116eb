/*
 * Lists books from the recycle bin and lets the user restore one. Each row is inflated through
 * data binding in createViewHolder, and bind hands the item to the binding, fills in the bill
 * count and wires the restore button. A tap opens a confirmation dialog. Confirming posts a
 * restore request for the book's uuid. On success the row is dropped from the adapter's data, a
 * sync is started and analytics events are sent. The two static binding adapters use the book's
 * background string to decide between a built-in thumbnail and an image loaded by the image
 * loader.
 */
package com.account.book.quanzi.personal.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.BookRecover;
import com.account.book.quanzi.base.BaseAbsListAdapter;
import com.account.book.quanzi.base.BaseViewHolder;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.BookRecoverItemBinding;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.BookRecoverActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.utils.imgloader.CornersTransformation;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 回收站 账本Adapter
 */
public class BookRecoverAdapter extends BaseAbsListAdapter {

    /**
     * Kept as the concrete activity, not just a context, because the restore request needs its
     * loading dialog and the observer takes it as both of its arguments.
     */
    private BookRecoverActivity activity;

    public BookRecoverAdapter(BookRecoverActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int position) {
        // Every row uses the same layout, so the created holder does not depend on the position
        // passed in.
        return createViewHolder(position);
    }

    class ViewHolder extends BaseViewHolder<BookRecover.DataBean> {

        /**
         * Held as the general binding type; bind casts it back to the item binding that
         * createViewHolder supplies.
         */
        private ViewDataBinding binding;

        public ViewHolder(View itemView, BaseAbsListAdapter adapter, BookRecoverItemBinding binding) {
            super(itemView, adapter);
            this.binding = binding;
        }

        @Override
        public void bind(int position, BookRecover.DataBean dataBean) {
            BookRecoverItemBinding itemBinding = (BookRecoverItemBinding) this.getBinding();
            itemBinding.setDataBean(dataBean);
            // Runs the pending bindings at once, so the isVisible and setBackground adapters
            // update this row for the new data bean before it is drawn.
            itemBinding.executePendingBindings();
            // The listener is replaced on every bind, so a recycled row always restores the book
            // it currently shows.
            itemBinding.tvRecover.setOnClickListener(v -> {
                onRecoverClick(dataBean, position, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Written directly rather than through the binding; for example, 3 bills gives 共3笔账单.
            itemBinding.bookNum.setText("共" + dataBean.getExpenseNum() + "笔账单");
            super.bind(position, dataBean);
        }

        final void onRecoverClick(BookRecover.DataBean dataBean, int position, View v) {
            showRecoverDialog(dataBean, position);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public ViewHolder createViewHolder(int position) {
        // Inflated without a parent, so the list assigns the root's layout params when it adds the
        // row.
        BookRecoverItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.book_recover_item, null, false);
        return new ViewHolder(viewDataBinding.getRoot(), this, viewDataBinding);
    }

    private void showRecoverDialog(BookRecover.DataBean dataBean, int pos) {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setDialogTitle("确定要恢复该账本和相关账单数据吗？");
        dialog.setMessageText("恢复后不会影响您的账户数据");
        // The restore request is sent only when the commit listener fires.
        dialog.setCommitListener(() -> recoverBook(dataBean, pos));
        dialog.show();
    }

    private void recoverBook(BookRecover.DataBean dataBean, int pos) {
        // Posts to the recovery path built from the book's uuid while the activity's loading
        // dialog is shown.
        new HttpBuilder("/recovery/expensebook/" + dataBean.getUuid())
                .observePostJsonWithDialog(DefaultResponse.class, activity.getLoadingDialog())
                .subscribe(new BaseObserver<DefaultResponse>(activity, activity) {

                    @Override
                    public void onSuccess(DefaultResponse response) {
                        onRecoverSuccess(response);
                    }

                    public void onRecoverSuccess(DefaultResponse response) {
                        // Removes the row by the position captured at bind time, then redraws the
                        // whole list.
                        BookRecoverAdapter.this.getData().remove(pos);
                        BookRecoverAdapter.this.notifyDataSetChanged();

                        new DataDAO(BookRecoverAdapter.this.mContext).startSync();
                        SensorsApiManager.sensorsTrack("qz_4_2_resume_resume");
                        ZhugeApiManager.zhugeTrack(BookRecoverAdapter.this.activity, "4.2_恢复账本_恢复");
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Failure handling is left entirely to BaseObserver, and the row stays in
                        // the list.
                        super.onFailure(e);
                    }
                });
    }

    @BindingAdapter("isVisible")
    public static void  bindVisibility(View view, BookRecover.DataBean dataBean ) {
        String background = dataBean.getBackground();

        // Hides the view for built-in thumbnails, meaning a known personal thumb or any name
        // starting with bb_. It shows the view for a null background or any other name.
        if (background != null && (ThumManagerController.hasPersonalThumb(background) || background.startsWith("bb_"))){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("setBackground")
    public static void  bindBackground(ImageView imageView, BookRecover.DataBean dataBean ) {
        String background = dataBean.getBackground();

        // Three cases apply. A null background falls back to the default book drawable, and a
        // built-in name maps to a local resource. Anything else is loaded by the image loader,
        // with 10 passed for rounding the right-hand corners.
        if (background != null){
            if (ThumManagerController.hasPersonalThumb(background) || background.startsWith("bb_")){
                int thumb = ThumManagerController.getPersonalThumb(background);
                imageView.setImageResource(thumb);
            }else {
                CommonImageLoader.getInstance().displayWithCorners(background,imageView,10, CornersTransformation.CornerType.RIGHT);
            }
        }else {
            imageView.setImageResource(R.drawable.personal_book_type_normal_th);
        }
    }

}
