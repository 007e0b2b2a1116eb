/*
 * Builds two forum requests through GaiaRequestParams, each returning an rx Observable of a
 * GaiaResponse: posting a reply to a thread and uploading one picture. The upload installs its own
 * deserializer, which reads the code and message and takes the stored filename from the first
 * entry of the data array.
 */
package unnamed;

import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaHostConfig;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class PostApi {
    /**
     * Both URLs are built from the BBS host once, when the class is loaded.
     */
    private static String uploadUrl = GaiaHostConfig.getBBSHost() + "/api2/picture/upload";
    private static String replyUrl = GaiaHostConfig.getBBSHost() + "/api2/reply/verified_new_insert_reply";

    public static Observable<GaiaResponse<Integer>> sendReply(String tid, String text, String quotePid) {
        final Map<String, String> bodys = new HashMap<>();
        bodys.put("tid", tid);
        bodys.put("message", text);
        // A null or empty quotePid sends a plain reply without the quote field.
        if (!TextUtils.isEmpty(quotePid)) {
            bodys.put("quotePid", quotePid);
        }
        return new GaiaRequestParams<>(Integer.class)
                .setParams(bodys)
                .setMethod(GaiaRequestParams.Method.POST)
                .setUrl(replyUrl)
                .doRequest();
    }

    public static Observable<GaiaResponse<String>> uploadImage(File file) {
        Map<String, Object> bodys = new HashMap<>();
        bodys.put("files", file);
        return new GaiaRequestParams<>(String.class)
                .setBody(bodys)
                .setUrl(uploadUrl)
                .setDeserializer((s) -> parseUploadResponse(s))
                .doRequest();
    }

    private static GaiaResponse parseUploadResponse(String s) throws JSONException, ApiException2 {
        GaiaResponse<String> response = new GaiaResponse<>();
        response.setOriginalData(s);
        JSONObject json = new JSONObject(s);
        // A missing code becomes -1 and a missing message an empty string.
        response.setCode(json.optInt("code", -1));
        response.setMessage(json.optString("message", ""));
        json = new JSONObject(s);
        // Only the first element of data is read; an empty array or a missing filename field
        // throws JSONException.
        String filename = json.optJSONArray("data").getJSONObject(0).getString("filename");
        response.setData(filename);
        // An empty filename fails the request with an ApiException2 carrying the parsed code, the
        // message plus a note, and the raw body.
        if (TextUtils.isEmpty(filename)) {
            throw new ApiException2(response.getCode(), response.getMessage() + "，并且filename不能为空", s);
        }
        return response;
    }

}
