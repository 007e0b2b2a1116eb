/*
 * Keeps a list of book uuids in a NewBookEntity that is read from the new_book preference as JSON
 * when the model is built. The entity is written back only by save. addUuid and removeUuid change
 * the in-memory list alone, so callers must call save for a change to last. Each instance parses
 * its own entity, so when two instances save, the later save replaces the earlier one.
 */
package com.account.book.quanzi.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.account.book.quanzi.personal.entity.NewBookEntity;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.Iterator;
import java.util.List;

public class NewBookModel {

    private NewBookEntity entity;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public NewBookModel(Context context) {
        this.entity = new NewBookEntity();
        this.context = context;
        prefs = SharedPreferencesUtils.getInstance(context).getPreferences();
        editor = prefs.edit();
        String json = prefs.getString("new_book", "");
        // With nothing stored, the empty entity built above is kept.
        if (!TextUtils.isEmpty(json)) {
            entity = (NewBookEntity) MyGson.fromJson(json, NewBookEntity.class);
        }
    }

    /**
     * Duplicates are not checked, so the same uuid can be added twice. removeUuid then drops every
     * copy.
     */
    public void addUuid(String uuid) {
        entity.getBookUuids().add(uuid);
        MyLog.verbose("NewBookModel", "AddUuid=" + uuid);
    }

    /**
     * Stores the whole entity as one JSON string, replacing the previous value. commit writes
     * synchronously.
     */
    public void save() {
        String json = MyGson.toJson(entity);
        editor.putString("new_book", json);
        editor.commit();
        MyLog.verbose("NewBookModel", "commit");

    }

    public List<String> getBookUuids() {
        if (entity != null) {
            return entity.getBookUuids();
        }
        return null;
    }

    /**
     * Iterator.remove lets matches be dropped during the loop without a
     * ConcurrentModificationException. Every equal entry is removed, not just the first.
     */
    public void removeUuid(String uuid) {
        List<String> uuidList = entity.getBookUuids();
        MyLog.verbose("NewBookModel", "DelUuid=" + uuid);
        if (uuidList != null) {
            Iterator<String> it = uuidList.iterator();
            while (it.hasNext()) {
                if (it.next().equals(uuid)) {
                    it.remove();
                }
            }
        }
    }

}
