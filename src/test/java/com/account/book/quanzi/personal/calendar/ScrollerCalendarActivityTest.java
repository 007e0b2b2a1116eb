package com.account.book.quanzi.personal.calendar;

import android.app.Application;
import android.content.Intent;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertSame;

/** The month picker opened as its AndroidAnnotations subclass binds the views it shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScrollerCalendarActivityTest {

    @Test
    public void generatedSubclassBindsTheShownViews() {
        Application app = TestEnv.localUser("uaa");
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        ScrollerCalendarActivity_ screen = Robolectric.buildActivity(ScrollerCalendarActivity_.class,
                new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("USER_ID", "uaa")).setup().get();
        assertSame(screen.findViewById(R.id.pickerView), screen.monthPickerView);
        assertSame(screen.findViewById(R.id.title), screen.titleLayoutView);
    }
}
