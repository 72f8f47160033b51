/*
 * Builds share requests for WeChat, QQ and Qzone from a title, text, target URL and optional image
 * URL. The WeChat path wraps the URL in a webpage message. Without an image URL it attaches the
 * bundled logo as the thumbnail and sends at once. With one, it shows a loading dialog, loads the
 * image with Glide on the UI thread and sends from the load callback, guarded by the static
 * sendingState. The QQ and Qzone paths fill a Bundle with share parameters and pass it to the
 * Tencent SDK on the UI thread, with ShareListener receiving the outcome.
 */
package com.rennonix.lawen.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;

import java.util.ArrayList;

public class ShareHelper {
    /**
     * Shared by all calls: 1 means the pending Glide-backed request has not been sent yet, 2 that
     * it has. With thumbnail(0.5f), Glide can deliver a half-size result before the full one, so
     * onResourceReady runs more than once, and this flag lets only the first delivery send.
     */
    private static int sendingState = 1;

    /**
     * 分享网页到微信
     *
     * @param timeline    是否分享到朋友圈
     */
    public static void shareWebpage(final Context context, String title, String description, final String url, final String imgUrl, final boolean timeline) {
        // Each call makes its own API instance; the Glide callback captures it and msg, hence the
        // final locals.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = title;
        // Descriptions over 50 characters keep only their first 50, so a 120-character text keeps
        // characters 0–49; null or empty text is passed through unchanged.
        if (!AppUtils.isNullOrEmpty(description) && description.length() > 50) {
            msg.description = description.substring(0, 50);
        } else {
            msg.description = description;
        }

        // The dialog is created on both branches but is shown and dismissed only on the image-URL
        // path.
        final Dialog dialog = DialogUtils.createLoadingDialog(context, "加载中");
        if (AppUtils.isNullOrEmpty(imgUrl)) {
            // The logo is flattened onto white and passed to AppUtils.compressBitmap with the
            // argument 32, and the request is sent synchronously with no dialog.
            msg.thumbData = AppUtils.compressBitmap(blendOntoWhite(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo)), 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            // timeline picks the Moments scene; otherwise the message goes to a chat session.
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }else{
            dialog.show();
            // Set before the load starts: a memory-cache hit delivers the bitmap at once.
            sendingState = 1;

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The 200×200 target bounds the size of the decoded bitmap that ends up as the
                    // thumbnail.
                    Glide.with(context).asBitmap().load(imgUrl).thumbnail(0.5f).into(new SimpleTarget<Bitmap>(200, 200) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            dialog.dismiss();
                            // Each delivery overwrites thumbData and builds a fresh request, but
                            // only the one that reaches the guard first is sent.
                            msg.thumbData = AppUtils.compressBitmap(resource, 32);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "webpage";
                            req.message = msg;
                            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            // 只发送一次
                            if (sendingState == 1) {
                                api.sendReq(req);
                                sendingState = 2;
                            }

                        }

                        // An image that fails to load is replaced by the bundled logo, as when
                        // there is no image URL.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Calling onResourceReady directly reuses its dialog dismissal and its
                            // single-send guard.
                            onResourceReady(blendOntoWhite(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo)), null);
                        }
                    });
                }
            });
        }
    }

    /**
     * title and content must be non-null because their lengths are read; the title is capped at 30
     * characters, and imageUrl is added only when one is given.
     */
    public static void shareToQQ(Context context, String title, String content, String url, String imgUrl){
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title.length()>30?title.substring(0,30):title);
        bundle.putString("summary", content.length()>80?content.substring(0,50):content);
        bundle.putString("targetUrl", url);
       if(!AppUtils.isNullOrEmpty(imgUrl)) {
           bundle.putString("imageUrl", imgUrl);
       }
        // The SDK call runs on the UI thread of the Activity that AppUtils.scanForActivity
        // returns.
        AppUtils.scanForActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(AppUtils.scanForActivity(context), bundle, new ShareListener());
            }
        });
    }

    /**
     * Same shape as shareToQQ, but the summary is capped at 80 characters, so 100 characters keep
     * their first 80, and the image goes in as a one-element list.
     */
    public static void shareToQzone(Context context,String title, String content, String url, String imgUrl){
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);//图文分享
        params.putString("title", title.length()>30?title.substring(0,30):title);
        params.putString("summary", content.length()>80?content.substring(0,80):content);
        params.putString("targetUrl", url);
        if(!AppUtils.isNullOrEmpty(imgUrl)) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imgUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }
        // getAppCompatActivity returns null for contexts it cannot unwrap, so this needs an
        // AppCompatActivity or a support wrapper around one.
        getAppCompatActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(getAppCompatActivity(context), params, new ShareListener());
            }
        });

    }

    /**
     * Returns a new opaque ARGB_8888 bitmap of the same size, or null for null input. Pixels are
     * read row by row, so k = i*width + j, the flat layout that createBitmap(int[], width, height,
     * config) expects.
     */
    public static Bitmap blendOntoWhite(Bitmap bmpOriginal) {
        if (bmpOriginal == null) {
            return null;
        }
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        int[] pixels = new int[width * height];
        int k = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pixels[k++] = blendPixelOntoWhite(bmpOriginal.getPixel(j, i));
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // 把透明像素叠加到白色背景上
    private static int blendPixelOntoWhite(int color) {
        // Alpha is read only for blending: Color.rgb always produces a fully opaque colour.
        final int alpha = Color.alpha(color);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        return Color.rgb(blendWithWhite(red, alpha), blendWithWhite(green, alpha), blendWithWhite(blue, alpha));
    }

    private static int blendWithWhite(int colorComponent, int alpha) {
        // Computes c*a/255 + (255 - a) in integer arithmetic. Alpha 0 gives 255 (white), alpha 255
        // keeps c, and c=200 with a=128 gives 25600/255 = 100, plus 127 = 227.
        final int value = colorComponent * alpha / 255 + 0xFF - alpha;
        return value > 255 ? 255 : value;
    }

    /**
     * Unwraps support-library ContextThemeWrapper layers recursively until an AppCompatActivity is
     * found. Any other context, including a plain Activity, ends the search with null.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }


}
