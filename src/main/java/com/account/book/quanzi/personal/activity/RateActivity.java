/*
 * Lists the currencies shown for a book through a CurrencyVM keyed by bookId plus the login id.
 * The screen lets the user pick one, add one through AddCurrencyActivity, or delete any non-CNY
 * one from a long-press popup. RateAdapter reads the same CurrencyVM list, so each add or delete
 * here is followed by notifyDataSetChanged to redraw it. A pick returns the Currency in the
 * "currency" extra. Back returns RESULT_OK with an empty Intent, and any touch the list does not
 * consume returns RESULT_OK with no Intent at all. All finishing goes through
 * finishWithoutAnimation.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.CustomKeyboardHideEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RateActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @BindView(R.id.listview)
    ListView listView;

    private RateAdapter adapter;
    private CurrencyVM currencyVM;
    private String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_layout);
        bookId = getIntent().getStringExtra("BOOK_ID");
        // This registers with EventBus; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // A Currency passed in the "data_id" extra wins. Otherwise the code saved under the same
        // bookId-plus-user key is looked up.
        Currency defaultCurrency = (Currency) getIntent().getSerializableExtra("data_id");
        if (defaultCurrency == null) {
            String code = SharedPrefUtil.getString(QZApplication.app, bookId + getLoginInfo().id, "");
            defaultCurrency = CurrencyUtil.getCurrency(code);
        }
        currencyVM = new CurrencyVM(this, bookId + getLoginInfo().id);
        // Currencies are loaded before the adapter is created, because the adapter reads the shown
        // list as soon as the ListView asks for its count.
        currencyVM.loadCurrencies(defaultCurrency);
        currencyVM.fetchRates();

        adapter = new RateAdapter(this, currencyVM, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomKeyboardHideEvent example) {
        // On a keyboard-hide event, the list view's own scroll offset is reset to the top.
        listView.scrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is handled, whatever the request or result code. A code that
        // findCurrency cannot resolve is ignored, and the list is refreshed in every case.
        if (data != null) {
            String currencyCode = data.getStringExtra("code");
            Currency currency = currencyVM.findCurrency(currencyCode);
            if (currency != null) {
                currencyVM.addShownCurrency(currency);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity, rather than being consumed by the list, closes the
        // screen with RESULT_OK and no data.
        setResult(RESULT_OK);
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        finishWithoutAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back sends an empty Intent, while a touch sends none. The caller therefore sees non-null
        // data after back and null data after a touch.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.setting)
    void add() {
        Intent intent = new Intent(this, AddCurrencyActivity.class);
        // The "data_id" key here carries the book id String, whereas the incoming "data_id" extra
        // is read as a Currency.
        intent.putExtra("data_id", bookId);
        startActivityForResult(intent, 1);
        ZhugeApiManager.zhugeTrack(RateActivity.this, "4.3_数字键盘_添加货币");
        SensorsApiManager.sensorsTrack("qz_4_3_keyboard_add");
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Currency> currencies = currencyVM.getShownCurrencies();
        // The bounds check ignores a click on a position the shown list no longer has.
        if (currencies != null && currencies.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("currency", currencies.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Currency currency = currencyVM.getShownCurrencies().get(position);
        // CNY cannot be deleted, but the long press is still consumed because true is returned for
        // every row.
        if (!currency.getCode().equals("CNY")) {
            View modifyPhotoLayout = getLayoutInflater().inflate(R.layout.group_delete_member_view_pop, null);
            PopupWindow pop = new PopupWindow(modifyPhotoLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup fills the screen, so a tap anywhere on its backdrop closes it.
            modifyPhotoLayout.setOnClickListener(view1 -> {
                dismissPopup(pop, view1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            TextView deleteBill = (TextView) modifyPhotoLayout.findViewById(R.id.delete_member);
            deleteBill.setText("删除货币");
            deleteBill.setOnClickListener(view1 -> {
                deleteCurrency(position, pop, view1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }
        return true;
    }

    static final void dismissPopup(PopupWindow pop, View view) {
        pop.dismiss();
    }

    /**
     * The position is the one captured at long-press time, and the list is re-read to find the
     * currency to remove.
     */
    final void deleteCurrency(int position, PopupWindow pop, View view) {
        Currency currency = currencyVM.getShownCurrencies().get(position);
        currencyVM.removeShownCurrency(currency);
        adapter.notifyDataSetChanged();
        pop.dismiss();
    }
}
