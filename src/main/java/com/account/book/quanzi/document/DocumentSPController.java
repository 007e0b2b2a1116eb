/*
 * Two-way sync of user display settings between SharedPreferences and a server document
 * collection. syncSettings reads four local booleans into a DocumentEntity and posts them as JSON
 * with the last stored version. The success callback stores the server's version, overwrites the
 * local booleans with the server's document and refreshes the in-memory BaseConfig decimal flag.
 * One preferences instance and one editor, both created in the constructor, serve every read and
 * write.
 */
package com.account.book.quanzi.document;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSPController {


    /**
     * These key strings serve both as SharedPreferences keys and as field names in the synced JSON
     * document.
     */
    public static String keyAlwaysShowDecimal = "com.qufaya.qzzb.alwaysshowdecimal";

    public static String keyShowExpenseDate = "com.qufaya.qzzb.showexpensedate";

    public static String keyShowExpenseAccount = "com.qufaya.qzzb.showexpenseaccount";

    public static String keyEnableCalendarRemind = "com.qufaya.qzzb.enableCalendarRemind";

    public static String keyShortcutTagViewAppear = "com.qufaya.qzzb.shortcutTagViewAppear";

    public static String keySharedBookShowRecordName = "com.qufaya.qzzb.sharedbookshowrecordname";


    private Context context;
    private SharedPreferencesUtils preferencesUtils;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Holds the last version returned by the server, which is sent back on the next sync.
     */
    private String settingVersionKey = "userSetting_version";


    public DocumentSPController(Context context) {
        this.context = context;
        preferencesUtils = SharedPreferencesUtils.getInstance(context);
        preferences = preferencesUtils.getSharedPreferences();
        // A single editor is kept for the object's lifetime and committed after each group of
        // writes.
        editor = preferences.edit();
    }


    /**
     * Uploads the current local values; the server's response, not the uploaded values, sets the
     * final local state.
     */
    public void syncSettings() {
        preferencesUtils.getAlwaysShowDecimal();
        DocumentEntity documentEntity = new DocumentEntity();

        boolean alwaysShowDecimalApp = preferencesUtils.getAlwaysShowDecimal();
        boolean showExpenseDateApp = preferencesUtils.getShowExpenseDate();
        boolean showExpenseAccountApp = preferencesUtils.getShowExpenseAccount();
        boolean isAutoCalendar = preferencesUtils.getEnableCalendarRemind();

        documentEntity.setAlwaysshowdecimal(alwaysShowDecimalApp);
        documentEntity.setShowexpensedate(showExpenseDateApp);
        documentEntity.setShowexpenseaccount(showExpenseAccountApp);
        documentEntity.setAutoCalendar(isAutoCalendar);
        syncDocument(documentEntity);
    }

    private void syncDocument(final DocumentEntity newDocument) {
        // Posts the collection name, the document JSON and the stored version as a JSON body. A
        // device that has never synced sends version 0 because readInt defaults to 0. Only the
        // success callback is handled here, with the response parsed as DocumentResponseJson.
        new HttpBuilder()
                .setUrl("document/synchjson")
                .addParam("collection", "userSetting")

                .addParam("document", buildJson(newDocument))
                .setResponseType(DocumentResponseJson.class)
                .addParam("version", readInt(settingVersionKey))

                .setSuccessCallback(new onSuccess() {
                    @Override
                    public void Success(QuanZiResponseBase response) {
                        DocumentResponseJson documentResponse = (DocumentResponseJson) response;

                        // A missing response or data object leaves both the local settings and the
                        // stored version untouched.
                        if (documentResponse == null) {
                            return;
                        }
                        if (documentResponse.data == null) {
                            return;
                        }

                        //更新本地
                        writeInt(settingVersionKey, documentResponse.data.version);

                        // The version has already been saved at this point, so a response with
                        // data but no document still advances the stored version.
                        if (documentResponse.data.document == null) {
                            return;
                        }
                        DocumentEntity documentEntity = documentResponse.data.document;
                        editor.putBoolean(keyAlwaysShowDecimal, documentEntity.isAlwaysshowdecimal());
                        editor.putBoolean(keyShowExpenseDate, documentEntity.isShowexpensedate());
                        editor.putBoolean(keyShowExpenseAccount, documentEntity.isShowexpenseaccount());
                        editor.putBoolean(keyEnableCalendarRemind, documentEntity.isAutoCalendar());
                        // commit writes synchronously, so all four settings are persisted together
                        // before the in-memory flag changes.
                        editor.commit();
                        // The decimal flag is the only setting mirrored into BaseConfig here.
                        BaseConfig.alwaysShowDecimal = documentEntity.isAlwaysshowdecimal();
                    }
                }).executePostJson();
    }


    /**
     * {
     * com.qufaya.qzzb.alwaysshowdecimal: Boolean,
     * com.qufaya.qzzb.showexpensedate: Boolean,
     * com.qufaya.qzzb.showexpenseaccount: Boolean,
     * com.qufaya.qzzb.enableCalendarRemind: Boolean
     * }
     */
    private JSONObject buildJson(DocumentEntity documentEntity) {
        JSONObject jsonObject = new JSONObject();
        // If any put throws JSONException, the trace is printed and the partly filled object is
        // still returned and sent.
        try {
            jsonObject.put("com.qufaya.qzzb.alwaysshowdecimal", documentEntity.isAlwaysshowdecimal());
            jsonObject.put("com.qufaya.qzzb.showexpensedate", documentEntity.isShowexpensedate());
            jsonObject.put("com.qufaya.qzzb.showexpenseaccount", documentEntity.isShowexpenseaccount());
            jsonObject.put(keyEnableCalendarRemind, documentEntity.isAutoCalendar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private int readInt(String key){
        // Returns 0 when the key is absent.
        return preferences.getInt(key, 0);
    }
    private void writeInt(String key, int value){
        // Shares the editor with the callback's boolean writes, so this commit flushes anything
        // else pending on it as well.
        editor.putInt(key, value);
        editor.commit();
    }

}
