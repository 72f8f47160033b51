/*
 * Handles push broadcasts by their action string: every intent's extras are logged first, then the
 * action picks a branch. Registration, opened-notification, rich-push and connection actions are
 * only logged. Custom messages go on to MainActivity as a local broadcast while it is resumed.
 * Received notifications raise the launcher badge count when MainActivity is not on top. Any
 * exception inside onReceive, including one from a null extras bundle, is caught and printed, so
 * the receiver never rethrows.
 */
package com.rennonix.lawen.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.utils.BadgeUtils;
import com.rennonix.lawen.utils.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    public static NotificationManager notificationManager;
    /**
     * Static, so the total accumulates across broadcasts and receiver instances; nothing in this
     * class lowers or resets it.
     */
    public static int badgeCount;
    NotificationCompat.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);

        try {
            Bundle bundle = intent.getExtras();
            Logger.log("MyReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.log("MyReceiver", "[MyReceiver] \u63a5\u6536Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.log("MyReceiver", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Logger.json(bundle.getString("cn.jpush.android.EXTRA"));
                sendLocalBroadcast(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.log("MyReceiver", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.log("MyReceiver", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + notificationId);

                // Each notification that arrives while MainActivity is not the top activity adds
                // one, e.g. three such notifications set the badge to 3; notifications arriving
                // with MainActivity on top leave it unchanged.
                if (!AppUtils.isTopActivity(context, "MainActivity")) {
                    badgeCount++;
                    BadgeUtils.setBadgeCount(badgeCount, context);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.log("MyReceiver", "[MyReceiver] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.log("MyReceiver", "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.info("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.log("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        // Builds one line per extra key, each starting with a newline. The notification id is read
        // as an int and the connection change as a boolean, because they are stored with those
        // types; all other keys are read as strings.
        StringBuilder sb = new StringBuilder();
        Iterator keyIterator = bundle.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line, only a warning.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.warn("MyReceiver", "This message has no Extra data");
                } else {
                    try {
                        // A JSON object adds one line per inner key, e.g. {"id":"5"} gives
                        // key:cn.jpush.android.EXTRA, value: [id - 5]; text that is not a JSON
                        // object adds nothing and is logged at debug level.
                        JSONObject e = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator it = e.keys();

                        while (it.hasNext()) {
                            String myKey = (String) it.next();
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + e.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Logger.debug("MyReceiver", "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void sendLocalBroadcast(Context context, Bundle bundle) {
        // Sent only while MainActivity is resumed; otherwise the custom message goes no further
        // than the log.
        if (MainActivity.isResumed) {
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // A listener must register for this exact action on the same LocalBroadcastManager to
            // receive it.
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", msg);
            // extras is attached only when it parses to a JSON object with at least one key, so {}
            // or malformed text leaves the broadcast carrying the message alone.
            if (!AppUtils.isNullOrEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

}
