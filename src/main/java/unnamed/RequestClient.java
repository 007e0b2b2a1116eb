/*
 * Pluggable network backend: it takes global config and turns request params into response
 * observables.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import rx.Observable;

public interface RequestClient {

    void setGlobalParams(RequestConfig config);

    <T> Observable<GaiaResponse<T>> doRequest(GaiaRequestParams<T> params);
}
