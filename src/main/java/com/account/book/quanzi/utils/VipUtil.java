/*
 * Gates paid features on the membership state in the activity's login info. isVip reads that
 * state, and checkVipOrPrompt shows the open-membership dialog when the check fails.
 * canUseBookFeature adds per-book conditions read from the member table and from SharedPrefUtil.
 */
package com.account.book.quanzi.utils;

import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;

/**
 * 判断是否是vip
 */
public class VipUtil {
    public static boolean isVip(BaseActivity activity) {
        try {
            LoginInfoDAO.LoginInfo info = activity.getLoginInfo();
            if (info != null && info.vipInfo != null) {
                // newVipState 1 or 4 counts as VIP; any other value, missing info or an exception
                // gives false.
                if (info.vipInfo.newVipState == 1) {
                    return true;
                } else if (info.vipInfo.newVipState == 4) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    public static boolean checkVip(BaseActivity activity) {
        return checkVipOrPrompt(activity, false);
    }

    public static boolean checkVipOrPrompt(BaseActivity activity, boolean prompt) {
        if (isVip(activity)) {
            return true;
        } else {
            // Shows the open dialog tagged audiorecognise, then reports false.
            VipService vipService = new VipService(activity);
            vipService.showOpenVipDialog( "audiorecognise");
            return false;
        }
    }

    public static boolean canUseBookFeature(String bookId, BaseActivity activity, String feature) {
        try {
            // Both lookups run before the feature is checked, so a failure in either returns
            // false, even for bb_golden.
            long memberCount = new MemberDAOImpl(QZApplication.instance).getMemberCountByBookId(bookId);
            int vipFunction = SharedPrefUtil.getInt(bookId, 0);

            // bb_golden passes once the lookups succeed; any other feature needs a single-member
            // book, a stored value of 0 for this book id, a VIP activity and the bb_ prefix. A
            // null feature ends in false.
            if (!"bb_golden".equals(feature)) {
                // 非黄金账本：仅一人、vip且功能以bb_开头时可用
                if (memberCount > 1 || vipFunction != 0 || activity == null || !isVip(activity)) {
                    return false;
                }
                if (!feature.startsWith("bb_")) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
