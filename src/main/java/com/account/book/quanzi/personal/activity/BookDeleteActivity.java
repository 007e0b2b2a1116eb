/*
 * Shows the name of the book given by the BOOK_ID extra, asks for confirmation in a MessageDialog,
 * and on commit removes the logged-in user from that book and sends the user back to HomeActivity.
 * onCreate builds the DAOs and loads the book through onNewIntent before any click can happen, so
 * book is set when showDeleteDialog formats its message. The dialog calls back
 * onMessageDialogCommit, which runs deleteBook. deleteBook posts an event, starts a sync and drops
 * the book from the stored order, then switches home to another visible book or to its empty
 * state.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityBookDeleteBinding;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除账本
 */
public class BookDeleteActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener {

    private ActivityBookDeleteBinding binding;
    private String bookId;
    private BookDAOImpl bookDao;
    private BookEntity book;
    private MessageDialog messageDialog;
    private MemberDAOImpl memberDao;
    private DataDAO dataDao;
    private List<BookEntity> books;
    private PersonalAndGroupDataDAO personalAndGroupDataDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_delete);
        bookDao = new BookDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        dataDao = new DataDAO(this);
        // Looked up by a custom service name and cast; deleteBook later uses it to point the home
        // page at another book or at its empty state.
        personalAndGroupDataDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        // Reuses onNewIntent for the first launch so bookId, book and the name label are set in
        // one place; getBookById must return a book here, since its name is read at once.
        onNewIntent(getIntent());

        binding.deleteButton.setOnClickListener(v -> {
            onDeleteClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.backIcon.setOnClickListener(v -> {
            onCancelClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 删除事件
     * @param view
     */
    void onDeleteClick(View view){
        showDeleteDialog();
    }

    /**
     * 取消事件
     * @param view
     */
    void onCancelClick(View view){
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = getIntent().getStringExtra("BOOK_ID");
        book = bookDao.getBookById(bookId);
        binding.bookNameText.setText("账本："+book.getName());
    }

    @Override
    public void onMessageDialogCommit() {
        deleteBook();
    }

    private void showDeleteDialog(){
        messageDialog = new MessageDialog(this);
        messageDialog.setDialogTitle("删除后无法恢复");
        messageDialog.setMessageText(String.format("确定要继续删除%s账本吗?", "\"" + book.getName() + "\""));
        // Registering this activity means a confirm press calls onMessageDialogCommit and so
        // deleteBook.
        messageDialog.setCommitListener(this);
        messageDialog.show();
    }

    //根据id删除book，并更新数据
    private void deleteBook(){
        books = bookDao.getVisibleBooks();
        BookEntity currentViewingBook = null;
        // Scans the visible books before anything is removed; BookOrderEvent is posted only when
        // the book being deleted was among them.
        for (BookEntity book : books) {
            if(book.getUuid().equals(bookId)){
                currentViewingBook = book;
            }
        }
        if (currentViewingBook != null) {
            //这里通知更新下主页的数据信息
            EventBus.getDefault().post(new BookOrderEvent());
        }
        // Deleting here means removing the logged-in user's membership from the book; the sync
        // then starts and the book's id is dropped from the saved ordering.
        memberDao.removeMemberFromBook(bookId, getLoginInfo().id);
        dataDao.startSync();
        //删除账本之后，需要更新排序
        BookOrderService.getInstance(this).removeOrderId(bookId);

        //查看是否还有账本数据。
        books = bookDao.getVisibleBooks();
        //还有其他账本时，跳回首页并切换到其他账本
        if (books != null && books.size() > 1) {
            // The list is read again after the removal. With more than one book, the first book
            // whose uuid differs from bookId becomes the new current book, e.g. [A deleted, B, C]
            // picks B. A null list or a list of exactly one book takes the else branch.
            for(BookEntity book : books) {
                String nextBookId = book.getUuid();
                if(!nextBookId.equals(bookId)) {
                    //跳回首页
                    Intent intent = new Intent(BookDeleteActivity.this, HomeActivity.class);
                    BookDeleteActivity.this.overridePendingTransition(
                            R.anim.abc_fade_in, R.anim.abc_fade_out);
                    startActivityWithAnim(intent, true);

                    //自动登录到其他账本
                    personalAndGroupDataDao.updatePersonalFragment(nextBookId);
                    // Returning here skips the tracking call at the end, which runs on the
                    // empty-home path or when no other id is found.
                    return;
                }
            }
        } else {//没有，跳回首页并显示空白页
            Intent intent = new Intent(BookDeleteActivity.this, HomeActivity.class);
            BookDeleteActivity.this.overridePendingTransition(
                    R.anim.abc_fade_in, R.anim.abc_fade_out);
            startActivityWithAnim(intent, true);

            personalAndGroupDataDao.updateGroupFragmentEmpty();

            // Only this branch calls finish() directly.
            finish();
        }
        ZhugeApiManager.zhugeTrack(this, "210_更多_删除并退出账本");
    }

}
