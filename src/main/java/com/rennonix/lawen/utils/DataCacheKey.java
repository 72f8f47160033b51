/*
 * Combines two Glide keys into one disk-cache key. Its digest is the source key's bytes followed
 * by the signature's, and its equality and hash depend on both keys.
 */
package com.rennonix.lawen.utils;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Key of an original (source) file in Glide's disk cache: the source key followed by the signature.
 */
public class DataCacheKey implements Key {

    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            // Both keys must be non-null, since equals and hashCode call into them.
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, so swapping the two keys gives a different
        // hash.
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The order is source then signature. Reversing it would change the derived disk-cache
        // name, and entries already stored would no longer be found.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
