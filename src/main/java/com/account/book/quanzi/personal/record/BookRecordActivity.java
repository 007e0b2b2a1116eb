/*
 * Screen for entering one ledger entry, which is either a normal income or expense entry with a
 * category and an optional account, or a transfer between two book members. Launch extras are read
 * in onNewIntent and pushed into a RecordPresenter, which fills the screen back through the
 * IRecordView setters for category, account, cost, remark, members, type and action. Remark,
 * photos, address and picture or location dots come back from the tags screen as a CloseTagEvent
 * on EventBus. Quick tags come from SharedPreferences and a network request, and templates come
 * from TempletUtils. Saving goes through saveRecord: permission check, validation, the presenter
 * builds the ExpenseEntity, the screen closes, refresh events are posted, a sync starts and the
 * entry is posted to the server. Keyboard, focus and tag-response work is routed through
 * messageHandler message codes on the main thread.
 */
package com.account.book.quanzi.personal.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.EventBusEvent.PointUpEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.EventBusEvent.UpdateCategoryEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.account.EmptyAccountDialog;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.api.TagsSystemRequest;
import com.account.book.quanzi.api.TagsSystemResponse;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.RateActivity;
import com.account.book.quanzi.personal.adapter.HorizontalRecycleViewAdapter;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.entity.UserTagEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.DeleteTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.RecordDeleteImgEvent;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.statistics.event.StatisticChangeEvent;
import com.account.book.quanzi.personal.templet.OnSelectTempletListener;
import com.account.book.quanzi.personal.templet.TempletEntity;
import com.account.book.quanzi.personal.templet.TempletLayout;
import com.account.book.quanzi.personal.templet.TempletUtils;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardRate;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.rxbus.AccountAction;
import com.account.book.quanzi.rxbus.DefaultAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.CategoryColorUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.UriUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.TakePhotoView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记一笔
 * 1.对应的Presenter :{@link RecordPresenter}
 * 2.对应的视图接口:{@link IRecordView}
 * 普通账单布局:{@link RecordLayout}，转成员布局:{@link RecordTransferContentView}
 */
public class BookRecordActivity extends BaseActivity implements IRecordView, OnSelectTempletListener, CustomKeyboard.KeyboardListener, CustomKeyboardRate.ChangeKeyboardRateListener, CustomKeyboardRate.KeyboardListener, RecorderSelectAccountDialog.SelectAccountDialogListener, CustomRadioGroup.CustomRadioGroupListener, RecordDataSelectDialog.OnDateSetListener {

    /**
     * Shows only the day of month of recordDate; written by initView, onDateSet and setRecordData.
     */
    @BindView(R.id.add_data)
    TextView mAddData;
    //选择账户的外部View
    @BindView(R.id.add_account_layout)
    View mAddAccountLayout;
    /**
     * Remark label. Its placeholder text "备注" also marks the empty state: getRecordRemark returns
     * null whenever the label reads exactly that.
     */
    @BindView(R.id.add_remark)
    TextView mTextView_addRemark;
    @BindView(R.id.account_image)

    ImageView mAccountImage;
    @BindView(R.id.accountName)
    TextView mAccountName;
    /**
     * Transfer layout, visible only while action is 5. The transfer group's right button shows it
     * and resetCategories hides it again.
     */
    @BindView(R.id.transfer)
    RecordTransferContentView mRecordTransferContentView;
    /**
     * Normal income or expense layout. It owns the cost field, the category picker and the current
     * category that getCategory returns.
     */
    @BindView(R.id.record)
    RecordLayout mRecordLayout;
    /**
     * Two-choice group (income on the left, expense on the right), shown when the book has at most
     * one member and action is not 5.
     */
    @BindView(R.id.income_expense_radio_group)
    CustomRadioGroup mIncomeExpenseRadioGroup;
    /**
     * Three-choice group (income, expense, transfer), shown instead when the book has several
     * members or action is 5; see updateRadioGroupVisibility.
     */
    @BindView(R.id.transfer_radio_group)
    CustomRadioGroup mTransferRadioGroup;
    @BindView(R.id.ll_remark_content)
    LinearLayout mRemarkContent;

    //填写备注下面的快捷标签列表
    @BindView(R.id.id_recyclerview_horizontal)
    RecyclerView mRecyclerView;

    //选择日期
    @BindView(R.id.add_data_layout)
    View mAddDataLayout;

    /**
     * Template list, shown inside templateScrollView while isTempletShown is true; picking an
     * entry calls onSelectTemplet.
     */
    @BindView(R.id.template_layout)
    TempletLayout mTempletLayout;

    @BindView(R.id.template_scroll_view)
    HorizontalScrollView templateScrollView;

    //数字键盘。用来填写金额
    @BindView(R.id.keyboardRateView)
    CustomKeyboardRateView mCustomKeyboardRateView;

    /**
     * Toggle between the quick-tag list and the template list; its text names the list that is on
     * screen.
     */
    @BindView(R.id.tv_change_title)
    TextView tvChangeTitle;

    @BindView(R.id.cancel)
    View mCancel;
    @BindView(R.id.complete)
    View complete;
    // Set by the AndroidAnnotations subclass from its own layout.
    View commitView;
    TakePhotoView photoView;
    CustomKeyboardView keyboardView;
    View bottomLayout;

    /**
     * Read from the "total_reimbu" extra. When the screen is opened from reimbursement, onCreate
     * puts it into the cost field.
     */
    private double totalReimburse;// 总的报销金额

    @BindView(R.id.tv_no_tag_or_templet)
    TextView tvNoTagOrTemplet;

    /**
     * Null until loadCurrency, applyCurrency or onActivityResult resolves a currency. saveRecord
     * stores its code per book and user, but only for a new entry.
     */
    private Currency currency;//现在选中的币种
    private ExpenseAddressEntity expenseAddress;//记录输入的地址
    /**
     * Nonzero when the entry has pictures. Together with redPointLocation it decides which remark
     * icons updateRemarkIcons shows.
     */
    private int redPointPicture;
    /**
     * Nonzero when the entry has a location. Set from an edited entry's stored location, from
     * setAddressEntity, or from a CloseTagEvent.
     */
    private int redPointLocation;

    /**
     * 图片标记图标
     */
    @BindView(R.id.iv_img_label)
    ImageView imgLabel;

    /**
     * 位置标记图标
     */
    @BindView(R.id.iv_img_location)
    ImageView imgLocation;
    /**
     * Raw remark in which tags are joined with '#'. formatRemark turns it into displayRemark for
     * the label.
     */
    private String remark = "";//保存账单备注
    /**
     * Time in milliseconds. initView starts it at the current time; RECORD_TIME, the presenter or
     * the date dialog then overwrite it.
     */
    private long recordDate;  //用户设置的时间
    private RecordDataSelectDialog dateDialog;  //设置时间弹窗
    private RecorderSelectAccountDialog accountDialog; //账户选择弹窗

    /**
     * 这个是拿其他页面传过来的图片Uri解析本地路径之后的
     * 在{@link #addImagePath(String)}添加
     * 在{@link #getImageUuid()}重新赋值
     */
    private String imagePaths = "";


    /**
     * 图片的uuid
     * 在{@link #setImageUuid}进行赋值
     * 在{@link #getImageUuid()}获取
     */
    private String imageUuid = "";

    /**
     * 输入的图片
     */
    private List<Photo> photos;
    /**
     * Last value passed to setImageUuid, kept even when empty; initView lights the picture dot
     * when it is non-empty.
     */
    private String inputImageUuid = "";

    /**
     * Quick tags for the current category. loadTags and message 7 replace its contents, and
     * saveTags persists them.
     */
    private List<String> tags = new ArrayList<>();
    private MyOnSetSystemTagListener systemTagListener;
    private HorizontalRecycleViewAdapter tagAdapter;
    /**
     * Held so the tag listener can build views and call startFlyAnimation through this activity.
     */
    private Context context = this;
    private LoginInfoDAO.LoginInfo loginInfo;
    /**
     * From the BOOK_ID extra. It is part of the remembered-currency preference key and is passed
     * to templates, the tag list, the tags screen and the layout.
     */
    private String bookId = null;
    private String expenseId = null;//正在编辑的账单Id
    private MemberDAOImpl memberDao = null;
    private ExpenseDAOImpl expenseDao = null;
    private ExpenseDAOImpl expenseQueryDao;
    private CategoryDAOImpl categoryDao = null;
    private IAccountDAO accountDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;

    private List<AccountEntity> accountList = null;//账户列表
    /**
     * A null value means no account. The SelectNoAccount choice, templates without an account and
     * onUnselectTemplet all reset it to null.
     */
    private AccountEntity selectedAccount = null;// 当前选择的账户
    /**
     * From the RECORD_TIME extra. 0 means none; only a positive value overrides the date in
     * initView.
     */
    private long recordTime;


