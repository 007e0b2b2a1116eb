/*
 * Collects a feedback report: a description, an optional phone number and an image, which starts
 * as the path passed in the "uri" extra. onCreate fills a ReportModel, binds it to a ReportActVM
 * and the data-bound layout, then wires the listeners. The header image opens
 * ReportPreviewActivity when an image is set, and the system image picker otherwise.
 * onActivityResult clears the image when the preview reports a delete, and otherwise stores a
 * picked image's file path. The throttled confirm button validates the model and hands it to the
 * view model to compress the image; onDestroy disposes that click subscription.
 */
package com.account.book.quanzi.shotwatch.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityReportBinding;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.shotwatch.model.ReportModel;
import com.account.book.quanzi.shotwatch.viewmodel.ReportActVM;
import com.account.book.quanzi.utils.PermissionUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

public class ReportActivity extends BaseActivity {
    private ReportActVM viewModel;
    private ReportModel model;
    private ActivityReportBinding binding;

    private final int maxLength = 100;
    private final int pickRequestCode = 1;
    private final int previewRequestCode = 1;
    private final int resultOkCode = RESULT_OK;

    /**
     * Starts true. The first focus on the description field only flips it to false and keeps the
     * hint; every later focus clears the hint.
     */
    private boolean hintCleared = true;

    private Disposable disposable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report);
        model = new ReportModel();
        model.imagePath= getIntent().getStringExtra("uri");
        viewModel = new ReportActVM(this);
        viewModel.bindReport(model);
        binding.setReportVm(viewModel);
        bindListeners();
    }

    private void bindListeners() {
        binding.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onPreviewClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Losing focus with an empty field restores the prompt hint. The phone field below does
        // the same with its optional-entry hint, but it clears the hint on every focus.
        binding.reportEt.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                if(!hintCleared) {
                    binding.reportEt.setHint("");
                } else {
                    hintCleared = false;
                }
            } else if(binding.reportEt.getText().toString().length() == 0) {
                binding.reportEt.setHint("请描述反馈内容……");
            }
        });

        binding.phoneEt.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                binding.phoneEt.setHint("");
            } else if(binding.phoneEt.getText().toString().length() == 0) {
                binding.phoneEt.setHint("选填");
            }
        });

        // throttleFirst passes the first click and drops further clicks for the next three
        // seconds, so a double tap submits once.
        disposable = RxView.clicks(binding.confirmButton)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(empty -> {
                    // Checks run in order and stop at the first failure: empty description, then
                    // missing image, then the phone, which must be empty or exactly 11 characters.
                    // A 10-character entry, for example, gets the phone-number toast and nothing
                    // is submitted.
                    model.content = binding.reportEt.getText().toString();
                    model.phone = binding.phoneEt.getText().toString();
                    if(model.content.length() == 0) {
                        ToastUtils.showToast(getApplicationContext(), "请描述反馈内容……");
                    } else if(model.imagePath == null) {
                        ToastUtils.showToast(getApplicationContext(), "请添加反馈图片");
                    } else if(model.phone.length() == 0 || model.phone.length() == 11) {
                        // The model is rebound with the latest text before compressImage runs.
                        viewModel.bindReport(model);
                        viewModel.compressImage();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "请填写正确手机号");
                    }
                });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCloseClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    final void onPreviewClick(View v) {

        // With an image set, the preview opens for a result so that a delete there can clear the
        // image here; without one, the tap goes straight to picking an image.
        if(model.imagePath != null) {
            Intent intent = new Intent(this, ReportPreviewActivity.class);
            intent.putExtra("uri", model.imagePath);
            startActivityForResult(intent, this.previewRequestCode);
        } else {
            pickImage();
        }
    }

    final void onCloseClick(View v) {
       finish();
    }

    public void pickImage() {
        // Without storage permission, the tap only requests it under the pick request code, and no
        // picker opens on this call.
        if(PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_PICK);
            startActivityForResult(i, pickRequestCode);
        } else {
            PermissionUtils.shouldShowRationale(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pickRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is what ReportPreviewActivity sets when its delete is tapped, so the image
        // is dropped from both the view model and the model. A RESULT_OK with data comes from the
        // picker.
        if(resultCode == previewRequestCode) {
            viewModel.clearImagePath();
            model.imagePath = null;
        } else if(resultCode == resultOkCode && data != null){
            // getFilePath can return null. The model then has no image, and confirm asks for one.
            model.imagePath = getFilePath(data.getData());
            viewModel.bindReport(model);
        }
    }

    @Override
    protected void onDestroy() {
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public String getFilePath(Uri contentUri) {

        String path = null;
        try {
            String scheme = contentUri.getScheme();
            // A file URI already carries the path; any other scheme is resolved through the
            // content resolver.
            if (scheme.equals("file")) {//判断是否是一个文件 假如是文件直接获取图片绝对路径
                path = contentUri.getPath();
            } else {

                path = queryDataColumn(contentUri);
            }
        } catch (FileNotFoundException e) {
        }
        return path;
    }

    /**
     * 通过 ContentResolver 查询文件绝对路径
     * @param uri
     * @return
     */
    private String queryDataColumn(Uri uri) throws FileNotFoundException {

        String path = null;
        // Only the first row is read. A result with no DATA column makes getColumnIndexOrThrow
        // throw, which yields null, and the cursor is closed on every path.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                path = cursor.getString(columnIndex);

            }
        } catch (IllegalArgumentException e) {
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
