/*
 * Builds a spreadsheet from the bills that BillManageActivity holds in its static selectedExpenses
 * list, then offers the file for sharing. onCreate wires the buttons and calls startExport.
 * startExport shows a "generating" state with the send button disabled and runs generateExcel on
 * an io thread. The path comes back on the main thread to onExportSuccess, which stores it in
 * filePath, re-enables sending, records an analytics event and opens the share sheet; an error
 * shows a failure message instead. shareFile does nothing until filePath is set, so sending before
 * the export finishes has no effect.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityExportBillBinding;
import com.account.book.quanzi.utils.ExcelUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 账单明细导出
 */

public class BillExportActivity extends BaseActivity implements View.OnClickListener{

    private ActivityExportBillBinding binding;
    /**
     * The sheet name is also shown to the user as the file name, with ".xls" appended.
     */
    private String sheetName = "账本明细";
    /**
     * Stays null until onExportSuccess stores the exported path; shareFile checks it before
     * sending anything.
     */
    private String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_export_bill);
        binding.backView.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        startExport();
    }

    private void startExport() {
        // The count comes from the static list filled by BillManageActivity, so that list must be
        // populated before this screen starts.
        binding.selectedCountText.setText("已选择" + BillManageActivity.selectedExpenses.size() + "条");
        binding.fileNameText.setText("正在生成\"" + sheetName + ".xls\"文件...");
        binding.fileNameText.setTextColor(ContextCompat.getColor(this,R.color.black_50));
        // Send stays disabled, with the inactive background, until onExportSuccess enables it
        // again.
        binding.sendButton.setEnabled(false);
        binding.sendButton.setBackgroundResource(R.drawable.button_shape_full_s);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Runs on the io scheduler set below, so writing the file stays off the main
                // thread.
                generateExcel(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        onExportSuccess(filePath);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown while exporting arrives here on the main thread and
                        // replaces the file name text with the failure message.
                        showExportFailed();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        showExportFailed();
                    }
                });
    }

    private void showExportFailed() {
        binding.fileNameText.setText("生成失败，请稍后再试");
    }

    private void generateExcel(ObservableEmitter<String> e) {
        String filePath = ExcelUtils.exportExpensesToExcel(this, BillManageActivity.selectedExpenses, sheetName);
        // Emits only the path; the main-thread subscriber receives it and passes it to
        // onExportSuccess.
        e.onNext(filePath);
    }

    private void onExportSuccess(@NonNull String filePath) {
        this.filePath = filePath;
        binding.sendButton.setBackgroundResource(R.drawable.button_shape_full);
        binding.sendButton.setEnabled(true);
        binding.sendButton.setEnabled(true);
        binding.fileNameText.setText(sheetName + ".xls");
        binding.fileNameText.setTextColor(ContextCompat.getColor(this,R.color.yellow_f49b));
        ZhugeApiManager.zhugeTrack(this, "3.8_批量操作_导出");
        // Shares right after a successful export, using the path just stored in filePath.
        shareFile();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.tv_export:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                intent.putExtra("type", 2);
                finish();
                break;
            //发送文件至邮箱或其它
            case R.id.tv_send_to:
                shareFile();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareFile() {
        // An empty or null path means no export has succeeded yet, so no share intent is started.
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Attaches the stored file as a file URI in the stream extra of an ACTION_SEND intent.
            intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(filePath)));
            intent.setType("application/x-mscardfile");
            startActivity(intent);
        }
    }
}
