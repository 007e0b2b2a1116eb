/*
 * Process-wide event bus. One lazily created instance wraps a serialized PublishProcessor: post
 * pushes any object into it, and toObservable gives subscribers only the events of one class.
 */
package com.account.book.quanzi.rxbus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBusDefault {
    private final FlowableProcessor<Object> bus;

    public static RxBusDefault getInstance() {
        RxBusDefault rxBusDefault = instance;
        // Double-checked locking; the volatile field makes the instance built inside the lock
        // visible to other threads.
        if (instance == null) {
            synchronized (RxBusDefault.class) {
                rxBusDefault = instance;
                if (instance == null) {
                    RxBusDefault created = new RxBusDefault();
                    rxBusDefault = created;
                    instance = created;
                }
            }
        }

        return rxBusDefault;
    }

    private static volatile RxBusDefault instance;

    public static RxBusDefault getDefault() {
        return getInstance();
    }

    {
        bus = PublishProcessor.create().toSerialized();
    }

    /**
     * 发送消息
     */
    public void post(Object o) {
        // Only current subscribers receive the event; nothing is replayed to later ones.
        bus.onNext(o);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
