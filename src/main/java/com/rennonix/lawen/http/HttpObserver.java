/*
 * Adapts an RxJava Observer to two callbacks and leaves onSubscribe to subclasses, which must
 * implement it.
 */
package com.rennonix.lawen.http;

import com.rennonix.lawen.log.Logger;

import io.reactivex.Observer;

/**
 * Observer for one request: the result goes to _onNext, a failure (network, HTTP status, parse) is
 * logged and goes to _onError. Every caller passes false for showErrorToast: no toast is shown.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    public HttpObserver(boolean showErrorToast) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.toString());
        // The error is logged first, so the failure is recorded even if _onError throws; the
        // Throwable itself is not passed on.
        _onError();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();
}
