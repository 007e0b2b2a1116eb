/*
 * Provides the screen for recording a group expense: a total, who paid it and who shares it, each
 * member's signed share, category, currency, date, remark and photo, which are then sent to the
 * server as one request. One ListView shows a header view followed by BaseItem rows that
 * rebuildItems lays out as payer title, payer rows, coster title and coster rows, and
 * RecorderAdapter asks each item to build its own view. Amounts move between the total in sumEdit
 * and per-member amounts typed through the shared ShadowEditText and custom keyboard.
 * recalculateShares and resetShares spread whatever was not typed by hand according to each
 * member's payer or coster multiplier. onNewIntent is the single setup path and runs once group
 * data has loaded, while uiHandler moves keyboard changes and network results onto the main
 * looper.
 */
package com.account.book.quanzi.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.adapter.CategoryPageAdapter;
import com.account.book.quanzi.group.adapter.GroupCategoryAdapter;
import com.account.book.quanzi.group.api.ExpenseCreateRequest;
import com.account.book.quanzi.group.api.ExpenseCreateResponse;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.group.entity.MessageObject;
import com.account.book.quanzi.group.views.AddPlayerCosterDialog;
import com.account.book.quanzi.group.views.ConfirmDialog;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.AddRemarkDialog;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.PageControl;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.ShadowEditText;
import com.account.book.quanzi.views.TakePhotoView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The one instance is the listener for page changes, text edits, clicks, focus, list taps,
 * currency and date picks, group data events, payer/coster selection, category taps and
 * shadow-edit callbacks, so most state below is shared between those callbacks.
 */
public class RecorderActivity extends ClipImageMainActivity implements ViewPager.OnPageChangeListener, TextWatcher ,View.OnClickListener,View.OnFocusChangeListener,AdapterView.OnItemClickListener,CurrenciesManager.SelectCurrencyListener,GroupDataDAO.OnGroupDataChangeListener,GroupDataDAO.OnLoadingListener,PayerCosterManager.OnPayerCosterDataProvider,PayerCosterManager.OnPayerCosterSelectionListener,GroupCategoryAdapter.IGroupCategoryClickListener, RecordDataSelectDialog.OnDateSetListener , ShadowEditText.OnEditListener{
    /**
     * Read from the GROUP_ID extra in onNewIntent; it keys the stored currency and the per-group
     * preferences and is sent with the request.
     */
    private String groupId = null;
    /**
     * Non-null when the intent carries an EXPENSE extra; fillFromExpense then seeds the form from
     * it and buildExpenseRequest sends its id so that expense is updated.
     */
    private ExpenseDetailResponse.ExpenseDetail editingExpense = null;
    private ListView costList;
    private KeyboardEditText sumEdit;
    private ShadowEditText shadowEdit;
    private GroupDataDAO groupDataDao = null;
    private View savedView, cancelView;
    private MessageDialog confirmDialog = null, errorDialog = null;
    private GroupCurrenciesResponse.Currency currency;
    /**
     * Member id to member, cleared and refilled from groupData.members on every onNewIntent.
     */
    private Map<String, GroupDetailResponse.GroupMember> memberMap = new HashMap<String, GroupDetailResponse.GroupMember>();
    private GroupDetailResponse.GroupData groupData = null;
    /**
     * Payer entries hold positive amounts and coster entries negative ones; the same objects also
     * sit in items, so edits here show in the list after notifyDataSetChanged.
     */
    private List<GroupMemberInfo> payers = new ArrayList<GroupMemberInfo>();
    private List<GroupMemberInfo> costers = new ArrayList<>();
    /**
     * Backing list of the adapter, rebuilt by rebuildItems in the order payer header, payers,
     * coster header, costers.
     */
    private List<BaseItem> items = new ArrayList<BaseItem>();
    private PayerHeader payerHeader = new PayerHeader();
    private CosterHeader costerHeader = new CosterHeader();
    private RecorderAdapter adapter = new RecorderAdapter();
    private PayerCosterManager payerCosterManager = null;
    /**
     * Derived values are passed through Math.abs before being stored here; a value of zero or less
     * leaves sumEdit empty so its hint shows.
     */
    private double totalAmount;
    /**
     * amountEdited is cleared in onNewIntent and set in onFocusChange when the sum field changes
     * focus while a total exists; while it is false, typing a member amount rewrites the total in
     * onContentChange.
     */
    private boolean keyboardFocusedSum = false, amountEdited = false;
    private ExpenseManager expenseManager = null;
    /**
     * 列表头部视图
     */
    private View headerView = null;
    private CustomKeyboardView keyboardView;
    /**
     * 键盘是否正在显示
     */
    private boolean keyboardShowing;
    /**
     * Last view that gained focus; afterTextChanged respreads shares only while this is sumEdit.
     */
    private View focusedView = null;
    /*成员弹窗*/
    private PopupWindow addMemberPopup;
    private AddPlayerCosterDialog addPlayerDialog;
    private ViewPager payerCategoryViewPager;
    private PageControl payerPageControl;
    private LinearLayout categoryLayout;
    private RecordDataSelectDialog currencyDialog = null;
    private TextView currencyRateText, currencyNameText, remarksText;
    private TextView dateText = null;
    private View currencyLayout;
    private long recordTime;
    private String remark = null;
    private AddRemarkDialog remarkDialog = null;
    /**
     * Entry whose amount or multiplier the shadow edit is currently feeding; null when no row is
     * being edited.
     */
    private GroupMemberInfo editingMember = null;
    /**
     * Member whose row was expanded last; its four editing flags are cleared when another member's
     * row is tapped.
     */
    private GroupDetailResponse.GroupMember lastEditMember;
    /**
     * 1 shows the reset-to-default link in the payer header because some payer multiplier differs
     * from 1, -1 hides it; costerDefaultState does the same for the coster header.
     */
    private int payerDefaultState = -1;
    private int costerDefaultState = -1;
    /**
     * Text the keyboard was opened with for the edited member (message 6); onContentChange
     * compares new input with it to tell real typing from the initial fill.
     */
    private String lastInputText;
    private CategoryPageAdapter categoryPageAdapter;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private boolean pendingAutoRate = false;
    private ExpenseCommitListenerImpl expenseCommitListener = new ExpenseCommitListenerImpl();
    private CancelCommitListenerImpl cancelCommitListener = new CancelCommitListenerImpl();
    private LoadingDialog loadingDialog = null;
    /**
     * Request currently in flight; uiHandler ignores results of any other request in cases 1 and
     * 2, and finish and onNewIntent clear it so a late reply is dropped.
     */
    private ExpenseCreateRequest createRequest = null;
    /**
     * Index into categoryNames for analytics; also passed to the request next to
     * mSelectedCategory.
     */
    private int categoryIndex = 0;
    /**
     * Category chosen in the pager, set by showCategories and itemClick and sent with the request.
     */
    private GroupCategory.DataBean mSelectedCategory = null;
    /**
     * 0 for an ordinary expense, 3 when the right radio button is chosen; 3 swaps the header
     * titles and row labels, hides the categories and swaps payer and coster lists in the request.
     */
    private int expenseType;
    private CustomRadioGroup radioGroup;

    /**
     * costerRatesReset is cleared on every recalculateShares run and set when the coster
     * multipliers are reset to 1.
     */
    private boolean payerAmountChanged = false, costerRatesReset = false;
    /**
     * Per-group SELECT_ALL_MEMBER preference, default true, read in onNewIntent before addCoster
     * uses it; when true every group member becomes a coster.
     */
    private Boolean selectAllMember;
    /**
     * Amount the member had when startEditing began on its row.
     */
    private double editingOriginalAmount = 0;
    /**
     * Set when the total came from the sum field (updateAmount) or was spread by resetShares;
     * onContentChange then avoids replacing the total with member sums.
     */
    private boolean amountFromMembers = false;
    private boolean mMemberAmountSet = false;
    private boolean mSharesReset = false;

    private TakePhotoView takePhotoView;
    private RelativeLayout rlPageControl;
    /**
     * Category pages of at most ten entries each, built by showCategories and shared by reference
     * with categoryPageAdapter.
     */
    private List<List<GroupCategory.DataBean>> payerCategoryPages;
    /**
     * categoryNames[categoryIndex] is read when a submitted expense is reported to analytics.
     */
    private String[] categoryNames = {"吃喝","交通","娱乐","酒店","其他"};
    private int[] categoryIcons = {R.drawable.icon_expense_mark_eat, R.drawable.icon_expense_mark_traffic, R.drawable.icon_expense_mark_entertainment, R.drawable.icon_expense_mark_hotel, R.drawable.icon_expense_mark_else};
    /**
     * One reusable runnable, so a new scroll request replaces any pending one.
     */
    private ScrollToPositionAction scrollAction = new ScrollToPositionAction();

    /**
     * Cached child views of a header row, stored as that row's tag.
     */
    class ViewHolderTitle{
        TextView costTips;
        TextView memberCountText;
        View splitorView;
        TextView defaultNumText;
    }

    /**
     * One row of the member list; each item reports its adapter view type and binds a recycled
     * view or inflates a new one itself.
     */
    abstract class BaseItem {
        public abstract int getViewType();

        public abstract View getView(View convertView);
    }

    /**
     * Serves both as the confirm dialog's commit listener and as the network callback for the
     * create request; results are posted to uiHandler so dialogs and lists are touched on the main
     * looper.
     */
    class ExpenseCommitListenerImpl implements MessageDialog.OnMessageDialogListener, InternetClient.NetworkCallback {

        @Override
        public void onMessageDialogCommit() {
            // Runs the same send sequence as submitExpense but without its sum and limit checks.
            loadingDialog.show();
            createRequest = buildExpenseRequest();
            sendRequest(createRequest,this);
            EventBus.getDefault().post(new CreateExpenseEvent());
        }

        @Override
        public void onSuccess(RequestBase request, Object object) {
            handleExpenseResponse(request,(ExpenseCreateResponse)object);
        }

        /**
         * A reply without an error object goes to message 2; with one, the server's message is
         * toasted and message 3 only closes the loading dialog.
         */
        public void handleExpenseResponse(RequestBase request , ExpenseCreateResponse response){
            if(response.error==null) {
                MessageObject messageObject = new MessageObject(request, response);
                Message.obtain(uiHandler, 2, messageObject).sendToTarget();
            }else{
                showToast(response.error.message);
                Message.obtain(uiHandler, 3, null).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase request) {
            // Message 1 shows the network error dialog, but only if this request is still the
            // current one.
            MessageObject messageObject = new MessageObject(request,null);
            Message.obtain(uiHandler, 1, messageObject).sendToTarget();
        }

    }

