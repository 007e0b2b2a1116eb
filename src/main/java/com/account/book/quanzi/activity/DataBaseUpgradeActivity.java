/*
 * Shows a spinning loading image while the book database is opened for writing, saves the
 * database's version to app preferences, then moves the user to the next screen. onCreate starts
 * the animation and posts an UpgradeAction to a handler on the main looper. The runnable opens the
 * database, reads its version into dbVersion and sends message 1 back to that same handler.
 * Message 1 saves the version, then opens HomeActivity or InitPersonalDataActivity, forwarding
 * dataId in either case.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;

public class DataBaseUpgradeActivity extends BaseActivity{
    private BookDBHelper bookDbHelper;
    private int dataId;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    private ImageView loadingView;
    /**
     * Written by UpgradeAction and read by message 1; both run on the main thread, so the write
     * always happens before the read.
     */
    int dbVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_upgrade);
        dataId=this.getIntent().getIntExtra("data_id_extra",0);
        prefs=getAppPreferences();
        prefsEditor=prefs.edit();
        bookDbHelper=BookDBHelper.getInstance(getBaseContext());
        loadingView=(ImageView)findViewById(R.id.data_loading);
        Animation rotateAnim= AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
        LinearInterpolator interpolator=new LinearInterpolator();//设置匀速旋转
        rotateAnim.setInterpolator(interpolator);
        loadingView.startAnimation(rotateAnim);
        // Posting lets onCreate return and the animation begin before the database opens, but the
        // open itself still runs on the main thread because the handler uses the main looper.
        handler.post(new UpgradeAction());
    }
    private Handler handler= new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    prefsEditor.putInt("DATABASE_VERSION", dbVersion);
                    prefsEditor.commit();
                    // A logged-in user with the loading flag set and zero counted books goes to
                    // the initial personal data screen; a count of 1 or more, or no such login,
                    // goes home.
                    if (getLoginInfo() != null && getLoginInfo().loading) {
                        BookDAOImpl daoImp = new BookDAOImpl(DataBaseUpgradeActivity.this);
                        long number = daoImp.countAllBooks();
                        if (number > 0) {
                            goHome();
                        } else {
                            Intent intent=new Intent(DataBaseUpgradeActivity.this,InitPersonalDataActivity.class);
                            intent.putExtra("data_id_extra",dataId);
                            startActivityWithAnim(intent,true);
                            finish();
                        }
                    } else {
                        goHome();
                    }
                    break;
            }
        }
    };

    class UpgradeAction implements Runnable{

        @Override
        public void run() {
            SQLiteDatabase db= bookDbHelper.getWritableDatabase();
            dbVersion=db.getVersion();
            // Message 1 targets the handler itself, so the version is saved only after the
            // database open above has returned.
            Message message=Message.obtain(handler,1);
            message.sendToTarget();
        }
    }

    /**
     * Finishing after the fade transition keeps this screen off the back stack.
     */
    private void goHome() {
        Intent  intent = new Intent(DataBaseUpgradeActivity.this, HomeActivity.class);
        intent.putExtra("data_id_extra",dataId);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }
}
