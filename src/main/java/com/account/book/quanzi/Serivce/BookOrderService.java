/*
 * Keeps the user's book ordering as one comma-separated id string under the "book_order"
 * preference and syncs it with the server. Every save or remove rewrites that string and then
 * calls requestBookOrder. That call sends a GET when nothing is stored and a POST carrying the
 * stored string otherwise. BookOrderCallBack then overwrites the preference with the server's
 * orderInfo when a usable reply arrives. The editor commits synchronously, so requestBookOrder
 * always reads the value just written.
 */
package com.account.book.quanzi.Serivce;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.ExpenseBookOrderRequestGET;
import com.account.book.quanzi.api.ExpenseBookOrderRequestPOST;
import com.account.book.quanzi.api.ExpenseBookOrderResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.List;

public class BookOrderService {
    private Context context;
    private static BookOrderService instance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private ExpenseBookOrderRequestPOST postRequest;
    private ExpenseBookOrderRequestGET getRequest;
    public BookOrderService(BaseActivity activity) {
        this.context = activity.getApplicationContext();
        sp = activity.getAppPreferences();
        editor = sp.edit();
    }

    /**
     * One instance is kept for the life of the process; later callers get that same instance
     * whatever activity they pass. It keeps the application context, not the first activity.
     */
    public static BookOrderService getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new BookOrderService(activity);
        }
        return instance;
    }

    /**
     * An empty or missing preference sends a GET so the server supplies the order. Otherwise the
     * local string is posted. Either way the reply goes through BookOrderCallBack, so the server's
     * answer becomes the stored order.
     */
    public void requestBookOrder() {
        if (TextUtils.isEmpty(sp.getString("book_order", null))) {
            getRequest = new ExpenseBookOrderRequestGET();
            InternetClient client = InternetClient.getInstance(context);
            client.sendRequest(getRequest, new BookOrderCallBack());
        } else {
            String order = sp.getString("book_order", null);
            postRequest = new ExpenseBookOrderRequestPOST(order);
            InternetClient client = InternetClient.getInstance(context);
            client.sendRequest(postRequest, new BookOrderCallBack());
        }
    }

    public class BookOrderCallBack implements InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase req, Object data) {
            ExpenseBookOrderResponse response = (ExpenseBookOrderResponse) data;
            handleBookOrderResponse(req, response);
        }

        /**
         * A reply with an error, no data or no orderInfo leaves the stored order untouched.
         * Otherwise the server's string replaces whatever was saved locally, including edits made
         * after the request was sent.
         */
        public void handleBookOrderResponse(RequestBase<ExpenseBookOrderResponse> requestBase, ExpenseBookOrderResponse response) {
            if (response.error != null || response.data == null || response.data.orderInfo == null){
                return;
            } else {
                editor.putString("book_order", response.data.orderInfo);
                editor.commit();
            }
        }

        /**
         * Failures are ignored. The local string stays as it is and is sent again on the next
         * requestBookOrder call.
         */
        @Override
        public void onFailed(RequestBase req) {

        }
    }

    /**
     * Only GroupMetaData ids and BookEntity uuids are kept, in list order, and other items are
     * skipped. Example: [group "g1", book "b2", header] becomes "g1,b2".
     */
    public void saveOrderFromItems(List<Object> data) {
        StringBuilder builder = new StringBuilder();
        for (Object item : data) {
            if (item instanceof GroupSummaryListResponse.GroupMetaData) {
                builder.append(((GroupSummaryListResponse.GroupMetaData) item).id + ",");
            }
            if (item instanceof BookEntity) {
                builder.append(((BookEntity) item).getUuid() + ",");
            }
        }
        // This drops the trailing comma. An empty list stores "", so the following request is a
        // GET. A single empty id leaves "," because the builder length is then 1.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length()-1);
        }
        editor.putString("book_order", builder.toString());
        editor.commit();
        // The sync must follow the commit because requestBookOrder reads the order back from
        // preferences.
        requestBookOrder();
    }

    public void saveOrderFromIds(List<String> orderIds) {
        StringBuilder builder = new StringBuilder();

        for (String id : orderIds) {
            builder.append(id+",");
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length()-1);
        }
        editor.putString("book_order", builder.toString());
        editor.commit();
        requestBookOrder();
    }

    /**
     * Example: stored "b1,b2" with new "b0" becomes "b0,b1,b2". Nothing checks for duplicates, and
     * unlike the other writers this method does not sync with the server.
     */
    public void prependOrderId(String orderId) {
        StringBuilder builder = new StringBuilder();
        String oldId = sp.getString("book_order", null);
        builder.append(orderId);
        if (!TextUtils.isEmpty(oldId)) {
            builder.append(",").append(oldId);
        }
        editor.putString("book_order", builder.toString());
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, so callers must check. split drops trailing empty
     * entries, so "a,b," gives two ids.
     */
    public String[] getOrderIds() {
        String ids = sp.getString("book_order", null);
        if (!TextUtils.isEmpty(ids)) {
            return ids.split(",");
        }
        return null;
    }

    /**
     * Every exact match is dropped: "a,b,a" without "a" gives "b". Removing the last id stores "",
     * which makes the immediate requestBookOrder a GET. An unset preference does nothing and sends
     * no request.
     */
    public void removeOrderId(String orderId) {
        String ids = sp.getString("book_order", "");
        if (!TextUtils.isEmpty(ids)) {
            String[] oldIds = ids.split(",");
            StringBuilder builder = new StringBuilder();
            for (String id : oldIds) {
                if (!id.equals(orderId)) {
                    builder.append(id + ",");
                }
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length()-1);
            }
            editor.putString("book_order", builder.toString());
            editor.commit();
            requestBookOrder();
        }
    }
}
