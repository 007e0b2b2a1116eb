/*
 * Shows a book's saved templates, or an empty view when there are none, and turns a tap on a
 * template into an AddExpenseByTemplateEvent. The fragment owns a TemplatesPresenter that the
 * adapter shares, reloads through updateList, and handles the presenter's ShowAccountNullDialog
 * callback. The hint banner's dismissal is kept in shared preferences.
 */
package com.account.book.quanzi.personal.record.templates;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.record.templates.adapter.TemplatesAdapter;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.views.MessageDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplatesFragment extends BaseFragment implements TemplatesContract.View {
    @InjectView(R.id.empty)
    View mEmpty;
    @InjectView(R.id.content)
    View mContent;
    @InjectView(R.id.templates_list)
    ListView mListView;
    @InjectView(R.id.rl_remind)
    View mRemind;
    private TemplatesAdapter mTemplatesAdapter;
    private List<TemplatesEntity> mTemplatesEntityList;
    private TemplatesPresenter mTemplatesPresenter;
    private MessageDialog mAccountIsNullMessageDialog;
    private BookRecordActivity mBookRecordActivity;
    private String mBookId;

    /**
     * The system recreates the fragment through this constructor; onCreateView then takes the
     * activity from its host and the book id from its arguments.
     */
    public TemplatesFragment() {
    }

    /**
     * The book id also goes into the argument bundle because onCreateView reads it back from
     * there, and the activity stored here is replaced by getActivity() in onCreateView.
     */
    public TemplatesFragment(BookRecordActivity bookRecordActivity,String bookId) {
        super();
        mBookRecordActivity = bookRecordActivity;
        mBookId = bookId;
        Bundle args = new Bundle();
        args.putString("BOOK_ID", bookId);
        setArguments(args);
    }

    /**
     * Must run after view injection and after the presenter has its book id. The adapter is
     * created first because updateList writes into it, and it is attached to the list only at the
     * end.
     */
    private void initDate() {
        mTemplatesAdapter = new TemplatesAdapter(getContext());
        updateList();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mTemplatesEntityList, which is the list the last updateList
                // loaded and passed to the adapter.
                TemplatesEntity templatesEntity = mTemplatesEntityList.get(position);
                if (templatesEntity != null) {
                    EventBus.getDefault().post(new AddExpenseByTemplateEvent(templatesEntity.getUuid()));
                    ZhugeApiManager.zhugeTrack(getContext(), "3.2_模板页_点击金额之外区域");
                }
            }
        });

        mTemplatesAdapter.setTemplatesPresenter(mTemplatesPresenter);
        mListView.setAdapter(mTemplatesAdapter);
    }

    @Override
    public void ShowAccountNullDialog(final TemplatesEntity templatesEntity) {
        // The dialog is built once and reused, but both listeners are replaced on every call so
        // they act on the template passed this time.
        if (mAccountIsNullMessageDialog == null) {
            mAccountIsNullMessageDialog = new MessageDialog(getContext());
            mAccountIsNullMessageDialog.setMessage("该模板内的账户已经删除，无法添加新账单，快去添加新模板吧");
            mAccountIsNullMessageDialog.setCancelText("仅删除");
            mAccountIsNullMessageDialog.setCommitText("添加新模板");
        }
        mAccountIsNullMessageDialog.show();
        mAccountIsNullMessageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                // Commit deletes the template and then still posts AddExpenseByTemplateEvent with
                // its uuid, while the cancel button below only deletes.
                mTemplatesPresenter.deleteTemplate(templatesEntity);
                EventBus.getDefault().post(new AddExpenseByTemplateEvent(templatesEntity.getUuid()));
            }
        });
        mAccountIsNullMessageDialog.setOnMessageDialogCancelListener(new MessageDialog.OnMessageDialogCancelListener() {
            @Override
            public void onMessageDialogCancel() {
                mTemplatesPresenter.deleteTemplate(templatesEntity);
            }
        });
    }

    @OnClick(R.id.add_template)
    public void addTemplate() {
        mBookRecordActivity.showAddTemplate();
        ZhugeApiManager.zhugeTrack(getContext(), "3.2_模板页_添加模板");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        mBookRecordActivity = (BookRecordActivity) getActivity();
        // getArguments() must be non-null here, so the fragment has to be created with the BOOK_ID
        // bundle.
        mBookId = getArguments().getString("BOOK_ID");
        View view = inflater.inflate(R.layout.fragment_templates, null);
        ButterKnife.inject(this, view);

        // The presenter gets its view and book id before initDate, since updateList does nothing
        // while the presenter is null and getTemplates reads the book id.
        mTemplatesPresenter = new TemplatesPresenter(getContext());
        mTemplatesPresenter.attachView(this);
        mTemplatesPresenter.setBookId(mBookId);
        if(SharedPreferencesUtils.getInstance(mBookRecordActivity).isShowTemplateRemind()){
            mRemind.setVisibility(View.VISIBLE);
        }

        initDate();
        return view;
    }

    @OnClick(R.id.rl_remind)
    public void remindClick(){
        mRemind.setVisibility(View.GONE);
        SharedPreferencesUtils.getInstance(mBookRecordActivity).setShowTemplateRemind(false);
    }
    @OnClick(R.id.update)
    public void update() {
        Intent intent = new Intent(getContext(), TemplatesManagerActivity.class);
        // TemplatesManagerActivity reads the book id from this same BOOK_ID key.
        intent.putExtra("BOOK_ID", mBookId);
        startActivity(intent);
        ZhugeApiManager.zhugeTrack(getContext(), "3.2_模板页_编辑模板");
    }

    /**
     * Reloads from the database on each call. A null or empty result shows the empty view without
     * touching the adapter, and before onCreateView runs nothing happens.
     */
    public void updateList() {
        if (mTemplatesPresenter != null) {
            mTemplatesEntityList = mTemplatesPresenter.getTemplates();
            if (mTemplatesEntityList != null && mTemplatesEntityList.size() > 0) {
                mTemplatesAdapter.setTemplatesEntityList(mTemplatesEntityList);
                mContent.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The manager list callback has no work in this view.
     */
    @Override
    public void updateManagerList() {

    }
}
