/*
 * Drives LoginActivity through its fields and buttons. The cases are a code login that creates an
 * account, a password reset followed by a password login, a logout from settings, a wrong code,
 * and the rules that enable the login button. Every LoginActivity is built through login, so
 * closeLogins can take each one through pause, stop and destroy after every test and end its
 * countdown. askCode types a phone, requests a code, waits for the countdown label and then reads
 * the code the test server issued. Results are checked in DataInfo's static fields and in the
 * PrefsHelper store.
 */
package com.rennonix.lawen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/** J4 log in, J5 reset the password, J6 log out; then the rules they rest on. */
public class LoginTest extends AppTestBase {

    /**
     * Controllers are kept in build order, so the last one is always the screen login just built.
     */
    final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    /** Ends the code countdowns with their screens. */
    @After
    public void closeLogins() {
        // Runs after every test, so a countdown started in one test cannot tick into the next.
        for (ActivityController<LoginActivity> c : opened) c.pause().stop().destroy();
    }

    /**
     * Accepts any intent, such as the one the forget link started, so that screen is also tracked
     * and closed.
     */
    ActivityController<LoginActivity> login(Intent intent) {
        opened.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
        return opened.get(opened.size() - 1);
    }

    ActivityController<LoginActivity> login(int type) {
        return login(new Intent().putExtra("type", type));
    }

    /** Types the text one key at a time, as a user does. */
    static void type(Activity a, int id, String text) {
        // append fires the text watchers once per key, so formatting and button logic see every
        // intermediate value. For example, 13912345678 ends up shown as "139 1234 5678".
        EditText e = a.findViewById(id);
        for (char c : text.toCharArray()) e.append(String.valueOf(c));
    }

    static String pref(String key) {
        // A missing key reads as the empty string through the default value. The cast expects a
        // String to be stored under the key.
        return (String) PrefsHelper.getInstance().getValue(key, "");
    }

    /** Types the phone, asks for a code and waits for the countdown. */
    String askCode(Activity a, String phone) {
        type(a, R.id.edt_phone, phone);
        click(a.findViewById(R.id.tv_yzm));
        TextView yzm = a.findViewById(R.id.tv_yzm);
        // A label ending in 秒 shows that the countdown started, and only then is the issued code
        // read from the server.
        waitUntil(() -> yzm.getText().toString().endsWith("秒"));
        return server.codeFor(phone);
    }

    @Test
    public void codeLoginMakesTheAccountAndKeepsIt() {
        Activity a = login(1).get();
        String code = askCode(a, "13912345678");
        assertEquals("139 1234 5678", ((EditText) a.findViewById(R.id.edt_phone)).getText().toString());
        type(a, R.id.edt_yzm, code);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(a.findViewById(R.id.tv_login).isEnabled());
        click(a.findViewById(R.id.tv_login));
        waitUntil(a::isFinishing);
        // The new account gets id 4 from the seeded server, and its nickname is 用户 plus the
        // phone's last four digits, 5678. head_img holds a test-server address that also equals
        // DataInfo.ICON.
        assertEquals("4", DataInfo.USER_ID);
        assertEquals("4", pref("user_id"));
        assertEquals("用户5678", pref("nickname"));
        assertTrue(pref("head_img").startsWith("http://127.0.0.1:"));
        assertEquals(DataInfo.ICON, pref("head_img"));
    }

    @Test
    public void passwordResetWithACodeIsWhatPasswordLoginChecks() {
        Activity reset = login(1).get();
        click(reset.findViewById(R.id.tv_forget));
        // The forget link starts a second LoginActivity, which is built from that intent so it is
        // tracked too.
        reset = login(nextStartedActivity()).get();
        String code = askCode(reset, "13800000002");
        type(reset, R.id.edt_yzm, code);
        type(reset, R.id.edt_psd, "abcdef");
        click(reset.findViewById(R.id.tv_login));
        waitUntil(reset::isFinishing);

        Activity a = login(1).get();
        // Switches the same screen to password mode. The terms box still has to be checked before
        // the login goes through.
        click(a.findViewById(R.id.mLL_select_password));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        type(a, R.id.edt_phone, "13800000002");
        type(a, R.id.edt_psd, "abcdef");
        click(a.findViewById(R.id.tv_login));
        waitUntil(a::isFinishing);
        // Seeded user 2 logs in with the password just set, which shows that the reset changed
        // what the password login checks.
        assertEquals("2", pref("user_id"));
        assertEquals("旅行达人", pref("nickname"));
        assertEquals("2", DataInfo.USER_ID);
    }

