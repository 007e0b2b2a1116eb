package com.account.book.quanzi.personal.record.templates.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.TouchHelper.ItemTouchHelperAdapter;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.TemplatesPresenter;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows expense templates in a RecyclerView for editing, with a delete icon on each row and drag
 * reordering through ItemTouchHelperAdapter. onCreateViewHolder always builds a MyHolder, and
 * bindView fills it from the entity at that position, using CategoryDAOImpl for the icon and the
 * presenter for the cost. Both a drag and a delete tap are reported to the presenter. The local
 * list changes only on a move or a full replacement. The presenter must be set before rows bind or
 * move, since it is called without a null check.
 */
public class TemplatesManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private List<TemplatesEntity> mTemplatesEntityList = new ArrayList<>();
    private TemplatesPresenter mTemplatesPresenter;
    private CategoryDAOImpl dao;

    /**
     * The context is used only to build the category DAO and is not kept.
     */
    public TemplatesManagerAdapter(Context context) {
        this.dao = new CategoryDAOImpl(context);
    }

    @Override
    public int getItemCount() {
        return mTemplatesEntityList.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns MyHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((MyHolder) holder).bindView(mTemplatesEntityList.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take the
        // RecyclerView's layout params while leaving the attaching to the RecyclerView.
        MyHolder holder = new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.templates_manager_item, viewGroup, false));
        return holder;
    }

    /**
     * A swipe dismissal changes nothing here: the list, the screen and the presenter are all left
     * as they were.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Example: with rows [A, B, C], moving 0 to 2 removes A to get [B, C], then inserts it at 2 to
     * give [B, C, A], and the presenter receives (0, 2).
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The row moves in mTemplatesEntityList and on screen, and the
        // presenter records the from and to positions.
        mTemplatesEntityList.add(toPosition, mTemplatesEntityList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        mTemplatesPresenter.addUpdateTemplates(fromPosition, toPosition);
        return false;
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row; a null list throws at
     * addAll after the old rows are cleared.
     */
    public void setTemplatesEntityList(List<TemplatesEntity> list) {
        mTemplatesEntityList.clear();
        mTemplatesEntityList.addAll(list);
        notifyDataSetChanged();
    }

    public void setTemplatesPresenter(TemplatesPresenter presenter) {
        this.mTemplatesPresenter = presenter;
    }

    /**
     * Holds the views of one row, which onCreateViewHolder creates and bindView refills each time
     * the row is reused.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.category_img)
        CircleBackgroundView mCategoryImg;
        @InjectView(R.id.category_name)
        TextView mCategoryName;
        @InjectView(R.id.cost)
        TextView mCost;
        @InjectView(R.id.del_icon)
        ImageView mDel;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The same steps as the list row: name, category icon from the DAO, and cost text and
         * background from the presenter.
         */
        public void bindView(final TemplatesEntity templatesEntity) {
            mCategoryName.setText(templatesEntity.getCategoryName());
            CategoryColorUtils.bindCategoryView(dao,mCategoryImg, templatesEntity.getCategoryUuid());
            mCost.setText(mTemplatesPresenter.getCostStr(templatesEntity));
            mCost.setBackgroundResource(mTemplatesPresenter.getCostBackground(templatesEntity));

            // Tapping the icon only reports the entity to the presenter; this adapter does not
            // remove it from mTemplatesEntityList or notify any change.
            mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTemplatesPresenter.addDeleteTemplate(templatesEntity);
                }
            });
        }
    }

}
