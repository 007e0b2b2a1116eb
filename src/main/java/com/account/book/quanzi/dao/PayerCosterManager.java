/*
 * Connects an object that holds payer and coster data with one that handles member selections. It
 * holds each only through a weak reference, so the manager never keeps them alive. Queries return
 * false and notifications are dropped when nothing is registered or the registered object has been
 * collected, so callers must keep their own strong references.
 */
package com.account.book.quanzi.dao;

import com.account.book.quanzi.group.api.GroupDetailResponse;

import java.lang.ref.WeakReference;
import java.util.Set;

public class PayerCosterManager {
    public static final String SERVICE_NAME =
            "com.account.book.quanzi.daos.payercoster";
    private WeakReference<OnPayerCosterDataProvider> mWeakProvider = null;
    private WeakReference<OnPayerCosterSelectionListener> mWeakListener = null;

    /**
     * True only when a live provider reports the uid as a coster; an unset or collected provider
     * yields false.
     */
    public boolean isContainCoster(String uid) {
        if (mWeakProvider != null) {
            OnPayerCosterDataProvider provider = mWeakProvider.get();
            if (provider != null) {
                return provider.containCoster(uid);
            }
        }
        return false;
    }

    public boolean isContainPayer(String uid) {
        if (mWeakProvider != null) {
            OnPayerCosterDataProvider provider = mWeakProvider.get();
            if (provider != null) {
                return provider.containPayer(uid);
            }
        }
        return false;
    }

    /**
     * Forwards the selected set and flag to the live listener; does nothing when none is
     * registered or it was collected.
     */
    public void notifySelect(Set<GroupDetailResponse.GroupMember> mContextSet, boolean flag) {
        if (mWeakListener != null) {
            OnPayerCosterSelectionListener listener = mWeakListener.get();
            if (listener != null) {
                listener.onSelectPayerOrCosters(mContextSet, flag);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null just unregisters it.
     */
    public void setOnPayerCosterSelectionListener(OnPayerCosterSelectionListener listener) {
        if (mWeakListener != null) {
            mWeakListener.clear();
            mWeakListener = null;
        }
        if (listener != null) {
            mWeakListener = new WeakReference<OnPayerCosterSelectionListener>(listener);
        }
    }

    /**
     * Same replace-or-clear rule as the listener setter, applied to the data provider.
     */
    public void setOnPayerCosterDataProvider(OnPayerCosterDataProvider provider) {
        if (mWeakProvider != null) {
            mWeakProvider.clear();
            mWeakProvider = null;
        }
        if (provider != null) {
            mWeakProvider = new WeakReference<OnPayerCosterDataProvider>(provider);
        }
    }

    public interface OnPayerCosterDataProvider {
        public boolean containCoster(String uid);

        public boolean containPayer(String uid);
    }

    public interface OnPayerCosterSelectionListener {
        public void onSelectPayerOrCosters(Set<GroupDetailResponse.GroupMember> mContextSet, boolean flag);
    }
}
