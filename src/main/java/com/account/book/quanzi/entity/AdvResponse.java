/*
 * Gson model for an advertising response: a top-level result code and ad metadata, plus a list of
 * creative entries. Each entry carries an image, landing and deep-link addresses, and lists of
 * impression and click tracking URLs. The class only holds data: every member is a plain getter or
 * setter over a SerializedName-bound field, and no parsing or validation happens here.
 */
package com.account.book.quanzi.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvResponse {

    /**
     * rc : 0
     * adtype : 999
     * matype : B
     * info_en :
     * info_cn :
     * is_voice_ad : 1
     * sessionid :
     * batch_cnt : 1
     * batch_ma : [{"download_type":0,
     * "deep_link":"",
     * "ad_source_mark":"",
     * "image":"",
     * "protocol":21,
     * "impr_url":[""],
     * "click_url":[""],
     * "voice_ad_type":1,
     * "adtype":"999",
     * "landing_url":""
     * }]
     */

    @SerializedName("rc")
    private int rc;
    /**
     * Kept as a String; Gson reads a JSON number here as its text, so both 999 and "999", as in
     * the sample, parse into the same field.
     */
    @SerializedName("adtype")
    private String adtype;
    @SerializedName("matype")
    private String matype;
    @SerializedName("info_en")
    private String info_en;
    @SerializedName("info_cn")
    private String info_cn;
    /**
     * Int fields such as rc, is_voice_ad and batch_cnt stay 0 when their key is absent, and that
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("is_voice_ad")
    private int is_voice_ad;
    @SerializedName("sessionid")
    private String sessionid;
    /**
     * batch_cnt is taken as sent and is never compared with the actual size of batch_ma.
     */
    @SerializedName("batch_cnt")
    private int batch_cnt;
    /**
     * Null when the key is missing from the JSON, so callers must check it before iterating.
     */
    @SerializedName("batch_ma")
    private List<BatchMaBean> batch_ma;

    /**
     * The getters and setters below read and write the fields directly, with no checks or
     * conversion.
     */
    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public String getInfo_cn() {
        return info_cn;
    }

    public void setInfo_cn(String info_cn) {
        this.info_cn = info_cn;
    }

    public String getMatype() {
        return matype;
    }

    public void setMatype(String matype) {
        this.matype = matype;
    }

    public int getIs_voice_ad() {
        return is_voice_ad;
    }

    public void setIs_voice_ad(int is_voice_ad) {
        this.is_voice_ad = is_voice_ad;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getBatch_cnt() {
        return batch_cnt;
    }

    public void setBatch_cnt(int batch_cnt) {
        this.batch_cnt = batch_cnt;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<BatchMaBean> getBatch_ma() {
        return batch_ma;
    }

    public void setBatch_ma(List<BatchMaBean> batch_ma) {
        this.batch_ma = batch_ma;
    }

    /**
     * One creative entry from batch_ma, with fields mapped one-to-one to the JSON keys in the
     * sample below.
     */
    public static class BatchMaBean {
        /**
         * download_type : 0
         * deep_link :
         * ad_source_mark :
         * image :
         * protocol : 21
         * impr_url : [""]
         * click_url : [""]
         * voice_ad_type : 1
         * adtype : 999
         * landing_url :
         */

        @SerializedName("download_type")
        private int download_type;
        @SerializedName("deep_link")
        private String deep_link;
        @SerializedName("ad_source_mark")
        private String ad_source_mark;
        @SerializedName("image")
        private String image;
        /**
         * protocol and voice_ad_type are kept as raw ints, and nothing here maps them to any
         * meaning.
         */
        @SerializedName("protocol")
        private int protocol;
        @SerializedName("voice_ad_type")
        private int voice_ad_type;
        @SerializedName("adtype")
        private String adtype;
        @SerializedName("landing_url")
        private String landing_url;
        /**
         * Both tracking fields are lists because the JSON sends arrays, and, as in the sample, an
         * array may contain empty strings.
         */
        @SerializedName("impr_url")
        private List<String> impr_url;
        @SerializedName("click_url")
        private List<String> click_url;

        public int getDownload_type() {
            return download_type;
        }

        public void setDownload_type(int download_type) {
            this.download_type = download_type;
        }

        public String getDeep_link() {
            return deep_link;
        }

        public void setDeep_link(String deep_link) {
            this.deep_link = deep_link;
        }

        public String getAd_source_mark() {
            return ad_source_mark;
        }

        public void setAd_source_mark(String ad_source_mark) {
            this.ad_source_mark = ad_source_mark;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getProtocol() {
            return protocol;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public int getVoice_ad_type() {
            return voice_ad_type;
        }

        public void setVoice_ad_type(int voice_ad_type) {
            this.voice_ad_type = voice_ad_type;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public void setLanding_url(String landing_url) {
            this.landing_url = landing_url;
        }

        public List<String> getImpr_url() {
            return impr_url;
        }

        public void setImpr_url(List<String> impr_url) {
            this.impr_url = impr_url;
        }

        public List<String> getClick_url() {
            return click_url;
        }

        public void setClick_url(List<String> click_url) {
            this.click_url = click_url;
        }
    }


}
