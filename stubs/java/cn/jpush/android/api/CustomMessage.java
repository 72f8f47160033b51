// Stand-in for JPush's CustomMessage: a pushed message that is not shown as a notification.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
