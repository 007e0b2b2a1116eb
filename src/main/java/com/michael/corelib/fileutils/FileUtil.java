/*
 * Static helpers that turn a byte count into a readable size string, pump one stream into another,
 * and close resources while ignoring close errors.
 */
package com.michael.corelib.fileutils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Chooses the largest unit the size reaches, using 1024 steps. Above 100 in MB or KB the
     * decimal is dropped, so 157286400 gives "150 MB" and 1572864 gives "1.5 MB". GB always keeps
     * one decimal, and values under 1024 print as whole bytes, such as "512 B".
     */
    public static String formatFileSize(long size) {
        final long MB = 1024 * 1024;
        final long GB = MB * 1024;
        if (size >= GB) {
            float f = (float) size / GB;
            return String.format("%.1f GB", f);
        } else if (size >= MB) {
            float f = (float) size / MB;
            return String.format((f > 100 ? "%.0f MB" : "%.1f MB"), f);
        } else if (size >= 1024) {
            float f = (float) size / 1024;
            return String.format((f > 100 ? "%.0f KB" : "%.1f KB"), f);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * copy stream
     * 
     * @return is success
     */
    public static boolean copyStream(InputStream in, OutputStream out) {

        DataInputStream input = null;
        DataOutputStream output = null;

        try {
            input = new DataInputStream(in);
            output = new DataOutputStream(out);
            byte[] buffer = new byte[1024];
            int read = 0;

            // The loop ends when read returns -1 at end of stream.
            while ((read = input.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
        } finally {
            // Both streams are closed on success and on failure, so the caller's own streams are
            // closed too and must not be reused.
            closeQuietly(input);
            closeQuietly(output);
        }
        // Reached only after an IOException, which is swallowed.
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

}
