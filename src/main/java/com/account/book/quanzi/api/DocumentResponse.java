/*
 * Response carrying a collection, a document and a version, which toJsonObject rebuilds into a
 * JSON object.
 */
package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DocumentResponse extends QuanZiResponseBase
{
    @SerializedName("collection")
    public String collection;
    @SerializedName("document")
    public String document;
    @SerializedName("version")
    public int version;

    public JsonObject toJsonObject()
    {
        JsonObject req = new JsonObject();

        req.addProperty("collection",collection);
        // A null document is skipped, while collection is added as is and version defaults to 0.
        if(document!=null) {
            req.addProperty("document", document);
        }
        req.addProperty("version",version);

        return req;
    }

}
