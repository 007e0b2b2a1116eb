/*
 * Loads the finance analysis from the discovery/finance/analysis endpoint and exposes it for
 * binding: a score, one matching level flag with a tip, advice items and result tips.
 * fetchAnalysis clears the old lists, sends the request zipped with a 1.5-second timer and binds
 * the result on the main thread. onDestroy asks RxActionManager to cancel work keyed by this view
 * model, which is also passed to the observer.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.account.book.quanzi.base.BaseVM;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.network.rxjava.RxActionManager;
import com.account.book.quanzi.personal.discovery.model.DiscoveryPropertyAnalysis;
import com.account.book.quanzi.personal.discovery.model.DiscoveryPropertyAnalysisItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class DiscoveryPropertyAnalysisVM extends BaseVM {
    public final ObservableField<Integer> score = new ObservableField<>();
    public final ObservableList<DiscoveryPropertyAnalysisItem> items = new ObservableArrayList<>();
    public final ObservableBoolean loaded = new ObservableBoolean();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean levelLow = new ObservableBoolean();
    public final ObservableBoolean levelMid = new ObservableBoolean();
    public final ObservableBoolean levelHigh = new ObservableBoolean();
    public final ObservableBoolean levelTop = new ObservableBoolean();
    public final ObservableList<String> tips = new ObservableArrayList<>();
    public final ObservableBoolean hasTips = new ObservableBoolean();

    private Context context;
    private String tip;

    public DiscoveryPropertyAnalysisVM(Context context) {
        this.context = context;
    }

    public void refresh() {
        // Reruns the full fetch, including clearing the lists.
        fetchAnalysis();
    }

    public void fetchAnalysis() {
        loading.set(true);
        // Both lists are cleared before the request so old advice and tips are not mixed with new
        // ones after addAll.
        items.clear();
        tips.clear();
        // loaded is set true here and again on success; only onFailure sets it back to false.
        loaded.set(true);

        Observable<DiscoveryPropertyAnalysis> remote = new HttpBuilder("discovery/finance/analysis")
                .observeGet(DiscoveryPropertyAnalysis.class);
        // The result is delivered no earlier than 1.5 seconds after the request
        Observable<Long> timer = Observable.timer(1500L, TimeUnit.MILLISECONDS);
        // zip waits for both sources, so a fast response is held until the timer fires and a slow
        // one is emitted as soon as it arrives. The timer's tick is dropped and only the data
        // passes through.
        Observable.zip(remote, timer, (data, tick) -> data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DiscoveryPropertyAnalysis>(context, this) {

                    @Override
                    public void onSuccess(DiscoveryPropertyAnalysis result) {
                        bindAnalysis(result);
                    }

                    private void bindAnalysis(DiscoveryPropertyAnalysis data) {
                        // loading is cleared only on this success path; onFailure leaves it true.
                        loading.set(false);
                        loaded.set(true);
                        score.set(data.score);
                        updateLevel(data.score);
                        // A null or empty advice list adds nothing, so items stays empty from the
                        // earlier clear.
                        if (data.advice != null && data.advice.size() > 0) {
                            items.addAll(data.advice);
                        }
                        // hasTips is true only when results has at least one entry, and the tips
                        // are appended to the list that was just cleared.
                        if (data.results != null && data.results.size() > 0) {
                            hasTips.set(true);
                            tips.addAll(data.results);
                        } else {
                            hasTips.set(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        loaded.set(false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels whatever RxActionManager holds under this view model, so a pending analysis
        // request does not bind after the screen is gone.
        RxActionManager.getInstance().cancel(this);
    }

    /**
     * Clears all four flags first so that exactly one is true after each call, then stores the
     * matching tip text for getTip.
     */
    private void updateLevel(int score) {
        levelLow.set(false);
        levelMid.set(false);
        levelHigh.set(false);
        levelTop.set(false);

        // The bands are below 50, 50 to 69, 70 to 89, and 90 or more. For example, a score of 70
        // skips the first two branches and sets levelHigh, and a negative score lands in the
        // lowest band.
        if (score < 50) {
            levelLow.set(true);
            tip = "快来拯救我的钱包，他就要不行了";
        } else if (score < 70) {
            levelMid.set(true);
            tip = "难道我的钱，都变成了身上的肉";
        } else if (score < 90) {
            levelHigh.set(true);
            tip = "无论发生什么，至少我还有钱";
        } else {
            levelTop.set(true);
            tip = "走上人生巅峰指日可待";
        }
    }

    /**
     * Returns null until a successful load has called updateLevel.
     */
    public String getTip() {
        return tip;
    }
}
