/*
 * Lets the user pick or upload a profile background and save it. The current background URL
 * arrives as the "data_id" extra and is held in backgroundUrl. Tapping a grid entry or clipping,
 * compressing and uploading a photo both update that field. The grid's entries come from a GET
 * request and live in pageBgs, which ChooseImageAdapter shares. Tapping complete posts
 * backgroundUrl; on success the screen returns it as a result, posts a RefreshAction and finishes.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.entity.UploadResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.adapter.ChooseImageAdapter;
import com.account.book.quanzi.personal.homepage.data.ImageListData;
import com.account.book.quanzi.personal.homepage.data.PageBg;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.CommonPicDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DecProfileActivity extends ClipImageMainActivity {

    @BindView(R.id.back_image_list)
    RecyclerView image_list;
    ChooseImageAdapter imageAdapter;

    @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.profile_bg)
    ImageView profile_bg;
    @BindView(R.id.head_img)
    ImageView head_img;

    @BindView(com.account.book.quanzigrowth.R.id.iv_head_tag)
    ImageView iv_head_tag;

    @BindView(R.id.parent)
    View parent;

    /**
     * saveBackground sends this value as it is; it is null if the intent has no "data_id" extra.
     */
    private String backgroundUrl = "";
    /**
     * Each upload sets this to a fresh random UUID and sends it as the request's uuid param.
     */
    private String uploadId;
    List<PageBg> pageBgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dec_profile);
        ButterKnife.bind(this);
        // clip ratio for the background image
        hDadio = 0.5625;
        backgroundUrl = getIntent().getStringExtra("data_id");
        CommonImageLoader.getInstance().display(backgroundUrl, profile_bg);
        initStatusBarWithView(R.id.parent);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setLightStatusBar(this);
        }
        initViews();
        // initViews must run before the load, because the load's callback appends to pageBgs and
        // notifies imageAdapter, and both are created there.
        loadBackgroundList();
    }

    private void loadBackgroundList() {
        new HttpBuilder("/homepage/background/list").observeGetNoDialog(ImageListData.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleBackgrounds((ImageListData) response);
                    }

                    // Only the entry equal to the current backgroundUrl gets selected flag 1, so
                    // the grid opens with the current background marked. A null response, or one
                    // without images, leaves the grid empty.
                    public void handleBackgrounds(ImageListData response) {
                        if (response != null && response.images != null) {
                            for (String s : response.images) {
                                if (backgroundUrl != null && backgroundUrl.equals(s)) {
                                    pageBgs.add(new PageBg(s, 1));
                                } else {
                                    pageBgs.add(new PageBg(s, 0));
                                }
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Dialog position 0 takes a photo and any other position opens the album; takePhoto and
     * chooseFromAlbum are inherited from ClipImageMainActivity.
     */
    private void showChooseImageDialog() {
        CommonPicDialog dialog = new CommonPicDialog(this);
        dialog.setDialogListener(position -> {
            if(position == 0){
                takePhoto(1);
            } else {
                chooseFromAlbum();
            }
        });
        dialog.show();
    }

    private void initViews() {
        pageBgs = new ArrayList<>();
        // The backgrounds are laid out in a two-column grid.
        image_list.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps the same list object, so later appends and flag changes appear after
        // notifyDataSetChanged.
        imageAdapter = new ChooseImageAdapter(this, pageBgs);
        image_list.setAdapter(imageAdapter);
        complete.setOnClickListener(this::onCompleteClick);
        AppUtil.loadAvatar(iv_head_tag, "big", getLoginInfo().id);
        Glide.with(getApplicationContext()).load(getLoginInfo().avatar230).apply(RequestOptions.circleCropTransform()).into(head_img);
        close.setOnClickListener(this::onCloseClick);
    }

    final void onCompleteClick(View view) {
        saveBackground();
    }

    final void onCloseClick(View view) {
        finish();
    }

    /**
     * Result handling is left entirely to ClipImageMainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compression runs on the io scheduler and the upload starts on the main thread. An error
     * during compression dismisses the loading dialog instead of uploading.
     */
    @Override
    public void onImageClipped(final String mod) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            File f = new File(mod);
            emitter.onNext(new Compressor(QZApplication.context).compressToFile(f).getAbsolutePath());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(compress -> {
            uploadId = UUID.randomUUID().toString();
            uploadImage(uploadId, compress);
        }, throwable -> dismissLoadingDialog(), () -> {
            dismissLoadingDialog();
        });
    }


    /**
     * The loading dialog shown here is dismissed on both success and failure. A response without a
     * non-empty URL leaves backgroundUrl and the preview unchanged. The grid's selection flags are
     * never touched by an upload.
     */
    private void uploadImage(String uuid, String mod) {
        showLoadingDialog();
        new HttpBuilder("image/upload")
                .addParam("uuid", uuid)
                .addFile("file", mod)
                .observeUpload(UploadResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleUpload((UploadResponse) response);
                    }

                    public void handleUpload(UploadResponse response) {
                        dismissLoadingDialog();
                        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
                            CommonImageLoader.getInstance().displayWithoutMemoryCache(response.getData().getUrl(), profile_bg);
                            backgroundUrl = response.getData().getUrl();
                        }
                    }


                    @Override
                    public void onFailure(ApiException error) {
                        dismissLoadingDialog();
                        super.onFailure(error);
                    }
                });
    }

    /**
     * The request is a JSON POST. On success the caller receives the saved URL under "data_id",
     * the same key this screen read at start.
     */
    private void saveBackground() {
        new HttpBuilder("/homepage/setbackground")
                .addParam("backgroundUrl", backgroundUrl)
                .observePostJsonNoDialog(DefaultResponse.class)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSaved((DefaultResponse) response);
                    }

                    public void handleSaved(DefaultResponse response){
                        Intent intent = new Intent();
                        intent.putExtra("data_id", backgroundUrl);
                        // Other subscribers on RxBusDefault receive the logged-in user's id.
                        RxBusDefault.getInstance().post(new RefreshAction(getLoginInfo().id));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    public void onImageSelected(int position) {
        // A position equal to pageBgs.size(), one past the last background, opens the photo
        // dialog. With 4 backgrounds, position 4 opens the dialog and position 2 selects the third
        // background.
        if (position == pageBgs.size()) {
            showChooseImageDialog();
        } else {
            // Every entry is cleared to 0, then only the tapped entry is set to 1.
            for (PageBg bg : pageBgs) {
                bg.setSelected(0);
            }
            pageBgs.get(position).setSelected(1);
            imageAdapter.notifyDataSetChanged();
            // The choice only becomes permanent when complete calls saveBackground.
            backgroundUrl = pageBgs.get(position).getUrl();
            CommonImageLoader.getInstance().display(backgroundUrl, profile_bg);
        }
    }
}
