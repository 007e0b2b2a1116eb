/*
 * Reads the system partition's build.prop into a Properties table when constructed and answers
 * lookups from it with a caller-given default. getInstance builds a new object and rereads the
 * file on every call. An IOException from opening or reading propagates.
 */
package com.account.book.quanzi.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }
}
