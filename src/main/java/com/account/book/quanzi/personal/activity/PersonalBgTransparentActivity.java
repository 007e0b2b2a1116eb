/*
 * Shows a horizontal strip of background thumbnails built from
 * PersonalAccountLayout.backgroundResMap, marks the current choice with a red dot, and announces
 * each choice as a PersonalBgEvent on EventBus. A tap on any position above 0 selects a preset by
 * key, but keys in vipBgKeys are refused for non-VIP users: tourists get a login dialog and others
 * a VIP dialog. A tap on position 0 starts a custom-photo chain: storage permission, photo picker
 * (request 2), clip screen (request 3), then decoding the clipped file. Once decoded, the bitmap
 * is posted, the file is recorded for upload and its id is posted. selectedBgIndex is static, so
 * every instance of this screen reads and writes the same value, and it outlives the activity.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.EventBusEvent.PersonalBgEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.clipImage.ClipImageActivity;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.ImageEntity;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.record.PhotoPickerActivity;
import com.account.book.quanzi.personal.views.PersonalAccountLayout;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PersonalBgTransparentActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private BgAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<Map.Entry<String, Integer>> bgList;
    /**
     * Index of the row that shows the red dot. It starts at 1 because position 0 is the
     * custom-photo slot, which only becomes selected after a clipped photo decodes.
     */
    public static int selectedBgIndex = 1;
    private RelativeLayout backLayout;
    private RelativeLayout contentLayout;
    private int dataId;
    private BaseActivity activity;

    private final String TAG = PersonalBgTransparentActivity.class.getSimpleName();
    interface OnItemClickListener {
        void onBgSelected(String key, int position);
    }

    /**
     * Keys of the backgrounds that need VIP. The click handler checks them to block selection, and
     * bindBgHolder checks them to show the VIP badge.
     */
    private Set<String> vipBgKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_bg);

        dataId = getIntent().getIntExtra("data_id_extra", 0);

        // The set is filled before getInternetClient builds the adapter, because binding reads it
        // to decide the badge visibility.
        vipBgKeys = new HashSet<>();
        vipBgKeys.add("bb_lightspot");
        vipBgKeys.add("bb_watch");
        vipBgKeys.add("bb_stars");
        vipBgKeys.add("bb_lipstick");
        vipBgKeys.add("bb_medicine");
        vipBgKeys.add("bb_meteor");
        vipBgKeys.add("bb_moon");
        vipBgKeys.add("bb_sunrise");
        vipBgKeys.add("bb_windmill");
        vipBgKeys.add("bb_golden");

        // This reference is kept so the anonymous click listener can pass it to VipUtil.isVip.
        activity = this;
        getInternetClient();


    }

    private void getInternetClient() {
        recyclerView = findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The map's entries are copied in its iteration order, so whichever entry comes first
        // lands at position 0 and is treated as the photo slot. Its drawable is still drawn as a
        // thumbnail.
        bgList = new LinkedList<>(PersonalAccountLayout.backgroundResMap.entrySet());
        adapter = new BgAdapter(bgList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onBgSelected(String key, int position) {
                // Tracking happens before the VIP gate, so taps on locked backgrounds are logged
                // too.
                ZhugeApiManager.zhugeTrack(PersonalBgTransparentActivity.this, "212_首页_点击菜单_更换背景", "背景名称", key);

                // Position 0 is never gated. For any other position, a VIP key combined with a
                // non-VIP user returns early, and selectedBgIndex stays unchanged.
                if (position > 0 && vipBgKeys.contains(bgList.get(position).getKey()) && !VipUtil.isVip(activity)) {
//                    会员功能写在这儿
                    if (TouristModel.isTouristLogin(PersonalBgTransparentActivity.this)) {
                        new LoginDialog(PersonalBgTransparentActivity.this, "").show();
                    } else {
                        new VipService(PersonalBgTransparentActivity.this).showOpenVipDialog("vipDeocrate");
                    }
                    return;
                }
                // A preset is chosen by storing its index and rebinding every row, so the red dot
                // moves off the previous row. The key is then posted with code 578.
                if (position > 0) {
                    selectedBgIndex = position;
                    adapter.notifyDataSetChanged();
                    PersonalBgEvent event = new PersonalBgEvent(578, key);
                    EventBus.getDefault().post(event);
                } else {

                    // The picker opens only after storage permission is granted, with a limit of
                    // one photo. A refusal does nothing.
                    new PermissionRequest(PersonalBgTransparentActivity.this, new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onSuccessful() {
                            Intent intent = new Intent(PersonalBgTransparentActivity.this, PhotoPickerActivity.class);
                            intent.putExtra("max_photo_count", 1);
                            startActivityForResult(intent, 2);
                        }

                        @Override
                        public void onFailure() {

                        }
                    }).request(Permission.STORAGE);

                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        contentLayout = findViewById(R.id.content);

    }



    static class BgHolder extends RecyclerView.ViewHolder {
        private ImageView bgImage;
        private ImageView redDot;
        private ImageView vipImage;

        public BgHolder(View view) {
            super(view);
            bgImage = view.findViewById(R.id.bg_image);
            redDot = view.findViewById(R.id.red_dot);
            vipImage = view.findViewById(R.id.vip_image);
        }

        /**
         * The click listener is replaced on every bind, so a recycled view reports the key and
         * position of the item it now shows.
         */
        public void bind(final OnItemClickListener listener, final String key, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onBgSelected(key, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class BgAdapter extends RecyclerView.Adapter {
        private List<Map.Entry<String, Integer>> items;

        public BgAdapter(List<Map.Entry<String, Integer>> items) {
            this.items = items;
        }

        public BgHolder createBgHolder(ViewGroup parent, int viewType) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            final View view = layoutInflater.inflate(R.layout.view_personalbg, parent, false);
            return new BgHolder(view);
        }

        public void bindBgHolder(BgHolder holder, int position) {
            // The dot is reset first because row views are recycled. Without the reset, a reused
            // row would keep the dot from its previous item.
            holder.redDot.setVisibility(View.INVISIBLE);
            if (position == selectedBgIndex) {
                holder.redDot.setVisibility(View.VISIBLE);
            }
            String key = items.get(position).getKey();
            if (vipBgKeys.contains(key)) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            holder.bgImage.setImageDrawable(getResources().getDrawable(items.get(position).getValue()));
            // The listener is set in getInternetClient before the adapter is attached, so every
            // bind passes a non-null listener.
            holder.bind(listener, items.get(position).getKey(), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBgHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBgHolder((BgHolder) holder, position);
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(final OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * These fields are set when the picker result arrives and read when the clip result arrives.
     * They carry the output file from one result to the next.
     */
    private String imagePath;
    private String imageId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker or clip screen leaves the selection and
        // the fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                data.getData();
                // Each pick gets a fresh UUID, so the clipped output is written to a new file, for
                // example "<appStorageDir>/<uuid>.jpg".
                imageId = UUID.randomUUID().toString();
                imagePath = BaseConfig.appStorageDir + "/" + imageId + ".jpg";

                List<Photo> photosList = data
                        .getParcelableArrayListExtra("sel_photo_list");
                if (photosList != null && photosList.size() > 0) {
                    Photo photo = photosList.get(0);
                    String photoPath = photo.path;
                    if (!TextUtils.isEmpty(photoPath) && photoPath.startsWith("file://")) {
                        photoPath = photoPath.replace("file://", "");
                    }
                    // The clip screen writes to imagePath, and its result comes back here as
                    // request 3.
                    ClipImageActivity.startForResult(this, photoPath, imagePath, 3, 0.5);
                }
            }

            if (requestCode == 3) {
                // If the clipped file is missing or unreadable, decodeFile returns null and
                // nothing changes.
                Bitmap theBitmap = BitmapFactory.decodeFile(imagePath);
                if (theBitmap != null) {
                    // Index 0 is the photo slot, so the red dot moves there once a clipped image
                    // exists.
                    selectedBgIndex = 0;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The bitmap is posted first with code 589. The image entity is then stored
                    // for upload, and its id is posted with code 560.
                    PersonalBgEvent event = new PersonalBgEvent(589, theBitmap);
                    EventBus.getDefault().post(event);

                    ImageEntity imageEntity = new ImageEntity(imageId, imagePath);
                    UploadImageDAO.instance(this).addImageEntity(imageEntity);
                    PersonalBgEvent imageEvent = new PersonalBgEvent(560, imageId);
                    EventBus.getDefault().post(imageEvent);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back layout is handled. It finishes with no transition animation, so the screen
        // closes instantly.
        switch (v.getId()){
            case R.id.back_layout:
                ZhugeApiManager.zhugeTrack(this, "3.10_新手引导_更换背景完成");
                finish();
                PersonalBgTransparentActivity.this.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
