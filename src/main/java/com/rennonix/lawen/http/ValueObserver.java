/*
 * Narrows HttpSubscriber to a single onValue callback; onSubscribe ignores the Disposable, and
 * errors are only logged by the parent.
 */
package com.rennonix.lawen.http;

import io.reactivex.disposables.Disposable;

/**
 * Observer for RxBus events: each posted value goes to onValue.
 */
public abstract class ValueObserver<T> extends HttpSubscriber<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    protected void _onNext(T t) {
        onValue(t);
    }

    protected abstract void onValue(T value);
}
