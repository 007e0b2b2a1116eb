/*
 * Parsing of typed numbers falls back to 0 instead of throwing. Category requests go through
 * HttpBuilder with RxJava observers and show the calling screen's loading dialog only when that
 * screen is a BaseActivity. The savings plan texts clamp amounts and indices, so bad plan data
 * still yields a string. logout clears the stored session first, then closes every activity
 * tracked by AppTaskManager and starts the splash screen in a new task.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.entity.DefaultResponse;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.BookShareActivity;
import com.account.book.quanzi.personal.api.BookInviteurlRequest;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.saveplan.bean.PlanListData;
import com.account.book.quanzi.personal.saveplan.bean.RecordList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.lanrovan.android.bbs.gaia.circlesdk.WcBbsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by many screens: amounts typed by the user, head tags, group book categories,
 * the savings plan texts, the photo chooser, sharing a book, logging out and the database backup.
 */
public class AppUtil {

    // Period types of a savings plan: 0 monthly, 1 weekly, 2 daily.
    private static final String[] PERIOD_NAMES = {"每月", "每周", "每天"};
    /**
     * Indexed in parallel with PERIOD_NAMES, so both arrays must keep the same order and length.
     */
    private static final String[] PERIOD_UNITS = {"个月", "周", "天"};
    // Built-in pictures of the savings plan types (0 买买买, 1 去远方, 2 干大事, 3 未来).
    private static final int[] TARGET_IMAGES = {R.drawable.bg_target_buy, R.drawable.bg_target_far,
            R.drawable.bg_target_big, R.drawable.bg_target_futrue};

    // ---- numbers typed by the user ----

    /**
     * The amount in the text (spaces and thousands separators are ignored); 0 when it is none.
     */
    public static double parseAmount(String text) {
        if (text == null) {
            return 0;
        }
        // Removes ASCII and full-width commas before trimming, so " 1,234.5" becomes "1234.5" and
        // parses to 1234.5.
        String cleaned = text.replace(",", "").replace("，", "").trim();
        // Text that DecimalFormatUtil.isNumber rejects gives 0, so parseDouble only sees text that
        // has already been checked.
        if (!DecimalFormatUtil.isNumber(cleaned)) {
            return 0;
        }
        return Double.parseDouble(cleaned);
    }

    public static boolean isNumeric(String text) {
        // No separators are removed here, so a grouped amount is judged exactly as typed.
        return DecimalFormatUtil.isNumber(text);
    }

