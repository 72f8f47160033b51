/*
 * Static helpers that draw images into ImageViews through GlideUtils, each building its own
 * RequestOptions for placeholder, error image, disk caching and cropping before calling into.
 * loadImageOrDefault picks between the bundled default avatar and a url load, so an empty url
 * never reaches Glide. getCachedFile skips Glide's request path and reads Glide's on-disk cache
 * directly, rebuilding the entry name from the url.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.widget.ImageView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.widget.RoundedCornersTransformation;

import java.io.File;

public class ImageLoader {

    public static void loadImage(Context mContext, String url, ImageView mImageView) {
        // Centre-cropped with a background-colour placeholder; dontAnimate drops the default
        // animation, while the cross-fade is added as a transition on the request below.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.color.background_color)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .centerCrop();

        // A null context makes the call do nothing, leaving the ImageView as it was.
        if (null != mContext) {
            GlideUtils.with(mContext).loadString(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(mImageView);
        }
    }

    public static void loadImageRes(Context mContext, int resId, ImageView mImageView) {
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.def_avatar)
                .error(R.mipmap.def_avatar)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());

        // A 0.2 thumbnail first shows the image decoded at a fifth of its size, then the full
        // image replaces it.
        if (null != mContext) {
            //noinspection ConstantConditions
            GlideUtils.with(mContext).loadResource(Integer.valueOf(resId))
                    .thumbnail((float) 0.2)
                    .apply(requestOptions)
                    .into(mImageView);
        }
    }

    /**
     * 加载图片，使用默认头像作为占位图
     */
    public static void loadImageSmall(Context mContext, String url, ImageView mImageView) {
        // Same circle-cropped avatar look as loadImageRes, but from a url; a failed load shows the
        // default avatar.
        if (null == mContext) return;
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.mipmap.def_avatar)
                .error(R.mipmap.def_avatar)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());

        //noinspection ConstantConditions
        GlideUtils.with(mContext).loadString(url)
                .thumbnail((float) 0.1)
                .apply(requestOptions)
                .into(mImageView);
    }

    /**
     * 加载图片，加载空图则采用默认图片
     */
    public static void loadImageOrDefault(Context mContext, String url, ImageView mImageView) {
        if (null != mContext) {
            // An empty url goes straight to the bundled avatar; otherwise loadImageSmall still
            // falls back to that avatar if loading fails.
            if (AppUtils.isNullOrEmpty(url)) {
                loadImageRes(mContext, R.mipmap.def_avatar, mImageView);
            } else {
                loadImageSmall(mContext, url, mImageView);
            }
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context mContext, String url, ImageView mImageView, int dp) {

        // dp is handed unchanged to RoundedCornersTransformation; HIGH priority only orders this
        // request ahead of others waiting in Glide.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .priority(com.bumptech.glide.Priority.HIGH)
                .transform(new RoundedCornersTransformation(dp));

        GlideUtils.with(mContext).loadString(url)
                .apply(requestOptions)
                .into(mImageView);

    }

    /**
     * Opens the disk cache in the cache dir's image_manager_disk_cache folder (version 1, one
     * value per entry), returns the file stored for url and closes the cache again. It returns
     * null when there is no entry or when anything throws; the exception is only printed.
     */
    public static File getCachedFile(Context context, String url) {
        try {
            // The url becomes a GlideUrl with the empty signature and is wrapped in a
            // DataCacheKey, from which the cache entry name is derived.
            DataCacheKey cacheKey = new DataCacheKey(new com.bumptech.glide.load.model.GlideUrl(url), com.bumptech.glide.signature.EmptySignature.obtain());
            com.bumptech.glide.load.engine.cache.SafeKeyGenerator keyGenerator = new com.bumptech.glide.load.engine.cache.SafeKeyGenerator();
            // SafeKeyGenerator turns the key into the string used as the entry's file name in the
            // disk cache.
            String cacheKeyString = keyGenerator.getSafeKey(cacheKey);
            File cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
            // DiskLruCache checks appVersion and valueCount against the journal header on disk
            // when it opens the folder.
            int appVersion = 1;
            int valueCount = 1;
            // 250 * 1024 * 1024 is 262,144,000 bytes, small enough to stay exact in int arithmetic
            // before widening to long.
            long maxSize = 250 * 1024 * 1024; // 250 MB
            // Closed on every way out, so its journal file and writer are not left open.
            try (com.bumptech.glide.disklrucache.DiskLruCache diskLruCache = com.bumptech.glide.disklrucache.DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize)) {
                // get returns null when no entry is stored under the name.
                com.bumptech.glide.disklrucache.DiskLruCache.Value snapshot = diskLruCache.get(cacheKeyString);
                if (snapshot != null) {
                    // Index 0 is the only value, since each entry holds one.
                    return snapshot.getFile(0);
                }
            }
        } catch (Exception e) {
            // The failure is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

}
