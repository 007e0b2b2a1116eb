/*
 * A compound view for entering one record: it inflates an amount field, a selected-category icon
 * and label, and a grid of categories into itself, then binds them with ButterKnife. The host
 * injects the book id, the money type, the category list, the currency and a separate keyboard
 * view through setters before the user interacts. Tapping a grid cell either selects that category
 * or opens the category manager. A vertical drag over the layout shows or hides the keyboard view.
 * Registered listeners hear about each amount edit and each category selection.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.personal.activity.CategoryManagerActivity;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.adapter.PersonalAccountRecordAdapter;
import com.account.book.quanzi.personal.calendar.WrapContentHeightGridView;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SpringAnimationInterpolar;
import com.account.book.quanzi.views.AutoAdjustSizeKeyBoardEditText;
import com.account.book.quanzi.views.CircleBackgroundView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecordLayout extends LinearLayout {

    /**
     * These bound fields are null until ButterKnife.bind runs in the constructor, so nothing may
     * touch them before then.
     */
    @BindView(R.id.cost)
    AutoAdjustSizeKeyBoardEditText mCostText;
    @BindView(R.id.categoryImg)
    CircleBackgroundView mCategoryImg;
    @BindView(R.id.categoryText)
    TextView mCategoryText;
    @BindView(R.id.gridView)
    WrapContentHeightGridView mGridView;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    /**
     * Raw screen Y from the last ACTION_DOWN and the latest ACTION_MOVE, compared in
     * onInterceptTouchEvent to find the drag direction.
     */
    private float downY = 0f;
    private float currentY = 0f;
    /**
     * Plain int markers for drag direction; scrollDirection holds one of them.
     */
    private int scrollUp = 1;
    private int scrollDown = 2;
    private int scrollDirection = scrollUp;

    /**
     * bookId and type go as extras to the category manager; type 0 or 1 also picks the analytics
     * event in setSelectCategory.
     */
    private String bookId;
    private int type;// 资金类型，支出或收入

    private CategoryEntity selectedCategory;

    private List<CategoryEntity> categories = null;
    /**
     * One adapter serves for the view's whole life; setCategories attaches it and swaps its data.
     */
    private PersonalAccountRecordAdapter adapter = new PersonalAccountRecordAdapter();

    private OnChangeFastTagListener fastTagListener;
    private OnCostTextChangeListener costTextChangeListener;
    private Currency currency;
    /**
     * For a non-CNY currency the field shows the symbol plus "0" while setCurText keeps the bare
     * number; for CNY the current text is left as it is.
     */
    public void setCurrency(Currency currency){
        this.currency = currency;
        if(!"CNY".equals(currency.getCode())){
            mCostText.setText(currency.getSymbol()+"0");
            mCostText.setCurText("0");
        }
    }

    /**
     * For example, a code of USD with symbol "$" and foreignCost 12.5 shows "$12.5" and stores
     * "12.5". A null or CNY currency shows defCost with no symbol, and Java prints 12.0 as "12.0".
     */
    public void setDefCost(Currency c, double defCost, double foreignCost) {
        currency = c;
        if(currency != null && !"CNY".equals(c.getCode())){
            mCostText.setText(currency.getSymbol()+ foreignCost);
            mCostText.setCurText(""+ foreignCost);
        }else{
            mCostText.setText("" + defCost);
            mCostText.setCurText(""+ defCost);
        }
    }

    /**
     * Called from afterTextChanged, so it fires after every edit to the amount field, including
     * ones made by the setters here.
     */
    public interface OnCostTextChangeListener{
        public void onCostTextChange();
    }
    public void setOnCostTextChangeListener(OnCostTextChangeListener listener){
        this.costTextChangeListener = listener;
    }

    public RecordLayout(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated with this view as its attached root. bind must follow the inflate
     * because it looks the ids up in that hierarchy, and setupListeners must follow bind because
     * it uses mGridView and mCostText.
     */
    public RecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_record_layout, this, true);

        // Bind all views with ButterKnife
        ButterKnife.bind(this);

        setupListeners();
    }

    public void focusCostText(){
        mCostText.requestFocus();
    }


    /**
     * Only afterTextChanged forwards anything; the other two callbacks are empty.
     */
    public void setupListeners() {
        setupItemClickListener();
        mCostText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read on each change, so it may be registered after construction.
                if(costTextChangeListener!=null){
                    costTextChangeListener.onCostTextChange();
                }
            }
        });
    }

    /**
     * The list is kept by reference, so positions in onCategoryItemClick index the same list the
     * adapter shows.
     */
    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
        mGridView.setAdapter(adapter);
        adapter.setCategories(this.categories);
        adapter.notifyDataSetChanged();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The amount goes through DecimalFormatUtil rather than plain string concatenation, and the
     * keyboard view's rate is reset if one was injected.
     */
    public void setCost(double cost) {
        mCostText.setText(DecimalFormatUtil.formatAmount(cost));
        if (keyboardRateView != null) {
            keyboardRateView.resetRate();
        }
    }

    private void setupItemClickListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The click is handled first, then reported to the Sensors analytics SDK.
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCategoryItemClick(parent, view, position, id);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    // The item after the last category opens the category manager
    final void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id){
        MyLog.debug("RecordLayout", "setOnItemClickListener");
        // With 8 categories, positions 0 to 7 select a category and position 8 opens the manager;
        // any higher position does nothing.
        if (position == categories.size()) {
            Intent intent = new Intent(getContext(), CategoryManagerActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("CATEGORY_TYPE", type);
            ((BaseActivity) getContext()).startActivityWithAnim(intent, true);
        } else if (position < categories.size()) {
            setSelectCategory(categories.get(position));

            // Picking a category brings the keyboard view up if it is not already visible.
            if(keyboardRateView.getVisibility()!= View.VISIBLE){
                keyboardRateView.show();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MyLog.verbose(RecordLayout.class.getSimpleName(), "ACTION_DOWN");
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                MyLog.verbose(RecordLayout.class.getSimpleName(), "ACTION_MOVE");
                currentY = ev.getRawY();
                MyLog.verbose(RecordLayout.class.getSimpleName(), "lastY:" + downY + "currentY:" + currentY);
                // A positive difference means the finger moved down the screen.
                if (currentY - downY > 0) {
                    scrollDirection = scrollDown;
                } else {
                    scrollDirection = scrollUp;
                }
                // The drag must exceed 5 pixels. From a down at 300, a move to 310 shows the
                // keyboard with the current amount, while a move to 290 hides it.
                if (Math.abs(currentY - downY) > 5) {
                    if (scrollDirection == scrollDown) {
                        keyboardRateView.showWithText(mCostText, mCostText.getText().toString());
                    } else {
                        if (Math.abs(downY - currentY) > 5) {
                            if (currentY > 0) {
                                keyboardRateView.hide();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public CategoryEntity getCategoryEntity() {
        return selectedCategory;
    }

    /**
     * The label, the analytics event, the icon colours, a pop-in animation, the adapter's
     * highlight and the fast-tag listener are updated in that order. A type other than 0 or 1
     * sends no event.
     */
    public void setSelectCategory(CategoryEntity selectCategory) {
        this.selectedCategory = selectCategory;
        mCategoryText.setText(selectedCategory.getName());
        if(type == 0){ //支出类型
            SensorsApiManager.sensorsTrack("qz_tally_expense_category",new String[]{"qz_expense_category"},new String[]{selectCategory.getName()});
        }

        if(type == 1){ //收入类型
            SensorsApiManager.sensorsTrack("qz_tally_income_category",new String[]{"qz_income_category"},new String[]{selectCategory.getName()});
        }
        CategoryColorUtils.bindCategoryEntity(mCategoryImg, selectedCategory);

        // Scales from 10% to full size about the icon's centre, with a spring interpolator over
        // 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new SpringAnimationInterpolar());

        mCategoryImg.startAnimation(scaleAnimation);
        adapter.setSelectedCategory(selectCategory);
        if (fastTagListener != null) {
            fastTagListener.onSelectCategory();
        }
    }

    /**
     * Injected by the host rather than inflated here; setCost, the grid click and the drag
     * handling all call it.
     */
    private CustomKeyboardRateView keyboardRateView;
    public void setCustomKeyboardRateView(CustomKeyboardRateView keyboardRateView) {
        this.keyboardRateView = keyboardRateView;
    }

    /**
     * Called at the end of every setSelectCategory, after the selection is stored.
     */
    public interface OnChangeFastTagListener {
        void onSelectCategory();
    }

    public void setOnChangeFastTagListener(OnChangeFastTagListener fastTagListener) {
        this.fastTagListener = fastTagListener;
    }
}
