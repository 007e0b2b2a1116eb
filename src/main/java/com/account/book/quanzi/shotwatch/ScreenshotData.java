/*
 * Immutable holder of a media store row's id, file name and path; only the path has a getter.
 */
package com.account.book.quanzi.shotwatch;

/**
 * A screenshot found in the media store.
 */
public class ScreenshotData {

    private final long id;
    private final String fileName;
    private final String path;

    public ScreenshotData(long id, String fileName, String path) {
        this.id = id;
        this.fileName = fileName;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
