/*
 * Covers sojourn and pension details. Join submits a name, a phone and an optional wish, and works
 * without a login. Consult needs a login, and the share dialog's collect opens OpenRedbagActivity.
 * Two tests drive the paging of the consult list: after a join it reloads from page one, and a
 * failed page is retried by a tap. Two more cover details that never arrive, either because the
 * record does not exist or because the request fails after the screen is destroyed. The static
 * ShareDialogHelper.collectState is reset before every test, because its value would otherwise
 * carry over between tests in one run.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.OpenRedbagActivity;
import com.rennonix.lawen.ui.activity.PensionActivity;
import com.rennonix.lawen.ui.activity.SojournDetailActivity;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J23 sojourn and J24 pension details: join (not gated), consult (gated), and the share dialog's collect opening their red packet. */
public class StayTest extends ReadingBase {

    @org.junit.Before
    public void notCollectedYet() {
        com.rennonix.lawen.utils.ShareDialogHelper.collectState = 2;
    }

    static void join(String desired) {
        // Fills the join dialog, which must be the latest dialog, and waits for the server's
        // success toast before returning.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText("李四");
        ((EditText) d.findViewById(R.id.et_phone)).setText("13900000008");
        // A null wish leaves the optional field as the layout has it.
        if (desired != null) ((EditText) d.findViewById(R.id.et_des)).setText(desired);
        click(d.findViewById(R.id.tv_submit));
        waitUntil(() -> "报名成功".equals(lastToast()));
    }

