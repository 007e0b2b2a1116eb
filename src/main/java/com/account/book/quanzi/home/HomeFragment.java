/*
 * Drives the home screen, which shows either a personal book or a group book by keeping two child
 * fragments in one container and showing one at a time. Group summary, group detail and profile
 * replies, group and expense DAO callbacks and EventBus events mostly end in messages posted to a
 * main-looper Handler. That handler decides whether to fetch group detail, refresh the visible
 * book or end the session. The saved BOOK_ID preference, the bookId and currentBookId fields,
 * bookMode and the two added-flags are shared by every path and decide which book is shown.
 * createContentView runs initViews, which wires listeners, registers for EventBus, starts loading
 * and finally calls restoreCurrentBook. setupFragments rebuilds both children later, and onResume
 * consumes a pending shared URI and reloads the yellow bar.
 */
package com.account.book.quanzi.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.AddBookEvent;
import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.EventBusEvent.DeleteBookEvent;
import com.account.book.quanzi.EventBusEvent.ExitEvent;
import com.account.book.quanzi.EventBusEvent.PullEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountMainEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.HuaweiSplashConfig;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.api.DocumentsRequest;
import com.account.book.quanzi.api.DocumentsResponse;
import com.account.book.quanzi.api.MyProfileRequest;
import com.account.book.quanzi.api.MyProfileResponse;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.entity.DocumentEntity;
import com.account.book.quanzi.entity.GradeEntity;
import com.account.book.quanzi.entity.YellowBar;
import com.account.book.quanzi.group.activity.CreateOrUpdateGroupActivity;
import com.account.book.quanzi.group.activity.RecorderActivity;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListRequest;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.fragment.GroupFragment;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.AccountManagerActivity;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;
import com.account.book.quanzi.personal.dao.AccountDataRevisionDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.entity.NewBookEntity;
import com.account.book.quanzi.personal.entity.NewGroupEntity;
import com.account.book.quanzi.personal.eventBusEvent.NewBookEvent;
import com.account.book.quanzi.personal.fragment.PersonalAccountFragment;
import com.account.book.quanzi.personal.permission.PermissionDialogController;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.AppTaskManager;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NotificationsUtils;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.PromotionsDialog;
import com.google.gson.Gson;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.HttpClientFactory;
import com.michael.corelib.internet.core.RequestBase;
import com.lanrovan.android.bbs.gaia.circlesdk.WcBbsManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as listener with ExpenseManager, GroupDataDAO and PersonalAndGroupDataDAO in
 * initViews, and is the callback for its own group detail requests.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ExpenseManager.OnExpenseListener, GroupDataDAO.OnGroupDataChangeListener,
        GroupDataDAO.OnLoadingListener, PersonalAndGroupDataDAO.UpdateFragmentListener, HomeContract.View, InternetClient.NetworkCallback<GroupDetailResponse> {


    private View createGroupButton;
    private View changeBookButton;
    private View contentLayout = null;
    private ImageView newRedView = null;
    private ViewStub errorStub = null;
    private View errorView = null;
    private View refreshButton = null;
    private View errorChangeBookView;
    private View emptyView = null;
    private GroupSummaryListRequest groupSummaryRequest = null;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set only by PullEvent sources; setHeaderAlpha re-shows the book name header for a non-zero
     * alpha only while this is true.
     */
    private boolean normalStatus;
    private ProfileSetNameRequest profileSetNameRequest = null;
    private GroupDataDAO groupDataDAO = null;
    private DataDAO dataDAO = null;
    private PersonalAndGroupDataDAO personalAndGroupDAO = null;
    private ImageView nameDownArrow;
    private View progressBar = null;
    private View loadingView = null;
    private int pendingCount = 0;
    private GroupFragment groupFragment = null;
    private PersonalAccountFragment personalFragment = null;
    private ExpenseManager expenseManager = null;
    private FragmentManager fragmentManager;
    private BaseActivity baseActivity;
    private MyProfileRequest myProfileRequest;
    private LoginInfoDAO.LoginInfo loginInfo = null;
    /**
     * True once a PersonalAccountFragment has been added to id_content; it picks between a
     * hide-and-show transaction and a plain show.
     */
    private boolean personalFragmentAdded = false;
    /**
     * Same role as personalFragmentAdded for the group child fragment.
     */
    private boolean groupFragmentAdded = false;
    private HomePresenter homePresenter;
    private GradeController gradeController;
    private SharedPreferences prefs;
    private Gson gson = null;
    /**
     * Parsed from the cached DOCUMENT_CONFIG JSON by initDocumentConfig and used for the rating
     * dialog's title.
     */
    private DocumentEntity documentEntity = null;
    private PromotionsDialog promotionsDialog;
    /**
     * Parcelable read from the data_id argument, handed to startRecord once on the next onResume
     * and then cleared.
     */
    private Uri pendingUri;
    /**
     * The newest detail request. Replies are matched by identity, so a reply to any older request
     * is ignored.
     */
    private GroupDetailRequest groupDetailRequest = null;
    private GroupDetailResponse.GroupData groupData;
    private View rootView;
    /**
     * Forwarded unchanged into each PersonalAccountFragment's arguments.
     */
    private int dataIdExtra;
    /**
     * 0 while a group book is shown and 1 while a personal book is shown, as set by setCurrentBook
     * and updateGroupFragment.
     */
    private int bookMode;
    private LoginDialog loginDialog;
    private View changeBookLayout;
    private TextView bookNameText;
    private TextView tipsText;
    /**
     * Id of the book actually on screen, set only by setCurrentBook; it stays null or empty until
     * some book has been shown.
     */
    private String currentBookId = null;
    /**
     * Target or last saved book id, filled from BOOK_ID by initBookId and kept in step with the
     * preference by saveBookId.
     */
    private String bookId = null;

    private ImageView yellowBarView;
    /**
     * Last reply from the /bar endpoint; null until loadYellowBar succeeds.
     */
    private YellowBar yellowBar;

    @Override
    public void onSuccess(RequestBase<GroupDetailResponse> request, GroupDetailResponse rsp) {
        // Delivers replies to the requests loadGroupDetail sends with this fragment as callback.
        handleGroupDetail(request, rsp);
    }

    /**
     * Runs every state change posted by network replies and DAO callbacks on the main thread, in
     * posting order, keyed by msg.what.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Calling super first still runs Runnables posted with postDelayed, such as the rating
            // prompt. Those messages carry what 0, which matches no case below.
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Posted after group metadata is loaded locally or from the summary request.
                case 1:
                    // A known, non-registering user in group mode gets the current group's detail;
                    // every other case just refreshes the view from local data.
                    if (loginInfo != null && !loginInfo.register && bookMode == 0) {
                        loadGroupDetail();
                    } else {
                        refreshBookView();
                    }
                    break;
                // Load failure. The error view appears only when no book is shown yet, so an
                // existing book stays visible.
                case 2:
                    progressBar.setVisibility(View.INVISIBLE);
                    if (groupFragment != null) {
                        groupFragment.finishRefresh();
                    }
                    if (TextUtils.isEmpty(currentBookId)) {
                        showErrorView();
                    }
                    groupData = null;
                    break;
                // Group detail arrived or a group changed, so the pull-to-refresh ends and the
                // shown book is chosen again.
                case 4:
                    if (groupFragment != null) {
                        groupFragment.finishRefresh();
                    }
                    refreshBookView();
                    break;
                // Session teardown: clears group caches, login info, the book database, every
                // activity, the HTTP client, the BBS login, stored tokens and the saved BOOK_ID,
                // then starts the splash screen.
                case 8:
                    logout();
                    groupDataDAO.destroyAll();
                    personalAndGroupDAO.destroyAll();
                    baseActivity.getLoginInfoDAO().clearLoginInfo();
                    BookDBHelper.getInstance(baseActivity).reset();
                    AppTaskManager.getInstance().getActivityStack().finishAll();
                    HttpClientFactory.release();
                    WcBbsManager.getInstance().onLoginOut();
                    SharedPreferencesUtils.getInstance(baseActivity).setLanrovanToken("");
                    SharedPreferencesUtils.getInstance(baseActivity).getEditor().putString("BOOK_ID", "").commit();
                    SettingManager.getInstance().setProperty("token", "");
                    Intent intent = new Intent(baseActivity, SplashActivity.class);
                    // The splash screen gets way=login from this path.
                    intent.putExtra("way", "login");
                    baseActivity.startActivityWithAnim(intent, true);
                    break;
                // Toggles the soft keyboard with HIDE_NOT_ALWAYS.
                case 7:
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
                // A group was deleted. If groups remain and none is current, the summary is
                // reloaded; otherwise the group fragment gets the current group.
                case 5:
                    if (groupDataDAO.getDataCount() > 0) {
                        if (groupDataDAO.getCurrentData() == null) {
                            loadGroupSummary();
                        } else {
                            groupFragment.setGroupData(groupDataDAO.getCurrentData());
                        }
                    }
                    // Persists whatever id the DAO now reports as current, even if it is empty,
                    // before choosing the view again.
                    prefsEditor.putString("BOOK_ID", groupDataDAO.getCurrentId());
                    prefsEditor.commit();
                    refreshBookView();
                    break;
                case 9:
                case 3:
                    refreshBookView();
                    break;
            }

        }
    };



    /**
     * Posts a logout JSON request; the reply is received but not acted on.
     */
    private void logout() {
        new HttpBuilder("logout").observePostJsonResult().subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                handleLogoutResult((Result) result);
            }

            public void handleLogoutResult(Result result) {
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateBookEvent event) {
        // Only the personal fragment reloads; a shown group book is left alone.
        if (personalFragment != null) {
            personalFragment.refreshBookData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountMainEvent event) {
        // Acts only before any book has been shown. If local personal books exist, message 9 lets
        // refreshBookView pick one.
        if (currentBookId == null) {
            List<BookEntity> list = dataDAO.getBooks();
            if (list != null && !list.isEmpty()) {
                Message.obtain(messageHandler, 9, null).sendToTarget();
            }
        }
    }

    /**
     * Delivered on the posting thread (EventBus default mode). In personal mode only the
     * fragment's book id changes; otherwise the full switch to personal runs.
     */
    @Subscribe
    public void onEvent(AddBookEvent event) {
        if (bookMode == 1) {
            personalFragment.setBookId(event.getBookId());
        } else {
            updatePersonalFragment(event.getBookId());
        }
    }

    @Subscribe
    public void onEvent(DeleteBookEvent event) {
        dataDAO.getBooks();
    }

    @Subscribe
    public void onEvent(ExitEvent event) {
        // Sends teardown through the handler so it runs on the main thread whatever thread posted
        // the event.
        Message.obtain(messageHandler, 8).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullEvent event) {
        // The source string comes from the pull gesture; the tip states hide the book name header
        // and show a hint text in its place.
        switch (event.source) {
            default:
                break;
            case "normal_status":
                normalStatus = true;
                changeBookLayout.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
                break;
            case "tipContinuePull":
            case "tipPushOpenActivity":
                normalStatus = false;
                changeBookLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText("继续下拉切换账单");
                break;

            case "TO_ACCOUNT":
                // Marks the book tip as seen and opens the account manager for the book on screen,
                // like a tap on the book name.
                SharedPreferencesUtils.getInstance(getActivity()).setHasAccbookTip(true);
                Intent intent = new Intent(baseActivity, AccountManagerActivity.class);
                intent.putExtra("ID", currentBookId);
                baseActivity.startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.push_down_in_open_account, R.anim.push_down_out);
                break;
        }
    }


    /**
     * Shows the error layout that offers a retry of loadGroupSummary and a button to change books.
     */
    private void showErrorView() {

        // A ViewStub can be inflated only once, so inflation happens on the first call and later
        // calls reuse errorView.
        if (refreshButton == null && errorView == null) {
            errorView = errorStub.inflate();
            refreshButton = errorView.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGroupSummary();
                }
            });
        }

        if (errorChangeBookView == null) {
            // Points changeBookButton at the error layout's change_book view, which onClick
            // handles the same way as the book name header.
            changeBookButton = errorView.findViewById(R.id.change_book);
            changeBookButton.setOnClickListener(this);
            changeBookButton.setVisibility(View.VISIBLE);
        }

        // After inflation the stub forwards visibility to the inflated layout, which is also how
        // updatePersonalFragment hides it again.
        errorStub.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateExpenseEvent event) {
        // Checks notification settings first, then waits one second on messageHandler before the
        // rating prompt.
        NotificationsUtils.checkNotification(getActivity());
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have gone away during the delay.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.setTitle(documentEntity.getGoodComment());
                messageDialog.setCancelText("残忍拒绝");
                messageDialog.setCommitText("去好评");
                // Agreeing marks the user as graded and opens the app market.
                messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogCommit() {
                        saveGradeRemind(true);
                        showHuaweiSplash();
                    }
                });
                long oneDay = DateUtils.getOneDayMillis();
                GradeEntity gradeEntity = gradeController.getEntity();
                long currentTime = DateUtils.getCurrentMillis();
                // Example: times 16, not graded and last reminder five days ago, so the dialog
                // shows. saveGradeRemind(false) restamps the reminder time, so the next prompt
                // waits another four days.
                if (currentTime - gradeEntity.getRemindTime() > 4 * oneDay) {
                    if (!gradeEntity.isHasGrade()) {
                        MyLog.verbose("AccountMainActivity", "times" + gradeEntity.getTimes());
                        if (!gradeEntity.isHasGrade() && gradeEntity.getTimes() > 15) {
                            messageDialog.show();
                            saveGradeRemind(false);
                        }
                    }
                }
            }
        }, 1000);

    }

    /**
     * Two flags record the start and the success of the personal data initialisation. If they
     * differ, the revision, the book database and both flags are reset so the next sync starts
     * over.
     */
    private void syncDataRevision() {
        boolean beginInitPersonal = SharedPreferencesUtils.getInstance(baseActivity).getBeginInitPersonal();
        boolean initPersonalSuccess = SharedPreferencesUtils.getInstance(baseActivity).getInitPersonalSuccess();
        // Example: begin true and success false means an interrupted run, so everything is reset;
        // both true or both false leave the data untouched.
        if (beginInitPersonal != initPersonalSuccess) {
            AccountDataRevisionDAO accountDataRevisionDAO = new AccountDataRevisionDAO(baseActivity);
            accountDataRevisionDAO.clearRevision();
            BookDBHelper.getInstance(getContext()).reset();
            SharedPreferencesUtils.getInstance(getContext()).setBeginInitPersonal(false);
            SharedPreferencesUtils.getInstance(getContext()).setInitPersonalSuccess(false);
        }
    }

    private void showHuaweiSplash() {
        // Opens the app market through HuaweiSplashConfig.
        HuaweiSplashConfig.openMarket(getContext());
    }

    /**
     * Records now as the last reminder time plus the graded flag; this is what the four-day rule
     * in the rating prompt reads.
     */
    private void saveGradeRemind(boolean hasGrade) {
        GradeController gradeController = GradeController.getInstance(baseActivity);
        GradeEntity gradeEntity = gradeController.getEntity();
        gradeEntity.setRemindTime(DateUtils.getCurrentMillis());
        gradeEntity.setHasGrade(hasGrade);
        gradeController.saveEntity(gradeEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewBookEvent event) {
        // Only turns the red dot on; setNewRedVisible(false) turns it off when the book name is
        // tapped.
        if (event.getNewBook()) {
            newRedView.setVisibility(View.VISIBLE);
            nameDownArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached DOCUMENT_CONFIG JSON. On first run it stores a default DocumentEntity so
     * later reads find one. The documents request updates the cache asynchronously, so new text
     * shows up on a later call.
     */
    public void initDocumentConfig() {
        gson = new Gson();
        String document_config = prefs.getString("DOCUMENT_CONFIG", null);
        if (document_config != null) {
            documentEntity = gson.fromJson(document_config, DocumentEntity.class);
        } else {
            documentEntity = new DocumentEntity();
            prefsEditor.putString("DOCUMENT_CONFIG", StringUtils.toJson(documentEntity));
            prefsEditor.commit();
        }
    }

    @Override
    public void onResume() {
        // Consumed before super and then cleared, so a shared URI opens the record screen once,
        // not on every resume.
        if (pendingUri != null) {
            startRecord(pendingUri);
            pendingUri = null;
        }
        super.onResume();
        // The bar is fetched again on each resume, so begin and end times are checked anew.
        loadYellowBar();
    }

    public void dismissLoginDialog() {
        // Only the dialog opened by createGroup is held in loginDialog; the one from createBook is
        // a local.
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }

    public void setupFragmentsOnUiThread(int dataIdExtra) {
        // Does nothing while detached. Otherwise the rebuild is posted to the UI thread, because
        // it touches fragments and views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setupFragments(dataIdExtra));
        }
    }

    public void startRecord(Uri uri) {

        // No book chosen yet, so a toast is shown and nothing opens.
        if (TextUtils.isEmpty(currentBookId)) {
            ToastUtils.showToast("请选择账本");
            return;
        }

        // Group mode needs cached group data and then opens RecorderActivity with the group id and
        // the URI.
        if (bookMode == 0) {
            GroupDetailResponse.GroupData currentData = groupDataDAO.getCurrentData();
            if (currentData == null) {
                Toast.makeText(getContext(), "请先创建账本", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(baseActivity, RecorderActivity.class);
            intent.putExtra("GROUP_ID", currentBookId);
            intent.putExtra("data_id_extra", uri);
            getBaseActivity().startActivity(intent);
            getBaseActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
            return;
        }

        DBMemberModel memberModel = DBMemberModel.create(getContext());
        // In personal mode, loginInfo must be non-null here; a member who is only a viewer gets
        // the permission dialog.
        boolean notViewer = memberModel.isNotViewer(currentBookId, loginInfo.id);
        if (!notViewer) {
            PermissionDialogController permissionDialogController = new PermissionDialogController(getContext());
            permissionDialogController.show();
            return;
        }

        GradeEntity gradeEntity = gradeController.getEntity();
        int times = gradeEntity.getTimes();

        // A tourist whose record count is exactly 40 gets a login dialog with no cancel that
        // cannot be closed by touching outside.
        if (times == 40 && TouristModel.isTouristLogin(getContext())) {
            LoginDialog dialog = new LoginDialog(getContext(), "3.1_游客记账");
            dialog.show();
            dialog.hideCancel();
            dialog.setCanceledOnTouchOutside(false);
            return;
        }

        // Example: times 5 or 42 opens the record screen directly. Times 6 for a non-tourist also
        // opens it, while times 6 for a tourist falls through to the login dialog.
        if (times < 3 || times > 40 || times % 3 != 0 ||
                !TouristModel.isTouristLogin(getContext())) {
            openBookRecord(uri);
            return;
        }

        // Setting times to its negative, 6 becoming -6, makes the times < 3 test pass on the next
        // tap, so the record screen opens then.
        gradeController.getEntity().setTimes(-times);
        LoginDialog dialog = new LoginDialog(getContext(), "3.1_游客记账");
        dialog.show();
    }

    private void openBookRecord(Uri uri) {
        Intent intent = new Intent(baseActivity, BookRecordActivity.class);
        intent.putExtra("BOOK_ID", currentBookId);
        // The shared image, if any, for the record screen to attach.
        intent.putExtra("data_id_extra", uri);
        getBaseActivity().startActivity(intent);
        getBaseActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    @Override
    public void updatePersonalFragment(String bookId) {
        // Hides the error layout first so a reachable book replaces it.
        errorStub.setVisibility(View.GONE);
        showPersonalBook(bookId);
    }

    /**
     * Shows a personal book. If that book is missing locally or has no members, another personal
     * book is chosen, or the empty-group path runs when none exist.
     */
    public void showPersonalBook(String book_id) {
        if (!personalFragmentAdded) {
            addPersonalFragment();
        }
        if (groupFragmentAdded) {
            // With both children present the group one is hidden; with only personal present the
            // show is committed at once.
            fragmentManager.beginTransaction().hide(groupFragment).show(personalFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(personalFragment).commitNowAllowingStateLoss();
        }
        // The id is saved and made current before validation, so later steps see the requested
        // book even if it is replaced below.
        saveBookId(book_id);
        setCurrentBook(book_id, 1);
        BookEntity entity = dataDAO.getBookById(book_id);
        if (entity != null && dataDAO.getMemberCount(book_id) > 0) {
            bookNameText.setText(entity.getName());
            personalFragment.setBookId(book_id);
            saveBookId(book_id);
            // The golden name style is used only when VipUtil allows the book's background
            // feature.
            if (VipUtil.canUseBookFeature(book_id, baseActivity, entity.getBackground())) {
                updateBookNameStyle(1);

            } else {
                updateBookNameStyle(0);
            }
        } else {
            // Hands off to personalAndGroupDAO, whose update listener is this fragment.
            List<BookEntity> books = dataDAO.getBooks();
            if (books.size() > 0) {
                // Takes the first book other than book_id and returns. Example: books [A] with
                // book_id A skips A and ends with no change.
                for (BookEntity temp : books) {
                    if (temp.getUuid().equals(book_id)) {
                        continue;
                    }
                    personalAndGroupDAO.updatePersonalFragment(temp.getUuid());
                    return;
                }
            } else {
                //是空账本
                personalAndGroupDAO.updateGroupFragmentEmpty();
            }
        }
    }

    /**
     * Central point where a shown book becomes current. It also leaves the empty state and hides
     * the empty view and the spinner.
     */
    public void setCurrentBook(String book_id, int bookMode) {
        this.bookMode = bookMode;
        currentBookId = book_id;
        setEmptyState(false);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateGroupFragment(String bookId) {
        // Group mode is set before any check, so even the fallback to refreshBookView sees
        // bookMode 0.
        bookMode = 0;
        groupDataDAO.setCurrentId(bookId);
        if (groupDataDAO.getDataCount() == 0) {
            refreshBookView();
        } else {
            if (!groupFragmentAdded) {
                addGroupFragment();
            }
            GroupDetailResponse.GroupData data = groupDataDAO.findGroupDataByGroupId(bookId);
            // A group missing from the local cache has its detail fetched when its id is known. The
            // saved id still changes, so the group is shown once the detail arrives.
            if (data == null) {
                if (!TextUtils.isEmpty(bookId)) {
                    loadGroupDetail();
                }
            } else {
                if (personalFragmentAdded) {
                    fragmentManager.beginTransaction().hide(personalFragment).show(groupFragment).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().show(groupFragment).commitNowAllowingStateLoss();
                }
                setCurrentBook(bookId, 0);
                groupFragment.setGroupData(data);
                bookNameText.setText(data.name);
                updateBookNameStyle(0);
            }
            // Saved in both branches, so the requested group stays the target while its detail
            // loads.
            saveBookId(bookId);
        }
    }

    @Override
    public void updateGroupFragmentEmpty() {
        // Shows the DAO's current group again, which may fall back to refreshBookView when no
        // groups exist.
        updateGroupFragment(groupDataDAO.getCurrentId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and expense listener registrations made in initViews, then finishes
        // the host activity and flushes analytics.
        EventBus.getDefault().unregister(this);
        expenseManager.unRegistorOnExpenseListener(this);
        dataDAO.setLoadingListener((DataDAO.OnLoadingListener) null);
        getActivity().finish();
        ZhugeSDK.getInstance().flush(baseActivity);
    }

    @Override
    public void loadData() {
        // Presenter-facing hook that simply re-runs the summary load.
        loadGroupSummary();
    }

    /**
     * One refresh round: starts personal data sync, requests group summaries, requests the profile
     * when scope is not 1 and requests the book order.
     */
    private void loadGroupSummary() {
        dataDAO.startSync();
        groupSummaryRequest = new GroupSummaryListRequest();
        baseActivity.sendRequest(groupSummaryRequest, new GroupSummaryListCallbackImpl());
        myProfileRequest = new MyProfileRequest();
        if (loginInfo != null && loginInfo.scope != 1) {
            baseActivity.sendRequest(myProfileRequest, new MyProfileCallbackImpl());
        }
        new BookOrderService(baseActivity).requestBookOrder();
    }

    private void loadGroupDetail() {
        // The request is created even when it is not sent, so replies to any earlier detail
        // request no longer match groupDetailRequest.
        groupDetailRequest = new GroupDetailRequest(groupDataDAO.getCurrentId());
        // Without a current group id there is nothing to fetch, so the view is chosen from local
        // data instead.
        if (groupDataDAO.getCurrentId() == null || groupDataDAO.getCurrentId().isEmpty()) {
            refreshBookView();
        } else {
            baseActivity.sendRequest(groupDetailRequest, this);
        }
    }

    /**
     * Chooses what to show from the counts of local personal books and cached groups.
     */
    private void refreshBookView() {
        // No books of either kind: empty view, cleared saved id and empty state that offers
        // creation.
        if (dataDAO.getBookCount() + groupDataDAO.getDataCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            saveBookId("");
            setEmptyState(true);
        } else {
            // Only personal books exist. The saved bookId is used if it still exists, else the
            // first book; example: saved id "x" is gone, so books.get(0) is shown.
            if (dataDAO.getBookCount() > 0 && groupDataDAO.getDataCount() == 0) {
                if (!personalFragmentAdded) {
                    addPersonalFragment();
                }
                if (dataDAO.getBookById(bookId) != null) {
                    updatePersonalFragment(bookId);
                } else {
                    updatePersonalFragment(dataDAO.getBooks().get(0).getUuid());
                }
            } else {
                // Groups exist. The view switches to the current group only when bookId is not a
                // local personal book, so a shown personal book stays.
                if (dataDAO.getBookById(bookId) == null) {
                    updateGroupFragment(groupDataDAO.getCurrentId());
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.change_book:
            case R.id.book_name_layout:
                // Tapping the book name marks the tip seen, clears the red dot and opens the
                // account manager for currentBookId.
                SharedPreferencesUtils.getInstance(getActivity()).setHasAccbookTip(true);
                Intent intent = new Intent(baseActivity, AccountManagerActivity.class);
                intent.putExtra("ID", currentBookId);
                baseActivity.startActivity(intent);
                setNewRedVisible(false);
                baseActivity.overridePendingTransition(R.anim.push_down_in_open_account, R.anim.push_down_out);
                ZhugeApiManager.zhugeTrack(getContext(), "3.3_首页_账本名称");
                break;
            case R.id.create_group:
                createGroup();
                break;
            case R.id.create_book:
                createBook();
                break;
            case R.id.iv_yellow_bar:
                // Ignores taps when the bar has no URL. A closeable bar is closed on the server
                // and hidden locally after its URL is handled.
                if (yellowBar == null || yellowBar.getData() == null || TextUtils.isEmpty(yellowBar.getData().getUrl())) {
                    return;
                }
                PushUtil pushUtil = new PushUtil(getActivity());
                pushUtil.handleUrl(yellowBar.getData().getUrl());
                if (yellowBar.getData().isCloseable()) {
                    closeYellowBar();
                    yellowBarView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void closeYellowBar() {
        // Asks the server to close the bar by its id with GET /bar/{id}/close; the reply is not
        // acted on.
        new HttpBuilder("/bar/" + yellowBar.getData().getId() + "/close").observeGetNoDialog(DefaultResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                handleCloseResponse((DefaultResponse) result);
            }

            public void handleCloseResponse(DefaultResponse result) {

            }
        });
    }

    /**
     * Receives the profile reply sent by loadGroupSummary.
     */
    private class MyProfileCallbackImpl implements InternetClient.NetworkCallback<MyProfileResponse> {
        @Override
        public void onSuccess(RequestBase<MyProfileResponse> request, MyProfileResponse rsp) {
            handleProfileResponse(request, rsp);
        }

        @Override
        public void onFailed(RequestBase<MyProfileResponse> request) {
        }

        public void handleProfileResponse(RequestBase<MyProfileResponse> request, MyProfileResponse rsp) {
            // Errors, empty data or a signed-out state leave the stored login info unchanged.
            if (rsp.error != null || rsp.data == null || loginInfo == null) {
                return;
            }
            // The profile reply replaces loginInfo, so the saved token is copied into it before it
            // is written back.
            String token = SettingManager.getInstance().getProperty("token");
            rsp.data.token = token;
            loginInfo = rsp.data;
            baseActivity.getLoginInfoDAO().writeLoginInfo(loginInfo);
        }
    }


    @Override
    public void onLoadGroupDataOver() {
        // After the local group load ends, the saved BOOK_ID becomes the DAO's current group and
        // message 1 decides the next step.
        groupDataDAO.setCurrentId(prefs.getString("BOOK_ID", null));
        Message.obtain(messageHandler, 1).sendToTarget();
    }

    @Override
    public void onDeleteExpense(String expenseId, String groupId) {
        // Any expense change refreshes the summaries so totals stay current.
        loadGroupSummary();
    }

    @Override
    public void onAddExpense(String expenseId) {
        loadGroupSummary();
    }

    @Override
    public void onCurrentGroupDataChange() {

    }

    @Override
    public void onUpdateGroupData(GroupDetailResponse.GroupData newData) {
        // The updated group becomes both current id and target bookId before message 4 refreshes
        // the view.
        groupDataDAO.setCurrentId(newData.id);
        bookId = newData.id;
        Message.obtain(messageHandler, 4, newData).sendToTarget();
    }

    @Override
    public void onInsertGroupData(GroupDetailResponse.GroupData newData) {
        // A newly inserted group is made current the same way; message 3 then refreshes.
        groupDataDAO.setCurrentId(newData.id);
        bookId = newData.id;
        Message.obtain(messageHandler, 3, newData).sendToTarget();
    }

    @Override
    public void onDeleteGroupData(GroupDetailResponse.GroupData newData) {
        // The deletion itself is handled in message 5 on the main thread.
        Message.obtain(messageHandler, 5, newData).sendToTarget();
    }

    /**
     * true shows the empty view in place of the content; false does the reverse.
     */
    private void setEmptyState(boolean canCreate) {
        if (canCreate) {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }



    public void handleGroupDetail(RequestBase<GroupDetailResponse> request, GroupDetailResponse response) {
        if (response.error != null) {
            baseActivity.showToast(response.error.message);
            // Error codes 401 and 451 start session teardown through message 8.
            if (response.error.code == 401 || response.error.code == 451) {
                Message.obtain(messageHandler, 8).sendToTarget();
                Message.obtain(messageHandler, 16).sendToTarget();
            }
        } else {
            // Only the newest request's reply with detail data is applied.
            if (groupDetailRequest == request && response.groupDetailData != null) {
                groupDataDAO.setCurrentGroupData(response.groupDetailData);

                if (getActivity() != null) {
                    // The list update runs on the UI thread. An existing current group is updated
                    // with rates merged; otherwise the detail is added.
                    getActivity().runOnUiThread(() -> {
                        if (groupDataDAO.getCurrentData() != null) {
                            mergeMemberRates(response.groupDetailData);
                            groupDataDAO.updateGroupDataMainThread(response.groupDetailData);
                        } else {
                            groupDataDAO.addGroupDataMainThread(response.groupDetailData);
                        }
                    });
                }
                // Posted even when detached, so the refresh stops and the view is chosen again.
                Message.obtain(messageHandler, 4).sendToTarget();

            }
        }
    }

    /**
     * 把当前成员的付款比例和分摊比例复制到新数据中 id 相同的成员上
     */
    private void mergeMemberRates(GroupDetailResponse.GroupData newGroupData) {
        // Mutates the members of newGroupData in place. New members with no match keep the rates
        // the server sent.
        GroupDetailResponse.GroupData currentData = groupDataDAO.getCurrentData();
        List<GroupDetailResponse.GroupMember> ourMemberList = new ArrayList<>();
        List<GroupDetailResponse.GroupMember> newMemberList = new ArrayList<>();
        Collections.addAll(ourMemberList, currentData.members);
        Collections.addAll(newMemberList, newGroupData.members);
        // Example: server members [a, b] and local [a] copy a's local payer and cost rates to the
        // new a; b is untouched.
        for (GroupDetailResponse.GroupMember member : newMemberList) {
            for (int i = 0; i < ourMemberList.size(); i++) {
                if (member.id.equals(ourMemberList.get(i).id)) {
                    member.setPayerrate(ourMemberList.get(i).getPayerrate());
                    member.setCosterrate(ourMemberList.get(i).getCosterrate());
                }
            }
        }
    }

    @Override
    public void onFailed(RequestBase<GroupDetailResponse> request) {
        // Failures for outdated detail requests are ignored.
        if (groupDetailRequest == request) {
            baseActivity.showToastRes(R.string.loading_fail);
            Message.obtain(messageHandler, 2).sendToTarget();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Reads the data_id_extra and data_id arguments before initViews, because both setup paths
        // use them.
        rootView = inflater.inflate(R.layout.fragment_accountmain, null);
        if (getArguments() != null) {
            dataIdExtra = getArguments().getInt("data_id_extra", 0);
            pendingUri = getArguments().getParcelable("data_id");
        }
        baseActivity = getBaseActivity();

        initViews(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateBookNameStyle(int type) {
        // 1 selects the golden header; any other value selects the plain white one.
        if (type == 1) {
            changeBookLayout.setBackgroundResource(R.drawable.book_name_bg_golden);
            bookNameText.setTextColor(Color.parseColor("#E4AB64"));
            nameDownArrow.setImageResource(R.drawable.book_name_down_golden);
        } else {
            bookNameText.setTextColor(Color.WHITE);
            changeBookLayout.setBackgroundResource(R.drawable.book_name_bg);
            nameDownArrow.setImageResource(R.drawable.book_name_down);
        }
    }

    /**
     * Rebuilds both child fragments and reloads state. It relies on initViews having created
     * prefsEditor and fragmentManager.
     */
    @SuppressLint("WrongConstant")
    public void setupFragments(int dataIdExtra) {
        prefs = baseActivity.getAppPreferences();
        gradeController = GradeController.getInstance(getContext());
        homePresenter = new HomePresenter();
        loginInfo = baseActivity.getLoginInfoDAO().getLoginInfo();
        groupDataDAO = (GroupDataDAO) baseActivity.getSystemService("com.account.book.quanzi.mDao.groupdatas");
        dataDAO = new DataDAO(getContext());

        // Removes the old children before new ones are created, so the container never holds two
        // of the same kind.
        if (personalFragment != null) {
            fragmentManager.beginTransaction().remove(personalFragment).commitAllowingStateLoss();
        }

        if (groupFragment != null) {
            fragmentManager.beginTransaction().remove(groupFragment).commitAllowingStateLoss();
        }
        personalFragment = new PersonalAccountFragment(baseActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("data_id_extra", dataIdExtra);
        personalFragment.setArguments(bundle);
        groupFragment = new GroupFragment(baseActivity);
        // Both children are added in one transaction and both flags set, so later switches use
        // hide and show.
        personalFragmentAdded = true;
        groupFragmentAdded = true;
        fragmentManager.beginTransaction().add(R.id.id_content, groupFragment).add(R.id.id_content, personalFragment).commitAllowingStateLoss();
        initBookId();
        loadGroupSummary();
        // With a metadata file on disk, loading starts and the spinner shows until
        // onLoadGroupDataOver.
        if (groupDataDAO.hasMetasFile()) {
            groupDataDAO.startLoading();
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        //同步版本
        syncDataRevision();
        DocumentsRequest documentsRequest = new DocumentsRequest();
        baseActivity.sendRequest(documentsRequest, new InternetClient.NetworkCallback<DocumentsResponse>() {
            @Override
            public void onSuccess(RequestBase<DocumentsResponse> request, DocumentsResponse response) {
                handleDocumentsResponse(request, response);
            }

            @Override
            public void onFailed(RequestBase<DocumentsResponse> request) {
                if (prefs.getString("DOCUMENT_CONFIG", null) == null) {

                }
            }

            public void handleDocumentsResponse(RequestBase<DocumentsResponse> request, DocumentsResponse response) {
                if (response.data != null) {
                    prefsEditor.putString("DOCUMENT_CONFIG", StringUtils.toJson(response.data));
                    prefsEditor.commit();
                }
            }
        });
        //弹框
        initDocumentConfig();
        // The red dot follows the stored new_book and new_group lists.
        boolean hasNewBookOrGroup = hasNewBookOrGroup();
        setNewRedVisible(hasNewBookOrGroup);
        restoreCurrentBook();
    }

    /**
     * Builds the views and starts loading in a fixed order. Listeners and fragmentManager are set
     * before the fragment choice, and restoreCurrentBook runs last.
     */
    @SuppressLint("WrongConstant")
    private void initViews(View rootView) {
        prefs = baseActivity.getAppPreferences();
        gradeController = GradeController.getInstance(getContext());
        prefsEditor = prefs.edit();
        homePresenter = new HomePresenter();
        loginInfo = baseActivity.getLoginInfoDAO().getLoginInfo();
        newRedView = rootView.findViewById(R.id.new_red);
        yellowBarView = rootView.findViewById(R.id.iv_yellow_bar);
        yellowBarView.setOnClickListener(this);
        nameDownArrow = rootView.findViewById(R.id.name_down);
        bookNameText = rootView.findViewById(R.id.book_name);
        tipsText = rootView.findViewById(com.account.book.quanzigrowth.R.id.tv_tips);
        errorStub = rootView.findViewById(R.id.error_stub);
        changeBookLayout = rootView.findViewById(R.id.book_name_layout);
        changeBookLayout.setOnClickListener(this);
        createGroupButton = rootView.findViewById(R.id.create_group);
        createGroupButton.setOnClickListener(this);
        changeBookButton = rootView.findViewById(R.id.create_book);
        changeBookButton.setOnClickListener(this);
        contentLayout = rootView.findViewById(com.account.book.quanzigrowth.R.id.content_layout);
        expenseManager = (ExpenseManager) baseActivity.getSystemService(ExpenseManager.SERVICE_NAME);
        personalAndGroupDAO = (PersonalAndGroupDataDAO) baseActivity.getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        personalAndGroupDAO.setUpdateFragmentListener(this);
        emptyView = rootView.findViewById(R.id.account_main_empty);
        progressBar = rootView.findViewById(R.id.progressBar);
        groupDataDAO = (GroupDataDAO) baseActivity.getSystemService("com.account.book.quanzi.mDao.groupdatas");
        groupDataDAO.setOnLoadingListener(this);
        groupDataDAO.registorOnGroupDataChangeListener(this);
        dataDAO = new DataDAO(getContext());
        expenseManager.registorOnExpenseListener(this);
        promotionsDialog = new PromotionsDialog(baseActivity);
        promotionsDialog.requestPromotions();
        // Must be set before the add*Fragment calls below, which use it.
        fragmentManager = getChildFragmentManager();
        // bookId must be known before the personal-or-group choice below.
        initBookId();
        loadGroupSummary();
        loginInfo = baseActivity.getLoginInfoDAO().getLoginInfo();

        // Personal is chosen when the saved book exists locally and the user is an active member,
        // or while first_in is unset or true.
        if ((dataDAO.getBookById(bookId) != null && dataDAO.isMemberActive(bookId, loginInfo != null ? loginInfo.id : "")) || SharedPrefUtil.getBoolean(getContext(), "first_in", true)) {
            //个人账本
            if (!personalFragmentAdded) {
                addPersonalFragment();
            }
        } else {
            //群组账本
            if (!groupFragmentAdded) {
                addGroupFragment();
            }
        }
        // Unlike setupFragments, both branches here show the spinner.
        if (groupDataDAO.hasMetasFile()) {
            groupDataDAO.startLoading();
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        //同步版本
        syncDataRevision();
        // Registered once here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        DocumentsRequest documentsRequest = new DocumentsRequest();
        baseActivity.sendRequest(documentsRequest, new InternetClient.NetworkCallback<DocumentsResponse>() {
            @Override
            public void onSuccess(RequestBase<DocumentsResponse> request, DocumentsResponse response) {
                handleDocumentsResponse(request, response);
            }

            @Override
            public void onFailed(RequestBase<DocumentsResponse> request) {
                if (prefs.getString("DOCUMENT_CONFIG", null) == null) {

                }
            }

            public void handleDocumentsResponse(RequestBase<DocumentsResponse> request, DocumentsResponse response) {
                if (response.data != null) {
                    prefsEditor.putString("DOCUMENT_CONFIG", StringUtils.toJson(response.data));
                    prefsEditor.commit();
                }
            }
        });
        //弹框
        initDocumentConfig();
        boolean hasNewBookOrGroup = hasNewBookOrGroup();
        setNewRedVisible(hasNewBookOrGroup);
        restoreCurrentBook();
    }

    protected void restoreCurrentBook() {
        // loginInfo.id is read without a null check in the next condition, so this relies on
        // getLoginInfo() returning a non-null value.
        loginInfo = baseActivity.getLoginInfo();

        // If the saved id is neither an active personal book nor a cached group, nothing is shown
        // yet; the handler paths choose later.
        if (dataDAO.getBookById(bookId) != null && dataDAO.isMemberActive(bookId, loginInfo.id)) {
            bookMode = 1;
            updatePersonalFragment(bookId);
        } else {
            //群组
            GroupDetailResponse.GroupData data = groupDataDAO.findGroupDataByGroupId(bookId);
            if (data != null) {
                groupDataDAO.setCurrentId(bookId);
                updateGroupFragment(bookId);
            }
        }

        // A registering user with a nickname has the register flag cleared and saved, then a new
        // load round starts.
        if (loginInfo != null && loginInfo.register == true && loginInfo.scope != 1) {
            if (loginInfo.getNickName() != null) {
                LoginInfoDAO loginInfoDAO = baseActivity.getLoginInfoDAO();
                loginInfo.register = false;
                loginInfoDAO.writeLoginInfo(loginInfo);
                loadGroupSummary();
            }
        }
        // Writes bookId back, which the update calls above may have replaced through saveBookId.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("BOOK_ID", bookId);
        edit.commit();
    }

    private void loadYellowBar() {
        // The BaseObserver is tied to the activity; the reply is stored and drawn by
        // updateYellowBar.
        new HttpBuilder("/bar").observeGetNoDialog(YellowBar.class).subscribe(new BaseObserver(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                handleYellowBar((YellowBar) result);
            }

            public void handleYellowBar(YellowBar result) {
                yellowBar = result;
                updateYellowBar();
            }
        });
    }

    private void updateYellowBar() {
        // Skips drawing when detached or when there is no bar data.
        if (getActivity() == null || getActivity().isFinishing() || yellowBar == null || yellowBar.getData() == null) {
            return;
        }
        YellowBar.DataBean data = yellowBar.getData();
        long now = System.currentTimeMillis();
        // An end time of 0 means no end. A bar already visible whose end time has passed is
        // hidden.
        if (yellowBarView.getVisibility() == View.VISIBLE && data.getEndTime() > 0 && data.getEndTime() <= now) {
            yellowBarView.setVisibility(View.GONE);
            return;
        }
        // A begin time of 0 means immediately; a future begin time leaves the bar as it is.
        if (data.getBeginTime() != 0 && data.getBeginTime() > now) {
            return;
        }
        yellowBarView.setVisibility(View.VISIBLE);
        int margin25 = (int) getActivity().getResources().getDimension(R.dimen.dp25);
        int margin20 = (int) getActivity().getResources().getDimension(R.dimen.dp20);
        int margin18 = (int) getActivity().getResources().getDimension(R.dimen.dp18);
        int size80 = (int) getActivity().getResources().getDimension(R.dimen.dp80);


        // Style 1 is a full-width strip. Example: screen 1080 px, margin25 75 px gives width 930
        // and height (int)(930 × 0.10769231) = 100.
        if (yellowBar.getData().getStyle() == 1) {
            RelativeLayout.LayoutParams barLayout = (RelativeLayout.LayoutParams) yellowBarView.getLayoutParams();
            int width = DisplayUtil.getScreenWidth(getActivity()) - margin25 * 2;
            barLayout.leftMargin = margin25;
            barLayout.rightMargin = margin25;
            barLayout.bottomMargin = margin18;
            barLayout.width = width;
            barLayout.height = (int) (width * 0.10769231f);
            yellowBarView.setLayoutParams(barLayout);
        } else {
            // Other styles give an 80dp square aligned to the parent's right with 18dp bottom and
            // right margins.
            RelativeLayout.LayoutParams barLayout = (RelativeLayout.LayoutParams) yellowBarView.getLayoutParams();
            barLayout.bottomMargin = margin18;
            barLayout.rightMargin = margin18;
            barLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            barLayout.width = size80;
            barLayout.height = size80;
            yellowBarView.setLayoutParams(barLayout);
        }
        CommonImageLoader.getInstance().display(yellowBar.getData().getImg(), yellowBarView);
    }

    private void addPersonalFragment() {
        personalFragment = new PersonalAccountFragment(baseActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("data_id_extra", dataIdExtra);
        personalFragment.setArguments(bundle);
        // Commits asynchronously, but sets the flag at once so callers choose hide and show
        // transactions.
        fragmentManager.beginTransaction().add(R.id.id_content, personalFragment).commitAllowingStateLoss();
        personalFragmentAdded = true;
    }

    private void addGroupFragment() {
        groupFragment = new GroupFragment(baseActivity);
        fragmentManager.beginTransaction().add(R.id.id_content, groupFragment).commitAllowingStateLoss();
        groupFragmentAdded = true;
    }

    /**
     * Takes effect only before initViews, since initBookId leaves a non-empty bookId in place of
     * the saved one.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    private void initBookId() {
        // The saved BOOK_ID is used only when no id was passed in.
        if (TextUtils.isEmpty(bookId)) {
            bookId = prefs.getString("BOOK_ID", "");
            MyLog.verbose("AccountMainActivity", "bookId=------" + bookId);
        }
    }

    /**
     * The red dot and the down arrow share one spot, so showing one hides the other.
     */
    public void setNewRedVisible(boolean visible) {
        if (visible) {
            newRedView.setVisibility(View.VISIBLE);
            nameDownArrow.setVisibility(View.GONE);
        } else {
            newRedView.setVisibility(View.GONE);
            nameDownArrow.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderAlpha(float v) {
        changeBookLayout.setAlpha(v);
        // An alpha of 0 hides the header; a non-zero alpha re-shows it only in normal pull status.
        if (v == 0) {
            changeBookLayout.setVisibility(View.GONE);
        } else if (normalStatus) {
            changeBookLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setPersonalEditMode(boolean v) {
        if (personalFragment != null) {
            personalFragment.updateVoiceTip(v);
        }
    }

    public void createGroup() {
        // Tourists must log in before creating a group; the dialog is kept so dismissLoginDialog
        // can close it.
        if (TouristModel.isTouristLogin(getContext())) {
            loginDialog = new LoginDialog(getContext(), "3.1_新建账本_登录");
            loginDialog.show();
        } else {
            startActivity(new Intent(baseActivity, CreateOrUpdateGroupActivity.class));
        }
    }

    public void createBook() {
        // Same tourist gate for personal books, with the dialog in a local.
        if (TouristModel.isTouristLogin(getContext())) {
            LoginDialog loginDialog = new LoginDialog(getContext(), "3.1_新建账本_登录");
            loginDialog.show();
        } else {
            startActivity(new Intent(baseActivity, CreateOrUpdateBookActivity.class));
        }
    }

    public boolean hasNewBookOrGroup() {
        // Returns true if either stored list of new ids in app_preference is non-empty; empty or
        // missing strings count as none.
        SharedPreferences xp = baseActivity.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String bookStr = xp.getString("new_book", "");
        boolean hasNewBook = false;
        if (bookStr != null && !"".equals(bookStr)) {
            NewBookEntity newBookEntity = (NewBookEntity) MyGson.fromJson(bookStr, NewBookEntity.class);
            List<String> bookUuids = newBookEntity.getBookUuids();
            if (bookUuids != null && bookUuids.size() > 0) {
                hasNewBook = true;
            }
        }

        String groupStr = xp.getString("new_group", "");
        boolean hasNewGroup = false;
        if (groupStr != null && !"".equals(groupStr)) {
            NewGroupEntity newGroupEntity = (NewGroupEntity) MyGson.fromJson(groupStr, NewGroupEntity.class);
            List<String> groupUuids = newGroupEntity.getGroupUuids();
            if (groupUuids != null && groupUuids.size() > 0) {
                hasNewGroup = true;
            }
        }
        return hasNewGroup || hasNewBook;
    }

    private void saveBookId(String bookId) {
        // Keeps the preference and the bookId field equal; commit writes synchronously.
        prefsEditor.putString("BOOK_ID", bookId);
        prefsEditor.commit();
        this.bookId = bookId;
        MyLog.verbose("AccountMainActivity", "save--" + bookId);
    }

    /**
     * Receives the summary reply sent by loadGroupSummary.
     */
    private class GroupSummaryListCallbackImpl implements InternetClient.NetworkCallback<GroupSummaryListResponse> {

        @Override
        public void onSuccess(RequestBase<GroupSummaryListResponse> request, GroupSummaryListResponse response) {
            handleGroupSummaryResponse(request, response);

        }

        @Override
        public void onFailed(RequestBase<GroupSummaryListResponse> request) {
            // A failed summary shows a toast and runs the same failure handling as detail load,
            // message 2.
            baseActivity.showToastRes(R.string.loading_fail);
            Message.obtain(messageHandler, 2).sendToTarget();
        }

        public void handleGroupSummaryResponse(RequestBase<GroupSummaryListResponse> request, GroupSummaryListResponse rsp) {
            if (rsp.error != null) {
                baseActivity.showToast(rsp.error.message);
                if (rsp.error.code == 401 || rsp.error.code == 451) {
                    Message.obtain(messageHandler, 8).sendToTarget();
                    Message.obtain(messageHandler, 16).sendToTarget();
                }
            } else {
                if (rsp.metaDatas != null) {

                    List<String> groupUuids = new ArrayList<>();

                    Set<String> set = groupDataDAO.getGroupMetaDataMap().keySet();
                    // Ids are marked new only if some groups are already known locally. Example:
                    // known {a}, reply [a, c] marks c; with nothing known, none are marked.
                    if (set.size() > 0) {
                        for (GroupSummaryListResponse.GroupMetaData metaData : rsp.metaDatas) {
                            if (!set.contains(metaData.id)) {
                                metaData.isNew = true;
                                groupUuids.add(metaData.id);
                            }
                        }
                    }

                    // The new_group list is rewritten on each reply, so an empty list clears
                    // earlier new ids.
                    NewGroupEntity newGroupEntity = new NewGroupEntity();
                    newGroupEntity.setGroupUuids(groupUuids);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("new_group", MyGson.toJson(newGroupEntity));
                    edit.commit();

                    // The local metadata is replaced only after the comparison above, which needs
                    // the old key set.
                    groupDataDAO.replaceMetaData(rsp.metaDatas);
                    Message.obtain(messageHandler, 1, rsp.metaDatas).sendToTarget();
                }
            }
        }
    }

}