    /**
     * Besides the exit animation, clears createRequest so a late reply is ignored and writes
     * groupData back through the DAO so balances changed after a successful save reach the rest of
     * the app.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
        createRequest = null;
        groupDataDao.updateGroupDataMainThread(groupData);
    }

    /**
     * Commit of the discard confirmation: closes the screen and records the cancel event.
     */
    class CancelCommitListenerImpl implements MessageDialog.OnMessageDialogListener {
        @Override
        public void onMessageDialogCommit() {
            finish();
            ZhugeApiManager.zhugeTrack(getApplicationContext(),"210_圈子新增账单_取消");

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only to sumEdit's own text while it holds focus and its number is non-zero, so
        // clearing the field or text set during member editing does not respread shares.
        if (s == sumEdit.getText() && (focusedView == sumEdit && !DecimalFormatUtil.isZero(sumEdit.getNumber()))) {
            updateAmount(s.toString());
        }
    }

    /**
     * Parses the typed total; unparsable text is reported and treated as 0. Only a changed value
     * respreads both sides and redraws, e.g. typing 90 with three automatic costers at rate 1
     * gives each -30.
     */
    private void updateAmount(String text){
        double d;
        try {
            d = Double.parseDouble(text);
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            d = 0;
        }

        if (totalAmount != d) {
            totalAmount = d;
            amountFromMembers = true;
            payerAmountChanged = true;
            recalculateShares(true);
            recalculateShares(false);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Signed sum, so a coster list yields a negative value; callers take Math.abs where a
     * magnitude is needed.
     */
    private double sumAmounts(List<GroupMemberInfo> list) {
        double amount = 0;
        for (GroupMemberInfo member : list) {
            amount += member.amount;
        }
        return amount;
    }

    private double sumPayerAmounts() {
        double amount = 0;
        for (GroupMemberInfo member : payers) {
            amount += member.amount;
        }
        return amount;
    }

    private double sumCosterAmounts() {
        double amount = 0;
        for (GroupMemberInfo member : costers) {
            amount += member.amount;
        }
        return amount;
    }

    /**
     * A total of 0 or less empties the field so the styled hint shows instead of a zero.
     */
    private void refreshAmountText() {
        if (totalAmount <= 0) {
            sumEdit.setText("");
        } else {
            sumEdit.setText(DecimalFormatUtil.format(totalAmount));
        }
    }

    /**
     * Respreads totalAmount over one side. Members with autoAmount set keep their amount and the
     * rest share what remains in proportion to their payer or coster multiplier, positive for
     * payers and negative for costers. Example: total 100, payer A fixed at 30, B at rate 1 and C
     * at rate 2 leaves 70 over a rate sum of 3, so B gets 23.33… and C 46.66…. If fixed amounts
     * reach or pass the total, the others get 0.
     */
    private void recalculateShares(boolean payer) {
        List<GroupMemberInfo> members = payer ? payers : costers;
        List<GroupMemberInfo> toCalMembers = new ArrayList<GroupMemberInfo>(0);
        // Accumulates the amounts of members whose amount is fixed.
        double restAmount = 0;
        // 找出未被编辑的成员
        for (GroupMemberInfo member : members) {
            if (!member.autoAmount) {
                toCalMembers.add(member);
            } else {
                restAmount += member.amount;
            }
        }
        costerRatesReset = false;
        // 还有成员没设定金额
        if (toCalMembers.size() > 0) {
            // Math.abs is needed because fixed coster amounts are negative.
            restAmount = totalAmount - Math.abs(restAmount);
            if (restAmount <= 0) {
                for (GroupMemberInfo member : toCalMembers) {
                    member.amount = 0;
                }
            } else {
                double rate = restAmount / toCalMembers.size();
                rate = DecimalFormatUtil.round(rate);

                // 按费用比例平均分
                double rateSum = 0;
                for (GroupMemberInfo member : toCalMembers) {
                    if(payer)
                        rateSum += member.member.getPayerrate();
                    else
                        rateSum += member.member.getCosterrate();
                }
                // Shares are left unrounded here; they are formatted only when shown and compared
                // with cent tolerance in amountsEqual.
                for (GroupMemberInfo member : toCalMembers) {
                    if(payer)
                        member.amount = restAmount * member.member.getPayerrate() / rateSum;
                    else
                        member.amount = -restAmount * member.member.getCosterrate() / rateSum;
                }

            }
        }
    }

    /**
     * Any tap in the list first commits pending shadow input; a tap while a member is being
     * edited, or on the header view, also ends the edit. Member rows handle their own clicks in
     * getView.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (focusedView == shadowEdit) {
            shadowEdit.commitEdit();
        }

        if (editingMember != null) {
            finishEditing();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);

        } else if (view == headerView) {
            finishEditing();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);

        } else {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

    }

    /**
     * Ends any member edit so the row shows its final amount before the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();//完成编辑
        finishEditing();
    }

    /**
     * Shows the new rate, keeps a field-by-field copy as this form's currency and stores it for
     * the group, from where onNewIntent reads it on the next new expense.
     */
    @Override
    public void onSelectCurrency(GroupCurrenciesResponse.Currency currency) {
        showCurrencyRate(currency);

        this.currency = new GroupCurrenciesResponse.Currency();
        this.currency.code = currency.code;
        this.currency.exchangeRate = currency.exchangeRate;
        this.currency.isAccountingCurrency = currency.isAccountingCurrency;
        this.currency.name = currency.name;
        this.currency.symbol = currency.symbol;
        this.currency.customExchangeRate = currency.customExchangeRate;
        CurrenciesManager.getCurrenciesManager(this).writeCurrency(this.currency, this.groupId);

    }


    /**
     * When the name matches the group's base currency the rate line is hidden. Otherwise it shows
     * the value of 100 units, preferring a non-zero custom rate: an exchangeRate of 0.05 reads as
     * 100 units equal 5 of the base currency. Needs groupData and its baseCurrency to be set.
     */
    private void showCurrencyRate(GroupCurrenciesResponse.Currency currency) {
        currencyNameText.setText(currency.name);
        if (currency.name.equals(groupData.baseCurrency.name)) {
            currencyRateText.setVisibility(View.GONE);
        } else {
            currencyRateText.setVisibility(View.VISIBLE);
            if (currency.customExchangeRate == 0) {
                currencyRateText.setText("100" + currency.name + "=" + DecimalFormatUtil.format(currency.exchangeRate * 100) + groupData.baseCurrency.name);
            } else {
                currencyRateText.setText("100" + currency.name + "=" + DecimalFormatUtil.format(currency.customExchangeRate * 100) + groupData.baseCurrency.name);
            }
        }
    }


    /**
     * 日期设置完成监听
     * @param year Value to use for the year.
     * @param month Value to use for the month.
     * @param dayOfMonth Value to use for the day of month.
     * @param hourOfDay Value to use for the hour of the day.
     * @param minute Value to use for the minute.
     */
    @Override
    public void onDateSet(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        // Calendar.set with five fields leaves seconds and milliseconds at the current time's
        // values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute);
        recordTime = calendar.getTimeInMillis();
        dateText.setText(DateUtils.formatDateTime(recordTime));
    }

    @Override
    public void onLoadGroupDataOver() {
        // Posts message 7 so the form is set up through onNewIntent on the main looper once group
        // data exists.
        uiHandler.sendEmptyMessage(7);

    }

    /**
     * Title row above the payers, view type 0; the title changes when expenseType is 3.
     */
    class PayerHeader extends TitleBaseItem {
        @Override
        public String getTitle() {
            return expenseType == 3 ?"保管人" : "付款人";
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public String getCountText() {
            // Selected payers against all group members; needs groupData to be set.
            return String.format("已选%d/%d人", payers.size(),groupData.getMemberCount());
        }
    }

    /**
     * Title row above the costers. It uses view type 1 like member rows, so both getView methods
     * check the tag type of a recycled view before reusing it.
     */
    class CosterHeader extends TitleBaseItem {
        @Override
        public String getTitle() {
            return expenseType == 3 ?"预付人" : "参与人";
        }

        @Override
        public int getViewType() {
            return 1;
        }
        @Override
        public String getCountText() {
            return String.format("已选%d/%d人", costers.size(),groupData.getMemberCount());

        }
        @Override
        public boolean isSplitorVisible() {
            return true;
        }
    }

    /**
     * Footer row, view type 2, offering ways to add members; onNewIntent appends it only when the
     * group's sole member is the logged-in user.
     */
    class AddMemberFooter extends BaseItem {


        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public View getView(View convertView) {
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.footer_group_add_member, null);
            }
            // The listener is set on every bind because the view may be recycled.
            convertView.findViewById(R.id.tv_add_member).setOnClickListener(view -> showAddPopup(view));
            return convertView;
        }


        /**
         * The popup is built once and reused; it fills the screen, and a tap on its background
         * dismisses it.
         */
        final void showAddPopup(View v){
            if (addMemberPopup == null) {
                View contentView = getLayoutInflater().inflate(R.layout.add_payer_coster_pop, null);
                contentView.setOnClickListener(v1 -> dismissAddPopup(v1));
                contentView.findViewById(R.id.add_member_by_user).setOnClickListener(v12 -> onAddByUser(v12));
                contentView.findViewById(R.id.add_member_by_other_group).setOnClickListener(v13-> onAddByOtherGroup(v13));
                addMemberPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addMemberPopup.setFocusable(true);
                // PopupWindow needs a background drawable for outside touches and the back key to
                // dismiss it on older Android versions.
                addMemberPopup.setBackgroundDrawable(new BitmapDrawable());
                addMemberPopup.setOutsideTouchable(true);
            }
            addMemberPopup.showAtLocation(costList, Gravity.BOTTOM, 0, 0);
        }

        final void dismissAddPopup(View v){
            addMemberPopup.dismiss();
        }

        /**
         * Opens member adding by user with this group id and closes the popup; onAddByOtherGroup
         * does the same for adding from another group.
         */
        final void onAddByUser(View v){
            Intent it = new Intent(RecorderActivity.this,AddMemberByUserActivity.class);
            it.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID,groupId);
            startActivityWithAnim(it,true);
            addMemberPopup.dismiss();
        }

        final void onAddByOtherGroup(View v){
            Intent it1 = new Intent(RecorderActivity.this,AddMemberByOtherGroupActivity.class);
            it1.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID,groupId);
            startActivityWithAnim(it1, true);
            addMemberPopup.dismiss();
        }
    }

    /**
     * Shared header row: title, selection count, a reset-to-default link shown while the matching
     * default state is 1, and a tappable count that opens member selection.
     */
    abstract class TitleBaseItem extends BaseItem {
        @Override
        public int getViewType() {
            return 0;
        }

        public abstract String getTitle();
        public abstract String getCountText();