    private DataDAO dataDao;
    private BookDAOImpl bookDao;
    /**
     * Set only after validation passes in saveRecord; uploadExpense returns early while it is
     * still null.
     */
    private ExpenseEntity expense;//待插入的账单

    private RecordPresenter presenter;//接收记一笔中对应的数据
    /**
     * 0 means a normal income or expense entry and 5 means a member transfer. This value decides
     * which layout and which validation saveRecord uses.
     */
    private int action;// 0为普通账单，5为成员转账
    /**
     * Drives category lists, templates and tag requests. getType prefers the selected category's
     * own type and uses this value only when no category is selected.
     */
    private int recordType;//当前选中的记账类型 是支出还是收入 0支出，1收入
    private SharedPreferences preferences = null;

    /**
     * Cleared in onCreate when the one-time account tip is shown. saveRecord then posts
     * firstAccountExpense on RxBus if an account is selected.
     */
    private boolean shouldShowAccountTip = true;
    private TempletUtils templetUtils;
    /**
     * All templates for the current category and type. mTempletLayout displays them, and the
     * empty-template hint depends on their count.
     */
    private List<TempletEntity> templets = new ArrayList<TempletEntity>();
    /**
     * Up to two templates with non-zero cost. This same list object is handed to the tag adapter
     * in loadTags, so loadTemplets clears and refills it in place rather than replacing it.
     */
    private List<TempletEntity> quickTemplets = new ArrayList<TempletEntity>();
    /**
     * Template whose values are currently in the form. It is cleared when the cost text, the
     * account, a tapped tag or the category moves the form away from it.
     */
    private TempletEntity selectedTemplet;
    /**
     * True while the template list replaces the quick-tag list. It decides which list is visible
     * and which empty hint is written.
     */
    private boolean isTempletShown;
    /**
     * 设置进来的备注
     */
    private String pendingRemark;

    /**
     * RxBus subscription for account actions, disposed in onDestroy.
     */
    private Disposable accountSubscription;

    /**
     * From the IS_FROM_MAP extra. When true, finishWithResult opens HomeActivity with extra_index
     * 1 after this screen closes.
     */
    private boolean fromMap;
    /**
     * Most recent gallery photo, offered in a popup and handed to the photo detail screen with
     * request code 99.
     */
    private Photo popPhoto;
    private Uri imageUri;
    private DataBean sourceData;

    @BindView(R.id.ll_pic_pop)
    LinearLayout llPicPop;
    @BindView(R.id.iv_pop_tip)
    ImageView ivPopTip;

    /**
     * From the "from_ype" extra, default 0. It is compared with FROM_REIMBURSE and
     * FROM_DELETE_RECORD and passed to the presenter.
     */
    private int fromType;

    @BindView(R.id.fast_bar)
    View fast_bar;
    /**
     * 选择账户的提示点
     */
    @BindView(R.id.tips_drawable)
    View select_account_tips;
    /**
     * Set by the presenter. setAction reads it, so it only affects the radio groups if it is set
     * before setAction is called.
     */
    private int bookMemberCount;
    private SharedPreferencesUtils preferencesUtils;
    private TagsSystemRequest tagsRequest;
    private String categoryName;
    /**
     * Keeps its default of 0 in this class; it is passed with categoryName to both the read and
     * the write of the cached system tags.
     */
    private int tagType;
    @BindView(com.account.book.quanzigrowth.R.id.ll_remind)
    LinearLayout mLlRemind;
    /**
     * Overlay that holds the flying tag copy; replaced by each startFlyAnimation call.
     */
    private ViewGroup overlayLayout;

    /**
     * Hides the rate keyboard once, then on every resume focuses a cost field after one second.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The rate keyboard is hidden only on a resume where the show-record-method flag is still
        // false. The flag is then set, so later resumes skip this step.
        if (mCustomKeyboardRateView != null) {
            if (!SharedPreferencesUtils.getInstance(this).getShowRecordMethod()) {
                mCustomKeyboardRateView.hide();
                SharedPreferencesUtils.getInstance(this).setShowRecordMethod(true);
            }
        }
        // After one second on the main thread, the cost field of the visible layout gets the
        // keyboard: the transfer cost when action is 5, otherwise the normal cost.
        Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (action == 5) transferCostClick(); else mRecordLayout.focusCostText();
        });
    }

    /**
     * Validates and saves the form. A viewer gets the permission dialog. Action 0 needs a valid
     * amount and a category; any other action needs a valid amount and two different transfer
     * members. finishWithResult runs before the events, sync and upload, so the screen is already
     * finishing when they happen.
     */
    public void saveRecord() {
        boolean saved = false;
        if (!DBMemberModel.create(this).isNotViewer(bookId, loginInfo.id)) {
            //弹窗权限不足，无法编辑
            new PermissionDialogController(this).show();
        } else if (action == 0) {
            if (!(DecimalFormatUtil.isValidAmount(getNormalCost()))) {
                showToast("请正确输入金额");
            } else if (getCategory() == null) {
                showToast("请选择类别");
            } else {
                // The currency is remembered only for a new entry, under bookId followed by the
                // user id; loadCurrency reads the same key.
                if (presenter.getExpense() == null && currency != null) {
                    SharedPrefUtil.putString(this, bookId + getLoginInfo().id, currency.getCode());
                }
                // The built entity stays in expense so uploadExpense can send it after the local
                // work below.
                expense = presenter.buildExpense(fromType, currency);
                saved = true;
                finishWithResult();

                presenter.trackRecord(this);
            }
        } else {
            if (!DecimalFormatUtil.isValidAmount(getTransferCost())) {
                showToast("请正确输入金额");
            } else if (!isTransferValid()) {
                showToast("请正确选择转账成员");
            } else {
                expense = presenter.buildTransferExpense(currency);
                saved = true;
                finishWithResult();

                presenter.trackRecord(this);
            }
            // Tracked for every transfer save attempt, including attempts that failed validation
            // above.
            ZhugeApiManager.zhugeTrack(this, "213_成员转账记一笔");
        }
        // Invalid input or a viewer returns here with the form still open; no events are posted.
        if (!saved) {
            return;
        }
        EventBus.getDefault().post(new UpdateBookEvent());
        GradeController.getInstance(this).incrementAndSave();
        //通知并刷新列表账单
        EventBus.getDefault().post(new CreateExpenseEvent());
        //新增账单成功
        EventBus.getDefault().post(new PointUpEvent());
        //更新账户
        EventBus.getDefault().post(new UpdateAccountEvent(1));
        //统计
        EventBus.getDefault().post(new StatisticChangeEvent());

        // firstAccountExpense is posted only when the one-time account tip was shown in onCreate
        // and an account is selected.
        if (selectedAccount != null) {
            if (!shouldShowAccountTip) {
                RxBusDefault.getDefault().post(new DefaultAction("firstAccountExpense"));
            }
        }

        // Starts data sync with mode 1 after the entry has been built.
        dataDao.startSyncWithMode(1);

        if (fromType == Constants.FROM_DELETE_RECORD) {
            ZhugeApiManager.zhugeTrack(this, "4.2_账单删除记录_重记一笔完成");
            SensorsApiManager.sensorsTrack("qz_4_2_deletebill_again_finish");
        }

        // Runs last and sends the built entity to the server, in addition to the sync started
        // above.
        uploadExpense();
    }

