/*
 * Serves as an OkHttp interceptor with two levels. At NONE it passes requests through untouched.
 * At BODY it logs the request line, headers and text body, proceeds, then logs the response
 * status, elapsed time, headers and text body. Failures during the call are logged and rethrown.
 */
package com.rennonix.lawen.log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response; at BODY also their text bodies.
 */
public class HttpLogging implements Interceptor {

    public enum LogLevel {
        NONE, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final OkHttpLogger logger;

    private LogLevel level = LogLevel.NONE;

    public HttpLogging(OkHttpLogger logger) {
        this.logger = logger;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                // The body is written into a separate Buffer only so it can be read as text;
                // non-text bodies report only contentLength, which is -1 when unknown.
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charset(requestBody.contentType())));
            } else {
                logger.log("(" + requestBody.contentLength() + "-byte body)");
            }
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Integer division truncates, so 2,500,000 ns logs as 2ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        logHeaders(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone of the buffer
            // leaves the original bytes for whoever reads the response next.
            source.request(Long.MAX_VALUE);
            logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        return type == null || "text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when the type is missing or declares no charset.
        return type == null ? UTF8 : type.charset(UTF8);
    }
}
