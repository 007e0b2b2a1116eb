/*
 * An app widget provider that makes four widget buttons broadcast back to this provider and, on a
 * tap, opens the matching screen. onUpdate gives each widget instance one PendingIntent per custom
 * action. onReceive hands other actions to the base class. It opens DecodeGestureActivity when the
 * gesture password or fingerprint lock is on, and SplashActivity when there is no login or no
 * stored book id. Otherwise it starts the record, home or expenses screen. The login info and the
 * current book id are read again on every broadcast.
 */
package com.account.book.quanzi.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.DecodeGestureActivity;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.activity.ExpensesActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.model.DBBookModel;
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.finger.FingerHelper;

public class WidgetProvider extends AppWidgetProvider {


    private final String tag = "WidgetProvider";
    /**
     * Each button gets its own action because the PendingIntents share request code 0 and flags 0;
     * only the different action keeps getBroadcast from returning one shared intent.
     */
    private final String accountAction = "com.quanzi.widget.account";
    private final String homeAction = "com.quanzi.widget.home";
    private final String expensesAction = "com.quanzi.widget.expenses";
    private final String createExpenseAction = "com.quanzi.widget.createexpense";

    public WidgetProvider() {

    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget instance gets the same layout and the same four click intents.
        for (int i = 0; i < appWidgetIds.length; i++) {

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget);

            Intent intentClick = new Intent(context, WidgetProvider.class);
            intentClick.setAction(accountAction);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, intentClick, 0);
            views.setOnClickPendingIntent(R.id.account, pendingIntent);

            Intent intentClick1 = new Intent(context, WidgetProvider.class);
            intentClick1.setAction(expensesAction);
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context,
                    0, intentClick1, 0);
            views.setOnClickPendingIntent(R.id.expenses, pendingIntent1);

            Intent intentClick2 = new Intent(context, WidgetProvider.class);
            intentClick2.setAction(homeAction);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context,
                    0, intentClick2, 0);
            views.setOnClickPendingIntent(R.id.appIcon, pendingIntent2);


            Intent intentClick3 = new Intent(context, WidgetProvider.class);
            intentClick3.setAction(createExpenseAction);
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context,
                    0, intentClick3, 0);
            views.setOnClickPendingIntent(R.id.create_expense, pendingIntent3);


            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    /**
     * 当Widget在屏幕上删除时调用该方法
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        MyLog.verbose(tag, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * 第一次添加Widget时调用该方法
     */
    @Override
    public void onEnabled(Context context) {
        MyLog.verbose(tag, "onEnabled");
        super.onEnabled(context);
    }

    /**
     * 当最后一个该Widget删除时调用该方法
     */
    @Override
    public void onDisabled(Context context) {
        MyLog.verbose(tag, "onDisabled");
        super.onDisabled(context);
    }


    /**
     * 接收消息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.verbose(tag, "onReceive");
        LoginInfoDAO loginInfoDAO = new LoginInfoDAO(context);
        LoginInfoDAO.LoginInfo loginInfo = loginInfoDAO.getLoginInfo();
        SharedPreferences sp = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String bookId = SharedPreferencesUtils.getInstance(context).getBookId();
        String action = intent.getAction();
        // createExpenseAction is compared exactly and the others by contains; each of the four
        // actions matches only one of the checks below, so one screen opens per tap.
        boolean widgetTap = action != null && (action.equals(createExpenseAction) || action.contains(homeAction)
                || action.contains(accountAction) || action.contains(expensesAction));
        if (!widgetTap) {
            super.onReceive(context, intent);
            return;
        }

        // The lock check comes before the login check, and the tapped action is not passed on, so
        // DecodeGestureActivity opens without it.
        if (sp.getBoolean("GESTURE_PASSWORD", false) || FingerHelper.isFingerprintEnabled(context)) {
            Intent intent1 = new Intent(context, DecodeGestureActivity.class);
            // The context here is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start an
            // activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            return;
        }

        // Without login info or a selected book, no target screen can be opened, so the splash
        // screen opens.
        if (loginInfo == null || TextUtils.isEmpty(bookId)) {
            openSplash(context);
            return;
        }

        if (intent.getAction().equals(createExpenseAction)) {
            openBookRecord(context, bookId, loginInfo);
        }
        if (intent.getAction().contains(homeAction)) {
            openHome(context, null, bookId);
        }
        if (intent.getAction().contains(accountAction)) {
            // The account button opens home with the ACTION extra "000".
            openHome(context, "000", bookId);
        }

        if (intent.getAction().contains(expensesAction)) {
            Intent intent1 = new Intent(context, ExpensesActivity.class);
            intent1.putExtra("BOOK_ID", bookId);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }

        // Widget taps reach here too; the base class ignores their custom actions, while update,
        // delete and enable events are dispatched by the early branch above.
        super.onReceive(context, intent);
    }


    /**
     * Falls back to splash when the book is not in the local database, and to home when the member
     * check reports the user as a viewer; otherwise it opens the record screen for that book.
     */
    private void openBookRecord(Context context, String bookId, LoginInfoDAO.LoginInfo loginInfo) {
        BookEntity entity = (BookEntity) new DBBookModel(context).queryByUuid(bookId);
        if (entity == null) {
            openSplash(context);
            return;
        }
        boolean notViewer = DBMemberModel.create(context).isNotViewer(bookId, loginInfo.id);
        if (!notViewer) {
            openHome(context, null, bookId);
            return;
        }
        Intent record = new Intent(context, BookRecordActivity.class);
        record.putExtra("BOOK_ID", bookId);
        record.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(record);
    }

    private void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The ACTION extra is added only when non-empty, so the home button passes null and sends
     * none; is_from_guesture is always 2 here.
     */
    private void openHome(Context context, String action, String bookId) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("ACTION", action);
        }
        intent.putExtra("is_from_guesture", 2);
        intent.putExtra("BOOK_ID", bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
