/*
 * Loads every photo through PhotoPickerUtils, lets PhotoPickerAdapter keep the checked set, and
 * reports each check change back through onPhotoCheck. A photo tap hands the whole list and a copy
 * of the selection to the detail screen. Its result either ends this screen with the detail
 * screen's selection or replaces the adapter's selection and refreshes the button.
 */
package com.account.book.quanzi.personal.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.PhotoPickerAdapter;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.PhotoPickerUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Grid of the device's photos. At most "max_photo_count" can be checked; "完成" returns them in
 * "sel_photo_list" with RESULT_OK. A tap on a photo opens it in PhotoPickerDetailActivity.
 */
public class PhotoPickerActivity extends BaseActivity implements PhotoPickerAdapter.OnPhotoClickListener, View.OnClickListener {

    private static final int REQUEST_DETAIL = 1;

    private PhotoPickerAdapter adapter;
    private ArrayList<Photo> photos;
    private TextView doneText;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // With no extra, only one photo can be picked.
        maxCount = getIntent().getIntExtra("max_photo_count", 1);
        photos = PhotoPickerUtils.queryPhotos(getContentResolver());
        adapter = new PhotoPickerAdapter(this, this, maxCount);
        adapter.setPhotos(photos);
        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        doneText = findViewById(R.id.done_text);
        doneText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Sets the button's start state: nothing is checked yet, so it shows a disabled "完成".
        onPhotoCheck();
    }

    @Override
    public void onPhotoClick(int position) {
        Intent intent = new Intent(this, PhotoPickerDetailActivity.class);
        intent.putParcelableArrayListExtra("photo_list", photos);
        // The selection is copied into an ArrayList because the extra needs one. Edits made on the
        // detail screen come back only through onActivityResult.
        intent.putParcelableArrayListExtra("sel_photo_list", new ArrayList<>(adapter.selectedPhotos));
        intent.putExtra("photo_index", position);
        intent.putExtra("max_photo_count", maxCount);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onPhotoCheck() {
        int count = adapter.selectedPhotos.size();
        doneText.setEnabled(count > 0);
        // With 2 checked and a maximum of 9 the button reads "完成(2/9)"; with none it is disabled.
        doneText.setText(count > 0 ? "完成(" + count + "/" + maxCount + ")" : "完成");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_text) {
            finishWithPhotos(new ArrayList<>(adapter.selectedPhotos));
        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void finishWithPhotos(ArrayList<Photo> selected) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("sel_photo_list", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to REQUEST_DETAIL that carry data are used; other requests and a missing
        // Intent leave the selection as it was.
        if (requestCode != REQUEST_DETAIL || data == null) {
            return;
        }
        List<Photo> selected = data.getParcelableArrayListExtra("sel_photo_list");
        if (selected == null) {
            return;
        }
        // The detail screen answers 2 when the user finished there, else only the checks changed.
        if (resultCode == PhotoPickerDetailActivity.RESULT_DONE) {
            finishWithPhotos(new ArrayList<>(selected));
        } else {
            // The LinkedHashSet keeps the order in which the detail screen returned the photos.
            adapter.setSelectedPhotos(new LinkedHashSet<>(selected));
            onPhotoCheck();
        }
    }
}