        public boolean isSplitorVisible(){
            return true;
        }
        @Override
        public View getView(View convertView) {
            ViewHolderTitle viewHolder = null;
            // Reused only when the tag holds a header holder, since view type 1 is shared with
            // member rows and a recycled view may be a member row.
            if(convertView!=null && ViewHolderTitle.class.isInstance(convertView.getTag())){
                viewHolder = (ViewHolderTitle)convertView.getTag();
            }else{
                convertView = getLayoutInflater().inflate(R.layout.cost_save_title_item,null);
                viewHolder = new ViewHolderTitle();
                viewHolder.costTips = (TextView)convertView.findViewById(R.id.cost_tips);
                viewHolder.memberCountText = (TextView)convertView.findViewById(com.account.book.quanzigrowth.R.id.tv_member_count);
                viewHolder.splitorView = convertView.findViewById(R.id.view_splitor);
                viewHolder.defaultNumText = (TextView)convertView.findViewById(R.id.tv_default_num);
                convertView.setTag(viewHolder);
            }
            viewHolder.splitorView.setVisibility(isSplitorVisible() ? View.VISIBLE : View.GONE);
            viewHolder.costTips.setText(getTitle());
            viewHolder.memberCountText.setText(getCountText());
            if(getViewType() == 0){
                viewHolder.defaultNumText.setVisibility((payerDefaultState == 1) ? View.VISIBLE : View.INVISIBLE);
            }else if(getViewType() == 1){
                viewHolder.defaultNumText.setVisibility((costerDefaultState == 1) ? View.VISIBLE : View.INVISIBLE);
            }
            viewHolder.defaultNumText.setOnClickListener(v ->onResetRate(v));
            viewHolder.memberCountText.setOnClickListener(v -> onAddMember(v));
            return convertView;
        }

        /**
         * Sets every multiplier on this header's side back to 1, frees all amounts on that side to
         * be respread, recomputes, refreshes the keyboard text for a member being edited and hides
         * the link.
         */
        final void onResetRate(View v){
            if(getViewType() == 0 && payerDefaultState == 1){
                for (int i = 0; i < payers.size(); i ++){
                    payers.get(i).member.setPayerrate(1);
                    payers.get(i).autoAmount = false;
                }
                recalculateShares(true);
                if(null != editingMember){
                    keyboardView.showWithText(shadowEdit, "" + DecimalFormatUtil.format(Math.abs(editingMember.amount)));
                }
                payerDefaultState = -1;
            }
            if(getViewType() == 1 && costerDefaultState == 1){
                for (int i = 0; i < costers.size(); i ++){
                    costers.get(i).member.setCosterrate(1);
                    costers.get(i).autoAmount = false;
                    costerRatesReset = true;
                }
                recalculateShares(false);
                if(null != editingMember){
                    keyboardView.showWithText(shadowEdit, "" + DecimalFormatUtil.format(Math.abs(editingMember.amount)));
                }
                costerDefaultState = -1;
            }
            adapter.notifyDataSetChanged();
            ZhugeApiManager.zhugeTrack(getApplicationContext(),"4.2_AA制比例修改_恢复默认比率");
            SensorsApiManager.sensorsTrack("qz_4_3_proportion_resume");
        }

        /**
         * Reuses one AddPlayerCosterDialog; the last bindData argument is true for the payer
         * header and false for the coster header. Member editing ends afterwards.
         */
        final void onAddMember(View v){
            if (addPlayerDialog != null) {
                addPlayerDialog.dismiss();
            }
            if (addPlayerDialog == null) {
                addPlayerDialog = new AddPlayerCosterDialog(RecorderActivity.this,RecorderActivity.this.groupId);
            }
            addPlayerDialog.show();
            if(TitleBaseItem.this instanceof PayerHeader){
                addPlayerDialog.bindData(getTitle(),groupData,true);
            }else{
                addPlayerDialog.bindData(getTitle(),groupData,false);
            }


            if(TitleBaseItem.this instanceof PayerHeader){
                addPlayerDialog.bindData(getTitle(),groupData,true);
            }else{
                addPlayerDialog.bindData(getTitle(),groupData,false);
            }
            finishEditing();
        }
    }

    /**
     * 完成编辑
     */
    private void finishEditing() {
        if (editingMember != null) {
            editingMember.rateEditing = false;
            editingMember.amountEditing = true;
            ViewHolder castTextView = findMemberViewHolder(editingMember);
            if (null != castTextView) {
                castTextView.editText.setEditing(false);
                castTextView.editText.setCast(editingMember.amount);
            }
            shadowEdit.commitEdit();
            scrollAction.cancel();
        }
    }

    /**
     * 编辑
     */
    private void startEditing(GroupMemberInfo memberInfo, View convertView) {
        if (editingMember == memberInfo) {
            shadowEdit.resetEdit();
            Message msg = Message.obtain(uiHandler, 6);
            msg.sendToTarget();
        } else {
            //完成编辑
            if (editingMember != null) {
                finishEditing();
            }

            if (memberInfo != null) {
                editingMember = memberInfo;
            }
            shadowEdit.resetEdit();
            Message msg = Message.obtain(uiHandler, 6);
            msg.sendToTarget();
            if (convertView != null && ViewHolder.class.isInstance(convertView.getTag())) {
                ViewHolder viewHolder = (ViewHolder)convertView.getTag();
                viewHolder.editText.setEditing(true);
                // Payers show a positive sign, costers a negative one.
                viewHolder.editText.setIsPositive(editingMember.isCoster?false:true);
                viewHolder.editText.setCast(0);
            }
            editingOriginalAmount = editingMember.amount;
        }
    }

    /**
     * Looks only among the visible children, matching the user_director tag set in getView;
     * returns null for an empty list or when the view is not a member row.
     */
    private ViewHolder findMemberViewHolder(GroupMemberInfo memberInfo) {
        View convertView = null;
        int count = costList.getChildCount();
        for (int i = 0; i < count; i++) {
            convertView = costList.getChildAt(i);
            Object object = convertView.getTag(R.id.user_director);
            if (object == memberInfo) {
                break;
            }
        }
        ViewHolder targetViewHolder = null;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            targetViewHolder = (ViewHolder) convertView.getTag();
        }
        return targetViewHolder;
    }

