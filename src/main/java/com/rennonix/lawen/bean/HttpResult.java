/*
 * Callers check isSuccess first, then read msg or token, or hand the data text to one of the two
 * fastjson helpers for a typed result.
 */
package com.rennonix.lawen.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Server envelope {code, msg, data, token}. data is kept as the raw JSON text of the data member
 * (object or array), parsed by the caller or by parseObject/parseList.
 */
public class HttpResult {
    private int code;
    private String msg;
    private String data;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts as success; an unset code reads 0 and fails.
        return code == 200;
    }

    public <T> T parseObject(Class<T> clazz) {
        // Parses data afresh on every call; nothing is cached.
        return JSON.parseObject(data, clazz);
    }

    public <T> List<T> parseList(Class<T> clazz) {
        // Use this only when data holds array text; parseObject handles object text.
        return JSON.parseArray(data, clazz);
    }
}
