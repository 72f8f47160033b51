package com.rennonix.lawen.http;

import com.rennonix.lawen.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for RxBus events: each posted value goes to onValue.
 */
public abstract class ValueObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onValue(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onValue(T value);
}
