/*
 * Callback for the score-sum request. When the reply has no error and non-null data, it keeps the
 * sum on the presenter and saves it under "scoreSum" in the activity's shared preferences. When
 * the request fails, it reports an exception event through the activity.
 */
package com.account.book.quanzi.personal.presenter;

import android.content.SharedPreferences;

import com.account.book.quanzi.api.ScoreSumResponse;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.michael.corelib.internet.InternetClient;

class DiscoveryPresenter$2 implements InternetClient.NetLightCallBack<ScoreSumResponse> {
    /**
     * Must be set before either callback runs; both read the presenter's activity.
     */
    DiscoveryPresenter presenter;
    @Override
    public void onSuccess(ScoreSumResponse response) {
        if (response.error == null && response.getData() != null) {
            presenter.scoreSum = response.getData().getScoreSum();
            SharedPreferences.Editor editor = presenter.activity.getSharedPreferences().edit();
            editor.putInt("scoreSum", presenter.scoreSum);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

    @Override
    public void onFailed() {
        presenter.activity.reportEvent(new ExceptionEvent("yichao", presenter.activity.TAG, "ScoreSumRequest fail"));
    }}
