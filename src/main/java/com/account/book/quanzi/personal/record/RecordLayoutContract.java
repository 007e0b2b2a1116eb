/*
 * Pairs a view that can show the template tip with a presenter typed to that view.
 */
package com.account.book.quanzi.personal.record;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;

public interface RecordLayoutContract  {
    interface View extends IBaseView{
        void showTemplateTip();

    }
    interface Presenter extends IBasePresenter<RecordLayoutContract.View>{
    }
}
