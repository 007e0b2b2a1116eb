package com.account.book.quanzi.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.dao.LoginInfoDAO;

/**
 * Base RecyclerView holder; the inflate helpers build an item view for the parent list without
 * attaching it.
 */
public abstract class BaseVH extends RecyclerView.ViewHolder {

    public BaseVH(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Whether userId is the logged-in user. */
    public boolean isMe(String userId) {
        LoginInfoDAO.LoginInfo info = new LoginInfoDAO(getContext()).getLoginInfo();
        return info != null && info.id != null && info.id.equals(userId);
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return Inflater.inflate(parent, layoutId);
    }

    public static View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return Inflater.inflate(parent, layoutId);
    }

    public static class Inflater {
        public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
    }
}