    /**
     * A payer or coster entry. amount is signed, positive for payers and negative for costers;
     * autoAmount marks an amount typed by hand, which recalculateShares leaves alone; disabled
     * hides the multiplier controls once that happens. Multipliers and row-expanded flags live on
     * the GroupMember, which can back both a payer entry and a coster entry.
     */
    public class GroupMemberInfo extends BaseItem {
        /**
         * Local copy of this side's multiplier, refreshed in getView and stepped by the plus and
         * minus buttons.
         */
        private double rate = 1;
        public GroupDetailResponse.GroupMember member;
        public boolean isCoster;
        public double amount;
        public boolean autoAmount;
        public boolean rateEditing = false;
        public boolean amountEditing = false;
        public boolean disabled = false;
        public String amountText;
        /**
         * Used by fillFromExpense, which sets member and the other fields itself.
         */
        public GroupMemberInfo(){
            super();
        }
        /**
         * Clears the member's editing flags so a new entry starts collapsed.
         */
        public GroupMemberInfo(GroupDetailResponse.GroupMember member, boolean isCoster) {
            super();
            this.member = member;
            this.member.costediting = false;
            this.member.payediting = false;
            this.member.payrateediting = false;
            this.member.costrateediting = false;
            this.isCoster = isCoster;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        /**
         * Binds avatar, amount, sign labels, name, multiplier and expanded state, then tags the
         * view with this item so refreshMemberView, findMemberView and findMemberViewHolder can
         * find the row later.
         */
        @Override
        public View getView(View convertView) {
            ViewHolder viewHolder = null;
            if(convertView!=null && convertView.getTag() instanceof ViewHolder){
                viewHolder = (ViewHolder)convertView.getTag();
            }else{
                convertView = getLayoutInflater().inflate(R.layout.cost_page_list_item,null);
                viewHolder = new ViewHolder();
                ButterKnife.bind(viewHolder,convertView);
                convertView.setTag(viewHolder);
            }

            //显示头像
            if (member != null) {
                ImageTools.displayLocalImage(member.avatar, viewHolder.userIcon);
            }

            // A member without a userid gets no head tag.
            if(member.userid == null){
                viewHolder.headTag.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.headTag.setVisibility(View.VISIBLE);
                AppUtil.loadAvatar(viewHolder.headTag,"middle",member.userid);
            }

            //显示输入框内容
            if (editingMember == this) {
                viewHolder.editText.setEditing(true);
            } else {
                viewHolder.editText.setEditing(false);
            }

            // While this row is being edited outside rate input, the live shadow text replaces the
            // formatted amount, so partial input such as "12." shows as typed.
            if ((!autoAmount && editingMember == this)) {
                viewHolder.editText.setCast(amount);
            } else {
                viewHolder.editText.setCast(amount);
                if(editingMember == this){
                    if(isCoster){
                        if(!member.costrateediting){
                            viewHolder.editText.setmCastStr(shadowEdit.getText().toString());
                        }
                    }else{
                        if(!member.payrateediting){
                            viewHolder.editText.setmCastStr(shadowEdit.getText().toString());
                        }
                    }
                }
            }
            viewHolder.editText.setIsPositive(!isCoster);
            // In mode 3 the sign labels change to the prepaid wording; otherwise they read as
            // consume and pay.
            if((expenseType) == 3){
                viewHolder.editText.setNegativeStr("预付");
                viewHolder.editText.setPositive("收取");
            }else{
                viewHolder.editText.setNegativeStr("消费");
                viewHolder.editText.setPositive("支付");
            }

            //显示第一行
            if(member!=null){
                // Names longer than four characters show their first four characters and an
                // ellipsis.
                if (member.name.length() > 4) {
                    viewHolder.name.setText(member.name.substring(0, 4) + "...");
                } else {
                    viewHolder.name.setText(member.name);
                }
            }

            viewHolder.num_x.setVisibility(View.VISIBLE);


            // The multiplier is drawn in the highlight color when it differs from 1.
            if(isCoster){
                if(member.getCosterrate() != 1){
                    viewHolder.num_x.setTextColor(Color.parseColor("#FCAD3B"));
                }else{
                    viewHolder.num_x.setTextColor(Color.parseColor("#777777"));
                }
            }else{
                if(member.getPayerrate() != 1){
                    viewHolder.num_x.setTextColor(Color.parseColor("#FCAD3B"));
                }else{
                    viewHolder.num_x.setTextColor(Color.parseColor("#777777"));
                }
            }

            if(isCoster){
                if(member.costediting){
                    viewHolder.adjust_layout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.adjust_layout.setVisibility(View.GONE);
                }
                // Tapping a row collapses the previously expanded row, expands this one for its
                // role and starts amount editing.
                viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(lastEditMember != null && lastEditMember != member){
                            lastEditMember.payediting = false;
                            lastEditMember.costediting = false;
                            lastEditMember.payrateediting = false;
                            lastEditMember.costrateediting = false;
                        }
                        member.costediting = true;
                        member.payediting = false;
                        adapter.notifyDataSetChanged();
                        onItemEdit(v);
                        lastEditMember = member;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }else{
                if(member.payediting){
                    viewHolder.adjust_layout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.adjust_layout.setVisibility(View.GONE);
                }
                viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(lastEditMember != null && lastEditMember != member){
                            lastEditMember.payediting = false;
                            lastEditMember.costediting = false;
                            lastEditMember.payrateediting = false;
                            lastEditMember.costrateediting = false;
                        }
                        member.payediting = true;
                        member.costediting = false;
                        adapter.notifyDataSetChanged();
                        onItemEdit(v);
                        lastEditMember = member;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }

            //调整成员比
            if(isCoster){
                rate = member.getCosterrate();
            }else{
                rate = member.getPayerrate();
            }

            String costRate = DecimalFormatUtil.format(rate);
            //倍数
            viewHolder.num_x.setText("x" + costRate);
            viewHolder.num_x.setText("x" + costRate);
            // During rate input the rate box shows the typed text, cut to one decimal, while it
            // parses below 100; otherwise it shows the stored rate.
            if(isCoster){
                if(member.costrateediting){
                    viewHolder.num_text.setEditing(true);
                    viewHolder.editText.setEditing(false);
                    String number = trimAmount(shadowEdit.getText().toString());
                    if (AppUtil.parseAmount(number) < 100) {
                        viewHolder.num_text.setText(number);
                    }else{
                        viewHolder.num_text.setText("" + costRate);
                    }
                }else{
                    viewHolder.num_text.setText("" + costRate);
                    viewHolder.num_text.setEditing(false);
                }
            }else{
                if(member.payrateediting){
                    viewHolder.num_text.setEditing(true);
                    viewHolder.editText.setEditing(false);
                    String number = trimAmount(shadowEdit.getText().toString());
                    if (AppUtil.parseAmount(number) < 100) {
                        viewHolder.num_text.setText(number);
                    }else{
                        viewHolder.num_text.setText("" + costRate);
                    }
                }else{
                    viewHolder.num_text.setText("" + costRate);
                    viewHolder.num_text.setEditing(false);
                }
            }

            //金额被手动修改后停用倍数调整
            if(disabled){
                viewHolder.num_text.setEnabled(false);
                viewHolder.add.setVisibility(View.GONE);
                viewHolder.reduce.setVisibility(View.GONE);
            }else{
                viewHolder.num_text.setEnabled(true);
                viewHolder.add.setVisibility(View.VISIBLE);
                viewHolder.reduce.setVisibility(View.VISIBLE);
            }
            //倍数输入框中点击
            viewHolder.num_text.setOnClickListener(v -> onRateInputClick(costRate,  v));
            viewHolder.add.setOnClickListener(v -> onRateAdd( v));
            viewHolder.reduce.setOnClickListener(v -> onRateReduce(v));
            // Long press offers removal of this member through a one-off popup; returning false
            // leaves the long press unconsumed.
            viewHolder.rlRoot.setOnLongClickListener(v -> {
                View contentView = getLayoutInflater().inflate(R.layout.group_delete_member_view_pop, null);
                PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.setOnClickListener(v1 -> dismissPopup(mPopWindow, v1));
                contentView.findViewById(R.id.delete_member).setOnClickListener(v12 -> onDeleteMember(mPopWindow, v12));
                mPopWindow.setFocusable(true);
                mPopWindow.setOutsideTouchable(true);
                mPopWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopWindow.showAtLocation(costList, Gravity.BOTTOM, 0, 0);
                return false;
            });

            // Tag read by the row lookups; it must be set on every bind because rows are recycled
            // between members.
            convertView.setTag(R.id.user_director, this);
            return convertView;
        }
        /**
         * Switches the row into rate input for its role and opens the keyboard with the current
         * rate, so onContentChange treats typing as a multiplier.
         */
        final void onRateInputClick(String costRate, View v){
            rateEditing = true;
            //输入框中点击
            if (isCoster) {
                member.costrateediting = true;
                member.payrateediting = false;
            } else {
                member.payrateediting = true;
                member.costrateediting = false;
            }
            keyboardView.showWithText(shadowEdit, costRate);


            adapter.notifyDataSetChanged();

            scrollAction.scrollTo(items.indexOf(GroupMemberInfo.this));
            ZhugeApiManager.zhugeTrack(getApplicationContext(),"4.2_AA制比例修改_手动输入比例数值");
            SensorsApiManager.sensorsTrack("qz_4_3_proportion_input");
        }

        /**
         * Steps the multiplier up, stopping at 100 (99 becomes 100, 100 stays), shows the reset
         * link, frees this member's amount and respreads its side. Example: two automatic costers
         * at rate 1 over 60 become rates 2 and 1, giving -40 and -20.
         */
        final void onRateAdd(View v){
            rateEditing = true;
            //+
            {
                if (rate < 100) {
                    rate++;
                }
                if (isCoster) {
                    costerDefaultState = 1;
                    member.setCosterrate(rate);
                } else {
                    payerDefaultState = 1;
                    member.setPayerrate(rate);
                }
                autoAmount = false;
                recalculateShares(isCoster ? false : true);
                adapter.notifyDataSetChanged();

                // Outside rate input the keyboard text follows the member's new amount.
                if(!member.payrateediting && !member.costrateediting){
                    keyboardView.showWithText(shadowEdit, "" + DecimalFormatUtil.format(Math.abs(amount)));
                }
                scrollAction.scrollTo(items.indexOf(GroupMemberInfo.this));
                ZhugeApiManager.zhugeTrack(getApplicationContext(),"4.2_AA制比例修改_加减比例数值");
                SensorsApiManager.sensorsTrack("qz_4_3_proportion_addandsubtract");
            }
        }

        /**
         * Steps the multiplier down to no less than 1, then respreads the side like onRateAdd.
         */
        final void onRateReduce(View v){
            rateEditing = true;
            //-
            {
                if (rate > 1) {
                    rate--;
                }
                if (isCoster) {
                    member.setCosterrate(rate);
                } else {
                    member.setPayerrate(rate);
                }
                autoAmount = false;
                recalculateShares(isCoster ? false : true);
                adapter.notifyDataSetChanged();

                if(!member.payrateediting && !member.costrateediting){
                    keyboardView.showWithText(shadowEdit, "" + DecimalFormatUtil.format(Math.abs(amount)));
                }
                scrollAction.scrollTo(items.indexOf(GroupMemberInfo.this));
                ZhugeApiManager.zhugeTrack(getApplicationContext(),"4.2_AA制比例修改_加减比例数值");
                SensorsApiManager.sensorsTrack("qz_4_3_proportion_addandsubtract");

            }
        }

        static final void dismissPopup(PopupWindow mPopWindow, View v1){
            mPopWindow.dismiss();
        }
        
        /**
         * A side must keep at least one member, so the last one is refused with a dialog;
         * otherwise this entry is removed, its side respread over the remaining members and the
         * rows rebuilt.
         */
        final void onDeleteMember(PopupWindow mPopWindow, View view){
            if (isCoster) {
                if(costers.size()==1){
                    MessageDialog messageDialog = new MessageDialog(RecorderActivity.this);
                    messageDialog.setTitle("请至少选择一个成员");
                    messageDialog.show();
                }else{
                    costers.remove(GroupMemberInfo.this);
                    recalculateShares(false);
                    rebuildItems();
                    adapter.notifyDataSetChanged();
                }
            } else {
                if(payers.size()==1){
                    MessageDialog messageDialog = new MessageDialog(RecorderActivity.this);
                    messageDialog.setTitle("请至少选择一个成员");
                    messageDialog.show();
                }else{
                    payers.remove(GroupMemberInfo.this);
                    recalculateShares(true);
                    rebuildItems();
                    adapter.notifyDataSetChanged();
                }
            }
            mPopWindow.dismiss();
        }

        /**
         * Starts amount editing on this row, ending any rate input, and scrolls it into view after
         * ScrollToPositionAction's delay.
         */
        public void onItemEdit(View v){
            rateEditing = false;
            member.payrateediting = false;
            member.costrateediting = false;
            startEditing(GroupMemberInfo.this, findMemberView(GroupMemberInfo.this));
            scrollAction.scrollTo(items.indexOf(GroupMemberInfo.this));
        }
    }

    /**
     * Member row views, bound by ButterKnife from cost_page_list_item.
     */
    public class ViewHolder {
        @BindView(com.account.book.quanzigrowth.R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.header) ImageView userIcon;
        @BindView(com.account.book.quanzigrowth.R.id.iv_head_tag) ImageView headTag;
        @BindView(R.id.name_text) TextView name;
        @BindView(R.id.num_x) TextView num_x;
        @BindView(R.id.cast) CastTextView editText;
        @BindView(R.id.num_adjust_layout) View adjust_layout;
        @BindView(R.id.num_text) CastTextView num_text;
        @BindView(R.id.add)View add;
        @BindView(R.id.reduce)View reduce;
    }

    /**
     * Compares to the cent with 5 cents of slack after truncating both values to whole cents.
     * Example: 100.00 and 99.96 give 10000 and 9996, a gap of 4, so they match; 99.94 gives 9994,
     * a gap of 6, and fails. Values whose cents exceed the int range saturate at
     * Integer.MAX_VALUE.
     */
    private boolean amountsEqual(double amount1, double amount2) {
        int precision1 = (int) (amount1 * 100);
        int precision2 = (int) (amount2 * 100);
        return Math.abs(precision1 - precision2) <= 5;
    }

