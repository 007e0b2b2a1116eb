/*
 * Lists a book's deleted bills fetched from the server and opens a tapped one in
 * ExpenseDetailActivity. onCreate builds the adapter over the records list, then loadRecords
 * requests "/recovery/deleted/expenses/" plus the book id while a loading dialog shows. On success
 * the observer appends the returned records to that same list and notifies the adapter.
 * onItemClick reads records by position, which matches the adapter because both use this list.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.BillDeleteRecord;
import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.databinding.ActivityBillDeleteRecordBinding;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.adapter.BillDeleteRecordAdapter;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.expensedetail.ExpenseDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BillDeleteRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ActivityBillDeleteRecordBinding binding;
    private BillDeleteRecordAdapter adapter;
    /**
     * Shared by reference with the adapter; it is filled in place and never replaced.
     */
    private List<DataBean> records = null;
    private String bookId;
    private MemberDAOImpl memberDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_delete_record);
        showTitle(R.string.delete_record);
        bookId = getIntent().getStringExtra("data_id");
        memberDao = new MemberDAOImpl(this);
        records = new ArrayList<>();
        adapter = new BillDeleteRecordAdapter(this, records, bookId, memberDao);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
        // A transparent, zero-height divider removes the gaps between rows.
        binding.listView.setDivider(new ColorDrawable(0));
        binding.listView.setDividerHeight(0);
        loadRecords();
    }

    private void loadRecords() {
        HttpBuilder builder = new HttpBuilder("/recovery/deleted/expenses/" + bookId);
        // The response is parsed as a BillDeleteRecord but reaches onSuccess typed as Object,
        // hence the cast.
        builder.observeGetWithDialog(BillDeleteRecord.class, getLoadingDialog()).subscribe(new BaseObserver(this, this) {
            @Override
            public void onSuccess(Object o) {
                bindRecords((BillDeleteRecord) o);
            }

            public void bindRecords(BillDeleteRecord record) {
                // Records are appended to what the list already holds. It starts empty here, since
                // loadRecords runs only from onCreate.
                records.addAll(record.getRecords());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DataBean bean = records.get(i);
        Intent intent = new Intent(this, ExpenseDetailActivity.class);
        intent.putExtra("EXPENSE_ID", bean.getUuid());
        intent.putExtra("BOOK_ID", bookId);
        // Constants.FROM_DELETE_RECORD is sent under "data_id"; ExpenseDetailActivity reads that
        // key together with "data_id_extra".
        intent.putExtra("data_id", Constants.FROM_DELETE_RECORD);
        // The whole DataBean is sent as an extra along with its uuid and category id, which
        // requires DataBean to be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("data_id_extra", bean);
        intent.putExtra("CATEGORY_ID", bean.getCategoryUuid());
        startActivityWithAnim(intent, true);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
