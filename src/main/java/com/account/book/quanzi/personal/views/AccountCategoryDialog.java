/*
 * Picker dialog that shows one of a book's two category lists in a grid, with two tabs that switch
 * between the list fetched with type 1 and the list fetched with type 0. categoryType decides
 * which list the grid shows, which tab is highlighted and which pick the commit button hands to
 * the listener. Each list keeps its own remembered index and selected entity, so switching tabs
 * restores the earlier pick. setSelectedCategory and reloadCategories touch only the adapter and
 * the cached lists, so they can be called any time after construction.
 */
package com.account.book.quanzi.personal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.CategoryManagerActivity;
import com.account.book.quanzi.personal.adapter.PersonalAccountRecordAdapter;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AccountCategoryDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private String bookId;
    // 1 收入，0 支出
    private int categoryType;
    private CategoryDAOImpl categoryDAO;
    private List<CategoryEntity> innerCategories;
    private List<CategoryEntity> outterCategories;
    private PersonalAccountRecordAdapter adapter;
    /**
     * Remembered grid position for each list, starting at 0; refreshGrid re-highlights the entry
     * at this index when its tab is shown again.
     */
    private int outterIndex = 0, innerIndex = 0;

    private TextView cancelView, commitView, innerView, outterView;
    private GridView categoryGrid;

    /**
     * Current pick for each list, set to the first entry when the list is non-empty; it stays null
     * for an empty list, so commit can pass null to the listener.
     */
    private CategoryEntity selectedOutter, selectedInner;

    public AccountCategoryDialog(Context context, String bookId, int categoryType) {
        super(context, R.style.tips_dialog);
        this.context = context;
        this.bookId = bookId;
        this.categoryType = categoryType;
        // Data loads in the constructor rather than in onCreate, so setSelectedCategory and
        // reloadCategories work before the dialog is first shown.
        initData();
    }

    private void initData() {
        innerIndex = 0;
        outterIndex = 0;
        categoryDAO = new CategoryDAOImpl(context);
        innerCategories = categoryDAO.getCategories(this.bookId, 1);
        outterCategories = categoryDAO.getCategories(this.bookId, 0);
        if (innerCategories.size() > 0) {
            selectedInner = innerCategories.get(innerIndex);
        }
        if (outterCategories.size() > 0) {
            selectedOutter = outterCategories.get(outterIndex);
        }
        // The grid starts on the list of the categoryType that was passed; refreshGrid only
        // swaps lists after a tab click or setSelectedCategory.
        adapter = new PersonalAccountRecordAdapter(categoryType == 1 ? innerCategories : outterCategories);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_category);

        cancelView = (TextView) findViewById(R.id.cancel);
        commitView = (TextView) findViewById(R.id.commit);
        innerView = (TextView) findViewById(R.id.inner);
        outterView = (TextView) findViewById(R.id.outter);
        categoryGrid = (GridView) findViewById(R.id.category_grid);

        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        innerView.setOnClickListener(this);
        outterView.setOnClickListener(this);

        categoryGrid.setAdapter(adapter);
        categoryGrid.setOnItemClickListener(this);
        // A transparent selector hides the grid's own press highlight; the chosen cell is marked
        // through adapter.setSelectedCategory instead.
        categoryGrid.setSelector(new ColorDrawable(0));

        // The type-1 tab is highlighted by default; the branch below swaps the colours for type 0.
        innerView.setTextColor(getContext().getResources().getColor(R.color.color_f5a623));
        outterView.setTextColor(getContext().getResources().getColor(R.color.color_000000));

        // The highlighted tab follows categoryType, as the grid content does.
        if (categoryType == 0) {
            outterView.setTextColor(getContext().getResources().getColor(R.color.color_f5a623));
            innerView.setTextColor(getContext().getResources().getColor(R.color.color_000000));
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.commit:
                // Commit reports the pick of whichever tab is active at that moment, then
                // dismisses even when no listener is set.
                if (listener != null) {
                    if (categoryType == 1) {
                        listener.onSelectedItem(selectedInner);
                    } else {
                        listener.onSelectedItem(selectedOutter);
                    }
                }
                dismiss();
                break;
            case R.id.inner:
                // Switching tab changes categoryType first, so a later commit or item click acts
                // on the newly shown list.
                selectInner();
                innerView.setTextColor(getContext().getResources().getColor(R.color.color_f5a623));
                outterView.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                break;
            case R.id.outter:
                selectOutter();
                innerView.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                outterView.setTextColor(getContext().getResources().getColor(R.color.color_f5a623));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // && binds tighter than ||, so each side pairs a type with its own list size. A position
        // equal to that size, for example position 5 with 5 categories, is one past the last
        // category and opens the category manager with the book id and type.
        if (categoryType == 1 && position == innerCategories.size() ||
                categoryType == 0 && position == outterCategories.size()) {
            Intent intent = new Intent(getContext(), CategoryManagerActivity.class);      // 管理分类
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("CATEGORY_TYPE", categoryType);
            getContext().startActivity(intent);
        } else if (categoryType == 1 && position < innerCategories.size()) {
            // A position inside the list records both the index and the entity, so the highlight
            // survives a tab switch.
            innerIndex = position;
            selectedInner = innerCategories.get(position);
            adapter.setSelectedCategory(selectedInner);
        } else if (categoryType == 0 && position < outterCategories.size()) {
            outterIndex = position;
            selectedOutter = outterCategories.get(position);
            adapter.setSelectedCategory(selectedOutter);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void selectInner() {
        categoryType = 1;
        refreshGrid();
    }

    private void selectOutter() {
        categoryType = 0;
        refreshGrid();
    }

    /**
     * Points the adapter at the active list and re-highlights the remembered index. The highlight
     * is skipped when the index falls outside the list, for example index 3 after a reload left
     * only 2 entries.
     */
    private void refreshGrid() {
        List<CategoryEntity> shows;
        int index = 0;
        if (categoryType == 1) {
            index = innerIndex;
            shows = innerCategories;
        } else {
            index = outterIndex;
            shows = outterCategories;
        }
        adapter.setCategories(shows);
        if (index < shows.size()) {
            adapter.setSelectedCategory(shows.get(index));
        }
    }

    public void setSelectedCategory(CategoryEntity category) {
        // category must be non-null. Its own type overrides the current tab, so passing a type-0
        // category while the type-1 tab is shown switches the grid to the type-0 list.
        categoryType = category.getType();
        if (categoryType == 1) {
            selectedInner = category;
            // The index falls back to 0 when the uuid is not in the list, while selectedInner
            // still holds the entity that was passed.
            innerIndex = indexOfCategory(category, innerCategories);
            selectInner();
        } else {
            selectedOutter = category;
            outterIndex = indexOfCategory(category, outterCategories);
            selectOutter();
        }
    }

    /**
     * Re-queries both lists from the DAO. A list that now has exactly one entry gets its index and
     * pick reset to that entry; for other sizes the old index and selected entity are kept, and
     * refreshGrid decides whether the index still fits.
     */
    public void reloadCategories() {
        innerCategories = categoryDAO.getCategories(this.bookId, 1);
        outterCategories = categoryDAO.getCategories(this.bookId, 0);
        if(innerCategories.size() == 1) {
            innerIndex = 0;
            selectedInner = innerCategories.get(0);
        }

        if(outterCategories.size() == 1) {
            outterIndex = 0;
            selectedOutter = outterCategories.get(0);
        }
        refreshGrid();
    }

    /**
     * Linear scan by uuid where the last match wins and 0 is returned when nothing matches; for
     * example, uuids [a, b, c] give 2 for c and 0 for z.
     */
    private int indexOfCategory(CategoryEntity target, List<CategoryEntity> categories) {
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (target.getUuid().equals(categories.get(i).getUuid())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Receives the committed pick through onSelectedItem; while it is null, commit only dismisses.
     */
    private AccountCategoryListener listener;

    public void setListener(AccountCategoryListener listener) {
        this.listener = listener;
    }

    public interface AccountCategoryListener {
        public void onChangedItem(CategoryEntity item);

        public void onSelectedItem(CategoryEntity item);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first display, so the window layout is set afterwards to
        // span the full screen width in pixels, with height wrapping its content.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //-----定义Dialog布局和参数---------
        int dialogWidth = dm.widthPixels;
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