    @Test
    public void logoutFromSettingsClearsTheLoginAndMainFallsBackHome() {
        // agree_use is stored as true before MainActivity is built.
        PrefsHelper.getInstance().putValue("agree_use", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        loginAs(1);
        DataInfo.ICON = "head";
        PrefsHelper.getInstance().putValue("head_img", DataInfo.ICON);
        ((RadioButton) main.get().findViewById(R.id.rb_mine)).setChecked(true);
        click(main.get().findViewById(R.id.mFL_setting));
        Intent settings = nextStartedActivity();
        assertEquals(3, settings.getIntExtra("type", 0));
        // Main is paused while settings run and resumed afterwards, and on resume it must have
        // moved back to the home tab.
        main.pause();
        Activity s = Robolectric.buildActivity(HomeSecondActivity.class, settings).setup().get();
        click(s.findViewById(R.id.tv_logout));
        assertTrue(s.isFinishing());
        assertEquals("", DataInfo.USER_ID);
        assertEquals("", DataInfo.ICON);
        // The logout empties all three stored keys along with DataInfo's USER_ID and ICON.
        for (String key : new String[]{"user_id", "nickname", "head_img"}) assertEquals("", pref(key));
        main.resume();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_home)).isChecked());
    }

    /** Leaving the code screens while a countdown tick is on its way: the tick is dropped, not shown on a detached screen. */
    @Test
    public void leavingWithACountdownTickOnItsWayDropsIt() throws InterruptedException {
        // Two screens each start a countdown, and the sleep lets ticks get posted. Destroying the
        // screens and then idling the looper runs any pending tick after its screen is gone; the
        // test passes if nothing throws.
        askCode(login(1).get(), "13800000001");
        askCode(login(2).get(), "13800000002");
        Thread.sleep(1500);
        for (ActivityController<LoginActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongCodeTurnsRedAndKeepsNoUser() {
        Activity a = login(1).get();
        String code = askCode(a, "13800000003");
        EditText yzm = a.findViewById(R.id.edt_yzm);
        int normal = yzm.getCurrentTextColor();
        // Types whichever six-digit value differs from the issued code, so the entered code is
        // always wrong.
        type(a, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a.findViewById(R.id.tv_login));
        // The red is detected as any change from the color the field had before the login attempt.
        waitUntil(() -> yzm.getCurrentTextColor() != normal);
        assertFalse(a.isFinishing());
        assertEquals("", pref("user_id"));
        assertEquals("", DataInfo.USER_ID);
    }

    @Test
    public void theTermsBoxAndSixCharactersGateTheButtons() {
        Activity a = login(1).get();
        TextView button = a.findViewById(R.id.tv_login);
        CheckBox terms = a.findViewById(R.id.checkbox);
        type(a, R.id.edt_phone, "13800000001");
        type(a, R.id.edt_yzm, "123456");
        // With a phone and code typed, the button follows the terms box alone. In password mode,
        // five characters keep it disabled and the sixth enables it.
        assertFalse(button.isEnabled());
        terms.setChecked(true);
        assertTrue(button.isEnabled());
        terms.setChecked(false);
        assertFalse(button.isEnabled());
        click(a.findViewById(R.id.mLL_select_password));
        terms.setChecked(true);
        type(a, R.id.edt_psd, "12345");
        assertFalse(button.isEnabled());
        type(a, R.id.edt_psd, "6");
        assertTrue(button.isEnabled());

        Activity reset = login(2).get();
        type(reset, R.id.edt_phone, "13800000001");
        type(reset, R.id.edt_yzm, "123456");
        type(reset, R.id.edt_psd, "12345");
        // The reset screen gates clickability rather than the enabled state, and needs no terms
        // box: five password characters block it and six allow it.
        assertFalse(reset.findViewById(R.id.tv_login).isClickable());
        type(reset, R.id.edt_psd, "6");
        assertTrue(reset.findViewById(R.id.tv_login).isClickable());
    }
}
