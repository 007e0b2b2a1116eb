/*
 * Bottom dialog that lists goods through a PayController. Tapping a row creates an order on the
 * server and, when that succeeds, opens a PayConfirmDialog for the goods and the returned order
 * number. The dialog is its own AdapterCallbacks, so row indexes come back to onItemClicked and
 * index into the same goodsList that was given to the controller. The confirm dialog it opens is
 * kept so dismissAll can close both dialogs.
 */
package com.account.book.quanzi.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.airbnb.epoxy.EpoxyRecyclerView;

import java.util.List;

public class PayDialog extends Dialog implements PayController.AdapterCallbacks {
    private Context context;
    private List<GoodsData> goodsList;
    private PayConfirmDialog confirmDialog;
    private double amount;
    /**
     * Built with this dialog as its callback at field initialisation, before onCreate attaches it
     * to the list.
     */
    private final PayController controller = new PayController(this);

    public PayDialog(@NonNull Context context, List<GoodsData> goodsList, double amount){
        super(context);
        this.context = context;
        this.goodsList = goodsList;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        ButterKnife.bind(this);
        setupWindow();
        EpoxyRecyclerView epoxyRecyclerView = findViewById(R.id.pay_list);
        epoxyRecyclerView.setController(controller);
        // setData makes the controller build one row per goods item in this list.
        controller.setData(context, goodsList);
    }

    public void dismissAll(){
        // The confirm dialog is skipped when none has been opened yet or it is already closed.
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        this.dismiss();
    }

    private void setupWindow(){
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialog_animation_from_bottom;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onItemClicked(int index) {
        Log.d("paydebug",index+"");
        // Posts to "goods/order" with the tapped item's uuid and "amount" set to 1, and parses the
        // reply as PayData.
        new HttpBuilder("goods/order")
                .addParam("goods", goodsList.get(index).uuid)
                .addParam("amount", 1)
                .observePostJsonNoDialog(PayData.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        PayData data = (PayData) o;
                        showConfirmDialog(data);
                    }


                    public void showConfirmDialog(PayData data){
                        // Sets the VIP months from the row tapped: row 0 gives 1, row 1 gives 3,
                        // other rows leave it unchanged.
                        if(index == 0){
                            Constants.vipMonths = 1;
                        }else if(index == 1){
                            Constants.vipMonths = 3;
                        }
                        // Each new confirm dialog replaces the earlier reference, so dismissAll
                        // closes only the latest one.
                        confirmDialog = new PayConfirmDialog(context, data.orderData.orderNo, goodsList.get(index), amount);
                        confirmDialog.show();
                    }
                });
    }
}
