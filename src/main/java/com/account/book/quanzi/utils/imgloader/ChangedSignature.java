/*
 * Wraps a Long as a Glide cache key, so the same image loaded with a different number gets its own
 * cache entries; equality, hash and the disk-key bytes all come from that number's value.
 */
package com.account.book.quanzi.utils.imgloader;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class ChangedSignature implements Key {

    private Long value = null;

    public ChangedSignature(Long value){
        this.value = value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        md.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChangedSignature) {
            ChangedSignature other = (ChangedSignature) o;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
