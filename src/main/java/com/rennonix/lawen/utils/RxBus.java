/*
 * Process-wide event bus that keeps lists of PublishSubjects under a key object. subscribe adds a
 * new subject under the key and returns it. post sends an event to each subject stored under the
 * same key. unsubscribe removes one subject and drops the key when its list empties.
 */
package com.rennonix.lawen.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RxBus {

    /**
     * Keys are matched with equals and hashCode, so the object given to post must equal the one
     * given to subscribe.
     */
    private HashMap<Object, List<io.reactivex.subjects.Subject>> subscribers = new HashMap<>();

    private static RxBus instance;

    public static RxBus getInstance() {
        if (null == instance) {
            synchronized (RxBus.class) {
                if (null == instance) {
                    // Created on the first call, then returned as is.
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> io.reactivex.Observable<T> subscribe(@NonNull Object subscriber, @NonNull Class<T> eventClass) {
        List<io.reactivex.subjects.Subject> subscribers = this.subscribers.get(subscriber);
        if (null == subscribers) {
            subscribers = new ArrayList<>();
            this.subscribers.put(subscriber, subscribers);
        }
        // A fresh subject per call, so two subscribes under one key give two streams and each gets
        // every post.
        io.reactivex.subjects.PublishSubject<T> subscription = io.reactivex.subjects.PublishSubject.create();
        subscribers.add(subscription);
        return subscription;
    }

    public void unsubscribe(@NonNull Object subscriber, @NonNull io.reactivex.Observable subscription) {
        List<io.reactivex.subjects.Subject> subscribers = this.subscribers.get(subscriber);
        if (null != subscribers) {
            // A subscription not in the list leaves it unchanged.
            subscribers.remove((io.reactivex.subjects.Subject) subscription);
            if (subscribers.isEmpty()) {
                this.subscribers.remove(subscriber);
            }
        }
    }

    /**
     * With no list under the key the event is dropped; a PublishSubject also delivers only to
     * observers attached before onNext.
     */
    public void post(@NonNull Object eventType, @NonNull Object event) {
        List<io.reactivex.subjects.Subject> subscribers = this.subscribers.get(eventType);
        if (null != subscribers) {
            if (!subscribers.isEmpty()) {
                for (io.reactivex.subjects.Subject subscription : subscribers) {
                    subscription.onNext(event);
                }
            }
        }
    }
}
