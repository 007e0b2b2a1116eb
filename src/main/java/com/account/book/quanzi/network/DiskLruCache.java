/*
 * Stores each entry as valueCount plain files named key.0, key.1 and so on, beside a cache.version
 * file, and keeps an index of key to byte size in access order. open wipes the files on a version
 * change and rebuilds the index from disk. An Editor writes .tmp files that commit renames into
 * place, and get opens the current files. Each commit and each open then drops the least recently
 * used entries until the total fits maxSize. The public methods and completeEdit lock the cache,
 * but Editor streams are written outside the lock.
 */
package com.account.book.quanzi.network;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small size-bounded file cache for the offline copies of server replies. Each entry keeps
 * valueCount files named key.index in the directory; the least recently used entries are removed
 * once the files pass maxSize. A change of appVersion discards every entry.
 */
public final class DiskLruCache {

    private static final String VERSION_FILE = "cache.version";
    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the sizes held in entries; completeEdit, trimToSize and readEntries keep it in step.
     */
    private long size = 0;
    // Access order: the first entry is the least recently used.
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File versionFile = new File(directory, VERSION_FILE);
        // A missing or unreadable version file reads as null and never matches, so a first open
        // also clears the directory.
        if (!String.valueOf(appVersion).equals(readLine(versionFile))) {
            // Also removes the old version file, which the next line writes again.
            cache.deleteEntryFiles();
            writeLine(versionFile, String.valueOf(appVersion));
        }
        cache.readEntries();
        return cache;
    }

    /**
     * Returns the entry's values, or null when the key has no complete entry.
     */
    public synchronized Snapshot get(String key) throws IOException {
        // In access order this lookup marks the key most recently used, so an entry that is read
        // gets evicted later.
        if (entries.get(key) == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(valueFile(key, i));
            }
        } catch (IOException e) {
            // Slots not yet opened are null, which closeQuietly skips.
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        // The caller must close these streams; Snapshot has no close of its own.
        return new Snapshot(ins);
    }

    /**
     * Starts writing the key's values; commit() replaces the old entry with them.
     */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /**
     * Values are written straight to their files, so only the size bound needs applying here.
     */
    public synchronized void flush() {
        trimToSize();
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private synchronized void completeEdit(String key) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            // Every value is checked before any file is replaced, so a missing one leaves the old
            // entry untouched.
            if (!new File(directory, key + "." + i + TEMP_SUFFIX).exists()) {
                throw new IOException("value " + i + " of " + key + " was not written");
            }
        }
        long entrySize = 0;
        for (int i = 0; i < valueCount; i++) {
            File temp = new File(directory, key + "." + i + TEMP_SUFFIX);
            File target = valueFile(key, i);
            // The old file is cleared first because File.renameTo onto an existing file fails on
            // some platforms.
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp);
            }
            entrySize += target.length();
        }
        // put also moves the key to the recent end. Subtracting the old size counts a rewrite
        // once: for example, 40 bytes replaced by 55 adds 15.
        Long old = entries.put(key, entrySize);
        size += entrySize - (old == null ? 0 : old);
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        // Example: with maxSize 100, A=60 then B=30 total 90; committing C=40 makes 130, so A is
        // deleted and 70 remains. An entry larger than maxSize on its own is also deleted when the
        // walk reaches it.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            for (int i = 0; i < valueCount; i++) {
                valueFile(eldest.getKey(), i).delete();
            }
            size -= eldest.getValue();
            // Removing through the iterator keeps the walk valid.
            it.remove();
        }
    }

    /**
     * Rebuilds the index from the files, oldest first, so the last used order survives restarts
     * as far as the file times tell it.
     */
    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by ascending modification time puts the last written entry at the recent end.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TEMP_SUFFIX)) {
                // A .tmp file is an edit that was never committed.
                file.delete();
                continue;
            }
            // Each entry is found once, through its value 0 file; the version file and the other
            // value files are skipped.
            if (!name.endsWith(".0")) {
                continue;
            }
            String key = name.substring(0, name.length() - 2);
            long entrySize = 0;
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File value = valueFile(key, i);
                complete &= value.exists();
                entrySize += value.length();
            }
            if (complete) {
                entries.put(key, entrySize);
                size += entrySize;
            }
        }
        // Files already on disk can exceed maxSize, for example when open is given a smaller limit
        // than before.
        trimToSize();
    }

    private void deleteEntryFiles() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private static String readLine(File file) {
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeLine(File file, String line) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(line);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The values of one entry, as open streams.
     */
    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

    }

    /**
     * Writes the values of one entry into temporary files until commit.
     */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call truncates that value's temp file; get keeps returning the old value until
            // commit.
            return new FileOutputStream(new File(directory, key + "." + index + TEMP_SUFFIX));
        }

        public void commit() throws IOException {
            // Streams must be flushed or closed first, because the file lengths read during commit
            // become the entry's size.
            completeEdit(key);
        }
    }
}
