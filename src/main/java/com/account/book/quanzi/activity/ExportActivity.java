/*
 * Screen that emails an export of a group or personal book to an address the user types. The id
 * and type come from the intent. The send button requires VIP state 1 and a valid email, then
 * issues a GroupExportRequest or BookExportRequest whose callbacks return to this activity. Either
 * callback sends a message to a handler that hides the progress bar, and a toast shows the result.
 * The email field autocompletes through an adapter and filter built from a fixed suffix list. An
 * ad image is also fetched from "/advertisement/exportbook" and opens its link when tapped.
 */
package com.account.book.quanzi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.api.BookExportRequest;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.common.ad.ExportBillAdResponse;
import com.account.book.quanzi.group.api.GroupExportRequest;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends BaseActivity implements TextWatcher, View.OnClickListener, InternetClient.NetworkCallback {

    /**
     * Intent extra keys read in onNewIntent.
     */
    public static String EXTRA_ID = "ID";
    public static String EXTRA_TYPE = "TYPE";
    /**
     * Export kinds. Any type other than TYPE_GROUP is sent as a book export, and a missing extra
     * defaults to 0, which is TYPE_GROUP.
     */
    public static int TYPE_GROUP = 0;
    public static int TYPE_BOOK = 1;

    @BindView(R.id.email_text)
    AutoCompleteTextView mEditText;

    @BindView(R.id.email_send)
    View mEmailSend;

    @BindView(R.id.progressBar)
    View mProgressBar;

    @BindView(com.account.book.quanzigrowth.R.id.back)
    View mBack;

    @BindView(R.id.ad_img)
    ImageView ad_img;

    private int type = 0;

    private GroupExportRequest groupExportRequest = null;
    private BookExportRequest bookExportRequest = null;
    private VipService vipService = null;
    private String id = null;
    private String email = null;
    /**
     * The order matters: getView reads this array by list position for the suffix label.
     */
    String[] emailSuffixes = {"@qq.com", "@163.com", "@126.com", "@gmail.com", "@139.com"};
    /**
     * Shared list: the filter rewrites it in publishResults and the adapter reads it for count and
     * rows.
     */
    ArrayList<String> emailSuggestions = new ArrayList<String>();
    MyAdatper adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        ButterKnife.bind(this);
        // Calling onNewIntent by hand parses the first intent the same way as later ones.
        onNewIntent(getIntent());
        mBack.setOnClickListener(this);
        mEmailSend.setOnClickListener(this);
        vipService = new VipService(this);
        adapter = new MyAdatper(this, emailSuggestions);
        mEditText.setAdapter(adapter);
        mEditText.addTextChangedListener(this);
        // A threshold of 1 starts suggestions after the first character typed.
        mEditText.setThreshold(1);
        mEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        loadAd();
    }

    private void loadAd() {
        new HttpBuilder("/advertisement/exportbook")
                .observeGetNoDialog(ExportBillAdResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        // The response is cast here; only ExportBillAdResponse is expected from
                        // this request.
                        showAd((ExportBillAdResponse)object);
                    }
                    public void showAd(ExportBillAdResponse response){
                        final List<ExportBillAdResponse.ExportBillAdData> data = response.getData();
                        // Only the first ad entry is shown; with no entries the image's visibility
                        // is left as it is.
                        if (data.size() > 0) {
                            ad_img.setVisibility(View.VISIBLE);
                            CommonImageLoader.getInstance().displayWithOptions(data.get(0).getImage(), ad_img);
                            ad_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    openAdLink(data,view);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    }
                    final void openAdLink(List data, View view) {
                        // A tap hands the first entry's URL to PushUtil to handle.
                        new PushUtil(getApplicationContext()).handleUrl(((ExportBillAdResponse.ExportBillAdData)data.get(0)).getUrl());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        id = intent.getStringExtra(EXTRA_ID);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.email_send:
                // Only newVipState 1 may export; any other value shows the VIP upsell dialog.
                if (getLoginInfo().vipInfo.newVipState == 1) {
                    email = mEditText.getText().toString();
                    // Empty text is rejected before the format check, and both failures show the
                    // same toast.
                    if (!TextUtils.isEmpty(email) && PhoneAndEmailUtil.isEmail(email)) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (type == TYPE_GROUP) {
                            groupExportRequest = new GroupExportRequest(id, email);
                            sendRequest(groupExportRequest, this);
                        } else {
                            bookExportRequest = new BookExportRequest(id, email);
                            sendRequest(bookExportRequest, this);
                        }
                    } else {
                        showToast("请正确输入邮箱");
                    }
                } else {
                    new VipService(this).showSuperVipDialog("expenseExport", "此功能为超级会员专享，开通超级会员享受更多特权福利~");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccess(RequestBase request, Object response) {
        // Both export requests share this callback and use the common response base.
        handleExportResult((RequestBase<QuanZiResponseBase>) request, (QuanZiResponseBase) response);

    }

    @Override
    public void onFailed(RequestBase request) {
        // Hides the progress bar on failure; handler ignores message content.
        handler.sendEmptyMessage(0);
        showToast("网络连接出错，请稍后再试");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void handleExportResult(RequestBase<QuanZiResponseBase> request, QuanZiResponseBase response) {
        // The progress bar is hidden before the toast, whether or not the server reported an
        // error.
        handler.sendEmptyMessage(0);
        // A null error means the server accepted the export; otherwise the server's message is
        // shown.
        if (response.error == null) {
            showToast("已发送");
        } else {
            showToast(response.error.message);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * dispatchMessage is overridden without reading what, so every message only hides the progress
     * bar. Bound to the main looper, so callbacks on any thread may post to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    };


    /**
     * Caches the two row text views so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView emailInput;
        public TextView emailPost;
    }

    class MyAdatper extends BaseAdapter implements Filterable {
        ArrayList<String> suggestions;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getSuggestion(position);
        }

        public MyAdatper(Context context, ArrayList<String> suggestions) {
            this.suggestions = suggestions;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports 0 rows.
            return suggestions == null ? 0 : suggestions.size();
        }

        public String getSuggestion(int position) {
            return suggestions == null ? null : suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when none is recycled; the holder is stored in its
                // tag for reuse.
                convertView = inflater.inflate(R.layout.adapter_email_item, null);
                holder = new ViewHolder();

                holder.emailInput = (TextView) convertView.findViewById(R.id.email_input);
                holder.emailPost = (TextView) convertView.findViewById(R.id.email_post);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.emailInput.setText(getSuggestion(position));
            // The suffix label comes from emailSuffixes by position, not from the suggestion
            // string.
            holder.emailPost.setText(emailSuffixes[position]);
            return convertView;
        }

        private MyFilter filter;

        @Override
        public Filter getFilter() {
            // One filter is created lazily and then reused.
            if (filter == null) {
                filter = new MyFilter();
            }
            return filter;
        }

        class MyFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Empty input leaves the current suggestions as the result.
                if (constraint == null || constraint.length() == 0) {
                    results.values = emailSuggestions;
                    results.count = emailSuggestions.size();
                } else {
                    List<String> filterList = new ArrayList<String>();
                    // Example: "tom@1" splits at the first '@' into input "tom" and fragment "@1".
                    // "@163.com", "@126.com" and "@139.com" contain "@1", giving three
                    // suggestions.
                    if (constraint.toString().contains("@")) {
                        filterList.clear();
                        String suffix1 = constraint.toString().substring(constraint.toString().indexOf('@'), constraint.toString().length());
                        String input = constraint.toString().substring(0, constraint.toString().indexOf('@'));
                        for (String suffix : emailSuffixes) {
                            if (suffix.contains(suffix1)) {
                                filterList.add(input + suffix);
                            }
                        }
                    } else {
                        filterList.clear();
                        for (String suffix : emailSuffixes) {
                            filterList.add(constraint + suffix);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result replaces the shared list and refreshes the rows; an empty one
                // invalidates the view and leaves the list unchanged.
                if (results != null && results.count > 0) {
                    emailSuggestions.clear();
                    emailSuggestions.addAll((List<String>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }

    }

}
