/*
 * Builds its layout in code: a four-column grid of the all-pictures folder above a done button
 * that shows the picked count over the maximum. The adapter holds the picked paths and reports
 * count changes and preview taps. A preview hands the selection to PicExhibition through
 * PickerState, and a list that comes back replaces the adapter's selection. The done button, or
 * PicExhibition's own done, returns the selection to the caller.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.selector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovan.android.bbs.gaia.lib.common.base.GaiaBaseActivity;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.adapter.PicRecyclerViewAdapter;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.exhibition.PicExhibition;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageFolder;
import unnamed.ImageFolderLoader;
import unnamed.ImageItem;
import unnamed.PickerState;
import unnamed.ScreenUtils;

/**
 * Grid of the phone's pictures to pick from. Takes "ExtraSelectData" (picked before) and
 * "ExtraSelectNumMax"; returns the picked paths under "ExtraSelectPicList" with RESULT_OK.
 */
public class PicSelector extends GaiaBaseActivity {
    /**
     * Request code for PicExhibition, checked in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 10003;

    private PicRecyclerViewAdapter adapter;
    /**
     * Paths of every picture in the grid, in grid order, handed to the preview.
     */
    private List<String> allPaths = new ArrayList<>();
    private TextView okButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows up to 4 pictures when the caller gives no limit.
        maxCount = getIntent().getIntExtra("ExtraSelectNumMax", 4);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("ExtraSelectData");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        // Height 0 with weight 1 lets the grid take all the height the button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        okButton = new TextView(this);
        okButton.setGravity(Gravity.CENTER);
        // 12 dp of padding in pixels, for example 36 at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        okButton.setPadding(padding, padding, padding, padding);
        okButton.setOnClickListener(v -> finishWithSelection());
        root.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        adapter = new PicRecyclerViewAdapter(this, maxCount, ScreenUtils.getScreenWidth(this));
        // Index 0 is the folder of all pictures; no folders when the pictures can't be read.
        List<ImageFolder> folders = ImageFolderLoader.loadImageFolders(this);
        // A null or empty folder list leaves the grid empty.
        List<ImageItem> items = folders == null || folders.isEmpty() ? new ArrayList<>() : folders.get(0).getImages();
        for (ImageItem item : items) {
            allPaths.add(item.getPath());
        }
        adapter.setItems(items);
        // Copied so the adapter never changes the caller's list. Nothing is picked when the extra
        // is missing.
        adapter.setSelectedPaths(selected == null ? new ArrayList<>() : new ArrayList<>(selected));
        adapter.setOnSelectListener(new PicRecyclerViewAdapter.OnSelectListener() {
            @Override
            public void onSelectionChanged(int selectCount) {
                updateOkButton(selectCount);
            }

            @Override
            public void onItemPreview(int position) {
                preview(position);
            }
        });
        grid.setAdapter(adapter);
        // Sets the button from the starting selection, for example 0 of 4 and disabled when
        // nothing was passed in.
        updateOkButton(adapter.getSelectedPaths().size());
    }

    private void updateOkButton(int selectCount) {
        okButton.setText("完成(" + selectCount + "/" + maxCount + ")");
        // Done stays disabled until at least one picture is picked.
        okButton.setEnabled(selectCount > 0);
    }

    /**
     * The big-picture view gets the lists through PickerState, which may be too large for extras.
     */
    private void preview(int position) {
        // position is the grid index of the tapped picture and the same index into allPaths.
        PickerState.getInstance().update(new ArrayList<>(adapter.getSelectedPaths()), allPaths, maxCount, position);
        startActivityForResult(new Intent(this, PicExhibition.class), REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the preview without data keeps the selection as it was.
        if (requestCode != REQUEST_PREVIEW || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra("ExtraSelectPicList");
        if (paths == null) {
            return;
        }
        // The preview's list replaces the selection whatever resultCode came with it.
        adapter.setSelectedPaths(new ArrayList<>(paths));
        updateOkButton(paths.size());
        // The big-picture view's own OK button finishes the picking.
        if (resultCode == PicExhibition.RESULT_SELECT_PIC) {
            finishWithSelection();
        }
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        // A copy of the adapter's current paths, returned with RESULT_OK.
        intent.putStringArrayListExtra("ExtraSelectPicList", new ArrayList<>(adapter.getSelectedPaths()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
