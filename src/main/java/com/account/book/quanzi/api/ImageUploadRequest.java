/*
 * Uploads one image file as multipart form data to image/upload, sending a uuid parameter that
 * getUUid hands back. The constructor sets the uuid, the multipart type with a fixed boundary, and
 * a file item under form field file. getRequestEntity then adds that item to the entity built by
 * the parent.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ImageUtils;
import com.michael.corelib.extend.defaultNetworkImpl.MultipartHttpEntity;
import com.michael.corelib.internet.core.NetWorkException;
import com.michael.corelib.internet.core.RequestEntity;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.File;

/**
 * 图片上传
 */

@HttpMethod("POST")
public class ImageUploadRequest extends TokenQuanZiRequest<ImageUploadResponse>
{
    private static final String BOUNDARY = "-----------------------------114975832116442893661388290519"; //数据分隔线
    @URLRequireParam("api_method")
    private String api_method = "image/upload";
    @RequiredParam("uuid")
    String uuid = null;
    
    RequestEntity.MultipartFileItem fileItem = null;
    
    public ImageUploadRequest(String uuid, String filePath)
    {
        // With a null path nothing is set: uuid, type and fileItem keep their defaults, so
        // getRequestEntity later adds a null item.
        if(filePath != null)
        {
            this.uuid = uuid;
            type = "multipart/form-data;boundary=" + BOUNDARY;
            File file = new File(filePath);
            fileItem = new RequestEntity.MultipartFileItem("file"/*非文件对应表单名称*/
                , ImageUtils.getFileName(filePath)/*上传的文件名*/
                , file/*文件源*/
                , null/*注释内容*/
                , MultipartHttpEntity.getContentType(filePath));
        }
    }
    
    @Override
    protected RequestEntity getRequestEntity() throws NetWorkException
    {
        RequestEntity entity = super.getRequestEntity();
        // The content type here is plain multipart/form-data; the boundary appears only in type.
        entity.setContentType("multipart/form-data");
        entity.addMultipartFileItem(fileItem);
        return entity;
    }
    
    public String getUUid()
    {
        return uuid;
    }
}
