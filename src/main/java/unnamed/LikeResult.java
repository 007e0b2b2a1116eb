/*
 * Gson target for like-status response data; the JSON key "like" fills liked.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LikeResult {
    @SerializedName("like")
    public boolean liked;
}
