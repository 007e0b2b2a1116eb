/*
 * Shows an installment repayment schedule: a row per period with its number, date and amount, a
 * total repayment line, and an optional monthly service fee line. The data comes either from
 * extras in the launching intent (a fee detail list plus repayAmt) or, when those are missing,
 * from a FenqiDetailsRequest sent by order id through InternetClient while a loading dialog is
 * shown. onCreate builds the views, adapter and text spans, then passes the launching intent to
 * onNewIntent, which fills the details list that FenqiAdapter reads. The adapter adds one tips
 * footer row after the installment rows.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.FeeResponse;
import com.account.book.quanzi.api.yifenqi.FenqiDetailsRequest;
import com.account.book.quanzi.api.yifenqi.FenqiDetailsResponse;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FenqiInfoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton = null;
    private RecyclerView recyclerView = null;
    private TextView repayAmountView = null;
    private TextView feeBottomView = null;
    private FenqiAdapter adapter = null;
    private ForegroundColorSpan orangeColorSpan;
    private ForegroundColorSpan blackColorSpan;
    private AbsoluteSizeSpan sizeSpan;
    /**
     * Shared with FenqiAdapter, which reads this field on every call, so replacing the list (as
     * the network path does) changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<FenqiDetailsResponse.DataBean.DetailsBean> details = new ArrayList<>();
    private List<FeeResponse.DataBean.DetailsBean> feeDetails = new ArrayList<>();
    private FenqiDetailsRequest request = null;
    private LoadingDialog loadingDialog;
    private String orderId = null;
    private int repayAmount = 0;
    /**
     * Monthly service fee passed to StringUtils.formatPrice; a value of zero leaves the fee line
     * hidden.
     */
    private int eachFee = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenqi_info);
        findViews();
        bindListeners();
        adapter = new FenqiAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The spans are created before onNewIntent too, since it applies them to the amount and
        // fee text.
        orangeColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange1));
        blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        sizeSpan = new AbsoluteSizeSpan(18, true);
        // Sends the launching intent through onNewIntent, so the first launch and any later
        // redelivered intent take the same loading path.
        onNewIntent(getIntent());
    }

    private void findViews() {
        // The back button id comes from a different R class than the other views.
        backButton = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.fenqi_recycleview);
        repayAmountView = (TextView) findViewById(R.id.repayAmt);
        feeBottomView = (TextView) findViewById(R.id.tv_fee_bottom);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("orderId");
        // Unchecked cast; this is null when the extra is absent, which sends control to the
        // network branch.
        feeDetails = (List<FeeResponse.DataBean.DetailsBean>) intent.getSerializableExtra("arrayList");
        repayAmount = intent.getIntExtra("repayAmt", 0);
        // When the extra is missing, the fee defaults to 1000 rather than 0, so the fee line is
        // shown.
        eachFee = intent.getIntExtra("eachFee", 1000);
        loadingDialog = new LoadingDialog(FenqiInfoActivity.this);

        // The local path needs both a list and a non-zero total; for example, a list with repayAmt
        // 0 still goes to the server.
        if (feeDetails != null && repayAmount != 0) {
            // Each fee entry is copied field by field into a details bean and appended to details.
            for (FeeResponse.DataBean.DetailsBean feeDetail : feeDetails) {
                FenqiDetailsResponse.DataBean.DetailsBean detailsBean = new FenqiDetailsResponse.DataBean.DetailsBean();
                detailsBean.setEachAmt(feeDetail.getEachAmt());
                detailsBean.setPayDate(feeDetail.getPayDate());
                detailsBean.setPeriodNo(feeDetail.getPeriodNo());
                details.add(detailsBean);
            }
            adapter.notifyDataSetChanged();
            SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.formatPrice(String.valueOf(repayAmount)));
            // Size and black color apply only to the final character of the formatted total.
            builder.setSpan(sizeSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blackColorSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            repayAmountView.setText(builder);

            if (eachFee != 0) {
                SpannableStringBuilder builder2 = new SpannableStringBuilder("含分期服务费");
                SpannableStringBuilder eachFeeBuilder = new SpannableStringBuilder(StringUtils.formatPrice(String.valueOf(eachFee)));
                // Orange covers every character of the fee string except the last one.
                eachFeeBuilder.setSpan(orangeColorSpan, 0, eachFeeBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder3 = new SpannableStringBuilder("/月");
                builder2.append(eachFeeBuilder);
                builder2.append(builder3);
                feeBottomView.setVisibility(View.VISIBLE);
                feeBottomView.setText(builder2);
            }
        } else {
            // The request is built from orderId, which may be null if the intent has no "orderId"
            // extra.
            request = new FenqiDetailsRequest(orderId);
            loadingDialog.show();
            InternetClient.getInstance(FenqiInfoActivity.this).sendRequestLight(request, new InternetClient.NetLightCallBack() {
                @Override
                public void onSuccess(Object response) {
                    handleDetailsResponse((FenqiDetailsResponse) response);
                }

                public void handleDetailsResponse(FenqiDetailsResponse response) {
                    // Null data is treated as an error, and the message in response.error is shown
                    // instead.
                    if (response.getData() != null) {
                        loadingDialog.dismiss();
                        details = response.getData().getDetails();
                        SpannableStringBuilder builder = new SpannableStringBuilder(StringUtils.formatPrice(String.valueOf(response.getData().getRepayAmt())));
                        builder.setSpan(sizeSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(blackColorSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        repayAmountView.setText(builder);

                        // The server's fee overwrites the value read from the intent before the
                        // zero check.
                        eachFee = response.getData().getEachFee();
                        if (eachFee != 0) {
                            SpannableStringBuilder builder2 = new SpannableStringBuilder("含分期服务费");
                            SpannableStringBuilder eachFeeBuilder = new SpannableStringBuilder(StringUtils.formatPrice(String.valueOf(eachFee)));
                            eachFeeBuilder.setSpan(orangeColorSpan, 0, eachFeeBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableStringBuilder builder3 = new SpannableStringBuilder("/月");
                            builder2.append(eachFeeBuilder);
                            builder2.append(builder3);
                            feeBottomView.setVisibility(View.VISIBLE);
                            feeBottomView.setText(builder2);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(FenqiInfoActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed() {
                    // On a network failure the dialog closes and a generic toast is shown, and the
                    // list is left as it was.
                    loadingDialog.dismiss();
                    Toast.makeText(FenqiInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button does anything here: it finishes the activity.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is reported, including ones that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses view type 2 for installment rows and type 3 for the trailing tips footer, both picked
     * by getItemViewType.
     */
    class FenqiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 2:
                    // Type 2 inflates the installment row layout, which DataViewHolder binds.
                    return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fenqiinfo_item, parent, false));
                case 3:
                    return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_layout, parent, false));

                default:
                    // Unknown types fall back to the footer layout, the same as type 3.
                    return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_layout, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders are not bound, so the tips layout shows its inflated content
            // unchanged.
            if (holder instanceof DataViewHolder) {
                ((DataViewHolder) holder).countView.setText("第" + details.get(position).getPeriodNo() + "期");
                ((DataViewHolder) holder).dateView.setText(details.get(position).getPayDate());
                ((DataViewHolder) holder).moneyView.setText(StringUtils.formatPrice(String.valueOf(details.get(position).getEachAmt())));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer; when details is empty, only the footer is shown.
            return details.size() + 1;
        }

        // The last row is the tips footer (type 3); all others are installment rows (type 2).
        @Override
        public int getItemViewType(int position) {
            // This is the same test as position == details.size(); with 3 details, positions 0–2
            // return 2 and position 3 returns 3.
            if (position + 1 == details.size() + 1) {
                return 3;
            } else {
                return 2;
            }
        }

        /**
         * Holds the period label, date and formatted amount views for one installment row.
         */
        class DataViewHolder extends RecyclerView.ViewHolder {
            TextView countView, dateView, moneyView;
            public DataViewHolder(View itemView) {
                super(itemView);
                countView = (TextView) itemView.findViewById(R.id.fenqi_count);
                dateView = (TextView) itemView.findViewById(R.id.fenqi_date);
                moneyView = (TextView) itemView.findViewById(R.id.fenqi_money);
            }
        }

        /**
         * Has no bound views; it only wraps the inflated tips layout.
         */
        class FootViewHolder extends RecyclerView.ViewHolder {
            public FootViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
