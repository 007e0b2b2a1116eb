/*
 * Two endpoint URLs, each built once at class load from the configured forum host plus a fixed
 * path.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;

public class ApiUrls {

    public final static String UPDATE_MOBILE_INFO_URL = GaiaHostConfig.getBBSHost() + "/api2/member/update_mobile_info";
    public final static String CHANGE_CIRCLE_INFO_URL = GaiaHostConfig.getBBSHost() + "/api2/member/change_quanzi_info";
}
