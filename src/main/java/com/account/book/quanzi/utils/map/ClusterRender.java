/*
 * Single callback that turns a cluster's bill count into its marker bitmap.
 */
package com.account.book.quanzi.utils.map;

import android.graphics.Bitmap;

/**
 * Draws the marker of a cluster from the number of bills in it.
 */
public interface ClusterRender {

    Bitmap getClusterIcon(int clusterNum);
}
