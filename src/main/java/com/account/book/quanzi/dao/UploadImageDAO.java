/*
 * Uploads local images to the image/upload endpoint and records pending ones in a JSON file so
 * they can be retried later. addImageEntity records an entity and starts a sequential upload
 * chain. doUpload sends the head of a list, and doNext removes it and recurses until the list is
 * empty; the running flag marks an active chain. File updates go through saveImageEntityListToFile
 * under a shared lock, either directly or on a thread pool, and getImageEntityList folds entries
 * from an older serialized file into the JSON list.
 */
package com.account.book.quanzi.dao;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.api.EventReportRequest;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.entity.ImageEntity;
import com.account.book.quanzi.entity.ImageEntityList;
import com.account.book.quanzi.entity.UploadResponse;
import com.account.book.quanzi.entity.eventReport.FileFailureEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.utils.FileUtil;
import com.account.book.quanzi.utils.FileJsonUtil;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadImageDAO {

    /**
     * Guards the load-modify-save of the JSON file; every call to saveImageEntityListToFile inside
     * this class holds it.
     */
    private Object lock = new Object();
    /**
     * Set once the 10-entry report has been sent, so each instance reports at most once.
     */
    private boolean hasReport = false;


    class SaveImageEntityAction implements Runnable {

        ImageEntity imageEntity;

        public SaveImageEntityAction(ImageEntity entity) {
            imageEntity = entity;
        }

        public void run() {
            // Serializes the read-modify-write of the JSON list among pool tasks; the direct call
            // from addImageEntity takes this lock too.
            synchronized (lock) {
                saveImageEntityListToFile(imageEntity);
            }
        }
    }

    private static UploadImageDAO uploadImageDao = null;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private ImageEntityList imageEntityList;
    /**
     * True while an upload chain is in progress; addImageEntity starts a new chain only when it is
     * false.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private Context context;
    public UploadImageDAO(Context context) {
        this.context = context;
        hisFileUtil = new FileOperationUtils<>(context, IMAGE_ENTITY_LIST);
        // 5 core and 10 maximum threads, a 200-microsecond keep-alive for the extra threads, and
        // 100 queued tasks. Once 10 threads are busy and the queue is full, execute throws
        // RejectedExecutionException.
        mThreadPoolExecutor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MICROSECONDS,
                new ArrayBlockingQueue<Runnable>(100));
        imageEntityList = new ImageEntityList();
    }

    private FileOperationUtils<ImageEntityList> hisFileUtil;
    private static final String IMAGE_ENTITY_LIST = "image_entity_list.obj";
    private static final String IMAGE_ENTITY_LIST_JSON= "image_entity_list_json.obj";

    /**
     * Lazily creates one shared instance; the constructor is also public, and a separately built
     * instance has its own list, flags and pool.
     */
    public static UploadImageDAO instance(Context context) {
        if (uploadImageDao == null) {
            uploadImageDao = new UploadImageDAO(context);
        }
        return uploadImageDao;
    }

    /**
     * Uploads ims.get(0) and then, through doNext, each following entry in turn, removing each
     * from ims as it finishes; ims must be non-empty. running is set only once an entry passes the
     * skip checks.
     */
    public void doUpload(final List<ImageEntity> ims, final boolean hasSaved) {
        final ImageEntity imageEntity = ims.get(0);
        // Entities that have failed maxUploadFailures times are skipped for this pass but remain in
        // the file.
        if(imageEntity.getFailedCount() >= Constants.maxUploadFailures){
            doNext(ims, hasSaved);
            return;
        }
        String path = imageEntity.getPath();
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            // 跳过大于 5MB 的图片
            if(file.length() > 5242880L){
                doNext(ims, hasSaved);
                return;
            }
        }
        running.set(true);
        // A missing file goes through the failure path, so its failed count rises without any
        // request being sent.
        if(FileUtil.isFileMissing(imageEntity)){
            doErro(imageEntity, hasSaved,ims);
            return;
        }
        HttpBuilder httpBuilder = new HttpBuilder("image/upload");
        httpBuilder.addParam("uuid", imageEntity.getUuid());
        httpBuilder.addFile("file", imageEntity.getPath());
        httpBuilder.observeUpload(UploadResponse.class).subscribe(new BaseObserver<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse response) {
                // A response counts as success only with a non-empty URL; anything else is handled
                // like a failed request.
                if(response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())){
                    if (hasSaved) {
                        // Action 1 makes the queued save remove the entity from the JSON file.
                        imageEntity.setAction(1);
                        saveImageEntityToFile(imageEntity);
                    }
                    doNext(ims, hasSaved);
                }else{
                    doErro(imageEntity, hasSaved, ims);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                doErro(imageEntity, hasSaved, ims);
                super.onFailure(e);
            }
        });
    }

    /**
     * Removes the finished head and clears running once the list is empty; otherwise it uploads
     * the new head. After a network reply, this runs from inside the observer callback.
     */
    private void doNext(List<ImageEntity> ims, boolean hasSaved) {
        if (ims.size() > 0) {
            ims.remove(0);
        }
        if (ims.size() == 0) {
            running.set(false);
        }
        if (ims.size() > 0) {
            doUpload(ims,hasSaved);
        }
    }

    /**
     * Counts the failure on the entity. Only when hasSaved is false is it marked action 0 and
     * queued to be added to the file.
     */
    private void doErro(ImageEntity imageEntity, boolean hasSaved,List<ImageEntity> ims ) {
        imageEntity.setFailedCount(imageEntity.getFailedCount()+1);
        if(!hasSaved){
            imageEntity.setAction(0);
            saveImageEntityToFile(imageEntity);
        }
        doNext(ims,hasSaved);
    }

    /**
     * Records the entity in memory and, under the lock, in the JSON file before any upload starts.
     * If no chain is running, it starts one over the in-memory list itself, which doNext then
     * empties. If a chain over that same list is already running, the new entry is reached when
     * the chain gets to it.
     */
    public void addImageEntity(ImageEntity entity) {
        imageEntityList.getImageEntities().add(entity);
        entity.setAction(0);
        synchronized (lock) {
            saveImageEntityListToFile(entity);
        }
        if(!running.get()){
            doUpload(imageEntityList.getImageEntities(),true);
        }
    }

    /**
     * Queues the file update on the pool instead of writing on the caller's thread.
     */
    private void saveImageEntityToFile(ImageEntity entity) {
        mThreadPoolExecutor.execute(new SaveImageEntityAction(entity));
    }

    /**
     * Retries pending entries only when the network is connected and more than 10 minutes (600,000
     * ms) have passed since QZApplication.lastUploadTime. The timestamp moves only when there is
     * something to upload, and the chain runs over the list loaded from the file, not the
     * in-memory one.
     */
    public void startUploadTask() {
        long current = System.currentTimeMillis();
        //判断网络,判断时间
        if(NetWorkUtils.isNetworkConnected(context)  && (current-QZApplication.lastUploadTime > 10*60*1000)){
           ImageEntityList imageEntityLists=getImageEntityList(true);
           if(imageEntityLists!=null&&imageEntityLists.getImageEntities()!=null){
               if(imageEntityLists.getImageEntities().size()>0){
                   //更新时间
                   QZApplication.lastUploadTime=current;
                   doUpload(imageEntityLists.getImageEntities(),true);
               }
           }
        }
    }

    /**
     * Loads the current list, removes the entity when its action is 1 and adds it otherwise, then
     * rewrites the JSON file; a missing list starts from empty. Callers in this class hold lock.
     */
    public void saveImageEntityListToFile(ImageEntity imageEntity) {
        //从文件获取到对象
        ImageEntityList imageEntityList = getImageEntityList(false);
        if(imageEntityList == null){
            imageEntityList = new ImageEntityList();
        }

        if (imageEntity.getAction() == 1) {
            imageEntityList.remove(imageEntity);
        } else {
            imageEntityList.add(imageEntity);
        }
        FileJsonUtil.saveJson(imageEntityList,IMAGE_ENTITY_LIST_JSON);
    }

    /**
     * Reads both the older serialized file and the JSON file. Older entries are appended to the
     * JSON list and the older file deleted only when the JSON list loaded; otherwise the older
     * file is left for a later call. When the result has 10 or more entries, its JSON is sent once
     * as a file-failure report.
     */
    public ImageEntityList getImageEntityList(boolean upload) {
        ImageEntityList hisList = hisFileUtil.loadObject();
        ImageEntityList oldjson = FileJsonUtil.loadJson(ImageEntityList.class,IMAGE_ENTITY_LIST_JSON);
        if (hisList != null && hisList.getImageEntities()!=null&&hisList.getImageEntities().size()>0) {
            if(oldjson!=null&&oldjson.getImageEntities()!=null){
                oldjson.addAll(hisList.getImageEntities());
                hisFileUtil.deleteFile();
            }
        }
        if(oldjson != null&& oldjson.getImageEntities()!=null&&oldjson.getImageEntities().size() >= 10&&!hasReport){
            hasReport = true;
            EventReportRequest request = new EventReportRequest(new FileFailureEvent(GsonUtils.toJson(oldjson)));
            InternetClient.getInstance(QZApplication.context).sendRequestLight((RequestBase) request, (InternetClient.NetLightCallBack) null);
        }
        return oldjson;
    }
}
