/*
 * Carries template sync data as a serializable object: a top-level list under the JSON key
 * templateSyncs, where each entry holds one book's uuid, a revision string, its templates and an
 * error value. The outer list field carries both a Gson name and a fastjson name, so either
 * library maps the same key.
 */
package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TemplateRequestEntity extends QuanZiResponseBase implements Serializable {
    @SerializedName("templateSyncs")
    @JSONField(name = "templateSyncs")
    private List<SyncEntity> syncEntityList;

    public List<SyncEntity> getSyncEntityList() {
        return syncEntityList;
    }

    public void setSyncEntityList(List<SyncEntity> syncEntityList) {
        this.syncEntityList = syncEntityList;
    }

    /**
     * One book's sync entry. The error field is public and has no accessors, so code reads and
     * writes it directly, while the other three fields go through getters and setters.
     */
    public static class SyncEntity implements Serializable{
        @SerializedName("bookUuid")
        private String bookUuid;
        @SerializedName("revision")
        private String revision;
        @SerializedName("templates")
        private List<TemplatesEntity> templates;
        @SerializedName("error")
        public ERROR error;

        public String getBookUuid() {
            return bookUuid;
        }

        public String getRevision() {
            return revision;
        }

        public List<TemplatesEntity> getTemplates() {
            return templates;
        }

        public void setBookUuid(String bookUuid) {
            this.bookUuid = bookUuid;
        }

        public void setRevision(String revision) {
            this.revision = revision;
        }

        public void setTemplates(List<TemplatesEntity> templates) {
            this.templates = templates;
        }
    }
}
