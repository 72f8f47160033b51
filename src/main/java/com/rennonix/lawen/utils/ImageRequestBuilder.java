/*
 * Narrows the return types of Glide's RequestBuilder chain, so transition, apply and thumbnail
 * return ImageRequestBuilder and the chain keeps the app type. Each override only delegates to the
 * superclass and casts the result. Each cast assumes the superclass returns an object of this
 * runtime class.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The request builder that ImageRequestManager hands out; the chained calls keep this type.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in this package can construct one.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // With @CheckResult, callers must use the returned builder instead of assuming the
        // receiver was changed in place.
        return (ImageRequestBuilder<TranscodeType>) super.transition(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }
}
