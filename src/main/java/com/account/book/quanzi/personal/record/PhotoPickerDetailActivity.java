/*
 * Shows the photos as ViewPager pages and keeps its own copy of the selection, edited by the check
 * mark. Every page change and every toggle goes through updateCheck, which redraws the mark and
 * the "完成" count. Both ways out go through answer, so the caller always gets the selection back;
 * only the result code differs.
 */
package com.account.book.quanzi.personal.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import java.util.ArrayList;

/**
 * Full-size pages of "photo_list" starting at "photo_index". The check mark adds the shown photo
 * to "sel_photo_list" (at most "max_photo_count"). "完成" answers RESULT_DONE with the selection;
 * back answers RESULT_CANCELED with it, so the caller keeps the changed checks.
 */
public class PhotoPickerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Android uses -1 for RESULT_OK and 0 for RESULT_CANCELED, so 2 lets the caller tell "finished
     * here" apart from both.
     */
    public static final int RESULT_DONE = 2;

    private ArrayList<Photo> photos;
    private ArrayList<Photo> selected;
    private int maxCount;
    private ViewPager viewPager;
    private ImageView checkView;
    private TextView doneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker_detail);
        Intent intent = getIntent();
        photos = intent.getParcelableArrayListExtra("photo_list");
        selected = intent.getParcelableArrayListExtra("sel_photo_list");
        // Missing extras become empty lists, so the size, contains and get calls below never meet
        // null.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (selected == null) {
            selected = new ArrayList<>();
        }
        maxCount = intent.getIntExtra("max_photo_count", 1);
        viewPager = findViewById(R.id.view_pager);
        checkView = findViewById(R.id.check_img);
        doneText = findViewById(R.id.done_text);
        checkView.setOnClickListener(this);
        doneText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Each page is a new ImageView that is returned as its own key object. That is why
        // isViewFromObject compares by identity and destroyItem removes the same object.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                CommonImageLoader.getInstance().display(photos.get(position).path, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCheck();
            }
        });
        // The page listener is already in place, so a move to another page refreshes the mark. The
        // call below covers the start page when no page change is reported, such as index 0.
        viewPager.setCurrentItem(intent.getIntExtra("photo_index", 0));
        updateCheck();
    }

    private void updateCheck() {
        if (photos.isEmpty()) {
            checkView.setSelected(false);
        } else {
            // contains uses Photo.equals, so the photos in sel_photo_list must compare equal to
            // those in photo_list for the mark to show.
            checkView.setSelected(selected.contains(photos.get(viewPager.getCurrentItem())));
        }
        doneText.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_img) {
            if (photos.isEmpty()) {
                return;
            }
            Photo photo = photos.get(viewPager.getCurrentItem());
            // The mark toggles the current photo. Adding stops at the limit: with a maximum of 3
            // and 3 already checked, a tap on an unchecked photo shows the toast and changes
            // nothing.
            if (selected.contains(photo)) {
                selected.remove(photo);
            } else if (selected.size() < maxCount) {
                selected.add(photo);
            } else {
                showToast(String.format("你最多只能选择%d张照片", maxCount));
            }
            updateCheck();
        } else if (id == R.id.done_text) {
            // Finishing with nothing checked takes the photo on screen.
            if (selected.isEmpty() && !photos.isEmpty()) {
                selected.add(photos.get(viewPager.getCurrentItem()));
            }
            answer(RESULT_DONE);
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // This does not call super; answer sets the result and finishes, so leaving with back
        // still returns the edited selection.
        answer(RESULT_CANCELED);
    }

    private void answer(int resultCode) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("sel_photo_list", selected);
        setResult(resultCode, data);
        finish();
    }
}
