/*
 * Screen for creating or editing a recurring bookkeeping task. loadIntentData chooses the mode: a
 * "task_data" extra with a nonzero id means edit, prefilled from that record; otherwise a new task
 * is created in the book from "BOOK_ID". The category, account, period and date dialogs report
 * back through listener callbacks, which store the choice in fields and update the rows. Remark,
 * photos and location come back from TagsActivity as a CloseTagEvent over EventBus. create()
 * checks those fields, converts the amount with the selected currency and sends a create or edit
 * request. Its callback posts UpdatePeriodEvent and returns the task data as the activity result.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.Serivce.VipService;
import com.account.book.quanzi.account.EmptyAccountDialog;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.CommonResponse;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.api.PeriodCreateRequest;
import com.account.book.quanzi.api.PeriodEditRequest;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.activity.RateActivity;
import com.account.book.quanzi.personal.controller.UploadImageController;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.eventBusEvent.CloseTagEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdatePeriodEvent;
import com.account.book.quanzi.personal.expensedetail.AllExpenseEntity;
import com.account.book.quanzi.personal.model.Photo;
import com.account.book.quanzi.personal.model.SelectNoAccount;
import com.account.book.quanzi.personal.record.TagsActivity;
import com.account.book.quanzi.personal.views.AccountCategoryDialog;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.CustomKeyboardRate;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.personal.views.PeriodDialog;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.account.book.quanzi.views.TakePhotoView;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建周期记账
 */
