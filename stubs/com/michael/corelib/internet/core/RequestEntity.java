// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

/**
 * The parameters of one request: the @RequiredParam values as strings, the content type and, for a
 * multipart upload, the file items.
 */
public class RequestEntity {

    private final Bundle basicParams;
    private String contentType;
    private final ArrayList<MultipartFileItem> fileItems = new ArrayList<MultipartFileItem>();

    public RequestEntity(Bundle basicParams) {
        this.basicParams = basicParams;
    }

    public Bundle getBasicParams() {
        return basicParams;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * A null item (a file the request did not get) is left out.
     */
    public void addMultipartFileItem(MultipartFileItem item) {
        if (item != null) {
            fileItems.add(item);
        }
    }

    public ArrayList<MultipartFileItem> getFileItems() {
        return fileItems;
    }

    /**
     * One file part: form field name, file name sent, source file, comment and content type.
     */
    public static class MultipartFileItem {
        private final String name;
        private final String fileName;
        private final File file;
        private final String comment;
        private final String contentType;

        public MultipartFileItem(String name, String fileName, File file, String comment, String contentType) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
            this.comment = comment;
            this.contentType = contentType;
        }

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }

        public File getFile() {
            return file;
        }

        public String getContentType() {
            return contentType;
        }

        @Override
        public String toString() {
            return "MultipartFileItem{name='" + name + "', fileName='" + fileName + "', file=" + file
                    + ", comment='" + comment + "', contentType='" + contentType + "'}";
        }
    }
}