    static void collectInShareDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect));
        // Polls until OpenRedbagActivity is started, since the collect result arrives only after a
        // request.
        waitUntil(() -> nextStartedActivityIs(OpenRedbagActivity.class));
    }

    static boolean nextStartedActivityIs(Class<?> cls) {
        android.content.Intent next = nextStartedActivity();
        // Compares class names, and a missing intent counts as not started.
        return next != null && cls.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void sojourn() {
        // The web URL is made by replacing api/ in the server's base URL with h5/1012.
        SojournDetailActivity s = open(SojournDetailActivity.class, extras().putExtra("id", 1012).putExtra("webUrl", server.baseUrl().replace("api/", "h5/1012")));
        RecyclerView rv = s.findViewById(R.id.rv);
        // No consults yet, but more than one adapter item, so the header and the empty footer are
        // in place.
        waitUntil(() -> adapter(rv).getData().isEmpty() && adapter(rv).getItemCount() > 1);
        // No user is logged in yet, so consult must open login while join, tapped next, still
        // works.
        click(s.findViewById(R.id.tv_reply));
        assertOpened(LoginActivity.class);
        click(s.findViewById(R.id.btn_join));
        join(null);
        loginAs(1);
        SojournDetailActivity t = open(SojournDetailActivity.class, extras().putExtra("id", 1012).putExtra("webUrl", ""));
        RecyclerView list = t.findViewById(R.id.rv);
        click(t.findViewById(R.id.tv_reply));
        send("可以养宠物吗？");
        waitUntil(() -> adapter(list).getData().size() == 1);
        click(t.findViewById(R.id.iv_share));
        collectInShareDialog();
    }

    /** After a second consult page, a join reloads from page 1, so no consult shows twice. */
    @Test
    public void joinAfterASecondPageReloadsFromTheFirst() {
        loginAs(1);
        // Nine consults are more than the first page's eight, so the ninth can only come from page
        // 2.
        for (int k = 1; k <= 9; k++) api(1, "index/AddAnswer?lawen_base_id=1012&pid=0&content=q" + k);
        SojournDetailActivity s = open(SojournDetailActivity.class, extras().putExtra("id", 1012).putExtra("webUrl", ""));
        RecyclerView rv = s.findViewById(R.id.rv);
        waitUntil(() -> adapter(rv).getData().size() == 8);
        // Laying the list out to position 9 reaches the load-more footer, which asks for page 2.
        row(rv, 9);
        waitUntil(() -> adapter(rv).getData().size() == 9);
        click(s.findViewById(R.id.btn_join));
        join(null);
        // Back to eight items means the join reloaded page 1 only, with no page-2 consult kept.
        waitUntil(() -> adapter(rv).getData().size() == 8);
    }

    /** A consult page that fails shows the footer's fail view; a tap asks for that page again, not the one after. */
    @Test
    public void aFailedConsultPageIsAskedAgainByATap() {
        loginAs(1);
        // Kept as a Runnable because the helper restarts the server empty and must add the
        // consults again.
        Runnable seed = () -> { for (int k = 1; k <= 9; k++) api(1, "index/AddAnswer?lawen_base_id=1012&pid=0&content=q" + k); };
        seed.run();
        SojournDetailActivity s = open(SojournDetailActivity.class, extras().putExtra("id", 1012).putExtra("webUrl", ""));
        failedPageIsAskedAgainByATap(s.findViewById(R.id.rv), seed);
    }

    @Test
    public void pension() {
        loginAs(2);
        PensionActivity p = open(PensionActivity.class, extras().putExtra("id", 1013));
        RecyclerView rv = p.findViewById(R.id.mConsultRecycler);
        // The waited-for name is the detail's organisation name; it must be shown before join and
        // consult are tapped.
        waitUntil(() -> "阳光康养中心".equals(((android.widget.TextView) p.findViewById(R.id.tv_oname)).getText().toString()));
        click(p.findViewById(R.id.tv_join));
        join("日间照料");
        click(p.findViewById(R.id.tv_consult));
        send("周末可以参观吗？");
        waitUntil(() -> adapter(rv).getData().size() == 1);
        click(p.findViewById(R.id.iv_more));
        collectInShareDialog();
    }

    @Test
    public void pensionTapsWaitForItsDetail() {
        // The call permission is granted, so a silent contact tap comes from the missing detail
        // and not from a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // No seeded record has id 1, so the detail stays unset while the four taps run.
        PensionActivity p = open(PensionActivity.class, extras().putExtra("id", 1));
        for (int id : new int[]{R.id.iv_address, R.id.tv_license, R.id.tv_special, R.id.tv_contact}) click(p.findViewById(id));
        assertNull(nextStartedActivity());
    }

    /**
     * Each detail screen is closed while the server holds its detail request, which fails only afterwards (the connection
     * drops): the failure ends quietly instead of reaching the gone view (on a phone an uncaught exception stops the app).
     */
    @Test
    public void aDetailFailingAfterItsScreenIsClosedEndsQuietly() throws Exception {
        // Failures on the main thread are collected here instead of ending the run, so the test
        // can assert that none occurred.
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // The logger is switched on so that each failed request leaves a log line; the loop waits
        // on those lines.
        com.rennonix.lawen.log.Logger.setEnabled(true);
        // The server is stopped so a plain socket can take its port.
        server.stop();
        for (Class<? extends android.app.Activity> cls : java.util.Arrays.asList(SojournDetailActivity.class, ZhaojiDetailActivity.class,
                PensionActivity.class, AnswerDetailActivity.class, TieziDetailActivity.class)) {
            // The count is taken per screen, so each screen must add at least one failure of its
            // own.
            int failures = failuresLogged();
            java.net.ServerSocket held = new java.net.ServerSocket();
            // Address reuse lets the socket bind the port right after the server closed it.
            held.setReuseAddress(true);
            held.bind(new java.net.InetSocketAddress("127.0.0.1", server.port()));
            java.util.List<java.net.Socket> taken = new java.util.concurrent.CopyOnWriteArrayList<>();
            // Accepts connections but never answers, so the detail request stays open until its
            // socket is closed; accept throws once held is closed, which ends the thread.
            Thread acceptor = new Thread(() -> { try { while (true) taken.add(held.accept()); } catch (java.io.IOException closed) { } });
            acceptor.start();
            org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.Robolectric.buildActivity(cls,
                    extras().putExtra("id", 1).putExtra("webUrl", "").setClass(RuntimeEnvironment.getApplication(), cls)).setup();
            // At least one connection must be accepted before the screen is destroyed, so the
            // request is in flight when the screen goes.
            waitUntil(() -> !taken.isEmpty());
            screen.pause().stop().destroy();
            held.close();
            acceptor.join();
            // Closing the accepted sockets breaks the open requests, so each one fails only after
            // its screen is destroyed.
            for (java.net.Socket s : taken) s.close();
            // A new failure line shows that the app handled the failure before the next screen
            // starts.
            waitUntil(() -> failuresLogged() > failures);
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // The list must stay empty across all five screens; any entry is a failure that reached a
        // destroyed screen.
        assertEquals(java.util.Collections.emptyList(), uncaught);
        // A new server on the same port restores the base URL for later use.
        server = com.rennonix.lawen.server.LawenServer.start(server.port());
    }

    /** HttpSubscriber logs each failed request under the app's tag (once the Logger is on) before handing it on. */
    static int failuresLogged() {
        // Counts all log lines with the lawen tag whose message contains Exception, so callers
        // compare the count before and after, not absolute values.
        return (int) org.robolectric.shadows.ShadowLog.getLogsForTag("lawen").stream().filter(l -> l.msg.contains("Exception")).count();
    }
}
