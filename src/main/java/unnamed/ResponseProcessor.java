/*
 * Callback that checks a parsed response and may reject it with ApiException2.
 */
package unnamed;

import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

public interface ResponseProcessor {

    void process(GaiaResponse data) throws ApiException2;
}
