/*
 * Gson model for the settings sync response, made of the base response fields plus a data object
 * that holds the server's version number and the settings document.
 */
package com.account.book.quanzi.document;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class DocumentResponseJson extends QuanZiResponseBase{


    /**
     * data : {"version": 1,
     "document": {
     "com.qufaya.qzzb.alwaysshowdecimal": Boolean,
     "com.qufaya.qzzb.showexpensedate": Boolean,
     "com.qufaya.qzzb.showexpenseaccount": Boolean
     }
     }
     */

    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * version : 1
         * document : {"com.qufaya.qzzb.alwaysshowdecimal":true,"com.qufaya.qzzb.showexpensedate":true,"com.qufaya.qzzb.showexpenseaccount":true}
         */

        @SerializedName("version")
        public int version;
        /**
         * DocumentEntity also maps the calendar-remind flag, so that key is read alongside the
         * three shown in the sample above.
         */
        @SerializedName("document")
        public DocumentEntity document;

    }
}
