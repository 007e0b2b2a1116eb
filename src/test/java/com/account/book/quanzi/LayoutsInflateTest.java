/*
 * Inflates every layout that the app's own res folder defines, using the inflater of a real app
 * activity. It collects every failure instead of stopping at the first one. The activity is built
 * after a local login, so the context and theme are the app's own.
 */
package com.account.book.quanzi;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.account.book.quanzi.clipImage.ClipImageMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in an activity of the app's theme. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The app's views are hosted by its own activities, with a user logged in.
        TestEnv.localUser("u1");
        AppCompatActivity activity = Robolectric.buildActivity(ClipImageMainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // R.layout also lists layouts merged in from libraries, so only names with an XML file
        // under src/main/res/layout are tried; that path is relative to the directory the tests
        // run in.
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // All failures are reported at once, one per line, with the layout name and the exception.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