public class PeriodNewAccountActivity extends BaseActivity implements AccountCategoryDialog.AccountCategoryListener,
        CustomKeyboardRate.ChangeKeyboardRateListener,
        CustomKeyboardRate.KeyboardListener,
        PeriodDialog.PeriodListener,
        RecorderSelectAccountDialog.SelectAccountDialogListener,
        RecordDataSelectDialog.OnDateSetListener{

    /**
     * Static, so every instance shares one value and it outlives this activity. loadIntentData
     * sets it to "create" or "edit", and the dialog setup, create() and the response callback all
     * branch on it.
     */
    public static String mode = "create";
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.account.book.quanzi.R.id.category)
    SkipContentLayoutView categoryView;
    @BindView(com.account.book.quanzi.R.id.period)
    SkipContentLayoutView period;
    @BindView(com.account.book.quanzi.R.id.title_text)
    TextView title;
    @BindView(com.account.book.quanzi.R.id.budget)
    SkipContentLayoutView budget;
    @BindView(com.account.book.quanzi.R.id.start_date)
    SkipContentLayoutView startDateView;
    @BindView(com.account.book.quanzi.R.id.end_date)
    SkipContentLayoutView endDateView;
    @BindView(com.account.book.quanzi.R.id.cost)
    KeyboardEditText cost;
    @BindView(com.account.book.quanzi.R.id.create)
    LinearLayout create;
    @BindView(com.account.book.quanzi.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(com.account.book.quanzi.R.id.keyboardRateView)
    CustomKeyboardRateView keyboardRateView;
    @BindView(com.account.book.quanzi.R.id.iv_img_label)
    ImageView imgLabel;
    @BindView(com.account.book.quanzi.R.id.iv_img_location)
    ImageView imgLocation;
    @BindView(com.account.book.quanzi.R.id.add_remark)
    TextView mTextView_addRemark;
    @BindView(com.account.book.quanzi.R.id.ll_remark_content)
    LinearLayout mLlRemarkContent;
    // Set by the AndroidAnnotations subclass from its own layout.
    SkipContentLayoutView dateView;
    /**
     * These three views are not bound by ButterKnife here, unlike the fields above.
     */
    TextView remarkView;
    TakePhotoView photoView;
    CustomKeyboardView keyboardView;

    private String bookId;
    /**
     * Server id of the task being edited. It is sent as the task id of the edit request and stays
     * 0 in create mode.
     */
    private int periodId;
    /**
     * Set just after the date dialog is opened, so onDateSet knows whether the picked time goes to
     * the start or the end row.
     */
    private boolean isStartDate;
    /**
     * Epoch milliseconds. A value of -1 (or any value of 0 or below) means "not chosen";
     * setDateText shows the prompt text for it and create() treats it that way.
     */
    private long startTime, endTime;
    /**
     * The task being edited, or null/id 0 in create mode. In edit mode create() copies the new
     * values into it before it is returned in the result intent.
     */
    private PeriodAccountResponse.PeriodAccountData periodData;
    /**
     * The account list behind the account dialog. onCommit looks up the chosen row by index in
     * this list, so it must be the list most recently given to the dialog.
     */
    private List<AccountEntity> accounts;
    private float amount = 0;
    /**
     * Valid picks are 1 to 6, as labelled in initPeriodDialog. create() refuses to send while it
     * is still -1.
     */
    private int repeatType = -1;    //重复周期类型，-1 表示未选择
    private String repeatLabel, remark;
    private AccountCategoryDialog categoryDialog;
    private RecorderSelectAccountDialog accountDialog;
    private CategoryEntity category;
    private PeriodDialog periodDialog;
    private RecordDataSelectDialog dateDialog;
    /**
     * Only onCommit assigns this, and it is used only for tracking. It stays null if the user
     * never picks in the account dialog.
     */
    private String accountName = null;
    private CategoryDAOImpl categoryDao = new CategoryDAOImpl(this);
    private Currency currency;
    private String currencyCode;
    private AccountEntity account;
    private BaseActivity activity;
    /**
     * Holds the activity only weakly; see MyHandler.
     */
    private MyHandler handler32 = new MyHandler(this);
    private boolean fromDetail = false;
    /**
     * Holds location and image uuids in both modes. It is prefilled from the intent or the edited
     * task, and updated by CloseTagEvent. create() reads location and images from here.
     */
    private AllExpenseEntity expense = new AllExpenseEntity();
    private List<Photo> photos = new ArrayList<Photo>();
    /**
     * These flags drive the icons in updateIcons and the red-point counts passed to TagsActivity.
     */
    private boolean hasImages, hasLocation; //标志是否有地址和照片

    /**
     * Main-thread handler for the soft keyboard. Message 1 toggles the system input method and
     * message 2 hides it from the amount field's window. The weak reference keeps queued messages
     * from holding the activity alive.
     */
    static class MyHandler extends Handler {
        private final WeakReference<PeriodNewAccountActivity> activityRef;

        public MyHandler(PeriodNewAccountActivity activity) {
            activityRef = new WeakReference<PeriodNewAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef) {
                switch (msg.what) {
                    case 1:
                        ((InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case 2:
                        ((InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(activityRef.get().cost.getWindowToken(), 0);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must precede initViews, because loadIntentData and the dialog setup write to the
        // bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_new_period_account);
        ButterKnife.bind(this);
        // Registration lets onEvent receive the CloseTagEvent from TagsActivity. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        // Runs after initViews, so a currency already set from the edited task or the detail entry
        // is kept. The stored default is loaded only when none was set.
        loadDefaultCurrency();
        activity = this;
    }

    /**
     * Order matters here. loadIntentData sets the mode and bookId first, and the dialog
     * initializers then read that mode. The detail-entry block runs last, so its category and
     * account override the ones set by the dialog initializers. When bookId is null, none of the
     * dialogs are built.
     */
    void initViews() {
        loadIntentData();
        if (bookId != null) {
            initCategoryDialog();
            initAccountDialog();
            initPeriodDialog();     //重复周期
            initDateDialog();
            keyboardRateView.setKeyboardListener(this);
            keyboardRateView.setChangeKeyboardRateListener(this);
            keyboardRateView.setHideGone();
            Intent intent = getIntent();
            fromDetail = intent.getBooleanExtra("EXTRA_ISFROM_DETAIL", false);
            if (fromDetail) {
                expense = (AllExpenseEntity) intent.getSerializableExtra("EXTRA_EXPENSE_ENTITY");
                // A non-CNY currency shows its symbol plus the foreign amount in the field and
                // keeps the bare foreign amount as the current text. CNY or an unknown code shows
                // the plain cost in both. For example, a currency with symbol "$" and currency
                // cost 12.5 gives "$" followed by the formatted 12.5.
                currencyCode = expense.getCurrencyType();
                currency = CurrencyUtil.getCurrency(currencyCode);
                String curString;
                String eurString;
                if (currency != null) {
                    if (!TextUtils.isEmpty(currency.getCode()) && !"CNY".equals(currency.getCode())) {
                        eurString = DecimalFormatUtil.format(expense.getCurrencyCost());
                        curString = currency.getSymbol() + eurString;
                    } else {
                        eurString = DecimalFormatUtil.format(expense.getCost());
                        curString = eurString;
                    }
                } else {
                    curString = DecimalFormatUtil.format(expense.getCost());
                    eurString = curString;
                }
                cost.setText(curString);
                cost.setCurText(eurString);
                if (!TextUtils.isEmpty(expense.getCategoryUuid())) {
                    // The lookup result is used without a null check, so the category uuid must
                    // exist in the local category table.
                    category = categoryDao.getCategoryById(expense.getCategoryUuid());
                    categoryDialog.setSelectedCategory(category);
                    showCategoryLabel(category);
                }
                hasImages = !TextUtils.isEmpty(expense.getImages()) ? true : false;
                hasLocation = TextUtils.isEmpty(expense.getLocation()) ? false : true;
                remark = expense.getRemark();
                showRemark(expense.getRemark());
                // An entry with no account uuid, or with an empty account name, leaves whatever
                // account initAccountDialog chose.
                if (expense.getAccountUuid() == null || "".equals(expense.getAccountName())) {
                } else {
                    account = new AccountEntity();
                    account.setName(expense.getAccountName());
                    account.setUuid(expense.getAccountUuid());
                    account.setType(expense.getAccountType());
                    budget.setTextContentStr(expense.getAccountName());
                }
            }
        }
        // The touch listener stands in for a click handler. Pressing dims the remark label to 40%,
        // and a move restores it. Only lifting the finger opens the remark screen. Returning true
        // consumes the whole gesture.
        mLlRemarkContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTextView_addRemark.setAlpha(0.4f);
                        break;
                    case MotionEvent.ACTION_UP:
                        openRemark();
                        mTextView_addRemark.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mTextView_addRemark.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        updateIcons();
    }

    /**
     * Starts TagsActivity with the current remark and book. Photos already picked in this session
     * are passed as Parcelables; otherwise only the stored image uuid string is sent. The two
     * red-point extras are 1 or 0 from the hasImages and hasLocation flags. The result comes back
     * as a CloseTagEvent, not through onActivityResult.
     */
    public void openRemark() {
        MyLog.verbose("PeriodNewAccountActivity","addRemark");
        Intent intent = new Intent(this, TagsActivity.class);
        intent.putExtra("remark", remark);
        intent.putExtra("bookId", bookId);
        if (photos != null && photos.size() > 0) {
            intent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        } else {
            intent.putExtra("imageUuid", expense.getImages());
        }
        if (TextUtils.isEmpty(expense.getLocation())) {
            intent.putExtra("LatLonPoint1", expense.getLatitude());
            intent.putExtra("LatLonPoint2", expense.getLocation());
        }
        intent.putExtra("redPointNumber_location", hasLocation ? 1 : 0);
        intent.putExtra("redPointNumber_picture", hasImages ? 1 : 0);
        startActivity(intent);
        overridePendingTransition(com.account.book.quanzi.R.anim.push_down_in,
                com.account.book.quanzi.R.anim.push_up_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseTagEvent event) {
        if (event.getAddress() != null) {
            expense.setLocation(event.getAddress().getAddress());
            expense.setLatitude(event.getAddress().getLatLonPoint().getLatitude());
            expense.setLongitude(event.getAddress().getLatLonPoint().getLongitude());
        }
        remark = event.getName();
        showRemark(remark);
        photos = event.getPhotos();     //获取图片集合
        expense.setImages(UploadImageController.toImageUuids(event.getPhotos()));
        hasImages = (event.getPosition() == 1) ? true : false;
        hasLocation = (event.getSortOrder() == 1) ? true : false;
        updateIcons();
    }

    /**
     * 在后台线程处理新添加的图片
     */
    public void savePhotos() {
        // Only photos whose isAdd flag is false are compressed and recorded, one after another on
        // a single background thread. The target file name is the photo uuid plus the extension of
        // the original path. Each photo path must be at least 7 characters long, or substring
        // throws on that thread.
        if (photos != null && photos.size() > 0) {
            new Thread(() -> {
                for (Photo photo : photos) {
                    if (!photo.isAdd) {
                        String target = photo.uuid + "." + ImageUtils.getFileExtension(photo.path);
                        MyLog.verbose("PeriodNewAccountActivity", "target=" + target);
                        // 去掉路径前 7 个字符的前缀
                        String path0 = photo.path.substring(7, photo.path.length());
                        MyLog.verbose("PeriodNewAccountActivity", "path0=" + path0);
                        ImageUtils.compressAndRecordImage(path0, target, getApplication(), photo.uuid);
                    }
                }
            }).start();
        }
    }

    /**
     * Only ever makes the photo and location icons visible; it never hides them. With either icon
     * present, the remark label gets a 6dp left and 12dp right margin. A lone icon gets a 12dp
     * left margin. With both, the photo icon gets 12dp and the location icon 6dp.
     */
    private void updateIcons() {

        if (hasImages || hasLocation) {
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) mTextView_addRemark.getLayoutParams();
            textParams.setMargins(DisplayUtil.dpToPx(this, 6), 0, DisplayUtil.dpToPx(this, 12), 0);
            mTextView_addRemark.setLayoutParams(textParams);
            if (hasImages && !hasLocation) {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dpToPx(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(layoutParams);
            } else if (!hasImages && hasLocation) {
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dpToPx(this, 12), 0, 0, 0);
                imgLocation.setLayoutParams(layoutParams);
            } else {
                imgLabel.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLabel.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dpToPx(this, 12), 0, 0, 0);
                imgLabel.setLayoutParams(layoutParams);
                imgLocation.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imgLocation.getLayoutParams();
                layoutParams2.setMargins(DisplayUtil.dpToPx(this, 6), 0, 0, 0);
                imgLocation.setLayoutParams(layoutParams2);
            }
        }
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        periodData = (PeriodAccountResponse.PeriodAccountData)
                intent.getSerializableExtra("task_data");
        // A missing task, or one with id 0, is treated as a new task, and the book comes from the
        // "BOOK_ID" extra. Otherwise the book, id, amount, remark, images and location are copied
        // from the task. The images are copied into expense only when non-empty.
        if (periodData == null || periodData.id == 0) {
            bookId = intent.getStringExtra("BOOK_ID");
            mode = "create";
        } else {
            bookId = periodData.bookUuid;
            periodId = periodData.id;
            mode = "edit";
            title.setText("修改自动记帐");
            currencyCode = periodData.currencyType;
            currency = CurrencyUtil.getCurrency(currencyCode);
            String curString;
            String eurString;
            if (currency != null) {
                if (!TextUtils.isEmpty(currency.getCode()) && !"CNY".equals(currency.getCode())) {
                    eurString = DecimalFormatUtil.format(periodData.currencyCost);
                    curString = currency.getSymbol() + eurString;
                } else {
                    eurString = DecimalFormatUtil.format(periodData.cost);
                    curString = eurString;
                }
            } else {
                curString = DecimalFormatUtil.format(periodData.cost);
                eurString = curString;
            }
            cost.setText(curString);
            cost.setCurText(eurString);
            if ((periodData.images != null) && !("".equals(periodData.images))) {
                expense.setImages(periodData.images);
            }
            remark = periodData.remark;     //取到备注
            showRemark(remark);
            hasImages = !TextUtils.isEmpty(periodData.images) ? true:false;
            hasLocation = TextUtils.isEmpty(periodData.location) ? false : true;
            expense.setLocation(periodData.location);
            expense.setLatitude(periodData.latitude);
            expense.setLongitude(periodData.longitude);
        }
        // The spinner is hidden once the form is filled. create() shows it again while a request
        // is in flight.
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.category)
    void category() {
        categoryDialog.show();
        keyboardRateView.hide();
    }

    @OnClick(R.id.budget)
    void budget() {
        // The account dialog is rebuilt each time it opens. The current selection is kept and
        // re-applied afterwards.
        List<AccountEntity> accounts = new AccountDAOImpl(this).getAccountByStatus();
        // Emptiness is checked with getAccountByStatus, while initAccountDialog fills the dialog
        // from getLocalAccountByStatusNew. These are two separate queries.
        if (accounts == null || accounts.size() == 0) {
            EmptyAccountDialog emptyDialog = new EmptyAccountDialog(this);
            emptyDialog.show();
        } else {
            AccountEntity selected = account;
            initAccountDialog();
            account = selected;
            // Shows "不选账户" (no account) when no account is selected.
            budget.setTextContentStr(account != null ? account.getName() : "不选账户");
            accountDialog.show();
            if (account != null) {
                accountDialog.selectAccount(account);
            }
        }
        keyboardRateView.hide();
    }

    @OnClick(R.id.start_date)
    void selectStartDate() {
        // The dialog is shown before the flag is set. This is fine because the flag is read only
        // in onDateSet, after the user picks a date.
        showDateDialog();
        isStartDate = true;
    }
    @OnClick(R.id.end_date)
    void selectEndDate() {
        showDateDialog();
        isStartDate = false;
    }
    /**
     * The single date row of the AndroidAnnotations subclass sets the start date.
     */
    void onDateClick() {
        selectStartDate();
    }

    void onRemarkClick() {
        openRemark();
    }

    @OnClick(R.id.period)
    void period() {
        periodDialog.show();
        keyboardRateView.hide();
    }
    /**
     * Hides the system keyboard first, so only the custom rate keyboard is shown for the amount
     * field.
     */
    @OnClick(R.id.cost)
    void cost() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(cost.getWindowToken(), 0);
        keyboardRateView.showFor(cost);
    }

    @OnClick(R.id.back)
    void back() {
        keyboardRateView.hide();
        finish();
    }

    @OnClick(R.id.create)
    void create() {
        // Checks run in order and the first failure shows a toast and stops: empty text, zero
        // amount, negative amount, no period, no start time, then the end-time rules, no category
        // and an empty bookId. A zero amount and empty text show the same message.
        if ("".equals(cost.getText().toString())) {
            showToast("请填写金额");
            return;
        }
        amount = (float) cost.getNumber();
        if (amount == 0) {
            showToast("请填写金额");
            return;
        }
        if (amount < 0) {
            showToast("金额不能为负数");
            return;
        }
        if (repeatType == -1) {
            showToast("请选择重复周期");
            return;
        }
        if (startTime < 0) {
            showToast("请选择开始时间");
            return;
        }
        // A chosen end time must be later than the start and not in the past.
        if (endTime > 0) {
            if (endTime <= startTime) {
                showToast("结束时间要晚于开始时间");
                return;
            }
            if (endTime < DateUtils.getCurrentMillis()) {
                showToast("结束时间不能早于当前时间");
                return;
            }
        } else {
            // With no end time chosen, it defaults to the current moment plus one calendar year.
            // The value stays in endTime even if a later check returns early.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR)+1);
            endTime = cal.getTimeInMillis();
        }
        if (category == null) {
            showToast("请选择分类");
            return;
        }
        // Only an empty bookId is rejected here. A null bookId is checked earlier, in
        // initViews.
        if ("".equals(bookId)) {
            showToast("未知错误,请稍后再试");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // cost.getNumber() is the amount in the selected currency. It is divided by the currency's
        // rate and rounded to get the value sent as cost; for example, 100 at rate 4 gives 25.
        // With no currency, the amount is sent unchanged and tagged "CNY".
        double currencyCost = cost.getNumber();
        double cny;
        String originalCode;
        if (currency != null) {
            originalCode = currency.getCode();
            cny = DecimalFormatUtil.round(currencyCost / currency.getRate());
        } else {
            cny = currencyCost;
            originalCode = "CNY";
        }
        if (mode == "create") {
            PeriodCreateRequest.Builder builder = new PeriodCreateRequest.Builder();
            builder.withPath(bookId)
                    .withCost(cny)
                    .withRepeatType(repeatType)
                    .withCategoryUuid(category.getUuid())
                    .withCategoryName(category.getName())
                    .withCategoryIcon(category.getIcon())
                    .withType(category.getType())
                    .withRemark(remark)
                    .withStartTime(startTime+"")
                    .withEndTime(endTime+"")
                    .withCurrencyCost(currencyCost)
                    .withCurrencyType(originalCode);

            // With no account, empty uuid and name strings are sent.
            if (account != null) {
                builder.withAccountUuid(account.getUuid())
                        .withAccountName(account.getName())
                        .withAccountType(account.getType());
            } else {
                builder.withAccountUuid("")
                        .withAccountName("");
            }
            if (!TextUtils.isEmpty(expense.getLocation())) {
                builder.withLocation(expense.getLocation());
                builder.withLatitude(expense.getLatitude());
                builder.withLongitude(expense.getLongitude());
            }
            // When image uuids are present, the photos are also processed locally through
            // savePhotos, alongside the request.
            if (!TextUtils.isEmpty(expense.getImages())) {
                builder.withImages(expense.getImages());
                savePhotos();
            }
            sendLightRequest(builder.build(), new PeriodAccountCallBack());

        } else {
            //编辑自动记帐
            PeriodEditRequest.Builder builder = new PeriodEditRequest.Builder();
            builder.withPath(bookId)
                    .withTaskId(periodId)
                    .withCost((float) cny)
                    .withRepeatType(repeatType)
                    .withCategoryUuid(category.getUuid())
                    .withCategoryName(category.getName())
                    .withCategoryIcon(category.getIcon())
                    .withType(category.getType())
                    .withRemark(remark)
                    .withStartTime(startTime+"")
                    .withCurrencyCost(currencyCost)
                    .withCurrencyType(originalCode)
                    .withEndTime(endTime+"");

            if (account != null) {
                builder.withAccountUuid(account.getUuid())
                        .withAccountName(account.getName())
                        .withAccountType(account.getType());
            } else {
                // The edit request also sends account type 2 when no account is set. The create
                // request sends no type in that case.
                builder.withAccountUuid("")
                        .withAccountName("")
                        .withAccountType(2);
            }
            if (!TextUtils.isEmpty(expense.getLocation())) {
                builder.withLocation(expense.getLocation());
                builder.withLatitude(expense.getLatitude());
                builder.withLongitude(expense.getLongitude());
            }
            if (!TextUtils.isEmpty(expense.getImages())) {
                builder.withImages(expense.getImages());
                savePhotos();
            }
            // Local copy of the edit, returned to the caller in handleResponse. Note that cost is
            // the entered currency amount, not the converted value. The account, images and
            // location are overwritten only when present.
            periodData.repeatType = repeatType;
            periodData.categoryUuid = category.getUuid();
            periodData.categoryName = category.getName();
            periodData.categoryIcon = AppUtil.parseIntSafe(category.getIcon());
            periodData.cost = (float) currencyCost;
            periodData.startTime = startTime;
            periodData.endTime = endTime;
            periodData.remark = remark;
            if (account != null) {
                periodData.accountUuid = account.getUuid();
                periodData.accountName = account.getName();
                periodData.accountType = account.getType();
            }
            if (!TextUtils.isEmpty(expense.getImages())) {
                periodData.images = expense.getImages();
            }
            if (!TextUtils.isEmpty(expense.getLocation())) {
                periodData.location = expense.getLocation();
                periodData.latitude = expense.getLatitude();
                periodData.longitude = expense.getLongitude();
            }
            //重新上传更新
            sendLightRequest(builder.build(), new PeriodAccountCallBack());
        }
        // Tracking events are sent right after the request is queued, without waiting for its
        // result. repeatLabel is set only by onPeriodSelected, so it is null when the period was
        // left as loaded.
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "金额", cost.getText().toString());
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "分类", category.getName());
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "重复周期", repeatLabel);
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "自动记账时间", DateUtils.formatChineseFullDate(startTime));
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "账户", accountName);
        ZhugeApiManager.zhugeTrack(this, "213_更多_自动记账_新建", "备注", remark);
    }
    /**
     * Network callback shared by the create and edit requests. Both outcomes hide the spinner.
     */
    public class PeriodAccountCallBack implements InternetClient.NetLightCallBack {
        @Override
        public void onSuccess(Object response) {
            handleResponse((CommonResponse) response);
        }

        @Override
        public void onFailed() {
            progressBar.setVisibility(View.GONE);
            showToast("网络连接中断,请稍后再试");
        }

        public void handleResponse(CommonResponse response) {
            progressBar.setVisibility(View.GONE);
            if (response.error == null) {
                // On success, UpdatePeriodEvent is posted so listeners can refresh. A screen
                // opened from a detail entry also starts PeriodAccountActivity for the same book.
                // The result intent carries periodData, which is null or unchanged in create mode.
                // The activity then finishes.
                if (mode == "create") {
                    showToast("创建成功");
                } else {
                    showToast("修改成功");
                }
                EventBus.getDefault().post(new UpdatePeriodEvent());
                if (fromDetail) {
                    Intent intent = new Intent(PeriodNewAccountActivity.this, PeriodAccountActivity.class);
                    intent.putExtra("BOOK_ID",bookId);
                    startActivity(intent);
                }
                Intent intent = new Intent();
                intent.putExtra("period", periodData);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The VIP dialog appears only when the user is logged in, has VIP info and is not
                // a VIP. In every other case the server's error message is shown.
                if (!(getLoginInfo() == null
                    || getLoginInfo().vipInfo == null
                    || VipUtil.isVip(activity))) {
                    VipService vipService = new VipService(PeriodNewAccountActivity.this);
                    vipService.showOpenVipDialog("autoCreateExpense");
                } else {
                    showToast(response.error.message);
                }
            }
        }
    }

    private void showDateDialog() {
        dateDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The window size is set after show(), so the date dialog spans the full screen width and
        // its height wraps its content.
        dateDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardRateView.hide();
    }

    private void initCategoryDialog() {
        // In create mode the dialog opens on category type 1 and the row shows a prompt. In edit
        // mode it opens on the stored category's type with that category preselected. That lookup
        // must find the category, because getType is called on it directly.
        if (mode == "create") {
            categoryView.setTextContentStr("请选择");
            categoryDialog = new AccountCategoryDialog(PeriodNewAccountActivity.this, bookId,
                    1);
        } else {
            category = categoryDao.getCategoryById(periodData.categoryUuid);
            categoryDialog = new AccountCategoryDialog(PeriodNewAccountActivity.this, bookId,
                    category.getType());
            categoryDialog.setSelectedCategory(category);
            showCategoryLabel(category);
        }
        categoryDialog.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.debug("PeriodNewAccountActivity", "onResume");
        // Categories are reloaded on every resume, so ones added on another screen appear. The
        // dialog is null when bookId was missing.
        if (categoryDialog != null) {
            categoryDialog.reloadCategories();
        }
    }

    /**
     * 初始化选择账户的dialog
     */
    private void initAccountDialog() {
        // Recreates the dialog and resets the selected account. In create mode it is cleared; in
        // edit mode it is rebuilt from the task's account fields. This is why budget() saves and
        // restores the selection around this call. When the query returns null, neither the dialog
        // nor the account is touched.
        accounts = new AccountDAOImpl(this).getLocalAccountByStatusNew();
        if (accounts != null) {
            accountDialog = new RecorderSelectAccountDialog(this);
            accountDialog.setAccounts(accounts);
            accountDialog.setListener(this);
            accountDialog.setCanceledOnTouchOutside(true);
            accountDialog.setCancelable(true);

            if (mode == "create") {
                account = null;
                budget.setTextContentStr("不选账户");
            } else {
                if (periodData.accountUuid == null || "".equals(periodData.accountName)) {
                    account = null;
                    budget.setTextContentStr("不选账户");
                } else {
                    account = new AccountEntity();
                    account.setName(periodData.accountName);
                    account.setUuid(periodData.accountUuid);
                    account.setType(periodData.accountType);
                    budget.setTextContentStr(periodData.accountName);
                }
            }
        }
    }

    private void initDateDialog() {
        // The dialog listener is this activity, and onDateSet receives the pick. Create mode
        // starts with both times at -1, shown as the prompt. Edit mode loads the task's times.
        dateDialog = new RecordDataSelectDialog(PeriodNewAccountActivity.this,
                3, null);
        dateDialog.setOnDateSetListener(this);
        if (mode == "create") {
            startTime = -1;
            endTime = -1;
        } else {
            startTime = periodData.startTime;
            endTime = periodData.endTime;
        }
        setDateText(startTime, true);
        setDateText(endTime, false);
    }

    /**
     * In edit mode the task's repeat type is loaded into the dialog and shown as a label for types
     * 1 to 6. Any other value leaves the prompt "请选择" on the row.
     */
    private void initPeriodDialog() {
        String label = "请选择";
        if (mode == "create") {
            repeatType = -1;
        } else {
            repeatType = periodData.repeatType;
        }
        periodDialog = new PeriodDialog(this, repeatType);
        periodDialog.setPeriodListener(this);
        switch (repeatType) {
            case -1:
                label = "请选择";
                break;

            case 1:
                label = "每天";
                break;
            case 2:
                label = "每周";
                break;
            case 3:
                label = "每月";
                break;
            case 4:
                label = "工作日";
                break;
            case 5:
                label = "每两周";
                break;
            case 6:
                label = "每季度";
                break;
        }
        period.setTextContentStr(label);
    }

    /**
     * Null or empty remarks show the default label "备注". Otherwise the stored remark is shown with
     * its tags made readable.
     */
    private void showRemark(String remarks) {
        if (remarks == null || remarks.isEmpty()) {
            mTextView_addRemark.setText("备注");
        } else {
            mTextView_addRemark.setText(formatRemark(remarks));
        }
    }
    /**
     * A leading "#" is removed, and every remaining "#" becomes a space. For example, "#a#b"
     * becomes "a b" and "x#y" becomes "x y". The caller ensures the string is not empty, because
     * substring(0,1) needs at least one character.
     */
    private String formatRemark(String remarks) {
        String str = "";
        if ("#".equals(remarks.substring(0,1))) {
            str = remarks.replaceFirst("#", "").replace("#", " ");
        } else {
            str = remarks.replace("#", " ");
        }
        return str;
    }

    @Override
    public void onSelectedItem(CategoryEntity category) {
        // A null pick keeps the previous category.
        if (category != null) {
            this.category = category;
            showCategoryLabel(category);
        }
    }

    @Override
    public void onChangedItem(CategoryEntity category) {
        // 什么也不操作
    }

    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        MyLog.warning("PeriodNewAccountActivity", "day:" + day);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        long time = calendar.getTimeInMillis();
        setDateText(time, isStartDate);
    }

    @Override
    public void onPeriodSelected(int periodType, String label) {
        repeatType = periodType;
        period.setTextContentStr(label);
        repeatLabel = label;
    }

    private void showCategoryLabel(CategoryEntity category) {
        // Type 1 is labelled income and every other type expense, followed by ">" and the category
        // name.
        String name = category.getType() == 1 ? "收入" : "支出";
        categoryView.setTextContentStr(name + ">" + category.getName());
    }
    /**
     * Updates the row text and the matching time field together, so the shown text and the value
     * create() checks stay in step. A time of 0 or below shows the prompt.
     */
    private void setDateText(long time, boolean isStart) {
        String dateString;
        if (time > 0) {
            dateString = DateUtils.formatDateTimeMinuteIso(time);
        } else {
            dateString = "请选择";
        }
        if (isStart) {
            startDateView.setTextContentStr(dateString);
            startTime = time;
        } else {
            endDateView.setTextContentStr(dateString);
            endTime = time;
        }
    }

    @Override
    public void onOKResult() {
        keyboardRateView.hide();
    }

    @Override
    public void onCommit(int index, AccountEntity account) {
        MyLog.warning("PeriodNewAccountActivity", index + "");
        // The SelectNoAccount row clears the selection. Any other row is resolved through index
        // into the accounts list, not through the passed entity.
        if (account instanceof SelectNoAccount) {
            this.account = null;
            budget.setTextContentStr("不选账户");
            accountName = "不选账户";
        } else {
            this.account = accounts.get(index);
            budget.setTextContentStr(this.account.getName());
            accountName = this.account.getName();
        }
        accountDialog.dismiss();
    }

    @Override
    public void confirm() {

    }

    /**
     * 跳转到汇率界面
     */
    @Override
    public void onChangeRateOKResult() {
        // Request code 3 is matched in onActivityResult, which applies the returned currency.
        Intent intent = new Intent(this, RateActivity.class);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("data_id", currency);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A null intent or a missing currency leaves the current
        // currency in place.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 3: {
                    if (data != null) {
                        currency = (Currency) data.getSerializableExtra("currency");
                        if (currency != null) {
                            keyboardRateView.setCurrency(currency);
                            keyboardRateView.refreshRate();
                        }
                    }
                    break;
                }
            }
        }
    }
    private void loadDefaultCurrency() {
        if (currency == null){
            // The stored default currency is kept per book and user, under the key bookId plus the
            // login id. A login is needed here, since getLoginInfo() is dereferenced.
            currencyCode = SharedPrefUtil.getString(QZApplication.instance, bookId + getLoginInfo().id, "");
            currency = CurrencyUtil.getCurrency(currencyCode);
        }
        if (currency != null) {
            keyboardRateView.setCurrency(currency);
            keyboardRateView.refreshRate();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no CloseTagEvent is delivered after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
