/*
 * Checks MainActivity's shell. The consent dialog shows once and the agreement is kept. The bottom
 * tabs switch, and the mine tab sends a logged-out user to login. Launch extras route to the news
 * screen, a web page or the search tab. A second back press within the toast window finishes the
 * activity. The static main() and shown() helpers are reused by the other feed tests.
 */
package com.rennonix.lawen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.fragment.MineFragment;
import com.rennonix.lawen.ui.fragment.SearchFragment;
import com.rennonix.lawen.utils.PrefsHelper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2: tabs, the consent dialog, the routing extras and double back to exit. */
public class MainShellTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume, so its views and first fragments
     * are ready when this returns.
     */
    static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * True when a fragment of the given class is attached and not hidden, which is how the shell
     * shows the current tab.
     */
    static boolean shown(MainActivity main, Class<?> fragment) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> fragment.isInstance(f) && !f.isHidden());
    }

    @Test
    public void consentShowsOnceAndAgreeIsKept() {
        main(null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.mFL_agree).performClick();
        assertFalse(consent.isShowing());
        assertEquals(true, PrefsHelper.getInstance().getValue("agree_use", false));
        // The agreement is now stored, so a second launch opens no new dialog and the latest
        // dialog is still the first one.
        main(null);
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchAndMineWithoutLoginOpensLogin() {
        PrefsHelper.getInstance().putValue("agree_use", true);
        MainActivity main = main(null);
        main.findViewById(R.id.rb_search).performClick();
        waitUntil(() -> true);
        assertTrue(shown(main, SearchFragment.class));
        main.findViewById(R.id.rb_mine).performClick();
        waitUntil(() -> true);
        // Without a login, the mine tab starts login with type 1 and leaves the home tab checked.
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        loginAs(1);
        main.findViewById(R.id.rb_mine).performClick();
        // After logging in, the same tap shows the mine fragment.
        assertTrue(shown(main, MineFragment.class));
    }

    @Test
    public void extrasRouteToTheirScreens() {
        PrefsHelper.getInstance().putValue("agree_use", true);
        // A "json" extra with message_type "3" routes to the news screen with that message's id.
        main(new Intent().putExtra("json", "{\"message_type\":\"3\",\"id\":1005}"));
        Intent news = nextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1005, news.getIntExtra("id", 0));
        main(new Intent().putExtra("target", "WebViewActivity").putExtra("webUrl", server.baseUrl()));
        Intent web = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl(), web.getStringExtra("webUrl"));
        // A "tab" extra of 1 with search content opens on the search tab.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 1).putExtra("content", "旅行")).setup();
        MainActivity search = c.get();
        assertTrue(((RadioButton) search.findViewById(R.id.rb_search)).isChecked());
        assertTrue(shown(search, SearchFragment.class));
        search.findViewById(R.id.rb_home).performClick();
        // After pause and resume the home tab chosen by the user stays checked, so the extra is
        // not applied again.
        c.pause().resume();
        assertTrue(((RadioButton) search.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void backTwiceExits() {
        PrefsHelper.getInstance().putValue("agree_use", true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as after a tap: no view holds the key focus
        MainActivity main = main(null);
        View decor = main.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the toast and leaves the activity running.
        waitUntil(() -> "再按一次退出程序".equals(lastToast()));
        assertFalse(main.isFinishing());
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The second press, while the toast window is still open, finishes the activity.
        assertTrue(main.isFinishing());
    }
}
