/*
 * A list dialog for choosing which book's bills the map shows. The constructor copies the items
 * and builds two parallel lists, bookIds and titles, where index 0 is the show-all entry with a
 * null id. onCreate shows the titles in a ListView. A tap filters the copied items by the id at
 * that index and hands the result, with its title, to the listener.
 */
package com.account.book.quanzi.personal.accountmap;

import android.app.AlertDialog;
import android.content.Context;

import com.account.book.quanzi.utils.map.RegionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Filters the bill map by book: "显示全部" first, then each book that has bills on the map. The
 * listener gets the bills of the choice and its title.
 */
public class AccountMapSelectDialog extends AlertDialog {

    private static final String SHOW_ALL = "显示全部";

    private final List<RegionItem> items;
    private final List<String> bookIds = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Function2<List<RegionItem>, String, Unit> onSelectListener;

    public AccountMapSelectDialog(Context context, List<RegionItem> items) {
        super(context);
        // Copied, so later changes to the caller's list do not alter the choices; null is treated
        // as no items.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<RegionItem>();
        Map<String, String> books = new LinkedHashMap<>();
        for (RegionItem item : this.items) {
            // LinkedHashMap keeps books in first-seen order with the first name seen for each
            // uuid; items without a book uuid get no entry and appear only under show-all.
            if (item.getBookUuid() != null && !books.containsKey(item.getBookUuid())) {
                books.put(item.getBookUuid(), item.getBookName());
            }
        }
        bookIds.add(null);
        titles.add(SHOW_ALL);
        for (Map.Entry<String, String> book : books.entrySet()) {
            bookIds.add(book.getKey());
            titles.add(book.getValue());
        }
        setTitle("筛选账本");
    }

    public void setOnSelectListener(Function2<List<RegionItem>, String, Unit> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        android.widget.ListView listView = new android.widget.ListView(getContext());
        listView.setAdapter(new android.widget.ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> select(position));
        setView(listView);
        // setView must come before super.onCreate, where AlertDialog builds its content.
        super.onCreate(savedInstanceState);
    }

    private void select(int position) {
        String bookId = bookIds.get(position);
        List<RegionItem> regions = new ArrayList<>();
        for (RegionItem item : items) {
            // Example: with items in books X, X, Y, choosing X's row returns the two X items,
            // while row 0 matches everything.
            if (bookId == null || bookId.equals(item.getBookUuid())) {
                regions.add(item);
            }
        }
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.invoke(regions, titles.get(position));
        }
    }
}
