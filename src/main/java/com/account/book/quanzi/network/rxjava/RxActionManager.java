/*
 * Process-wide registry, reached through a lazily created singleton, that maps a caller-chosen tag
 * to the Disposable of a running subscription so that subscription can be cancelled by tag.
 */
package com.account.book.quanzi.network.rxjava;

import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class RxActionManager {
    private static RxActionManager instance = null;
    private ArrayMap<Object, Disposable> disposables = new ArrayMap<>();

    public static RxActionManager getInstance(){
        if (instance == null){
            synchronized (RxActionManager.class){
                if (instance == null){
                    instance = new RxActionManager();
                }
            }
        }
        return instance;
    }

    private RxActionManager(){

    }

    public void register(Object tag, Disposable disposable){
        // Registering a tag that is already present replaces the earlier Disposable.
        disposables.put(tag, disposable);
    }

    public void cancel(Object tag){
        // Does nothing when the tag is unknown or its Disposable is already disposed; otherwise it
        // disposes the Disposable and drops the entry.
        if(!disposables.isEmpty() && disposables.get(tag) != null && !disposables.get(tag).isDisposed()){
            disposables.get(tag).dispose();
            disposables.remove(tag);
        }
    }
}
