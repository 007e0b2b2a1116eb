/*
 * Lists investment platforms for choosing an account type. onCreate wires the list, the letter
 * strip and the search box, then requests the platforms. The callback hands the reply to
 * onPlatformsLoaded on the UI thread, which copies it into hotList and a sorted accountList.
 * buildRows turns those lists and the current keyword into rows and labels, which the two adapters
 * render; the strip and the scroll listener move between them by matching header strings. Tapping
 * a platform row calls selectPlatform, which picks the next screen and passes the platform's
 * fields on.
 */
package com.account.book.quanzi.personal.account.selectThirdPartyAccountType;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.AccountP2pRequest;
import com.account.book.quanzi.api.AccountP2pResponse;
import com.account.book.quanzi.personal.account.activity.AccountCompleteActivity;
import com.account.book.quanzi.personal.account.activity.AccountSelectSyncTypeActivity;
import com.account.book.quanzi.utils.PinyinUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.LabelIndexLayout;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 证券投资: the investment platforms from the server (account/allp2p), the popular ones first,
 * then the rest under their pinyin initials with a letter index; a search box narrows them by name
 * or pinyin. A platform that syncs opens the sync choice, any other one the account entry.
 */
public class SelectAccountTypeInvestmentActivity extends BaseActivity implements LabelIndexLayout.LabelIndexListener,
        AbsListView.OnScrollListener {

    ImageView mBack;
    View mCancel;
    TextView mIndexLabelText;
    TextView mEmpty;
    EditText mSearchEditText;
    View mSearchButtonLayout;
    View mSearchLayout;
    View mTitleLayout;
    ListView mInvestListView;
    IndexDataView mLabelIndexLayout;
    View mProgress;

    /**
     * Used as both a row header and a strip label, so onCurrentPositionChange can find it in rows
     * by equality.
     */
    private static final String HOT_LABEL = "热门";

    /**
     * Fallback type passed on for platforms whose own type is 0.
     */
    private int accountType;
    /**
     * Kept across searches, so every keystroke can rebuild rows from the full data without
     * refetching.
     */
    private final List<AccountP2pResponse.AccountP2pData> hotList = new ArrayList<>();
    private final List<AccountP2pResponse.AccountP2pData> accountList = new ArrayList<>();
    /** Rows shown: a String is a section header, anything else a platform. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * One entry per header string in rows, in the same order; the strip shows these, and a strip
     * position maps back to a row through indexOf.
     */
    private final List<String> labels = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private final LabelAdapter labelAdapter = new LabelAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_type_investment);
        ButterKnife.bind(this);
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 0);

        mInvestListView.setAdapter(rowAdapter);
        mInvestListView.setOnScrollListener(this);
        mLabelIndexLayout.setAdapter(labelAdapter);
        mLabelIndexLayout.setLabelIndexListener(this);
        // The search box stays hidden until search() swaps it in for the title.
        mSearchLayout.setVisibility(View.GONE);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds on every edit, including the empty text set by Cancel, which restores
                // the sectioned view.
                buildRows(s.toString().trim());
            }
        });

        mProgress.setVisibility(View.VISIBLE);
        sendRequest(new AccountP2pRequest(), new InternetClient.NetworkCallback<AccountP2pResponse>() {
            @Override
            public void onSuccess(RequestBase<AccountP2pResponse> request, AccountP2pResponse response) {
                // The lists and views are touched only from the UI thread; the callback itself
                // just forwards the reply.
                runOnUiThread(() -> onPlatformsLoaded(response));
            }

            @Override
            public void onFailed(RequestBase<AccountP2pResponse> request) {
                runOnUiThread(() -> {
                    mProgress.setVisibility(View.GONE);
                    showMessage("网络错误,请检查网络");
                    // On the first load both lists are still empty, so the empty view appears
                    // alongside the error message.
                    buildRows("");
                });
            }
        });
    }

    private void onPlatformsLoaded(AccountP2pResponse response) {
        mProgress.setVisibility(View.GONE);
        // Cleared before copying, so a second reply replaces the data instead of extending it.
        hotList.clear();
        accountList.clear();
        if (response != null && response.data != null) {
            if (response.data.hotList != null) {
                Collections.addAll(hotList, response.data.hotList);
            }
            if (response.data.accountList != null) {
                Collections.addAll(accountList, response.data.accountList);
            }
        }
        // sorted by the pinyin initial of the name, unknown initials last
        Collections.sort(accountList, (a, b) -> PinyinUtils.compareInitials(nameOf(a), nameOf(b)));
        // Uses the current search text, so a reply that arrives while the user is searching shows
        // filtered results.
        buildRows(mSearchEditText.getText().toString().trim());
    }

    private static String nameOf(AccountP2pResponse.AccountP2pData data) {
        // Empty names become "#", giving the pinyin helpers and the section label a non-empty
        // string.
        return TextUtils.isEmpty(data.name) ? "#" : data.name;
    }

    /**
     * Without a keyword the rows are sectioned (popular, then by initial) with the index shown;
     * with one, the matching platforms are listed flat.
     */
    private void buildRows(String keyword) {
        rows.clear();
        labels.clear();
        if (TextUtils.isEmpty(keyword)) {
            if (!hotList.isEmpty()) {
                rows.add(HOT_LABEL);
                labels.add(HOT_LABEL);
                rows.addAll(hotList);
            }
            // Starts null, so the first platform always opens a section. A header is added only
            // when the initial changes, which relies on accountList being sorted by initial.
            // Example: sorted names with initials A, A, B give rows A, a1, a2, B, b1 and labels A,
            // B.
            String section = null;
            for (AccountP2pResponse.AccountP2pData data : accountList) {
                String initial = String.valueOf(PinyinUtils.getInitial(nameOf(data)));
                if (!initial.equals(section)) {
                    section = initial;
                    rows.add(section);
                    labels.add(section);
                }
                rows.add(data);
            }
        } else {
            // Only accountList is searched, so a popular platform shows only if it is also in
            // accountList. The keyword is tried as typed and lowercased, and either match keeps
            // the row.
            String lower = keyword.toLowerCase();
            for (AccountP2pResponse.AccountP2pData data : accountList) {
                if (PinyinUtils.matchesPinyin(keyword, nameOf(data)) || PinyinUtils.matchesPinyin(lower, nameOf(data))) {
                    rows.add(data);
                }
            }
        }
        // When sectioned, rows.get(0) is always a header string: the popular header leads if
        // hotList has entries, otherwise the first platform is preceded by its initial, so the
        // cast below holds.
        boolean sectioned = TextUtils.isEmpty(keyword) && !rows.isEmpty();
        mIndexLabelText.setVisibility(sectioned ? View.VISIBLE : View.GONE);
        mLabelIndexLayout.setVisibility(sectioned ? View.VISIBLE : View.GONE);
        if (sectioned) {
            mIndexLabelText.setText((String) rows.get(0));
        }
        mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        rowAdapter.notifyDataSetChanged();
        // labels changed together with rows, so the strip is refreshed too.
        labelAdapter.notifyDataSetChanged();
    }

    private void selectPlatform(AccountP2pResponse.AccountP2pData data) {
        Intent intent;
        // Platforms with thirdParty set go to the sync choice with its link and ad extras; the
        // rest go straight to account entry with only the shared extras below.
        if (data.thirdParty) {
            intent = new Intent(this, AccountSelectSyncTypeActivity.class);
            // This key must match the one AccountSelectSyncTypeActivity reads.
            intent.putExtra("duiba/pointsshop", data.url);
            intent.putExtra("AD_IMG", data.adImage);
            intent.putExtra("AD_URL", data.adUrl);
        } else {
            intent = new Intent(this, AccountCompleteActivity.class);
        }
        // Example: a platform with type 0, opened from a screen started with ACCOUNT_TYPE 5, is
        // passed on as 5.
        intent.putExtra("ACCOUNT_TYPE", data.type != 0 ? data.type : accountType);
        intent.putExtra("ACCOUNT_NAME", data.name);
        intent.putExtra("SUBNAME", data.subName);
        intent.putExtra("SUBTYPE", data.subType);
        intent.putExtra("IMAGE_URL", data.imageUrl);
        startActivityWithAnim(intent, true);
    }

    void back() {
        finish();
    }

    /**
     * Leaves the search: the box is emptied and the title comes back.
     */
    void Cancel() {
        // Emptying the text fires afterTextChanged, which rebuilds the sectioned rows before the
        // layout switches back.
        mSearchEditText.setText("");
        mSearchLayout.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mSearchButtonLayout.setVisibility(View.VISIBLE);
    }

    void search() {
        mTitleLayout.setVisibility(View.GONE);
        mSearchButtonLayout.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        // Focus moves into the box; typing then drives buildRows through the text watcher.
        mSearchEditText.requestFocus();
    }

    @Override
    public void onCurrentPositionChange(int position) {
        // Header strings are unique in rows and platforms are not strings, so indexOf finds the
        // header's own row; -1 occurs only if labels and rows disagree.
        int row = rows.indexOf(labels.get(position));
        if (row >= 0) {
            mInvestListView.setSelection(row);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The floating label shows the section of the first visible row.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips work while the label is hidden, as during search results, and when the first
        // visible position lies beyond rows.
        if (mIndexLabelText.getVisibility() != View.VISIBLE || firstVisibleItem >= rows.size()) {
            return;
        }
        // Walks back to the nearest header. Example: with rows 热门, h1, A, a1, a2 and first visible
        // 4, it checks 4 and 3, then stops at 2 and shows A.
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (rows.get(i) instanceof String) {
                mIndexLabelText.setText((String) rows.get(i));
                break;
            }
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Headers and platforms use separate view types, so ListView hands a recycled header
            // view only to a header row; the casts in getView depend on that.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof String) {
                TextView labelView = convertView != null ? (TextView) convertView
                        : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_label_layout, parent, false);
                labelView.setText((String) row);
                return labelView;
            }
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_subtype, parent, false);
            final AccountP2pResponse.AccountP2pData data = (AccountP2pResponse.AccountP2pData) row;
            ((TextView) view.findViewById(R.id.subtype)).setText(data.name);
            view.findViewById(R.id.third_party).setVisibility(data.thirdParty ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.sync_text).setVisibility(data.thirdParty ? View.VISIBLE : View.GONE);
            CommonImageLoader.getInstance().displayWithHeaderPlaceholder(data.imageUrl, (ImageView) view.findViewById(R.id.account_sub_icon));
            // The listener is replaced on every bind, so a recycled row opens the platform it now
            // shows.
            view.setOnClickListener(v -> selectPlatform(data));
            return view;
        }
    }

    private class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) View.inflate(parent.getContext(), R.layout.contact_label_index_layout, null);
            // the popular section shows as its first character in the strip
            view.setText(labels.get(position).substring(0, 1));
            return view;
        }
    }
}
