/*
 * Retrofit converter that reads the whole response body into one String and hands it to fastjson,
 * which builds an object of the Type given at construction, generic types included.
 */
package com.rennonix.lawen.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class FastJsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Type type;

    public FastJsonResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    public T parseResponse(ResponseBody responseBody) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(responseBody.source());
        // The body is decoded as UTF-8 whatever charset its Content-Type names.
        String json = bufferedSource.readUtf8();
        bufferedSource.close();
        return JSON.parseObject(json, type);
    }
}
