/*
 * Keeps one shared instance whose subscribe starts a request; each call subscribes anew, so the
 * work runs once per call.
 */
package com.rennonix.lawen.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the requests CommonModel and ImageModel build: the call on an io thread, the callbacks on
 * the main thread, since observers touch views.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    private HttpManager() {
    }

    /**
     * subscribeOn runs the subscription and the call on an io thread, and observeOn delivers
     * onNext, onError and onComplete on the main thread.
     */
    public <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
