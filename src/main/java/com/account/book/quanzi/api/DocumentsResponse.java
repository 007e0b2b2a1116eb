/*
 * Response whose data key maps to a single DocumentEntity.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.entity.DocumentEntity;
import com.google.gson.annotations.SerializedName;

public class DocumentsResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public DocumentEntity data;
}
