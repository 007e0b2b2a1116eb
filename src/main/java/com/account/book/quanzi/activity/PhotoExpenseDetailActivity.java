/*
 * Shows a full-screen pager of the Photo list passed in the intent extra "photo_list", opening at
 * "photo_index" (default 0). A PageControl indicator is sized to the list and kept in step with
 * the pager through this activity's page change callbacks. The photo adapter's click callback
 * closes the screen with no exit animation. The save button downloads the photo currently on
 * screen into the gallery under a new random file name.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.personal.adapter.PhotoPagerAdapter;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.views.PageControl;
import com.account.book.quanzigrowth.R;

import java.util.List;
import java.util.UUID;

public class PhotoExpenseDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.page_control)
    PageControl mPageControl;

    private PhotoPagerAdapter pagerAdapter;
    private List<Photo>       photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_photo_expense_detail);
        ButterKnife.bind(this);

        // photos is null when the extra is absent; only the page count below guards against that.
        photos = getIntent().getParcelableArrayListExtra("photo_list");
        int position = getIntent().getIntExtra("photo_index", 0);
        pagerAdapter = new PhotoPagerAdapter(this, photos);
        pagerAdapter.setListener(new PhotoPagerAdapter.OnPhotoPagerListener() {
            @Override
            public void click() {
                finish();
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // Only onPageScrollStateChanged does any work; the other two listener methods are left
        // empty.
        mViewPager.setOnPageChangeListener(this);
        // The same starting position goes to both the pager and the indicator, so they agree when
        // the screen opens.
        mViewPager.setCurrentItem(position);
        // A null list gives the indicator zero pages instead of failing.
        mPageControl.setNumberOfPages(photos != null ? photos.size() : 0);
        mPageControl.setCurrentPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The indicator reads the pager's current item on each scroll state change (dragging,
        // settling, idle), so it catches up once a swipe settles.
        mPageControl.setCurrentPage(mViewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition after finish.
        overridePendingTransition(0, 0);
    }

    @OnClick(com.account.book.quanzi.R.id.save_image)
    void clickSaveImage(){
        // A random UUID name means repeated saves of the same photo never reuse a file name.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        // The index comes from the pager, so the saved photo is the one currently on screen.
        Photo photo = photos.get(mViewPager.getCurrentItem());
        // Local photos have no uuid yet; uploaded ones are fetched from the server
        String path = TextUtils.isEmpty(photo.uuid) ? photo.path : "https://app.example/image/" + photo.uuid;
        ImageUtils.downloadImageToGallery(this,path,fileName);
        showToast("已保存到相册");
    }
}
