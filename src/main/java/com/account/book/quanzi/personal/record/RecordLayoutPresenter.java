/*
 * Builds a record template from the current entry form and saves it through the DBTemplatesModel
 * instance. saveTemplate copies whichever address, account and category are given. It adds the
 * remark, images, cost, book and logged-in creator, then sets a fresh uuid, both times and a sort
 * number. It stores the template, shows the template tip once through the attached view and
 * finally sends a tracking event.
 */
package com.account.book.quanzi.personal.record;

import android.content.Context;

import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.UUID;

public class RecordLayoutPresenter extends BasePresenter<RecordLayoutContract.View> implements RecordLayoutContract.Presenter {
    private DBTemplatesModel templatesModel;
    private Context context;
    /**
     * The context is kept for the login lookup and the preferences in saveTemplate; the model
     * instance is fetched once here.
     */
    public RecordLayoutPresenter(Context context) {
        this.context = context;
        templatesModel = DBTemplatesModel.getInstance(context);
    }

    /**
     * Address, account and category may be null and their fields are then left unset.
     * categoryEntity is also read for the type below, which is left unset when it is null.
     */
    public void saveTemplate(ExpenseAddressEntity addressEntity, AccountEntity accountEntity,
                             CategoryEntity categoryEntity, String text, String imgs,
                             String bookUuid,double cost){
        // Login info must be present, because its id and name are read below without a null check.
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(context).getLoginInfo();
        TemplatesEntity templatesEntity = new TemplatesEntity();
        // An address without a lat/lon point is skipped entirely, so its address text is not
        // stored either.
        if (addressEntity!=null&&addressEntity.getLatLonPoint()!=null) {
            templatesEntity.setLatitude(addressEntity.getLatLonPoint().getLatitude());
            templatesEntity.setLongitude(addressEntity.getLatLonPoint().getLongitude());
            templatesEntity.setLocation(addressEntity.getAddress());
        }
        if (accountEntity!=null){
            templatesEntity.setAccountName(accountEntity.getName());
            templatesEntity.setAccountType(accountEntity.getType());
            templatesEntity.setAccountUuid(accountEntity.getUuid());
        }
        if (categoryEntity!=null){
            templatesEntity.setCategoryIcon(categoryEntity.getIcon());
            templatesEntity.setCategoryName(categoryEntity.getName());
            templatesEntity.setCategoryUuid(categoryEntity.getUuid());
        }

        templatesEntity.setBookUuid(bookUuid);
        templatesEntity.setRemark(text);
        templatesEntity.setImages(imgs);
        templatesEntity.setCost(cost);
        templatesEntity.setCreatorId(loginInfo.id);
        templatesEntity.setCreatorName(loginInfo.name);
        // The type is taken from categoryEntity when one is given.
        if (categoryEntity!=null) templatesEntity.setType(categoryEntity.getType());
        // A new random uuid is made on every call, so each call builds an entity with its own
        // uuid.
        templatesEntity.setUuid(UUID.randomUUID().toString());
        templatesEntity.setAction(0);
        templatesEntity.setCreateTime(DateUtils.getCurrentTime());
        templatesEntity.setUpdateTime(DateUtils.getCurrentTime());
        // The sort number counts the templates already in this book: with 4 stored, the new one
        // gets 5.
        templatesEntity.setSortNumber(DBTemplatesModel.getInstance(context).countTemplates(bookUuid) + 1);

        templatesModel.updateTemplate(templatesEntity);

        // mView must be attached at this point. The flag is cleared right after the tip is shown,
        // so later saves skip the tip unless the flag is set again.
        if (SharedPreferencesUtils.getInstance(context).isShowTemplateTip()) {
            mView.showTemplateTip();
            SharedPreferencesUtils.getInstance(context).setShowTemplateTip(false);
        }

        // Tracking runs last, after the save and the tip, and receives the fully filled entity.
        templatesModel.trackTemplate("3.2_记账页_保存模板", templatesEntity);
    }
}