    /**
     * The whole number in the text; 0 when it is none.
     */
    public static int parseIntSafe(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 12 " gives 12; decimals such as "1.5" and values beyond the int
            // range throw and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    // ---- head tags ----

    /**
     * Shows the user's head tag (the badge worn over the avatar) in the given size ("big" or
     * "middle"); an empty user id means the logged-in user. A user without a tag shows nothing.
     */
    public static void loadAvatar(ImageView tagView, String size, String userId) {
        if (tagView == null) {
            return;
        }
        // An empty id falls back to the logged-in user's id; with no login, or no id in it, the
        // view is emptied and nothing loads.
        if (TextUtils.isEmpty(userId)) {
            LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(tagView.getContext()).getLoginInfo();
            userId = loginInfo == null ? null : loginInfo.id;
        }
        if (TextUtils.isEmpty(userId)) {
            tagView.setImageDrawable(null);
            return;
        }
        // Example: user "u1" with a null size requests the head image URL of "u1" followed by
        // "/tag?size=middle".
        String url = HeadImageDAO.getHeadImageUrl(userId) + "/tag?size=" + (TextUtils.isEmpty(size) ? "middle" : size);
        Glide.with(tagView.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Clearing the view keeps an earlier tag from staying; returning true marks the
                // failure as handled, so Glide leaves the target alone.
                tagView.setImageDrawable(null);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide place the loaded drawable into the view.
                return false;
            }
        }).into(tagView);
    }

    public static void setHeadTag(ImageView tagView, String size, String userId) {
        loadAvatar(tagView, size, userId);
    }

    // ---- group book categories ----

    public static void loadGroupCategories(String groupId, BaseObserver observer) {
        // A GET request without a dialog; the body is parsed as GroupCategory and passed to the
        // caller's observer.
        new HttpBuilder("group/" + groupId + "/categories").observeGetNoDialog(GroupCategory.class).subscribe(observer);
    }

    /**
     * Saves one category of a group book (a new one, an edited one, or one marked deleted).
     */
    public static void saveCategory(Context context, GroupCategory.DataBean category, BaseObserver observer) {
        // The category becomes a field map through a JSON round trip, so its JSON field names
        // become the request keys.
        new HttpBuilder("group/category").addParams(toMap(category))
                .observePostJsonWithDialog(DefaultResponse.class, loadingDialog(context)).subscribe(observer);
    }

    /**
     * Saves the categories of a group book in their order; entries that are no category (the
     * "add" tile) are left out.
     */
    public static void saveCategories(Context context, List<?> items, BaseObserver observer) {
        List<GroupCategory.DataBean> categories = new ArrayList<>();
        // Works on a copy of the list and keeps only GroupCategory.DataBean entries, in their
        // original order.
        for (Object item : new ArrayList<>(items)) {
            if (item instanceof GroupCategory.DataBean) {
                categories.add((GroupCategory.DataBean) item);
            }
        }
        // As a JsonArray, which the request body nests (any other value is sent as its text).
        new HttpBuilder("group/categories").addParam("categories", MyGson.getGson().toJsonTree(categories))
                .observePostJsonWithDialog(DefaultResponse.class, loadingDialog(context)).subscribe(observer);
    }

    private static android.app.Dialog loadingDialog(Context context) {
        // Any other context yields no dialog.
        return context instanceof BaseActivity ? ((BaseActivity) context).getLoadingDialog() : null;
    }

    private static Map<String, Object> toMap(Object object) {
        // Serializes with MyGson, then reads the result back as a string-keyed map.
        String json = MyGson.toJson(object);
        return MyGson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    // ---- savings plans ----

    /**
     * The line under a finished plan in the list.
     */
    public static String formatPlanTime(PlanListData plan) {
        // Shows the goal amount, not a time.
        return "已存满 ¥" + DecimalFormatUtil.format(plan.getGoalAmount());
    }

    public static String getPlanFinishText(PlanListData plan) {
        return "恭喜！已存满目标金额 ¥" + DecimalFormatUtil.format(plan.getGoalAmount());
    }

    public static String getPlanProgressText(PlanListData plan) {
        // The remainder is clamped at 0: a goal of 1000 with 1200 saved shows 0 rather than a
        // negative amount.
        return "距离目标还差 ¥" + DecimalFormatUtil.format(Math.max(0, plan.getGoalAmount() - plan.getCompletedAmount()));
    }

    /**
     * How long the finished plan took, from its first to its last deposit.
     */
    public static String getDetailFinishText(RecordList.DataBean plan) {
        // first starts at the largest long, so any record lowers it; if it still holds that value
        // after the loop, the plan had no records.
        long first = Long.MAX_VALUE;
        long last = 0;
        if (plan.getRecords() != null) {
            for (RecordList.DataBean.RecordsBean record : plan.getRecords()) {
                first = Math.min(first, record.getCts());
                last = Math.max(last, record.getCts());
            }
        }
        if (first == Long.MAX_VALUE) {
            // Without records no span can be measured, so only the goal amount is shown.
            return "恭喜！已存满目标金额 ¥" + DecimalFormatUtil.format(plan.getGoalAmount());
        }
        // One day is added before the whole-number division, so the span counts both ends; a
        // single deposit, where first equals last, gives 1 day.
        long days = (DateUtils.getDayMillis() + last - first) / DateUtils.getDayMillis();
        return "用时" + days + "天，存满 ¥" + DecimalFormatUtil.format(plan.getGoalAmount());
    }

    /**
     * The plan's rhythm and how many more deposits it takes, e.g. "每月存¥500，还需3个月".
     */
    public static String getDetailProgressText(RecordList.DataBean plan) {
        // A period type outside 0..2 falls back to 0 (monthly), so a type of 5 reads as monthly.
        int periodType = plan.getPeriodType() >= 0 && plan.getPeriodType() < PERIOD_NAMES.length ? plan.getPeriodType() : 0;
        double remaining = Math.max(0, plan.getGoalAmount() - plan.getCompletedAmount());
        String text = PERIOD_NAMES[periodType] + "存 ¥" + DecimalFormatUtil.format(plan.getPeriodAmount());
        // A zero or negative amount per period leaves out the count, so no division by zero
        // happens.
        if (plan.getPeriodAmount() > 0) {
            // Rounded up: 1200 left at 500 per period gives 2.4, shown as 3.
            long periods = (long) Math.ceil(remaining / plan.getPeriodAmount());
            text += "，还需" + periods + PERIOD_UNITS[periodType];
        }
        return text;
    }

    /**
     * Shows the built-in picture of the plan type, with rounded corners of the given radius.
     */
    public static void loadTargetImage(int type, ImageView imageView, int cornerRadius) {
        // An out-of-range type uses the last picture, so -1 and 7 both show index 3.
        int image = TARGET_IMAGES[type >= 0 && type < TARGET_IMAGES.length ? type : TARGET_IMAGES.length - 1];
        // Only a positive radius goes through CommonImageLoader; otherwise the resource is set
        // directly, without rounding.
        if (cornerRadius > 0) {
            com.account.book.quanzi.utils.imgloader.CommonImageLoader.getInstance().displayRounded(image, imageView, cornerRadius);
        } else {
            imageView.setImageResource(image);
        }
    }

    // ---- photos ----

    /**
     * The chooser at the bottom of the screen: take a photo, or pick one from the album.
     */
    public static void showTakePhotoPopup(Activity activity, View rootView, ClipImageMainActivity clipActivity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.takephoto_view_pop, null);
        // The popup fills the screen, so its layout's root acts as a dimmed backdrop with the
        // buttons inside it.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popup.setOutsideTouchable(true);
        // A tap on the backdrop dismisses the popup; the two buttons have their own listeners, and
        // each also dismisses before it acts.
        view.setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.take_photo).setOnClickListener(v -> {
            // Dismisses first, then hands over to the clip activity; the album button keeps the
            // same order.
            popup.dismiss();
            clipActivity.takePhoto(1);
        });
        view.findViewById(R.id.pick_photo).setOnClickListener(v -> {
            popup.dismiss();
            clipActivity.pickFromAlbum();
        });
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    // ---- books and account ----

    /**
     * Fetches the invite link of the book; the screen shares it when it arrives.
     */
    public static void shareBook(String bookId, BookShareActivity activity) {
        // The activity both sends the request and receives its response, so the invite link is
        // handled there.
        activity.sendRequest(new BookInviteurlRequest(bookId), activity);
    }

    /**
     * Ends the session on this device after the server refused it: the login, token, current
     * book and local books are cleared, every screen closes and the splash shows the login.
     */
    public static void logout() {
        Context context = QZApplication.getInstance();
        // Without the application instance nothing is cleared.
        if (context == null) {
            return;
        }
        // Session data is cleared before any screen closes, so the splash screen started below
        // finds no login, empty tokens and no current book.
        new LoginInfoDAO(context).clearLoginInfo();
        SettingManager.getInstance().setProperty("token", "");
        SharedPreferencesUtils.getInstance(context).setLanrovanToken("");
        SharedPreferencesUtils.getInstance(context).getEditor().putString("BOOK_ID", "").commit();
        // Also drops the local book data through BookDBHelper.reset and notifies WcBbsManager of
        // the logout.
        BookDBHelper.getInstance(context).reset();
        WcBbsManager.getInstance().onLoginOut();
        // Only the activities that AppTaskManager tracked are finished here.
        AppTaskManager.getInstance().getActivityStack().finishAll();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("way", "login");
        // The application context has no task of its own, so NEW_TASK is needed; CLEAR_TASK leaves
        // the splash as the only activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the app's databases to the "backup" folder of the app's storage folder.
     */
    public static void backupDatabases(Activity activity) {
        // The name only leads to the databases folder; the file itself need not exist.
        File source = activity.getDatabasePath("x").getParentFile();
        File target = new File(BaseConfig.storageDir, "backup");
        File[] files = source == null ? null : source.listFiles();
        // If the databases folder cannot be listed, or the backup folder cannot be created, the
        // failure toast shows before anything is copied.
        if (files == null || (!target.exists() && !target.mkdirs())) {
            Toast.makeText(activity, "备份失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            for (File file : files) {
                // Only plain files are copied and subfolders are skipped; a file of the same name
                // in the backup folder is overwritten.
                if (file.isFile()) {
                    copy(file, new File(target, file.getName()));
                }
            }
            Toast.makeText(activity, "已备份到" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            Toast.makeText(activity, "备份失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static void copy(File from, File to) throws java.io.IOException {
        // Both streams close when the block ends, also when an exception is thrown.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
