/*
 * Shows one member's profile inside a shared account book (avatar, nickname, an achievement card
 * and a link to that member's expenses) and lets the logged-in user rename, remove a member or
 * leave the book. onNewIntent reads BOOK_ID and USER_ID and loads the member; most later code
 * compares userId with the login id to choose between own-profile and other-member behaviour.
 * Confirmation dialogs post a Message whose what is 1 or 2 to a main-looper Handler, which
 * performs the delete or the leave. bookId, userId and member are shared state set by onNewIntent,
 * so it must run before updateAccountTitle and updateEditPermission.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.UpdateHeadActivity;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.AchievementOtherResponse;
import com.account.book.quanzi.group.api.AchievementResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.discovery.achievement.activity.AchievementActivity;
import com.account.book.quanzi.personal.eventBusEvent.DeleteMemberEvent;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberProfileActivity extends BaseActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener,
        EditInputDialog.OnEditInputListener,MessageDialog.OnMessageDialogListener {

    private TextView  nameView = null;
    private View penIcon=null;
    private ImageView headImage=null;
    private String bookId;
    /**
     * The member being viewed; it equals the login id only on the user's own profile, and that
     * comparison drives menu items, avatar editing and the achievement source.
     */
    private String userId;
    private View backButton = null;
    private View menuButton = null;
    private RelativeLayout nameLayout;
    private LoginInfoDAO.LoginInfo loginInfo = null;
    private MemberDAOImpl memberDao = null;
    /**
     * Loaded in onNewIntent and read again by the rename dialog and onCommit, which edits this
     * same entity before saving it.
     */
    private MemberEntity member = null;
    private DataDAO dataDao = null;
    private PersonalAndGroupDataDAO personalGroupDataDao = null;
    private BookDAOImpl bookDao = null;
    private ExpenseDAOImpl expenseDao = null;
    private PopupWindow popupWindow = null;
    private View exitButton;
    private View deleteButton;

    /**
     * Created here in onCreate but replaced by every showConfirmDialog call, so the admin-only
     * notice in the delete branches reuses whichever instance was built last.
     */
    private MessageDialog promptDialog =null;
    private EditInputDialog editInputDialog=null;
    private ImageView headTagImage;

    private ImageView rightIcon;
    private ImageView achieveIcon;
    private TextView accountButtonView;
    private TextView achieveTitleView;
    private TextView achieveValueView;
    private TextView noAchieveTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_member_profile);
        rightIcon = (ImageView) findViewById(R.id.iv_icon_right);
        headTagImage = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.iv_head_tag);
        achieveIcon = (ImageView) findViewById(R.id.iv_icon_my_achive);
        accountButtonView = (TextView) findViewById(R.id.account_button);
        achieveTitleView = (TextView) findViewById(R.id.tv_my_sucess_name);
        achieveValueView = (TextView) findViewById(R.id.tv_my_sucess);
        noAchieveTipView = (TextView) findViewById(R.id.tv_no_sucess_tip);
        findViewById(R.id.rl_sucess).setOnClickListener(this);

        nameView = (TextView) findViewById(com.account.book.quanzigrowth.R.id.tv_name);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        nameLayout.setOnClickListener(this);
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        menuButton = findViewById(R.id.menu);
        penIcon=findViewById(R.id.iv_pen);
        headImage=(ImageView)findViewById(R.id.head_img);

        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        findViewById(R.id.rl_ta_account).setOnClickListener(this);

        memberDao = new MemberDAOImpl(this);
        dataDao = new DataDAO(this);
        // Obtained through getSystemService with a custom name rather than constructed; the cast
        // assumes that lookup returns this DAO type.
        personalGroupDataDao = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        bookDao = new BookDAOImpl(this);
        expenseDao = new ExpenseDAOImpl(this);
        editInputDialog = new EditInputDialog(this);
        editInputDialog.setDialogTitle("修改昵称");
        // Nicknames are capped at 20 characters by the dialog itself, so onCommit only checks for
        // emptiness.
        editInputDialog.setMaxLength(20);//限制长度
        editInputDialog.setListener(this);
        promptDialog = new MessageDialog(this);
        // Called directly so the launch intent goes through the same loading path as a
        // re-delivered one; it must come before the next two calls because they read userId and
        // bookId.
        onNewIntent(getIntent());
        initPopupWindow();
        updateAccountTitle();
        updateEditPermission();
    }

    /**
     * Set when the avatar tap opens UpdateHeadActivity; onResume reloads the avatar once and
     * clears the flag so later resumes skip the reload.
     */
    private boolean headUpdated = false;

    @Override
    protected void onResume() {
        if (headUpdated) {
            CommonImageLoader.getInstance().display(HeadImageDAO.getHeadImageUrl(userId), headImage);
            headUpdated = false;
        }
        super.onResume();
    }

    /**
     * 初始化菜单的弹出框
     */
    private void initPopupWindow() {
        // The popup holds both exit and delete; onClick picks which one is visible each time the
        // menu opens.
        popupWindow = new PopupWindow(this);
        View view = View.inflate(this, R.layout.layout_pop_personal, null);
        exitButton = view.findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
        deleteButton = view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 本人或管理员可以修改昵称，其他情况禁止修改
     */
    private void updateEditPermission() {
        MemberEntity tempMember;
        // Looks up the logged-in user's membership in this book, not the viewed member's. If the
        // user is not a member (null) editing is disabled even on their own profile; otherwise it
        // is allowed for their own profile, or for anyone when their role is 1.
        tempMember = memberDao.getMemberById(bookId, getLoginInfo().id);
        // Role 1 is treated as book administrator, matching isBookAdmin.
        if (tempMember != null && (userId.equals(getLoginInfo().id) || tempMember.getRole() == 1)) {
            penIcon.setVisibility(View.VISIBLE);
            nameLayout.setEnabled(true);
        } else {
            nameLayout.setEnabled(false);
            penIcon.setVisibility(View.GONE);
        }
    }

    private void updateAccountTitle() {
        // Other members get the "his account" label and their latest achievement; the own profile
        // gets the full achievement card.
        if (!userId.equals(getLoginInfo().id)) {
            accountButtonView.setText(getString(R.string.his_account));
            loadOtherAchievement();
            return;
        }
        accountButtonView.setText(getString(R.string.my_account));
        loadMyAchievement();
    }

    /**
     * 覆写此方法在用户点击系统返回按钮的时候处理popupWindow按钮
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private void loadMyAchievement() {
        // The card endpoint takes no user id, so it always describes the logged-in user; errors
        // are only passed to the base observer and leave the layout's default visibility.
        new HttpBuilder("achievement/card").request(AchievementResponse.class).subscribe(new BaseObserver<AchievementResponse>(this, this) {
            @Override
            public void onSuccess(AchievementResponse data) {
                showMyAchievement(data);
            }

            // rightIcon is made visible and then hidden, so it ends GONE. The outer call needs the
            // MemberProfileActivity.this qualifier because an unqualified call would bind to this
            // inner method of the same name and recurse.
            void showMyAchievement(AchievementResponse response) {
                achieveTitleView.setVisibility(View.VISIBLE);
                achieveValueView.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                achieveIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.GONE);
                noAchieveTipView.setVisibility(View.GONE);
                MemberProfileActivity.this.showMyAchievement(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }
        });
    }

    private void loadOtherAchievement() {
        // The path ends with the viewed member's id, and that member's latest achievement icon
        // goes into rightIcon instead of achieveIcon.
        new HttpBuilder("achievement/last/" + userId).request(AchievementOtherResponse.class).subscribe(new BaseObserver<AchievementOtherResponse>(this, this) {
            @Override
            public void onSuccess(AchievementOtherResponse data) {
                showOtherAchievement(data);
            }

            void showOtherAchievement(AchievementOtherResponse response) {
                achieveTitleView.setVisibility(View.VISIBLE);
                achieveValueView.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                noAchieveTipView.setVisibility(View.GONE);
                achieveIcon.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                MemberProfileActivity.this.showOtherAchievement(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the title, value and both icons are hidden and the no-achievement tip
                // is shown before the base observer handles the error.
                achieveTitleView.setVisibility(View.GONE);
                achieveValueView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                achieveIcon.setVisibility(View.GONE);
                noAchieveTipView.setVisibility(View.VISIBLE);
                super.onError(e);
            }
        });
    }

    private void showMyAchievement(AchievementResponse response) {
        ImageTools.loadImage(achieveIcon, response.getDataBean().getImage());
        achieveTitleView.setText("我的成就");
        // Builds the progress text from the response body, e.g. complete 3 and total 10 give
        // "已获得3/10"; getDataBean is assumed non-null.
        achieveValueView.setText("已获得" + response.getDataBean().getComplete() + "/" + response.getDataBean().getTotal());
    }

    private void showOtherAchievement(AchievementOtherResponse response) {
        ImageTools.loadImage(rightIcon, response.getDataBean().getIcon());
        achieveTitleView.setText("最新成就");
        achieveValueView.setText(response.getDataBean().getTitle());
    }

    /**
     * Builds a new dialog whose commit sends a Message with the given what to handler, so the
     * delete or leave runs from the handler rather than inside the dialog callback; the caller
     * must call show().
     */
    private MessageDialog  showConfirmDialog(String mags ,final int what){
        promptDialog =new MessageDialog(this);
        promptDialog.setMessageText(mags);
        promptDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                // Message.obtain with the handler sets it as target, which is what sendToTarget
                // delivers to.
                android.os.Message msg = Message.obtain( handler,what, null);
                msg.sendToTarget();
            }
        });
        return promptDialog;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        userId = intent.getStringExtra("USER_ID");
        // The viewed member must exist locally for this book, because member is dereferenced for
        // its name a few lines below.
        member = memberDao.getMemberById(bookId, userId);
        CommonImageLoader.getInstance().display(HeadImageDAO.getHeadImageUrl(userId), headImage);
        AppUtil.setHeadTag(headTagImage,"big",userId);
        nameView.setText(member.getMemberName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.menu:
                // The own profile shows only exit, any other profile shows only delete.
                exitButton.setVisibility(userId.equals(getLoginInfo().id) ? View.VISIBLE : View.GONE);
                deleteButton.setVisibility(userId.equals(getLoginInfo().id) ? View.GONE : View.VISIBLE);
                popupWindow.showAsDropDown(view);
                break;
            case R.id.rl_name:
                editInputDialog.setInitialText(member.getMemberName());
                editInputDialog.show();
                break;
            case R.id.head_img:
                // Only the user's own avatar can be changed; headUpdated makes onResume reload the
                // new image on return.
                if (userId != null && userId.equals(getLoginInfo().id)) {
                    startActivityWithAnim(new Intent(this, UpdateHeadActivity.class), true);
                    headUpdated = true ;
                }
                break;
            case R.id.delete:
                // 只有管理员可以删除成员
                if (isBookAdmin()) {
                    // what 1 makes the handler delete the viewed member from this book.
                    MessageDialog messageDialog =  showConfirmDialog("确认要把该成员从账本里删除吗", 1);
                    messageDialog.show();
                } else {
                    // A non-admin gets a one-button notice instead of a confirmation.
                    promptDialog.setMessageText("仅管理员可删除账本成员");
                    promptDialog.setCommitText("知道了");
                    promptDialog.show();
                }
                break;
            case R.id.exit:
                // what 2 makes the handler remove the logged-in user from the book and switch
                // books.
                MessageDialog messageDialog =  showConfirmDialog("确定要退出账本吗退出后就不能跟小伙伴们记账了~", 2);
                messageDialog.show();
                break;
            case R.id.rl_sucess:
                // The achievement detail screen opens only from the user's own profile.
                if (userId.equals(getLoginInfo().id)) {
                    startActivity(new Intent(this, AchievementActivity.class));
                }
                break;
            case R.id.rl_ta_account:
                Intent intent = new Intent(this, MemberExpenseActivity.class);
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("USER_ID", userId);
                // The range is widened by 30 days on each side of the book's earliest and latest
                // expense; 30L keeps the multiplication in long arithmetic, e.g. a min time T
                // gives T minus 30 days of milliseconds.
                intent.putExtra("START_TIME", expenseDao.getMinExpenseTimeByBookId(bookId) - 30L * DateUtils.getOneDayMillis());
                intent.putExtra("END_TIME", expenseDao.getMaxExpenseTimeByBookId(bookId) + 30L * DateUtils.getOneDayMillis());
                intent.putExtra("USER_ID", userId);
                // The title passed on is the logged-in user's name on the own profile and the
                // viewed member's name otherwise.
                intent.putExtra("TITLE", userId.equals(getLoginInfo().id) ? getLoginInfo().name : member.getMemberName());
                startActivityWithAnim(intent, true);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that hit default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 判断当前用户是否是账本管理员
     */
    public boolean isBookAdmin() {
        MemberEntity tempMember;
        tempMember = memberDao.getMemberById(bookId, getLoginInfo().id);
        return tempMember.getRole() == 1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.exit:
                MessageDialog messageDialog =  showConfirmDialog("确定要退出账本吗退出后就不能跟小伙伴们记账了~", 2);
                messageDialog.show();
                break;
            case R.id.delete:
                // 只有管理员可以删除成员
                if (isBookAdmin()) {
                    messageDialog =  showConfirmDialog("确认要把该成员从账本里删除吗", 1);
                    messageDialog.show();
                } else {
                    promptDialog.setMessageText("仅管理员可删除账本成员");
                    promptDialog.setCommitText("知道了");
                    promptDialog.show();
                }
                break;
        }
        return false;
    }

    // 1：删除成员，2：退出账本
    private Handler handler =new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    // Removes the viewed member locally, then posts DeleteMemberEvent so other
                    // screens can refresh before this one closes.
                    memberDao.deleteMember(bookId, userId);
                    EventBus.getDefault().post(new DeleteMemberEvent());
                    finish();
                    break;
                case 2:
                    leaveBookAndGoHome();
                    break;
            }
        }
    };

    /**
     * 退出当前账本并切换到其他账本
     */
    public void leaveBookAndGoHome() {
        // The visible books are read before the membership is removed, so the count below still
        // includes the book being left.
        List<BookEntity> list = bookDao.getVisibleBooks();
        memberDao.deleteMember(bookId, getLoginInfo().id);
        dataDao.startSync();
        // With more than one visible book, the first book whose uuid differs from bookId becomes
        // the personal fragment's book and HomeActivity is opened, e.g. [A, B] while leaving A
        // selects B. With one book, the group view is set to empty and no activity is started.
        if (list.size() > 1) {
            for (BookEntity book : list) {
                if (!book.getUuid().equals(bookId)) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    overridePendingTransition(R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right);
                    startActivity(intent);
                    personalGroupDataDao.updatePersonalFragment(book.getUuid());
                    return;
                }
            }
        } else {
            personalGroupDataDao.updateGroupFragmentEmpty();
        }
    }

    @Override
    public void onCommit() {
        String name = editInputDialog.getInputText();
        editInputDialog.dismiss();
        if (!name.isEmpty()) {
            nameView.setText(name);
            member.setNickname(name);
            memberDao.updateMember(member);
            memberDao.updateNickname(member, name, bookId);
            dataDao.startSync();
            personalGroupDataDao.updatePersonalFragment(bookId);
            EventBus.getDefault().post(new DeleteMemberEvent());
            ZhugeApiManager.zhugeTrack(this,"3.6_个人名片_更改昵称");
        }else {
            showMessage("请输入昵称");
        }
    }
    @Override
    public void onMessageDialogCommit() {

    }
}
