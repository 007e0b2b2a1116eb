package unnamed;

import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import org.json.JSONException;

/**
 * Turns a raw response body into a typed GaiaResponse.
 */
public interface ResponseDeserializer<T> {
    /**
     * 从一段字符串中解析出T
     *
     * @param srcStr 需要解析的字符串
     * @return 解析结果
     * @throws JSONException    josn格式错误
     * @throws ApiException2    api返回错误
     */
    GaiaResponse<T> deserialize(String srcStr) throws JSONException, ApiException2;
}
