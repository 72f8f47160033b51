package com.rennonix.lawen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;

import java.io.File;

/**
 * 自定义Glide的RequestManager
 */
public class ImageRequestManager extends com.bumptech.glide.l {

    /**
     * Each override hands off to a typed helper below, and the helper calls super.a(...), so there
     * is no loop back into these overrides.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k a(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k a(@NonNull Class resourceClass) {
        return typedRequest(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k a(@DrawableRes @Nullable @RawRes Integer model) {
        return loadResource(model);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k a(@Nullable String model) {
        return loadString(model);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k f() {
        return bitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k g() {
        return gifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k h() {
        return drawableRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.k i() {
        return fileRequest();
    }

    public ImageRequestManager(@NonNull e_2 glide, @NonNull com.bumptech.glide.c.h lifecycle,
                               @NonNull com.bumptech.glide.c.m requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The base class only ever receives an ImageRequestOptions from here; a plain options object
     * is wrapped before it is passed on.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.f.f requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.a(requestOptions);
        } else {
            // 非ImageRequestOptions时包装为ImageRequestOptions
            super.a(new ImageRequestOptions().a(requestOptions));
        }
    }

    /**
     * Builds the builder directly instead of asking the base class, passing the fields a and b
     * unchanged.
     */
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> typedRequest(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * The casts below rely on the base entry points returning ImageRequestBuilder. Generics are
     * erased, so only the raw class is checked, and any other builder type throws
     * ClassCastException.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> bitmapRequest() {
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<com.bumptech.glide.load.d.e.c> gifRequest() {
        return (ImageRequestBuilder<com.bumptech.glide.load.d.e.c>) super.g();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> drawableRequest() {
        return (ImageRequestBuilder<Drawable>) super.h();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResource(@DrawableRes @Nullable @RawRes Integer model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<File> fileRequest() {
        return (ImageRequestBuilder<File>) super.i();
    }
}
