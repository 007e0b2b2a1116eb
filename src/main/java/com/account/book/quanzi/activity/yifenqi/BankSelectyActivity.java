/*
 * Fetches the bank list from the server once in onCreate, shows it in a RecyclerView, and narrows
 * it as the user types. The full list is copied into allBanks, while displayedBanks is the list
 * the adapter draws. Every text edit runs the adapter's Filter, which matches bank names
 * containing the typed text and refills displayedBanks in place. Tapping a row posts a
 * BankUpdateEvent with that bank's name and code on the default EventBus and finishes the screen,
 * which hands the choice to whichever subscriber is registered. Scrolling the list hides the soft
 * keyboard.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.BankUpdateEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.BankRequest;
import com.account.book.quanzi.api.yifenqi.BankResponse;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankSelectyActivity extends BaseActivity implements TextWatcher {

    private ImageView backButton = null;
    private RecyclerView bankRecyclerView = null;
    private BankAdapter bankAdapter = null;
    private EditText bankSearchEdit = null;
    /**
     * Backing list for BankAdapter. A successful load makes it the response's own list object;
     * after that the filter clears and refills it in place.
     */
    private List<BankResponse.DataBean.BankListBean> displayedBanks = new ArrayList<>();
    /**
     * Unfiltered source for the filter, filled by the successful load in handleBankResponse.
     */
    private List<BankResponse.DataBean.BankListBean> allBanks = new ArrayList<>();
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_selecty);
        bankSearchEdit = (EditText)findViewById(R.id.bank_edit_text);
        bankAdapter= new BankAdapter();
        loadingDialog = new LoadingDialog(this);
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bankSearchEdit.addTextChangedListener(this);


        // Dismissed on every callback path of the bank request, on both success and failure.
        loadingDialog.show();


            BankRequest bankRequest = new BankRequest();
            InternetClient client = InternetClient.getInstance(this);
            client.sendRequestLight(bankRequest, new InternetClient.NetLightCallBack() {
                @Override
                public void onSuccess(Object object) {
                    handleBankResponse((BankResponse) object);
                }

                @Override
                public void onFailed() {
                    Toast.makeText(BankSelectyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                public void handleBankResponse(BankResponse response) {
                    if (response.getData() != null) {
                        // After this, displayedBanks is the response's list object, and allBanks
                        // takes a separate copy, so the filter's clear() on displayedBanks leaves
                        // allBanks intact.
                        displayedBanks = response.getData().getBankList();
                        allBanks.addAll(displayedBanks);
                        // The adapter may already be attached by now or may be attached later;
                        // either way it reads displayedBanks when it draws.
                        bankAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(BankSelectyActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                    }
                }


                });


        bankRecyclerView = findViewById(R.id.bank_recycleview);
        bankRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, including the start of a drag, so any scroll
                // closes the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
            }
        });
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankRecyclerView.setHasFixedSize(true);
        bankRecyclerView.setAdapter(bankAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering is asynchronous, and its result reaches the list later through publishResults.
        bankAdapter.getFilter().filter(s.toString());
    }

    class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

        private MyFilter filter;

        @NonNull
        @Override
        public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((DataViewHolder) holder).bankNameView.setText(displayedBanks.get(position).getBankName());
            ((DataViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads displayedBanks at the position bound to this row at the time of the
                    // tap, then posts the bank's name and code.
                    EventBus.getDefault().post(new BankUpdateEvent(displayedBanks.get(position).getBankName(), displayedBanks.get(position).getBankCode()));
                    BankSelectyActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        @Override
        public int getItemCount() {
            return displayedBanks.size();
        }

        @Override
        public Filter getFilter() {
            // Created lazily, so every call returns one shared filter instance.
            if (filter == null) {
                filter = new MyFilter();
            }
            return filter;
        }

        class MyFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // An empty or null constraint returns allBanks itself rather than a copy.
                if (constraint == null || constraint.length() == 0 || "".equals(constraint.toString())) {
                    filterResults.values = allBanks;
                    filterResults.count = allBanks.size();
                } else {
                    List<BankResponse.DataBean.BankListBean> banksFilter = new ArrayList<>();
                    for (BankResponse.DataBean.BankListBean item : allBanks) {
                        if (item.getBankName().contains(constraint)) {
                            banksFilter.add(item);
                        }
                    }
                    filterResults.values = banksFilter;
                    filterResults.count = banksFilter.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. A non-empty query with no matches leaves displayedBanks
                // with its previous contents and only refreshes, so the last non-empty result
                // stays on screen. An empty query restores the full list from allBanks.
                if (!"".equals(constraint.toString())) {
                    if (results == null || results.count <= 0) {
                        notifyDataSetChanged();
                    } else {
                        displayedBanks.clear();
                        // Refills the same list object the adapter reads, rather than replacing
                        // the reference.
                        displayedBanks.addAll((List<BankResponse.DataBean.BankListBean>) results.values);
                        notifyDataSetChanged();
                    }
                } else {
                    displayedBanks.clear();
                    displayedBanks.addAll(allBanks);
                    notifyDataSetChanged();
                }

            }
        }


        /**
         * Holds the row's clickable layout and its bank-name text, both found once when the row is
         * inflated.
         */
        class DataViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout itemLayout;
            private TextView bankNameView;

            public DataViewHolder(View view) {
                super(view);
                itemLayout = view.findViewById(R.id.bank_item_layout);
                bankNameView = view.findViewById(R.id.bank_name);
            }
        }
    }
}
