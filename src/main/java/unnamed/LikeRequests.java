/*
 * Builds the two like API calls as Rx observables, each a POST with the thread id as "tid".
 * fetchLikeStatus maps the response data to its liked flag, while postLike returns the raw
 * response.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

class LikeRequests {
    /**
     * Both URLs are concatenated once, when the class is initialised, from the configured forum
     * host.
     */
    private static String likeStatusUrl = GaiaHostConfig.getBBSHost() + "/api2/like/post_is_like";
    private static String likeUrl = GaiaHostConfig.getBBSHost() + "/api2/like/opt";

    static Observable<Boolean> fetchLikeStatus(String threadId) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", threadId);
        return new GaiaRequestParams<>(LikeResult.class)
                .setUrl(likeStatusUrl)
                .setMethod(GaiaRequestParams.Method.POST)
                .setParams(params)
                .doRequest()
                .map(LikeRequests::extractLiked);
    }

    private static Boolean extractLiked(GaiaResponse<LikeResult> response) {
        return response.getData().liked;
    }

    static Observable<GaiaResponse<Object>> postLike(String threadId) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", threadId);
        return new GaiaRequestParams<>(Object.class)
                .setUrl(likeUrl)
                .setMethod(GaiaRequestParams.Method.POST)
                .setParams(params)
                .doRequest();
    }
}
