/*
 * Shows the user's books in a RecyclerView as a single-choice list. Each row reuses the account
 * manager item layout with its editing and drag controls hidden, and shows the book's name, type,
 * bill count and a check mark. Tapping a row marks its BookEntity as selected, unmarks the
 * previously selected one and redraws the list. getSelectedEntity then returns the chosen book.
 * The selection is held both in selectedPosition and in each entity's isSelect flag, which
 * bindData reads to pick the check icon.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.personal.activity.ChooseAccountActivity;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.DragItemLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChooseAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index into entities of the chosen book, or -1 until a row has been tapped.
     */
    private int selectedPosition = -1;
    /**
     * The caller's list itself, not a copy; selection flags are written straight into these
     * entities.
     */
    private List<BookEntity> entities;
    private ChooseAccountActivity activity;
    /**
     * Used on every bind to count the bills that belong to a book.
     */
    private ExpenseDAOImpl expenseDAO;

    public ChooseAccountAdapter(List<BookEntity> entities, ChooseAccountActivity activity) {
        this.entities = entities;
        this.activity = activity;
        this.expenseDAO = new ExpenseDAOImpl(activity);
    }

    /**
     * Call only after a row has been tapped, because with selectedPosition still -1 the list
     * lookup throws.
     */
    public BookEntity getSelectedEntity() {
        return entities.get(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.accountmanager_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookEntity bookEntity = entities.get(position);
        ((AccountItemViewHolder) holder).bindData(bookEntity);

        ((AccountItemViewHolder) holder).mDragItemLayout.setOnClickListener(v -> {
            onItemClick(bookEntity, position, v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    final void onItemClick(BookEntity bookEntity, int position, View v) {
        // Tapping an unselected row moves the selection. For example, with row 2 selected, tapping
        // row 5 sets row 5's flag to 1, clears row 2's and stores 5. Tapping the already selected
        // row changes nothing but still redraws.
        if (bookEntity.getIsSelect() == 0) {
            bookEntity.setIsSelect(1);
            if (selectedPosition >= 0) {
                entities.get(selectedPosition).setIsSelect(0);
            }
            selectedPosition = position;
        }
        // A full redraw is needed because both the old and the new row change their check icon.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return entities.size();
    }

    class AccountItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.book_number)
        TextView userCountTextView;
        @BindView(R.id.account_type_img)
        ImageView mAccountTypeImg;
        @BindView(R.id.up_shadow)
        View upShadow;
        @BindView(R.id.left_shadow)
        View leftShadow;
        @BindView(R.id.drag_item_Layout)
        DragItemLayout mDragItemLayout;
        @BindView(R.id.draging)
        ImageView draging;
        @BindView(R.id.delIcon)
        ImageView delIcon;
        @BindView(R.id.editText)
        TextView editText;
        @BindView(R.id.is_new)
        ImageView is_new;
        @BindView(R.id.book_num)
        TextView bookNum;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.book_type)
        TextView bookType;
        @BindView(R.id.view_is_select)
        View view;

        public AccountItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the visibility changes below, since they use the bound
            // fields.
            ButterKnife.bind(AccountItemViewHolder.this, itemView);
            // Hides the editing, drag and member-count parts of the shared layout and shows the
            // bill count and check mark, which turns each item into a plain choice row.
            upShadow.setVisibility(View.GONE);
            leftShadow.setVisibility(View.GONE);
            delIcon.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            draging.setVisibility(View.GONE);
            userCountTextView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            is_new.setVisibility(View.GONE);
            bookNum.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
        }

        public void bindData(Object object) {
            BookEntity bookEntity = (BookEntity) object;
            // The count is read from the database on each bind; for example, 12 bills shows
            // 共有12笔账单.
            bookNum.setText(String.format("共有%d笔账单",expenseDAO.countExpensesByBook(bookEntity.getUuid())));
            bookName.setText(bookEntity.getName());
            if(bookEntity.getIsSelect() == 1){
                ivCheck.setImageResource(R.drawable.single_select);
            }else {
                ivCheck.setImageResource(R.drawable.single_normal);
            }
            String background = bookEntity.getBackground();
            if (background != null) {
                // Built-in backgrounds use a local thumbnail. Other names are loaded by the image
                // loader, and the two shadows are shown around them.
                if (ThumManagerController.hasPersonalThumb(background) || background.startsWith("bb_")) {
                    mAccountTypeImg.setImageResource(ThumManagerController.getPersonalThumb(background));
                } else {
                    CommonImageLoader.getInstance().displayWithHeaderPlaceholder("https://app.example/image/" + background, mAccountTypeImg);
                    upShadow.setVisibility(View.VISIBLE);
                    leftShadow.setVisibility(View.VISIBLE);
                }
            } else {
                mAccountTypeImg.setImageResource(R.drawable.personal_book_type_normal_th);
            }
            // The type label is the type name followed by 账本.
            String bookTypeName = BookTypeController.getBookTypeName(bookEntity.getType());
            bookType.setText(bookTypeName+"账本");
        }
    }
}
