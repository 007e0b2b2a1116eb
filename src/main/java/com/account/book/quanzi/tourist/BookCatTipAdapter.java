/*
 * Shows a list of raw categories as rows with a coloured circular icon and a name. The
 * RecyclerView callbacks delegate to the public createHolder and bindHolder. The list given to the
 * constructor is held by reference and read again at each bind and count.
 */
package com.account.book.quanzi.tourist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.entity.RawCategoryEntity;
import com.account.book.quanzi.views.CircleBackgroundView;

import java.util.List;

public class BookCatTipAdapter extends RecyclerView.Adapter<BookCatTipAdapter.ViewHolder> {
    private Context context;
    private List<RawCategoryEntity> entities;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BookCatTipAdapter(Context context, List<RawCategoryEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters declared on the row's root in
        // the XML.
        return new ViewHolder(View.inflate(context, R.layout.cat_tip_item, null));
    }

    public void bindHolder(ViewHolder holder, int position) {

        RawCategoryEntity entity = this.entities.get(position);
        // The icon resource and the background colour are both looked up by the entity's icon key.
        // The white filter is applied after they are set.
        holder.categoryImg.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(entity.getIcon()));
        holder.categoryImg.setCbvBackground(CategoryColorDAO.getInstance().getColor(entity.getIcon()));
        holder.categoryImg.applyWhiteFilter();
        holder.categoryName.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, so the adapter shows no rows instead of failing.
        return this.entities == null ? 0 : this.entities.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_img)
        CircleBackgroundView categoryImg;
        @BindView(R.id.category_name)
        TextView categoryName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
