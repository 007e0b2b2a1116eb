/*
 * Keeps personal bookkeeping templates in step between the local template table and the server,
 * and turns a template into a real expense record. Local edits go through the templates DAO and
 * then call syncTemplates. That method gathers each book's pending templates and saved revision
 * and posts them as JSON. On success, it overwrites each answered book's local templates with the
 * server's list and stores the new revision. createExpense and toExpense copy a template into a
 * fresh expense and, when an account is set, an account-expense link. trackTemplate reports a
 * template's fields as an analytics event.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.TemplatesDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.record.templates.TemplateReponseEntity;
import com.account.book.quanzi.personal.record.templates.TemplateRequestEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eazegraph.lib.models.BaseModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTemplatesModel extends BaseModel {

    /**
     * Used to build the DAOs and, later, for preferences, toasts, analytics and the other models.
     */
    private Context context;

    private TemplatesDAOImpl templatesDAO;

    private ExpenseDAOImpl expenseDAO;

    private AccountExpenseDAOImpl accountExpenseDAO;

    /**
     * Built by the first getInstance call; the Context from that call stays with it for the
     * process lifetime.
     */
    private static DBTemplatesModel instance;

    public DBTemplatesModel(Context context) {
        this.context = context;
        templatesDAO = new TemplatesDAOImpl(this.context);
        expenseDAO = new ExpenseDAOImpl(this.context);
        accountExpenseDAO = new AccountExpenseDAOImpl(this.context);
    }

    public static DBTemplatesModel getInstance(Context context) {
        if (instance == null) {
            instance = new DBTemplatesModel(context);
        }
        return instance;
    }


    /**
     * Maps entity fields to the server's key names, for example dataStatus becomes "status" and
     * the create and update times become "cts" and "uts". On JSONException the stack trace is
     * printed and the partly filled object is still returned.
     */
    private JSONObject toJson(TemplatesEntity templates) {
        JSONObject templatesJson = new JSONObject();
        try {
            templatesJson.put("status", templates.getDataStatus());
            templatesJson.put("cts", templates.getCreateTime());
            templatesJson.put("uts", templates.getUpdateTime());
            templatesJson.put("uuid", templates.getUuid());
            templatesJson.put("bookUuid", templates.getBookUuid());
            templatesJson.put("creatorId", templates.getCreatorId());
            templatesJson.put("creatorName", templates.getCreatorName());
            templatesJson.put("type", templates.getType());
            templatesJson.put("action", templates.getAction());
            templatesJson.put("cost", templates.getCost());
            templatesJson.put("remark", templates.getRemark());
            templatesJson.put("categoryUuid", templates.getCategoryUuid());
            templatesJson.put("categoryIcon", templates.getCategoryIcon());
            templatesJson.put("categoryName", templates.getCategoryName());
            templatesJson.put("images", templates.getImages());
            templatesJson.put("accountUuid", templates.getAccountUuid());
            templatesJson.put("accountType", templates.getAccountType());
            templatesJson.put("accountName", templates.getAccountName());
            templatesJson.put("latitude", templates.getLatitude());
            templatesJson.put("longitude", templates.getLongitude());
            templatesJson.put("location", templates.getLocation());
            templatesJson.put("sortNumber", templates.getSortNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return templatesJson;
    }

    public List<TemplatesEntity> getTemplatesOfBook(String bookUuid) {
        return templatesDAO.listActiveByBook(bookUuid);
    }


    /**
     * 同步模板
     */
    public void syncTemplates() {

        // One sync entry is built per book, holding that book's pending templates and the revision
        // last saved for it in shared preferences.
        List<BookEntity> booksToSync = DBBookModel.create(context).getBooks();
        TemplateRequestEntity syncData = new TemplateRequestEntity();
        List<TemplateRequestEntity.SyncEntity> syncEntityList = new ArrayList<>();
        if (booksToSync != null && booksToSync.size() > 0) {
            for (BookEntity book : booksToSync) {
                TemplateRequestEntity.SyncEntity syncEntity = new TemplateRequestEntity.SyncEntity();
                syncEntity.setTemplates(getPendingTemplates(book.getUuid()));
                syncEntity.setBookUuid(book.getUuid());
                syncEntity.setRevision(SharedPreferencesUtils.getInstance(context).getTemplateRevision(syncEntity.getBookUuid()));
                syncEntityList.add(syncEntity);
            }
            syncData.setSyncEntityList(syncEntityList);
        }
        // When there are no books, the entry list is never set; toSyncJson returns an empty array
        // for a null or an empty list, so the request is still sent.
        new HttpBuilder()
                .setResponseType(TemplateReponseEntity.class)
                .setUrl("personalexpensebook/sync/templates")
                .addParam("templateSyncs", toSyncJson(syncData.getSyncEntityList()))
                .setFailedCallback(new onFailed() {
                    @Override
                    public void Failed(Object... values) {

                    }
                })
                .setSuccessCallback(new onSuccess<TemplateReponseEntity>() {
                    @Override
                    public void Success(QuanZiResponseBase response) {
                        TemplateReponseEntity result = (TemplateReponseEntity) response;
                        // A top-level error only shows a toast; no local data or revision is
                        // touched.
                        if (result.error != null) {
                            Toast.makeText(context, result.error.message, Toast.LENGTH_LONG).show();
                        } else if (result.getData() != null) {
                            List<TemplateRequestEntity.SyncEntity> templateSyncs = result.getData().getSyncEntityList();
                            if (templateSyncs != null && templateSyncs.size() > 0) {
                                for (TemplateRequestEntity.SyncEntity syncEntity : templateSyncs) {
                                    // A book whose entry carries an error is skipped, so its local
                                    // templates and saved revision stay as they were and the old
                                    // revision is sent again on the next sync.
                                    if (syncEntity.error == null) {
                                        //同步成功后替换本地模板并保存Revision
                                        replaceTemplates(syncEntity.getBookUuid(), syncEntity.getTemplates());
                                        // The revision is saved only after the local replacement
                                        // has run, so a stored revision always follows a completed
                                        // replacement.
                                        SharedPreferencesUtils.getInstance(context).saveTemplateRevision(syncEntity.getBookUuid(), syncEntity.getRevision());
                                    }
                                }
                            }
                        }
                    }
                })
                .setErrorCallback(new onError() {
                    @Override
                    public void Error(QuanZiResponseBase responseErrorBase) {

                    }
                })
                .executePostJson();

    }

    /**
     * The local write happens first so the new template is among the pending ones that the sync
     * picks up.
     */
    public void addTemplate(TemplatesEntity templates) {
        templatesDAO.addTemplate(templates);
        syncTemplates();
    }

    /**
     * Values are paired by position with the label array: type 1 becomes "收入" and any other value
     * becomes "支出". The variable named remark holds the location (or "" when null) and goes under
     * "定位", while hasNote goes under "备注". The image value is the count from UploadImageController
     * followed by "张", or " 没有" when there are no images.
     */
    public void trackTemplate(String eventName, TemplatesEntity template) {

        String templatesType = template.getType() == 1 ? "收入" : "支出";
        String categoryName = template.getCategoryName();
        String money = "" + template.getCost();
        String incomeType = template.getAccountName();
        String time = DateUtils.formatDateTime(template.getCreateTime());
        String remark = template.getLocation() == null ? "" : template.getLocation();
        String hasImage = TextUtils.isEmpty(template.getImages()) ? " 没有" : UploadImageController.getImageCount(template.getImages()) + "张";
        String hasNote = TextUtils.isEmpty(template.getRemark()) ? "没用" : "有";
        ZhugeApiManager.zhugeTrack1(context, eventName,
                new String[]{"账目类型",
                        "类别", "金额", "账户类型", "时间", "备注", "定位", "图片"},
                new String[]{templatesType,
                        categoryName, money, incomeType, time, hasNote, remark, hasImage});
    }

    /**
     * Deleting first means every local template of the book that is missing from the incoming list
     * is removed, including ones not yet uploaded. A null or empty list leaves the book with no
     * templates.
     */
    public void replaceTemplates(String bookUuid, List<TemplatesEntity> templatesList) {
        templatesDAO.deleteByBook(bookUuid);
        if (templatesList != null && templatesList.size() > 0) {
            for (TemplatesEntity templates : templatesList) {
                // Each saved template is marked with sync state 1 because it now matches the
                // server copy.
                templates.setSyncState(1);
                templatesDAO.save(templates);
            }
        }
    }

    public void removeTemplates(List<TemplatesEntity> templatesList) {
        if (templatesList != null && templatesList.size() > 0) {
            for (TemplatesEntity templates : templatesList) {
                templatesDAO.removeTemplate(templates);
            }
        }
    }

    public List<TemplatesEntity> getPendingTemplates(String bookUuid) {
        return templatesDAO.listUnsyncedByBook(bookUuid);
    }

    /**
     * Produces one object per book with "bookUuid", "revision" and a "templates" array built by
     * toJson. If a JSONException occurs, the entries added so far are returned.
     */
    public JSONArray toSyncJson(List<TemplateRequestEntity.SyncEntity> syncEntityList) {
        JSONArray array = new JSONArray();
        if (syncEntityList == null || syncEntityList.size() == 0) {
            return array;
        }
        try {
            for (TemplateRequestEntity.SyncEntity syncEntity : syncEntityList) {
                JSONArray templatesArray = new JSONArray();
                if (syncEntityList != null && syncEntityList.size() > 0) {
                    for (TemplatesEntity templates : syncEntity.getTemplates()) {
                        templatesArray.put(toJson(templates));
                    }
                }
                JSONObject object = new JSONObject();
                object.put("bookUuid", syncEntity.getBookUuid());
                object.put("revision", syncEntity.getRevision());
                object.put("templates", templatesArray);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * As with addTemplate, the change is stored before the sync runs, so the update travels with
     * this sync.
     */
    public void updateTemplate(TemplatesEntity templates) {
        templatesDAO.updateTemplate(templates);
        syncTemplates();
    }

    public TemplatesEntity getTemplate(String templatesUuid) {
        return templatesDAO.findById(templatesUuid);
    }

    /**
     * Returns the account name followed by one space, or an empty string when there is no name, so
     * callers can join it with other text.
     */
    public String describeAccount(TemplatesEntity templates) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(templates.getAccountName())) {
            sb.append(templates.getAccountName() + " ");
        }
        return sb.toString();
    }

    public int countTemplates(String bookUuid) {
        return templatesDAO.countTemplates(bookUuid);
    }

    /**
     * Every '#' becomes a space, for example "lunch#team" becomes "lunch team"; a null or empty
     * remark gives "".
     */
    public String remarkText(TemplatesEntity templates) {
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(templates.getRemark())) {
            sb.append(templates.getRemark().replace("#", " "));
        }
        return sb.toString();
    }

    /**
     * The expense row is written before the account link. The link is added only when the expense
     * has an account uuid, and it is tied to the template's book.
     */
    public void createExpense(TemplatesEntity templates) {
        ExpenseEntity expenseEntity = toExpense(templates);
        expenseDAO.insertExpense(expenseEntity);
        if (expenseEntity.getAccountUuid() != null) {
            accountExpenseDAO.addAccountExpense(DBAccountExpenseModel.
                create(context).toAccountExpense(expenseEntity, templates.getBookUuid()), expenseEntity.getAccountUuid());
        }
    }

    /**
     * Only content fields are copied. The expense gets a new random uuid and current create and
     * update times, so each call yields a distinct record, and the template's own uuid, times,
     * status and sort number are not carried over.
     */
    public ExpenseEntity toExpense(TemplatesEntity templates) {
        ExpenseEntity expense = new ExpenseEntity();
        expense.setBookUuid(templates.getBookUuid());
        expense.setLatitude(templates.getLatitude());
        expense.setLocation(templates.getLocation());
        expense.setLongitude(templates.getLongitude());
        expense.setAccountName(templates.getAccountName());
        expense.setAccountType(templates.getAccountType());
        expense.setAccountUuid(templates.getAccountUuid());
        expense.setAction(templates.getAction());
        expense.setCategoryIcon(templates.getCategoryIcon());
        expense.setCategoryUuid(templates.getCategoryUuid());
        expense.setCategoryName(templates.getCategoryName());
        expense.setCost(templates.getCost());
        expense.setType(templates.getType());
        expense.setCreatorId(templates.getCreatorId());
        expense.setCreatorName(templates.getCreatorName());
        expense.setImages(templates.getImages());
        expense.setRemark(templates.getRemark());
        expense.setUuid(java.util.UUID.randomUUID().toString());
        expense.setCreateTime(DateUtils.now());
        expense.setUpdateTime(DateUtils.now());
        return expense;
    }
}
