/*
 * Broadcasts refresh requests to every registered UpdateFragmentListener through a lazily created
 * process-wide singleton. Listeners sit in a list of weak references, so each update call reaches
 * only those still alive. Entries are removed only when destroyAll empties the whole list.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PersonalAndGroupDataDAO {
    private List<WeakReference<UpdateFragmentListener>> weakReferenceList = null;
    private static PersonalAndGroupDataDAO personalAndGroupDataDAO = null;

    /**
     * The context is accepted but not kept.
     */
    private PersonalAndGroupDataDAO(Context context) {
        this.weakReferenceList =
                new LinkedList<WeakReference<UpdateFragmentListener>>();
    }

    /**
     * Creates the singleton on first call; later calls return it and ignore their context
     * argument.
     */
    public static PersonalAndGroupDataDAO instance(Context context) {
        if (personalAndGroupDataDAO == null) {
            personalAndGroupDataDAO = new PersonalAndGroupDataDAO(context);
        }
        return personalAndGroupDataDAO;
    }

    /**
     * Appends without checking for duplicates, so registering the same listener twice makes each
     * broadcast reach it twice.
     */
    public void setUpdateFragmentListener(UpdateFragmentListener listener) {
        WeakReference<UpdateFragmentListener> weakRef = new WeakReference<UpdateFragmentListener>
                (listener);
        weakReferenceList.add(weakRef);
    }

    public void updatePersonalFragment(String bookId) {
        // A collected listener is skipped; its entry stays until destroyAll runs.
        for (WeakReference<UpdateFragmentListener> weakRef : weakReferenceList) {
            UpdateFragmentListener listener = weakRef.get();
            if (listener != null) {
                listener.updatePersonalFragment(bookId);
            }
        }
    }

    /**
     * Same broadcast pattern as updatePersonalFragment: live listeners only, in registration
     * order.
     */
    public void updateGroupFragment(String fromWhere) {
        for (WeakReference<UpdateFragmentListener> weakRef : weakReferenceList) {
            UpdateFragmentListener listener = weakRef.get();
            if (listener != null) {
                listener.updateGroupFragment(fromWhere);
            }
        }
    }
    public void updateGroupFragmentEmpty() {
        for (WeakReference<UpdateFragmentListener> weakRef : weakReferenceList) {
            UpdateFragmentListener listener = weakRef.get();
            if (listener != null) {
                listener.updateGroupFragmentEmpty();
            }
        }
    }

    public void loadData() {
        for (WeakReference<UpdateFragmentListener> weakRef : weakReferenceList) {
            UpdateFragmentListener listener = weakRef.get();
            if (listener != null) {
                listener.loadData();
            }
        }
    }

    /**
     * Drops every registration, live or not; listeners must register again to receive updates.
     */
    public void destroyAll() {
        weakReferenceList.clear();
    }

    public interface UpdateFragmentListener {
        void updatePersonalFragment(String fromWhere);
        void updateGroupFragment(String fromWhere);
        void updateGroupFragmentEmpty();
        void loadData();
    }

    public static final String SERVICE_NAME = "PERSONAL_AND_GROUP_DATA_DAO";
}
