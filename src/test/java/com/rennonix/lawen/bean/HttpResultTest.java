/*
 * Checks HttpResult as fastjson builds it from a raw response envelope. The data member is
 * converted on demand into an object or a list of the requested type, and isSuccess depends on the
 * code alone. Every case is built from a JSON string, with no network or Android involved.
 */
package com.rennonix.lawen.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;

public class HttpResultTest {

    /**
     * fastjson fills HttpResult from the fields present in the json; fields that are absent are
     * left unset.
     */
    private static HttpResult envelope(String json) {
        return JSON.parseObject(json, HttpResult.class);
    }

    @Test
    public void parseHelpersReadObjectArrayAndNullData() {
        HttpResult object = envelope("{\"code\":200,\"data\":{\"id\":5,\"title\":\"问\"}}");
        assertEquals(5, object.parseObject(JSONObject.class).getIntValue("id"));
        assertEquals("问", object.parseObject(JSONObject.class).getString("title"));

        HttpResult array = envelope("{\"code\":200,\"data\":[{\"id\":1},{\"id\":2}]}");
        assertEquals(2, array.parseList(JSONObject.class).size());
        // A list of plain numbers converts to Integer, not only to JSON objects.
        assertEquals(Arrays.asList(3, 4), envelope("{\"code\":200,\"data\":[3,4]}").parseList(Integer.class));

        // A null data yields null from both helpers, not an empty list or an exception.
        HttpResult none = envelope("{\"code\":200,\"data\":null}");
        assertNull(none.parseObject(JSONObject.class));
        assertNull(none.parseList(JSONObject.class));
    }

    @Test
    public void onlyCode200IsSuccess() {
        assertTrue(envelope("{\"code\":200}").isSuccess());
        // A 201 envelope parses normally but is not a success; only 200 is.
        assertFalse(envelope("{\"code\":201}").isSuccess());
        assertFalse(envelope("{\"code\":-100}").isSuccess());
    }
}
