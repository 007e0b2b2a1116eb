/*
 * Screen for creating a savings plan or editing an existing one, chosen by which intent extra is
 * present. A RecordList.DataBean under "data_id_extra" selects edit mode; otherwise a TargetList
 * under "data_id" selects create mode. The user fills in a purpose, a goal amount and a per-period
 * amount, picks monthly, weekly or daily saving, toggles a reminder and may clip a background
 * image. submit, overridden from ClipImageMainActivity, validates the fields, uploads a newly
 * clipped image first, then posts to deposits/create or deposits/{id}/edit. Edit mode also offers
 * finishing or deleting the plan after a confirm dialog, and each successful save, finish or
 * delete sets an OK result and closes the screen.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.UploadResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.saveplan.bean.CreatePlan;
import com.account.book.quanzi.personal.saveplan.bean.DeletePlan;
import com.account.book.quanzi.personal.saveplan.bean.FinishPlan;
import com.account.book.quanzi.personal.saveplan.bean.RecordList;
import com.account.book.quanzi.personal.saveplan.bean.TargetList;
import com.account.book.quanzi.personal.utils.AmoutEditextFilter;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.PlanTypeDialog;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SlidButton;

import java.util.UUID;

public class CreatePlanActivity extends ClipImageMainActivity implements TextWatcher {
    @BindView(R.id.ll_root)
    LinearLayout rootView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_target_content)
    EditText etTargetContent;
    @BindView(R.id.ll_target_content)
    LinearLayout llTargetContent;
    @BindView(R.id.et_target)
    EditText etTarget;
    @BindView(R.id.ll_target)
    LinearLayout llTarget;
    @BindView(R.id.et_amout)
    EditText etAmout;
    @BindView(R.id.ll_amout)
    LinearLayout llAmout;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(R.id.sliding_button)
    SlidButton slidingButton;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_change_pic)
    TextView tvChangePic;
    @BindView(R.id.ll_edit_info)
    LinearLayout llEditInfo;
    @BindView(R.id.tv_finish_plan)
    TextView tvFinishPlan;
    @BindView(R.id.tv_delete_plan)
    TextView tvDeletePlan;

    /**
     * Create-mode input from the "data_id" extra; only its type is used, for the default image and
     * for the created plan's type.
     */
    private TargetList targetItem;
    /**
     * Path of the most recently clipped image; a non-empty value makes submit upload it before
     * saving.
     */
    private String imagePath = "";
    /**
     * Mirrors the slide button; starts true and is sent as the plan's remind flag.
     */
    private boolean remind = true;
    /**
     * This and the next two fields hold trimmed field texts captured at submit time and read by
     * createPlan and editPlan.
     */
    private String goalAmount;
    private String periodAmount;
    private String targetContent;
    /**
     * Period code taken from the existing plan or from the dialog: 0 is monthly, 1 weekly,
     * anything else daily; editPlan sends this one.
     */
    private int periodType;
    /**
     * Period code sent by createPlan; it starts at 0, matching the monthly label set in create
     * mode, and the dialog updates it together with periodType.
     */
    private int selectedPeriodType = 0;
    /**
     * Existing plan from the "data_id_extra" extra; non-null means edit mode, and it supplies the
     * plan id for the edit, finish and delete requests.
     */
    private RecordList.DataBean planData;
    /**
     * Background sent by editPlan: the plan's current value, replaced by the uploaded image's uuid
     * when a new image was clipped.
     */
    private String background = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_plan);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        clipRatio = 0.5;
        targetItem = (TargetList) getIntent().getSerializableExtra("data_id");
        planData = (RecordList.DataBean) getIntent().getSerializableExtra("data_id_extra");
        // Fields are filled before the text watchers are attached, so these setText calls do not
        // run updateSaveButtonState, and loadPlanInfo sets the save button state itself.
        loadPlanInfo();
        etTargetContent.addTextChangedListener(this);
        etTarget.addTextChangedListener(this);
        etAmout.addTextChangedListener(this);
        // Both amount fields use the same input filter; the purpose field has none, and its
        // 30-character limit is checked in submit instead.
        etAmout.setFilters(new InputFilter[]{new AmoutEditextFilter()});
        etTarget.setFilters(new InputFilter[]{new AmoutEditextFilter()});
        slidingButton.setOnChangedListener(checked -> CreatePlanActivity.this.remind = checked);
        etTargetContent.requestFocus();
    }

    private void loadPlanInfo() {
        if (planData != null) {
            // Edit mode: the save button starts enabled because all fields are prefilled.
            initTitleBar(R.string.title_edit_plan, R.string.title_create_plan_finish);
            llEditInfo.setVisibility(View.VISIBLE);
            etTarget.setText(DecimalFormatUtil.formatAmount(planData.getGoalAmount()));
            etAmout.setText(DecimalFormatUtil.formatAmount(planData.getPeriodAmount()));
            etTargetContent.setText(planData.getName());
            periodType = planData.getPeriodType();
            tvPlan.setText(periodType == 0 ? "每月存" : periodType == 1 ? "每周存" : "每天存");
            // A stored background URL takes precedence; without one, the image is picked from the
            // plan type.
            if (!TextUtils.isEmpty(planData.getBackground())) {
                background = planData.getBackground();
                CommonImageLoader.getInstance().display(planData.getBackground(), ivBg);
            } else {
                AppUtil.loadTargetImage(planData.getType(), ivBg, 0);
            }
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.yellow_f6a6));
            tvRight.setEnabled(true);
            slidingButton.setNowChoose(planData.isRemind());
        } else if (targetItem != null) {
            AppUtil.loadTargetImage(targetItem.getType(), ivBg, 0);
            tvPlan.setText("每月存");
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.black_95));
            tvRight.setEnabled(false);
            initTitleBar(R.string.title_create_plan, R.string.title_create_plan_finish);
        }

    }

    @OnClick({R.id.ll_plan, R.id.tv_change_pic, R.id.tv_delete_plan, R.id.tv_finish_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_plan:
                PlanTypeDialog planTypeDialog = new PlanTypeDialog(this);
                // The chosen code updates both period fields, so whichever request is sent uses
                // it.
                planTypeDialog.setListener(type -> {
                    selectedPeriodType = type;
                    periodType = type;
                    tvPlan.setText(type == 0 ? "每月存" : type == 1 ? "每周存" : "每天存");
                });
                planTypeDialog.show();
                break;
            case R.id.tv_change_pic:
                // The activity itself is passed as the callback, so a clipped image comes back
                // through onImageClipped.
                AppUtil.showTakePhotoPopup(this, rootView, this);
                break;
            case R.id.tv_delete_plan:
                ZhugeApiManager.zhugeTrack(this, "3.9_存钱计划_删除计划");
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setTitle(getString(R.string.confirm_delete));
                messageDialog.setCancelText("取消");
                messageDialog.setCommitText("确定");
                // deletePlan and finishPlan read planData, so these actions need edit mode.
                messageDialog.setCommitListener(() -> deletePlan());
                messageDialog.show();
                break;
            case R.id.tv_finish_plan:
                ZhugeApiManager.zhugeTrack(this, "3.9_存钱计划_计划已完成");
                MessageDialog  finishDialog = new MessageDialog(this);
                finishDialog.setTitle(getString(R.string.confirm_finish));
                finishDialog.setCancelText("取消");
                finishDialog.setCommitText("确定");
                finishDialog.setCommitListener(() -> finishPlan());
                finishDialog.show();
                break;
        }
    }

    private void finishPlan() {
        // Posts without a progress dialog; on success it returns type 2, the same code editPlan
        // returns, and closes the screen.
        new HttpBuilder("deposits/" + planData.getPlanId() + "/finished").observePostJsonNoDialog(FinishPlan.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleFinished((FinishPlan) o);
            }

            public void handleFinished(FinishPlan finishPlan) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
            }
        });

    }

    private void deletePlan() {
        // On success returns type 1 to the caller and closes; failures go to the base observer's
        // handling and leave the screen open.
        new HttpBuilder("deposits/" + planData.getPlanId() + "/delete").observePostJsonNoDialog(DeletePlan.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleDeleted((DeletePlan) o);
            }

            public void handleDeleted(DeletePlan deletedPlan) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void onImageClipped(String newPath) {
        // Keeping the path makes submit upload this image before saving.
        imagePath = newPath;
        Bitmap bm = ImageUtils.decodeBitmapSafely(imagePath);
        ivBg.setImageBitmap(bm);
        super.onImageClipped(newPath);
    }

    @Override
    protected void submit() {
        // Checks run in order, and the first failure shows a toast and stops: purpose empty or
        // over 30 characters, goal empty or not above zero, period amount empty or above the goal.
        // For example, a goal of 100 with a period amount of 150 is rejected, while a period
        // amount of 100 passes.
        goalAmount = etTarget.getText().toString().trim();
        periodAmount = etAmout.getText().toString().trim();
        targetContent = etTargetContent.getText().toString().trim();
        if (TextUtils.isEmpty(targetContent)) {
            ToastUtils.showToast("请输入存钱目的");
            return;
        } else if (targetContent.length() > 30) {
            ToastUtils.showToast("存钱目的最多30个字");
            return;
        }
        if (TextUtils.isEmpty(goalAmount)) {
            ToastUtils.showToast("请输入存钱金额");
            return;
        } else if (AppUtil.parseAmount(goalAmount) <= 0) {
            ToastUtils.showToast("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(periodAmount)) {
            ToastUtils.showToast("请输入每次存多少");
            return;
        } else if (AppUtil.parseAmount(periodAmount) > AppUtil.parseAmount(goalAmount)) {
            ToastUtils.showToast("计划存款不能超过目标金额");
            return;
        }
        if (!TextUtils.isEmpty(imagePath)) {// 有图片  先上传再提交
            uploadImageThenSubmit();
        } else {// 直接提交
            if (planData != null) {
                editPlan();
            } else {
                createPlan("");
            }
        }
    }

    private void uploadImageThenSubmit() {
        // The progress indicator is hidden in onUploadResponse on success and in onFailure on
        // error.
        showProgress();
        // A fresh random uuid is sent with every upload.
        new HttpBuilder("image/upload")
                .addParam("uuid", UUID.randomUUID())
                .addFile("file", imagePath)
                .observeUpload(UploadResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleUploadResponse((UploadResponse) o);
            }

            public void handleUploadResponse(UploadResponse response) {
                onUploadResponse(response);
            }

            @Override
            public void onFailure(ApiException e) {
                hideProgress();
                super.onFailure(e);
            }
        });
    }

    private void onUploadResponse(UploadResponse response) {
        hideProgress();
        // An empty or URL-less response ends the flow silently: progress is hidden, but nothing is
        // saved and the screen stays open.
        if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getUrl()))
            return;
        if (planData != null) {
            // The uuid, not the URL, is saved as the background; edit mode stores it in background
            // for editPlan to read.
            background = response.getData().getUuid();
            editPlan();
        } else {
            createPlan(response.getData().getUuid());
        }
    }

    private void createPlan(String avatar) {
        // Sends the validated fields with selectedPeriodType and the given background uuid, which
        // is empty when no image was uploaded; the type falls back to 0 when no TargetList was
        // passed. On success the created plan's list data is returned under "data_id".
        new HttpBuilder("deposits/create")
                .addParam("name", targetContent)
                .addParam("type", targetItem == null ? 0 : targetItem.getType())
                .addParam("background", avatar)
                .addParam("goalAmount", goalAmount)
                .addParam("periodType", selectedPeriodType)
                .addParam("periodAmount", periodAmount)
                .addParam("remind", remind)
                .observePostJsonWithDialog(CreatePlan.class, getDialogContext()).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleCreated((CreatePlan) o);
            }

            public void handleCreated(CreatePlan content) {
                Intent intent = new Intent();
                intent.putExtra("data_id", content.getPlanListData());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void editPlan() {
        // Unlike createPlan, this sends the existing plan type, the background field and
        // periodType; on success it returns type 2 and closes.
        new HttpBuilder("deposits/" + planData.getPlanId() + "/edit")
                .addParam("name", targetContent)
                .addParam("type", planData.getType())
                .addParam("background", background)
                .addParam("goalAmount", goalAmount)
                .addParam("periodType", periodType)
                .addParam("periodAmount", periodAmount)
                .addParam("remind", remind)
                .observePostJsonWithDialog(CreatePlan.class, getDialogContext()).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleEdited((CreatePlan) o);
            }

            public void handleEdited(CreatePlan content) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every keystroke in any of the three watched fields.
        updateSaveButtonState();
    }

    private void updateSaveButtonState() {
        // This local holds the goal amount text from etTarget, not the purpose. The button is
        // enabled only when goal, period amount and purpose are all non-blank after trimming;
        // their values are checked later in submit.
        String targetContent = etTarget.getText().toString().trim();
        String amout = etAmout.getText().toString().trim();
        String planContent = etTargetContent.getText().toString().trim();
        if (!TextUtils.isEmpty(targetContent) && !TextUtils.isEmpty(amout) && !TextUtils.isEmpty(planContent)) {
            tvRight.setEnabled(true);
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.yellow_f49b));
        } else {
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.black_95));
            tvRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