    /**
     * Every click first hides the custom keyboard and ends member editing, then acts on whichever
     * view was clicked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        keyboardView.hide();
        if (editingMember != null) {
            finishEditing();
        }
        if (v == savedView) {
            // A total of 0 or less cannot be saved.
            if (totalAmount <= 0) {
                errorDialog.setDialogTitle("提示");
                errorDialog.setMessageText(getString(R.string.input_totalpay_error));
                errorDialog.setCommitText("知道了");
                errorDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Per-group preference: when set, the ConfirmDialog lists both sides before
            // submitting.
            if (prefs.getBoolean("CONFIRM_EXPENSE" + groupId, false)) {
                ConfirmDialog confirmDialog = new ConfirmDialog(groupData, this);
                confirmDialog.setMessageDialogListener(new ConfirmDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        submitExpense();
                    }
                });
                confirmDialog.setMemberLists(payers, costers);
                confirmDialog.show();
            } else {
                submitExpense();
            }

        }

        if (v == cancelView) {
            // An empty form closes at once; otherwise the discard has to be confirmed.
            if (totalAmount == 0) {
                finish();
            } else {
                confirmDialog.setMessageText("您的账单还没编辑完,真的要退出么?");
                confirmDialog.setCommitListener(cancelCommitListener);
                confirmDialog.show();
            }
        }

        if (v == currencyLayout) {
            Intent intent = new Intent(this, AddCurrenciesActivity.class);
            intent.putExtra("GET_CURRENCY_NAME", currency.name);
            intent.putExtra("GROUP_ID", groupId);
            startActivityWithAnim(intent, true);
        }
        // The window is widened to the full screen width after show, when the dialog's window
        // exists.
        if (v == dateText) {
            currencyDialog.show();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            currencyDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (v == remarksText) {
            // Opens the remark editor with the current remark at full screen width, unless it is
            // already showing.
            if (!remarkDialog.isShowing()) {
                remarkDialog.show();
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                remarkDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                remarkDialog.setRemark(remark);
            }
        }
  SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Checks that payer and coster sums each match the total within amountsEqual's slack and that
     * the total is at most 100,000,000, showing confirmDialog as a notice otherwise; then sends
     * the request with expenseCommitListener. Example: total 90 with costers at -45 and -44.90
     * sums to 89.90, 10 cents off, so the coster message shows.
     */
    private void submitExpense(){
        // Removes any discard listener so the notice only closes when confirmed.
        confirmDialog.setCommitListener((MessageDialog.OnMessageDialogListener) null);
        double sumPayers = sumPayerAmounts();
        sumPayers = Math.abs(sumPayers);
        double sumCosters = sumCosterAmounts();
        sumCosters = Math.abs(sumCosters);
        confirmDialog.setDialogTitle("提示");
        if (!amountsEqual(totalAmount, sumPayers)) {
            confirmDialog.setMessageText("付款人付款金额不等于总花费");
            confirmDialog.show();
        } else if (!amountsEqual(totalAmount, sumCosters)) {
            confirmDialog.setMessageText("参与人消费金额不等于总花费");
            confirmDialog.show();
        }else if(totalAmount > 100000000){
            confirmDialog.setMessageText("总金额不能大于一亿");
            confirmDialog.show();
        }else{
            loadingDialog.show();
            createRequest = buildExpenseRequest();
            sendRequest(createRequest,expenseCommitListener);
            // The saved-expense count is raised as soon as the request is sent, before the server
            // replies.
            GradeController.getInstance(RecorderActivity.this).incrementAndSave();

            EventBus.getDefault().post(new CreateExpenseEvent());
            // Analytics labels: expense type, whether a photo is attached and whether a remark was
            // written.
            String type="普通";
            if (expenseType==3)type="预付";
            String imgNumber="有";
            String remarkType = "有";
            if(TextUtils.isEmpty(imageId))imgNumber=" 没有";
            if(TextUtils.isEmpty(remark))remarkType="没用";
            ZhugeApiManager.zhugeTrack1(RecorderActivity.this,"210_圈子新增账单_成功",new String[]{"账目类型","类别","金额","时间","图片","备注"},
                    new String[]{type,categoryNames[categoryIndex],totalAmount+"",DateUtils.formatDate(recordTime),imgNumber,remarkType});

        }
    }

    /**
     * Drops sign characters and keeps at most one digit after the decimal point, cutting rather
     * than rounding: "-3.75" becomes "3.7" and "12." stays "12.".
     */
    private String trimAmount(String amount) {
        if (amount.contains("+")) {
            amount = amount.replace("+", "");
        }
        if (amount.contains("-")) {
            amount = amount.replace("-", "");
        }

        if (amount.contains(".")) {
            if (amount.length() > 1) {
                if ((amount.length() - 1 - amount.indexOf(".")) > 1) {
                    amount = amount.substring(0, amount.indexOf(".") + 2);
                }
            }
        }
        return amount;
    }

    /**
     * Same visible-row scan as findMemberViewHolder, returning the row view instead of its holder.
     */
    private View findMemberView(GroupMemberInfo memberInfo) {
        View convertView = null;
        int count = costList.getChildCount();
        for (int i = 0; i < count; i++) {
            convertView = costList.getChildAt(i);
            Object object = convertView.getTag(R.id.user_director);
            if (object == memberInfo) {
                break;
            }
        }
        return convertView;
    }


