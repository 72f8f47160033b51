/*
 * Glide RequestManager subclass that makes every request builder an ImageRequestBuilder and every
 * stored option set an ImageRequestOptions. Each public Glide entry point (load, as, asBitmap,
 * asGif, asDrawable, downloadOnly) is overridden to call a typed helper. Most helpers call the
 * base method and cast the result. The casts hold because the base class creates its builders
 * through as(), which here goes to typedRequest. Callers such as GlideUtils.with(...).loadString
 * use these typed helpers to get a builder they can chain without casting.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 自定义Glide的RequestManager
 */
public class ImageRequestManager extends com.bumptech.glide.RequestManager {

    /**
     * Each override hands off to a typed helper below, and the helper calls the super method, so there
     * is no loop back into these overrides.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder as(@NonNull Class resourceClass) {
        // as() is where the base class makes every builder, so routing it here is what makes all
        // builders ImageRequestBuilder instances.
        return typedRequest(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder load(@DrawableRes @Nullable @RawRes Integer model) {
        // A resource id given as Integer; it stays a Drawable request.
        return loadResource(model);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder load(@Nullable String model) {
        return loadString(model);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder asBitmap() {
        return bitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder asGif() {
        return gifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder asDrawable() {
        return drawableRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder downloadOnly() {
        // Gives a File builder, for requests that fetch the source into the cache rather than
        // decode it.
        return fileRequest();
    }

    public ImageRequestManager(@NonNull Glide glide, @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                               @NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        // All four arguments pass unchanged to Glide's RequestManager, which takes part in the
        // given lifecycle.
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options already of the subclass type are kept as they are, so no extra copy is made.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // 非ImageRequestOptions时包装为ImageRequestOptions
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }

    /**
     * Builds the builder directly instead of asking the base class, passing the fields glide and context
     * unchanged.
     */
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> typedRequest(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> bitmapRequest() {
        // super.asBitmap builds through the overridden as(), so the builder is already an
        // ImageRequestBuilder and the cast holds; the same goes for the helpers below.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> gifRequest() {
        return (ImageRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> drawableRequest() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String model) {
        // The base load(String) starts from asDrawable, which is overridden as well, so the result
        // is a Drawable ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File model) {
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer model) {
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<File> fileRequest() {
        // The base downloadOnly builds a File request through as(), hence the File type.
        return (ImageRequestBuilder<File>) super.downloadOnly();
    }
}
