/*
 * Manages the categories of one personal account book for one of two category types (0 and 1,
 * switched by a left/right radio group), showing saved categories in a grid and unused preset
 * categories in a list that adds one with a tap. onCreate reads the book id and type from the
 * intent, and initViews loads the book and wires the grids, the recycler view and the radio group.
 * The rank button or a long press enters edit mode (mode 3), where dragging reorders the shared
 * categories list and delete badges move entries into removedCategories; commit writes ranks and
 * deletions through the category DAO, while cancel reloads from the database. Both grid adapters
 * and the recycler adapter read the activity's categories and presetCategories fields directly, so
 * each change to those lists is followed by a notify call. An UpdateCategoryEvent on the EventBus,
 * which this activity also posts, reloads the saved categories.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateCategoryEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.calendar.WrapContentHeightGridView;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.entity.RawCategoryEntity;
import com.account.book.quanzi.personal.manager.GridAutofitLayoutManager;
import com.account.book.quanzi.personal.views.CategorySelectTypeDialog;
import com.account.book.quanzi.personal.views.DragGridView;
import com.account.book.quanzi.personal.views.ObservableScrollView;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.ViewUtils;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人记账本:分类管理
 */

public class CategoryManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomRadioGroup.CustomRadioGroupListener {
    @BindView(R.id.back)
    public View mBack;
    @BindView(com.account.book.quanzi.R.id.cancel)
    public View mCancel;
    @BindView(com.account.book.quanzi.R.id.title_name)
    public TextView mTitleView;
    @BindView(com.account.book.quanzi.R.id.rank)
    public View mRankView;
    @BindView(com.account.book.quanzi.R.id.commit)
    public View mCommitView;
    @BindView(com.account.book.quanzi.R.id.income_expense)
    public CustomRadioGroup mCustomRadioGroup;
    @BindView(com.account.book.quanzi.R.id.dragGridView)
    public DragGridView mDragGridView;
    @BindView(com.account.book.quanzi.R.id.gridView)
    public WrapContentHeightGridView mGridView;
    // Set by the AndroidAnnotations subclass from its own layout.
    View addCategoryButton;
    @BindView(com.account.book.quanzi.R.id.tv_type)
    TextView mTvType;
    /**
     * 2:正常模式
     * 3:编辑模式
     */
    private int mode = 2;
    /**
     * Two instances of the same adapter over the shared categories list: one backs the drag grid
     * shown in edit mode, the other the plain grid inside the scroll view.
     */
    private MyAdapter dragAdapter = null;
    private MyAdapter gridAdapter = null;
    private CategoryDAOImpl categoryDao = null;
    private DataDAO dataDao = null;
    private BookDAOImpl bookDao = null;
    /**
     * Saved categories of the current book and type, in display order. reloadCategories replaces
     * the list and drag swaps reorder it in place; on commit an entry's index becomes its rank.
     */
    private List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
    /**
     * Categories deleted in edit mode but not yet saved; commit marks each with data status 1, and
     * cancel clears the list.
     */
    private List<CategoryEntity> removedCategories = null;
    private String bookId = null;
    /**
     * Either 0 or 1; 0 goes with the right radio button and 1 with the left. It is passed to every
     * category query and to the edit screen.
     */
    private int categoryType = 0;
    /**
     * Presets whose names are not already used by a saved category, always ending with one add
     * entry that is drawn as the manual-add button.
     */
    private List<RawCategoryEntity> presetCategories = new ArrayList<RawCategoryEntity>();
    private MyRecyclerViewAdapter recyclerAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set to true just before the first button is checked, and set back to false by the first
     * checked callback.
     */
    private boolean radioInitializing = false;
    @BindView(com.account.book.quanzi.R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @BindView(com.account.book.quanzi.R.id.iv_anim)
    ImageView mIvAnim;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    /**
     * Start position of the flying icon in root-layout coordinates (screen position with the
     * status bar height subtracted from y), recorded when a preset is tapped and used by
     * animateIcon as the origin.
     */
    private int animStartX;
    private int animStartY;
    /**
     * True while the icon flies to the grid; preset taps are ignored until the animation ends.
     */
    private boolean animating;
    /**
     * Starts as the stored book's type and can be replaced in memory by the type dialog; it
     * selects which preset set refreshPresetList loads.
     */
    private int bookType;
    private CategorySelectTypeDialog selectTypeDialog;
    /**
     * True only when the preferences flag has never been set, so the first-item reminder popup
     * appears once per preferences store.
     */
    private boolean showRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_personal_category_manager);
        ButterKnife.bind(this);
        // This value is always overwritten by onNewIntent two steps later, which sets categoryType
        // from the intent extra (default 0).
        categoryType = getAppPreferences().getInt("EXPENSE_TYPE" + bookId, 0);
        categoryDao = new CategoryDAOImpl(this);
        bookDao = new BookDAOImpl(this);
        // The DataDAO found here is the one commit uses to start a sync.
        dataDao= (DataDAO) getSystemService("com.account.book.quanzi.mDao.personaldatadao");
        removedCategories = new ArrayList<CategoryEntity>();
        // Reads BOOK_ID and CATEGORY_TYPE from the launching intent; initViews below
        // depends on bookId being set by this call.
        onNewIntent(getIntent());
        // Paired with unregister in onDestroy. EventBus's default posting mode delivers events
        // synchronously on the posting thread, so a post from this activity reloads categories
        // before the post call returns.
        EventBus.getDefault().register( this);

