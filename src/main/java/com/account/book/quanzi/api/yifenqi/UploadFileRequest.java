/*
 * POST request to yfq/user/cert that sends three images, two certificate images and a current
 * photo, as multipart file items together with an orderId. The constructor builds one
 * MultipartFileItem per path, taking the file name from ImageUtils and the content type from
 * MultipartHttpEntity. getRequestEntity then attaches the three items to the entity the superclass
 * builds, while toJsonString and getHttpEntity render only orderId as a JSON body.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.extend.defaultNetworkImpl.MultipartHttpEntity;
import com.michael.corelib.internet.core.NetWorkException;
import com.michael.corelib.internet.core.RequestEntity;
import com.michael.corelib.internet.core.annotations.ConnectTimeOut;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.ReadTimeOut;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.michael.corelib.internet.core.annotations.WriteTimeOut;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class UploadFileRequest extends TokenQuanZiRequest<UploadFileResponse> {

    @URLRequireParam("api_method")
    private String api_method = "yfq/user/cert";

    @RequiredParam("orderId")
    String orderId = null;

    /**
     * Each timeout is given by its annotation value, 20, for read, write and connect in turn; the
     * field values themselves stay 0.
     */
    @ReadTimeOut(20)
    int readTimeout = 0;
    @WriteTimeOut(20)
    int writeTimeout = 0;
    @ConnectTimeOut(20)
    int connectTimeout = 0;

    /**
     * Placed after boundary= in the multipart content type that the constructor assigns to type.
     */
    private final static String BOUNDARY = "-----------------------------114975832116442893661388290519";

    /**
     * These stay null until the constructor receives all three paths; they are the parts added in
     * getRequestEntity, in this order.
     */
    RequestEntity.MultipartFileItem fileItem1 = null;
    RequestEntity.MultipartFileItem fileItem2 = null;
    RequestEntity.MultipartFileItem fileItem3 = null;

    @Override
    public String toJsonString(){
        JsonObject jo = new JsonObject();
        // Only orderId goes into this JSON; the images travel as multipart items, not in this
        // string.
        jo.addProperty("orderId", orderId);
        return new Gson().toJson(jo);
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {

            // StringEntity with a charset name can throw; any exception is reported and printed,
            // and null is returned in place of an entity.
            return new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public UploadFileRequest(String orderId, String certFirstPath, String certSecondPath, String photoPath) {
        // All three paths must be non-null; if any is null nothing is assigned, so orderId and
        // every file item stay null and type keeps whatever value the superclass gave it.
        if (certFirstPath != null && certSecondPath != null && photoPath != null) {
            this.orderId = orderId;
            // type is an inherited field; here it names multipart form data with the BOUNDARY
            // above.
            this.type = "multipart/form-data;boundary=" + BOUNDARY;
            File certFirst = new File(certFirstPath);
            // certFirstImg, certSecondImg and nowPhoto are the form field names of the three
            // parts; the file name and the MIME type are both worked out from the path string.
            fileItem1 = new RequestEntity.MultipartFileItem("certFirstImg", ImageUtils.getFileName(certFirstPath), certFirst, null,
                    MultipartHttpEntity.getContentType(certFirstPath));
            File certSecond = new File(certSecondPath);
            fileItem2 = new RequestEntity.MultipartFileItem("certSecondImg", ImageUtils.getFileName(certSecondPath), certSecond, null,
                    MultipartHttpEntity.getContentType(certSecondPath));
            File nowPhoto = new File(photoPath);
            fileItem3 = new RequestEntity.MultipartFileItem("nowPhoto", ImageUtils.getFileName(photoPath), nowPhoto, null,
                    MultipartHttpEntity.getContentType(photoPath));
        }
    }

    @Override
    protected RequestEntity getRequestEntity() throws NetWorkException {
        RequestEntity entity = super.getRequestEntity();
        entity.setContentType("multipart/form-data");
        // The items are added on top of whatever super.getRequestEntity() built: first
        // certificate, then second certificate, then photo.
        entity.addMultipartFileItem(fileItem1);
        entity.addMultipartFileItem(fileItem2);
        entity.addMultipartFileItem(fileItem3);

        return entity;
    }

    @Override
    public String toString() {
        return "UploadFileRequest{" +
                "api_method='" + api_method + '\'' +
                ", orderId='" + orderId + '\'' +
                ", fileItem1=" + fileItem1 +
                ", fileItem2=" + fileItem2 +
                ", fileItem3=" + fileItem3 +
                '}';
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
