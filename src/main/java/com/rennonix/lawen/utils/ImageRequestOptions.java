package com.rennonix.lawen.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options ImageRequestManager keeps as its defaults.
 */
public class ImageRequestOptions extends RequestOptions {
}
