/*
 * Loads one book's templates from DBTemplatesModel and backs both the template list and its
 * manager screen. The book id must be set before getTemplates, and the context passed in must be
 * an Activity. Manager drags and deletions only change mTemplatesEntityList and queue entities in
 * mUpdateList. commitUpdate stores that queue, reloads, broadcasts UpdateTemplateEvent and syncs.
 */
package com.account.book.quanzi.personal.record.templates;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBAccountModel;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TemplatesPresenter extends BasePresenter<TemplatesContract.View> implements TemplatesContract.Presenter {
    private Activity mActivity;
    private DBTemplatesModel mDBTemplatesModel;
    private List<TemplatesEntity> mTemplatesEntityList = null;
    private List<TemplatesEntity> mUpdateList = new ArrayList<>();
    private String mBookUuid;

    public TemplatesPresenter(Context context) {
        super();
        mActivity = (Activity) context;
        mDBTemplatesModel = DBTemplatesModel.getInstance(mActivity);
    }

    @Override
    public List<TemplatesEntity> getTemplates() {
        // Returns the stored field itself, so a caller holding the result sees later in-place
        // removals and swaps.
        mTemplatesEntityList = DBTemplatesModel.getInstance(mActivity).getTemplatesOfBook(mBookUuid);
        return mTemplatesEntityList;
    }

    /**
     * Marks the template with data status 1 and stores it through addTemplate, which also syncs,
     * then reloads and broadcasts.
     */
    public void deleteTemplate(TemplatesEntity templatesEntity) {
        templatesEntity.setDataStatus(1);
        mDBTemplatesModel.addTemplate(templatesEntity);
        mTemplatesEntityList = mDBTemplatesModel.getTemplatesOfBook(mBookUuid);
        EventBus.getDefault().post(new UpdateTemplateEvent());
    }

    @Override
    public int getCostBackground(TemplatesEntity templatesEntity) {
        // Type 0 is an expense, and any other type is shown as income.
        return templatesEntity.getType() == 0 ? R.drawable.templates_expense_shape : R.drawable.templates_income_shape;
    }

    @Override
    public String getCostStr(TemplatesEntity templatesEntity) {
        // Type 0 gets a minus sign and any other type a plus, placed before the formatted cost.
        return templatesEntity.getType() == 0 ? "-" + DecimalFormatUtil.format(templatesEntity.getCost())
                : "+" + DecimalFormatUtil.format(templatesEntity.getCost());
    }

    /**
     * An empty account uuid skips the account check and records the entry directly. A set uuid
     * whose account lookup returns null goes to the view's dialog instead.
     */
    public void addExpenseByTemplate(TemplatesEntity templatesEntity) {
        // The template's account may have been deleted since the template was saved
        if (!TextUtils.isEmpty(templatesEntity.getAccountUuid())
                && DBAccountModel.create(mActivity).getAccountById(templatesEntity.getAccountUuid()) == null) {
            mView.ShowAccountNullDialog(templatesEntity);
        } else {
            mDBTemplatesModel.createExpense(templatesEntity);
            mDBTemplatesModel.trackTemplate("3.2_模板页_点击记账", templatesEntity);
            Toast.makeText(mActivity, "记账成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void addDeleteTemplate(TemplatesEntity templatesEntity) {
        // Removes the entity from the shared list and queues it with data status 1 for
        // commitUpdate, and the database is untouched until then.
        mTemplatesEntityList.remove(templatesEntity);
        templatesEntity.setDataStatus(1);
        mUpdateList.add(templatesEntity);
        mView.updateManagerList();
    }

    /**
     * Swaps the two entities' sort numbers and their list positions so the list order keeps
     * matching the numbers. For example, moving index 0 (sort 5) onto index 1 (sort 7) gives the
     * first 7 and the second 5, then swaps their places. Both entities are queued each time, so
     * repeated drags can queue the same entity more than once.
     */
    public void addUpdateTemplates(int fromPosition, int toPosition) {
        TemplatesEntity preEntity = mTemplatesEntityList.get(fromPosition);
        TemplatesEntity toEntity = mTemplatesEntityList.get(toPosition);
        int sort =preEntity.getSortNumber();
        preEntity.setSortNumber(toEntity.getSortNumber());
        toEntity.setSortNumber(sort);
        mUpdateList.add(preEntity);
        mUpdateList.add(toEntity);
        Collections.swap(mTemplatesEntityList, fromPosition, toPosition);
    }

    @Override
    public void setBookId(String bookId) {
        mBookUuid = bookId;
    }
    public void commitUpdate() {
        mDBTemplatesModel.removeTemplates(mUpdateList);
        mTemplatesEntityList = mDBTemplatesModel.getTemplatesOfBook(mBookUuid);
        EventBus.getDefault().post(new UpdateTemplateEvent());
        sync();
    }

    public void sync() {
        mDBTemplatesModel.syncTemplates();
    }

}
