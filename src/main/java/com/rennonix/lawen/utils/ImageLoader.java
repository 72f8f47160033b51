package com.rennonix.lawen.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.widget.RoundedCornersTransformation;

import java.io.File;

public class ImageLoader {

    /**
     * Nothing happens when the context is null, and the view keeps whatever it showed.
     */
    public static void loadImage(Context mContext, String url, ImageView mImageView) {
        com.bumptech.glide.f.f requestOptions = new com.bumptech.glide.f.f()
                .a(R.color.background_color)
                .i()
                .a(com.bumptech.glide.load.b.j.a)
                .f();

        if (null != mContext) {
            ImageRequestManager ql = GlideUtils.with(mContext);
            ImageRequestBuilder<Drawable> kombinationA = ql.loadString(url);
            ImageRequestBuilder<Drawable> kombinationB = kombinationA.b(com.bumptech.glide.load.d.c.c.c());
            ImageRequestBuilder<Drawable> kombinationC = kombinationB.c(requestOptions);
            kombinationC.a(mImageView);
        }
    }

    public static void loadImageRes(Context mContext, int url, ImageView mImageView) {
        com.bumptech.glide.f.f requestOptions = new com.bumptech.glide.f.f()
                .a(R.mipmap.def_avatar)
                .b(R.mipmap.def_avatar)
                .a(com.bumptech.glide.load.b.j.a)
                .a(new com.bumptech.glide.load.d.a.i());

        if (null != mContext) {
            ImageRequestManager ql = GlideUtils.with(mContext);
            //noinspection ConstantConditions
            ImageRequestBuilder<Drawable> kombinationA = ql.loadResource(Integer.valueOf(url));
            ImageRequestBuilder<Drawable> kombinationB = kombinationA.d((float) 0.2);
            ImageRequestBuilder<Drawable> kombinationC = kombinationB.c(requestOptions);
            kombinationC.a(mImageView);
        }
    }

    /**
     * 加载图片，使用默认头像作为占位图
     */
    public static void loadImageSmall(Context mContext, String url, ImageView mImageView) {
        if (null == mContext) return;
        com.bumptech.glide.f.f requestOptions = new com.bumptech.glide.f.f()
                .a(R.mipmap.def_avatar)
                .b(R.mipmap.def_avatar)
                .a(com.bumptech.glide.load.b.j.a)
                .a(new com.bumptech.glide.load.d.a.i());

        ImageRequestManager ql = GlideUtils.with(mContext);
        //noinspection ConstantConditions
        ImageRequestBuilder<Drawable> kombinationA = ql.loadString(url);
        ImageRequestBuilder<Drawable> kombinationB = kombinationA.d((float) 0.1);
        ImageRequestBuilder<Drawable> kombinationC = kombinationB.c(requestOptions);
        kombinationC.a(mImageView);
    }

    /**
     * 加载图片，加载空图则采用默认图片
     */
    public static void loadImageOrDefault(Context mContext, String url, ImageView mImageView) {
        // A null or empty url loads the bundled def_avatar resource instead of making a request
        // with no address. loadImageSmall uses the same resource as its placeholder, so both paths
        // look alike while loading.
        if (null != mContext) {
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

        // Unlike the other loaders, this one has no null check, so the context must be non-null.
        // dp is handed to RoundedCornersTransformation exactly as given.
        com.bumptech.glide.f.f requestOptions = new com.bumptech.glide.f.f()
                .f()
                .a(com.bumptech.glide.i.HIGH)
                .a(new RoundedCornersTransformation(dp));

        ImageRequestManager ql = GlideUtils.with(mContext);
        ImageRequestBuilder<Drawable> kombinationA = ql.loadString(url);
        ImageRequestBuilder<Drawable> kombinationB = kombinationA.c(requestOptions);
        kombinationB.a(mImageView);

    }

    /**
     * Opens the disk cache in the cache dir's image_manager_disk_cache folder (version 1, one
     * value per entry) and returns the file stored for url. It returns null when there is no entry
     * or when anything throws; the exception is only printed.
     */
    public static File getCachedFile(Context context, String url) {
        try {
            // The string key must match the one the entry was stored under, or the lookup finds
            // nothing and null is returned.
            DataCacheKey cacheKey = new DataCacheKey(new com.bumptech.glide.load.c.g(url), com.bumptech.glide.g.b_2.a());
            com.bumptech.glide.load.b.b.j keyGenerator = new com.bumptech.glide.load.b.b.j();
            String cacheKeyString = keyGenerator.a(cacheKey);
            File cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
            int appVersion = 1;
            int valueCount = 1;
            // 250 * 1024 * 1024 = 262,144,000, which still fits in int before it is widened to
            // long.
            long maxSize = 250 * 1024 * 1024; // 250 MB
            com.bumptech.glide.a.a_2 diskLruCache = com.bumptech.glide.a.a_2.a(cacheDir, appVersion, valueCount, maxSize);
            com.bumptech.glide.a.a_2.d snapshot = diskLruCache.a(cacheKeyString);
            if (snapshot != null) {
                return snapshot.a(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
