// Stand-in for rx2luban's Luban (com.susyimes.funbox.rx2luban, not served by Maven Central):
// compresses an image file off the main thread, handing the work on to id.zelory's Compressor.
package com.susyimes.funbox.rx2luban.luban.luban;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class Luban {

    private final File file;
    private final File outFile;

    private Luban(File file, File outFile) {
        this.file = file;
        this.outFile = outFile;
    }

    /** Compresses file into outFile, which may name the same file. */
    public static Luban compress(File file, File outFile) {
        return new Luban(file, outFile);
    }

    /** Runs the compression; the listener hears on the main thread. */
    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> listener.onSuccess(result));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        final File dir = outFile.getAbsoluteFile().getParentFile();
        // Compressor only asks its context for a default folder, which is set here anyway
        Context folder = new ContextWrapper(null) {
            @Override
            public File getCacheDir() {
                return dir;
            }
        };
        // Compressor opens its output before reading the input, so it writes a temporary file first
        String tempName = "." + outFile.getName() + ".luban";
        File temp = new Compressor(folder)
                .setDestinationDirectoryPath(dir.getPath())
                .compressToFile(file, tempName);
        if (outFile.exists() && !outFile.delete() || !temp.renameTo(outFile)) {
            temp.delete();
            throw new IOException("cannot write " + outFile);
        }
        return outFile;
    }
}
