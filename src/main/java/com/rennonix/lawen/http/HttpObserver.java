package com.rennonix.lawen.http;

import com.alibaba.fastjson.JSONException;
import com.rennonix.lawen.App;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.utils.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import retrofit2.HttpException;

/**
 * Observer for one request: the result goes to _onNext, a failure (network, HTTP status, parse) to
 * _onError, after a toast with its reason when showErrorToast is set.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private final boolean showErrorToast;

    public HttpObserver(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.toString());
        if (showErrorToast) {
            ToastUtil.show(App.getInstance(), errorMessage(e));
        }
        _onError();
    }

    @Override
    public void onComplete() {
    }

    static String errorMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JSONException) {
            return "数据解析错误";
        } else if (e instanceof IOException) {
            return "网络连接失败";
        }
        return "请求失败";
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();
}
