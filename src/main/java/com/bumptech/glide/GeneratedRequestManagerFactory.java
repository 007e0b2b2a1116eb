/*
 * Makes Glide create the app's GlideRequests, a RequestManager subclass, wherever it builds a
 * request manager for a lifecycle and its tree node. All arguments are passed on unchanged.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import com.account.book.quanzi.utils.imgloader.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import java.lang.Override;

/**
 * Generated code, do not modify
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