    /**
     * Delegates row views and view types to items; type 0 is the payer header, 1 the coster header
     * and member rows, 2 the footer.
     */
    class RecorderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position).getView(convertView);
        }

        @Override
        public int getViewTypeCount() {
            // Must stay above the largest value returned by getViewType, which is 2.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

    }

    /**
     * Builds views, dialogs and listeners only; the form contents come from onNewIntent, run
     * directly when group data is already loaded or after message 7.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        setContentView(R.layout.activity_recorder);
        expenseManager = (ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME);
        costList = (ListView) findViewById(R.id.cost_list);
        cancelView = findViewById(R.id.cancel);
        savedView = findViewById(R.id.saved);
        cancelView.setOnClickListener(this);
        savedView.setOnClickListener(this);

        // Runs first because keyboardView is assigned there and later steps bind sumEdit to it.
        setupKeyboard();

        confirmDialog = new MessageDialog(this);
        confirmDialog.setDialogTitle("请确认账单");
        headerView = getLayoutInflater().inflate(R.layout.recorder_header, costList, false);
        sumEdit = (KeyboardEditText) headerView.findViewById(R.id.sum);
        // Hint for the total: three characters at 40 px, in the hint color and normal style.
        SpannableString ss = new SpannableString("请填写");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(40);
        ss.setSpan(ass, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.edit_hint_color));
        ss.setSpan(fcs, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(styleSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(ss);
        sumEdit.setHint(spannedString);
        sumEdit.setEnabled(true);
        remarksText = (TextView) headerView.findViewById(R.id.remarks);
        payerCategoryViewPager = (ViewPager) headerView.findViewById(com.account.book.quanzigrowth.R.id.view_pager);
        payerPageControl = (PageControl) headerView.findViewById(com.account.book.quanzigrowth.R.id.page_control);
        categoryLayout=(LinearLayout)headerView.findViewById(R.id.ll_category);
        currencyRateText = (TextView) headerView.findViewById(R.id.currency);
        currencyNameText = (TextView) headerView.findViewById(R.id.cost_text);
        rlPageControl = (RelativeLayout) headerView.findViewById(R.id.rl_page_control);
        //类别
        payerCategoryPages = new ArrayList<>();
        categoryPageAdapter = new CategoryPageAdapter(payerCategoryPages, RecorderActivity.this,  RecorderActivity.this);
        payerCategoryViewPager.setAdapter(categoryPageAdapter);
        payerCategoryViewPager.addOnPageChangeListener(this);

        currencyLayout = headerView.findViewById(R.id.currency_layout);
        currencyLayout.setOnClickListener(this);
        dateText = (TextView) headerView.findViewById(R.id.date);
        recordTime = System.currentTimeMillis();
        dateText.setText(DateUtils.formatDateTime(recordTime));
        dateText.setOnClickListener(this);
        takePhotoView = (TakePhotoView) headerView.findViewById(com.account.book.quanzigrowth.R.id.take_photo);
        // Date picker dialog, reporting back through onDateSet.
        currencyDialog = new RecordDataSelectDialog(this, 3, null);
        currencyDialog.setOnDateSetListener(this);
        remarksText.setOnClickListener(this);
        shadowEdit = (ShadowEditText) findViewById(R.id.shadow_edit);
        shadowEdit.setOnEditListener(this);
        // The header view is added before setAdapter, which ListView requires on older platforms.
        costList.addHeaderView(headerView);
        costList.setAdapter(adapter);
        // The keypad resizes the list, which then keeps the focused header's foot in view: the sum
        // at its head is brought back.
        costList.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (b - t != oldB - oldT && sumEdit.hasFocus()) {
                costList.post(() -> costList.setSelection(0));
            }
        });

        costList.setOnItemClickListener(this);
        shadowEdit.setOnFocusChangeListener(this);
        radioGroup=(CustomRadioGroup)findViewById(R.id.radio_group1);
        // Left button selects an ordinary expense with categories; right button selects mode 3 and
        // hides categories; both redraw the rows so titles and labels follow.
        radioGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                expenseType=0;
                categoryLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void checkoutMiddleButton() {
            }

            @Override
            public void checkoutMiddleButton2() {
            }

            @Override
            public void checkedRightButton() {
                expenseType=3;
                categoryLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        // The form starts in mode 0.
        radioGroup.checkLeftButton();
        // Both managers are looked up by their service names and report back through this
        // activity.
        payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
        payerCosterManager.setOnPayerCosterDataProvider(this);
        payerCosterManager.setOnPayerCosterSelectionListener(this);
        sumEdit.setOnFocusChangeListener(this);

        loadingDialog = new LoadingDialog(this);
        errorDialog = new MessageDialog(this);
        errorDialog.setCommitText("知道了");
        CurrenciesManager.getCurrenciesManager(this).setListener(this);
        setupRemarkDialog();

        sumEdit.addTextChangedListener(this);
        keyboardView.bindEditText(sumEdit, "");
        focusedView = sumEdit;

        // A tap on the sum field posts message 5 to open the custom keyboard for it.
        sumEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Message.obtain(uiHandler, 5).sendToTarget();
SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // Set after the earlier setOnFocusChangeListener(this), so this is the listener a focus
        // change on the sum field reaches.
        sumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skipped while the keyboard is already up for the sum field; message 5 sets
                // keyboardShowing and messages 4 and 6 clear it.
                if (!keyboardShowing) {
                    focusedView = sumEdit;
                    shadowEdit.clearFocus();
                    Message.obtain(uiHandler, 5).sendToTarget();
                }

            }
        });
        groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        groupDataDao.registorOnGroupDataChangeListener(this);
        // When group data is still loading, setup waits for onLoadGroupDataOver; otherwise the
        // form is set up now from the launching intent.
        if (!groupDataDao.isLoadingOver()) {
            groupDataDao.setOnLoadingListener(this);
            groupDataDao.startLoading();
        }else{
            onNewIntent(getIntent());
        }
    }

    /**
     * 类别显示，每页10个，最后追加“自定义”项
     *
     * @param dataBeans
     */
    private void showCategories(List<GroupCategory.DataBean> dataBeans) {
        if (dataBeans.size() > 0) {
            payerCategoryPages.clear();
            List<GroupCategory.DataBean> payerCategoryList = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                dataBeans.get(i).setSelect(0);
                if (editingExpense != null) {
                    String categoryUuid = editingExpense.getCategoryUuid();
                    if (!TextUtils.isEmpty(categoryUuid)) {
                        if (categoryUuid.equals(dataBeans.get(i).getCategoryUuid())) {
                            dataBeans.get(i).setSelect(1);
                            mSelectedCategory = dataBeans.get(i);
                        }
                    } else {
                        if (editingExpense.getCategoryString().equals(dataBeans.get(i).getCategoryName())) {
                            dataBeans.get(i).setSelect(1);
                            mSelectedCategory = dataBeans.get(i);
                        }
                    }
                } else {
                    if (i == 0) {
                        dataBeans.get(i).setSelect(1);
                        mSelectedCategory = dataBeans.get(i);
                    }
                }

                payerCategoryList.add(dataBeans.get(i));
                // True at i = 9, 19, 29 and so on, closing each full page of ten.
                if (i >= 9 && (i + 1) % 10 == 0) {
                    payerCategoryPages.add(payerCategoryList);
                    payerCategoryList = new ArrayList<>();
                }
            }
            GroupCategory.DataBean addDatabean = new GroupCategory.DataBean();
            addDatabean.setCategoryIcon(R.drawable.category_edit);
            addDatabean.setCategoryUuid(Constants.noneId);
            addDatabean.setCategoryName("自定义");
            // When the count is a multiple of ten the loop has just closed a page, so the custom
            // entry goes on a fresh page.
            if (dataBeans.size() > 9 && dataBeans.size() % 10 == 0) {
                payerCategoryList = new ArrayList<>();
            }
            payerCategoryList.add(addDatabean);
            payerCategoryPages.add(payerCategoryList);

            // Page dots appear only when there is more than one page.
            if (payerCategoryPages.size() > 1) {
                rlPageControl.setVisibility(View.VISIBLE);
                payerPageControl.setCurrentPage(0);
                payerPageControl.setNumberOfPages(payerCategoryPages.size());
            } else {
                rlPageControl.setVisibility(View.GONE);
            }

            categoryPageAdapter.notifyDataSetChanged();


        }
    }
    /**
     * The custom entry opens the category manager for this group; any other entry becomes the
     * selected category.
     */
    @Override
    public void itemClick(GroupCategory.DataBean categroy) {
        if (Constants.noneId.equals(categroy.getCategoryUuid())) {
            Intent it = new Intent(RecorderActivity.this, GroupCategoryManagerActivity.class);
            it.putExtra("BOOK_ID", groupId);
            startActivityWithAnim(it, true);

        } else {
            mSelectedCategory = categroy;
        }

    }

    /**
     * Sets the pager height in pixels; does nothing before the pager or its layout params exist.
     */
    public void setCategoryPagerHeight(int i) {
        if (payerCategoryViewPager == null || payerCategoryViewPager.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = payerCategoryViewPager.getLayoutParams();
        layoutParams.height = i;
        payerCategoryViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        payerPageControl.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onDeleteGroupData(GroupDetailResponse.GroupData group) {

    }

    /**
     * Passes false, so a group update only redraws cached categories without a network fetch.
     */
    @Override
    public void onUpdateGroupData(GroupDetailResponse.GroupData group) {
        loadCategoriesOrDefault(false);
    }

    @Override
    public void onInsertGroupData(GroupDetailResponse.GroupData group) {

    }

    @Override
    public void onCurrentGroupDataChange() {

    }

    /**
     * On the keyboard's OK key the keyboard hides and every expanded payer and coster row
     * collapses.
     */
    private void setupKeyboard() {
        keyboardView = (CustomKeyboardView) findViewById(com.account.book.quanzigrowth.R.id.keyboardView);
        keyboardView.setKeyboardListener(new CustomKeyboard.KeyboardListener() {
            @Override
            public void onOKResult() {
                keyboardView.hide();
                if(payers.size()>0){
                    for(GroupMemberInfo item : payers){
                        if(item.member != null){
                            item.member.costediting = false;
                            item.member.payediting = false;
                        }
                    }
                }

                if(costers.size()>0){
                    for(GroupMemberInfo item : costers){
                        if(item.member != null){
                            item.member.costediting = false;
                            item.member.payediting = false;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The committed remark is stored on dismiss the label is refreshed and the soft input hidden;
     * on show the remark box takes focus from the sum field and message 4 toggles the system input
     * method.
     */
    private void setupRemarkDialog() {
        remarkDialog = new AddRemarkDialog(this);
        remarkDialog.setListener(new AddRemarkDialog.AddRemarkDialogListener() {

            @Override
            public void onCommit(String remark) {
                RecorderActivity.this.remark = remark;
            }

            @Override
            public void onDismiss() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                showRemark(remark);
            }

            @Override
            public void onShow(EditText remarkEdit) {
                remarkEdit.requestFocus();
                sumEdit.clearFocus();
                Message.obtain(uiHandler, 4, null).sendToTarget();
            }
        });

    }

    /**
     * Delayed scroll on the main looper: scrollTo drops any pending run and fires after 300 ms,
     * after the list has been redrawn; run starts a smooth scroll and then sets the selection
     * directly.
     */
    class ScrollToPositionAction implements Runnable {
        int position = 0;
        Handler handler = new Handler(Looper.getMainLooper());

        public void cancel() {
            handler.removeCallbacks(this);
        }

        public void scrollTo(int position) {
            cancel();
            this.position = position;
            handler.postDelayed(this, 300);
        }

        @Override
        public void run() {
            costList.smoothScrollToPosition(position);
            costList.setSelection(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the group member whose userid equals the logged-in id, or null when none does; a
     * failure on one member is reported and the search goes on.
     */
    public GroupDetailResponse.GroupMember getCurrentMember() {
        LoginInfoDAO.LoginInfo info = getLoginInfo();
        for (GroupDetailResponse.GroupMember member : groupData.members) {
            String userId = info.id;
            try {
                if (userId.equals(member.userid)) {
                    return member;
                }
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
            }
        }
        return null;
    }

    /**
     * Adds the member as a payer, then shows the payer reset link if any payer multiplier differs
     * from 1.
     */
    private void addPayer(GroupDetailResponse.GroupMember member) {
        payers.add(new GroupMemberInfo(member, false));
        int count = 0;
        for (int index = 0; index < payers.size(); index ++){
            if(payers.get(index).member.getPayerrate() != 1){
                payerDefaultState = 1;
            }
            if(payers.get(index).member.getPayerrate() != 1){
                count++;
            }
        }
        if(count > 0){
            payerDefaultState = 1;
        }else{
            payerDefaultState = -1;
        }
    }

    /**
     * The member argument is not used: with selectAllMember every group member is added as a
     * coster. The coster reset link is then shown if any coster multiplier differs from 1.
     */
    private void addCoster(GroupDetailResponse.GroupMember member) {
        int count = 0;
        costerDefaultState = - 1;
        // A group made up only of the logged-in user gets no costers.
        if (groupData.members.length == 1) {
            if (groupData.members[0].userid.equals(getLoginInfo().id)) {
                return;
            }
        }
        if(selectAllMember){
            for (GroupDetailResponse.GroupMember item : groupData.members) {
                costers.add(new GroupMemberInfo(item, true));
            }
        }
        for (int index = 0; index < costers.size(); index ++){
            if(costers.get(index).member.getCosterrate() != 1){
                costerDefaultState = 1;
            }
            if(costers.get(index).member.getCosterrate() != 1){
                count++;
            }
        }
        if(count > 0){
            costerDefaultState = 1;
        }else{
            costerDefaultState = -1;
        }
    }

    /**
     * Rebuilds the whole form for the GROUP_ID extra: resets totals and lists, picks a currency
     * (the stored one for the group, else the current group's base currency, else a CNY default)
     * and loads the group. A new expense makes the logged-in user the payer and adds costers by
     * addCoster's rule; an EXPENSE extra fills the form from that expense instead. Expects
     * findGroupDataByGroupId to return the group, whose members are read directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        amountEdited = false;
        createRequest = null;
        scrollAction.cancel();
        this.groupId = intent.getStringExtra("GROUP_ID");
        selectAllMember = prefs.getBoolean("SELECT_ALL_MEMBER"+this.groupId,true);
        currency = CurrenciesManager.getCurrenciesManager(this).getCurrency(groupId);
        if(currency==null){
            groupData = groupDataDao.getCurrentData();
            if(groupData!=null)
                currency = groupData.baseCurrency;
        }
        if(currency==null){
            currency = new GroupCurrenciesResponse.Currency();
            currency.name = "人民币";
            currency.code = "CNY";
        }
        groupData = groupDataDao.findGroupDataByGroupId(groupId);
        showCurrencyRate(currency);
        editingExpense = (ExpenseDetailResponse.ExpenseDetail) intent.getSerializableExtra("EXPENSE");
        memberMap.clear();

        for (GroupDetailResponse.GroupMember member : groupData.members) {
            memberMap.put(member.id, member);
        }
        sumEdit.setText("");
        totalAmount = 0;
        items.clear();
        payers.clear();
        costers.clear();
        // Closes a loading dialog left over from an earlier submission.
        loadingDialog.dismiss();

        GroupDetailResponse.GroupMember thisMember = getCurrentMember();
        if (thisMember != null && editingExpense == null) {
            addPayer(thisMember);
            addCoster(thisMember);
        }

        if (editingExpense != null) {
            fillFromExpense();
        }

        rebuildItems();
        // The add-member footer is added only for a group whose sole member is the logged-in user.
        if (groupData.members.length == 1) {
            if (groupData.members[0].userid.equals(getLoginInfo().id)) {
                items.add(new AddMemberFooter());
            }
        }
        adapter.notifyDataSetChanged();
        //加载类别数据
        loadCategoriesOrDefault(true);
    }

    /**
     * Shows cached categories and, when shouldReload is true, also refreshes them from the server;
     * with no cache they are always fetched.
     */
    private void loadCategoriesOrDefault(boolean shouldReload){
        if(groupData!=null&&groupData.categories!=null&&groupData.categories.size()>0){
            showCategories(groupData.categories);
            if(shouldReload)loadCategories();
        }else{
            loadCategories();
        }
    }

    /**
     * On success the categories are stored on groupData, written back through the DAO and shown.
     */
    private void loadCategories() {
        AppUtil.loadGroupCategories(groupId, new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                handleCategories((GroupCategory) response);
            }

            public void handleCategories(GroupCategory category) {
                groupData.categories = category.getData();
                groupDataDao.updateGroupDataMainThread(groupData);
                showCategories(category.getData());
            }
        });
    }

    /**
     * Rebuilds entries from the saved expense with fresh GroupMember objects holding only id,
     * avatar and name: players become payers with positive amounts and members become costers with
     * negative ones. In mode 3 the roles are reversed, matching buildExpenseRequest, which swaps
     * them back when sending.
     */
    public void fillFromExpense() {
        remark = editingExpense.remark;
        takePhotoView.setImages(editingExpense.images);
        // The stored time is in seconds and is turned into milliseconds.
        recordTime = editingExpense.recordTime*1000L;
        dateText.setText(DateUtils.formatDateTime(recordTime));
        for (ExpenseDetailResponse.DetailPlayer player : editingExpense.players) {
            GroupMemberInfo memberInfo = new GroupMemberInfo();
            memberInfo.member = new GroupDetailResponse.GroupMember();
            memberInfo.member.id = player.id;
            memberInfo.member.avatar = player.avatar;
            memberInfo.member.name = player.name;
            memberInfo.amount = player.rawCost;
            memberInfo.isCoster = false;
            payers.add(memberInfo);
        }
        for (ExpenseDetailResponse.DetailMember member : editingExpense.members) {
            GroupMemberInfo memberInfo = new GroupMemberInfo();
            memberInfo.member = new GroupDetailResponse.GroupMember();
            memberInfo.member.id = member.id;
            memberInfo.member.avatar = member.avatar;
            memberInfo.member.name = member.name;
            memberInfo.amount = -member.rawCost;
            memberInfo.isCoster = true;
            costers.add(memberInfo);
        }
        currency = editingExpense.currency;
        showCurrencyRate(currency);
        showRemark(remark);
        sumEdit.setText(editingExpense.rawCost+"");
        totalAmount = editingExpense.rawCost;
        categoryPageAdapter.setKeyword(editingExpense.getCategoryString());
        expenseType = editingExpense.expenseType;
        if(expenseType==3){
            payers.clear();
            costers.clear();
            expenseType = 3;
            categoryLayout.setVisibility(View.GONE);
            for (ExpenseDetailResponse.DetailPlayer player : editingExpense.players) {
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                memberInfo.member = new GroupDetailResponse.GroupMember();
                memberInfo.member.id = player.id;
                memberInfo.member.avatar = player.avatar;
                memberInfo.member.name = player.name;
                memberInfo.amount = -player.rawCost;
                memberInfo.isCoster = true;
                costers.add(memberInfo);
            }
            for (ExpenseDetailResponse.DetailMember member : editingExpense.members) {
                GroupMemberInfo memberInfo = new GroupMemberInfo();
                memberInfo.member = new GroupDetailResponse.GroupMember();
                memberInfo.member.id = member.id;
                memberInfo.member.avatar = member.avatar;
                memberInfo.member.name = member.name;
                memberInfo.amount = member.rawCost;
                memberInfo.isCoster = false;
                payers.add(memberInfo);
            }
        }
    }

    /**
     * Compares the argument with each payer's member id; entries without a member are skipped.
     */
    @Override
    public boolean containPayer(String userId) {
        for(GroupMemberInfo group : payers){
            if(group.member != null){
                if(group.member.id.equals(userId)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean containCoster(String userId) {
        for(GroupMemberInfo group : costers){
            if(group.member.id.equals(userId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectPayerOrCosters(Set<GroupDetailResponse.GroupMember> selected, boolean isPayer) {
        if(isPayer){
            updateMembers(payers,selected,true);
        }else{
            updateMembers(costers,selected,false);
        }
    }

    /**
     * Rebuilds the side in group member order, keeping existing entries, with their amounts and
     * flags, for members still selected, adding new entries for newly chosen ones and dropping the
     * rest; the whole total is then spread again by multiplier.
     */
    private void updateMembers(List<GroupMemberInfo> oldSets,Set<GroupDetailResponse.GroupMember> newSets,boolean isPayer){
        Map<GroupDetailResponse.GroupMember,GroupMemberInfo> map = new HashMap<>();
        for(GroupMemberInfo info:oldSets){
            map.put(info.member,info);
        }
        oldSets.clear();
        for(GroupDetailResponse.GroupMember member:groupData.members){
            if(newSets.contains(member)){
                GroupMemberInfo memberInfo = map.get(member);
                if(memberInfo!=null){
                    oldSets.add(memberInfo);
                }else{
                    oldSets.add(new GroupMemberInfo(member,isPayer?false:true));
                }
            }
        }
        rebuildItems();
        resetShares(isPayer);
    }

    /**
     * 按比例重新分摊总金额
     */
    private void resetShares(boolean isPayer) {
        int payerRateCount;
        int costerRateCount;
        if (isPayer) {
            payerRateCount = 0;
            double rateSum = 0;
            for (GroupMemberInfo info : payers) {
                rateSum += info.member.getPayerrate();
                if (info.member.getPayerrate() != 1) {
                    payerRateCount++;
                }
            }
            for (GroupMemberInfo info : payers) {
                info.amount = totalAmount * info.member.getPayerrate() / rateSum;
            }
            costerRateCount = 0;
        } else {
            costerRateCount = 0;
            double rateSum = 0;
            for (GroupMemberInfo info : costers) {
                rateSum += info.member.getCosterrate();
                if (info.member.getCosterrate() != 1) {
                    costerRateCount++;
                }
            }
            for (GroupMemberInfo info : costers) {
                info.amount = -totalAmount * info.member.getCosterrate() / rateSum;
            }
            payerRateCount = 0;
        }
        if (payerRateCount > 0) {
            payerDefaultState = 1;
        } else {
            payerDefaultState = -1;
        }
        if (costerRateCount > 0) {
            costerDefaultState = 1;
        } else {
            costerDefaultState = -1;
        }
        if (totalAmount != 0) {
            amountFromMembers = true;
            mMemberAmountSet = true;
        } else {
            amountFromMembers = false;
            mMemberAmountSet = false;
        }
        mSharesReset = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records the focused view; focus moving anywhere except shadowEdit ends member editing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedView = v;
        }
        if ( v != shadowEdit) {
            if (hasFocus) {
                if (editingMember != null) {
                    finishEditing();
                }
            }
        }
        if (sumEdit == v) {
            keyboardFocusedSum = hasFocus;
            if(!amountEdited&&totalAmount!=0){
                amountEdited = true;
            }
        }
    }

    /**
     * Called with the committed shadow text; every call clears editingMember. When the text is
     * empty and the member's hand-typed amount changed during this edit, the mark is removed so
     * the member is spread automatically again, and with amountEdited the side is respread at
     * once. Otherwise only that member's row is redrawn.
     */
    @Override
    public void onCommitEdit(String content) {
        if(TextUtils.isEmpty(content)&&editingMember!=null){
            GroupMemberInfo memberInfo = editingMember;
            editingMember = null;
            if(memberInfo.autoAmount&&shadowEdit.isTextChanged()){
                memberInfo.autoAmount = false;
                if(amountEdited){
                    recalculateShares(!memberInfo.isCoster);
                    List<GroupMemberInfo> toUpdate = new ArrayList<>();
                    for(GroupMemberInfo info:(memberInfo.isCoster?costers:payers)){
                        if(!info.autoAmount){
                            toUpdate.add(info);
                        }
                    }
                    for(GroupMemberInfo info:toUpdate){
                        refreshMemberView(info);
                    }
                }
            }else{
                refreshMemberView(memberInfo);
            }
        }else{
            editingMember = null;
        }
    }

    /**
     * Runs on every change of shadow text. In rate input it sets the member's multiplier;
     * otherwise it sets the member's amount and, depending on amountEdited, either derives the
     * total from member amounts or keeps the total and respreads the rest of that side.
     */
    @Override
    public void onContentChange(String content) {
        // Rate input: empty text only redraws, so the rate box shows the stored rate again.
        if(editingMember!=null&&(editingMember.member.payrateediting||editingMember.member.costrateediting)){
            if(TextUtils.isEmpty(content)){
                adapter.notifyDataSetChanged();
            }else{
                if (content.contains("+")) {
                    content = content.replace("+", "");
                }
                if (content.contains("-")) {
                    content = content.replace("-", "");
                }
                // A lone "." is not yet a number, so it is skipped until more is typed.
                if(!TextUtils.isEmpty(content) && !".".equals(content) && !(Double.valueOf(content) > 99)){
                    // Values above 99 are ignored; the kept rate is cut to one decimal, so "2.55"
                    // sets 2.5.
                    String costRate = trimAmount(content);
                    editingMember.autoAmount = false;
                    if(editingMember.isCoster){
                        editingMember.member.setCosterrate(Double.parseDouble(costRate));
                        recalculateShares(false);
                    }else{
                        editingMember.member.setPayerrate(Double.parseDouble(costRate));
                        // A lone payer keeps its amount when its rate changes.
                        if(payers.size() > 1){
                            recalculateShares(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if(editingMember!=null){
            // 输入框为空时置为0
            if (TextUtils.isEmpty(content)) {
                editingMember.amount = 0;
                editingMember.amountText = "";
                content = "0";
            }
            editingMember.amountText = content;
            // Input is handled as a magnitude; the sign comes from the member's role below.
            double amount = Math.abs(DecimalFormatUtil.round(AppUtil.parseAmount(content)));
            // Only input that differs from the opening text and from the member's current amount
            // marks it as hand-typed, so opening the keyboard on an automatic amount does not fix
            // it.
            if(!content.equals(lastInputText)){
                if(DecimalFormatUtil.roundDown(Math.abs(editingMember.amount))!=amount){
                    if(!editingMember.rateEditing)
                        editingMember.autoAmount = true;
                }
            }
            // Once a member's amount is typed by hand, its multiplier controls are disabled in
            // getView. The flag is never cleared here.
            if(!editingMember.rateEditing&&editingMember.autoAmount){
                editingMember.disabled = true;
            }
            // Payers are stored positive and costers negative.
            if(editingMember.isCoster){
                editingMember.amount = -amount;
            }else{
                editingMember.amount = amount;
            }
            // While the total has not been edited, member input drives it; the watcher is removed
            // so refreshAmountText does not reenter updateAmount, and it is added back afterwards.
            if(!amountEdited){
                sumEdit.removeTextChangedListener(this);
                // A coster typing sets the total to the coster sum unless the total came from the
                // sum field or was already set from members; the other costers are then respread.
                if(editingMember.isCoster){
                    if(!amountFromMembers&&!mMemberAmountSet)
                        totalAmount = sumAmounts(costers);
                    totalAmount = Math.abs(totalAmount);
                    refreshAmountText();
                    recalculateShares(false);
                }else {
                    //修改总金额
                    mMemberAmountSet = true;
                    // flag counts payers whose amount was typed by hand.
                    int flag = 0;
                    for (int i = 0; i < payers.size(); i++) {
                        if (payers.get(i).autoAmount == true)
                            flag++;
                    }
                    if (flag == 0 && !amountFromMembers)
                        totalAmount = sumAmounts(payers);

                    // With one payer the total is that payer's amount: one payer typing 50 sets
                    // the total to 50 and automatic costers share -50.
                    if(payers.size()==1){
                        totalAmount = sumAmounts(payers);
                    }
                    boolean showAll = false;
                    // When all payers but one are typed by hand the total follows their sum, and
                    // if any payer exceeds the total it grows to the sum and showAll keeps payers
                    // from being respread.
                    if (flag == payers.size()-1){
                        if(!amountFromMembers)
                            totalAmount = sumAmounts(payers);
                        boolean tag = false;
                        for (int i = 0; i < payers.size(); i++) {
                            if (payers.get(i).amount > totalAmount) tag = true;
                        }
                        if (tag){
                            totalAmount = sumAmounts(payers);
                            showAll = true;
                        }
                    }
                    double all = 0;
                    for (int i = 0; i < payers.size(); i++) {
                        all += payers.get(i).amount;
                    }
                    if(all > totalAmount && !editingMember.autoAmount) showAll = true;
                    if(all > totalAmount && payers.size() > 2 && flag == payers.size()-1) showAll = true;
                    if(showAll && !amountFromMembers) totalAmount = sumAmounts(payers);

                    // When every payer was typed by hand, the total is their sum.
                    if(flag == payers.size()) totalAmount = sumAmounts(payers);

                    int num = 0;
                    for (int i = 0; i < payers.size(); i++) {
                        if(payers.get(i).amount == 0) num ++;
                    }
                    // Exactly one typed payer with all others at 0: the total follows that payer.
                    if(flag == 1 && num == payers.size()-1 && editingMember.amount != 0) totalAmount = sumAmounts(payers);

                    payerAmountChanged = true;
                    totalAmount = Math.abs(totalAmount);
                    refreshAmountText();
                    // Costers are always respread against the new total; payers only when the
                    // typed amount is not already the whole total, or when showAll was not set.
                    recalculateShares(false);
                    if(num == payers.size()-1 && editingMember.amount != 0){
                        if(editingMember.amount != totalAmount) recalculateShares(true);
                    }else if(!showAll){
                        recalculateShares(true);
                    }
                }
                adapter.notifyDataSetChanged();
                sumEdit.addTextChangedListener(this);
            }else{
                refreshMemberView(editingMember);
                List<GroupMemberInfo> toUpdate = new ArrayList<>();
                List<GroupMemberInfo> others = editingMember.isCoster?costers:payers;
                recalculateShares(editingMember.isCoster?false:true);
                for(GroupMemberInfo info:others) {
                    if (!info.autoAmount) {
                        toUpdate.add(info);
                    }
                }
                for(GroupMemberInfo info:toUpdate){
                    refreshMemberView(info);
                }
            }
        }
    }

    /**
     * Rebinds the visible row tagged with this entry; an off-screen entry is picked up at its next
     * bind.
     */
    private void refreshMemberView(GroupMemberInfo info){
        int count = costList.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = costList.getChildAt(i);
            Object object = view.getTag(R.id.user_director);
            if (object == info) {
                info.getView(view);
            }
        }
    }


    /**
     * An AddMemberFooter added by onNewIntent is not part of this rebuild.
     */
    private void rebuildItems() {
        items.clear();
        items.add(payerHeader);
        items.addAll(payers);
        items.add(costerHeader);
        items.addAll(costers);
    }

    /**
     * Members with an amount of 0 are left out and amounts are sent as magnitudes; in mode 3 payer
     * entries go out as members and coster entries as payers.
     */
    private ExpenseCreateRequest buildExpenseRequest(){
        List<ExpenseCreateRequest.ExpensePeople> expensePayers = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
        for (GroupMemberInfo memberInfo : payers) {
            if (memberInfo.amount != 0) {
                expensePayers.add(new ExpenseCreateRequest.ExpensePeople(memberInfo.member.id, Math.abs(memberInfo.amount)));
            }
        }
        List<ExpenseCreateRequest.ExpensePeople> expenseMembers = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
        for (GroupMemberInfo memberInfo : costers) {
            if (memberInfo.amount != 0) {
                ExpenseCreateRequest.ExpensePeople people2= new ExpenseCreateRequest.ExpensePeople(memberInfo.member.id, Math.abs(memberInfo.amount));
                expenseMembers.add(people2);
            }
        }
        if(expenseType == 3){
            expensePayers.clear();
            expenseMembers.clear();
            for (GroupMemberInfo memberInfo : payers) {
                if (memberInfo.amount != 0) {
                    expenseMembers.add(new ExpenseCreateRequest.ExpensePeople(memberInfo.member.id, Math.abs(memberInfo.amount)));
                }
            }
            for (GroupMemberInfo memberInfo : costers) {
                if (memberInfo.amount != 0) {
                    expensePayers.add(new ExpenseCreateRequest.ExpensePeople(memberInfo.member.id, Math.abs(memberInfo.amount)));
                }
            }
        }
        String currencyCode = currency==null?null:currency.code;
        String recordtime = DateUtils.formatRequestDate(recordTime);
        // A blank remark is sent as a single space.
        String remarkText = !TextUtils.isEmpty(remark) ? remark : " ";
        ExpenseCreateRequest request = new ExpenseCreateRequest(totalAmount, groupId, remarkText, expensePayers, expenseMembers, categoryIndex, expenseType, currencyCode, recordtime, mSelectedCategory);
        if(editingExpense!=null){
            request.setId(editingExpense.id);
        }

        // A newly taken photo gets a fresh random id and is uploaded; the request refers to it by
        // that id.
        imagePath=takePhotoView.getmImagePath();
        if (!TextUtils.isEmpty(imagePath)) {
            imageId = UUID.randomUUID().toString();
            uploadImage();
        }
        // Without a photo id, an edited expense keeps its previous images.
        if (imageId != null) {
            request.setImages(imageId);
        } else {
            if (editingExpense != null)
                request.setImages(editingExpense.images);
        }
        return request;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Shows the remark in the button color, or a prompt in grey when there is none.
     */
    private void showRemark(String remark) {
        if (remark != null && !remark.isEmpty()) {
            remarksText.setText(remark);
            remarksText.setTextColor(getResources().getColor(R.color.button_color));
        } else {
            remarksText.setText("写备注");
            remarksText.setTextColor(getResources().getColor(R.color.color_959595));
        }
    }

    @Override
    public void onImageSelected(String mImagePath) {
        super.onImageSelected(mImagePath);
        takePhotoView.setImagePath(mImagePath);
    }

    @Override
    public void resetImage() {
        takePhotoView.reset();
    }

    @Override
    public void showImagePopup() {
        takePhotoView.showPopup();
    }

    /**
     * Posts message 4 on return from any started activity, toggling the system input method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Message.obtain(uiHandler, 4, null).sendToTarget();
    }

    /**
     * Main-looper message hub: 1 network failure, 2 server reply with no error, 3 server error, 4
     * toggle the system input method, 5 open the custom keyboard for the total, 6 open it for the
     * edited member, 7 set up the form after group data loads.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // obj is set only for messages 1 and 2; for the others the cast of a null obj yields
            // null.
            MessageObject messageObject = (MessageObject) msg.obj;
            switch (msg.what) {
                // After showing the error, control continues into case 3 and dismisses the loading
                // dialog.
                case 1://错误
                    if(messageObject.request==createRequest){
                        loadingDialog.dismiss();
                        errorDialog.setDialogTitle("提示");
                        errorDialog.setCommitText(getString(R.string.error_commit_text));
                        errorDialog.setMessageText(getString(R.string.net_error_message_text));
                        errorDialog.show();
                    }
                case 3:
                    loadingDialog.dismiss();
                    break;
                case 2:
                    // When the reply has data, balances change on the shared GroupMember objects
                    // before the current-request check; finish later writes groupData back through
                    // the DAO.
                    expenseManager.notifyAddExpense(null);

                    if (messageObject.response.data != null) {
                        for (GroupMemberInfo payer:payers) {
                            payer.member.balance += Math.abs(payer.amount);
                        }
                        for (GroupMemberInfo coster:costers) {
                            coster.member.balance -= Math.abs(coster.amount);
                        }
                        // Per-group preference: when false the home screen opens; when true the
                        // success screen opens below, for the current request only.
                        boolean canShow = getAppPreferences().getBoolean("SHOW_SUCCESS_PAGER"+groupId,false);
                        if(!canShow){
                            Intent intent = new Intent(RecorderActivity.this,HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Replies to an earlier request stop here.
                    if(messageObject.request==createRequest) {
                        loadingDialog.dismiss();
                        if (messageObject.response.data != null) {
                            boolean canShow = getAppPreferences().getBoolean("SHOW_SUCCESS_PAGER"+groupId,false);
                            if(canShow){
                                Intent intent = new Intent(RecorderActivity.this, RecorderSuccessActivity.class);
                                intent.putExtra("GROUP_ID", groupId);
                                intent.putExtra(RecorderSuccessActivity.groupNameExtra,groupData.name);
                                startActivity(intent);
                            }
                            finish();
                            
                        } else {
                            errorDialog.setDialogTitle( "提示");
                            errorDialog.setCommitText(getString(R.string.error_commit_text));
                            String text = "服务器错误";
                            if(messageObject.response.error!=null){
                                if(!TextUtils.isEmpty(messageObject.response.error.message)){
                                    text = messageObject.response.error.message;
                                }
                            }
                            errorDialog.setMessageText(text);
                            errorDialog.show();
                        }
                    }
                    break;
                case 4:
                    // Toggles the system input method and marks the custom keyboard as not showing
                    // for the sum field.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyboardShowing = false;
                    break;
                case 5:
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the system input method and opens the custom keyboard for the total,
                    // prefilled unless it is 0, then ends any member edit.
                    imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (totalAmount == 0) {
                        keyboardView.showWithText(sumEdit, "");
                    } else {
                        keyboardView.showWithText(sumEdit, "" + DecimalFormatUtil.format(totalAmount));
                    }
                    sumEdit.addTextChangedListener(RecorderActivity.this);
                    focusedView = sumEdit;
                    keyboardShowing = true;
                    finishEditing();
                    break;
                case 6:
                    InputMethodManager iMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the system input method and opens the custom keyboard on the edited
                    // member's magnitude, empty when it is 0.
                    iMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (editingMember != null) {
                        if (editingMember.amount == 0) {
                            keyboardView.showWithText(shadowEdit, "");
                        } else {
                            keyboardView.showWithText(shadowEdit, "" + DecimalFormatUtil.format(Math.abs(editingMember.amount)));
                        }
                        // Stored so onContentChange can tell the prefilled text from the user's
                        // own typing.
                        lastInputText = "" + DecimalFormatUtil.format(Math.abs(editingMember.amount));
                    }
                    keyboardShowing = false;
                    break;
                case 7:
                    // Reruns setup with the launching intent now that group data exists.
                    onNewIntent(getIntent());
                    break;
            }
            // Every message ends by dismissing the loading dialog, whichever case ran.
            loadingDialog.dismiss();
        }
    };
}
