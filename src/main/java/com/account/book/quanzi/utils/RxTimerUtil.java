/*
 * Runs a repeating main-thread callback on one shared timer. Starting a new timer disposes the
 * previous one through the static disposable, and cancel stops it.
 */
package com.account.book.quanzi.utils;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    /**
     * Subscription of the most recent start call, set in onSubscribe.
     */
    private static Disposable disposable;

    /**
     * milliseconds毫秒后执行next操作
     *
     * @param milliseconds 延迟毫秒数
     * @param next         需要执行的方法回调
     */
    public static void start(long milliseconds,final IRxNext next){
        // Disposing first keeps at most one timer running. interval then emits 0, 1, 2, ... until
        // cancel is called; with 1000 the ticks come at one, two and three seconds, because the
        // first tick waits a full period.
        cancel();
        // Emits once after every delay. The callback then runs on the main thread.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//在UI线程中执行
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        notifyNext((Long) o);
                    }

                    public void notifyNext(@NonNull Long number) {
                        // A null callback is allowed; ticks then do nothing.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消订阅
     */
    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface IRxNext {

        void doNext(long number);
    }
}
