/*
 * Saves and loads an object as Gson json in a named file under the application's private files
 * folder. Both methods are synchronized on the class, so within the process a load never reads a
 * file partway through a save. Failures are reported and become false or null instead of
 * exceptions.
 */
package com.account.book.quanzi.utils;

import com.account.book.quanzi.app.QZApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps an object as json in a file of the app's private files folder.
 */
public class FileJsonUtil {

    public static synchronized boolean saveJson(Object object, String fileName) {
        File file = new File(QZApplication.getInstance().getFilesDir(), fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // Writes straight into the file, replacing any earlier content.
            MyGson.getGson().toJson(object, writer);
            return true;
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return false;
        }
    }

    /**
     * The object read from the file; null when there is no file or it cannot be read.
     */
    public static synchronized <T> T loadJson(Class<T> clazz, String fileName) {
        File file = new File(QZApplication.getInstance().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // clazz fixes the result type, so a generic target such as a list loses its element
            // type this way.
            return MyGson.getGson().fromJson(reader, clazz);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return null;
        }
    }
}
