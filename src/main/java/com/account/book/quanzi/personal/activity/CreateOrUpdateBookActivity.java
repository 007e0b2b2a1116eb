/*
 * Creates a new personal book, or edits the name and type of an existing one when the intent
 * carries "BOOK_ID". onNewIntent fills the type grid, marks the selected type and shows the tip at
 * that position. Grid clicks move the selection, and the name watcher recolors the create button.
 * On create, an existing book is updated, resynced and announced through EventBus before
 * finishing. A new book instead gets default categories, is placed first in the book order, and
 * the screen moves on to HomeActivity.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateOrUpdateBookActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private String bookId = null;

    private View cancelView = null;

    private EditText nameEdit = null;

    private TextView titleView = null;

    private BookDAOImpl bookDAO = null;
    private AccountExpenseDAOImpl accountExpenseDAO = null;
    private DataDAO dataDAO = null;
    private PersonalAndGroupDataDAO personalGroupDAO = null;

    /**
     * This is bound by ButterKnife.bind in onCreate; each book type's item view is added to it.
     */
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;

    /**
     * A view's position in gridItems equals its tag and its index in bookTypes, so selectedIndex
     * indexes gridItems, bookTypes and tips alike.
     */
    private List<View> gridItems = null;
    private List<BookTypeEntity> bookTypes = null;
    private List<BookEntity> books = null;
    private int selectedIndex;
    private int bookType;
    private BookEntity book;
    private TextView tipsView;
    /**
     * tips[selectedIndex] is shown under the grid, so entries line up with book types by position.
     */
    private String[] tips = new String[]{
            "Tips:和家人、伙伴一起记，账目同享省心省力",
            "Tips:和生意伙伴一起记，业务流水实时掌握",
            "Tips:和家人一起记，家庭收支一目了然",
            "Tips:和驴友一起记，旅行账目不再混乱",
            "Tips:和工长一起记，笔笔开销有据可查",
            "Tips:和恋人一起记，婚礼筹办有条不紊",
            "Tips:和同学、舍友一起记，公费收支不再糊涂",
            "Tips:和班主任，其他家长一起管理班费",
            ""};
    private CategoryDAOImpl categoryDAO;
    private TextView createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_create_or_update_personal_book);
        ButterKnife.bind(this);
        bookDAO = new BookDAOImpl(this);
        cancelView = findViewById(com.account.book.quanzi.R.id.cancel);
        cancelView.setOnClickListener(this);
        createButton = (TextView) findViewById(com.account.book.quanzi.R.id.tv_create);
        createButton.setOnClickListener(this);
        tipsView = (TextView)findViewById(com.account.book.quanzi.R.id.tips);

        titleView = (TextView) findViewById(com.account.book.quanzi.R.id.title_name);
        titleView.setOnClickListener(this);

        nameEdit = (EditText) findViewById(com.account.book.quanzi.R.id.name);
        // Book names are capped at 20 characters on a single line.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEdit.setSingleLine();
        nameEdit.addTextChangedListener(this);

        bookTypes = BookTypeController.getAllBookTypes();
        gridItems = new LinkedList<>();

        accountExpenseDAO = new AccountExpenseDAOImpl(this);
        dataDAO = new DataDAO(this);
        // This DAO is fetched from the context under a custom service name instead of being
        // constructed here.
        personalGroupDAO = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        categoryDAO = new CategoryDAOImpl(this);
        // onCreate sends its own intent through onNewIntent, so first launch and relaunch use the
        // same setup.
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        if (bookId != null) {
            book = this.bookDAO.getBookById(bookId);
            // If no book has this id, the name field is left empty.
            nameEdit.setText(book != null ? book.getName() : "");
            titleView.setText("编辑");
        } else {
            titleView.setText("新建账本");
        }



        gridItems.clear();
        for (int i = 0; i < bookTypes.size(); i++) {
            BookTypeEntity bookTypeEntity = bookTypes.get(i);
            View view = View.inflate(this, com.account.book.quanzi.R.layout.personal_add_book_list_item, null);
            TextView textView = (TextView) view.findViewById(com.account.book.quanzi.R.id.category_name);
            ImageView imageView = (ImageView) view.findViewById(com.account.book.quanzi.R.id.category_img);
            imageView.setBackgroundResource(bookTypeEntity.getIconRes());
            textView.setText(bookTypeEntity.getName());

            View viewSelect = view.findViewById(com.account.book.quanzi.R.id.category_select_bg);
            // In edit mode the item whose type equals the book's type is highlighted; in create
            // mode the first item is.
            if (bookId != null) {
                if (bookTypeEntity.getType() == book.getType()) {
                    viewSelect.setVisibility(View.VISIBLE);
                    selectedIndex = i;
                }
            } else {
                if (i == 0) {
                    viewSelect.setVisibility(View.VISIBLE);
                    selectedIndex = i;
                }
            }

            // This is set on every pass, but the text left after the loop is the tip for the final
            // selectedIndex.
            tipsView.setText(tips[selectedIndex]);
            gridItems.add(view);
            // The tag stores the position so a click can restore selectedIndex from the view.
            view.setTag(i);
            view.setOnClickListener(this);
            mGridLayout.addView(view);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
            // The item width is a quarter of the screen width minus 20 dp. For example, on a 1080
            // px screen where 20 dp comes to 60 px, that is (1080 - 60) / 4 = 255 px.
            params.width = (ScreenShotUtils.getScreenWidth((Context) this)- DisplayUtil.dpToPx(this,20.0F)) / 4;

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzi.R.id.cancel:
                finish();
                ZhugeApiManager.zhugeTrack(this, "210_新建账本_取消");
                break;
            case com.account.book.quanzi.R.id.tv_create:
                String name = nameEdit.getText().toString();
                // An empty name only shows a toast and saves nothing.
                if (name == null || name.isEmpty()) {
                    showToast("请输入账本名称");
                } else {
                    // The type comes from the grid position currently highlighted.
                    bookType = bookTypes.get(selectedIndex).getType();
                    if (bookId != null) {
                        book.setName(name);
                        book.setType(bookType);
                        bookDAO.updateBook(book);
                        // Account-expense records of this book get the new name too, so they show
                        // the renamed book.
                        accountExpenseDAO.updateBookName(bookId, name);
                        dataDAO.startSync();
                        personalGroupDAO.updatePersonalFragment(bookId);
                        EventBus.getDefault().post(new UpdateBookEvent());
                        finish();
                    } else {
                        // The new book is built first, then default categories are seeded for it
                        // before syncing.
                        BookEntity bookTypeEntity = dataDAO.buildBook(name, bookType);
                        categoryDAO.initCategoriesForBook(bookTypeEntity);
                        dataDAO.startSync();
                        nameEdit.setText("");
                        personalGroupDAO.updatePersonalFragment(bookTypeEntity.getUuid());
                        //新账本排到首位
                        BookOrderService.getInstance(this).prependOrderId(bookTypeEntity.getUuid());
                        ZhugeApiManager.zhugeTrack1(this, "210_新建账本_创建", new String[]{"场景", "名称"}, new String[]{BookTypeController.getBookTypeName(bookType), name});
                        //新建账本成功后回到首页
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivityWithAnim(intent, false);
                    }
                }
                break;
        }

        // Grid items have no case in the switch and land here. The old highlight is hidden, the
        // clicked one is shown, and the index and tip follow it. The cancel and create views are
        // not in gridItems, so this block skips them.
        if (gridItems.contains(v)) {
            gridItems.get(selectedIndex).findViewById(com.account.book.quanzi.R.id.category_select_bg)
                    .setVisibility(View.INVISIBLE);
            v.findViewById(com.account.book.quanzi.R.id.category_select_bg)
                    .setVisibility(View.VISIBLE);
            selectedIndex = (Integer) v.getTag();
            tipsView.setText(tips[selectedIndex]);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly instead of s. The button turns grey when the name is empty
        // and orange otherwise, matching the empty-name check in onClick.
        String name = nameEdit.getText().toString();
        if(name == null || name.isEmpty()){
            createButton.setTextColor(Color.parseColor("#ffcccccc"));
        }else {
            createButton.setTextColor(Color.parseColor("#fda928"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