        SharedPreferences sp=SharedPreferencesUtils.getInstance(this).getSharedPreferences();

        // The flag is written as soon as it is first read, so later launches skip the reminder
        // even when the popup never appeared.
        if(!sp.getBoolean("hasShowCategoryRemind",false)){
            showRemind=true;
            sp.edit().putBoolean("hasShowCategoryRemind",true).apply();
        }else{
            showRemind=false;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this);
    }

    @Subscribe
    public void onEvent(UpdateCategoryEvent event){
        // Depends on the adapters created in setupGridViews, because reloadCategories notifies
        // both of them.
        reloadCategories();
    }


    /**
     * What 1 toggles the soft keyboard and what 2 refreshes both grids. Delete badges send what 2,
     * so the refresh runs on a later pass of the main looper instead of inside the click listener.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 显示输入法
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 2:
                    dragAdapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void setupGridViews() {
        // Collections.swap exchanges the two entries rather than moving one: with [A, B, C], a
        // change from 0 to 2 gives [C, B, A]. The swap happens only when both indexes are in
        // range, but both grids refresh either way.
        this.mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                if (categories.size() > from && categories.size() > to) {
                    Collections.swap(categories, from, to);
                }
                dragAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick() {
                MyLog.verbose("CategoryManagerActivity", "onLongClick");
                // Enters edit mode like rank(), but it only switches the title, the radio group,
                // the commit and rank views and the mode; cancel, back, the type selector and the
                // grid swap are left as they are.
                if (mode == 2) {
                    mCommitView.setVisibility(View.VISIBLE);
                    mRankView.setVisibility(View.INVISIBLE);
                    mTitleView.setVisibility(View.VISIBLE);
                    mCustomRadioGroup.setVisibility(View.INVISIBLE);
                    mode = 3;
                    dragAdapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
        // Both grids share one click handler, which indexes categories by position; this works
        // because both adapters show the same list in the same order.
        mDragGridView.setOnItemClickListener(this);
        mGridView.setOnItemClickListener(this);

        dragAdapter = new MyAdapter();
        gridAdapter = new MyAdapter();
        mDragGridView.setAdapter(dragAdapter);
        mGridView.setAdapter(gridAdapter);
    }


    /**
     * Type 0 checks the right button and any other value checks the left, matching
     * checkedRightButton, which sets 0, and checkedLeftButton, which sets 1.
     */
    private void setupRadioGroup() {
        radioInitializing = true;
        this.mCustomRadioGroup.setCustomRadioGroupListener(this);
        if (categoryType == 0) {
            this.mCustomRadioGroup.checkRightButton();
        } else {
            this.mCustomRadioGroup.checkLeftButton();

        }
    }

    public void initViews() {
        BookEntity book = bookDao.getBookById(bookId);
        // When the book cannot be found, none of the grids, the recycler view or the radio group
        // is set up, and the adapter fields stay null.
        if (book != null) {
            bookType = book.getType();
            mTvType.setText(BookTypeController.getBookTypeName(bookType) + "账本分类");

            mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    rank();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            setupGridViews();
            setupRecyclerView();
            setupRadioGroup();
        }

    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new GridAutofitLayoutManager(this, DisplayUtil.dpToPx(this, 62.0f)));
        recyclerAdapter = new MyRecyclerViewAdapter();


        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(recyclerAdapter);
        // Nested scrolling is off, so the recycler view does not take part in nested scrolling
        // with the enclosing scroll view around it.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the reminder is placed only after the first
                // layout, once the first preset item has a position on screen.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(showRemind){
                    View view = mRecyclerView.getChildAt(0);

                    int[] location1 = new int[2];
                    View imgView = view.findViewById(com.account.book.quanzi.R.id.category_img);
                    imgView.getLocationOnScreen(location1);

                    int[] location = new int[2];
                    View nameView = view.findViewById(com.account.book.quanzi.R.id.category_name);
                    nameView.getLocationOnScreen(location);

                    PopupWindow popupWindow = new PopupWindow();
                    CategoryManagerActivity activity = CategoryManagerActivity.this;
                    ViewGroup popview = (ViewGroup) View.inflate(activity, com.account.book.quanzi.R.layout.popwindow_category_remind, null);
                    popupWindow.setContentView(popview);
                    popupWindow.setBackgroundDrawable(null);
                    popupWindow.setOutsideTouchable(true);

                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Offsets the popup from the icon's left edge by half the icon width minus 15
                    // dp; for example, a 120 px icon at density 3 gives 60 - 45 = 15 px.
                    int offsetX = (imgView.getWidth() / 2) - DisplayUtil.dpToPx(activity, 15.0f);

                    // Window-relative y where the popup would start below the name label: the
                    // name's screen y, minus the status bar, plus the name height and 2.5 dp. For
                    // example, 1800 - 75 + 60 + 8 = 1793.
                    int popviewTop = (location[1]) - DisplayUtil.getStatusBarHeight(activity) + nameView.getHeight() + DisplayUtil.dpToPx(activity, 2.5f);
                    int[] offsets = ViewUtils.measureView(popview);
                    // When the measured popup fits below that point it drops under the icon;
                    // otherwise, if the icon itself is on screen, it shows above the icon. When
                    // neither holds, no popup appears. With the example top of 1793, a popup
                    // height of 200 and a screen height of 1920, 1993 does not fit, so the popup
                    // goes above.
                    if (popviewTop + offsets[1] < ScreenShotUtils.getScreenHeight(activity)) {
                        popupWindow.showAsDropDown(imgView, offsetX, nameView.getHeight() + DisplayUtil.dpToPx(activity, 7.5f));
                    } else if (location1[1] < ScreenShotUtils.getScreenHeight(activity)) {
                        // The above-icon layout hides the popup's first child and shows its third.
                        popview.getChildAt(0).setVisibility(View.GONE);
                        popview.getChildAt(2).setVisibility(View.VISIBLE);
                        // showAsDropDown measures y from the anchor's bottom, so subtracting the
                        // icon height, 5 dp and the popup height places the popup's bottom 5 dp
                        // above the icon's top.
                        popupWindow.showAsDropDown(imgView, offsetX, -imgView.getHeight() - DisplayUtil.dpToPx(activity, 5.0f)-offsets[1]);
                    }
                }
            }
        });
    }

    /**
     * Drops each preset whose name equals (case-sensitive) the name of any saved category, by a
     * nested scan, and then appends an entity flagged as add. For example, saved [Food] and
     * presets [Food, Taxi] give [Taxi, add]. The result is never empty.
     */
    private List<RawCategoryEntity> filterPresets(List<CategoryEntity> categories, List<RawCategoryEntity> presets) {
        List<RawCategoryEntity> presetCategories = new ArrayList<RawCategoryEntity>();
        for (RawCategoryEntity en : presets) {
            boolean replicate = false;
            for (CategoryEntity en2 : categories) {
                if (en2.getName().equals(en.getName())) {
                    //过滤重复
                    replicate = true;
                    break;
                }
            }
            if (!replicate) {
                presetCategories.add(en);
            }
        }
        RawCategoryEntity entity = new RawCategoryEntity();
        entity.setAdd(true);
        presetCategories.add(entity);
        return presetCategories;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        categoryType = intent.getIntExtra("CATEGORY_TYPE", 0);
    }

    @Override
    public void checkedLeftButton() {
        categoryType = 1;
        // Categories are reloaded before presets because filterPresets compares against the
        // freshly loaded categories list.
        reloadCategories();
        refreshPresetList();
        if (radioInitializing) {
            radioInitializing = false;
        }
    }

    @Override
    public void checkoutMiddleButton() {

    }

    @Override
    public void checkoutMiddleButton2() {

    }

    @Override
    public void checkedRightButton() {
        categoryType = 0;
        reloadCategories();
        refreshPresetList();
        if (radioInitializing) {
            radioInitializing = false;
        }
    }

    private void refreshPresetList() {
        // Presets come from bookType, which the dialog may have changed, rather than from the
        // stored book, so the list can show presets for another book type.
        presetCategories = filterPresets(categories, categoryDao.getRawCategoriesWithExtras(bookType, categoryType));
        recyclerAdapter.notifyDataSetChanged();
    }

    private void reloadCategories() {
        // Replaces the list object. The adapters read the field on every call, so they pick up the
        // new list once notified.
        categories = categoryDao.getCategories(bookId, categoryType);
        dragAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        // Starts a sync on a new DataDAO built from the application context, separate from the
        // dataDao field that commit uses.
        new DataDAO(getApplicationContext()).startSync();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(this, CreateOrUpdateCategoryActivity.class);
        in.putExtra("BOOK_ID", bookId);
        in.putExtra("CATEGORY_TYPE", this.categoryType);
        // Passing CATEGORY_ID opens the screen on an existing category; onAddCategoryClick sends
        // the same extras without it.
        in.putExtra("CATEGORY_ID", this.categories.get(position).getUuid());
        startActivityWithAnim(in, true);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @OnClick(R.id.back)
    public void back() {
        this.finish();
    }

    /**
     * Opens the new-category screen (the "手动添加" preset item and the subclass's add button).
     */
    void onAddCategoryClick() {
        Intent in = new Intent(this, CreateOrUpdateCategoryActivity.class);
        in.putExtra("BOOK_ID", bookId);
        in.putExtra("CATEGORY_TYPE", categoryType);
        startActivityWithAnim(in, true);
    }

    @OnClick(R.id.commit)
    public void commit() {
        mCommitView.setVisibility(View.INVISIBLE);
        mRankView.setVisibility(View.VISIBLE);
        mode = 2;
        // Each entry's rank becomes its list index, so the dragged order is what gets saved. For
        // [C, B, A], C gets rank 0 and A gets rank 2.
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity entity = categories.get(i);
            entity.setRank(i);
            categoryDao.updateCategory(entity);
        }

        for (int i = 0; i < removedCategories.size(); i++) {
            CategoryEntity entity = removedCategories.get(i);
            // Deleted categories are not removed from the database; they are updated with data
            // status 1.
            entity.setDataStatus(1);
            categoryDao.updateCategory(entity);
        }
        dragAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        dataDao.startSync();
        mTitleView.setVisibility(View.INVISIBLE);
        mCustomRadioGroup.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);

        mLlSelectType.setVisibility(View.VISIBLE);

        exitDragMode();

        // Because delivery is synchronous, onEvent reloads categories from the database before
        // refreshPresetList filters presets against them.
        EventBus.getDefault().post(new UpdateCategoryEvent());
        refreshPresetList();
    }

    @OnClick(R.id.rank)
    public void rank() {
        // Switches to mode 3. The adapters are notified only when they exist, because they are
        // created only after the book is found in initViews.
        mCommitView.setVisibility(View.VISIBLE);
        mRankView.setVisibility(View.INVISIBLE);
        mode = 3;
        if (dragAdapter != null) dragAdapter.notifyDataSetChanged();
        if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
        mTitleView.setVisibility(View.VISIBLE);
        mCustomRadioGroup.setVisibility(View.INVISIBLE);
        mCancel.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.INVISIBLE);

        mLlSelectType.setVisibility(View.INVISIBLE);
        enterDragMode();


    }

    /**
     * Hides the scroll view with the plain grid and the presets and shows the drag grid in its
     * place.
     */
    private void enterDragMode() {
        int scrollY = mScrollView.getScrollY();
        int scrollX = mScrollView.getScrollX();
        mScrollView.setVisibility(View.INVISIBLE);
        mDragGridView.setVisibility(View.VISIBLE);
    }

    private void exitDragMode() {
        int scrollY = mDragGridView.getScrollY();
        int scrollX = mDragGridView.getScrollX();
        mDragGridView.setVisibility(View.GONE);

        mScrollView.setVisibility(View.VISIBLE);
        // Copies the drag grid's scroll offsets onto the restored scroll view.
        mScrollView.scrollTo(scrollX, scrollY);
    }


    @OnClick(R.id.cancel)
    public void cancel() {
        mCommitView.setVisibility(View.INVISIBLE);
        mRankView.setVisibility(View.VISIBLE);
        dragAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        mBack.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.INVISIBLE);
        mTitleView.setVisibility(View.INVISIBLE);
        mCustomRadioGroup.setVisibility(View.VISIBLE);
        mode = 2;
        removedCategories.clear();
        reloadCategories();

        mLlSelectType.setVisibility(View.VISIBLE);

        exitDragMode();

    }

    @OnClick(R.id.ll_select_type)
    void selectType() {
        // The dialog is built once and reused. Its initial selection is the stored book's type, or
        // 0 when the book is missing.
        if (selectTypeDialog == null) {
            selectTypeDialog = new CategorySelectTypeDialog(this);
            BookEntity en = bookDao.getBookById(bookId);
            selectTypeDialog.setSelectedType(en != null ? en.getType() : 0);
            selectTypeDialog.setListener(new CategorySelectTypeDialog.SelectTypeDialogListener() {
                @Override
                public void onCommit(int selectedType) {
                    // Only the in-memory bookType and the heading change here; nothing in this
                    // listener writes the choice to the book.
                    bookType = selectedType;
                    mTvType.setText(BookTypeController.getBookTypeName(bookType) + "账本分类");
                    refreshPresetList();
                    ZhugeApiManager.zhugeTrack(getBaseContext(),"3.1_记账类别_账本类别分类");
                }
            });

        }
        selectTypeDialog.show();

    }

    /**
     * Binds presetCategories, using the same item layout as the saved-category grids.
     */
    class MyRecyclerViewAdapter extends RecyclerView.Adapter {
        private MyRecyclerViewAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createItemHolder(parent, viewType);
        }

        public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(CategoryManagerActivity.this, com.account.book.quanzi.R.layout.personal_category_manager_grid_item, null);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        public void bindItem(ViewHolder holder, int position) {
            final RawCategoryEntity category = presetCategories.get(position);
            // The trailing add entry gets the manual-add label and drawable. Presets never show a
            // delete badge.
            if (!category.isAdd()) {
                holder.nameView.setText(category.getName());
                CategoryColorUtils.bindIconName(holder.iconView, category.getIcon());
            } else {
                holder.nameView.setText("手动添加");
                holder.iconView.setBgResId(com.account.book.quanzi.R.drawable.category_manager_add);
            }
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    if (category.isAdd()) {
                        onAddCategoryClick();
                    } else {
                        if(animating){
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                            return;
                        }
                        //创建一个类别
                        String categoryName = category.getName();
                        // The new rank is the current saved count plus one, plus 10000 for type 1.
                        // For example, 7 saved type-0 categories give 8, and 7 saved type-1
                        // categories give 10008.
                        int currentRank = categoryDao.getCategories(bookId, categoryType).size() + 1;
                        if (categoryType == 1) {
                            currentRank += 10000;
                        }
                        int categoryRank = currentRank;
                        categoryDao.addCategory(categoryName, bookDao.getBookById(bookId).getUuid(), categoryType, categoryRank, category.getIcon());

                        // Registered before the event is posted so that it catches the grid's next
                        // layout after the reload. The grid's last child is then taken as the new
                        // category; it is hidden until the flying icon reaches it.
                        mGridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                mGridView.removeOnLayoutChangeListener(this);
                                View lastItem = mGridView.getChildAt(mGridView.getChildCount() - 1);
                                lastItem.setVisibility(View.INVISIBLE);

                                int[] endLocation = new int[2];
                                View imgView = lastItem.findViewById(com.account.book.quanzi.R.id.category_img);
                                imgView.getLocationOnScreen(endLocation);

                                // Subtracts the status bar height so the end point uses the same
                                // coordinate basis as animStartY.
                                animateIcon(endLocation[0], endLocation[1] - DisplayUtil.getStatusBarHeight(CategoryManagerActivity.this),lastItem);
                            }
                        });



                        EventBus.getDefault().post(new UpdateCategoryEvent());

                        int[] location = new int[2];
                        // The preset's index in the list is used as the child index of its view in
                        // the recycler view; the floating icon is placed over that view's icon
                        // with layout margins.
                        View view = mRecyclerView.getChildAt(presetCategories.indexOf(category));
                        View imgView = view.findViewById(com.account.book.quanzi.R.id.category_img);
                        imgView.getLocationOnScreen(location);
                        MyLog.verbose("CategoryManagerActivity", "location x: " + location[0] + ",y: " + location[1]);
                        mIvAnim.setVisibility(View.VISIBLE);
                        mIvAnim.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResource(category.getIcon()));
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvAnim.getLayoutParams();
                        params.setMargins(location[0], location[1] - DisplayUtil.getStatusBarHeight(CategoryManagerActivity.this), 0, 0);
                        animStartX=location[0];
                        animStartY=location[1] - DisplayUtil.getStatusBarHeight(CategoryManagerActivity.this);
                        mIvAnim.setLayoutParams(params);

                        // Both indexOf calls run before the remove; if the entry were removed
                        // first, indexOf would return -1.
                        recyclerAdapter.notifyItemRemoved(presetCategories.indexOf(category));
                        presetCategories.remove(category);
                        ZhugeApiManager.zhugeTrack(getBaseContext(),"3.1_记账类别_点选预设");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presetCategories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView deleteView;
            CircleBackgroundView iconView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.nameView= (TextView) itemView.findViewById(com.account.book.quanzi.R.id.category_name);
                this.deleteView= (ImageView) itemView.findViewById(com.account.book.quanzi.R.id.delete);
                this.iconView= (CircleBackgroundView) itemView.findViewById(com.account.book.quanzi.R.id.category_img);
            }

        }
    }

    /**
     * Moves the floating icon by the difference between the end and start points over 500 ms. For
     * example, start (100, 900) and end (400, 300) give a translation of (300, -600). When the
     * animation ends, the floating icon is hidden and the real grid item is shown.
     */
    private void animateIcon(int endx, int endy,final View view) {
        animating=true;
        TranslateAnimation anim = new TranslateAnimation(0, endx - animStartX, 0, endy - animStartY);
        anim.setDuration(500);

        mIvAnim.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating=false;
                mIvAnim.setVisibility(View.INVISIBLE);

                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Reads the activity's categories field on every call, so swaps, deletions and reloads appear
     * after a notify.
     */
    class MyAdapter extends BaseAdapter {
        private MyAdapter() {
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CategoryEntity entity = categories.get(position);
            if (convertView == null) {
                // A recycled view is reused as is; its child views are looked up again on every
                // bind.
                convertView = View.inflate(CategoryManagerActivity.this, com.account.book.quanzi.R.layout.personal_category_manager_grid_item, null);
            }
            TextView nameView = (TextView) convertView.findViewById(com.account.book.quanzi.R.id.category_name);
            nameView.setText(entity.getName());
            ImageView deleteView = (ImageView) convertView.findViewById(com.account.book.quanzi.R.id.delete);
            CircleBackgroundView iconView = (CircleBackgroundView) convertView.findViewById(com.account.book.quanzi.R.id.category_img);
            CategoryColorUtils.bindCategoryEntity(iconView, entity);
            // Mode 2 hides the delete badge; any other mode shows it.
            if (mode == 2) {
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    // The listener captures the position from bind time; the size check keeps a
                    // stale position from indexing past the end after earlier deletions. A delete
                    // only moves the entry into removedCategories, and nothing is saved until
                    // commit.
                    if (categories.size() > position) {
                        CategoryEntity entity = categories.get(position);
                        if (entity != null) {
                            removedCategories.add(entity);
                            categories.remove(position);
                            Message.obtain(uiHandler, 2, null).sendToTarget();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
            return convertView;
        }
    }
}
