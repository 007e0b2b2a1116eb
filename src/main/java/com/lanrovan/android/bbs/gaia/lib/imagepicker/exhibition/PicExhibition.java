/*
 * Shows a list of picture paths in a pager, lets the user tick pictures up to a maximum, and
 * returns the resulting list to the caller. onCreate reads its lists either from the one-shot
 * PickerState singleton or from intent extras, then builds views whose visibility is switched by
 * flags on the global ImagePicker config. When isMultiSelect is set (stored as isSeeMode), the
 * screen edits allPics itself instead: a strip of up to four thumbnails plus an add tile, deletion
 * of the current page, and adding from the camera or a nested selector, each change redrawn
 * through refreshPics. Back and the OK button return allPics in that mode and selectedPics
 * otherwise, and the save action writes the current picture to a JPEG file.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.exhibition;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.adapter.PicExhibitionAdapter;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.widget.PicCirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ChooseListDialog;
import unnamed.ImageFileUtils;
import unnamed.ImagePicker;
import unnamed.MaxSelectDialog;
import unnamed.PickerOptions;
import unnamed.PickerState;
import unnamed.ScreenUtils;
import unnamed.ToastUtils2;
import unnamed.UriUtils2;

/**
 * The activity registers itself as the pager's page-change listener and as click listener for the
 * save, check, badge, OK and delete views, so onPageSelected and onClick handle all of them.
 */
