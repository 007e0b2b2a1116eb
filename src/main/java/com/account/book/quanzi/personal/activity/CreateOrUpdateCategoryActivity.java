/*
 * Screen for creating or editing a category, either a local one stored through the category DAO or
 * a group one saved remotely. onCreate builds eight icon grids and four color rows. onNewIntent
 * then reads the intent extras, picks create or edit mode, and preselects the matching icon and
 * color. Grid taps and color taps update the shared selection (selectedIcons, selectedIndex,
 * selectedColor) and the preview circle. Commit validates the name and writes either the local
 * category or the group category, while a Handler shows or hides the soft keyboard as icons are
 * tapped or the list is scrolled.
 */
package com.account.book.quanzi.personal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.UpdateCategoryEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.model.DBCategoryModel;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.ExpandableHeightGridView;
import com.account.book.quanzi.personal.views.ObservableScrollView;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.NewKindView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds all state for the form; it is the click listener for cancel and commit and the owner of
 * the grid adapters and listeners below.
 */
public class CreateOrUpdateCategoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.commit)
    TextView mCommit;
    @BindView(R.id.category_img)
    CircleBackgroundView categoryImg;
    @BindView(R.id.category_name)
    EditText mCategoryName;
    @BindView(R.id.lifeGrid)
    ExpandableHeightGridView lifeGrid;
    @BindView(R.id.businessGrid)
    ExpandableHeightGridView businessGrid;
    @BindView(R.id.travelGrid)
    ExpandableHeightGridView travelGrid;
    @BindView(R.id.decorateGrid)
    ExpandableHeightGridView decorateGrid;
    @BindView(R.id.marryGrid)
    ExpandableHeightGridView marryGrid;
    @BindView(R.id.schoolyardGrid)
    ExpandableHeightGridView schoolyardGrid;
    @BindView(R.id.incomeGrid)
    ExpandableHeightGridView incomeGrid;
    @BindView(R.id.otherGrid)
    ExpandableHeightGridView otherGrid;
    @BindView(com.account.book.quanzigrowth.R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(com.account.book.quanzigrowth.R.id.view_pager)
    NewKindView viewPager;


    /**
     * One icon id array per grid. The same array object goes to that grid's adapter and click
     * listener, and selection is later recognised by array identity, so these must not be replaced
     * after initGrids.
     */
    private int[] lifeIcons;
    private int[] businessIcons;
    private int[] travelIcons;
    private int[] decorateIcons;
    private int[] marryIcons;
    private int[] schoolyardIcons;
    private int[] incomeIcons;
    private int[] otherIcons;

    private GridAdapter lifeAdapter;
    private GridAdapter businessAdapter;
    private GridAdapter travelAdapter;
    private GridAdapter decorateAdapter;
    private GridAdapter marryAdapter;
    private GridAdapter schoolyardAdapter;
    private GridAdapter incomeAdapter;
    private GridAdapter otherAdapter;

    /**
     * All eight adapters in grid order, so a tap can clear every highlight before marking its own
     * grid.
     */
    private List<GridAdapter> adapters = new ArrayList<>();


    /**
     * Index into selectedIcons; the chosen icon is always read as selectedIcons[selectedIndex] by
     * the preview, the commit and getView. Both must be set before onNewIntent binds the preview,
     * or the array access fails.
     */
    private int selectedIndex;
    private int[] selectedIcons;

    private CategoryDAOImpl categoryDao;
    private BookDAOImpl bookDao;

    private BookEntity book;

    private int categoryType;

    private String bookId;

    /**
     * Set only when editing a local category: taken from the CATEGORY_ID extra and looked up in
     * the local database.
     */
    private String categoryId;
    private CategoryEntity currentCategory;

    /**
     * Group category passed in the "data_id" extra; when non-null the screen works in group mode
     * and commit goes through saveGroupCategory instead of the local DAO.
     */
    private GroupCategory.DataBean groupCategory;

    /**
     * Four color rows of 5, 5, 5 and 1 entries built in initColors. The SelectColor objects are
     * handed to NewKindView, so flipping their selected flags changes what it is given to show.
     */
    private List<List<NewKindView.SelectColor>> colorGroups;

    private NewKindView.SelectColor selectedColor;
    /**
     * Position passed by the caller; a newly created group category gets dataId + 1 as its sort
     * number.
     */
    private  int dataId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_category);
        ButterKnife.bind(this);

        categoryDao = new CategoryDAOImpl(this);
        bookDao = new BookDAOImpl(this);

        mCancel.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        // Grids and colors must exist before onNewIntent runs, since it highlights lifeAdapter,
        // reads lifeIcons and walks colorGroups.
        initGrids();
        initColors();
        // Routes the launching intent through the same setup as a later new intent, so both fill
        // the form the same way.
        onNewIntent(getIntent());
    }

    private void initColors() {
        colorGroups = new ArrayList<>();

        // Each color keeps its hex string with a leading '#'; all start unselected, and
        // selectColorOfCategory or selectColorOfIcon may mark one later.
        List<NewKindView.SelectColor> warmColors=new ArrayList<>();
        warmColors.add(new NewKindView.SelectColor("#FFCE20",false));
        warmColors.add(new NewKindView.SelectColor("#FEBB50",false));
        warmColors.add(new NewKindView.SelectColor("#FF943F",false));
        warmColors.add(new NewKindView.SelectColor("#F7756D",false));
        warmColors.add(new NewKindView.SelectColor("#F76D9C",false));
        colorGroups.add(warmColors);

        List<NewKindView.SelectColor> purpleColors=new ArrayList<>();
        purpleColors.add(new NewKindView.SelectColor("#7672D3",false));
        purpleColors.add(new NewKindView.SelectColor("#9A74DF",false));
        purpleColors.add(new NewKindView.SelectColor("#C07FD6",false));
        purpleColors.add(new NewKindView.SelectColor("#7DA0EA",false));
        purpleColors.add(new NewKindView.SelectColor("#48C0E3",false));
        colorGroups.add(purpleColors);

        List<NewKindView.SelectColor> greenColors=new ArrayList<>();
        greenColors.add(new NewKindView.SelectColor("#84D7E0",false));
        greenColors.add(new NewKindView.SelectColor("#53C5AB",false));
        greenColors.add(new NewKindView.SelectColor("#81CE4C",false));
        greenColors.add(new NewKindView.SelectColor("#D2C79E",false));
        greenColors.add(new NewKindView.SelectColor("#D38C59",false));
        colorGroups.add(greenColors);

        List<NewKindView.SelectColor> reyColors=new ArrayList<>();
        reyColors.add(new NewKindView.SelectColor("#8494A1",false));
        colorGroups.add(reyColors);

        viewPager.setColorData(colorGroups);

        // Tapping a swatch recolors the preview circle and records the swatch so commit can save
        // its hex value.
        viewPager.setOnItemClickListener((position, color) -> {
            categoryImg.setCbvBackground(color.name);
            selectedColor=color;
        });
        // Also records the color NewKindView reports through its first-select callback, so
        // selectedColor can be set without a tap.
        viewPager.setOnFirstSelectListener(color -> {
            selectedColor=color;
            categoryImg.setCbvBackground(selectedColor.name);
        });
    }

    private void initGrids() {
        lifeIcons = categoryDao.getBaseIds();
        businessIcons = categoryDao.getSecondIds();
        travelIcons = categoryDao.getFifthIds();
        decorateIcons = categoryDao.getThirdIds();
        marryIcons = categoryDao.getFourthIds();
        schoolyardIcons = categoryDao.getSixthIds();
        incomeIcons = categoryDao.getIdsExcludingTen();
        otherIcons = categoryDao.getAllIds();

        // Each grid gets an adapter and a GridViewListener over the same array; this order is also
        // the order of the adapters list.
        lifeAdapter = new GridAdapter(lifeIcons);
        adapters.add(lifeAdapter);
        lifeGrid.setAdapter(lifeAdapter);
        lifeGrid.setOnItemClickListener(new GridViewListener(lifeIcons, lifeAdapter));

        businessAdapter = new GridAdapter(businessIcons);
        adapters.add(businessAdapter);
        businessGrid.setAdapter(businessAdapter);
        businessGrid.setOnItemClickListener(new GridViewListener(businessIcons, businessAdapter));

        travelAdapter = new GridAdapter(travelIcons);
        adapters.add(travelAdapter);
        travelGrid.setAdapter(travelAdapter);
        travelGrid.setOnItemClickListener(new GridViewListener(travelIcons, travelAdapter));

        decorateAdapter = new GridAdapter(decorateIcons);
        adapters.add(decorateAdapter);
        decorateGrid.setAdapter(decorateAdapter);
        decorateGrid.setOnItemClickListener(new GridViewListener(decorateIcons, decorateAdapter));

        marryAdapter = new GridAdapter(marryIcons);
        adapters.add(marryAdapter);
        marryGrid.setAdapter(marryAdapter);
        marryGrid.setOnItemClickListener(new GridViewListener(marryIcons, marryAdapter));

        schoolyardAdapter = new GridAdapter(schoolyardIcons);
        adapters.add(schoolyardAdapter);
        schoolyardGrid.setAdapter(schoolyardAdapter);
        schoolyardGrid.setOnItemClickListener(new GridViewListener(schoolyardIcons, schoolyardAdapter));

        incomeAdapter = new GridAdapter(incomeIcons);
        adapters.add(incomeAdapter);
        incomeGrid.setAdapter(incomeAdapter);
        incomeGrid.setOnItemClickListener(new GridViewListener(incomeIcons, incomeAdapter));

        otherAdapter = new GridAdapter(otherIcons);
        adapters.add(otherAdapter);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(new GridViewListener(otherIcons, otherAdapter));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing int extras default to 0, so without data_id_extra a new group category is sorted
        // at 1.
        dataId = intent.getIntExtra("data_id_extra", 0);
        groupCategory = (GroupCategory.DataBean) intent.getSerializableExtra("data_id");
        bookId = intent.getStringExtra("BOOK_ID");
        categoryId = intent.getStringExtra("CATEGORY_ID");
        // With an empty or missing CATEGORY_ID no lookup happens and currentCategory keeps its
        // previous value, which is null on the first intent.
        if (!TextUtils.isEmpty(categoryId)) {
            currentCategory = categoryDao.getCategoryById(categoryId);
        }
        book = bookDao.getBookById(bookId);
        categoryType = intent.getIntExtra("CATEGORY_TYPE", 0);

        // Group data DAO fetched through getSystemService by a custom name; when it and its
        // current data exist, their category list is kept for the duplicate-name check in
        // saveGroupCategory.
        cachedGroupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        if (cachedGroupDataDao != null) {
            if (cachedGroupDataDao.getCurrentData() != null) {
                groupCategories = cachedGroupDataDao.getCurrentData().categories;
            }
        }


        // A group category whose uuid equals Constants.noneId means create, any other uuid means
        // edit; without a group category, a local category found by id means edit.
        if (groupCategory != null) {
            if (Constants.noneId.equals(groupCategory.getCategoryUuid())) {
                mTitle.setText("新建类别");
                // A new group category starts on the first icon of the first grid, highlighted.
                selectedIndex = 0;
                selectedIcons = lifeIcons;
                lifeAdapter.setHighlighted(true);
            } else {
                mTitle.setText("编辑");
                mCategoryName.setText(groupCategory.getCategoryName());
                // Editing: find the stored icon among the grids, then mark the swatch matching the
                // stored color.
                selectIconPosition();
                selectColorOfCategory();
            }
        } else {
            if (currentCategory != null) {
                mTitle.setText("编辑");
                mCategoryName.setText(currentCategory.getName());
                selectIconPosition();
                // The preview takes the category's stored color, while the swatch marked below
                // comes from the color CategoryColorDAO gives for the selected icon.
                categoryImg.setCbvBackground(currentCategory.getCategoryColor());
                selectColorOfIcon();
            } else {
                selectedIndex = 0;
                selectedIcons = lifeIcons;
                lifeAdapter.setHighlighted(true);
                // categoryType 1 selects one title and any other value the second; the same value
                // adds 10000 to the sort number on commit.
                if (categoryType == 1) {
                    mTitle.setText("新增收入类别");
                } else {
                    mTitle.setText("新增支出类别");
                }
            }
        }
        // A prefilled name enables commit at once; for a new category the field is empty and
        // commit stays disabled until text is typed.
        if (!TextUtils.isEmpty(mCategoryName.getText().toString().trim())) {
            mCommit.setSelected(true);
        }

        // Each branch above sets selectedIcons and selectedIndex, which this binding needs.
        CategoryColorUtils.bindIconName(categoryImg, "" + selectedIcons[selectedIndex]);
        // An edited group category's own color is applied after the icon is bound.
        if (groupCategory != null && !Constants.noneId.equals(groupCategory.getCategoryUuid())) {
            categoryImg.setCbvBackground(groupCategory.getCategoryColor());
        }


        mCategoryName.setFocusable(true);
        mCategoryName.requestFocus();
        mCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables commit, including only spaces; onClick checks the
                // name again on press.
                if (editable.toString().length() > 0) {
                    mCommit.setSelected(true);
                } else {
                    mCommit.setSelected(false);
                }
            }
        });

        // hide the keyboard while the icon list is scrolled
        mScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            Message.obtain(keyboardHandler, 2).sendToTarget();
        });
        // Looks up the group matching bookId; saveAndFinish writes the updated category list back
        // through this DAO.
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        groupData = groupDataDao.findGroupDataByGroupId(bookId);

    }

    /**
     * Marks the swatch whose hex string contains the group category's color and unmarks the rest.
     * Because contains is used, a value stored without '#' still matches, e.g. "F7756D" matches
     * "#F7756D". With no match every swatch is unmarked and selectedColor keeps its old value; an
     * empty color leaves the flags untouched.
     */
    private void selectColorOfCategory() {
        String color = groupCategory.getCategoryColor();
        if (!TextUtils.isEmpty(color)) {
            for (int i = 0; i < colorGroups.size(); i++) {
                List<NewKindView.SelectColor> colorList = colorGroups.get(i);
                for (int j = 0; j < colorList.size(); j++) {
                    if (colorList.get(j).name.contains(color)) {
                        colorList.get(j).selected = true;
                        selectedColor = colorList.get(j);
                    } else {
                        colorList.get(j).selected = false;
                    }
                }
            }

        }
    }

    /**
     * Same marking as selectColorOfCategory, but the color comes from CategoryColorDAO for the
     * selected icon id, so it must run after selectIconPosition.
     */
    private void selectColorOfIcon() {
        String color = CategoryColorDAO.getInstance().getColor("" + selectedIcons[selectedIndex]);
        if (!TextUtils.isEmpty(color)) {
            for (int i = 0; i < colorGroups.size(); i++) {
                List<NewKindView.SelectColor> colorList = colorGroups.get(i);
                for (int j = 0; j < colorList.size(); j++) {
                    if (colorList.get(j).name.contains(color)) {
                        colorList.get(j).selected = true;
                        selectedColor = colorList.get(j);
                    } else {
                        colorList.get(j).selected = false;
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.commit:
                // Commit does nothing until the name field has enabled it.
                if (!mCommit.isSelected()) return;
                // The default color keeps its '#'; a chosen swatch is cut to its six hex digits,
                // e.g. "#48C0E3" becomes "48C0E3". substring(1, 7) expects the '#RRGGBB' form used
                // in initColors.
                String colorString = "#FFCE20";
                if (selectedColor!=null&&!TextUtils.isEmpty(selectedColor.name)){
                    colorString = selectedColor.name.substring(1, 7);
                }
                // Tracking runs before validation, so it is recorded even when the name is then
                // rejected.
                ZhugeApiManager.zhugeTrack(this, "212_更多_记账类别管理", "类别名称", "" + selectedIcons[selectedIndex]);
                String catgoryName = mCategoryName.getText().toString();
                if (TextUtils.isEmpty(catgoryName)) {
                    showToast("请填写分类名称");
                    return;
                }
                // The limit counts Java chars: four pass, a fifth is refused.
                if (catgoryName.length() > 4) {
                    showToast("名称不能超过4个字哦");
                    return;
                }

                // Group mode returns here; saveGroupCategory closes the screen itself after the
                // remote save succeeds.
                if (groupCategory != null) {
                    saveGroupCategory(colorString,catgoryName);
                    return;
                }

                // Next sort number for a new local category: existing count plus one, shifted by
                // 10000 for type 1. For example, 5 income categories give 10006 and 5 of another
                // type give 6. It is computed for edits too, but only the add below uses it.
                int currentNumOfCategory = categoryDao.getCategories(bookId, categoryType).size() + 1;
                if (categoryType == 1) {
                    currentNumOfCategory += 10000;
                }
                if (currentCategory != null) {
                    currentCategory.setIcon("" + selectedIcons[selectedIndex]);
                    currentCategory.setCategoryColor(colorString);
                    // A changed name is saved through DBCategoryModel and an unchanged one through
                    // categoryDao; both carry the icon and color set above.
                    if (!catgoryName.equals(currentCategory.getName())){
                        currentCategory.setName(catgoryName);
                        DBCategoryModel.create(this).updateCategory(currentCategory);
                    }else {
                        categoryDao.updateCategory(currentCategory);
                    }
                } else {
                    categoryDao.addCategoryWithColor(catgoryName, book.getUuid(),
                            categoryType, currentNumOfCategory, "" + selectedIcons[selectedIndex],colorString);
                }

                // Local saves notify listeners by event and finish without setting a result.
                EventBus.getDefault().post(new UpdateCategoryEvent());
                finish();
                break;
        }
    }

    /**
     * Category list copied from the cached group data in onNewIntent; null when that data was
     * unavailable.
     */
    GroupDataDAO cachedGroupDataDao;
    ArrayList<GroupCategory.DataBean> groupCategories;

    @SuppressLint("WrongConstant")
    private void saveGroupCategory(String color, String catgoryName) {
        // Duplicate names are checked only when creating (uuid equals Constants.noneId) and only
        // against the cached list; edits and a null or empty list skip the check.
        if (Constants.noneId.equals(groupCategory.getCategoryUuid()) && groupCategories != null && groupCategories.size() > 0) {
            for (GroupCategory.DataBean dataBean : groupCategories) {
                if (catgoryName.equals(dataBean.getCategoryName())) {
                    ToastUtils.showToast("已经有同名的类别了");
                    return;
                }
            }
        }

        groupCategory.setCategoryName(catgoryName);
        groupCategory.setCategoryColor(color);
        groupCategory.setCategoryIcon(selectedIcons[selectedIndex]);
        // A new category gets a uuid of bookId, '_' and a random UUID, belongs to bookId and is
        // sorted at dataId + 1. isNewCategory tells saveAndFinish whether to append or update.
        if (Constants.noneId.equals(groupCategory.getCategoryUuid())) {
            groupCategory.setCategoryUuid(bookId+"_"+UUID.randomUUID().toString());
            groupCategory.setGroupId(bookId);
            groupCategory.setSortNumber(dataId+1);
            isNewCategory = true;
        } else {
            isNewCategory = false;
        }

        // Saving is asynchronous; only onSuccess leads to saveAndFinish, which closes the screen.
        AppUtil.saveCategory(this, groupCategory, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((DefaultResponse) o);
            }

            public void handleResponse(DefaultResponse response) {
                saveAndFinish();
            }
        });

    }


    /**
     * Set by saveGroupCategory before each save and read by saveAndFinish.
     */
    boolean isNewCategory = true;
    private void saveAndFinish() {
        // Brings the locally cached group data in line with the saved category. An edit copies
        // icon, name and color onto the first entry with the same uuid, and a new category is
        // appended. When the DAO, group data or list is missing, the cache is skipped but the
        // result is still set.
        if (groupDataDao != null && groupData != null && groupData.categories != null) {
            if (!isNewCategory) {
                for (int i = 0; i < groupData.categories.size(); i++) {
                    if (groupCategory.getCategoryUuid().equals(groupData.categories.get(i).getCategoryUuid())) {
                        groupData.categories.get(i).setCategoryIcon(groupCategory.getCategoryIcon());
                        groupData.categories.get(i).setCategoryName(groupCategory.getCategoryName());
                        groupData.categories.get(i).setCategoryColor(groupCategory.getCategoryColor());
                        break;
                    }
                }
            } else {
                groupData.categories.add(groupCategory);
            }
            // Persists the changed group data through the DAO.
            groupDataDao.updateGroupDataMainThread(groupData);

        }
        // Group saves report RESULT_OK to the caller instead of posting UpdateCategoryEvent.
        setResult(RESULT_OK);
        finish();
    }

    GroupDataDAO groupDataDao;
    GroupDetailResponse.GroupData groupData;

    /**
     * Searches the grids in fixed order (life, business, travel, decorate, marry, schoolyard,
     * income, other) and selects the first array holding the stored icon, highlighting only that
     * adapter. If no array holds it, the first icon of lifeIcons is selected with no highlight.
     */
    private void selectIconPosition() {
        selectedIndex = indexOfIcon(lifeIcons);
        if (selectedIndex != -1) {
            selectedIcons = lifeIcons;
            lifeAdapter.setHighlighted(true);
        } else {
            selectedIndex = indexOfIcon(businessIcons);
            if (selectedIndex != -1) {
                selectedIcons = businessIcons;
                businessAdapter.setHighlighted(true);
            } else {
                selectedIndex = indexOfIcon(travelIcons);
                if (selectedIndex != -1) {
                    selectedIcons = travelIcons;
                    travelAdapter.setHighlighted(true);
                } else {
                    selectedIndex = indexOfIcon(decorateIcons);
                    if (selectedIndex != -1) {
                        selectedIcons = decorateIcons;
                        decorateAdapter.setHighlighted(true);
                    } else {
                        selectedIndex = indexOfIcon(marryIcons);
                        if (selectedIndex != -1) {
                            selectedIcons = marryIcons;
                            marryAdapter.setHighlighted(true);
                        } else {
                            selectedIndex = indexOfIcon(schoolyardIcons);
                            if (selectedIndex != -1) {
                                selectedIcons = schoolyardIcons;
                                schoolyardAdapter.setHighlighted(true);
                            } else {
                                selectedIndex = indexOfIcon(incomeIcons);
                                if (selectedIndex != -1) {
                                    selectedIcons = incomeIcons;
                                    incomeAdapter.setHighlighted(true);
                                } else {
                                    selectedIndex = indexOfIcon(otherIcons);
                                    if (selectedIndex != -1) {
                                        selectedIcons = otherIcons;
                                        otherAdapter.setHighlighted(true);
                                    } else {
                                        selectedIndex = 0;
                                        selectedIcons = lifeIcons;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored icon's position in icons, or -1, including for an empty array.
     * currentCategory is checked before groupCategory. The local icon is a string parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException, while the group icon
     * is compared as an int.
     */
    private int indexOfIcon(int[] icons) {
        if (currentCategory != null && icons.length > 0) {
            for (int i = 0; i < icons.length; i++)
                if (icons[i] == Integer.parseInt(currentCategory.getIcon())) {
                    return i;
                }
        } else if (groupCategory != null && icons.length > 0) {
            for (int i = 0; i < icons.length; i++)
                if (icons[i] == groupCategory.getCategoryIcon()) {
                    return i;
                }
        }
        return -1;
    }

    /**
     * Bound to one grid; it keeps that grid's array and adapter so a tap can move the shared
     * selection there.
     */
    class GridViewListener implements AdapterView.OnItemClickListener {
        private int[] icons;
        private GridAdapter adapter;

        public GridViewListener(int[] icons, GridAdapter adapter) {
            this.icons = icons;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // For example, tapping position 3 of the business grid sets selectedIcons to
            // businessIcons and selectedIndex to 3.
            selectedIndex = position;
            selectedIcons = icons;
            categoryImg.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource("" + icons[position]));
            categoryImg.applyWhiteFilter();
            // Keeps the chosen color when one exists, otherwise the light grey used for unselected
            // cells.
            if (selectedColor!=null) {
                categoryImg.setCbvBackground(selectedColor.name);
            }else{
                categoryImg.setCbvBackground("#F6F6F6");
            }
            // Reopens the keyboard only after a scroll has hidden it.
            if (!keyboardVisible)
                Message.obtain(keyboardHandler, 1, null).sendToTarget();

            // Clears and redraws every grid, then highlights this one; after the loop the name
            // adapter again refers to this listener's own field.
            for (GridAdapter adapter : adapters) {
                adapter.setHighlighted(false);
                adapter.notifyDataSetChanged();
            }
            adapter.setHighlighted(true);
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * Starts true; keyboardHandler updates it and GridViewListener reads it.
     */
    private boolean keyboardVisible = true;

    /**
     * Adapter over one icon array; highlighted says whether this grid holds the current selection,
     * and getView marks only the cell at selectedIndex.
     */
    class GridAdapter extends BaseAdapter {
        private int[] icons;
        private boolean highlighted = false;

        public GridAdapter(int[] icons) {
            this.icons = icons;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int i) {
            return icons[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Cells are inflated once and reused, with a ViewHolder kept in the view's tag.
                view = View.inflate(CreateOrUpdateCategoryActivity.this, R.layout.item_add_category_activity_gridview, null);
                holder = new ViewHolder();
                holder.iconView = (CircleBackgroundView) view.findViewById(R.id.category_img);
                view.setTag(holder);
            }

            holder = (ViewHolder) view.getTag();
            if (holder != null) {
                CategoryColorUtils.bindIconWithGreyBackground(holder.iconView, "" + icons[i]);
            }

            // icons == selectedIcons compares array identity, so only the adapter owning the
            // selected array draws the dark highlight; every other cell gets the light grey
            // background.
            if (highlighted && icons == selectedIcons && selectedIndex == i) {
                holder.iconView.setCbvBackground("#AAAAAA");
                holder.iconView.applyWhiteFilter();
            } else {
                holder.iconView.setCbvBackground("#F6F6F6");
            }

            return view;
        }
    }

    /**
     * Caches the cell's icon view so getView avoids repeated findViewById calls.
     */
    final class ViewHolder {
        CircleBackgroundView iconView;

        private ViewHolder() {
        }
    }

    // what 1 shows the soft keyboard, what 2 hides it
    private Handler keyboardHandler = new Handler() {
        // The no-argument Handler runs on the looper of the thread that built the activity, so
        // keyboard changes happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (msg.what) {
                case 1:
                    mCategoryName.requestFocus();
                    // The field is focused first so the keyboard opens for it.
                    imm.showSoftInput(mCategoryName, 0);
                    keyboardVisible = true;
                    break;
                case 2:
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding uses the name field's window token.
                    imm1.hideSoftInputFromWindow(mCategoryName.getWindowToken(), 0);
                    keyboardVisible = false;
                    break;
            }
        }

    };
}
