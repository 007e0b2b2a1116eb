/*
 * Shows the photos passed in through the Intent in a swipeable pager, starting at a given index.
 * The current page is tracked in currentIndex, which both page selection and deletion update.
 * Delete removes the current photo and refreshes the pager and the "n/total" counter. Both the
 * back button and the back key return the possibly shortened list as RESULT_OK.
 */
package com.account.book.quanzi.personal.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.PhotoPagerAdapter;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzigrowth.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoContentDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(com.account.book.quanzi.R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    private int currentIndex;
    private List<Photo> photos;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_photo_content_detail);
        ButterKnife.bind(this);

        // The whole screen works on this list and hands it back on exit.
        photos = getIntent().getParcelableArrayListExtra("photo_list");
        MyLog.log("PhotoContentDetailActiv",photos.toString());
        adapter = new PhotoPagerAdapter(this, photos);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(this);
        // When the "photo_index" extra is missing, the pager starts on the first photo.
        currentIndex = getIntent().getIntExtra("photo_index", 0);
        mViewPager.setCurrentItem(currentIndex);
        // The counter is made visible only for two or more photos. Otherwise its visibility stays
        // as the layout sets it.
        if (photos.size() > 1) {
            mTvIndex.setVisibility(View.VISIBLE);
            mTvIndex.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
        }
        // INVISIBLE hides the delete button but keeps its space in the layout.
        if (getIntent().getBooleanExtra("extra_hide_delete",false)){
            mTvDelete.setVisibility(View.INVISIBLE);
        }
    }

    //点击“返回”
    @OnClick(R.id.back)
    void clickBack() {
        finishWithPhotos();
    }

    //点击回退按键，结束Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips super.onKeyDown, because finishWithPhotos has already set the
        // result and finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithPhotos();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithPhotos() {
        Intent intent = new Intent();
        // The list is copied into a new ArrayList because the extra takes that type.
        intent.putParcelableArrayListExtra("photo_list", new ArrayList<>(photos));
        setResult(RESULT_OK, intent);
        finish();
    }

    //点击“删除”
    @OnClick(R.id.tv_delete)
    void clickDelete() {
        // Example: with three photos, deleting index 2 leaves two, so currentIndex drops to 1 and
        // the counter reads 2/2. Deleting index 0 keeps index 0, which now shows the former second
        // photo as 1/2.
        photos.remove(currentIndex);
        if (photos.size() == 0) {
            finishWithPhotos();
        }
        if (currentIndex == photos.size()) {
            currentIndex--;
        }
        // The adapter receives the shortened list and redraws before the pager moves to the
        // adjusted index.
        adapter.setPhotos(photos);
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currentIndex);
        if (photos.size() > 1) {
            mTvIndex.setVisibility(View.VISIBLE);
            mTvIndex.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
        } else {
            mTvIndex.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Tracking the visible page ensures clickDelete removes the photo on screen.
        currentIndex = i;
        if (photos.size() > 1) {
            mTvIndex.setVisibility(View.VISIBLE);
            mTvIndex.setText(String.format("%d/%d", currentIndex + 1, photos.size()));
        } else {
            mTvIndex.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