public class PicExhibition extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Paths or URI strings shown by the pager; passed to the adapter at construction, changed in
     * place by delete and add, then pushed to the adapter again through refreshPics.
     */
    private List<String> allPics;

    /**
     * Ticked subset of allPics in the order ticked; the number on the badge is a path's index here
     * plus one, and toggleSelect never lets it grow past selectMax.
     */
    private List<String> selectedPics;

    private PicViewPager viewPager;

    private PicExhibitionAdapter adapter;

    private CheckBox previewCheckBox;

    /**
     * Starting page, read once in loadData and clamped there; later code reads the pager's current
     * item instead of this field.
     */
    private int currentIndex;

    /**
     * Target file handed to the camera app, kept so onActivityResult for request 10002 can append
     * its path.
     */
    private File cameraFile;

    /**
     * Non-null only while the nested selector started with request 10001 is open.
     */
    private PickerOptions savedConfig;

    /**
     * Copied from isMultiSelect in loadData; turns on the editable-list mode with thumbnails and
     * makes allPics the returned list.
     */
    private boolean isSeeMode = false;

    /**
     * Upper bound for ticks and for the list size in editable mode; the nested selector is asked
     * for selectMax minus the current count, e.g. 4 - 1 = 3 more.
     */
    private int selectMax = 4;

    /**
     * Result code used by the OK button, distinct from the RESULT_OK that back uses, so the caller
     * can tell the two exits apart.
     */
    public static final int RESULT_SELECT_PIC = -10001;

    private TextView okButton;

    private AlertDialog waitDialog;

    private TextView titleView;

    private Dialog overLimitDialog;

    /**
     * Parallel to THUMB_BORDER_IDS: index i names the image and the border container of thumbnail
     * slot i, four slots in all.
     */
    public static final int[] THUMB_IMAGE_IDS;
    public static final int[] THUMB_BORDER_IDS;
    private static final Executor MAIN_EXECUTOR;

    static {
        THUMB_IMAGE_IDS = new int[]{
                R.id.iv_pic_thumb_1, R.id.iv_pic_thumb_2, R.id.iv_pic_thumb_3, R.id.iv_pic_thumb_4
        };
        THUMB_BORDER_IDS = new int[]{
                R.id.rl_pic_thumb_border_1, R.id.rl_pic_thumb_border_2, R.id.rl_pic_thumb_border_3, R.id.rl_pic_thumb_border_4
        };
        // Posts Fresco subscriber callbacks onto the main looper so the save callback can show
        // toasts.
        MAIN_EXECUTOR = new Executor() {
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this runs first.
        initWindow();
        super.onCreate(savedInstanceState);

        // Runs before the layout and views are built because initViews reads the lists, selectMax
        // and the adapter created here.
        loadData();

        setContentView(R.layout.p_activity_pic_exhibition);

        initViews();

        // Needs the pager and views from initViews; it reads the path at the pager's current item,
        // and does nothing when the picture list is empty.
        updateCheckState();
    }

    private void loadData() {
        List<String> previewPics;
        List<String> selectPics;
        // PickerState wins over the intent extras; resetting it after the read makes it one-shot,
        // so a later launch without new state falls back to the extras.
        if (PickerState.getInstance().isValid()) {
            previewPics = PickerState.getInstance().getPreviewPaths();
            selectPics = PickerState.getInstance().getSelectedPaths();
            selectMax = PickerState.getInstance().getMaxCount();
            currentIndex = PickerState.getInstance().getCurrentIndex();

            PickerState.getInstance().reset();
        } else {
            selectPics = getIntent().getStringArrayListExtra(
                    "ExtraSelectData");

            previewPics = getIntent().getStringArrayListExtra(
                    "ExtraAllData");

            currentIndex = getIntent().getIntExtra("ExtraSelectIndex", 0);

            selectMax = getIntent().getIntExtra("ExtraSelectNumMax",
                    4);
        }

        // A null list from either source becomes an empty list, so later size and contains calls
        // always have a list.
        allPics = previewPics == null ? new ArrayList<String>() : previewPics;

        selectedPics = selectPics == null ? new ArrayList<String>() : selectPics;
        isSeeMode = ImagePicker.getConfig().isMultiSelect();

        adapter = new PicExhibitionAdapter(this, allPics);

        // An index past the end is pulled back to the last page and a negative one goes to the
        // first; with 3 pictures and an index of 7, the start page becomes 2.
        if (currentIndex > allPics.size()) {
            currentIndex = allPics.size() - 1;
        } else if (currentIndex < 0) {
            currentIndex = 0;
        }
    }

    private void initViews() {
        // findViews must come first because every later step uses the fields it fills; the pager
        // gets its adapter and page before the thumbnails and page text are drawn from
        // currentIndex.
        findViews();
        initToolbar();
        initSaveButton();
        initBottomOkButton();

        initViewPager();

        updateThumbs(currentIndex);

        initIndicator();
        initPageText(currentIndex);

        initWaitDialog();
    }

    private void findViews() {
        okButton = (TextView) findViewById(R.id.tv_preview_select_ok);
        previewCheckBox = (CheckBox) findViewById(R.id.cb_preview_check_pic);
        viewPager = (PicViewPager) findViewById(R.id.vpContent);
        // The first slot's border starts as the highlighted one; updateThumbBorder moves the
        // highlight by replacing this field.
        selectedThumbBorder = findViewById(THUMB_BORDER_IDS[0]);
        titleView = (TextView) findViewById(R.id.tv_center_title);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        // Without isShowPreview there is no toolbar, and a tap on the picture closes the screen
        // instead.
        if (ImagePicker.getConfig().isShowPreview()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.mipmap.p_pic_back);

            // In multi-select, the OK button is hidden and a delete action is shown; otherwise the
            // title shows the page as 1/N from the first page.
            if (ImagePicker.getConfig().isMultiSelect()) {
                getSupportActionBar().setTitle(getResources()
                        .getString(R.string.p_see_pic));
                findViewById(R.id.tv_preview_select_ok).setVisibility(View.GONE);

                View deletePic = findViewById(R.id.tv_delete_pic);
                deletePic.setVisibility(View.VISIBLE);
                deletePic.setOnClickListener(this);
            } else {
                updateTitle(0);
            }
        } else {
            adapter.setOnPicClickListener(new PicClickFinisher());
            toolbar.setVisibility(View.GONE);
        }
    }

    private void initSaveButton() {
        // 初始化保存按钮
        if (ImagePicker.getConfig().isShowOriginal()) {
            View save = findViewById(R.id.tv_save);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(this);
        } else {
            findViewById(R.id.tv_save).setVisibility(View.GONE);
        }
    }

    private void initBottomOkButton() {
        // 初始化底部确认按钮
        if (ImagePicker.getConfig().isShowGif()) {
            findViewById(R.id.rl_bottom_view_ok).setVisibility(View.VISIBLE);
            previewCheckBox.setOnClickListener(this);
            findViewById(R.id.cb_check_point).setOnClickListener(this);
            okButton.setOnClickListener(this);
            okButton.setText("");
            updateOkButton(selectedPics.size());

            previewCheckBox.setChecked(selectedPics.contains(allPics.get(currentIndex)));
        } else {
            previewCheckBox.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        if (currentIndex > allPics.size()) {
            currentIndex = allPics.size();
        }
        setCurrentPage(currentIndex);
    }

    /**
     * Works only in editable mode: each of the first four pictures fills its slot, the slot just
     * after the last picture gets the add tile, and the rest are hidden. With 2 pictures, slots 0
     * and 1 show images, slot 2 the add tile and slot 3 nothing; with 4 there is no add tile,
     * since i stops at 3.
     */
    private void updateThumbs(int index) {
        if (isSeeMode) {
            int size = allPics.size();
            findViewById(R.id.rl_bottom_view_thumb).setVisibility(View.VISIBLE);

            if (size > 0) {
                selectedThumbBorder.setBackgroundResource(R.drawable.p_pic_exhibition_thumb_border);
            }

            for (int i = 0; i < 4; i++) {
                if (i < size) {
                    findViewById(THUMB_BORDER_IDS[i]).setVisibility(View.VISIBLE);
                    SimpleDraweeView thumbImage0 = (SimpleDraweeView) findViewById(THUMB_IMAGE_IDS[i]);

                    // Thumbnails are decoded at the p_size_88 dimension on both sides instead of
                    // full size, and setOldController lets the slot's view reuse its controller
                    // when redrawn.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                            UriUtils2.parseUri(allPics.get(i)))
                            .setResizeOptions(new ResizeOptions(
                                    ((int) getResources().getDimension(R.dimen.p_size_88)),
                                    ((int) getResources().getDimension(R.dimen.p_size_88))))
                            .build();

                    DraweeController controller = Fresco
                            .newDraweeControllerBuilder()
                            .setOldController(thumbImage0.getController())
                            .setImageRequest(request).build();

                    thumbImage0.setController(controller);

                    // The lambda may capture only effectively final locals, so the loop index is
                    // copied first.
                    final int finalI = i;
                    thumbImage0.setOnClickListener(v -> {
                        onThumbClick(finalI, v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else if (i == size) {
                    findViewById(THUMB_BORDER_IDS[i]).setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) findViewById(THUMB_IMAGE_IDS[i]);
                    imageView.setImageResource(R.mipmap.p_pic_add);

                    imageView.setOnClickListener(v -> {
                        onAddClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    findViewById(THUMB_BORDER_IDS[i]).setVisibility(View.GONE);
                }
            }

            // Re-applies the highlight to the shown page after the slots were rebuilt.
            updateThumbBorder(index);
        }
    }

    private void onThumbClick(int index, View view) {
        setCurrentPage(index);
        updateThumbBorder(index);
    }

    private void onAddClick(View view) {
        showTakePicDialog();
    }

    private void initIndicator() {
        // Under isCrop, the thumbnail strip is swapped for a dot indicator bound to the pager.
        if (ImagePicker.getConfig().isCrop()) {
            findViewById(R.id.rl_bottom_view_thumb).setVisibility(View.GONE);
            PicCirclePageIndicator indicator =
                    (PicCirclePageIndicator) findViewById(R.id.indicator_pic_bottom);
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
            indicator.setSnap(false);
        }
    }

    private void initPageText(int postion) {
        if (ImagePicker.getConfig().isOptimize()) {
            titleView.setVisibility(View.VISIBLE);
            updatePageText(postion);
        }
    }

    /**
     * Shows the 1-based page over the total; position 0 of 3 pictures gives 1/3.
     */
    private void updatePageText(int position) {

        titleView.setText(position + 1 + "/" + allPics.size());
    }

    private void showTakePicDialog() {
        ChooseListDialog.show(this, R.array.p_take_pic_type,
                (dialogInterface, i) -> {
                    onTakePicTypeSelected(dialogInterface, i);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                });
    }

    /**
     * Choice 0 opens the camera; any other choice opens the selector for the remaining room,
     * selectMax - allPics.size().
     */
    private void onTakePicTypeSelected(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            cameraFile = ImageFileUtils.getImageFile(ImageFileUtils.generateFileName());
            openCamera(cameraFile);
            ToastUtils2.showToast(PicExhibition.this, getString(R.string.p_camera_shown));
        } else {
            // The current config is kept and replaced with default options before the selector
            // starts; it is put back when the selector returns in onActivityResult.
            savedConfig = ImagePicker.getConfig();

            PickerOptions options = PickerOptions.newBuilder()
                    .build();
            ImagePicker.setConfig(options);
            ImagePicker.startSelector(PicExhibition.this,
                    selectMax - allPics.size(), 10001);
        }
        dialogInterface.dismiss();
    }

    private void openCamera(File file) {
        // The camera needs a non-null target file and mounted external storage; if the capture
        // activity cannot start, the exception ends in a toast.
        if (file != null && ScreenUtils.isSdCardMounted()) {
            try {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(camera, 10002);
            } catch (Exception e) {

                ToastUtils2.showToast(PicExhibition.this,
                        getString(R.string.p_call_camera_faild));
            }
        } else {
            ToastUtils2.showToast(PicExhibition.this,
                    getString(R.string.p_alert_sdcard_warning));
        }
    }

    private View selectedThumbBorder;

    private void updateThumbBorder(int postion) {
        // Positions outside the four slots leave the highlight where it was; the old border is
        // cleared before the field is replaced, so one slot at a time is highlighted.
        if (isSeeMode && postion >= 0 && postion < THUMB_BORDER_IDS.length) {
            selectedThumbBorder.setBackgroundResource(R.drawable.p_pic_exhibition_thumb_empty_border);
            selectedThumbBorder = findViewById(THUMB_BORDER_IDS[postion]);
            selectedThumbBorder.setBackgroundResource(R.drawable.p_pic_exhibition_thumb_border);
        }
    }

    private void initWindow() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!ImagePicker.getConfig().isShowPreview()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setCurrentPage(int index) {
        this.viewPager.setCurrentItem(index, false);
    }

    private void initWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.p_dialog_wait);

        waitDialog = builder.create();

        overLimitDialog = MaxSelectDialog.createMaxSelectDialog(this, selectMax);
    }

    private void updateTitle(int index) {
        // Only the toolbar mode has an action bar to title.
        if (ImagePicker.getConfig().isShowPreview()) {
            String page = String.valueOf(index + 1) + "/" + allPics.size();
            getSupportActionBar().setTitle(page);
        }
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so it returns the same result as the back key;
        // tracking runs after either branch.
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * The isShowing checks make repeated show and hide calls harmless.
     */
    public void showWaitDialog() {
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog.isShowing()) {
            waitDialog.hide();
        }
    }

    /**
     * Tries three sources in turn: a local file decoded synchronously, then an app resource id
     * above zero, then a URL fetched through the Fresco pipeline with its callback on the main
     * thread. The file and resource paths report failure when decoding returns null; a URI that
     * matches none of them fails at once.
     */
    private void loadBitmap(final Uri uri, final BitmapCallback callback) {
        if (UriUtils2.toFile(uri) != null) {
            File file = UriUtils2.toFile(uri);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure();
            }
        } else if (UriUtils2.getResourceId(uri) > 0) {
            int resourceId = UriUtils2.getResourceId(uri);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure();
            }
        } else if (UriUtils2.toUrl(uri) != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();

            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (bitmap != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            }, MAIN_EXECUTOR);
        } else {
            callback.onFailure();
        }
    }

    /**
     * For file, resource and unmatched URIs, one of these methods is called synchronously inside
     * loadBitmap.
     */
    interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * With at least one tick the label carries the count, e.g. 2 gives the p_ok_with_num text for
     * 2; in editable mode, the label is left as it is.
     */
    private void updateOkButton(int selectedNumber) {
        if (ImagePicker.getConfig().isShowGif() && !isSeeMode) {
            if (selectedNumber > 0) {
                okButton.setText(getString(R.string.p_ok_with_num, selectedNumber));
            } else {
                okButton.setText(getString(R.string.p_ok));
            }
        }
    }

    /**
     * Removes the current page and keeps the same index, or moves to the new last page if the last
     * one was removed: deleting index 2 of 3 leaves 2 pictures and shows index 1.
     */
    private void deletePic() {
        if (allPics != null && allPics.size() > 0 ) {
            int currentItem = viewPager.getCurrentItem();
            allPics.remove(currentItem);
            int fixedCurrentItem = Math.min(allPics.size()-1, currentItem);
            refreshPics(allPics, fixedCurrentItem);
        }
    }

    /**
     * Single redraw path after allPics changes: the adapter, page, OK label, thumbnails, indicator
     * and empty tip are all refreshed from the list given.
     */
    private void refreshPics(List<String> pics, int position) {
        adapter.setPictures(pics);
        adapter.notifyDataSetChanged();

        setCurrentPage(position);
        updateOkButton(pics.size());
        updateThumbs(position);
        initIndicator();
        updateEmptyTip(pics);
    }

    /**
     * In editable mode, an empty list swaps the delete action for the add-photo tip.
     */
    private void updateEmptyTip(List<String> pics) {
        if (isSeeMode && (pics == null || pics.size() == 0)) {
            findViewById(R.id.tv_add_photo_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_delete_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_add_photo_tip).setVisibility(View.GONE);
            findViewById(R.id.tv_delete_pic).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The CheckBox has already flipped its state when onClick runs, so isChecked is the new state.
     * A new tick beyond selectMax is undone and the limit dialog shown; clicking the checkbox or
     * badge of a picture already selected removes it.
     */
    private void toggleSelect() {
        int index = viewPager.getCurrentItem();
        String path = allPics.get(index);
        boolean isContained = selectedPics.contains(path);
        if (previewCheckBox.isChecked() && !isContained) {
            if (selectedPics.size() >= selectMax) {
                previewCheckBox.setChecked(false);
                overLimitDialog.show();
                return;
            }
            selectedPics.add(path);
        } else if (isContained) {
            selectedPics.remove(path);
        }
        updateCheckState();
        updateOkButton(selectedPics.size());
    }

    /**
     * A selected picture shows its position in selectedPics plus one: under isOptimize as the
     * numbered badge with the checkbox hidden, otherwise as a ticked checkbox; the second path
     * ticked shows 2.
     */
    private void updateCheckState() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_preview_check_pic);
        TextView multiPoint = (TextView) findViewById(R.id.cb_check_point);
        boolean isOptimize = ImagePicker.getConfig().isOptimize();
        if (allPics.isEmpty()) {
            return;
        }
        String path = allPics.get(viewPager.getCurrentItem());
        int current = selectedPics.indexOf(path);
        if (current < 0) {
            checkBox.setChecked(false);
            checkBox.setVisibility(View.VISIBLE);
            multiPoint.setVisibility(View.GONE);
        } else {
            checkBox.setChecked(true);
            checkBox.setVisibility(isOptimize ? View.GONE : View.VISIBLE);
            multiPoint.setText(String.valueOf(current + 1));
            multiPoint.setVisibility(isOptimize ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page text, check state and the thumbnail highlight are all updated here, so swipes and
     * setCurrentPage jumps keep them in step with the shown page.
     */
    @Override
    public void onPageSelected(int position) {
        if (ImagePicker.getConfig().isShowGif() && !isSeeMode) {

            if (previewCheckBox != null) {
                previewCheckBox.setChecked(selectedPics.contains(allPics.get(position)));
            }
            updateTitle(position);
        }

        if (ImagePicker.getConfig().isOptimize()) {
            updatePageText(position);
        }

        updateCheckState();
        updateThumbBorder(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // One handler for every registered view, told apart by id; the badge cb_check_point shares
        // toggleSelect with the checkbox.
        int id = v.getId();
        if (id == R.id.tv_save) {
            savePic();
        } else if (id == R.id.cb_preview_check_pic || id == R.id.cb_check_point) {
            toggleSelect();
        } else if (id == R.id.tv_preview_select_ok) {
            finishWithSelection();
        } else if (id == R.id.tv_delete_pic) {
            deletePic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The file name comes from the hash code of the URI string, so saving the same picture again
     * maps to the same path and only reports that the file exists.
     */
    private void savePic() {
        PicViewPager viewPager = (PicViewPager) findViewById(R.id.vpContent);
        final Uri uri = UriUtils2.parseUri(allPics.get(viewPager.getCurrentItem()));
        ToastUtils2.showToast(this, getString(R.string.p_saveing));

        final String filePath = ImageFileUtils.buildJpegPath(
                String.valueOf(uri.toString().hashCode()));

        if (isFileExists(filePath)) {
            ToastUtils2.showToast(this, getString(R.string.p_file_exists));
        } else {
            loadBitmap(uri, new BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A successful write is followed by a media scan and a toast naming the
                    // folder; a failed write reuses the failure toast.
                    if (ImageFileUtils.saveBitmap(bitmap, filePath)) {
                        ImageFileUtils.scanMediaFile(PicExhibition.this, filePath);
                        ToastUtils2.showToast(PicExhibition.this,
                                String.format(getString(R.string.p_file_has_saved),
                                        new File(filePath).getParentFile().getAbsolutePath()));

                    } else {
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils2.showToast(PicExhibition.this,
                            R.string.p_save_error);
                }
            });
        }
    }

    /**
     * Uses the ExtraSelectPicList key, the same key onBackPressed uses, but with RESULT_SELECT_PIC
     * as the result code.
     */
    private void finishWithSelection() {
        Intent intent = new Intent();

        intent.putStringArrayListExtra(
                "ExtraSelectPicList",
                (ArrayList<String>) (isSeeMode ? allPics : selectedPics));

        setResult(RESULT_SELECT_PIC, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The config is put back for request 10001 whatever the result code, so cancelling the
        // selector also restores it.
        if (requestCode == 10001 && savedConfig != null) {
            ImagePicker.setConfig(savedConfig);
            savedConfig = null;
        }
        // On success, a camera shot is appended by its file path, or the selector's paths are
        // appended, and the view jumps to the first page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10002 && cameraFile != null) {
                allPics.add(cameraFile.getAbsolutePath());
                refreshPics(allPics, 0);
            } else if (requestCode == 10001) {
                List<String> picPathList =
                        data.getStringArrayListExtra("ExtraSelectPicList");
                if (picPathList != null) {
                    allPics.addAll(picPathList);

                    refreshPics(allPics, 0);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving by back still returns the list, with RESULT_OK; in editable mode that list includes
     * the deletions and additions made here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        intent.putStringArrayListExtra(
                "ExtraSelectPicList",
                (ArrayList<String>) (isSeeMode ? allPics : selectedPics));

        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Set only when the toolbar is hidden: a tap on a picture closes the screen without calling
     * setResult.
     */
    class PicClickFinisher implements PicExhibitionAdapter.OnPicClickListener {

        @Override
        public void onPicClick() {
            finish();
        }
    }
}
