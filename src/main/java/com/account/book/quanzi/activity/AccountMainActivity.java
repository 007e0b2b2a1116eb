/*
 * Runs the main screen, which switches between a personal book view and a group book view inside a
 * sliding-menu layout that has a book list on the left. onCreate gets shared data objects through
 * getSystemService and adds both content fragments. refreshData then sends group-summary and
 * profile requests and refreshes personal data. Network and data-change callbacks post codes to a
 * Handler on the main looper, which fetches group detail, stops refresh animations, picks the
 * fragment to show through refreshContentState, or logs the user out. The selected id lives in
 * currentBookId and is copied into the BOOK_ID preference, and pageType records which page is
 * active (0 group, 1 personal).
 */
package com.account.book.quanzi.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.AddBookEvent;
import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.EventBusEvent.DeleteBookEvent;
import com.account.book.quanzi.EventBusEvent.ExitEvent;
import com.account.book.quanzi.EventBusEvent.SlidingMenuShowContentEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountMainEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.api.MyProfileRequest;
import com.account.book.quanzi.api.MyProfileResponse;
import com.account.book.quanzi.api.ProfileSetNameRequest;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.GradeEntity;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListRequest;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.fragment.GroupFragment;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;
import com.account.book.quanzi.personal.dao.AccountDataRevisionDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.NewBookEntity;
import com.account.book.quanzi.personal.entity.NewGroupEntity;
import com.account.book.quanzi.personal.fragment.PersonalAccountFragment;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.PromotionsDialog;
import com.account.book.quanzi.views.PushMessageDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.HttpClientFactory;
import com.michael.corelib.internet.core.RequestBase;
import com.zhuge.analysis.stat.ZhugeSDK;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for expense, group-data, loading, fragment-switch, sliding-menu and network callbacks.
 * Its own onSuccess and onFailed serve only the group detail request, while the summary and
 * profile requests use the inner callback classes.
 */
