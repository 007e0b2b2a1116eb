/*
 * Lets the user pick a base currency from the full currency list and, when a group id is given,
 * saves it to that group. Each intent sends the list request and reads GROUP_ID. The list reply
 * reaches the handler, which stores the array and preselects the row matching the group's current
 * base currency. Tapping a row moves selectedIndex. Commit either sends a change request for the
 * group or, with no group id, returns the choice at once. A confirmed change is written to the
 * group record, the DAO and CurrenciesManager before the currency is returned as the activity
 * result.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.group.api.ChangeBaseCurrencyRequest;
import com.account.book.quanzi.group.api.CurrenciesRequest;
import com.account.book.quanzi.group.api.CurrenciesResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExchangeCurrencyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
    InternetClient.NetworkCallback {

  /**
   * The full list from the server; null until handler case 1 stores it.
   */
  private GroupCurrenciesResponse.Currency[] currencies;
  private String groupId = null;
  /**
   * Row marked as chosen. It starts at 0 and, once the list arrives, moves to the group's current
   * base currency if that currency is found.
   */
  private int selectedIndex = 0;
  /**
   * refreshView is set when the error stub is first inflated, and its null state tells showError
   * whether inflation has happened yet.
   */
  private View refreshView = null, emptyView = null;
  private ViewStub errorStub = null;
  private ListView listView = null;
  private View progressBar = null;
  private View backView = null, commitView = null;
  private GroupDataDAO groupDataDao = null;
  private GroupDetailResponse.GroupData groupData = null;
  private CurrenciesRequest currenciesRequest = null;
  private ChangeBaseCurrencyRequest changeBaseCurrencyRequest = null;
  private GroupCurrenciesResponse.Currency selectedCurrency = null;
  private MyAdapter adapter = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_currency);

    groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
    backView = findViewById(com.account.book.quanzigrowth.R.id.back);
    backView.setOnClickListener(this);
    commitView = findViewById(R.id.commit);
    commitView.setOnClickListener(this);
    errorStub = (ViewStub) findViewById(R.id.error_stub);
    progressBar = findViewById(R.id.progressBar);
    listView = (ListView) findViewById(R.id.list_view);
    listView.setOnItemClickListener(this);

    // One request object is built here and sent again on every new intent.
    currenciesRequest = new CurrenciesRequest();

    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The list request does not depend on the group, so it is sent before GROUP_ID is read; the
    // reply is applied later through the handler.
    sendRequest(currenciesRequest, this);
    groupId = intent.getStringExtra("GROUP_ID");
    // If no group record comes back, showCurrencies leaves selectedIndex unchanged.
    groupData = groupDataDao.findGroupDataByGroupId(groupId);
  }

  private void showError() {
    // A ViewStub can be inflated only once, so the first call inflates it and wires the refresh
    // button, and later calls only make it visible again.
    if (refreshView == null) {
      errorStub.inflate();
      refreshView = findViewById(R.id.refresh);
      refreshView.setOnClickListener(this);
    }

    errorStub.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    listView.setVisibility(View.INVISIBLE);
  }

  private void showCurrencies() {
    progressBar.setVisibility(View.INVISIBLE);
    listView.setVisibility(View.VISIBLE);
    if (emptyView != null)
      emptyView.setVisibility(View.INVISIBLE);

    // Marks the first currency whose code equals the group's base code; with no match
    // selectedIndex keeps its old value, which is 0 on the first load. For example, a base code
    // matching index 3 marks row 3.
    if (groupData != null) {
      GroupCurrenciesResponse.Currency currency = groupData.baseCurrency;
      if (currency != null) {
        for (int i = 0; i < currencies.length; i++) {
          if (currencies[i].code.equals(currency.code)) {
            selectedIndex = i;
            break;
          }
        }
      }
    }
    // A new adapter is set on each call, so the list redraws with the current array and selection.
    adapter = new MyAdapter();
    listView.setAdapter(adapter);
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
      case R.id.commit:
        // Commit does nothing until the list has arrived and the index falls inside it.
        if (currencies != null && selectedIndex < currencies.length) {
          selectedCurrency = currencies[selectedIndex];
          // With a group id, the server must accept the change first; without one, the choice is
          // returned directly.
          if (groupId != null) {
            progressBar.setVisibility(View.VISIBLE);
            changeBaseCurrencyRequest = new ChangeBaseCurrencyRequest(groupId, selectedCurrency.code);
            sendRequest(changeBaseCurrencyRequest, new ChangeBaseCurrencyImpl());
          } else {
            finishWithSelection();
          }
        }
        break;
      case R.id.refresh:
        // Refresh redraws from the currencies already held, without sending a new request.
        showCurrencies();
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void onSuccess(RequestBase request, Object result) {
    handleResponse(request, (CurrenciesResponse) result);
  }

  public void handleResponse(RequestBase<CurrenciesResponse> request,
                             CurrenciesResponse response) {
    if (response.error == null) {
      // Both outcomes go through the handler: message 1 carries the array, and message 2 hides the
      // progress bar after an error.
      Message.obtain(handler, 1, response.currencies).sendToTarget();
    } else {
      showToast(response.error.message);
      Message.obtain(handler, 2, null).sendToTarget();
    }
  }

  @Override
  public void onFailed(RequestBase request) {
    showToast("\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    Message.obtain(handler, 2, null).sendToTarget();
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    // Only the index changes; the redraw moves the selected image to the tapped row.
    selectedIndex = pos;
    adapter.notifyDataSetChanged();
    SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos);
  }

  /**
   * Message codes: 0 is a confirmed base-currency change, 1 a loaded list, 2 stops the spinner
   * after a failure, and 3 shows the error view.
   */
  private Handler handler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      switch (msg.what) {
        case 0:
          progressBar.setVisibility(View.INVISIBLE);

          // The group record is updated in memory, saved through the DAO and written to
          // CurrenciesManager, all before the activity returns the currency to its caller.
          groupData.baseCurrency = selectedCurrency;
          groupDataDao.updateGroupDataMainThread(groupData);
          CurrenciesManager.getCurrenciesManager(ExchangeCurrencyActivity.this)
              .writeCurrency(groupData.baseCurrency, groupId);
          finishWithSelection();
          break;
        case 1:
          currencies = (GroupCurrenciesResponse.Currency[]) msg.obj;
          showCurrencies();
          break;
        case 2:
          progressBar.setVisibility(View.INVISIBLE);
          break;
        case 3:
          showError();
          break;
        default:
          break;
      }

    }
  };

  /**
   * Handles the reply to a base-currency change, posting 0 on success and 2 on an error body or a
   * network failure.
   */
  public class ChangeBaseCurrencyImpl implements InternetClient.NetworkCallback {

    @Override
    public void onSuccess(RequestBase request, Object result) {
      handleResponse(request, (QuanZiResponseBase) result);
    }

    public void handleResponse(RequestBase<QuanZiResponseBase> request,
                               QuanZiResponseBase response) {
      if (response.error == null) {
        Message.obtain(handler, 0, null).sendToTarget();
      } else {
        showToast(response.error.message);
        Message.obtain(handler, 2, null).sendToTarget();
      }
    }

    @Override
    public void onFailed(RequestBase request) {
      showToast("\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
      Message.obtain(handler, 2, null).sendToTarget();
    }
  }

  /**
   * Returns result code 1 with the chosen currency under CURRENCY when one is set; otherwise the
   * activity finishes without setting a result.
   */
  public void finishWithSelection() {
    if (selectedCurrency != null) {
      Intent intent = new Intent();
      intent.putExtra("CURRENCY", selectedCurrency);
      setResult(1, intent);
    }
    finish();
  }

  public class ViewHolder {
    TextView nameView = null;
    ImageView selectView = null;
  }

  class MyAdapter extends BaseAdapter {

    private MyAdapter() {
    }

    @Override
    public int getCount() {
      return currencies.length;
    }

    @Override
    public Object getItem(int pos) {
      return null;
    }

    @Override
    public long getItemId(int pos) {
      return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
      // A new row stores its holder as the tag right away, so the getTag below works for both new
      // and recycled rows.
      if (convertView == null) {
        ViewHolder holder = new ViewHolder();
        convertView = View.inflate(getBaseContext(), R.layout.exchange_currency_list_item, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.currency_name);
        holder.selectView = (ImageView) convertView.findViewById(R.id.single_img);
        convertView.setTag(holder);
      }

      ViewHolder holder = (ViewHolder) convertView.getTag();
      holder.nameView.setText(currencies[pos].name);

      // The image is reset to the normal state on every bind, so a recycled row never keeps the
      // selected mark from an earlier position.
      holder.selectView.setImageResource(R.drawable.single_normal);
      if (pos == selectedIndex)
        holder.selectView.setImageResource(R.drawable.single_select);

      return convertView;
    }

  }
}
