/*
 * Base RxJava observer that passes each emitted item to the subclass's onSuccess and turns every
 * error into an ApiException for onFailure. When it is built with a tag, onSubscribe stores its
 * Disposable in RxActionManager under that tag, so the stream can later be cancelled by tag. A
 * server-side error is shown as a toast, through the given Context when there is one and through
 * ToastUtils otherwise. Codes 401 and 451 also log the user out.
 */
package com.account.book.quanzi.network.rxjava;

import android.content.Context;
import android.widget.Toast;

import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.exception.ServerException;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.MyLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private Context mContext;
    private Object mTag;

    public BaseObserver(){}

    public BaseObserver(Context context){
        mContext = context;
    }

    public BaseObserver(Context context, Object tag){
        this(context);
        mTag = tag;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Without a tag nothing is registered, so RxActionManager.cancel cannot reach this
        // subscription.
        if(mTag != null){
            RxActionManager.getInstance().register(mTag, d);
        }
    }

    public abstract void onSuccess(T t);


    @Override
    public void onNext(@NonNull T data) {
        onSuccess(data);
    }


    @Override
    public void onError(@NonNull Throwable e) {
        MyLog.info("BaseObserver onErro",e.toString());
        if (e instanceof ApiException){
            if (e.getCause() instanceof ServerException && mContext != null){
                Toast.makeText(mContext, ((ApiException) e).getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }else if(e.getCause() instanceof ServerException){
                ToastUtils.showToast(((ApiException) e).getDisplayMessage());
            }
            // Logout runs before onFailure, so the subclass handles the error only after
            // AppUtil.logout has returned.
            if (((ApiException) e).getCode() == 401 || ((ApiException) e).getCode() == 451)
                AppUtil.logout();
            onFailure((ApiException) e);
        }else {
            // Any other throwable is wrapped, so onFailure always receives an ApiException.
            onFailure(new ApiException(e));
        }
    }

    public void onFailure(ApiException e){

    }



    @Override
    public void onComplete() {

    }
}
