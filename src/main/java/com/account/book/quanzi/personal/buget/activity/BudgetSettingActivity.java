/*
 * Drives the screen where a book's monthly budget is configured. It switches between budget mode
 * and fee mode, stores a total budget entered in a dialog, and opens the per-category budget
 * screen. It also lets the user pick the statistics cycle and the day each month starts. The book
 * is loaded from the launching intent's BOOK_ID in onNewIntent, and refreshViews then paints every
 * label from it. Changes to the book go through bookDao.updateBook and are followed by an
 * UpdateBookEvent on the default EventBus. categoryBudgetTotal is recomputed from the book's
 * categories and acts as the lowest total budget saveBudget will store.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.buget.event.BudgetCategoryUpdateEvent;
import com.account.book.quanzi.personal.buget.event.TotalBudgetUpdateEvent;
import com.account.book.quanzi.personal.buget.view.BudgetSettingDialog;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IBookDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdateBalanceRestEvent;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CommonDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class BudgetSettingActivity extends BaseActivity implements SelectMonthFirstDayDialog.MonthFirstDayListener, SlidButton.OnChangedListener {

    @BindView(R.id.bottomLayout)
    View bottomLayout;
    @BindView(R.id.slidingButton)
    SlidButtonLayoutView slidingButton;
    @BindView(R.id.budget)
    TextView mBudgetTextView;
    @BindView(R.id.tv_category_budget)
    TextView mTvCategoryBudget;
    @BindView(R.id.iv_select_budget)
    ImageView ivSelectBudget;
    @BindView(R.id.rl_budget)
    RelativeLayout rlBudget;
    @BindView(R.id.iv_select_fee)
    ImageView ivSelectFee;
    @BindView(R.id.rl_fee)
    RelativeLayout rlFee;
    @BindView(R.id.statistics_cycle)
    SkipContentLayoutView statisticsCycle;
    @BindView(R.id.statistics_start)
    SkipContentLayoutView statisticsStart;
    @BindView(R.id.fl_budget)
    FrameLayout flBudget;
    @BindView(R.id.fl_category_budget)
    FrameLayout flCategoryBudget;

    /**
     * Null when queryBookById finds no book; the null-checking handlers then leave the database
     * untouched.
     */
    private BookEntity book;
    private IBookDAO bookDao;
    private String bookId;
    private int year;
    private int month;
    /**
     * Used only to start a sync after saveBudget writes a new total.
     */
    private DataDAO dataDao = null;
    /**
     * Created on the first tap and kept, so the confirm listener is attached once and the same
     * dialog is shown again later.
     */
    private BudgetSettingDialog budgetDialog;

    /**
     * Sum of the book's non-zero category budgets, set by refreshCategoryBudget; it is the floor
     * applied in saveBudget and is handed to the budget dialog.
     */
    private double categoryBudgetTotal;

    @OnClick({R.id.back})
    void back() {
        finish();
    }

    /**
     * 设置预算
     */
    @OnClick(R.id.fl_budget)
    void setBudget() {
        if (budgetDialog == null) {
            budgetDialog = new BudgetSettingDialog(this);
            // The confirm callback has to return a value, so null is returned once the entered
            // text has been passed to saveBudget.
            budgetDialog.setOnConfirmListener(value -> {
                saveBudget(value);
                return null;
            });
        }
        // A zero budget means none is set, so the dialog is only pre-filled when a real amount
        // exists.
        if (!DecimalFormatUtil.isZero(book.getMonthBudget())) {
            budgetDialog.setMonthBudget(book.getMonthBudget());
        }
        // Hands the dialog the same floor that saveBudget enforces.
        budgetDialog.setCategoryBudgetTotal(categoryBudgetTotal);
        budgetDialog.show();
    }

    @OnClick({R.id.fl_category_budget})
    void clickCategoryBudget() {
        Intent intent = new Intent(this, BudgetCategoryActivity.class);
        // The category screen gets the book id and the current total budget as extras.
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("total_budget", book.getMonthBudget());
        startActivity(intent);
    }

    /**
     * 校验输入的预算金额并保存，不得小于分类预算之和
     */
    public void saveBudget(String value) {
          // Sign characters are rejected before parsing, because parseDouble would accept "-5" as
          // a negative amount. Empty input falls through both branches, so nothing is saved and no
          // message is shown.
          if (value.contains("+") || value.contains("-")) {
              Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
          } else if (!TextUtils.isEmpty(value)) {
               if (DecimalFormatUtil.isValidAmount(Double.parseDouble(value))) {
                   double budget = Double.parseDouble(value);
                   // The total is raised to the category sum when it is lower. For example,
                   // categories summing to 500 and an input of 300 store 500 and show a toast.
                   // With no category budgets the sum is 0, so any valid amount is kept.
                   if (categoryBudgetTotal > 0 && budget < categoryBudgetTotal) {
                       budget = categoryBudgetTotal;
                       Toast.makeText(this, "金额不能小于分类预算之和", Toast.LENGTH_SHORT).show();
                   }
                  // The label, the book row and the sync all receive the amount after the clamp,
                  // not the raw input.
                  mBudgetTextView.setText(DecimalFormatUtil.formatMoney(budget));
                  book.setMonthBudget(budget);
                  bookDao.updateBook(book);
                  mBudgetTextView.setTextColor(Color.BLACK);
                  EventBus.getDefault().post(new UpdateBookEvent());
                  dataDao.startSync();
               } else {
                   showToast("请正确输入金额");
               }
          }
    }

    @Override
    public void OnChanged(boolean checkState) {
        // The switch has the same effect as tapping the budget or fee rows. It is ignored when no
        // book was loaded.
        if (book != null) {
            book.setEnableMonthBudget(checkState);
            setBottomLayoutVisible(book.isEnableMonthBudget());
            bookDao.updateBook(book);
            EventBus.getDefault().post(new UpdateBookEvent());
            if (checkState) {
                ZhugeApiManager.zhugeTrack(this, "213_预算设置_开启");
            } else {
                ZhugeApiManager.zhugeTrack(this, "213_预算设置_关闭");
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden budget section takes up no space.
     */
    private void setBottomLayoutVisible(boolean b) {
        if (b) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_budget_setting);
        // Views must be bound and the EventBus registered before the book is loaded and the labels
        // are painted.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        bookDao = new BookDAOImpl(this);
        dataDao = new DataDAO(this);
        // Calls onNewIntent directly so the launching intent is parsed the same way as a later
        // re-delivered one. Only onCreate follows it with refreshViews.
        onNewIntent(getIntent());
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so bus events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        year = intent.getIntExtra("YEAR", DateUtils.getCurrentYear());
        month = intent.getIntExtra("MONTH", DateUtils.getCurrentMonth());
        // May return null when no book has this id; the screen then shows unset labels.
        book = bookDao.queryBookById(bookId);
    }

    private void refreshViews() {
        // The two check-mark icons work like radio buttons: budget mode shows one and fee mode
        // shows the other.
        if (book != null && book.isEnableMonthBudget()) {
            ivSelectBudget.setVisibility(View.VISIBLE);
            ivSelectFee.setVisibility(View.GONE);
        } else {
            ivSelectBudget.setVisibility(View.GONE);
            ivSelectFee.setVisibility(View.VISIBLE);
        }
        setBottomLayoutVisible(book != null ? book.isEnableMonthBudget() : false);
        refreshMonthBudgetText();
        refreshCategoryBudget();
        // These lines need a stored book, so they are skipped when there is none.
        if (book == null) {
            return;
        }
        statisticsStart.setTextContentStr(book.getMonthDayStr());

        // Stored codes map to labels as follows: 0 is monthly, 1 is all time, 2 is weekly and 3 is
        // yearly. Any other value is shown with the monthly label.
        int balanceReset = book.getBalanceResetType();
        String balanceResetStr = balanceReset == 0 ? "按月统计" : balanceReset == 1 ? "统计全部时间" :
                balanceReset == 2 ? "按周统计" : balanceReset == 3 ? "按年统计" : "按月统计";
        statisticsCycle.setTextContentStr(balanceResetStr);
    }

    /**
     * position is an index into the dialog's item order (week, month, year, all time). It is
     * translated to the stored code used by refreshViews, so position 0 (week) is stored as 2 and
     * position 3 (all time) as 1.
     */
    private void setBalanceResetType(int position){
        int time = 0;
        if (position == 1) {
            time = 0;
        } else if (position == 3) {
            time = 1;
        } else if (position == 0) {
            time = 2;
        } else if (position == 2) {
            time =3;
        }
        book.setBalanceResetType(time);
        bookDao.updateBook(book);
        // Listeners get the new reset code as well as the general book-changed event.
        EventBus.getDefault().post(new UpdateBalanceRestEvent(book.getBalanceResetType()));
        EventBus.getDefault().post(new UpdateBookEvent());
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, whether the screen was left through the back control or
        // otherwise.
        setResult(RESULT_OK);
        super.finish();
    }

    private void refreshMonthBudgetText() {
        // A zero budget is treated as not set and shown in grey with the placeholder label.
        if (book == null || DecimalFormatUtil.isZero(book.getMonthBudget())) {
            mBudgetTextView.setText("未设置");
            mBudgetTextView.setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            mBudgetTextView.setText(DecimalFormatUtil.formatMoney(book.getMonthBudget()));
            mBudgetTextView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Fired when the total budget is changed on the category screen. Values stored here skip the
     * minimum check in saveBudget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalBudgetUpdateEvent event) {
        if (book != null) {
            mBudgetTextView.setText(DecimalFormatUtil.formatMoney(event.getTotalBudget()));
            book.setMonthBudget(event.getTotalBudget());
            // Re-renders from the book, so a zero total from the event replaces the text set just
            // above with the unset label.
            refreshMonthBudgetText();
            bookDao.updateBook(book);
            EventBus.getDefault().post(new UpdateBookEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BudgetCategoryUpdateEvent event) {
        // Recomputes the sum, so both the label and the saveBudget floor follow changes to
        // category budgets.
        refreshCategoryBudget();
    }

    private void refreshCategoryBudget() {
        double total = 0;
        CategoryDAOImpl demo = new CategoryDAOImpl(this);
        // Categories are read fresh from the database on every refresh; values isZero treats as
        // zero are left out of the sum.
        List<CategoryEntity> list = demo.getCategoriesByBook(bookId);
        for (CategoryEntity category: list) {
            if (!DecimalFormatUtil.isZero(category.getBudget())) {
                total += category.getBudget();
            }
        }
        categoryBudgetTotal = total;
        if (DecimalFormatUtil.isZero(total)) {
            mTvCategoryBudget.setText("未设置");
            mTvCategoryBudget.setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            mTvCategoryBudget.setText(DecimalFormatUtil.formatMoney(total));
            mTvCategoryBudget.setTextColor(Color.BLACK);
        }
    }

    @OnClick({R.id.rl_budget, R.id.rl_fee, R.id.statistics_cycle, R.id.statistics_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_budget:
                // The check-mark icons switch even when no book is loaded; only the database write
                // depends on the book.
                if (book != null) {
                    book.setEnableMonthBudget(true);
                    setBottomLayoutVisible(book.isEnableMonthBudget());
                    bookDao.updateBook(book);
                    EventBus.getDefault().post(new UpdateBookEvent());
                    ZhugeApiManager.zhugeTrack(this, "213_预算设置_开启");
                }
                ivSelectBudget.setVisibility(View.VISIBLE);
                ivSelectFee.setVisibility(View.GONE);
                break;
            case R.id.rl_fee:
                if (book != null) {
                    book.setEnableMonthBudget(false);
                    setBottomLayoutVisible(book.isEnableMonthBudget());
                    bookDao.updateBook(book);
                    EventBus.getDefault().post(new UpdateBookEvent());
                    ZhugeApiManager.zhugeTrack(this, "213_预算设置_关闭");
                }
                ivSelectBudget.setVisibility(View.GONE);
                ivSelectFee.setVisibility(View.VISIBLE);
                break;
            case R.id.statistics_cycle:
                // The order of these items defines the positions that setBalanceResetType
                // translates into stored codes.
                final String dialogItems[] = {"按周统计", "按月统计", "按年统计", "统计全部时间"};

                CommonDialog cleadDialog = new CommonDialog(this, dialogItems, CommonDialog.CommonDialogStyle.STYLE_BOTTOM);
                cleadDialog.setItemClickListener(new CommonDialog.ICommonDialogListener() {
                    @Override
                    public void itemClick(int position) {
                        // The chosen label is shown at once, before the new code is written.
                        statisticsCycle.setTextContentStr(dialogItems[position]);
                        setBalanceResetType(position);
                    }
                });

                cleadDialog.show();

                break;
            case R.id.statistics_start:
                showMonthFirstDayDialog();
                break;
        }
    }

    public void showMonthFirstDayDialog() {
        // Opens with the book's current first day. The chosen day comes back through
        // setMonthFirstDay because this activity is the listener.
        SelectMonthFirstDayDialog dialog = new SelectMonthFirstDayDialog(this, book.getMonthFirstDay());
        dialog.setMonthFirstDayListener(this);
        dialog.show();
    }

    @Override
    public void setMonthFirstDay(int day) {
        book.setMonthFirstDay(day);
        bookDao.updateBook(book);
        // The label is re-read from the book after the update, so it uses the book's own
        // formatting of the day.
        statisticsStart.setTextContentStr(book.getMonthDayStr());
        EventBus.getDefault().post(new UpdateBookEvent());
    }
}