    /**
     * Posts every field of the saved expense as a JSON request with no progress dialog; the
     * success callback does nothing further.
     */
    private void uploadExpense() {
        if (expense == null) {
            return;
        }

        new HttpBuilder("personalexpensebook/action/expense")
                .addParam("uuid", expense.getUuid())
                .addParam("bookUuid", expense.getBookUuid())
                .addParam("categoryUuid", expense.getCategoryUuid())
                .addParam("categoryName", expense.getCategoryName())
                .addParam("categoryIcon", expense.getCategoryIcon())
                .addParam("images", expense.getImages())
                .addParam("type", expense.getType())
                .addParam("cost", expense.getCost())
                .addParam("remark", expense.getRemark())
                .addParam("status", expense.getDataStatus())
                .addParam("cts", expense.getCreateTime())
                .addParam("uts", expense.getUpdateTime())
                .addParam("creatorId", expense.getCreatorId())
                .addParam("creatorName", expense.getCreatorName())
                .addParam("taskId", expense.getTaskId())
                .addParam("accountUuid", expense.getAccountUuid())
                .addParam("accountName", expense.getAccountName())
                .addParam("accountType", expense.getAccountType())
                .addParam("action", expense.getAction())
                .addParam("associateMemberId", expense.getAssociateMemberId())
                .addParam("associateMemberName", expense.getAssociateMemberName())
                .addParam("latitude", expense.getLatitude())
                .addParam("longitude", expense.getLongitude())
                .addParam("location", expense.getLocation())
                .addParam("confirmTransfer", expense.getConfirmtransfer())
                .addParam("categoryColor", expense.getCategoryColor())
                .addParam("recordTime", expense.getRecordTime())
                .addParam("currencyCost", expense.getCurrencyCost())
                .addParam("currencyType", expense.getCurrencyType())
                .addParam("speechExpense", expense.isSpeechExpense())
                .observePostJsonNoDialog(BaseResponse.class).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {

            }
        });
    }

    /**
     * A transfer needs both members chosen and different user ids. For example, the same member on
     * both sides returns false.
     */
    private boolean isTransferValid() {
        MemberEntity transferInMember = getTransferInMember();
        MemberEntity transferOutMember = getTransferOutMember();
        if (transferInMember == null || transferOutMember == null) {
            return false;
        }
        if (transferInMember.getUserId().equals(transferOutMember.getUserId())) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish runs first so the overridden finish applies its closing transition.
        finish();
        super.onBackPressed();
    }

    /**
     * Closes the screen after a successful save. RESULT_OK is set only for a reimbursement caller,
     * and an entry started from the map opens HomeActivity with extra_index 1 after finishing.
     */
    private void finishWithResult() {
        if (fromType == Constants.FROM_REIMBURSE) {
            setResult(RESULT_OK);
        }
        finish();

        if (fromMap) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("extra_index", 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Closes without saving, then tracks the cancel.
        finish();
        ZhugeApiManager.zhugeTrack(this, "210_新增账单_取消");
    }

    /**
     * 打开填写备注和标签的页面
     */
    public void openTagsActivity() {
        // Opens the remark and tag screen. The raw remark, the current category name and type, the
        // images, the location and both dot values are passed so that it starts from the current
        // state.
        ZhugeApiManager.zhugeTrack(this, "3.4_记账页_点备注");
        Intent intent = new Intent(this, TagsActivity.class);
        intent.putExtra("remark", remark);
        if (getCategory() != null) {
            intent.putExtra("category", getCategory().getName());
        }
        intent.putExtra("type", getType());
        intent.putExtra("bookId", bookId);
        intent.putExtra("imagePath", imagePaths);
        intent.putExtra("imageUuid", imageUuid);
        // Photos are passed only when the list is non-empty, copied into an ArrayList for the
        // parcelable extra.
        if (photos != null && photos.size() > 0) {
            intent.putParcelableArrayListExtra("photos", new ArrayList<Photo>(photos));
        }
        if (expenseAddress != null) {
            Log.d("BookRecordActivity", "expenseAddresss is not null");
            intent.putExtra("address", expenseAddress.getName());
            // The coordinates are sent only when the address has a point; the name is sent
            // whenever an address exists.
            if (expenseAddress.getLatLonPoint() != null) {
                intent.putExtra("LatLonPoint1", expenseAddress.getLatLonPoint().getLatitude());
                intent.putExtra("LatLonPoint2", expenseAddress.getLatLonPoint().getLongitude());
            }
        }
        intent.putExtra("redPointNumber_location", redPointLocation);
        intent.putExtra("redPointNumber_picture", redPointPicture);
        // A null EXPENSE_ID means a new entry.
        intent.putExtra("EXPENSE_ID", expenseId);
        startActivity(intent);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    /**
     * 选择时间的弹窗
     */
    @OnClick(R.id.add_data_layout)
    public void addDataLayout() {
        // Shows the date picker widened to the full screen width, then hides the rate keyboard.
        SensorsApiManager.sensorsTrack("qz_tally_date", null, null);
        dateDialog.showPicker();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The width is applied after showPicker, once the dialog window is showing.
        dateDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomKeyboardRateView.hideView();
    }

    /**
     * 选择账户布局，没有账户时弹出空账户提示，否则弹出账户选择
     */
    @OnClick(R.id.add_account_layout)
    public void addAccountLayout() {
        // Opens the account picker, or the empty-account dialog when no account exists.
        SensorsApiManager.sensorsTrack("qz_tally_account", null, null);
        // Existence is checked against the DAO, not accountList, so an empty store always leads to
        // the empty-account dialog.
        List<AccountEntity> records = accountDao.getAccountByStatus();
        if (records == null || records.size() == 0) {
            new EmptyAccountDialog(BookRecordActivity.this).show();
        } else {
            // The dialog is shown only when the presenter has supplied accountList, but the
            // selection and amount are passed to it either way.
            if (accountList != null) {
                accountDialog.setAccounts(accountList);
                accountDialog.show();
            }
            accountDialog.selectAccount(selectedAccount);
            // The dialog receives the current normal cost and recordType.
            accountDialog.updateAmount(getNormalCost(), recordType);
            mCustomKeyboardRateView.hideView();
            // Opening the picker also hides the one-time account tip dot.
            select_account_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_record);
        // Views must be bound before anything below touches them, including the keyboard listeners
        // and initView.
        ButterKnife.bind(this);
        accountDao = new AccountDAOImpl(BookRecordActivity.this);
        // Subscribed before the presenter exists; its callback only uses the presenter once an
        // addaccount action arrives.
        subscribeAccountAction();
        fromType = getIntent().getIntExtra("from_ype", 0);
        totalReimburse = getIntent().getDoubleExtra("total_reimbu", 0);
        this.tags = new ArrayList<>();
        preferences = getAppPreferences();
        loginInfo = new LoginInfoDAO(this).getLoginInfo();
        dataDao = new DataDAO(this);

        bookDao = new BookDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(this);
        memberDao = new MemberDAOImpl(this);
        categoryDao = new CategoryDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        dateDialog = new RecordDataSelectDialog(this, 3);
        // Picked dates come back through onDateSet.
        dateDialog.setOnDateSetListener(this);
        accountDialog = new RecorderSelectAccountDialog(this);
        accountDialog.setListener(this);
        accountDialog.setCanceledOnTouchOutside(true);
        accountDialog.setCancelable(true);
        // The presenter must exist before onNewIntent below, which pushes the book, creator,
        // expense and action into it.
        presenter = new RecordPresenter(this, this, loginInfo, bookDao, accountDao, expenseDao, accountExpenseDao, memberDao, categoryDao, preferences);

        mCustomKeyboardRateView.setChangeKeyboardRateListener(this);
        //键盘的监听事件
        mCustomKeyboardRateView.setKeyboardListener(this);

        // Reuses the new-intent path to read the launch extras. It runs before initView, so
        // bookId, action, expenseId and recordTime are known there.
        onNewIntent(getIntent());
        // Registered after the extras are read; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();

        // 从报销进入时带入报销总额，币种为CNY
        if (fromType == Constants.FROM_REIMBURSE) {
            // The reimbursement total replaces whatever cost initView set, and the currency is
            // forced to CNY.
            mRecordLayout.setCost(totalReimburse);
            applyCurrency("CNY");
        }
        //显示最新相册图片
        loadPopImage();

        AccountExpenseDAOImpl sql = new AccountExpenseDAOImpl(this);
        List<AccountEntity> accounts = accountDao.getAccountByStatus();
        // Counts account expenses to decide whether the one-time account tip may still appear.
        long count = sql.countAccountExpenses();
        //如果账单数量等于0或者是1的时候，可以给用户提示，选择账户，只显示一次
        if (count == 0 || count == 1) {
            boolean isShowTip = SharedPrefUtil.getBoolean("select_account_tips", false);
            // The tip needs at least one account and an unset flag. Showing it also clears
            // shouldShowAccountTip, which saveRecord checks before posting firstAccountExpense.
            if (accounts != null && accounts.size() > 0 && !isShowTip) {
                shouldShowAccountTip = false;
                select_account_tips.setVisibility(View.VISIBLE);
                SharedPrefUtil.putBoolean("select_account_tips", true);
            }
        }

        // The complete button uses the listener class so each click is also click-tracked; the
        // keyboard OK path reaches saveRecord through onOKResult instead.
        complete.setOnClickListener(new BookRecordActivity$$Lambda$1(this));

        // recordType here is whatever the presenter left after initView, for example 1 for income.
        SensorsApiManager.sensorsTrack("qz_tally", new String[]{"qz_tally_type"}, new String[]{recordType + ""});
    }

    final void onCompleteClick(View view) {
        // Tracked under a save event name separate from the keyboard OK path, then saved.
        SensorsApiManager.sensorsTrack("qz_tally_save_2", null, null);
        saveRecord();
    }


    /**
     * Restores the currency last saved by saveRecord for this book and user. When no currency
     * resolves, currency becomes null and the views keep their current currency.
     */
    private void loadCurrency() {
        /**
         * 返回本账本上次记账的币种
         */
        currency = CurrencyUtil.getCurrency(SharedPrefUtil.getString(QZApplication.appContext, bookId + loginInfo.id, ""));
        if (currency != null) {
            mCustomKeyboardRateView.setCurrency(currency);
            mRecordLayout.setCurrency(currency);
        }
    }


    private void loadPopImage() {
        popPhoto = null;
        // The popup appears only when a recent photo exists; tapping it leads to onViewClicked.
        popPhoto = UriUtils.getRecentPhoto(this);
        if (popPhoto != null) {
            llPicPop.setVisibility(View.VISIBLE);
            /**
             * 显示最近照片的弹窗，3秒后隐藏
             */
            CommonImageLoader.getInstance().display(popPhoto.path, ivPopTip);
            // Hides the popup after three seconds on the main thread.
            Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                llPicPop.setVisibility(View.GONE);
            });
        }
    }

    /**
     * 新增账户后重新加载账户数据
     */
    private void subscribeAccountAction() {
        // On an addaccount action the presenter reloads the record, and the dialog gets
        // accountList, the field that setAccountLists fills. Errors go to the empty error handler.
        accountSubscription = RxBusDefault.getDefault().toObservable(AccountAction.class).subscribe(action -> {
            if ("addaccount".equals(action.getAction())) {
                presenter.initRecord(fromType, sourceData);
                accountDialog.setAccounts(accountList);
            }
        }, throwable -> {});
    }

    /**
     * 读取传入的参数并填充数据
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the launch extras into fields and the presenter, adds a shared photo if one was
        // passed, then restores the currency and applies any source entry.
        super.onNewIntent(intent);

        bookId = intent.getStringExtra("BOOK_ID");
        sourceData = (DataBean) intent.getSerializableExtra("data_id");
        expenseId = intent.getStringExtra("EXPENSE_ID");
        recordTime = intent.getLongExtra("RECORD_TIME", 0);
        action = intent.getIntExtra("ACTION", 0);
        // The presenter's book, creator, expense uuid and action come from the same extras each
        // time an intent arrives.
        presenter.setBookUuid(bookId);
        presenter.setMemberName(intent.getStringExtra("CREATE_ID"), intent.getStringExtra("CREATE_NAME"));
        presenter.setExpenseUuid(expenseId);
        presenter.setAction(action);


        preferencesUtils = SharedPreferencesUtils.getInstance(this);

        // 获取传递来的照片地址
        imageUri = intent.getParcelableExtra("data_id_extra");
        if (imageUri != null) {
            String path = UriUtils.getPathFromUri(this, imageUri);
            if (!TextUtils.isEmpty(path)) {
                addImagePath(path);
            }
        }
        fromMap = intent.getBooleanExtra("IS_FROM_MAP", false);
        // The currency restore needs bookId and loginInfo, both set before this call.
        loadCurrency();//设置记一笔的界面的currency

        // Runs after loadCurrency, so a source entry with a positive cost overrides the remembered
        // currency.
        fillFromData();
    }

    /**
     * 用传入的数据设置货币、初始金额、备注和图片
     */
    private void fillFromData() {
        // Applies a source entry. Currency and default cost are used only for a positive cost; for
        // example, cost 0 keeps the remembered currency.
        if (sourceData == null) return;
        if (sourceData.getCost() > 0) {
            applyCurrency(sourceData.getCurrencyType());
            // setDefCost receives the currency, the cost and the cost in that currency.
            mRecordLayout.setDefCost(currency, sourceData.getCost(), sourceData.getCurrencyCost());
        }
        if (!TextUtils.isEmpty(sourceData.getRemark())) {
            remark = sourceData.getRemark();
            displayRemark = formatRemark(remark);
            mTextView_addRemark.setText(displayRemark);
        } else {
            // An empty source remark resets the label to the placeholder, which getRecordRemark
            // treats as no remark.
            mTextView_addRemark.setText("备注");
        }
        if (!TextUtils.isEmpty(sourceData.getImages())) {
            loadImages(sourceData.getImages());
        }
    }

    public void applyCurrency(String serviceName) {
        // Resolves a currency code and updates only the rate keyboard, unlike loadCurrency and
        // onActivityResult, which also update mRecordLayout.
        currency = CurrencyUtil.getCurrency(serviceName);
        if (currency != null) {
            mCustomKeyboardRateView.setCurrency(currency);
            mCustomKeyboardRateView.refreshRate();
        }
    }

    /**
     * 根据“,”分隔的图片uuid生成图片列表
     *
     * @param images
     */
    private void loadImages(String images) {
        // Each comma-separated uuid becomes a remote photo, followed by one entry flagged isAdd.
        // For example, "a,b" yields three entries, and imagePaths keeps the original string.
        String[] uuids = images.split(",");
        if (uuids != null && uuids.length > 0) {
            this.photos = new ArrayList<>();
            for (String uuid : uuids) {
                Photo photo = new Photo();
                photo.path = "https://img.example/image/" + uuid;
                photo.uuid = uuid;
                photo.date = new Date();
                photos.add(photo);
            }
            Photo addPhoto = new Photo();//新图片
            addPhoto.isAdd = true;
            addPhoto.date = new Date();
            photos.add(addPhoto);
            // 有图片，就显示这个图片的圆点
            redPointPicture = 1;
            updateRemarkIcons();
            this.imagePaths = images;
        }
    }

    /**
     * Replaces any existing photos with one local file photo under a new random uuid plus the
     * isAdd entry, then rebuilds imagePaths from that list.
     */
    private void addImagePath(String path) {
        Photo photo = new Photo();
        photo.path = "file://" + path;
        photo.uuid = UUID.randomUUID().toString(); // 生成图片的uuid
        photo.date = new Date();
        this.photos = new ArrayList<>();
        photos.add(photo);
        Photo addPhoto = new Photo();
        addPhoto.isAdd = true;
        addPhoto.date = new Date();
        photos.add(addPhoto);

        redPointPicture = 1;
        updateRemarkIcons();
        this.imagePaths = UploadImageController.joinPaths(photos);
    }

    private void loadTags() {
        // Shows the cached system tags for categoryName and tagType at once, then
        // requestSystemTags refreshes them from the network. The adapter is rebuilt on each call
        // with the shared quickTemplets list.
        tags.clear();
        tags = SharedPreferencesUtils.getInstance(this).getSystemTags(categoryName, tagType);
        // A missing cache falls back to an empty list, so later code can call size and remove.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tagAdapter = new HorizontalRecycleViewAdapter(this, tags, quickTemplets, mRecyclerView);
        systemTagListener = new MyOnSetSystemTagListener();
        tagAdapter.setOnSetSystemTagListener(systemTagListener);
        tagAdapter.setTempletSelectListener(this);
        mRecyclerView.setAdapter(tagAdapter);

        // The touch listener only tracks the end of a swipe; it returns false so the RecyclerView
        // still scrolls.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ZhugeApiManager.zhugeTrack(BookRecordActivity.this, "212_快捷标签_滑动标签");
            }
            return false;
        });

        requestSystemTags();
    }

    private void loadTemplets() {
        // Does nothing without a category. TempletUtils is created once, with the bookId known at
        // that time. For template costs 0, 12, 0, 5 and 8 in list order, quickTemplets holds the
        // ones with 12 and 5.
        if (getCategory() == null) return;

        if (templetUtils == null) {
            templetUtils = new TempletUtils(this, bookId, loginInfo.id);
        }

        String categoryId = getCategory().getUuid();
        templets = templetUtils.getTemplets(categoryId, recordType);

        quickTemplets.clear();
        if (templets.size() > 0) {
            for (TempletEntity templet : templets) {
                if (templet.getCost() != 0 && quickTemplets.size() < 2) {
                    quickTemplets.add(templet);
                }
            }
        }

        mTempletLayout.setData(templets);

        // The empty-template hint is written only while templates are on screen; the tag hint is
        // handled in message 7 and in clickChangeTag.
        if (isTempletShown) {
            if (templets.size() == 0) {
                tvNoTagOrTemplet.setVisibility(View.VISIBLE);
                tvNoTagOrTemplet.setText("相同账单会自动存为模板哦~");
            } else {
                tvNoTagOrTemplet.setVisibility(View.GONE);
            }
        }
    }

    private void requestSystemTags() {
        // Returns without a category. Otherwise categoryName is recorded first, so saveTags uses
        // it even when the request is skipped for an empty name.
        if (getCategory() == null) return;

        categoryName = getCategory().getName();
        tagsRequest = new TagsSystemRequest(categoryName, recordType, 6);
        if (TextUtils.isEmpty(categoryName)) return; // 类别名为空时不请求
        // The response arrives on a network callback and reaches the UI as message 7.
        requestWithJSon(tagsRequest, new TagsSystemCallBack());
    }


    @Override
    public void onCommit(int position, AccountEntity defValue) {
        // SelectNoAccount clears the account. Any other choice is looked up in accountList by
        // position, so position must index the same list the dialog was given.
        if (defValue instanceof SelectNoAccount) {
            mAccountName.setText(R.string.select_no_account);
            mAccountImage.setImageResource(R.drawable.no_select_account);
            selectedAccount = null;
        } else {
            selectedAccount = accountList.get(position);
            mAccountName.setText(selectedAccount.getName());
            AccountAttributeController.loadIcon(defValue, mAccountImage);
        }
        mCustomKeyboardRateView.show();
        accountDialog.dismiss();

        // A selected template is dropped when the chosen account's uuid differs from the
        // template's account id.
        if (selectedTemplet != null && defValue != null
                && defValue.getUuid() != null
                && !defValue.getUuid().equals(selectedTemplet.getAccountId())) {
            clearTempletSelection();
        }
    }

    @Override
    public void confirm() {

    }

    /**
     * 切换币种
     */
    @Override
    public void onChangeRateOKResult() {
        // Opens the rate screen with request code 2; the chosen currency comes back in
        // onActivityResult.
        Intent intent = new Intent(this, RateActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("data_id", currency);
        startActivityForResult(intent, 2);
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 applies the returned currency to the keyboard and the normal layout and refreshes
        // the rate.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            ZhugeApiManager.zhugeTrack(this, "4.3_数字键盘_切换货币");
            SensorsApiManager.sensorsTrack("qz_4_3_keyboard_switch");

            currency = (Currency) data.getSerializableExtra("currency");
            if (currency != null) {
                mCustomKeyboardRateView.setCurrency(currency);
                mRecordLayout.setCurrency(currency);
                mCustomKeyboardRateView.refreshRate();
            }
        } else if (requestCode == 99 && resultCode == PhotoPickerDetailActivity.RESULT_DONE) {
            List<Photo> newPhotos = data.getParcelableArrayListExtra("sel_photo_list");
            if (newPhotos != null && newPhotos.size() > 0) {
                addImagePath(newPhotos.get(0).path);
            }
        }
    }

    @OnClick(R.id.ll_pic_pop)
    public void onViewClicked() {
        //	加到图片列表 并且打开图片详情
        Intent intent = new Intent(this, PhotoPickerDetailActivity.class);
        // The popup photo is passed as both the list and the selection, with at most one photo,
        // and the popup is hidden at once.
        ArrayList<Photo> temp = new ArrayList<>();
        temp.add(popPhoto);
        intent.putParcelableArrayListExtra("photo_list", temp);
        intent.putParcelableArrayListExtra("sel_photo_list", temp);
        intent.putExtra("photo_index", 0);
        intent.putExtra("max_photo_count", 1);
        startActivityForResult(intent, 99);
        llPicPop.setVisibility(View.GONE);
    }

    private void refreshTagAdapter() {
        // Assumes loadTags has already created the adapter.
        tagAdapter.notifyDataSetChanged();
    }

    private void saveTags() {
        // Persists tags under the same categoryName and tagType pair that loadTags reads.
        preferencesUtils.saveSystemTags(categoryName, tagType, tags);
    }

    /**
     * Runs once from onCreate after onNewIntent. presenter.initRecord fills the category and
     * values before loadTemplets and loadTags read getCategory, and tagAdapter exists only after
     * loadTags, so the listener reassignment further down must follow it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        initRadioGroups();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);


        // Dims the remark label on press, restores it on move or release, and opens the tags
        // screen on release; returning true consumes every event.
        mRemarkContent.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTextView_addRemark.setAlpha(0.4f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTextView_addRemark.setAlpha(1.0f);
                    break;
                case MotionEvent.ACTION_UP:
                    SensorsApiManager.sensorsTrack("qz_tally_comment", null, null);
                    openTagsActivity();
                    mTextView_addRemark.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
            return true;
        });
        mRecyclerView.setHorizontalFadingEdgeEnabled(false);

        // Defaults the date to now; a positive RECORD_TIME below, or the presenter through
        // setRecordData, overrides it.
        recordDate = DateUtils.getCurrentMillis();
        mAddData.setText(DateUtils.getDayOfMonth(recordDate) + "");

        presenter.initRecord(fromType, sourceData);
        initCostFocusListeners();
        mRecordLayout.setCustomKeyboardRateView(mCustomKeyboardRateView);
        mCustomKeyboardRateView.setChangeKeyboardRateListener(this);
        mCustomKeyboardRateView.setHideGone();
        mRecordLayout.setBookId(bookId);
        if (recordTime > 0) {
            setRecordData(recordTime);
        }
        if (getCategory() != null) {
            categoryName = getCategory().getName();
        }
        loadTemplets();
        loadTags();
        // On a category change: switch back to tags if templates are shown, drop a selected
        // template (which also resets cost, remark and account), and reload templates and tags for
        // the new category.
        mRecordLayout.setOnChangeFastTagListener(() -> {
            if (isTempletShown) {
                clickChangeTag();
            }
            //快捷标签变化的时候，模板也变化了，如果之前选中了模板，要取消选中
            if (selectedTemplet != null) {
                onUnselectTemplet();
            }
            loadTemplets();
            loadTags();
            ZhugeApiManager.zhugeTrack(this, "3.6_记账页_类别选择");
        });
        // Replaces the listener loadTags just attached with a fresh instance of the same class.
        systemTagListener = new MyOnSetSystemTagListener();
        tagAdapter.setOnSetSystemTagListener(systemTagListener);
        if (!TextUtils.isEmpty(this.inputImageUuid)) {
            this.redPointPicture = 1;
        }

        expenseQueryDao = new ExpenseDAOImpl(this);
        // When an existing entry is being edited, a stored location lights the location dot.
        if (!TextUtils.isEmpty(expenseId)) {
            ExpenseEntity expense = (ExpenseEntity) expenseQueryDao.queryById(expenseId);

            if (expense != null) {
                if (!TextUtils.isEmpty(expense.getLocation())) {
                    redPointLocation = 1;
                }
            }
        }

        updateRemarkIcons();

        mTempletLayout.setSelectTempletListener(this);

        //防止初始化时候就清空了选中的模板，有文本变化，就要取消选中的模板
        new Handler().postDelayed(() -> {
            // Attached after 200 ms. From then on each cost text change drops the template link
            // without resetting the filled-in values.
            mRecordLayout.setOnCostTextChangeListener(() -> {
                if (selectedTemplet != null) {
                    clearTempletSelection();
                }
            });
        }, 200);
    }

    /**
     * Formatted remark currently shown on the label.
     */
    private String displayRemark;

    /**
     * 整理合并备注内容，用于显示
     *
     * @return
     */
    private String formatRemark(String remark) {
        // Tags are joined with '#'. A leading '#' is dropped and the rest become spaces:
        // "#food#lunch" gives "food lunch" and "note#food" gives "note food". The remark must be
        // non-empty for substring(0, 1).
        if ("#".equals(remark.substring(0, 1))) {
            return remark.replaceFirst("#", "").replace("#", " ");
        } else {
            return remark.replace("#", " ");
        }
    }

    /**
     * 保存最近的快捷标签
     *
     * @param tag
     */
    private void saveUserTag(String tag) {
        // Appends the tag, with '#' turned into spaces and trimmed, to the book's stored user tags
        // with the current time. A repeated tag is appended again, not merged.
        String newTag = tag.replace('#', ' ').trim();
        UserTagEntity userTag = new UserTagEntity(newTag, DateUtils.getCurrentMillis(), false);
        List<UserTagEntity> tags = SharedPreferencesUtils.getInstance(this).getUserTags(this.bookId);
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tags.add(userTag);
        SharedPreferencesUtils.getInstance(this).saveUserTags(this.bookId, tags);
    }

    /**
     * Both cost clicks go through messageHandler: 3 opens the rate keyboard on the normal cost and
     * 4 on the transfer cost.
     */
    @OnClick(2131296598)
    public void costClick() {
        Message.obtain(messageHandler, 3).sendToTarget();
    }

    @OnClick(2131298208)
    public void transferCostClick() {
        Message.obtain(messageHandler, 4).sendToTarget();
    }

    private void initCostFocusListeners() {
        // Focus on either cost field posts the same message as a click, so the rate keyboard opens
        // however the field gains focus.
        mRecordLayout.mCostText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Message message = Message.obtain(messageHandler, 3);
                message.sendToTarget();
            }
        });

        mRecordTransferContentView.mTransferCost.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Message message = Message.obtain(messageHandler, 4);
                message.sendToTarget();
            }
        });
    }


    /**
     * 初始化顶部账单种类
     */
    private void initRadioGroups() {
        // The two-choice group uses the activity's own listener methods. The three-choice group
        // gets this listener, which also refocuses the cost and refreshes tags.
        mIncomeExpenseRadioGroup.setCustomRadioGroupListener(this);
        mTransferRadioGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                // Left is income (1) and the middle is expense (0). resetCategories also returns
                // action to 0 and shows the normal layout.
                recordType = 1;
                resetCategories();
                costClick();

                requestSystemTags();

            }

            @Override
            public void checkoutMiddleButton() {
                recordType = 0;
                resetCategories();
                costClick();
                requestSystemTags();
            }

            @Override
            public void checkoutMiddleButton2() {

            }

            @Override
            public void checkedRightButton() {
                // Transfer keeps recordType and only switches action and layout; resetCategories
                // later switches back to action 0.
                action = 5;
                mRecordLayout.setVisibility(View.GONE);
                mRecordTransferContentView.setVisibility(View.VISIBLE);
                transferCostClick();
            }
        });
        MyLog.verbose("BookRecordActivity", "bookId = " + bookId);
    }

    /**
     * 根据账本成员数和操作类型切换顶部的单选组
     *
     * @param playerCount
     * @param action
     */
    private void updateRadioGroupVisibility(int playerCount, int action) {
        // For example, a book with 3 members, or action 5, shows the three-choice group with its
        // middle button; a one-member book with action 0 shows the two-choice group.
        if (playerCount > 1 || action == 5) {
            mTransferRadioGroup.setVisibility(View.VISIBLE);
            mIncomeExpenseRadioGroup.setVisibility(View.GONE);
            mTransferRadioGroup.setMiddleRadioButtonVisible(true);
            return;
        }
        mIncomeExpenseRadioGroup.setVisibility(View.VISIBLE);
        mTransferRadioGroup.setVisibility(View.GONE);
    }

    /**
     * 切换支出或收入类型
     *
     * @param type
     */
    public void applyType(int type) {
        // Checks the matching button in both groups: 0 is expense (middle and right), and any
        // other value is income (left in both).
        recordType = type;
        if (recordType == 0) {
            mTransferRadioGroup.checkMiddleButton();
            mIncomeExpenseRadioGroup.checkRightButton();
        } else {
            mTransferRadioGroup.checkLeftButton();
            mIncomeExpenseRadioGroup.checkLeftButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the account subscription if still live and unregisters from EventBus.
        if (accountSubscription != null && !accountSubscription.isDisposed()) {
            accountSubscription.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用户选择了时间
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(int year, int month, int day, int hours, int minutes) {
        // month goes to Calendar.set unchanged, so it must be zero-based. Seconds and milliseconds
        // keep the values of the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hours, minutes);
        Date date = calendar.getTime();
        recordDate = date.getTime();
        mAddData.setText(DateUtils.getDayOfMonth(date.getTime()) + "");
        mCustomKeyboardRateView.show();
    }

    //修改分类
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCategoryEvent event) {
        // Category edits elsewhere reload the categories, which also leaves transfer mode.
        resetCategories();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordDeleteImgEvent event) {
        // Only the uuid and path strings are cleared here.
        imageUuid = null;
        imagePaths = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent event) {

        // Takes the remark, photos, dot values and, when present, the address from the tags
        // screen. Position carries the picture dot and sortOrder the location dot. An empty remark
        // restores the placeholder.
        if (event.getAddress() != null) {
            this.expenseAddress = event.getAddress();
        }
        mCustomKeyboardRateView.show();
        this.remark = event.getName();
        this.photos = event.getPhotos();
        this.imagePaths = UploadImageController.joinPaths(event.getPhotos());
        this.redPointPicture = event.getPosition();
        this.redPointLocation = event.getSortOrder();
        if (!TextUtils.isEmpty(this.remark)) {
            this.displayRemark = formatRemark(this.remark);
            mTextView_addRemark.setText(displayRemark);
        } else {
            mTextView_addRemark.setText("备注");
        }
        updateRemarkIcons();
        mCustomKeyboardRateView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteTagEvent event) {
        // Removes the first equal tag, persists the list and hands it to the adapter.
        tags.remove(event.getTag());
        saveTags();
        tagAdapter.setTagList(tags);
    }

    private void updateRemarkIcons() {
        // Four cases. With no dots, both icons are hidden and the label has 12dp on each side.
        // With picture only or location only, that icon shows with a 12dp left margin. With both,
        // the picture icon comes first and the location icon 6dp after it. With any icon, the
        // label's left margin shrinks to 6dp.
        if (redPointPicture == 0 && redPointLocation == 0) {
            imgLabel.setVisibility(View.GONE);
            imgLocation.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) mTextView_addRemark.getLayoutParams()).setMargins(DisplayUtil.dp2px(this, 12), 0, DisplayUtil.dp2px(this, 12), 0);
        } else {
            LinearLayout.LayoutParams linearParamsMember1 = (LinearLayout.LayoutParams) mTextView_addRemark.getLayoutParams();
            linearParamsMember1.setMargins(DisplayUtil.dp2px(this, 6), 0, DisplayUtil.dp2px(this, 12), 0);
            mTextView_addRemark.setLayoutParams(linearParamsMember1);

            if (redPointPicture != 0 && redPointLocation == 0) {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParamsMember = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                linearParamsMember.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(linearParamsMember);
            } else if (redPointPicture == 0 && redPointLocation != 0) {
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParamsMember = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                linearParamsMember.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLocation.setLayoutParams(linearParamsMember);
            } else {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParamsMember = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                linearParamsMember.setMargins(DisplayUtil.dp2px(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(linearParamsMember);
                imgLocation.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams linearParamsMember2 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                linearParamsMember2.setMargins(DisplayUtil.dp2px(this, 6), 0, 0, 0);
                imgLocation.setLayoutParams(linearParamsMember2);
            }
        }
    }

    @Override
    public void finish() {
        // Every close, whether by cancel, back or save, plays the push-up and push-down
        // transition.
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    public void resetCategories() {
        // Always returns to normal mode (action 0), reloads the categories for recordType and
        // selects the first one when the list is non-empty.
        action = 0;
        mRecordLayout.setVisibility(View.VISIBLE);
        mRecordTransferContentView.setVisibility(View.GONE);
        List<CategoryEntity> categories = presenter.getCategories(recordType);
        mRecordLayout.setCategories(categories);
        mRecordLayout.setType(recordType);
        if (categories != null && categories.size() > 0) {
            mRecordLayout.setSelectCategory(categories.get(0));
        }

    }

    @Override
    public void checkedLeftButton() {
        recordType = 1;
        resetCategories();
    }

    @Override
    public void checkoutMiddleButton() {

    }


    @Override
    public void checkoutMiddleButton2() {

    }

    /**
     * 切换收入支出
     */
    @Override
    public void checkedRightButton() {
        recordType = 0;
        resetCategories();
    }

    @Override
    public void setRecordData(long recordData) {
        // Keeps the dialog in step, so reopening the picker starts at this time.
        this.recordDate = recordData;
        mAddData.setText(DateUtils.getDayOfMonth(recordData) + "");
        if (dateDialog != null) {
            dateDialog.setDateTime(recordData);
        }
    }

    @Override
    public void setRecordRemark(String recordRemark) {
        if (!TextUtils.isEmpty(recordRemark)) {
            this.remark = recordRemark;
            displayRemark = formatRemark(this.remark);
            mTextView_addRemark.setText(displayRemark);
        }
        this.pendingRemark = recordRemark;
        this.remark = pendingRemark;
        if (this.remark == null) {
            this.remark = "";
        }

        if (recordRemark != null && !recordRemark.isEmpty()) {
            displayRemark = formatRemark(this.remark);
            mTextView_addRemark.setText(displayRemark);
        } else {
            mTextView_addRemark.setText("备注");
        }
    }

    @Override
    public void setImageUuid(String imageUuid) {
        // Only a non-empty uuid string replaces imageUuid and lights the picture dot; the icons
        // are refreshed either way.
        this.inputImageUuid = imageUuid;
        if (!TextUtils.isEmpty(imageUuid)) {
            this.imageUuid = imageUuid;
            this.redPointPicture = 1;
        }
        updateRemarkIcons();
    }

    @Override
    public void setAccount(AccountEntity account) {
        // A null account leaves the current selection and view untouched.
        if (account != null) {
            mAccountName.setText(account.getName());
            AccountAttributeController.loadIcon(account, mAccountImage);
            accountDialog.selectAccount(account);
            selectedAccount = account;
        }
    }

    @Override
    public void setCategory(CategoryEntity category) {
        // A null category is ignored; otherwise the text, icon colour and layout selection are all
        // updated.
        if (category != null) {
            mRecordLayout.mCategoryText.setText(category.getName());
            CategoryColorUtils.bindCategoryEntity(mRecordLayout.mCategoryImg, category);
            mRecordLayout.setSelectCategory(category);
        }
    }



    @Override
    public void setNormalCost(double normalCost) {
        mRecordLayout.setCost(normalCost);

    }

    @Override
    public void setTransferCost(double transferCost) {
        mRecordTransferContentView.setCost(transferCost);
    }

    @Override
    public void setAccountLists(List<AccountEntity> accountLists) {
        this.accountList = accountLists;
    }

    @Override
    public void setCategoryLists(List<CategoryEntity> categoryLists) {
        mRecordLayout.setCategories(categoryLists);

    }

    @Override
    public void setMemberLists(List<MemberEntity> members) {
        mRecordTransferContentView.setMemberEntityList(members);
    }

    @Override
    public void setNormalExpense(ExpenseEntity normalExpense) {

    }

    @Override
    public void setTransferExpense(ExpenseEntity transferExpense) {

    }

    @Override
    public void setTransferInMember(MemberEntity transferInMember) {
        mRecordTransferContentView.setmTransferInMember(transferInMember);
    }

    @Override
    public void setTransferOutMember(MemberEntity transferOutMember) {
        mRecordTransferContentView.setmTransferOutMember(transferOutMember);
    }

    @Override
    public void setType(int type) {
        applyType(type);
    }

    @Override
    public void setAction(int action) {
        this.action = action;
        updateRadioGroupVisibility(bookMemberCount, action);
        if (action == 5) {
            mTransferRadioGroup.checkRightButton();
        }
    }


    @Override
    public void setBookMemberCount(int bookMemberCount) {
        this.bookMemberCount = bookMemberCount;
    }

    @Override
    public long getRecordData() {
        return recordDate;
    }

    @Override
    public String getRecordRemark() {
        // Returns null while the label shows the placeholder, even if remark holds text; otherwise
        // the raw '#'-joined remark.
        if (mTextView_addRemark.getText().toString().equals("备注")) {
            return null;
        } else {
            return remark;
        }
    }

    @Override
    public String getImageUuid() {
        // For an entry with uuids but no photos, builds photos that point at "<uuid>.jpg" under
        // the app storage directory. If the photos yield any uuids, imagePaths becomes that joined
        // string and uploadImages starts a background thread on every such call; otherwise the
        // previous imagePaths is returned.
        if (!TextUtils.isEmpty(imageUuid) && photos == null) {
            String uuids[] = UploadImageController.splitUuids(imageUuid);
            if (uuids != null && uuids.length > 0) {
                List<Photo> photoList = new ArrayList<>();
                for (int i = 0; i < uuids.length; i++) {
                    Photo photo = new Photo();
                    photo.uuid = uuids[i];
                    photo.path = "file://" + BaseConfig.appStorageDir + "/" + uuids[i] + ".jpg";
                    photo.date = new Date();
                    photoList.add(photo);
                }
                this.photos = photoList;
            }
        }

        String imageID = UploadImageController.joinUuids(photos);
        if (!TextUtils.isEmpty(imageID)) {
            this.imagePaths = imageID;
            uploadImages();
            return this.imagePaths;
        } else {
            return this.imagePaths;
        }
    }

    /**
     * 当前选择的账户
     *
     * @return
     */
    @Override
    public AccountEntity getAccount() {
        return selectedAccount;
    }

    @Override
    public CategoryEntity getCategory() {
        // Comes from the normal layout even in transfer mode.
        return mRecordLayout.getCategoryEntity();
    }

    @Override
    public double getNormalCost() {
        return mRecordLayout.mCostText.getNumber();
    }

    @Override
    public double getTransferCost() {
        return mRecordTransferContentView.getNum();
    }

    @Override
    public AccountEntity getAccountEntity() {
        return selectedAccount;
    }

    @Override
    public MemberEntity getTransferInMember() {
        return mRecordTransferContentView.getmTransferInMember();
    }

    @Override
    public MemberEntity getTransferOutMember() {
        return mRecordTransferContentView.getmTransferOutMember();
    }

    @Override
    public int getType() {
        // The selected category's own type wins; recordType is used only when no category is
        // selected.
        return mRecordLayout.getCategoryEntity() != null ? mRecordLayout.getCategoryEntity().getType() : recordType;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ExpenseAddressEntity getAddressEntity() {
        return expenseAddress;
    }

    /**
     * 设置账单地址
     *
     * @param addressEntity
     */
    @Override
    public void setAddressEntity(ExpenseAddressEntity addressEntity) {
        // The location dot is lit only for a non-empty address name. It is not cleared otherwise,
        // and the icons are not refreshed here.
        this.expenseAddress = addressEntity;
        if (!TextUtils.isEmpty(expenseAddress.getName())) {
            this.redPointLocation = 1;
        }
    }

    /**
     * 上次使用的币种
     *
     * @param defaultCurrency
     */
    @Override
    public void setDefaultCurrency(Currency defaultCurrency) {
        // A null currency is ignored; otherwise its code goes through applyCurrency.
        if (defaultCurrency != null) {
            applyCurrency(defaultCurrency.getCode());
        }
    }


    @Override
    public void onOKResult() {
        // Keyboard OK, tracked under a separate save event name from the complete button.
        SensorsApiManager.sensorsTrack("qz_tally_save_1", null, null);
        saveRecord();
    }


    /**
     * 上传图片
     */
    public void uploadImages() {
        if (photos == null || photos.size() <= 0) {
            return;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (Photo photo : photos) {
                    if (!photo.isAdd) {
                        String target = photo.uuid + "." + ImageUtils.getFileExtension(photo.path);
                        MyLog.verbose("BookRecordActivity", "target=" + target);
                        String path0 = photo.path.substring(7, photo.path.length());
                        MyLog.verbose("BookRecordActivity", "path0=" + path0);
                        ImageUtils.compressAndRecordImage(path0, target, getApplication(), photo.uuid);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 消息处理
     */
    Handler messageHandler = new Handler() {
        // Main-thread codes: 1 toggles the soft keyboard and hides the rate keyboard, 2 hides the
        // soft keyboard, 3 and 4 open the rate keyboard on the normal or transfer cost field with
        // its current text, 6 finishes, and 7 replaces the tags with a network response.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
                case 1: {
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    /*隐藏换汇键盘*/
                    mCustomKeyboardRateView.hideView();
                }
                break;
                case 3: {
                    mCustomKeyboardRateView.showWithText(mRecordLayout.mCostText, mRecordLayout.mCostText.getText().toString());
                }
                break;

                case 4: {
                    mCustomKeyboardRateView.showWithText(mRecordTransferContentView.mTransferCost, mRecordTransferContentView.mTransferCost.getText().toString());
                }
                break;
                case 6: {
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    finish();
                }
                break;

                case 7: {
                    // The list is cleared and refilled in place from the response, then saved and
                    // the adapter notified.
                    tags.clear();
                    TagsSystemResponse res = (TagsSystemResponse) msg.obj;
                    for (int i = 0; i < res.data.length; i++) {
                        tags.add(res.data[i]);
                    }
                    saveTags();
                    refreshTagAdapter();
                    // The empty-tag hint is written only while tags, not templates, are on screen.
                    if (!isTempletShown) {
                        if (tags.size() == 0) {
                            tvNoTagOrTemplet.setVisibility(View.VISIBLE);
                            tvNoTagOrTemplet.setText("没有智能标签？点备注可以添加哦~");
                        } else {
                            tvNoTagOrTemplet.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        }
    };

    private ViewGroup createOverlayLayout() {
        // Each call adds a new transparent full-size LinearLayout with id Integer.MAX_VALUE - 1 to
        // the window's decor view.
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        ));
        //设置控件的ID
        contentView.setId(Integer.MAX_VALUE - 1);
        //背景
        contentView.setBackgroundResource(android.R.color.transparent);
        rootView.addView(contentView);

        return contentView;
    }


    /**
     * 定位View
     *
     * @param parent
     * @param view
     * @return
     */
    private View positionView(ViewGroup parent, View view, int[] point) {
        // Sets wrap-content params whose left and top margins are point[0] and point[1], the
        // window coordinates of the tapped tag.
        int x = point[0];
        int y = point[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 启动标签飞入备注的动画
     */
    public void startFlyAnimation(View imageView, int[] startLocation) {

        // A fresh overlay holds the tag copy, which starts at the tapped tag's window position and
        // flies to the remark label's window position.
        overlayLayout = null;
        //新建覆盖层
        overlayLayout = createOverlayLayout();
        overlayLayout.addView(imageView);

        //根据布局位置计算初始点
        View addOverlayView = positionView(overlayLayout, imageView, startLocation);

        int[] endLocation = new int[2];
        mTextView_addRemark.getLocationInWindow(endLocation);
        animateFly(addOverlayView, new PointF(startLocation[0], startLocation[1]), new PointF(endLocation[0], endLocation[1]));
    }


    /**
     * 执行动画
     *
     * @param view
     * @param start
     * @param end
     */
    public void animateFly(final View view, final PointF start, final PointF end) {
        //漂浮之后放大
        AnimationSet set = new AnimationSet(true);
        // A 300 ms animator moves the view from start to end. When the point equals the end, the
        // view is hidden and the label plays a 50 ms scale to 1.05 around its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50L);
        set.addAnimation(scaleAnimation);
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(300L);
        // The evaluator computes from the captured start and end points, not from its own value
        // arguments.
        animator.setObjectValues(new Object[]{start});
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return interpolatePoint(fraction, (PointF) startValue, (PointF) endValue);
            }

            // 横向匀速、纵向加速移动到终点
            public PointF interpolatePoint(float fraction, PointF startValue, PointF endValue) {
                MyLog.info("BookRecordActivity", ((float) 3 * fraction) + "");
                float x, y;
                // x moves linearly and y with the fraction squared: from (0, 0) to (100, 400) at
                // fraction 0.5 this gives (50, 100).
                x = (end.x - start.x) * fraction;
                x = x + start.x;
                y = (end.y - start.y) * (fraction * fraction);
                y = y + start.y;
                return new PointF(x, y);
            }
        });
        animator.start();
        animator.addUpdateListener(animation -> {
            PointF newPoint = (PointF) animation.getAnimatedValue();
            view.setX(newPoint.x);
            view.setY(newPoint.y);

            if (newPoint.x == end.x && newPoint.y == end.y) {
                view.setVisibility(View.GONE);
                mTextView_addRemark.startAnimation(set);
            }
        });
    }

    @OnClick(R.id.template_layout)
    void clickBottom() {

    }

    @OnClick(R.id.tv_change_title)
    void clickChangeTag() {
        String ifClick = isTempletShown ? "0" : "1";
        SensorsApiManager.sensorsTrack("qz_tally_label", new String[]{"qz_label_type"}, new String[]{ifClick});

        if (isTempletShown) {
            isTempletShown = false;
            tvChangeTitle.setText("标签");
            mRecyclerView.setVisibility(View.VISIBLE);
            templateScrollView.setVisibility(View.GONE);
            // On the tag side, the hint shows only when there are neither tags nor quick
            // templates.
            if (tags.size() == 0 && quickTemplets.size() == 0) {
                tvNoTagOrTemplet.setVisibility(View.VISIBLE);
                tvNoTagOrTemplet.setText("没有智能标签？点备注可以添加哦~");
            } else {
                tvNoTagOrTemplet.setVisibility(View.GONE);
            }
        } else {
            isTempletShown = true;
            tvChangeTitle.setText("模板");
            mRecyclerView.setVisibility(View.GONE);
            templateScrollView.setVisibility(View.VISIBLE);
            if (templets.size() == 0) {
                tvNoTagOrTemplet.setVisibility(View.VISIBLE);
                tvNoTagOrTemplet.setText("相同账单会自动存为模板哦~");
            } else {
                tvNoTagOrTemplet.setVisibility(View.GONE);
            }
        }
        // The reminder row is made invisible, keeping its space, on the first toggle that finds it
        // visible.
        if(mLlRemind.getVisibility()==View.VISIBLE){
            mLlRemind.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSelectTemplet(int index, TempletEntity templet) {
        // Fills cost, remark and account from the template. selectedTemplet is null while the
        // fields change, so if setNormalCost fires the cost-change listener, the template layout's
        // selection is not reset. It is set only at the end.
        selectedTemplet = null;
        setNormalCost(templet.getCost());
        setRecordRemark(templet.getRemark());
        // The remark colour and selected state show whether the template has a remark.
        if (TextUtils.isEmpty(templet.getRemark())) {
            mTextView_addRemark.setTextColor(Color.parseColor("#777777"));
            mRemarkContent.setSelected(false);
        } else {
            mTextView_addRemark.setTextColor(Color.parseColor("#FFF8A808"));
            mRemarkContent.setSelected(true);
        }
        // A template without an account clears the account and calls selectLastAccount on the
        // dialog.
        if (TextUtils.isEmpty(templet.getAccountId())) {
            mAccountName.setText(R.string.select_no_account);
            mAccountImage.setImageResource(R.drawable.no_select_account);
            selectedAccount = null;
            accountDialog.selectLastAccount();
        } else {
            AccountEntity account = (AccountEntity) accountDao.queryById(templet.getAccountId());
            setAccount(account);
        }
        selectedTemplet = templet;
        ZhugeApiManager.zhugeTrack(this, "3.5_记账页_模板选择_手动选择");
        SensorsApiManager.sensorsTrack("qz_4_1_label_template");
    }

    @Override
    public void onUnselectTemplet() {
        // Resets cost to 0, the remark to empty (the placeholder is shown) and the account to
        // none.
        selectedTemplet = null;
        setNormalCost(0);
        setRecordRemark("");
        mAccountName.setText(R.string.select_no_account);
        mAccountImage.setImageResource(R.drawable.no_select_account);
        selectedAccount = null;
        accountDialog.selectLastAccount();
        mTextView_addRemark.setTextColor(Color.parseColor("#777777"));
        mRemarkContent.setSelected(false);
        ZhugeApiManager.zhugeTrack(this, "3.5_记账页_取消模板");
    }

    private void clearTempletSelection() {
        // Drops the template link and its highlight but keeps the filled-in values, unlike
        // onUnselectTemplet.
        selectedTemplet = null;
        mTempletLayout.setSelect(-1);
        mTextView_addRemark.setTextColor(Color.parseColor("#777777"));
        mRemarkContent.setSelected(false);
    }

    /**
     * Appends the tapped tag to the raw remark, records it as a recent user tag, refreshes the
     * label and flies a copy of the tag to the label.
     */
    class MyOnSetSystemTagListener implements HorizontalRecycleViewAdapter.OnSetSystemTagListener {

        @Override
        public void setSystemTagListener(View view, String tag) {
            ZhugeApiManager.zhugeTrack(BookRecordActivity.this,"212_快捷标签_点选标签");
            // The tag is appended as given; formatRemark turns its '#' into spaces for display.
            remark += tag;
            saveUserTag(tag);
            displayRemark = formatRemark(remark);
            mTextView_addRemark.setText(displayRemark);

            int[] startLocation = new int[2];
            view.getLocationInWindow(startLocation);//获取到在屏幕中的位置

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());

            TextView endImage = new TextView(context);
            endImage.setPadding(25, 10, 25, 10);
            endImage.setGravity(Gravity.CENTER);
            // The tapped view must be a TextView for this cast.
            endImage.setText(((TextView) view).getText());
            endImage.setTextColor(Color.parseColor("#2c2c2c"));
            endImage.setTextSize(10);
            endImage.setBackgroundDrawable(ImageUtils.createRoundDrawable(6, Color.parseColor("#FFFFF9EF")));
            endImage.setLayoutParams(layoutParams);//布局参数必须得设置，因为上面设置大小也是在布局参数中
            ((BookRecordActivity) context).startFlyAnimation(endImage, startLocation);
            //选择了标签之后取消模板的选中
            if (selectedTemplet != null) {
                clearTempletSelection();
            }
        }
    }

    /**
     * Network callback for the system tag request. A response with data goes to the main thread as
     * message 7; failures or empty data leave the cached tags as they are.
     */
    class TagsSystemCallBack implements InternetClient.NetworkCallback {

        private TagsSystemCallBack() {
        }

        @Override
        public void onSuccess(RequestBase requestBase, Object data) {
            handleTagsResponse(requestBase, (TagsSystemResponse) data);

        }

        @Override
        public void onFailed(RequestBase requestBase) {

        }

        public void handleTagsResponse(RequestBase<TagsSystemResponse> requestBase, TagsSystemResponse tagsSystemResponse) {
            if (tagsSystemResponse == null || tagsSystemResponse.data == null) return;
            Message msg = Message.obtain();
            msg.obj = tagsSystemResponse;
            msg.what = 7;
            messageHandler.sendMessage(msg);
        }
    }
}
