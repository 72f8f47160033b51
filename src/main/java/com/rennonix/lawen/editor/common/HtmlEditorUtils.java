/*
 * Prepares server content for a WebView: prepareContent removes fixed image sizes and styles, and
 * buildHtml wraps the result in a page whose CSS scales images to the width and whose SCRIPT
 * reports to the host object APP.
 */
package com.rennonix.lawen.editor.common;

/**
 * 把服务器返回的正文片段包成可在 WebView 中显示的完整页面。页面脚本调用宿主注入的 JS 对象 APP：
 * getImgArray（图片地址以 ; 连接）、openImage（点击图片）、getSource（正文 HTML，宿主提供时）、getHeight（内容高度）
 */
public class HtmlEditorUtils {
    /**
     * report runs once on window.onload and again each time an image loads, so the height sent to
     * APP.getHeight follows images that finish later.
     */
    private static final String SCRIPT = "<script>function report(){if(!window.APP)return;"
            + "APP.getHeight(document.body.scrollHeight);}"
            + "window.onload=function(){var imgs=document.getElementsByTagName('img'),urls=[];"
            + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);"
            + "imgs[i].onclick=function(){if(window.APP)APP.openImage(this.src);};imgs[i].onload=report;}"
            + "if(window.APP){if(urls.length)APP.getImgArray(urls.join(';'));"
            + "if(APP.getSource)APP.getSource(document.body.innerHTML);}report();};</script>";

    /**
     * 正文片段：去掉图片上写死的宽高与样式，让图片按屏宽缩放
     */
    public static String prepareContent(String content) {
        if (content == null) {
            return "";
        }
        String result = content;
        String previous;
        // One pass removes only one attribute per img tag, because each match must start at a
        // fresh <img; looping until nothing changes clears the rest. Example: <img width="10"
        // height="5" src="a"> loses width, then height, and the third pass changes nothing. Only
        // quoted values match, so width=10 stays.
        do {
            previous = result;
            result = result.replaceAll("(<img[^>]*?)\\s+(?:width|height|style)\\s*=\\s*(\"[^\"]*\"|'[^']*')", "$1");
        } while (!result.equals(previous));
        return result;
    }

    public static String buildHtml(String body) {
        // body is inserted as is, with no escaping, so callers pass content already prepared.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0 14px;word-wrap:break-word;color:#333;line-height:1.6}"
                + "img{max-width:100%;height:auto}</style></head><body>" + body + SCRIPT + "</body></html>";
    }
}
