/*
 * Feeds FastJsonResponseConverter a UTF-8 body whose content type claims ISO-8859-1 and checks
 * that the Chinese message survives, so the converter must decode as UTF-8 whatever the header
 * says.
 */
package com.rennonix.lawen.http;

import static org.junit.Assert.assertEquals;

import com.rennonix.lawen.bean.HttpResult;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class FastJsonResponseConverterTest {

    @Test
    public void bodyIsReadAsUtf8WhateverTheDeclaredCharset() throws Exception {
        byte[] json = "{\"code\":201,\"msg\":\"余额不足\",\"data\":[1,2],\"token\":\"t\"}".getBytes(StandardCharsets.UTF_8);
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json; charset=ISO-8859-1"), json);
        HttpResult result = new FastJsonResponseConverter<HttpResult>(HttpResult.class).convert(body);
        assertEquals(201, result.getCode());
        assertEquals("余额不足", result.getMsg());
        // data is kept as its raw JSON text, here [1,2], for the parse helpers to convert later.
        assertEquals("[1,2]", result.getData());
        assertEquals("t", result.getToken());
    }
}
