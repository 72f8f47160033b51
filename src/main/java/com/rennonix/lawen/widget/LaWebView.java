package com.rennonix.lawen.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.utils.AppUtils;

import java.io.File;

public class LaWebView extends WebView {
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.log(url);
            // The checks are prefix tests in order, and each one returns once it has started an
            // activity.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                return true;
            }
            // Matches any URL that begins with "tel", and hands the number to the dialer rather
            // than calling it.
            if (url.startsWith("tel")) {

                getContext().startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse(url)));
                return true;
            }

            // Also matches https. Every web link tapped inside this view opens a new
            // WebViewActivity, so the current page stays loaded.
            if (url.startsWith("http")) {
                getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("webUrl", url));
                return true;
            }

            if (url.startsWith("lawen://id")) {
                try {
                    getContext().startActivity(new Intent(getContext(), NewsActivity.class).putExtra("id", Integer.valueOf(url.replace("lawen://id=", ""))));
                } catch (NumberFormatException e) {
                    // An id part that is not a number opens nothing.
                }
            }

            // Returning true consumes URLs that URLUtil does not accept, so the WebView never
            // tries to load them.
            if (!URLUtil.isValidUrl(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Images stay blocked while the text loads, and onPageFinished() lifts the block.
            getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs three scripts in order. On a page without the share-description meta tag,
            // querySelector returns null and only that one script fails.
            view.loadUrl("javascript:window.APP.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            view.loadUrl("javascript:window.APP.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute('content'));");
            view.loadUrl("javascript:window.APP.getSource(document.documentElement.outerHTML);");
            super.onPageFinished(view, url);
            getSettings().setBlockNetworkImage(false);
        }
    };
    /**
     * Downloads are not saved by the view. The URL is handed to an app that can view it.
     */
    DownloadListener downloadListener = new DownloadListener(){

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        }
    };
    public LaWebView(Context context) {
        super(context);
    }

    public LaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
        setDownloadListener(downloadListener);
        initSettings();
    }

    public LaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(webViewClient);
        setDownloadListener(downloadListener);
        initSettings();
    }

    private void initSettings() {

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setBlockNetworkImage(true);

        // 设置UA
        settings.setUserAgentString("Android");
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8388608 bytes, which is 8 MB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // Kept in the app's own cache folder, which other apps can neither read nor write.
        String appCachePath = getContext().getCacheDir().getPath() + "/lawen/cache";

        // The folder is created before setAppCachePath() is given it.
        File file = new File(appCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        settings.setAppCachePath(appCachePath);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);

        // 有网络时正常加载，无网络时只读缓存
        if (AppUtils.isNetworkConnected(getContext())) {
            // The network is checked once, at construction. Later changes in connectivity do not
            // change the cache mode.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
