/*
 * Extends RichEditor with its own listener types and two toggle commands, and reports the page's
 * console output. onEditorChange runs the RichEditor handling first, so its TextChangeListener and
 * DecorationChangeListener fire before this class's OnTextChangeListener and
 * OnDecorationStateListener, and both sets can be registered at once. The setters here overload
 * the inherited ones rather than override them, since their parameter types differ.
 */
package com.rennonix.lawen.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 写回答用的编辑器：与 RichEditor 同一页面，标题/引用为开关式，另报告页面控制台输出
 */
public class ZSSRichTextEditor extends RichEditor {
    private OnTextChangeListener onTextChangeListener;
    private OnDecorationStateListener onDecorationStateListener;
    private OnConsoleMessageListener onConsoleMessageListener;

    public ZSSRichTextEditor(Context context) {
        this(context, null);
    }

    public ZSSRichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any WebChromeClient set before; messages are forwarded only while a listener is
        // set, and the default handling still runs.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                if (onConsoleMessageListener != null) {
                    onConsoleMessageListener.onConsoleMessage(message.message(), message.lineNumber(), message.sourceId());
                }
                return super.onConsoleMessage(message);
            }
        });
    }

    @Override
    protected void onEditorChange(String newHtml, String styles) {
        super.onEditorChange(newHtml, styles);
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(newHtml);
        }
        if (onDecorationStateListener != null) {
            List<Type> types = new ArrayList<>();
            // Parsed the same way as in RichEditor: comma-separated names with empty parts
            // skipped, and a name outside Type makes valueOf throw.
            for (String style : styles.split(",")) {
                if (!style.isEmpty()) {
                    types.add(Type.valueOf(style));
                }
            }
            onDecorationStateListener.onStateChange(newHtml, types);
        }
    }

    public void setHeading() {
        // Overloads the inherited setHeading(int, boolean); this one takes no level and always
        // sends toggle('h3').
        exec("toggle('h3')");
    }

    public void setBlockquote() {
        exec("toggle('blockquote')");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        this.onDecorationStateListener = listener;
    }

    public void setOnConsoleMessageListener(OnConsoleMessageListener listener) {
        this.onConsoleMessageListener = listener;
    }

    public enum Type {
        H3, BOLD, UNDERLINE, BLOCKQUOTE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChange(String text, List<Type> types);
    }

    public interface OnConsoleMessageListener {
        void onConsoleMessage(String message, int lineNumber, String sourceID);
    }
}
