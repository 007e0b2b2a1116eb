/*
 * Checks whether the image an ImageEntity refers to is gone from local storage.
 */
package com.account.book.quanzi.personal.utils;

import android.text.TextUtils;

import com.account.book.quanzi.entity.ImageEntity;

import java.io.File;

/**
 * 文件工具类
 */

public class FileUtil {
    /**
     * 本地图片是否缺失
     * 
     * @param entity 图片实体类
     */
    public static boolean isFileMissing(ImageEntity entity) {
        String localPath = entity.getPath();
        // A null or empty path counts as not missing, so only a non-empty path to a nonexistent
        // file returns true.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (!file.exists()) {
                return true;
            }
        }
        return false;
    }
}
