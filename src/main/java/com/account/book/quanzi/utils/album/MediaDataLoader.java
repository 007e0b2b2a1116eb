package com.account.book.quanzi.utils.album;

import com.account.book.quanzi.personal.model.Photo;

import java.util.HashMap;
import java.util.Map;

/**
 * The album's folders, by folder path. Each folder entry counts in selCount how many of its
 * photos are picked; the photo picker keeps the counts as photos are picked and unpicked.
 */
public class MediaDataLoader {

    public static final Map<String, Photo> folderMap = new HashMap<>();
}
