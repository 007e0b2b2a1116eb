/*
 * Adds two calls to ListAdapter: getHeaderId decides where sections begin, and getHeaderView
 * builds a section's header, reusing convertView when one is given.
 */
package com.account.book.quanzi.personal.views.slide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a StickyListHeadersListView: rows that share a header id form one section, and the
 * header view is drawn above the first row of each section and pinned at the top while scrolling.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Ids are compared only between neighbouring positions, so equal ids on rows that are not
     * adjacent start separate sections.
     */
    long getHeaderId(int position);
}
