/*
 * Sends a real request through HttpManager.subscribe to a local JDK HttpServer whose status and
 * body each test sets before calling request. The handler reads both fields when it answers, so
 * changing them between calls changes the next response. request records the first callback of an
 * HttpObserver into seen and waits for it, which shows whether an answer ended in _onNext or
 * _onError.
 */
package com.rennonix.lawen.http;

import static org.junit.Assert.assertEquals;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** How a caller of HttpManager.subscribe sees each answer: a result with its code, or the error path. */
@RunWith(RobolectricTestRunner.class)
public class HttpObserverTest {
    private HttpServer http;
    private int status;
    private String body;
    /**
     * Callbacks arrive after subscribe returns; request clears this list, waits until it is
     * non-empty and reads only its first entry.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        // Points the app's API base URL, read from the lawen.api property, at this server before
        // any request is built.
        System.setProperty("lawen.api", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private String request() {
        seen.clear();
        // onSubscribe is left empty, so the disposable is never kept or disposed.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().startPage(), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(HttpResult r) {
                seen.add(r.getCode() + " " + r.getMsg());
            }

            @Override
            protected void _onError() {
                seen.add("error");
            }
        });
        // waitUntil is called statically from AppTestBase because this class does not extend it.
        AppTestBase.waitUntil(() -> !seen.isEmpty());
        return seen.get(0);
    }

    @Test
    public void everyServerCodeReachesOnNext() {
        status = 200;
        body = "{\"code\":200,\"msg\":\"ok\",\"data\":{}}";
        assertEquals("200 ok", request());
        // A non-200 code inside an HTTP 200 response still reaches _onNext, so callers must check
        // the code themselves.
        body = "{\"code\":201,\"msg\":\"余额不足\",\"data\":null}";
        assertEquals("201 余额不足", request());
    }

    @Test
    public void httpStatusAndParseFailuresGoToOnError() {
        // An HTTP 500 and a body that is not JSON both go to _onError instead.
        status = 500;
        body = "oops";
        assertEquals("error", request());
        status = 200;
        body = "{not json";
        assertEquals("error", request());
    }
}
