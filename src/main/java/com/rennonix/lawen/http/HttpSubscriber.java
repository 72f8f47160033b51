/*
 * Leaves onSubscribe to subclasses and ignores the completion signal, since onComplete does
 * nothing.
 */
package com.rennonix.lawen.http;

import com.rennonix.lawen.log.Logger;

import io.reactivex.Observer;

/**
 * Like HttpObserver without an error callback: the result goes to _onNext, a failure is only
 * logged.
 */
public abstract class HttpSubscriber<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The error ends here, so nothing downstream learns that the request failed.
        Logger.log(e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);
}
