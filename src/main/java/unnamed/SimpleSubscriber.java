/*
 * Ignores completion, errors and values unless a subclass overrides them.
 */
package unnamed;

import rx.Subscriber;

/**
 * Subscriber for calls whose result is not needed; subclasses override only what they handle.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
