/*
 * Keeps one object per instance in a file of the private files folder, using Java serialization
 * plus an in-memory copy. The copy is set only after a write or read succeeds, and getCachedData
 * reads the file lazily the first time. All methods lock on the instance, so two instances with
 * the same file name share neither the copy nor the lock.
 */
package com.account.book.quanzi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one serialized object in a file of the app's private files folder.
 */
public class FileOperationUtils<T> {

    private final Context context;
    private final String fileName;
    private T cachedData;

    public FileOperationUtils(Context context, String fileName) {
        // Keeps the application context when there is one, so the helper does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.fileName = fileName;
    }

    /**
     * Writes the object (it must be Serializable); returns whether it was written.
     */
    public synchronized boolean saveObject(T data) {
        // null also fails this test, so saving null returns false; deleteFile is the way to clear
        // the data.
        if (!(data instanceof Serializable)) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(data);
            cachedData = data;
            return true;
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return false;
        }
    }

    /**
     * Reads the object from the file; null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public synchronized T loadObject() {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            cachedData = (T) in.readObject();
            return cachedData;
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return null;
        }
    }

    /**
     * The object last written or read, read from the file the first time.
     */
    public synchronized T getCachedData() {
        if (cachedData == null) {
            // A missing or unreadable file leaves the copy null, so every later call tries the
            // file again.
            loadObject();
        }
        return cachedData;
    }

    public synchronized void deleteFile() {
        cachedData = null;
        File file = file();
        if (file.exists()) {
            file.delete();
        }
    }

    private File file() {
        return new File(context.getFilesDir(), fileName);
    }
}
