/*
 * Fetches the user's loan records once, when the screen is created, and shows them in a
 * RecyclerView. Each row shows the amount, application date, contract number and a state label. A
 * loading dialog covers the request. A non-empty result replaces the loans field and refreshes the
 * adapter; a null or empty result hides the list and shows the empty-state text. The adapter reads
 * the enclosing activity's loans field on every count and bind, so reassigning that field is
 * enough for the refresh to see new data.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.LoansRequest;
import com.account.book.quanzi.api.yifenqi.LoansResponse;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backView=null;
    private RecyclerView recyclerView=null;
    private CreditAdapter adapter=null;
    private TextView emptyView;
    /**
     * Starts empty so getItemCount returns 0 until the response arrives. On success it is
     * replaced, not appended to.
     */
    private List<LoansResponse.DataBean> loans=new ArrayList<>();
    private LoadingDialog loadingDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_record);
        adapter=new CreditAdapter();
        backView=(ImageView)findViewById(com.account.book.quanzigrowth.R.id.back);
        emptyView=(TextView)findViewById(R.id.record_empty);
        recyclerView=(RecyclerView)findViewById(R.id.credit_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CreditRecordActivity.this));
        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        backView.setOnClickListener(this);
        loadingDialog=new LoadingDialog(this);

        loadingDialog.show();

        // Sent with no parameters set.
        LoansRequest request=new LoansRequest();

        InternetClient.getInstance(this).sendRequestLight(request, new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object object) {
                LoansResponse response=(LoansResponse)object;
                // Both a null list and a zero-size list take the empty-state branch.
                if(response.getData()!=null&&response.getData().size()!=0){
                    loans=response.getData();
                    // Called after reassigning loans, so the RecyclerView asks getItemCount again
                    // and rebinds each position from the new list.
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }else {
                    loadingDialog.dismiss();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed() {
                // On failure only the dialog is closed; the list stays visible and empty, and the
                // empty-state text is not shown.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A non-static inner class, so it reads the activity's current loans field directly instead of
     * holding its own copy.
     */
    class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView add the row view itself, while
            // the parent still supplies the layout params.
            return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_record_item,parent,false));
        }

        /**
         * Every holder here is a DataViewHolder because onCreateViewHolder creates no other type,
         * so the casts hold.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only states 1, 4 and 5 set a label. Any other state clears the text of a reused
            // holder.
            switch (loans.get(position).getState()){
                case 1:
                    ((DataViewHolder)holder).stateView.setText("结束");
                    break;
                case 5:
                    ((DataViewHolder)holder).stateView.setText("失败");
                    break;
                case 4:
                    ((DataViewHolder)holder).stateView.setText("结束");
                    break;
                default:
                    ((DataViewHolder)holder).stateView.setText("");
                    break;
            }
            ((DataViewHolder)holder).countView.setText(StringUtils.formatPrice(String.valueOf(loans.get(position).getAmount())));
            ((DataViewHolder)holder).dateView.setText("申请日期："+loans.get(position).getApplyDate());
            ((DataViewHolder)holder).contractView.setText("合同号："+loans.get(position).getContractNo());
        }

        @Override
        public int getItemCount() {
            // Follows the current loans field, so it is 0 before a successful response and after
            // an empty one.
            return loans.size();
        }

        /**
         * Looks up each row's child views once, when the row is inflated, so binding only sets
         * text.
         */
        class DataViewHolder extends RecyclerView.ViewHolder{
            private RelativeLayout itemLayout;
            private TextView countView;
            private TextView dateView;
            private TextView stateView;
            private TextView contractView;

            public DataViewHolder(View itemView) {
                super(itemView);
                itemLayout=(RelativeLayout)itemView.findViewById(R.id.credit_record_item);
                countView=(TextView)itemView.findViewById(R.id.item_count);
                dateView=(TextView)itemView.findViewById(R.id.item_data);
                stateView=(TextView)itemView.findViewById(R.id.item_state);
                contractView=(TextView)itemView.findViewById(R.id.item_constract);
            }
        }
    }
}
