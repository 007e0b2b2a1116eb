/*
 * Reads the book id and the type from its arguments and builds a new RecordLayout on every
 * onCreateView. It gives that layout the book's categories of the type from CategoryDAOImpl and
 * selects the first one. getRecordLayout returns null until the view has been created.
 */
package com.account.book.quanzi.personal.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import java.util.List;

/**
 * A page of the record screen: a RecordLayout for the book in the "BOOK_ID" argument showing the
 * categories of the "TYPE" argument (0 expense, 1 income), the first one selected.
 */
public class RecordBaseFragment extends Fragment {

    protected String bookId;
    protected int type;
    protected RecordLayout recordLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments bookId stays null and type stays 0, and the category query runs with
        // those values.
        if (args != null) {
            bookId = args.getString("BOOK_ID");
            type = args.getInt("TYPE", 0);
        }
        recordLayout = new RecordLayout(getContext());
        recordLayout.setBookId(bookId);
        recordLayout.setType(type);
        List<CategoryEntity> categories = new CategoryDAOImpl(getContext()).getCategories(bookId, type);
        recordLayout.setCategories(categories);
        // A null or empty list is still passed to setCategories; it just leaves no selection.
        if (categories != null && categories.size() > 0) {
            recordLayout.setSelectCategory(categories.get(0));
        }
        return recordLayout;
    }

    public RecordLayout getRecordLayout() {
        return recordLayout;
    }
}
