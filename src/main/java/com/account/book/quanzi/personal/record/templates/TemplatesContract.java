/*
 * Pairs the template presenter with its views. The presenter loads a book's templates once
 * setBookId is called and formats each template's amount and background. The views take callbacks
 * for a template whose account is gone and for a refreshed manager list.
 */
package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;

import java.util.List;

public interface TemplatesContract  {
    interface Presenter extends IBasePresenter<View>{
        List<TemplatesEntity> getTemplates();
        int getCostBackground(TemplatesEntity templatesEntity);
        String getCostStr(TemplatesEntity templatesEntity);
        void setBookId(String bookId);
    }
    interface View extends IBaseView{
        void ShowAccountNullDialog(TemplatesEntity templatesEntity);
        void updateManagerList();
    }
}
