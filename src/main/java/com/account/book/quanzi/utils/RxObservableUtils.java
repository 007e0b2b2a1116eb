/*
 * Supplies ObservableTransformers for compose(). One moves subscription work to the IO scheduler
 * and delivery to the main thread. The other does the same while showing a Dialog for the life of
 * the subscription, and cancelling the dialog disposes the stream.
 */
package com.account.book.quanzi.utils;

import android.app.Dialog;
import android.content.DialogInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxObservableUtils {
    /**
     * 观察和订阅线程转换
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> applyIoToMainScheduler() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // subscribeOn picks where upstream work runs; observeOn moves onNext, onError and
                // onComplete to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 进度显示
     *
     * @param dialog
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> progressDialogTransformer(@NonNull final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Each item and the completion are held back one second, but errors are not
                // delayed. doOnSubscribe sits after subscribeOn, so it runs on the thread that
                // calls subscribe, which must be the main thread for dialog.show.
                return upstream.delay(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                showProgress((Disposable) o);
                            }

                            public void showProgress(@NonNull final Disposable disposable) throws Exception {
                                // Cancelling the dialog, for example with the back key, disposes
                                // the subscription and stops the upstream work.
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        disposable.dispose();
                                    }
                                });
                                dialog.show();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                // doFinally fires after completion, error or disposal, so the
                                // dialog is dismissed on every exit path.
                                dialog.dismiss();
                            }
                        });
            }
        };
    }
}
