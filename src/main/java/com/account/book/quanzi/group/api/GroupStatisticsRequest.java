/*
 * Builds a GET request for a group's statsV2 method. The group id goes into the method path, and
 * the time range and filter are stored as parameters. toJsonString renders the same three values
 * as a JSON object.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupStatisticsRequest extends TokenQuanZiRequest<GroupStatisticsResponse> {

    /**
     * Named filter values; the constructor stores any int it is given without checking it against
     * these.
     */
    public static final int MY = 0;
    public static final int ALL = 4;

    public GroupStatisticsRequest(String groupId, long startTime, long endTime, int filter) {
        // With groupId "g1" the path is "group/g1/statsV2"; a null id gives "group/null/statsV2"
        // through string concatenation.
        this.api_method = "group/" + groupId + "/statsV2";

        this.startTime = startTime;
        this.endTime = endTime;
        this.filter = filter;
    }

    /**
     * Field initializers run before the constructor body, so this null is always replaced by the
     * path built there.
     */
    @URLRequireParam(value = "api_method")
    private String api_method = null;
    @RequiredParam(value = "startTime")
    private long startTime;
    @RequiredParam(value = "endTime")
    private long endTime;
    @RequiredParam(value = "filter")
    private int filter;


    @Override
    public String toJsonString() {
        JsonObject req = new JsonObject();
        req.addProperty("startTime", startTime);
        req.addProperty("endTime", endTime);
        req.addProperty("filter", filter);
        return new Gson().toJson(req);
    }
}
