/*
 * Drives MyReceiver and PushMessageReceiver with JPush intents, sometimes with MainActivity faked
 * as the top activity. One test checks that a tapped notification goes to the splash screen when
 * the app is not on top. One checks which screen each message_type opens when it is. One checks
 * the badge count and that custom messages are forwarded locally only while MainActivity is
 * resumed.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.rennonix.lawen.receiver.MyReceiver;
import com.rennonix.lawen.receiver.PushMessageReceiver;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.SplashActivity;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J51: JPush's intents as MyReceiver and PushMessageReceiver handle them. */
public class PushTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fakes the ActivityManager task list so that MainActivity is the top activity of the only
     * task.
     */
    private void mainOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Intent opened(String extras) {
        // Calls the receiver directly and returns the next started activity, or null if none was
        // started. Each call uses up one started intent.
        new PushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras));
        return nextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensSplashWithThePayloadWhenTheAppIsNotOnTop() {
        // This is a real broadcast carrying the package, so a receiver registered in the manifest
        // gets it after the looper runs.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"message_type\":\"3\",\"id\":1003}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent splash = nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash screen gets the whole payload as the "json" string extra.
        assertEquals(1003, JSON.parseObject(splash.getStringExtra("json")).getIntValue("id"));
    }

    @Test
    public void withMainOnTopTheMessageTypePicksTheScreen() {
        mainOnTop();
        // message_type 2 opens AskDetailActivity, carrying the payload's id and type as int
        // extras.
        Intent ask = opened("{\"message_type\":\"2\",\"id\":1001,\"type\":2}");
        assertEquals(AskDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1001, ask.getIntExtra("id", 0));
        assertEquals(2, ask.getIntExtra("type", 0));
        assertEquals(NewsActivity.class.getName(), opened("{\"message_type\":\"4\",\"id\":5}").getComponent().getClassName());
        assertEquals(ZhaojiDetailActivity.class.getName(), opened("{\"message_type\":\"5\",\"id\":5}").getComponent().getClassName());
        Intent gallery = opened("{\"message_type\":\"7\",\"id\":9}");
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(9, gallery.getIntExtra("id", 0));
        // message_type 6, type 1, and a payload that is not JSON all start no activity.
        assertNull(opened("{\"message_type\":\"6\",\"id\":5}"));
        assertNull(opened("{\"message_type\":\"1\"}"));
        assertNull(opened("not json"));
    }

    @Test
    public void notificationsRaiseTheBadgeOnlyWhenMainIsNotOnTopAndMessagesReachMainWhileResumed() {
        // badgeCount is static, so it is reset here before counting.
        MyReceiver.badgeCount = 0;
        Intent received = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        new MyReceiver().onReceive(app, received);
        assertEquals(1, MyReceiver.badgeCount);
        // Exactly one BADGE_COUNT_UPDATE broadcast was sent for the first notification.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).count());
        mainOnTop();
        new MyReceiver().onReceive(app, received);
        // With MainActivity on top, the same notification leaves the badge at 1.
        assertEquals(1, MyReceiver.badgeCount);

        List<Intent> local = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "hi")
                .putExtra("cn.jpush.android.EXTRA", "{\"k\":1}");
        // Three deliveries: not resumed, resumed, then the flag reset so the static does not leak
        // into other tests. Only the resumed one should reach the local receiver.
        MainActivity.isResumed = false;
        new MyReceiver().onReceive(app, message);
        MainActivity.isResumed = true;
        new MyReceiver().onReceive(app, message);
        MainActivity.isResumed = false;
        // The looper runs so that LocalBroadcastManager, which delivers through the main handler,
        // hands over its queued broadcasts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, local.size());
        // The text and extras are forwarded under "message" and "extras".
        assertEquals("hi", local.get(0).getStringExtra("message"));
        assertEquals("{\"k\":1}", local.get(0).getStringExtra("extras"));
    }
}
