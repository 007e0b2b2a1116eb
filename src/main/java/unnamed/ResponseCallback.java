/*
 * Single-method callback that receives the typed response wrapper of a request.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

/**
 * 请求返回的回调接口.
 */
public interface ResponseCallback<T> {

    void onResponse(GaiaResponse<T> response);
}
