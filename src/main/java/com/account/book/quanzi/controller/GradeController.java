/*
 * Caches one GradeEntity in memory and persists it as JSON in shared preferences. getEntity loads
 * it lazily on first use, and saveEntity updates both the cache and the stored copy.
 * incrementAndSave performs load, increment and store in one call.
 */
package com.account.book.quanzi.controller;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.entity.GradeEntity;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

public class GradeController {
    private GradeEntity entity;
    private Context context;

    public static GradeController instance;

    public GradeController(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: the Context passed on the first call is kept and used by every later call,
     * whatever context those calls pass.
     */
    public static GradeController getInstance(Context context) {
        if (instance == null) {
            instance = new GradeController(context);
        }
        return instance;
    }

    public GradeEntity getEntity() {
        // With nothing stored yet, a fresh entity with upgrade set to false is created and saved
        // immediately, so later reads parse it from preferences.
        if (entity == null) {
            String json = SharedPreferencesUtils.getInstance(context).getGradeEntity();
            if (!TextUtils.isEmpty(json)) {
                entity = (GradeEntity) MyGson.fromJson(json, GradeEntity.class);
            } else {
                entity = new GradeEntity();
                entity.setUpgrade(false);
                saveEntity(entity);
            }
        }
        return entity;
    }

    public void saveEntity(GradeEntity entity) {
        this.entity = entity;
        String json = MyGson.toJson(entity);
        SharedPreferencesUtils.getInstance(context).setGradeEntity(json);
    }

    /**
     * A negative count is made positive before adding one, so -3 becomes 4 while 2 becomes 3. Only
     * the given object changes; nothing is stored until saveEntity runs.
     */
    public void incrementTimes(GradeEntity entity) {
        int times = entity.getTimes();
        if (times < 0) {
            times = Math.abs(times) + 1;
        } else {
            ++times;
        }
        entity.setTimes(times);
    }

    public void incrementAndSave() {
        GradeEntity entity = getEntity();
        incrementTimes(entity);
        saveEntity(entity);
    }
}
