/*
 * Region tree for a province list: a regionVersion string plus regions, each with a code, a label
 * and its cities. getData returns the whole RegionData object through the base response type.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceResponse extends BaseResponse {

    @Override
    public Object getData() {
        return data;
    }

    @SerializedName("data")
    public RegionData data;

    public class RegionData {

        @SerializedName( "regionVersion" )
        public String regionVersion;

        @SerializedName( "regions" )
        public List<RegionList> regions;
    }

    public class RegionList {

        @SerializedName( "code" )
        public String code;

        @SerializedName( "label" )
        public String label;

        /**
         * The JSON key is "list", but the field is named cities.
         */
        @SerializedName( "list" )
        public List<CityList> cities;
    }

    public class CityList {

        @SerializedName( "code" )
        public String code;

        @SerializedName( "label" )
        public String label;

    }


}
