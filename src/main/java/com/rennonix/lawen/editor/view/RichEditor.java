/*
 * Turns a WebView page into a rich text editor: each command becomes a JavaScript call sent
 * through exec, and the page answers through the editor bridge, whose onChange is moved to the
 * main thread before onEditorChange stores the HTML and notifies listeners. Calls made before the
 * page finishes loading are queued and run in order by onPageFinished.
 */
package com.rennonix.lawen.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于 WebView 的富文本编辑器：加载 assets/editor/editor.html（contenteditable + execCommand），
 * 页面每次变化通过 JS 对象 "editor" 回传 HTML 与光标处的样式
 */
public class RichEditor extends WebView {
    /**
     * Matches only double-quoted src values; a single-quoted or unquoted src is not found.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"");
    private String html = "";
    /**
     * Set by onPageFinished; until then exec queues scripts instead of running them.
     */
    private boolean ready;
    private List<String> pendingScripts;
    private TextChangeListener textChangeListener;
    private DecorationChangeListener decorationChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingScripts = new ArrayList<>();
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onChange(String newHtml, String styles) {
                // The bridge method runs off the main thread; post moves the change onto the
                // view's thread, where html and the listeners are touched.
                post(() -> onEditorChange(newHtml, styles));
            }
        }, "editor");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                // Scripts run in the order they were queued, then the queue is emptied so they
                // don't run twice.
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        loadUrl("file:///android_asset/editor/editor.html");
    }

    /**
     * 页面加载完之前的调用先排队
     */
    protected void exec(String script) {
        if (ready) {
            evaluateJavascript(script, null);
        } else if (pendingScripts != null) {
            pendingScripts.add(script);
        }
    }

    protected void onEditorChange(String newHtml, String styles) {
        html = newHtml;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(newHtml);
        }
        if (decorationChangeListener != null) {
            List<TextStyle> list = new ArrayList<>();
            // styles is a comma-separated list of TextStyle names, with empty parts skipped; a
            // non-empty name must match a constant exactly or valueOf throws. Example: "BOLD,,H3"
            // gives [BOLD, H3].
            for (String style : styles.split(",")) {
                if (!style.isEmpty()) {
                    list.add(TextStyle.valueOf(style));
                }
            }
            decorationChangeListener.onDecorationChange(newHtml, list);
        }
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String content) {
        // html is updated at once, so getHtml returns the new content even while the script still
        // waits in the queue; null becomes "". JSONObject.quote makes the text a quoted, escaped
        // JavaScript string literal.
        html = content == null ? "" : content;
        exec("setHtml(" + JSONObject.quote(html) + ")");
    }

    /**
     * 编辑器当前 HTML 中各图片的地址，按出现顺序
     */
    public List<String> getImageList() {
        List<String> urls = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            // Serialized HTML writes & inside attributes as &amp;, and this turns it back.
            // Example: src="a?x=1&amp;y=2" gives a?x=1&y=2.
            urls.add(matcher.group(1).replace("&amp;", "&"));
        }
        return urls;
    }

    public void insertImage(String url, String alt) {
        exec("insertImage(" + JSONObject.quote(url) + "," + JSONObject.quote(alt) + ")");
    }

    public void insertDivider() {
        exec("cmd('insertHorizontalRule')");
    }

    public void setHeading(int level, boolean on) {
        exec("block('h" + level + "'," + on + ")");
    }

    public void setBlockquote(boolean on) {
        exec("block('blockquote'," + on + ")");
    }

    public void setBold() {
        exec("cmd('bold')");
    }

    public void setUnderline() {
        exec("cmd('underline')");
    }

    public void setOrderedList() {
        exec("cmd('insertOrderedList')");
    }

    public void setUnorderedList() {
        exec("cmd('insertUnorderedList')");
    }

    public void setEditorFontSize(int px) {
        exec("e.style.fontSize='" + px + "px'");
    }

    /**
     * 内边距作用在编辑区（CSS 像素）
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Does not call super, so the view's own padding never changes; the values go to the
        // editing area's CSS padding in top, right, bottom, left order. Example: setPadding(10,
        // 20, 30, 40) sends '20px 30px 40px 10px'.
        exec("e.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px'");
    }

    public void setHint(String hint) {
        exec("e.setAttribute('placeholder'," + JSONObject.quote(hint) + ")");
    }

    public void setHintColor(String color) {
        exec("document.body.style.setProperty('--hc'," + JSONObject.quote(color) + ")");
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(DecorationChangeListener listener) {
        this.decorationChangeListener = listener;
    }

    public enum TextStyle {
        H3, BOLD, UNDERLINE, BLOCKQUOTE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface TextChangeListener {
        void onTextChange(String html);
    }

    public interface DecorationChangeListener {
        void onDecorationChange(String html, List<TextStyle> styles);
    }
}
