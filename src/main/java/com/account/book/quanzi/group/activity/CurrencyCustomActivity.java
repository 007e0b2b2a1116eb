/*
 * Shows each of a group's currencies with its exchange rate against the group's base currency, and
 * lets the group's admin submit a custom rate. On create or a new intent, the code loads the group
 * from the local DAO by the GROUP_ID extra, takes the admin id and base currency from it, and
 * requests the group's currency list. The reply passes through the handler, which drops the first
 * entry and fills the list. Tapping a row stores it in selectedCurrency and opens the dialog. The
 * dialog's commit sends the rate, and on success the handler copies it onto selectedCurrency,
 * redraws the list and hands the currency to CurrenciesManager.
 */
package com.account.book.quanzi.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.CurrencyCustomRequest;
import com.account.book.quanzi.group.api.CurrencyCustomResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesRequest;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.CustomCurrencyDialog;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 汇率自定义界面
 */
public class CurrencyCustomActivity extends BaseActivity implements View.OnClickListener,
    CustomCurrencyDialog.CustomCurrencyListener {
  /**
   * Filled by handler case 1 with every entry of the server's array except the first; null until
   * that reply arrives.
   */
  private GroupCurrenciesResponse.Currency[] currencies;
  private ListView listView = null;
  private MyAdapter adapter = null;
  private String groupId = null;
  private View backView = null;
  private CurrencyCustomRequest customCurrencyRequest = null;
  private GroupCurrenciesRequest groupCurrenciesRequest = null;
  private CustomCurrencyDialog customCurrencyDialog = null;
  /**
   * The row last tapped, and the same object as that element of currencies, so a rate written onto
   * it shows up in the list after a redraw.
   */
  private GroupCurrenciesResponse.Currency selectedCurrency = null;
  private GroupCurrenciesResponse.Currency baseCurrency = null; // 本圈子货币单位
  private GroupDataDAO groupDataDao = null;
  private GroupDetailResponse.GroupData groupData = null;
  /**
   * Rate from the latest commit, held until the server confirms it so that handler case 2 can copy
   * it onto selectedCurrency.
   */
  private double customExchangeRate = 0.0;

  private ProgressBar progressBar = null;
  /**
   * Stays empty when no member has role 1, and commit then lets any user submit.
   */
  private String adminUserId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_currency);
    customCurrencyDialog = new CustomCurrencyDialog(this);

    groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    backView = findViewById(com.account.book.quanzigrowth.R.id.back);
    backView.setOnClickListener(this);

    listView = (ListView) findViewById(R.id.currency_list);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes currencies directly, which lines up because the adapter draws that
        // same array. The dialog then shows the stock rate times 100, so 0.15 becomes 15 before
        // formatting, followed by the base currency's name.
        selectedCurrency = currencies[position];
        customCurrencyDialog.show();
        selectedCurrency = currencies[position];
        customCurrencyDialog.showCurrencyName(selectedCurrency.name); // 展示货币币种

        //展示汇率
        customCurrencyDialog.showExchangeRate(DecimalFormatUtil.formatRate(selectedCurrency.exchangeRate * 100.0),
            baseCurrency.name);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
      }
    });

    // Routes the launch intent through onNewIntent, so the first load and any later re-delivery
    // take the same path.
    onNewIntent(getIntent());
    customCurrencyDialog.setListener(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    groupId = intent.getStringExtra("GROUP_ID");
    // groupData is dereferenced two lines below with no null check, so the group must already be
    // stored in the DAO.
    groupData = groupDataDao.findGroupDataByGroupId(groupId);
    // Must run after groupData is loaded, because it reads that group's members.
    findAdminUserId();
    baseCurrency = groupData.baseCurrency;
    groupCurrenciesRequest = new GroupCurrenciesRequest(groupId);
    // The reply comes back on a network callback and is handed to the handler, where the list is
    // built.
    sendRequest(groupCurrenciesRequest, new GroupCurrencyCallBackImpl());
  }

  /**
   * 查找圈子管理员的用户ID
   */
  private void findAdminUserId() {
    // Scans all members. If several have role 1, the last one wins; if none do, adminUserId keeps
    // its previous value.
    if (groupData != null && groupData.members != null) {
      for (GroupDetailResponse.GroupMember groupMember : groupData.members) {
        if (groupMember.role==1) {
          adminUserId = groupMember.userid;
        }
      }
    }
  }

  // dialog提交
  @Override
  public void commit(float exChangeRate) {

    // A submission goes out when no admin is known or the logged-in user's id equals the admin's;
    // otherwise a toast is shown and nothing is sent. The rate waits in customExchangeRate until
    // the reply succeeds.
    if (TextUtils.isEmpty(adminUserId) || (getLoginInfo() !=null && adminUserId.equals(getLoginInfo().id))) {
      customExchangeRate = exChangeRate;
      customCurrencyRequest = new CurrencyCustomRequest(groupId, selectedCurrency.code,exChangeRate);
      sendRequest(customCurrencyRequest, new CustomCurrencyCallBackImpl());
    }else {
      ToastUtils.showToast("\u53ea\u6709\u7ba1\u7406\u5458\u624d\u6709\u6743\u9650\u4fee\u6539\u672c\u5708\u5b50\u6c47\u7387");
    }
  }

  /**
   * Handles the reply to a custom-rate submission. On success it only posts message 2, so the
   * field and list updates run on the handler's thread.
   */
  class CustomCurrencyCallBackImpl implements InternetClient.NetworkCallback {

    private CustomCurrencyCallBackImpl() {
    }

    @Override
    public void onSuccess(RequestBase request, Object result) {
      handleResponse(request, (CurrencyCustomResponse) result);
    }

    public void handleResponse(RequestBase<CurrencyCustomResponse> request,
                               CurrencyCustomResponse response) {
      // An error body is dropped here without a toast, unlike in the currency-list callback.
      if (response.error == null) {
        Message.obtain(handler, 2).sendToTarget();
      }
    }

    @Override
    public void onFailed(RequestBase request) {
      showToast("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
    }
  }

  /**
   * Handles the currency-list reply: the array goes to handler case 1, and an error message is
   * shown as a toast.
   */
  class GroupCurrencyCallBackImpl implements InternetClient.NetworkCallback {

    private GroupCurrencyCallBackImpl() {
    }

    @Override
    public void onSuccess(RequestBase request, Object result) {
      handleResponse(request, (GroupCurrenciesResponse) result);
    }

    public void handleResponse(RequestBase<GroupCurrenciesResponse> request,
                               GroupCurrenciesResponse response) {
      if (response.error == null) {
        // data.currencies needs at least one entry, because case 1 sizes its array as the length
        // minus one.
        Message.obtain(handler, 1, response.data.currencies).sendToTarget();
      } else {
        showToast(response.error.message);
      }
    }

    @Override
    public void onFailed(RequestBase request) {
      showToast("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
    }
  }

  /**
   * 处理点击事件
   *
   * @param view 被点击的view
   */
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    switch (view.getId()) {
      case com.account.book.quanzigrowth.R.id.back:
        finish();
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Runs UI work posted by the callbacks: 1 builds the list from a fetched array, 2 applies a
   * confirmed custom rate, and 3 toggles the soft keyboard.
   */
  private Handler handler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 1:
          GroupCurrenciesResponse.Currency[] tempcur = (GroupCurrenciesResponse.Currency[]) msg.obj;
          // For example, a reply of 5 entries gives 4 rows, with tempcur[1] at position 0 and
          // tempcur[4] at position 3.
          currencies = new GroupCurrenciesResponse.Currency[tempcur.length - 1]; //数组长度减一，去除本圈子货币。

          for (int i = 1; i < tempcur.length; i++) {
            currencies[i - 1] = tempcur[i];
          }

          adapter = new MyAdapter();
          listView.setAdapter(adapter);
          progressBar.setVisibility(View.GONE);
          break;
        case 2:
          // Setting the field on selectedCurrency also changes the tapped element of currencies,
          // which is what lets the redraw show the new rate. The same object is then passed to
          // CurrenciesManager both as the updated currency and for writing under this groupId.
          selectedCurrency.customExchangeRate = customExchangeRate;
          adapter.notifyDataSetChanged();
          CurrenciesManager.getCurrenciesManager(CurrencyCustomActivity.this)
              .setUpdateCurrency(selectedCurrency);
          CurrenciesManager.getCurrenciesManager(CurrencyCustomActivity.this)
              .writeCurrency(selectedCurrency, groupId);
          break;

        case 3:
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // Toggling shows the soft keyboard if it is hidden and hides it if it is shown.
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          break;
        default:
          break;
      }
    }
  };

  /**
   * Draws one row per entry of currencies. getItem and getItemId are stubs, so clicks are resolved
   * by position in the activity.
   */
  class MyAdapter extends BaseAdapter {
    private MyAdapter() {
    }

    @Override
    public int getCount() {
      return currencies.length;
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder;
      // A new row gets a fresh holder; a recycled row reuses the holder kept in its tag, which is
      // set on every bind below.
      if (view == null) {
        view = View.inflate(CurrencyCustomActivity.this, R.layout.update_currency_list_item, null);
        viewHolder = new ViewHolder();
        viewHolder.nameView = (TextView) view.findViewById(R.id.currency_name);
        viewHolder.exchangeView = (TextView) view.findViewById(R.id.exchange);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }
      viewHolder.nameView.setText(currencies[i].name);
      double rate1 = currencies[i].exchangeRate * 100.0;

      // A positive, non-zero custom rate replaces the stock rate. For example, exchangeRate 0.15
      // with customExchangeRate 0.2 shows 20, while a custom rate of 0 or less falls back to 15.
      if (!DecimalFormatUtil.isZero(currencies[i].customExchangeRate) && currencies[i].customExchangeRate > 0d)
        rate1 = currencies[i].customExchangeRate * 100.0; //优先用customExchangeRate

      // The base currency's name is appended right after the number, so baseCurrency must be set
      // before any row is drawn.
      viewHolder.exchangeView.setText(DecimalFormatUtil.formatNumber(rate1) + baseCurrency.name);
      view.setTag(viewHolder);
      return view;
    }
  }

  class ViewHolder {
    TextView nameView;
    TextView exchangeView;

    private ViewHolder() {
    }
  }
}
