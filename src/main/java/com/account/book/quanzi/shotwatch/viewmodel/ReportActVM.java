/*
 * Compresses a feedback image and then uploads it with the report's text and phone number.
 * bindReport must be called first. It publishes the model, copies its image path into the
 * observable field and stores the report that compressImage reads. compressImage writes the
 * compressed file's path back into that report and starts the upload. The upload shows a network
 * toast on error and finishes the hosting ReportActivity on completion.
 */
package com.account.book.quanzi.shotwatch.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.shotwatch.activity.ReportActivity;
import com.account.book.quanzi.shotwatch.model.ReportModel;
import com.susyimes.funbox.rx2luban.luban.luban.Luban;
import com.susyimes.funbox.rx2luban.luban.luban.OnCompressListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 问题反馈界面viewModel
 */
public class ReportActVM {

    /**
     * report model
     */
    public final ObservableField<ReportModel> model = new ObservableField<>();

    /**
     * 图片地址参数
     */
    public final ObservableField<String> imagePath = new ObservableField<>();

    /**
     * Report实例
     */
    private ReportModel report;

    private Context context;

    /**
     * 初始化
     */
    public ReportActVM(Context context) {
        this.context = context;
    }

    /**
     * 给model，imagePath赋初值
     */
    private void loadReport() {
        // report is shared state: compressImage and uploadReport read it, and both replace its
        // imagePath.
        report = model.get();
        imagePath.set(report.imagePath);
    }

    /**
     * imagePath置空
     */
    public void clearImagePath() {
        // Clears only the observable field; report.imagePath keeps its value, so compressImage
        // still uses the bound path.
        imagePath.set(null);
    }

    /**
     * 开始压缩图片
     */
    public void compressImage() {


        String path = report.imagePath;

        final String compressPath= path.subSequence(0, path.lastIndexOf("/")+1).toString();


       // Takes the text after the last slash, e.g. /sdcard/a/b.jpg gives b.jpg; with no slash
       // lastIndexOf returns -1 and the whole path is kept.
       String imgName= path.subSequence(path.lastIndexOf("/")+1, path.length()).toString();



        // The output file keeps the name but lives in the cache directory, apart from the input file.
        Luban.compress(new File(path),new File(context.getCacheDir(), imgName)).launch(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Swapping in the compressed copy's path here makes the upload send the cache file
                // rather than the original image.
                report.imagePath = file.getAbsolutePath();
                uploadReport();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 上传report
     */
    private void uploadReport() {

        if ("file://".equals(report.imagePath.substring(0, 7))) {
            report.imagePath = report.imagePath.substring(7, report.imagePath.length());
        }

        // Posts to feedback/upload with the image under the key image plus the content and phone
        // parameters taken from the shared report.
        new HttpBuilder("feedback/upload")
                .addFile("image", report.imagePath)
                .addParam("content", report.content)
                .addParam("phone", report.phone)
                .observeUploadResult()
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // ignore
                        handleResult(result);
                    }

                    /**
                     * 处理返回结果
                     */
                    private void handleResult(Result result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the toast is shown and the activity stays open, so the
                        // user can retry.
                        ToastUtils.showToast(context, "请检查网络");
                    }

                    // Casts the context to ReportActivity, so this view model must be built with
                    // that activity as its context for completion to work.
                    @Override
                    public void onComplete() {
                        ((ReportActivity) context).finish();
                    }
                });
    }

    /**
     * 刷新report界面
     */
    public void bindReport(ReportModel reportModel) {
        // The model is set before loadReport because loadReport reads the report back through
        // model.get().
        model.set(reportModel);

        loadReport();
    }

}
