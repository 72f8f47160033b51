// Stand-in for JPush's NotificationMessage: a pushed notification.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extras, a JSON object as text. */
    public String notificationExtras;
}
