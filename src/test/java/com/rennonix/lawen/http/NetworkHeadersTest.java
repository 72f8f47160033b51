/*
 * Checks the request side of the networking stack. Each test starts a local server with serve,
 * fires CommonModel's start-page request through HttpManager, and inspects either the headers the
 * server captured or the answers collected by startPage. DataInfo's static user and region fields
 * feed the headers, so stop clears them after each test to keep later tests from inheriting them.
 * The offline test relies on the first answer being cached by the client before the server goes
 * away and the device reports no active network.
 */
package com.rennonix.lawen.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/** The headers RetrofitManager's HeaderInterceptor puts on every request, as a server receives them, and its cache when offline. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHeadersTest {
    private HttpServer http;
    /**
     * volatile because the server thread writes it while the test thread polls it; it stays null
     * until the first request arrives.
     */
    private volatile Headers received;

    @After
    public void stop() {
        http.stop(0);
        DataInfo.USER_ID = DataInfo.PROVINCE = DataInfo.CITY = "";
    }

    /** Starts a server that keeps each request's headers and answers json, and points the app at it. */
    private void serve(String json) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Only the latest request's headers are kept; each request replaces the last.
            received = ex.getRequestHeaders();
            byte[] b = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        System.setProperty("lawen.api", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @Test
    public void requestCarriesUserRegionAndVersionHeaders() throws Exception {
        serve("{\"code\":200}");
        DataInfo.USER_ID = "7";
        DataInfo.PROVINCE = "广东省";
        // The space in the city tests the encoding: the expected header shows it as a plus sign,
        // as form URL encoding writes spaces, and the Chinese characters as percent-escaped UTF-8
        // bytes.
        DataInfo.CITY = "深圳 市";

        // The answers list is not read here; only the captured headers matter.
        startPage(new CopyOnWriteArrayList<>());
        AppTestBase.waitUntil(() -> received != null);

        assertEquals("7", received.getFirst("Uid"));
        assertEquals("%E5%B9%BF%E4%B8%9C%E7%9C%81", received.getFirst("Province"));
        assertEquals("%E6%B7%B1%E5%9C%B3+%E5%B8%82", received.getFirst("City"));
        assertEquals("Android", received.getFirst("User-Agent"));
        // Exactly one User-Agent value means the interceptor replaces OkHttp's default instead of
        // adding a second one.
        assertEquals(1, received.get("User-Agent").size());
        assertEquals("Android", received.getFirst("System-Type"));
        assertEquals("1.0.0", received.getFirst("Versions-Type"));
        assertEquals("1.0.0", received.getFirst("App-VersionBean"));
    }

    private void startPage(List<Object> answers) {
        // HttpSubscriber's onError receives the Throwable, which is stored in answers so a failure
        // shows up in the assertion instead of being lost.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().startPage(), new HttpSubscriber<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                answers.add(e);
            }

            @Override
            protected void _onNext(HttpResult r) {
                answers.add(r.getMsg());
            }
        });
    }

    /** Requests sent at once, as the home feed's tabs send theirs, all get their answer: their clients write one cache. */
    @Test
    public void requestsSentAtOnceAllArrive() throws Exception {
        serve("{\"code\":200,\"msg\":\"start page\"}");
        // CopyOnWriteArrayList because the answers are added from whichever threads deliver the
        // callbacks.
        List<Object> answers = new CopyOnWriteArrayList<>();
        // Twenty requests started back to back must all reach _onNext; order does not matter
        // because every answer is the same.
        for (int k = 0; k < 20; k++) startPage(answers);
        AppTestBase.waitUntil(() -> answers.size() == 20);
        assertEquals(Collections.nCopies(20, "start page"), answers);
    }

    @Test
    public void offlineTheLastAnswerComesFromTheCache() throws Exception {
        serve("{\"code\":200,\"msg\":\"start page\"}");
        List<Object> answers = new CopyOnWriteArrayList<>();
        startPage(answers);
        AppTestBase.waitUntil(() -> answers.size() == 1);
        http.stop(0);
        // With the server stopped and ConnectivityManager reporting no active network, the second
        // request can only be answered from the cache the first one filled.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startPage(answers);
        AppTestBase.waitUntil(() -> answers.size() == 2);
        // toString compares both entries at once; a Throwable in the list would show in the
        // failure message.
        assertEquals("[start page, start page]", answers.toString());
    }
}
