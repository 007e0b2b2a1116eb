/*
 * Sets up a local user's new book holding one saved template, opens the template manager on it,
 * deletes that template's row and commits. It then checks that the screen closes and that the
 * database has no active template left for the book. The @Before method resets two static fields,
 * so state left by an earlier test in the same run cannot change taps or the database the model
 * reads.
 */
package com.account.book.quanzi.personal.record.templates;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.TestEnv;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.TemplatesDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The template editor lists the book's templates; a deleted one is gone once committed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TemplatesManagerActivityTest {

    @Before
    public void resetStatics() {
        // ButterKnife takes one tap a frame through a static flag that an earlier test may leave off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The model keeps the first context's database, which would be an earlier test's.
        ReflectionHelpers.setStaticField(DBTemplatesModel.class, "instance", null);
    }

    @Test
    public void deletedTemplateIsGoneAfterCommit() {
        Application app = TestEnv.localUser("u7t");
        // The book's uuid ties the template, the screen's BOOK_ID extra and the final query to the
        // same book.
        BookEntity book = new DataDAO(app).addBook("日常账本", 1);
        TemplatesEntity lunch = new TemplatesEntity();
        lunch.setUuid(UUID.randomUUID().toString());
        lunch.setBookUuid(book.getUuid());
        lunch.setCategoryName("午饭");
        lunch.setCost(12.5);
        lunch.setType(0);
        // The template is saved before the activity is built, so the list already holds it when
        // setup runs.
        new TemplatesDAOImpl(app).save(lunch);

        TemplatesManagerActivity screen = Robolectric.buildActivity(TemplatesManagerActivity.class,
                new Intent().putExtra("BOOK_ID", book.getUuid())).setup().get();
        RecyclerView list = screen.findViewById(R.id.templates_list);
        // The rows are made on a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Without measuring and laying out at exact 480 by 800 sizes, the RecyclerView has no
        // children and getChildAt(0) would return null.
        list.layout(0, 0, 480, 800);
        // Child 0 is taken as the lunch template; the next assertion checks its category text.
        View row = list.getChildAt(0);
        assertEquals("午饭", ((TextView) row.findViewById(R.id.category_name)).getText().toString());
        row.findViewById(R.id.del_icon).performClick();
        screen.findViewById(R.id.commit).performClick();

        assertTrue(screen.isFinishing());
        // A fresh DAO queries the stored rows, so an empty result shows the deletion reached the
        // database and not only the list.
        assertTrue(new TemplatesDAOImpl(app).listActiveByBook(book.getUuid()).isEmpty());
    }
}
