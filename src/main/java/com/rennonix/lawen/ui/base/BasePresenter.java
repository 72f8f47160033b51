/*
 * Holds the view of an MVP presenter. The constructor attaches it, and detachView nulls it and
 * then runs the onUnsubscribe hook for subclasses.
 */
package com.rennonix.lawen.ui.base;

import io.reactivex.Observable;

/**
 * Mvp  Presenter基类
 */
public abstract class BasePresenter<V> {
    public V mView;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        onUnsubscribe();
    }


    public void onUnsubscribe() {
    }

    /**
     * Rx 请求订阅
     */
    public void addSubscription(Observable observable, org.reactivestreams.Subscriber subscriber) {
    }


}
