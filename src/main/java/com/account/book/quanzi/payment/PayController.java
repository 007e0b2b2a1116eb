/*
 * Epoxy controller that turns a Context and a list of GoodsData into a title row followed by one
 * clickable row per item. Calling setData triggers buildModels. A row tap goes through
 * ItemClickListener to handleItemClick and on to the AdapterCallbacks given at construction.
 */
package com.account.book.quanzi.payment;

import android.content.Context;
import android.view.View;

import com.account.book.quanzi.PayDialogItemBindingModel_;
import com.account.book.quanzi.PaydialogTitleBindingModel_;
import com.account.book.quanzi.R;
import com.airbnb.epoxy.AutoModel;
import com.airbnb.epoxy.Typed2EpoxyController;

import java.util.List;

public class PayController extends Typed2EpoxyController<Context, List<GoodsData>> {
    private final AdapterCallbacks callbacks;
    @AutoModel
    PaydialogTitleBindingModel_ title;
    PayDialogItemBindingModel_ item;

    public interface AdapterCallbacks {
        void onItemClicked(int index);
    }

    PayController(AdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void buildModels(Context context, List<GoodsData> list) {
        title.withTitle("人民币购买");
        for (int i=0;i<list.size();i++){
            item = new PayDialogItemBindingModel_();
            String description = list.get(i).description;
            // A null description stays null; otherwise it is wrapped in parentheses, so "x"
            // becomes "(x)".
            if(description != null){
                description = "("+list.get(i).description+")";
            }
            item.withText1(list.get(i).name)
                    .withTxtRed(description)
                    .withText2(context.getResources().getString(R.string.rmb)+list.get(i).price/100)
                    .withImageUri(list.get(i).image)
                    .withClickListener(new ItemClickListener(this, i))
                    .id(i)
                    .addTo(this);
        }
    }

    final void handleItemClick(int index, View v) {
            callbacks.onItemClicked(index);
        }
}
