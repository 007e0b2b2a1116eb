/*
 * Presenter for the discovery screen. It keeps the last loaded discovery data, the score sum and
 * the hosting activity so its response callbacks can read them, and it turns message entries into
 * badges. bindView must run before any callback, because it attaches the view, takes the activity
 * from the fragment and reads the login info.
 */
package com.account.book.quanzi.personal.presenter;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.personal.presenter.contract.DiscoveryContract;
import com.account.book.quanzi.utils.BadgeUtils;

import java.util.List;

public class DiscoveryPresenter extends BasePresenter implements DiscoveryContract.Presenter {

    DiscoveryResponse.Data data;
    private LoginInfoDAO.LoginInfo loginInfo;

    public static String moneyType = "money";
    public static String loanType = "loan";
    public static String activityType = "activity";
    public static String scoreType = "score";
    public static String vipType = "vip";
    public static String remindType = "remind";
    public int scoreSum;
    BaseActivity activity;

    /**
     * Each message type is first reset to the default badge, then shown under badgePrefix plus the
     * type only when isNew is set. An empty list does nothing, and a null list throws.
     */
    void updateBadges(List<DiscoveryResponse.Message> Message) {
        for (DiscoveryResponse.Message bean : Message) {
            BadgeUtils.badgeMap.put(bean.type, BadgeUtils.defaultBadge);
            if (bean.isNew) {
                BadgeUtils.showBadge(activity, BadgeUtils.badgePrefix + bean.type);
            }
        }
    }

    public void bindView(DiscoveryContract.View view) {
        // super.attachView is called directly, so the attachView override below is not entered
        // again.
        super.attachView(view);
        // The view must be a BaseFragment hosted by a BaseActivity, or these casts throw.
        activity = (BaseActivity) ((BaseFragment) view).getActivity();
        loginInfo = activity.getLoginInfo();
    }

    @Override
    public void attachView(IBaseView iBaseView) {
        // Sends the base entry point through bindView, so activity and loginInfo are filled on
        // every attach.
        bindView((DiscoveryContract.View) iBaseView);
    }
}
