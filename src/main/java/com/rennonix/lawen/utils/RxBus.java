package com.rennonix.lawen.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RxBus {

    /**
     * Keys are owner objects. post reads the same map, so an event reaches only the subjects
     * subscribed under an equal key.
     */
    private HashMap<Object, List<a.a.j.d>> subscribers = new HashMap<>();

    private static RxBus instance;

    public static RxBus getInstance() {
        if (null == instance) {
            synchronized (RxBus.class) {
                // The check is repeated inside the lock so that two threads racing on the first
                // call do not both construct an instance.
                if (null == instance) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public <T> a.a.l<T> subscribe(@NonNull Object subscriber, @NonNull Class<T> eventClass) {
        List<a.a.j.d> subscribers = this.subscribers.get(subscriber);
        if (null == subscribers) {
            subscribers = new ArrayList<>();
            this.subscribers.put(subscriber, subscribers);
        }
        a.a.j.b_2<T> subscription = a.a.j.b_2.a();
        subscribers.add(subscription);
        return subscription;
    }

    public void unsubscribe(@NonNull Object subscriber, @NonNull a.a.l subscription) {
        List<a.a.j.d> subscribers = this.subscribers.get(subscriber);
        if (null != subscribers) {
            subscribers.remove((a.a.j.d) subscription);
            // An empty list is removed so the map does not keep the key alive.
            if (subscribers.isEmpty()) {
                this.subscribers.remove(subscriber);
            }
        }
    }

    public void post(@NonNull Object eventType, @NonNull Object event) {
        List<a.a.j.d> subscribers = this.subscribers.get(eventType);
        if (null != subscribers) {
            if (!subscribers.isEmpty()) {
                for (a.a.j.d subscription : subscribers) {
                    subscription.onNext(event);
                }
            }
        }
    }
}
