/*
 * Lets the user reorder and remove a book's templates in a drag-enabled list and saves every
 * change together on commit. The activity shares its template list object with its
 * TemplatesPresenter, which removes and swaps entries in place and calls updateManagerList to
 * redisplay it. The presenter's reorder and delete methods only change memory, and commitUpdate is
 * what writes them.
 */
package com.account.book.quanzi.personal.record.templates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.adapter.TemplatesManagerAdapter;
import com.account.book.quanzi.personal.views.XCRecyclerView;

import java.util.List;

public class TemplatesManagerActivity extends BaseActivity implements TemplatesContract.View {
    @InjectView(R.id.templates_list)
    XCRecyclerView mXcRecyclerView;
    private List<TemplatesEntity> mTemplatesEntityList;
    private TemplatesManagerAdapter mTemplatesManagerAdapter;
    private TemplatesPresenter mTemplatesPresenter;
    private ItemTouchHelper mItemTouchHelper;
    private String mBookId;

    @OnClick(R.id.commit)
    public void commit() {
        mTemplatesPresenter.commitUpdate();
        finish();
    }

    @Override
    public void updateManagerList() {
        // mTemplatesEntityList is the presenter's own list, already changed in place, so passing
        // it again redisplays the edit.
        mTemplatesManagerAdapter.setTemplatesEntityList(mTemplatesEntityList);
    }

    @Override
    public void ShowAccountNullDialog(TemplatesEntity templatesEntity) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_manager);
        ButterKnife.inject(this);

        mTemplatesPresenter = new TemplatesPresenter(this);
        mTemplatesPresenter.attachView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXcRecyclerView.setLayoutManager(manager);
        mXcRecyclerView.setHasFixedSize(true);
        // The first intent goes through onNewIntent so a first launch and a relaunch load the list
        // the same way, and the presenter must already exist at this point.
        onNewIntent(getIntent());

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each call rebuilds the adapter and its ItemTouchHelper for the book id carried by this
        // intent.
        mBookId = intent.getStringExtra("BOOK_ID");
        mTemplatesPresenter.setBookId(mBookId);
        mTemplatesEntityList = mTemplatesPresenter.getTemplates();
        mTemplatesManagerAdapter = new TemplatesManagerAdapter(this);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mTemplatesManagerAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mXcRecyclerView);
        mTemplatesManagerAdapter.setTemplatesEntityList(mTemplatesEntityList);
        mTemplatesManagerAdapter.setTemplatesPresenter(mTemplatesPresenter);
        mXcRecyclerView.setAdapter(mTemplatesManagerAdapter);
    }
}