public class AccountMainActivity extends SlidingFragmentActivity implements View.OnClickListener, ExpenseManager.OnExpenseListener, GroupDataDAO.OnGroupDataChangeListener, GroupDataDAO.OnLoadingListener,
PersonalAndGroupDataDAO.UpdateFragmentListener, SlidingMenu.OnCloseListener, SlidingMenu.OnOpenListener, InternetClient.NetworkCallback {

	/**
	 * Message codes read by handler; posting one from any thread runs its branch on the main
	 * thread.
	 */
	private final static int WHAT_GET_GROUP_SUMMAYS = 1;
	private final static int WHAT_GET_GROUP_SUMMAYS_FINISHED = 2;
	private final static int WHAT_GET_GROUP_FINISHED_REFRESH_VIEW = 3;
	private final static int WHAT_GROUP_DETAIL_FINISHED = 4;
	private static final int WHAT_DELETE_GROUP_DATA_FINISHED = 5;
	private static final int WHAT_SHOW_INPUT_METHOD = 7;
	private static final int WHAT_USER_LOGOUT = 8;
	private static final int WHAT_REFRESH_TOP_VIEW = 9;
	private static final int WHAT_GOTO_SPLASH = 16;

	/**
	 * 一直显示空界面的view、界面
	 */
	private View emptyView = null;
	/**
	 * Login record read once in onCreate; the profile callback, the username dialog and the
	 * register flow change it and write it back through the LoginInfoDAO.
	 */
	private LoginInfoDAO.LoginInfo loginInfo = null;
	/**
	 * Latest group detail request. The success path and onFailed compare against it by identity,
	 * so results for an older request are not applied and its failures are not toasted.
	 */
	private GroupDetailRequest groupDetailRequest = null;
	/**
	 * 当前选中的账本ID
	 */
	private String personalBookId = null;
	/**
	 * 决定在哪个页面（0 圈子界面，1 个人界面）
	 */
	private int pageType;
	/**
	 * 当前显示的账目id
	 */
	private String currentBookId = null;
	private ViewGroup emptyContentLayout = null;
	private View contentLayout = null;
	private FragmentManager fragmentManager;
	/**
	 * 左上角侧拉按钮
	 */
	private ImageView accountsButton = null;
	/**
	 * 右上角消息提示按钮
	 */
	private ImageView informButton = null;
	/**
	 * 拉出侧栏的红点显示
	 */
	private ImageView newRedDot = null;
	/**
	 * 请求最新账本数据
	 */
	private GroupSummaryListRequest groupSummaryRequest = null;
	/**
	 * 左侧导航页
	 */
	private AccountManagerFragment accountManagerFragment = null;
	private ProfileSetNameRequest setNameRequest = null;
	private SlidingMenu slidingMenu = null;
	/**
	 * 圈子数据、账目元数据管理类
	 */
	private GroupDataDAO groupDataDAO = null;
	/**
	 * 个人账本数据dao
	 */
	private DataDAO dataDAO = null;
	private PersonalAndGroupDataDAO personalAndGroupDataDAO = null;
	private View loadingView = null;
	/**
	 * 提示可以从侧栏隐藏account的view
	 */
	private View firstEnterHintView = null;
	/**
	 * 个人界面和圈子界面、用于显示和隐藏切换
	 */
	private GroupFragment groupFragment = null;
	private PersonalAccountFragment personalAccountFragment = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * 推广消息对话框
	 */
	private PromotionsDialog promotionsDialog;
	private GroupDetailResponse.GroupData pendingGroupData;
	private ExpenseManager expenseManager = null;

	private MyProfileRequest profileRequest;
	/**
	 * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime;

	/**
	 * Bound to the main looper so callbacks from other threads can post here and have their view
	 * updates run on the UI thread. The switch runs after super.dispatchMessage.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// 获得圈子的元数据
			case WHAT_GET_GROUP_SUMMAYS:
				// 已经登录的非新注册的用户的时候 只有圈子界面的时候 请求圈子详情
				if (loginInfo != null && !loginInfo.register) {
					// Detail is fetched only on the group page and only for a user whose register
					// flag is already cleared.
					if (pageType == 0) {
						requestGroupDetail();
					}
				}
				break;
			// 得到元数据之后（无论是否成功）、停止圈子数据view的刷新动画
			case WHAT_GET_GROUP_SUMMAYS_FINISHED:
				if (groupFragment != null) {
					groupFragment.stopRefreshing();
				}
				pendingGroupData = null;
				break;
			// 得到圈子详情之后、刷新界面（空组件显示1/0）
			case WHAT_GROUP_DETAIL_FINISHED:
				if (groupFragment != null) {
					groupFragment.stopRefreshing();
				}
				// A detail result can change the group count, so the empty, personal or group
				// choice is recomputed.
				refreshContentState();
				break;
			// 得到账目详情之后和更新了一个新的账目（删除）之后
			case WHAT_GET_GROUP_FINISHED_REFRESH_VIEW:
			case WHAT_REFRESH_TOP_VIEW:
				refreshContentState();
				break;
			case WHAT_DELETE_GROUP_DATA_FINISHED:
				// Runs after a group is removed. If groups remain but the current id no longer
				// resolves, a full refresh is requested; otherwise the fragment shows the new
				// current group. BOOK_ID is overwritten with the DAO's current id even when no
				// groups remain.
				if (groupDataDAO.getDataCount() > 0) {
					if (groupDataDAO.getCurrentData() == null) {
						refreshData();
					} else {
						groupFragment.showGroupData(groupDataDAO.getCurrentData());
					}
				}
				preferencesEditor.putString("BOOK_ID", groupDataDAO.getCurrentId());
				preferencesEditor.commit();
				refreshContentState();
				break;
			case WHAT_SHOW_INPUT_METHOD:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case WHAT_USER_LOGOUT:
				// Logout order: clear the in-memory group and combined data, then the stored
				// login, the revision tables, the local books, the local store and cache, then
				// release the HTTP client, and only then open the login screen.
				groupDataDAO.destroyAll();
				personalAndGroupDataDAO.destroyAll();
				// 将用户的登录信息清除
				getLoginInfoDAO().clearLoginInfo();
				// 删除所有本地的信息版本表
				new AccountDataRevisionDAO(AccountMainActivity.this).clearAll();
				// 删掉所有的账本
				BookDBHelper.getInstance(getBaseContext()).clearAll();
				getLocalStore().clearAll();
				getLocalCache().clearAll();
				HttpClientFactory.release();
				Intent intent = new Intent(AccountMainActivity.this, LoginActivity.class);
				openActivity(intent, true);
				break;
			case WHAT_GOTO_SPLASH:
				openActivity(SplashActivity.class);
				break;
			}
		}
	};

	/**
	 * 跳转打开应用市场
	 */
	private void openMarket() {
		// Builds a market URI for this app's package. If no app can handle it,
		// ActivityNotFoundException is caught and a toast is shown instead of a crash.
		Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(marketIntent);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Couldn't launch the market !",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showUsernameDialog() {


		// The subclass overrides show() to post WHAT_SHOW_INPUT_METHOD, so the soft keyboard is
		// toggled by the handler after the dialog has been shown.
		final EditInputDialog inputDialog = new EditInputDialog(this) {
			public void show() {
				super.show();
				Message.obtain(handler, WHAT_SHOW_INPUT_METHOD, null).sendToTarget();
			}
		};
		inputDialog.setTips(getString(R.string.username_input_tips));
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {

			@Override
			public void onConfirm() {
				String username = inputDialog.getInputText();
				// An empty name opens a fresh copy of this dialog; refreshData below still runs on
				// both paths.
				if (TextUtils.isEmpty(username)) {
					showUsernameDialog();
				} else {
					// 发送网络请求、更新用户名
					setNameRequest = new ProfileSetNameRequest(username);
					sendRequest(setNameRequest, null);
					// The local login record is changed and saved without waiting for the set-name
					// request, which is sent with no callback. A personal book named after the new
					// name is then created.
					loginInfo.name = username;
					loginInfo.register = false;
					getLoginInfoDAO().writeLoginInfo(loginInfo);
					dataDAO.createBook(loginInfo.name + "个人账本", 1);
				}
				refreshData();
			}
		});
		inputDialog.show();
	}

	private void refreshData() {
		// 请求圈子信息列表
		groupSummaryRequest = new GroupSummaryListRequest();
		// Starts three independent loads: group summaries (handled by
		// GroupSummaryListCallbackImpl), a refresh of local personal data, and the profile
		// (handled by MyProfileCallbackImpl). Each call replaces the request fields with new
		// objects.
		sendRequest(groupSummaryRequest, new GroupSummaryListCallbackImpl());
		dataDAO.refresh();
		profileRequest = new MyProfileRequest();
		sendRequest(profileRequest, new MyProfileCallbackImpl());
	}

	/**
	 * 请求圈子详情
	 */
	private void requestGroupDetail() {
		// The request is built before the id check. With a null or empty current id, no network
		// call is made and the screen state is recomputed from local counts.
		groupDetailRequest = new GroupDetailRequest(groupDataDAO.getCurrentId());
		if (groupDataDAO.getCurrentId() == null || groupDataDAO.getCurrentId().isEmpty()) {
			refreshContentState();
		} else {
			sendRequest(groupDetailRequest, this);
		}
	}

	/**
	 * 刷新界面、并且控制空界面组件的显示
	 */
	private void refreshContentState() {
		// Chooses the view from counts. Both zero shows the empty layout. Only personal books (for
		// example 2 books, 0 groups) opens the first book. Otherwise the DAO's current group is
		// shown, but only when currentBookId does not name a personal book; if it does, nothing is
		// switched here.
		if ((dataDAO.getBookCount() + groupDataDAO.getDataCount()) == 0) {
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			setEmptyVisible(true);
		} else {
			if (dataDAO.getBookCount() > 0 && groupDataDAO.getDataCount() == 0) {
				updatePersonalFragment(dataDAO.getBooks().get(0).getUuid());
			} else {
				try {
					BookEntity account = dataDAO.getBook(currentBookId);
					if (account == null) {
						updateGroupFragment(groupDataDAO.getCurrentId());
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 更新用户评分状态
	 * 
	 * @param hasGrade
	 */
	private void updateGradeState(boolean hasGrade) {
		// Stamps the reminder time with now and records whether the user agreed to rate. The
		// rating prompt in onEvent(CreateExpenseEvent) measures its four-day gap from this time.
		GradeController controller = GradeController.getInstance(this);
		GradeEntity gradeEntity = controller.getGradeEntity();
		gradeEntity.setRemindTime(DateUtils.getCurrentTime());
		gradeEntity.setHasGrade(hasGrade);
		controller.saveGradeEntity(gradeEntity);
	}

	/**
	 * Swaps the content and empty layouts so exactly one of them is visible.
	 */
	private void setEmptyVisible(boolean isVisible) {
		if (isVisible) {
			contentLayout.setVisibility(View.GONE);
			emptyContentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			emptyContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理返回键（两秒退出）
	 */
	public void handleBackPress(){
		// Example: with lastBackPressTime 0, a press at t=10000 gives a gap above 2000, so the
		// hint toast shows and 10000 is stored. A second press at 11500 gives 1500, which is not
		// above 2000, so the process exits.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackPressTime > 2000) {
			showToast(R.string.exit_hint);
			lastBackPressTime = currentTime;
		} else {
			System.exit(0);
		}
	}

	/**
	 * 请求圈子详情返回结果、处理
	 * @param request
	 * @param response
	 */
	public void handleGroupDetail(RequestBase<GroupDetailResponse> request,GroupDetailResponse response) {
		// Every error is toasted. Codes 401 and 451 also queue logout and then the splash screen,
		// which the handler runs in that order; other errors leave the screen as it is.
		if (response.error != null) {
			showToast(response.error.message);
			if (response.error.code == 401 || response.error.code == 451) {
				Message.obtain(handler, WHAT_USER_LOGOUT).sendToTarget();
				// 带去splash清除资料后、重定向登录页
				Message.obtain(handler, WHAT_GOTO_SPLASH).sendToTarget();
				return;
			}
		} else if (groupDetailRequest == request
				&& response.groupDetailData != null) {
			// After setCurrentGroupData, the presence of current data decides whether the DAO
			// updates an existing entry or adds a new one.
			groupDataDAO.setCurrentGroupData(response.groupDetailData);
			if (groupDataDAO.getCurrentData() != null) {
				groupDataDAO.updateGroupDataMainThread(response.groupDetailData);
			} else {
				groupDataDAO.addGroupDataMainThread(response.groupDetailData);
			}
			Message.obtain(handler, WHAT_GROUP_DETAIL_FINISHED).sendToTarget();

		}
	}
	/**
	 * 显示个人账本界面
	 * @param bookid
	 */
	public void showPersonalFragment(String bookid) {
		// The group fragment is hidden and the personal one shown before the id is checked. The id
		// is saved and the page is marked personal (pageType 1) even if the book turns out not to
		// exist.
		fragmentManager
		.beginTransaction()
		.hide(groupFragment)
		.show(personalAccountFragment)
		.commitAllowingStateLoss();
		saveCurrentBookId(bookid);	
		applyBookSelection(bookid, 1);		
		BookEntity account = null;
		try {
			account = dataDAO.getBook(bookid);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// The book must be found and also counted by uuid before the selection and the fragment
		// are updated.
		if (account != null && dataDAO.countBooksByUuid(bookid) > 0) {	
			accountManagerFragment.setSelectedBookId(bookid);
			personalAccountFragment.showBook(bookid);
			saveCurrentBookId(bookid);
			return;
		} else {
			// Fallback: switches through the combined DAO listener to the first book whose uuid
			// differs from the requested one, and shows a toast. With no books at all, the empty
			// group path runs and this activity finishes.
			List<BookEntity> bookList = dataDAO.getBooks();
			if (bookList.size() > 0) {
				for (BookEntity b : bookList) {
					String uuid = b.getUuid();
					if (!uuid.equals(bookid)) {						
						personalAndGroupDataDAO.updatePersonalFragment(uuid);
						showToast("账本已更新");
						return;
					}
				}
			} else {
				personalAndGroupDataDAO.updateGroupFragmentEmpty();
				finish();
			}
		}
	}

	/**
	 * 刷新一下界面的显示（空隐藏、加载隐藏、侧拉栏selected）、bookid
	 * @param activityId
	 * @param type
	 */
	public void applyBookSelection(String activityId, int type) {
		// Records the page type and selected id, hides the empty, loading and empty-content views,
		// and highlights the id in the left list. It does not swap fragments itself.
		this.pageType = type;
		this.personalBookId = activityId;
		setEmptyVisible(false);
		emptyView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);

		accountManagerFragment.setSelectedBookId(personalBookId);
	}

	@Override
	public void onOpen() {
		// Opening the menu reloads the left list and logs an analytics event.
		accountManagerFragment.refreshList();
		ZhugeApiManager.zhugeTrack(this, "210_左侧列表_进入");
	}

	/**
	 * 保存当前选中的bookid
	 * @param bookid
	 */
	public void saveCurrentBookId(String bookid){
		// commit writes synchronously. The value is read back in onCreate and onLoadGroupDataOver
		// to restore the selection.
		preferencesEditor.putString("BOOK_ID", bookid);
		preferencesEditor.commit();
		currentBookId = bookid;
	}

	@Override
	public void onClose() {
		Log.w("AccountMainActivity--", "menu has closed");
		// Closing the menu overwrites the new_book and new_group preference entries with JSON of a
		// book entity whose uuid list is null.
		SharedPreferences.Editor sharePreferenceEdit = preferences.edit();
		NewBookEntity newBookEntity = new NewBookEntity();
		newBookEntity.setBookUuids(null);
		sharePreferenceEdit.putString("new_book",
				MyGson.toJson(newBookEntity));		
		NewGroupEntity newGroupEntiy = new NewGroupEntity();
		newGroupEntiy.setGroupIds(null);
		sharePreferenceEdit.putString("new_group",
				MyGson.toJson(newBookEntity));	
		sharePreferenceEdit.commit();
	}

	/**
	 * 创建账本
	 * @param view
	 */
	public void createBook(View view) {
		Intent intent = new Intent(getApplicationContext(),
				CreateOrUpdateBookActivity.class);
		startActivity(intent);
	}

	/**
	 * 创建圈子账本
	 * @param view
	 */
	public void createGroup(View view) {
		// Opens the group package's CreateOrUpdateBookActivity, not the personal one imported
		// above.
		Intent intent = new Intent(getApplicationContext(),
				com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class);
		startActivity(intent);
	}

	/**
	 * 数据同步过程的回调
	 */
	@Override
	public void loadData() {
		// Data sync, adding an expense and deleting an expense all trigger a full refreshData.
		refreshData();
	}

	/**
	 * 添加账目之后的回调
	 */
	@Override
	public void onAddExpense(String type) {
		refreshData();
	}

	/**
	 * 处理各种点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.inform:
			promotionsDialog.showPromotions();
			break;
		case R.id.accounts:
			slidingMenu.toggle();
			newRedDot.setVisibility(View.GONE);
		case R.id.first_enter_hint_account:
			firstEnterHintView.setVisibility(View.GONE);
			preferencesEditor.putBoolean("SHOW_ENTER_HIDE_ACCOUNT", false);
			preferencesEditor.commit();
			break;
		case R.id.statistics:
			Intent intent = new Intent(this,StatisticsActivity.class);
			// Requires a loaded current group, because its id is read directly. The statistics
			// range comes from the DateUtils start and end times.
			intent.putExtra("GROUP_ID", groupDataDAO.getCurrentData().id);
			intent.putExtra("START_TIME", DateUtils.getStartTime());
			intent.putExtra("END_TIME", DateUtils.getEndTime());
			openActivity(intent, true);
			break;
		}
	}
	/**
	 * 一进页面、初始化界面
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Order matters: preferences and login info are read before the views, the data objects
		// and listeners are set up before the fragments are added, and the sliding menu is
		// configured before refreshData and onNewIntent use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountmain);
		//-----------sp
		preferences = getAppPreferences();
		preferencesEditor = preferences.edit();
		loginInfo = getLoginInfoDAO().getLoginInfo();
		// -----------top_view_button
		accountsButton = (ImageView) findViewById(R.id.accounts);
		newRedDot = (ImageView) findViewById(R.id.new_red);
		accountsButton.setOnClickListener(this);
		informButton = (ImageView) findViewById(R.id.inform);
		informButton.setOnClickListener(this);
		//------------------
		contentLayout = findViewById(R.id.content_layout);
		firstEnterHintView = findViewById(R.id.first_enter_hint_account);
		firstEnterHintView.setOnClickListener(this);
		/**
		 * 拖进栏隐藏account图标提示view
		 */
		boolean show = preferences.getBoolean("SHOW_ENTER_HIDE_ACCOUNT",
				true);
		if (show) {
			firstEnterHintView.setVisibility(View.VISIBLE);
		} else {
			firstEnterHintView.setVisibility(View.GONE);
		}
		//--------------- service
		expenseManager = (ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME);
		// Shared data objects come from getSystemService under custom names, so the application
		// context must provide them. This activity registers itself as a listener on each one.
		personalAndGroupDataDAO = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
		personalAndGroupDataDAO.setUpdateFragmentListener(this);
		// -----------empty_view
		emptyView = findViewById(R.id.account_main_empty);
		emptyContentLayout = (ViewGroup) findViewById(R.id.content_empty);
		loadingView = findViewById(R.id.account_main_loading);
		// ------------service、dao处理数据 赋值监听
		groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
		dataDAO = (DataDAO) getSystemService("com.account.book.quanzi.dao.personaldatadao");
		groupDataDAO.setOnLoadingListener(this);
		groupDataDAO.registorOnGroupDataChangeListener(this);
		expenseManager.registorOnExpenseListener(this);

		// -------------------- 推广消息对话框
		promotionsDialog = new PromotionsDialog(this);

		// -------------------- fragment - main核心界面
		accountManagerFragment = new AccountManagerFragment();
		// Both content fragments are added to the same container. Later switches use hide and show
		// rather than replace, so each fragment keeps its state.
		personalAccountFragment = new PersonalAccountFragment(this);
		groupFragment = new GroupFragment(this);
		fragmentManager = getSupportFragmentManager();

		// set the Behind View
		setBehindContentResource(R.layout.slidingmenu_left);
		// commitAllowingStateLoss lets the transaction run even after state has been saved; the
		// change is then not kept on restore.
		fragmentManager
		.beginTransaction()
		.replace(R.id.sliding_menu_left, accountManagerFragment)
		.add(R.id.id_content, personalAccountFragment)
		.add(R.id.id_content, groupFragment)
		.commitAllowingStateLoss();

		slidingMenu = obtainSlidingMenu();

		// customize the SlidingMenu
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_behind_offset_width);
		slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setOnOpenListener(this);
		slidingMenu.setOnCloseListener(this);

		personalAccountFragment.setSlidingMenu(slidingMenu);

		// 当窗口重建的时候保持之前的状态，是否在圈子界面，圈子ID是多少
		currentBookId = preferences.getString("BOOK_ID", "");

		// Requests start before the cached group load. When that load ends, onLoadGroupDataOver
		// restores the current id from BOOK_ID and posts WHAT_GET_GROUP_SUMMAYS.
		refreshData();

		// With a cached metadata file, the loading view shows until loading ends; otherwise only
		// the empty view is hidden.
		if (groupDataDAO.hasMetasFile()) {
			groupDataDAO.startLoading();
			emptyView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
		// The launch intent takes the same path as later intents, so the BOOK_ID and SHOW_INFORM
		// extras also work on first start.
		onNewIntent(getIntent());
		EventBus.getDefault().register(this);
		/**
		 * 延迟显示新红点
		 */
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Runs 500 ms after onCreate and shows the red dot on the menu button when the
				// left list reports a new item.
				if (accountManagerFragment.hasNewItem()) {
					newRedDot.setVisibility(View.VISIBLE);
				} else {
					newRedDot.setVisibility(View.GONE);
				}
			}
		}, 500);
	}

	@Override
	public void onCurrentGroupDataChange() {

	}

	@Override
	public void onDeleteExpense(String outerId, String type) {
		refreshData();
	}

	/**
	 * 删除圈子数据的回调
	 */
	@Override
	public void onDeleteGroupData(GroupDetailResponse.GroupData data) {
		// Deletion is handled in the handler's WHAT_DELETE_GROUP_DATA_FINISHED branch on the main
		// thread.
		Message.obtain(handler, WHAT_DELETE_GROUP_DATA_FINISHED, data)
				.sendToTarget();
	}

	/**
	 * Unregisters from the event bus and the expense manager and detaches the loading listener
	 * before the process exits.
	 */
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		expenseManager.unRegistorOnExpenseListener(this);
		dataDAO.setOnLoadingListener((DataDAO.OnLoadingListener) null);
		System.exit(0);
		ZhugeSDK.getInstance().flush(getApplicationContext());
	}

	/**
	 * 添加账本回调之后事件分配、真正事件创建方法是{@link #showPersonalFragment(String)}
	 * @param event
	 */
	public void onEvent(AddBookEvent event) {
		// On the personal page, the fragment is updated in place and the menu closed. From the
		// group page, the full switch in showPersonalFragment runs.
		if (pageType == 1) {
			personalAccountFragment.showBook(event.getBookId());
			accountManagerFragment.setSelectedBookId(event.getBookId());
			slidingMenu.showContent();
		} else {
			showPersonalFragment(event.getBookId());
		}
	}

	/**
	 * 添加流水之后的回调ui
	 * @param event
	 */
	public void onEvent(CreateExpenseEvent event) {
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
		boolean push = notificationManagerCompat.areNotificationsEnabled();
		boolean prompt = preferences.getBoolean("SHOW_PUSH_MESSAGE_DIALOG", true);
		// The notification prompt appears at most once: its flag is cleared before the dialog
		// shows, so it stays hidden later even if notifications remain off.
		if (push == false && prompt == true) {
			preferencesEditor.putBoolean("SHOW_PUSH_MESSAGE_DIALOG", false);
			preferencesEditor.commit();
			MyLog.w("AccountMainActivity--", "通知权限被关闭!");
			PushMessageDialog pushMessageDialog = new PushMessageDialog(this);
			pushMessageDialog.setPushMessageListener(new PushMessageDialog.PushMessageListener() {
				
				@Override
				public void onConfirm() {
					startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}
			});
			pushMessageDialog.show();
		} 
		// The rating prompt runs 1000 ms later. Example: if remindTime is more than 4 days old,
		// hasGrade is false and times is 16 (above 15), the dialog shows and remindTime is stamped
		// again, so the next prompt waits another 4 days. With times at 15, nothing shows.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MessageDialog messageDialog = new MessageDialog(AccountMainActivity.this);
				messageDialog.setTitle("请用你的五星好评\r\n开启攻城狮们的洪荒之力~");
				messageDialog.setNegativeText("残忍拒绝");
				messageDialog.setPositiveText("去好评");
				messageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
					
					@Override
					public void onPositiveClick() {
						updateGradeState(true);
						openMarket();
					}
				});
				GradeEntity gradeEntity = GradeController.getInstance(AccountMainActivity.this).getGradeEntity();
				// 距离上次提示已经超过4天且尚未评分时才进行提示
				if (DateUtils.getCurrentTime() - gradeEntity.getRemindTime() > 4 * DateUtils.getDayMillis()) {
					if (gradeEntity.isHasGrade() == false) {
						MyLog.d("AccountMainActivity--", "times" + gradeEntity.getTimes());
						if (gradeEntity.isHasGrade() == false && gradeEntity.getTimes() > 15) {
							messageDialog.show();
							updateGradeState(false);
						}
					}
				}
			}
		}, 1000);
	}	
	public void onEvent(DeleteBookEvent event) {
		dataDAO.getBooks();
	}

	/**
	 * 退出事件
	 * @param event
	 */
	public void onEvent(ExitEvent event) {
		// Logout goes through the handler so it runs on the main thread.
		Message.obtain(handler, WHAT_USER_LOGOUT).sendToTarget();
	}

	/** 没有账目的时候、选择去添加
	 * 对应于emptyview里的跳转 侧拉栏
	 * @param event
	 */
	public void onEvent(SlidingMenuShowContentEvent event) {
		slidingMenu.showContent();
	}

	/**
	 * 更新空的时候的账目、和 uuid为空时的账目详情查看之后的账目（规定顺序）
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateAccountMainEvent event) {
		// Acts only while no personal book has been selected yet. With at least one book, it posts
		// WHAT_REFRESH_TOP_VIEW, which reruns refreshContentState.
		if (personalBookId == null) {
			List<BookEntity> books = dataDAO.getBooks();
			if (books != null && !books.isEmpty()) {
				Message.obtain(handler, WHAT_REFRESH_TOP_VIEW, null).sendToTarget();
			}
		}
	}

	/**
	 * 更新流水详情之后的账目
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateBookEvent event) {
		personalAccountFragment.refreshBook();
	}

	@Override
	public void onFailed(RequestBase request) {
		// Only failures of the current group detail request are reported. The summaries-finished
		// code posted here only stops the refresh animation.
		if (groupDetailRequest == request) {
			showToast(R.string.loading_fail);
			Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS_FINISHED).sendToTarget();			
		}
	}

	/**
	 * 添加账目的时候的回调
	 */
	@Override
	public void onInsertGroupData(GroupDetailResponse.GroupData data) {
		// The inserted group becomes current in both the DAO and currentBookId before the screen
		// is refreshed.
		groupDataDAO.setCurrentId(data.id);
		currentBookId = data.id;
		Message.obtain(handler, WHAT_GET_GROUP_FINISHED_REFRESH_VIEW, data)
		.sendToTarget();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to handleBackPress, and super.onKeyDown is not called for them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 数据同步后的操作
	 */
	@Override
	public void onLoadGroupDataOver() {
		// Restores the saved selection into the DAO. A missing preference sets null, which
		// requestGroupDetail treats as having no current group.
		groupDataDAO.setCurrentId(preferences.getString("BOOK_ID", null));
		Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS).sendToTarget();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// currentBookId is replaced only when the intent carries BOOK_ID; otherwise the stored
		// selection is reused.
		String bookid = intent.getStringExtra("BOOK_ID");
		boolean showPromotion = intent.getBooleanExtra("SHOW_INFORM",false);
		if (showPromotion) {
			// 显示推广消息
			promotionsDialog.showInform();
		}
		BookEntity account = null;
		if (bookid != null) {
			currentBookId = bookid;
		}
		try {
			account = dataDAO.getBook(currentBookId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A local book owned by the logged-in user opens the personal page. Otherwise the id is
		// tried as a group id, and if neither matches, nothing is switched.
		if (account != null && dataDAO.isBookOfUser(currentBookId, loginInfo.id)) {
			pageType = 1;
			updatePersonalFragment(currentBookId);
		} else {
			GroupDetailResponse.GroupData dataData = groupDataDAO
					.findGroupDataByGroupId(currentBookId);
			if (dataData != null) {
				groupDataDAO.setCurrentId(currentBookId);
				updateGroupFragment(currentBookId);
			}
		}
		// For a newly registered user, a nickname leads to a default personal book and a cleared
		// register flag. Without a nickname, the name dialog is shown.
		if (loginInfo.register) {
			if (loginInfo.getNickName() != null) {
				getLoginInfoDAO().writeLoginInfo(loginInfo);
				dataDAO.createBook(loginInfo.getNickName() + "个人账本", 1);						
				loginInfo.register = false;
				refreshData();
			} else {
				showUsernameDialog();
			}
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handleResume();	
    }

	@Override
	public void onSuccess(RequestBase request, Object result) {
		// The cast relies on this activity being passed as the callback only for the group detail
		// request, as requestGroupDetail does.
		handleGroupDetail(request, (GroupDetailResponse)result);
	}

	/**
	 * 圈子界面修改账目之后的回调
	 */
	@Override
	public void onUpdateGroupData(GroupDetailResponse.GroupData data) {
		groupDataDAO.setCurrentId(data.id);
		currentBookId = data.id;

		// Takes the same refresh path as a fetched detail: stops the refresh animation and
		// recomputes the view.
		Message.obtain(handler, WHAT_GROUP_DETAIL_FINISHED, data)
		.sendToTarget();
	}

	@Override
	public void updateGroupFragment(String id) {
		// Marks the group page before checking the id. With zero groups, the choice falls back to
		// refreshContentState and the id is not saved.
		pageType = 0;
		groupDataDAO.setCurrentId(id);
		if (groupDataDAO.getDataCount() == 0) {
			refreshContentState();
		} else {
			GroupDetailResponse.GroupData groupData = groupDataDAO
					.findGroupDataByGroupId(id);
			// A known id hides the personal fragment and shows the group fragment with its data.
			if (groupData != null) {
				fragmentManager
						.beginTransaction()
						.hide(personalAccountFragment)
						.show(groupFragment)
						.commitAllowingStateLoss();
				applyBookSelection(id, 0);
				groupFragment.showGroupData(groupData);

			} else {
				// An id missing from the loaded groups posts WHAT_GET_GROUP_SUMMAYS, which
				// requests detail for the current id; the id is still saved to BOOK_ID.
				Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS).sendToTarget();
			}
			saveCurrentBookId(id);
		}
	}

	@Override
	public void updateGroupFragmentEmpty() {
		// Shows again whatever group the DAO currently holds.
		updateGroupFragment(groupDataDAO.getCurrentId());
	}

	@Override
	public void updatePersonalFragment(String bookId) {
		// Combined-DAO requests to show a book use the same validation and fallback as a direct
		// switch.
		showPersonalFragment(bookId);
	}
	/**
	 * Profile callback. Failures are ignored. On success, the name, mobile, avatars and Weixin
	 * binding are copied into loginInfo, which is then saved.
	 */
	private class MyProfileCallbackImpl implements InternetClient.NetworkCallback {

		@Override
		public void onFailed(RequestBase request) {
		}
		public void handleProfileResponse(RequestBase<MyProfileResponse> request,
				MyProfileResponse response) {
			if (response.error == null && response.data != null && loginInfo != null) {
				LoginResponse.LoginRetData loginRetData = response.data;
				loginInfo.name = loginRetData.name;
				loginInfo.mobile = loginRetData.mobile;
				loginInfo.avatar = loginRetData.avatar;
				loginInfo.avatar230 = loginRetData.avatar230;
				loginInfo.isWeixinBind = loginRetData.isWeixinBind;
				// A new WeixinInfo is created only when the response carries one; otherwise any
				// earlier value stays.
				if (loginRetData.weixinInfo != null) {
					loginInfo.weixinInfo = new LoginInfoDAO.LoginInfo.WeixinInfo();
					loginInfo.weixinInfo.headImgUrl = loginRetData.weixinInfo.headImgUrl;
					loginInfo.weixinInfo.nickname = loginRetData.weixinInfo.nickname;					
				}
				getLoginInfoDAO().writeLoginInfo(loginInfo);
			}
		}
		@Override
		public void onSuccess(RequestBase request, Object result) {
			handleProfileResponse(request, (MyProfileResponse)result);
		}
	}

	/**
	 * Handles the group summary list: marks groups not yet known locally as new, stores their ids,
	 * replaces the metadata and starts a detail fetch.
	 */
	private class GroupSummaryListCallbackImpl implements InternetClient.NetworkCallback {

		@Override
		public void onFailed(RequestBase request) {
			showToast(R.string.loading_fail);
			Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS_FINISHED).sendToTarget();			
		}
		public void handleGroupSummaryResponse(RequestBase<GroupSummaryListResponse> request,GroupSummaryListResponse response) {

			if (response.error != null) {
				showToast(response.error.message);
				if (response.error.code == 401 || response.error.code == 451) {
					Message.obtain(handler, WHAT_USER_LOGOUT).sendToTarget();
					// 带去splash清除资料后、重定向登录页
					Message.obtain(handler, WHAT_GOTO_SPLASH).sendToTarget();
				}
			} else {
				if (response.metaDatas != null) {
					List<String> ids = new ArrayList<String>();
					Set<String> metaIds = groupDataDAO.getGroupMetaDataMap()
							.keySet();
					// New marking happens only when local metadata already exists, so a first sync
					// stores an empty list. Example: with local ids {a,b} and response ids {a,c},
					// c is marked new and [c] is stored under new_group.
					if (metaIds.size() > 0) {
						for (GroupSummaryListResponse.GroupMetaData e : response.metaDatas) {
							if (!metaIds.contains(e.id)) {
								e.isNew = true;
								ids.add(e.id);
							}
						}
					}
					NewGroupEntity newGroupEntity = new NewGroupEntity();
					newGroupEntity.setGroupIds(ids);
					SharedPreferences.Editor spEditor = preferences.edit();
					spEditor.putString("new_group",
							MyGson.toJson(newGroupEntity));	
					spEditor.commit();
					// Metadata is replaced only after the new ids are computed, because the
					// comparison needs the old key set.
					groupDataDAO.replaceMetaData(response.metaDatas);
					Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS,
							response.metaDatas).sendToTarget();
				}
			}
			// Posted on every path, including errors, so the refresh animation is always stopped.
			Message.obtain(handler, WHAT_GET_GROUP_SUMMAYS_FINISHED)
			.sendToTarget();
		}

		@Override
		public void onSuccess(RequestBase request, Object result) {
			handleGroupSummaryResponse(request, (GroupSummaryListResponse)result);
		}
	}
}
