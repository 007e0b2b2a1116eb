/*
 * Lists the currencies of one group and lets the user pick one. onCreate reads the group id and
 * the current currency name from the intent and sends a GroupCurrenciesRequest. Its callbacks post
 * message 1 with the currency array, or message 2 on any failure, to the handler. The handler
 * hides the spinner and, on message 1, builds the adapter over the array. Tapping a row hands that
 * currency to CurrenciesManager and closes the screen.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.group.api.GroupCurrenciesRequest;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Picks the currency of a group bill from the group's currencies. The choice goes back through
 * CurrenciesManager.setCurrency to the recorder, which listens for it.
 */
public class AddCurrenciesActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, InternetClient.NetworkCallback<GroupCurrenciesResponse> {

  /**
   * Null until message 1 arrives. The adapter is created only after this is set, so getCount and
   * row taps never see it null.
   */
  private GroupCurrenciesResponse.Currency[] currencies;
  private String groupId = null;
  // Name of the bill's current currency, marked in the list.
  private String currencyName = null;
  private ListView listView = null;
  private View progressBar = null;
  private MyAdapter adapter = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_currency);

    findViewById(com.account.book.quanzigrowth.R.id.back).setOnClickListener(this);
    // A row picks here; the layout's 确定 is ExchangeCurrencyActivity's.
    findViewById(R.id.commit).setVisibility(View.GONE);
    progressBar = findViewById(R.id.progressBar);
    listView = (ListView) findViewById(R.id.list_view);
    listView.setOnItemClickListener(this);

    Intent intent = getIntent();
    groupId = intent.getStringExtra("GROUP_ID");
    currencyName = intent.getStringExtra("GET_CURRENCY_NAME");
    sendRequest(new GroupCurrenciesRequest(groupId), this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == com.account.book.quanzigrowth.R.id.back) {
      finish();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    // pos indexes currencies directly because the adapter's rows are that array in order.
    CurrenciesManager.getCurrenciesManager(this).setCurrency(currencies[pos]);
    finish();
  }

  @Override
  public void onSuccess(RequestBase<GroupCurrenciesResponse> request, GroupCurrenciesResponse response) {
    // Message 1 is sent only when there is no error and data is present. Otherwise a server error
    // is toasted if one came, and message 2 just hides the spinner, leaving the list empty.
    if (response.error == null && response.data != null) {
      Message.obtain(handler, 1, response.data.currencies).sendToTarget();
    } else {
      if (response.error != null) {
        showToast(response.error.message);
      }
      Message.obtain(handler, 2).sendToTarget();
    }
  }

  @Override
  public void onFailed(RequestBase<GroupCurrenciesResponse> request) {
    // A network failure toasts a fixed text and then ends the same way as a server error.
    showToast("\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    Message.obtain(handler, 2).sendToTarget();
  }

  // Responses arrive off the main thread; the list is built here.
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Hidden for every message, so the spinner stops even when the request failed. Message 1
      // with a null array, from data holding no currencies, also stops here without building a
      // list.
      progressBar.setVisibility(View.INVISIBLE);
      if (msg.what == 1 && msg.obj != null) {
        currencies = (GroupCurrenciesResponse.Currency[]) msg.obj;
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
      }
    }
  };

  class ViewHolder {
    TextView nameView = null;
    ImageView selectView = null;
  }

  class MyAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return currencies.length;
    }

    @Override
    public Object getItem(int pos) {
      return currencies[pos];
    }

    @Override
    public long getItemId(int pos) {
      return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
      if (convertView == null) {
        ViewHolder holder = new ViewHolder();
        // Inflated only for a new row; a recycled row reuses the views cached in its tag.
        convertView = View.inflate(getBaseContext(), R.layout.exchange_currency_list_item, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.currency_name);
        holder.selectView = (ImageView) convertView.findViewById(R.id.single_img);
        convertView.setTag(holder);
      }
      ViewHolder holder = (ViewHolder) convertView.getTag();
      holder.nameView.setText(currencies[pos].name);
      // Both images are set on every call so that a recycled row drops an earlier mark. For
      // example, with currencyName "USD", only the row named USD gets single_select.
      holder.selectView.setImageResource(currencies[pos].name.equals(currencyName)
          ? R.drawable.single_select : R.drawable.single_normal);
      return convertView;
    }
  }
}
