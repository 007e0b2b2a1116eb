/*
 * Settings screen for a single book chosen by the BOOK_ID extra: it shows the book name, a
 * four-column grid of members, a push toggle, the current statistics period and rows that open
 * other screens for the same book. onNewIntent loads the book and fills the views, loadMembers
 * builds the grid, and onClick routes each row to its screen with the book id. Edits made here go
 * through saveBook, which stores the book, posts UpdateBookEvent and starts a sync. The activity
 * is registered with EventBus from onCreate to onDestroy, and onEvent reloads book so the
 * in-memory copy follows the stored one.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.ExportActivity;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.personal.adapter.BookDetailMemAdapter;
import com.account.book.quanzi.personal.buget.activity.BudgetSettingActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.periodTallyBook.PeriodAccountActivity;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener,
    SelectMonthFirstDayDialog.MonthFirstDayListener {

  private SkipContentLayoutView updateBookItem;
  /**
   * Id of the shown book, taken from the BOOK_ID extra; every DAO query and every launched screen
   * here uses it.
   */
  private String bookId = null;
  private BookDAOImpl bookDao = null;
  private MemberDAOImpl memberDao = null;
  private DataDAO dataDao = null;
  private RecyclerView membersView;
  private TextView bookNameView = null;
  private View backView = null;
  private View categoryManageItem = null;
  private View periodItem = null;
  private SkipContentLayoutView budgetItem = null;
  private SlidButtonLayoutView pushSwitch;
  private SkipContentLayoutView deleteItem ;
  private View toEmailItem = null;
  private SkipContentLayoutView inEmailItem = null;
  /**
   * Loaded in onNewIntent and replaced by onEvent and by onActivityResult for the budget screen;
   * it is null when getBookById finds nothing, which the label code checks for.
   */
  private BookEntity book = null;

  private SkipContentLayoutView qrcodeItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_book_detail);
    dataDao = new DataDAO(this);
    bookDao = new BookDAOImpl(this);
    memberDao = new MemberDAOImpl(this);

    bookNameView = (TextView) findViewById(R.id.book_name);
    membersView = (RecyclerView) findViewById(R.id.rcv_members);
    // The back view's id comes from the com.account.book.quanzigrowth R class, and the first case
    // in onClick matches that same id.
    backView = findViewById(com.account.book.quanzigrowth.R.id.back);
    backView.setOnClickListener(this);
    updateBookItem = (SkipContentLayoutView) findViewById(R.id.update_book);
    updateBookItem.setOnClickListener(this);
    pushSwitch = (SlidButtonLayoutView) findViewById(R.id.enablePush);
    budgetItem = (SkipContentLayoutView) findViewById(R.id.budget);
    // The delete-record row is only wired to the shared listener and not kept in a field.
    findViewById(R.id.bill_delete_record).setOnClickListener(this);

    periodItem = findViewById(R.id.period);

    budgetItem.setOnClickListener(this);

    periodItem.setOnClickListener(this);
    categoryManageItem = findViewById(R.id.category_manage);
    categoryManageItem.setOnClickListener(this);
    deleteItem = (SkipContentLayoutView) findViewById(R.id.delete);
    toEmailItem = findViewById(R.id.to_email);
    toEmailItem.setOnClickListener(this);
    inEmailItem = (SkipContentLayoutView) findViewById(R.id.in_email);
    inEmailItem.setOnClickListener(this);
    inEmailItem.setTextContentStr("支持导入支付宝账单");
    deleteItem.setOnClickListener(this);
    findViewById(R.id.account_remind).setOnClickListener(this);
    qrcodeItem = (SkipContentLayoutView) findViewById(R.id.qrcode_layout);
    qrcodeItem.setOnClickListener(this);
    // Fills bookId and book before loadMembers runs, since the member query needs the id.
    onNewIntent(getIntent());

    // Registered after the first load, so onEvent only ever reloads a book that onNewIntent has
    // already chosen.
    EventBus.getDefault().register(this);
    loadMembers();
  }

  private void loadMembers() {
    membersView.setLayoutManager(new GridLayoutManager(this, 4));
    MemberDAOImpl memberDaoImpl = new MemberDAOImpl(this);
    //最多只显示15个头像

    List<MemberEntity> list = memberDaoImpl.getMembersByBook(bookId);
    // thisMember is the logged-in user's membership in this book; it can be null and is passed to
    // the adapter as it is.
    MemberEntity thisMember = memberDaoImpl.getMemberById(bookId, getLoginInfo().id);
    // With role 1 and more than 14 members, the user's own entry is taken out and at most 14 are
    // kept; otherwise at most 15. Example: role 1 with 20 members: List.remove drops the entry
    // that MemberEntity's equals matches to an entity holding only the login id, then the first 14
    // remain. Any other role with 20 members keeps 15. Role 1 with exactly 15 members also ends at
    // 14.
    if(thisMember != null && thisMember.getRole() == 1 && list.size()>14){
      MemberEntity me = new MemberEntity();
      me.setUserId(getLoginInfo().id);
      list.remove(me);
      // subList returns a view backed by the list, so the adapter gets a window onto it rather
      // than a copy.
      list = list.subList(0,14);
    } else if (list.size() > 15) {
      list = list.subList(0,15);
    }
    BookDetailMemAdapter adapter = new BookDetailMemAdapter(list, this, thisMember, bookId);
    membersView.setAdapter(adapter);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Reads the intent that is passed in, so a BOOK_ID arriving here replaces the shown book and
    // everything below is refreshed for it.
    bookId = intent.getStringExtra("BOOK_ID");
    book = bookDao.getBookById(bookId);
    refreshPushSwitch();
    MemberEntity member = memberDao.getMemberById(bookId, getLoginInfo().id);
    // The QR-code row is set visible only for role 1; nothing in this class hides it, so for other
    // roles the layout's own visibility stays.
    if (member != null && member.getRole() == 1) {
      qrcodeItem.setVisibility(View.VISIBLE);
    }

    // Maps balanceResetType to the label: 0 is monthly, 1 all time, 2 weekly, 3 yearly. Any other
    // value, or a null book, leaves the current text.
    if (book != null && book.getBalanceResetType() == 0) {// 月统计
      budgetItem.setTextContentStr("按月统计");
    } else if (book != null && book.getBalanceResetType() == 1) {
      budgetItem.setTextContentStr("统计全部时间");
    } else if (book != null && book.getBalanceResetType() == 2) {//周统计
      budgetItem.setTextContentStr("按周统计");
    } else if (book != null && book.getBalanceResetType() == 3) {//年统计
      budgetItem.setTextContentStr("按年统计");
    }

    if (book != null) {
      bookNameView.setText(book.getName());
    }

  }

  private void refreshPushSwitch() {
    // The toggle appears only when the book has more than one member, e.g. 2 members show it and 1
    // hides it.
    if (memberDao.getMemberCountByBookId(bookId) > 1) {
      pushSwitch.setVisibility(View.VISIBLE);
    } else {
      pushSwitch.setVisibility(View.GONE);
    }
    // A null book shows the switch as off.
    pushSwitch.setNowChoose(book != null ? book.isEnablePush() : false);
    // Each toggle writes the flag into book and saves it at once through saveBook.
    pushSwitch.setOnChangedListener(new SlidButton.OnChangedListener() {
      @Override
      public void OnChanged(boolean CheckState) {
        book.setEnablePush(CheckState);
        saveBook();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate; without it EventBus would keep delivering events
    // to this destroyed activity and hold a reference to it.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UpdateBookEvent event) {
    // Reloads the book on the main thread whenever any screen posts UpdateBookEvent, including
    // this one's own saveBook. Later edits then start from stored data.
    book = bookDao.getBookById(bookId);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case com.account.book.quanzigrowth.R.id.back:
        finish();
        break;
      case R.id.delete:
        Intent bookDeleteIntent;

        bookDeleteIntent = new Intent(this, BookDeleteActivity.class);
        bookDeleteIntent.putExtra("BOOK_ID", bookId);
        startActivity(bookDeleteIntent);
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"4.2_更多_账单删除记录");
        break;
      case R.id.update_book:
        Intent intent = new Intent(this, CreateOrUpdateBookActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"210_更多_账本资料");
        break;
      case R.id.budget:
        Intent budgetIntent = new Intent(this, BudgetSettingActivity.class);
        budgetIntent.putExtra("BOOK_ID", bookId);
        budgetIntent.putExtra("YEAR", DateUtils.getCurrentYear());
        budgetIntent.putExtra("MONTH", DateUtils.getCurrentMonth());
        // Request code 18 is the one onActivityResult checks to refresh the statistics label after
        // the budget screen returns RESULT_OK.
        startActivityForResult(budgetIntent, 18);
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"210_更多_预算设置");
        break;
      case R.id.category_manage:
        Intent categoryIntent = new Intent(this, CategoryManagerActivity.class);
        categoryIntent.putExtra("BOOK_ID", bookId);
        startActivityWithAnim(categoryIntent, true);
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"210_更多_记账类别管理");
        break;
      case R.id.to_email:
        // A tourist login gets a login dialog instead of the export screen; the tracking call
        // below runs in both cases.
        if (TouristModel.isTouristLogin(getBaseContext())) {
          new LoginDialog(BookDetailActivity.this , "3.1_导出_登录").show();
        }else {
          Intent exportIntent = new Intent(this, ExportActivity.class);
          exportIntent.putExtra(ExportActivity.EXTRA_ID, bookId);
          exportIntent.putExtra(ExportActivity.EXTRA_TYPE, ExportActivity.TYPE_BOOK);
          startActivityWithAnim(exportIntent, true);
        }
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"210_更多_导出账本数据");
        break;
      case R.id.in_email:
        startActivity(new Intent(this, AccountChooseActivity.class));
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"3.5_更多_导入账单");
        break;
      case R.id.period:
        if (TouristModel.isTouristLogin(this)) {
          new LoginDialog(BookDetailActivity.this , "3.1_自动记账_登录").show();
        }else {
          DBMemberModel dbMemberModel = DBMemberModel.create(BookDetailActivity.this);
          // Only members who are not viewers reach the periodic-bookkeeping screen; viewers get
          // the permission dialog.
          if (dbMemberModel.isNotViewer(bookId, getLoginInfoDAO().getLoginInfo().id)) {
            Intent periodIntent = new Intent(this, PeriodAccountActivity.class);
            //动态到账单Id
            periodIntent.putExtra("BOOK_ID", bookId);
            startActivityWithAnim(periodIntent, true);
          }else{
            new PermissionDialogController(BookDetailActivity.this).show();
          }
        }
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"210_更多_自动记账");
        break;
      case R.id.bill_delete_record:
        Intent deleteRecordIntent = new Intent(this, BillDeleteRecordActivity.class);
        // This screen takes the book id under the key data_id rather than BOOK_ID.
        deleteRecordIntent.putExtra("data_id", bookId);
        startActivityWithAnim(deleteRecordIntent,true);
        SensorsApiManager.sensorsTrack("qz_4_2_more_deletebill");
        break;
      case R.id.qrcode_layout:
        Intent qrcodeIntent = new Intent(this, BookQrcodeActivity.class);
        qrcodeIntent.putExtra("BOOK_ID", bookId);
        startActivityWithAnim(qrcodeIntent, true);
        ZhugeApiManager.zhugeTrack(BookDetailActivity.this,"3.8_更多_二维码");
        break;

      case R.id.account_remind:
        Intent intentReminder = new Intent(this, AccountRemindActivity.class);
        intentReminder.putExtra("BOOK_ID", bookId);
        startActivityWithAnim(intentReminder,true);
        break;
      default:
        break;
    }
    // Runs after every case, the default included, so each click on a wired view is reported.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void setMonthFirstDay(int day) {
    // Changes the in-memory book and then saves, syncs and notifies through saveBook.
    book.setMonthFirstDay(day);
    saveBook();
  }

  public void saveBook(){
    // The order matters: the book is written first, then UpdateBookEvent is posted. When posted
    // from the main thread, EventBus delivers to this activity's MAIN-mode onEvent during the post
    // call, and onEvent reloads book from the DAO. Saving first makes that reload return the new
    // values instead of the old ones.
    bookDao.updateBook(book);
    //这里通知更新下主页的数据信息
    EventBus.getDefault().post(new UpdateBookEvent());
    dataDao.startSync();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Code 9 reloads the member grid. Code 18 reloads the book and sets the statistics label with
    // the same mapping as onNewIntent. Any other code only reaches super.
    if (requestCode == 9 &&
        resultCode == RESULT_OK) {
      // 更新成员列表
      loadMembers();
    } else if (requestCode == 18 &&
        resultCode == RESULT_OK) {
      book = bookDao.getBookById(bookId);
      if (book != null && book.getBalanceResetType() == 0) {// 月统计
        budgetItem.setTextContentStr("按月统计");
      } else if (book != null && book.getBalanceResetType() == 1) {
        budgetItem.setTextContentStr("统计全部时间");
      } else if (book != null && book.getBalanceResetType() == 2) {//周统计
        budgetItem.setTextContentStr("按周统计");
      } else if (book != null && book.getBalanceResetType() == 3) {//年统计
        budgetItem.setTextContentStr("按年统计");
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

}
