/*
 * Records a spoken bookkeeping entry in a bottom dialog and turns it into a saved expense. Holding
 * the record image starts the iFlytek SpeechRecognizer when the recognition channel is 0 and the
 * Baidu MyRecognizer otherwise; releasing stops it, and swiping up cancels. The recognized text is
 * posted to /recognize/expense, and the reply fills expenseData and the result card. Confirming
 * runs saveRecord, then buildExpense, then saveExpense, which updates the default account, the
 * account balance and the account-expense link in that order. The flags ignoreResult,
 * recognizerFinished and resultPending are shared by the recognizer callbacks, the touch handler
 * and the network callbacks, so that a late callback does not overwrite what the user sees.
 */
package com.account.book.quanzi.audiorecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.EventBusEvent.CreateExpenseEvent;
import com.account.book.quanzi.EventBusEvent.PointUpEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.DataBean;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.record.BookRecordActivity;
import com.account.book.quanzi.personal.record.BookRecordDefaultAccountEntity;
import com.account.book.quanzi.personal.statistics.event.StatisticChangeEvent;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.rxbus.AccountAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.JsonParser;
import com.account.book.quanzi.utils.MyGson;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.views.CircleBackgroundView;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.RefreshView;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordDialog extends Dialog {

    @BindView(R.id.record)
    ImageView record;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.close)
    View close;
    @BindView(R.id.resultLayout)
    View resultLayout;
    @BindView(R.id.result_tv)
    TextView result_tv;
    @BindView(R.id.result_tv_child)
    TextView result_tv_child;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.loading_view)
    RefreshView loading_view;
    @BindView(R.id.category_img)
    CircleBackgroundView category_img;
    @BindView(R.id.category_name)
    TextView category_name;
    @BindView(R.id.cost)
    TextView cost;
    @BindView(R.id.tv_select_account)
    TextView tv_select_account;
    @BindView(R.id.tv_go_record)
    TextView tv_go_record;
    @BindView(R.id.cant_record)
    View cant_record;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.network_error)
    View network_error;
    @BindView(R.id.type_text)
    TextView type_text;
    @BindView(R.id.main_text)
    TextView main_text;
    @BindView(R.id.sample_text)
    TextView sample_text;


    /**
     * iFlytek engine, used when recognizeChannel is 0. It is created in onCreate and destroyed in
     * dismiss.
     */
    SpeechRecognizer speechRecognizer;
    RecognizerListener recognizerListener;

    /**
     * Baidu engine, used for any other channel value. It is driven through startRecognizing with
     * parameters built from the default SharedPreferences.
     */
    MyRecognizer recognizer;
    CommonRecogParams recogParams;

    /**
     * Filled only by handleExpenseResponse when the server returns a nonzero cost. Account
     * selection, the go-record intent and buildExpense all read from it.
     */
    DataBean expenseData;
    AccountDAOImpl accountDAO;
    /**
     * Expense built by buildExpense. saveExpense, updateAccountBalance and saveAccountExpense read
     * it afterwards, so buildExpense must run first.
     */
    ExpenseEntity expense;

    String recognizedText;

    /**
     * A LinkedHashMap keeps fragments in arrival order, so concatenating the values follows the
     * spoken order. Fragments are keyed by their "sn", so a repeated sn replaces the earlier text.
     * The map is cleared on each iFlytek press.
     */
    HashMap<String, String> resultMap = new LinkedHashMap<>();

    boolean autoCheckEnabled = false;

    /**
     * Set when a press is cancelled. The next result callback consumes it and resets it instead of
     * posting text to the server.
     */
    private boolean ignoreResult = false;
    
    /**
     * Set by onError or onAsrExit and cleared on each press. Release hides the loader immediately
     * when the engine has already finished and no request is pending.
     */
    private boolean recognizerFinished = false;

    /**
     * True from recognizeExpense until its response or failure. While it is true, the finish and
     * error callbacks leave the screen alone rather than showing the retry prompt.
     */
    private boolean resultPending = false;

    public boolean cancelSwipe = false;
    /**
     * Makes onBeginOfSpeech report to the server only once per press.
     */
    private boolean speechStarted = false;

    private boolean offlineStopped = false;

    private boolean onlineStopped = false;

    /**
     * Snapshot of recognizeType taken at press time, so release stops the engine that was actually
     * started. Example: a press starts iFlytek with type 0, then the /recognize/text reply sets
     * recognizeType to 1. Release still sees channel 0 and calls stopListening.
     */
    private int recognizeChannel = 0;
    int recognizeType = 0;  //识别类型    0-讯飞  1-百度

    Activity activity;
    String bookUuid;

    /**
     * Account shown in the selector and copied into expenseData when a result arrives.
     * currentAccount is the one whose balance is adjusted and linked on save. Both are set
     * together except in onCommit's empty-name case, where both become null.
     */
    private AccountEntity selectedAccount;
    /**
     * Parsed from the JSON stored under "DEFAULT_ACCOUNT" and written back by updateDefaultAccount
     * after each save.
     */
    private BookRecordDefaultAccountEntity defaultAccount;
    private AccountEntity currentAccount;
    private SharedPreferences.Editor prefsEditor;
    private Disposable accountSubscription;
    /**
     * Null until the selector is first opened. The RxBus handler refreshes its list only when it
     * exists.
     */
    RecorderSelectAccountDialog accountSelectDialog;

    /**
     * The activity must be a BaseActivity, because loadDefaultAccount, saveRecord, saveExpense and
     * updateDefaultAccount cast it to read preferences, login info and the VIP check.
     */
    public AudioRecordDialog(@NonNull Activity activity, String bookUuid) {
        super(activity);
        this.activity = activity;
        this.bookUuid = bookUuid;
    }

    @Override
    public void dismiss() {
        if (recognizer != null) {
            recognizer.c();
        }

        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (accountSubscription != null&&!accountSubscription.isDisposed()) {
            accountSubscription.dispose();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_record);
        ButterKnife.bind(this);
        recognizeType = SharedPrefUtil.getInt("recognize_type", 0);  //识别类型    0-讯飞  1-百度
        // type_text is shown only for the iFlytek channel, here and again whenever the server
        // changes the type.
        if (recognizeType == 0){
            type_text.setVisibility(View.VISIBLE);
        }else{
            type_text.setVisibility(View.GONE);
        }
        setupWindow();
        setupListeners();
        accountDAO = new AccountDAOImpl(activity);
        loadDefaultAccount();
        subscribeAccountAction();

        initSpeechRecognizer();
        initRecognizer();
    }

    private void initSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createRecognizer(activity, new InitListener() {
            @Override
            public void onInit(int i) {
                Log.d("AudioR", "SpeechRecognizer init() code = " + i);
            }
        });

        // iFlytek front and back silence timeouts in milliseconds, so listening continues through
        // up to 9 seconds of silence before or after speech.
        speechRecognizer.setParameter("vad_bos", "9000");
        speechRecognizer.setParameter("vad_eos", "9000");
        speechRecognizer.setParameter("asr_ptt", "0");  //是否使用标点符号  0否  1使用

        // A single listener instance is kept and handed to startListening on every iFlytek press.
        this.recognizerListener = new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
                // Reports channel 0 to the server with empty text. The reply may change
                // recognizeType, which takes effect from the next press.
                Log.e("zzz1", "1");
                if (!speechStarted) {
                    sendRecognizeText("", 0);
                    speechStarted = true;
                }
            }

            @Override
            public void onEndOfSpeech() {
                Log.e("zzz1", "2");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // This callback's own fragment is stored by parseIatResult before resultBuf is
                // assembled from resultMap, so on the final callback (b true) the text sent to
                // recognizeExpense holds every fragment, the last words included.
                Log.e("zzz1", "3");
                parseIatResult(recognizerResult);

                StringBuffer resultBuf = new StringBuffer();

                Iterator iterator = resultMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    resultBuf.append(resultMap.get(key));
                }

                // A cancelled press still delivers a callback. The flag is consumed here, after
                // the fragment has been stored, so the next press is handled normally.
                if (ignoreResult) {
                    ignoreResult = false;
                    return;
                }
                // Only the final callback sends text to the server. Earlier callbacks just add
                // fragments to resultMap.
                if (b) {
                    Log.e("resultttt", resultBuf.toString() + "///");

                    // An empty concatenation means nothing was heard, so the loader is hidden and
                    // the "didn't catch that" prompt is shown without a server call.
                    if (resultBuf.length() > 0) {

                        recognizeExpense(resultBuf.toString());

                    } else {
                        loading_layout.setVisibility(View.GONE);
                        avi.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        main_text.setText("没有听清，试试这样说");
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Shows the retry prompt only when no expense request is in flight, so a late
                // error does not replace a result that is loading or already shown.
                recognizerFinished = true;
                if (!resultPending) {
                    loading_layout.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    main_text.setText("没有听清，试试这样说");
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        };
    }

    private void initRecognizer() {
        // Baidu listener. Only the begin, final-result, finish and exit callbacks act; the rest
        // are empty.
        this.recognizer = new MyRecognizer(activity, new IRecogListener() {
            @Override
            public void onAsrReady() {
            }

            @Override
            public void onAsrBegin() {
                // Reports channel 1 to the server once recognition begins, the Baidu counterpart
                // of onBeginOfSpeech.
                sendRecognizeText("", 1);
            }

            @Override
            public void onAsrEnd() {
                Log.e("orderrrr", "1");
            }

            @Override
            public void onAsrPartialResult(String[] strings, RecogResult recogResult) {

            }

            @Override
            public void onAsrOnlineNluResult(String s) {
            }

            @Override
            public void onAsrFinalResult(String[] strings, RecogResult recogResult) {
                Log.e("orderrrr", "2");

                // When the array from e() is non-empty, its first element is kept and, unless the
                // press was cancelled, sent to recognizeExpense. Otherwise the retry prompt is
                // shown.
                if (recogResult.e().length > 0) {
                    recognizedText = recogResult.e()[0];
                    if (ignoreResult) {
                        ignoreResult = false;
                        return;
                    }
                    recognizeExpense(recogResult.e()[0]);
                } else {
                    loading_layout.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    main_text.setText("没有听清，试试这样说");
                }
            }

            @Override
            public void onAsrFinish(RecogResult recogResult) {
                Log.e("orderrrr", "3");

                // When a() returns true, the loader is hidden and the retry prompt is shown.
                if (recogResult.a()) {
                    loading_layout.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    main_text.setText("没有听清，试试这样说");
                }


            }

            @Override
            public void onAsrFinishError(int i, int i1, String s, RecogResult recogResult) {

            }

            @Override
            public void onAsrLongFinish() {

            }

            @Override
            public void onAsrVolume(int i, int i1) {

            }

            @Override
            public void onAsrAudio(byte[] bytes, int i, int i1) {

            }

            @Override
            public void onAsrExit() {
                // Same rule as the iFlytek onError: mark the engine finished and show the retry
                // prompt only if no expense request is pending.
                recognizerFinished = true;
                Log.e("orderrrr", "5" + resultPending);
                if (!resultPending) {
                    loading_layout.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    main_text.setText("没有听清，试试这样说");
                }
            }

            @Override
            public void onOfflineLoaded() {

            }

            @Override
            public void onOfflineUnLoaded() {

            }
        });
    }

    /**
     * Both callers pass empty text, so this call mainly tells the server which channel started.
     * The server replies with the recognizeType to use. The reply is saved in SharedPrefUtil, so
     * the next onCreate starts with it, and it is applied to the live dialog for the next press.
     */
    private void sendRecognizeText(String text, int channel) {
        new HttpBuilder("/recognize/text")
                .addParam("text", text)
                .addParam("recognizeChannel", channel)
                .observePostJsonNoDialog(RecognizeResponse.class)
                .subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleRecognizeResponse((RecognizeResponse) data);
            }

            public void handleRecognizeResponse(RecognizeResponse response) {

                Log.e("recccc", response.recognizeType + "///");
                recognizeType = response.recognizeType;
                SharedPrefUtil.putInt("recognize_type", response.recognizeType);  //识别类型    0-讯飞  1-百度
                if (recognizeType == 0){
                    type_text.setVisibility(View.VISIBLE);
                }else{
                    type_text.setVisibility(View.GONE);
                }
            }
        });
    }

    private void parseIatResult(RecognizerResult recognizerResult) {
        // Stores one fragment under its "sn" value. If the JSON cannot be parsed, sn stays null
        // and the fragment is stored under the null key, which LinkedHashMap accepts. Fragments
        // sharing a key overwrite one another.
        String text = JsonParser.extractWords(recognizerResult.getResultString());

        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);
    }

    /**
     * When another screen posts an "addaccount" action, an open selector reloads its list from the
     * database. The empty error consumer means a stream error is swallowed rather than thrown.
     */
    private void subscribeAccountAction() {
        accountSubscription = RxBusDefault.getInstance().toObservable(AccountAction.class)
                .subscribe(accountAction -> {
                    if ("addaccount".equals(accountAction.getAction())) {
                        if (accountSelectDialog != null) {
                            accountSelectDialog.setAccounts(accountDAO.getLocalAccountByStatusNew());
                        }
                    }
                }, error -> {
                });
    }

    private void loadDefaultAccount() {
        // The saved default account comes back as JSON. Only when its uuid resolves to a stored
        // account do selectedAccount and currentAccount point at it and the label show its name;
        // otherwise the label keeps its layout text.
        String defaultAccountStr = ((BaseActivity) activity).getAppPreferences().getString("DEFAULT_ACCOUNT", "");
        defaultAccount = (BookRecordDefaultAccountEntity) MyGson.fromJson(defaultAccountStr, BookRecordDefaultAccountEntity.class);
        if (defaultAccount != null && defaultAccount.getAccountUuid() != null) {
            selectedAccount = (AccountEntity) accountDAO.queryById(defaultAccount.getAccountUuid());
            currentAccount = selectedAccount;
        }

        if (selectedAccount != null) {
            tv_select_account.setText(selectedAccount.getName());
        }
    }

    /**
     * Synthesizes an ACTION_DOWN at (0,0) and posts it to the record view, so the dialog opens
     * already listening through the same touch path a finger would use.
     */
    private void pressRecordButton() {
        recognizeChannel = recognizeType;
        record.post(new Runnable() {
            @Override
            public void run() {
                MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, 0, 0, 0);
                record.dispatchTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Lets the host end recording by dispatching ACTION_UP directly rather than posting it. No
     * move event is sent, so the current cancelSwipe value decides whether this release cancels or
     * stops.
     */
    public void releaseRecordButton() {
        MotionEvent motionEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0);
        record.dispatchTouchEvent(motionEvent2);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        close.setOnClickListener((View v) -> {
            onCloseClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});
        cancel.setOnClickListener((View v) -> {
            onCancelClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});

        // Moving above 15dp cancels, and coming back within 5dp un-cancels. Positions between the
        // two keep the previous state. For example, with 30 and 10 px, y = -20 changes nothing.
        int swipeDistance = DisplayUtil.dip2px(activity, 15.0F);
        int notSwipeDistance = DisplayUtil.dip2px(activity, 5.0F);
        record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Per-press flags are reset so nothing left over from the previous press
                        // affects this one.
                        speechStarted = false;
                        offlineStopped = false;
                        onlineStopped = false;
                        recognizeChannel = recognizeType;

                        // Without a network, only the error view is shown and no engine starts.
                        // ACTION_UP checks the network again and does nothing in that case.
                        if (!NetWorkUtils.isNetworkAvailable(activity)) {
                            loading_layout.setVisibility(View.GONE);
                            avi.setVisibility(View.GONE);
                            tips.setVisibility(View.GONE);
                            network_error.setVisibility(View.VISIBLE);
                            main_text.setText("网络连接失败，无法使用语音记账");
                            sample_text.setText("请检查你的网络或手动记账");
                            break;
                        } else {
                            network_error.setVisibility(View.GONE);
                        }
                        main_text.setText("正在听，需要记什么账");
                        sample_text.setText("例如：今天吃饭花了200元");
                        cant_record.setVisibility(View.GONE);
                        avi.setVisibility(View.VISIBLE);
                        tips.setVisibility(View.VISIBLE);
                        avi.show();
                        // Cleared so that a finish callback from the previous press does not make
                        // this release hide the loader.
                        recognizerFinished = false;
                        if (recognizeChannel == 0){
                            resultMap.clear();
                            speechRecognizer.startListening(recognizerListener);
                        }else{
                            startRecognizing();
                        }
                        record.setImageResource(R.drawable.audio_btn_true);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!NetWorkUtils.isNetworkAvailable(activity)) {
                            break;
                        }
                        // A swipe-cancel only applies before the result card is shown. After that,
                        // a cancelled release does nothing. ignoreResult is set before the engine
                        // is told to stop, so a callback that still arrives is dropped.
                        if (cancelSwipe) {  //取消
                            if (resultLayout.getVisibility() != View.VISIBLE) {
                                ignoreResult = true;
                                if (recognizeChannel == 0){
                                    speechRecognizer.cancel();
                                }else{
                                    recognizer.b();
                                }
                                dismiss();
                            }
                            break;
                        }
                        // A normal release hides the listening indicator, shows the loader and
                        // stops whichever engine recognizeChannel says was started.
                        avi.smoothToHide();
                        showLoading();
                        record.setImageResource(R.drawable.audio_btn_false);
                        if (recognizeChannel == 0){
                            speechRecognizer.stopListening();
                            onlineStopped = true;
                        }else{
                            recognizer.a();
                            offlineStopped = true;
                        }
                        Log.e("orderrrr", "6");

                        // If the engine already finished (an error or exit during the press) and
                        // no request is pending, no later callback will clear the loader, so it is
                        // hidden here.
                        if (recognizerFinished && !resultPending) {
                            Log.e("orderrrr", "7");
                            loading_layout.setVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button, so a negative value means the finger is
                        // above it.
                        if (motionEvent.getY() < -swipeDistance) {  //上滑
                            tips.setText("松开取消");
                            cancelSwipe = true;
                        } else if (motionEvent.getY() > -notSwipeDistance) {
                            tips.setText("松开结束  上划取消");
                            cancelSwipe = false;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        // Called only after the touch listener is installed, so the posted synthetic press reaches
        // it.
        pressRecordButton();

        confirm.setOnClickListener((View v) -> {
            onConfirmClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});

        tv_select_account.setOnClickListener((View v)->{
            onSelectAccountClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});

        tv_go_record.setOnClickListener((View v) -> {
            onGoRecordClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});
    }

    final void onCloseClick(View v) {
        dismiss();
    }

    final void onCancelClick(View v) {
        // Returns the screen to its listening text and hides the result card, loader and
        // indicator. No recognition starts; the user has to press again.
        main_text.setText("正在听，需要记什么账");
        resultLayout.setVisibility(View.GONE);
        avi.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    final void onConfirmClick(View v) {
        saveRecord();
    }

    final void onSelectAccountClick(View v) {
        showAccountSelector();
    }

    final void onGoRecordClick(View v) {
        // Passes the recognized expenseData and the book id to the full record editor, then closes
        // this dialog.
        activity.startActivity(new Intent(activity, BookRecordActivity.class)
                .putExtra("data_id", expenseData)
                .putExtra("BOOK_ID", bookUuid));
        dismiss();
    }

    private void showAccountSelector() {
        // A new selector is created on each open and kept in the field, so the RxBus handler can
        // refresh it. The list is set after show.
        accountSelectDialog = new RecorderSelectAccountDialog(activity);
        accountSelectDialog.setListener(new RecorderSelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void onCommit(int i, AccountEntity accountEntity) {
                currentAccount = accountEntity;
                // expenseData gets the chosen entity's fields first. An empty name is treated as
                // "no account": the label shows the no-account text and both account references
                // are cleared, while expenseData still holds the fields copied from that entity.
                expenseData.setAccountName(accountEntity.getName());
                expenseData.setAccountType(accountEntity.getType());
                expenseData.setAccountUuid(accountEntity.getUuid());
                if (TextUtils.isEmpty(accountEntity.getName())) {
                    tv_select_account.setText("不选账户");
                    selectedAccount = null;
                    currentAccount = null;
                } else {
                    tv_select_account.setText(accountEntity.getName());
                    selectedAccount = accountEntity;
                    currentAccount = accountEntity;
                }
                accountSelectDialog.dismiss();
            }

            @Override
            public void confirm() {

            }
        });

        accountSelectDialog.show();
        accountSelectDialog.setAccounts(accountDAO.getLocalAccountByStatusNew());
        accountSelectDialog.selectAccount(selectedAccount);
    }

    private void saveRecord() {
        // Nothing is saved unless the VIP check passes; the true argument makes it prompt when it
        // fails. The expense build and store run synchronously between showing and dismissing the
        // loading dialog. Then several EventBus events notify other screens, the grade counter is
        // bumped, sync starts in mode 1, and the dialog closes.
        SensorsApiManager.sensorsTrack("qz_4_6_voice_acknowledge");
        if (VipUtil.checkVipOrPrompt((BaseActivity) activity,true)) {
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            buildExpense(0);
            EventBus.getDefault().post(new UpdateBookEvent());
            GradeController.getInstance(activity).incrementAndSave();
            EventBus.getDefault().post(new CreateExpenseEvent());
            EventBus.getDefault().post(new PointUpEvent());
            EventBus.getDefault().post(new UpdateAccountEvent(1));
            EventBus.getDefault().post(new StatisticChangeEvent());
            DataDAO dao = new DataDAO(activity);
            dao.startSyncWithMode(1);
            loadingDialog.dismiss();
            dismiss();
        }
    }

    private void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        loading_view.refreshing();
    }

    /**
     * Full width, anchored to the bottom, transparent and with no padding. The indicator starts
     * hidden until a press shows it.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.dialog_animation_from_bottom;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        avi.hide();
    }

    public void recognizeExpense(String text) {
        // Set before the request, so finish or error callbacks arriving while the request is in
        // flight do not show the retry prompt.
        this.resultPending = true;

        new HttpBuilder("/recognize/expense")
                .addParam("bookUuid", bookUuid)
                .addParam("content", text)
                .observePostJsonNoDialog(AudioRecordRequest.class)
                .subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleExpenseResponse((AudioRecordRequest) data);
            }

            public void handleExpenseResponse(AudioRecordRequest request) {

                // A cost of 0 is treated as "could not record". The server's remark is shown in
                // quotes with the cant_record view, and expenseData is left unchanged.
                if (request.dataBean.getCost() == 0) {
                    tips.setVisibility(View.GONE);
                    avi.setVisibility(View.GONE);
                    loading_layout.setVisibility(View.GONE);
                    main_text.setText("“" + request.dataBean.getRemark() + "”");
                    cant_record.setVisibility(View.VISIBLE);
                } else {
                    // Example: a reply with cost 200 and remark "今天吃饭花了200元" builds a fresh
                    // DataBean. Its time comes from DateUtils.formatTime, and it is marked as a
                    // speech expense for this book.
                    expenseData = new DataBean();
                    expenseData.setCts(DateUtils.formatTime(request.dataBean.getCts()));
                    expenseData.setType(request.dataBean.getType());
                    expenseData.setCost(request.dataBean.getCost());
                    expenseData.setCategoryName(request.dataBean.getCategoryName());
                    expenseData.setCategoryUuid(request.dataBean.getCategoryUuid());
                    expenseData.setCategoryIcon(request.dataBean.getCategoryIcon());
                    expenseData.setCategoryColor(request.dataBean.getCategoryColor());
                    expenseData.setRemark(request.dataBean.getRemark());
                    expenseData.setSpeechExpense(true);
                    expenseData.setBookUuid(bookUuid);

                    // The account picked before or during recording is applied here. With no
                    // account selected, the account fields stay unset.
                    if (selectedAccount != null) {
                        expenseData.setAccountUuid(selectedAccount.getUuid());
                        expenseData.setAccountName(selectedAccount.getName());
                        expenseData.setAccountType(selectedAccount.getType());
                    }

                    resultLayout.setVisibility(View.VISIBLE);
                    loading_layout.setVisibility(View.GONE);
                    result_tv.setText("“" + expenseData.getRemark() + "”");
                    result_tv_child.setText(expenseData.getRemark());
                    category_name.setText(expenseData.getCategoryName() + "");
                    cost.setText(DecimalFormatUtil.formatAmount(expenseData.getCost()) + "");
                    // Icon resource and fallback color are both looked up by the icon string. A
                    // hex category color from the server, when present, then overrides the
                    // background with "#" prepended.
                    category_img.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(expenseData.getCategoryIcon() + ""));
                    category_img.setCbvBackground(CategoryColorDAO.getInstance().getColor(expenseData.getCategoryIcon() + ""));
                    category_img.applyWhiteFilter();
                    if (expenseData.getCategoryColor() != null) {
                        category_img.setBgColor("#" + expenseData.getCategoryColor());
                    }
                }
                // Cleared on both the success branches and on failure, so later finish callbacks
                // can update the screen again.
                resultPending = false;
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                main_text.setText("没有听清，试试这样说");
                loading_layout.setVisibility(View.GONE);
                resultPending = false;
            }
        });
    }

    public void cancelRecognition() {
        // Public counterpart to the swipe cancel. It only acts before the result card is shown,
        // calls b() on the Baidu engine only, and sets ignoreResult so a late result is dropped.
        if (resultLayout.getVisibility() != View.VISIBLE) {
            if (recognizer != null) {
                recognizer.b();
            }
            ignoreResult = true;
            dismiss();
        }
    }

    protected void startRecognizing() {
        // The same parameter map goes to AutoCheck and then to the recognizer's a(). The Handler,
        // created without a Looper argument, is bound to the calling thread and logs AutoCheck's
        // a() text for message code 100.
        Map<String, Object> params = buildRecognizeParams();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.a();
                        Log.w("AutoCheckMessage", message);
                    }
                }
            }

        };
        AutoCheck autoCheck = new AutoCheck(activity, handler, autoCheckEnabled);
        autoCheck.a(params);
        recognizer.a(params);
    }

    protected Map<String, Object> buildRecognizeParams() {
        // A new OnlineRecogParams is built on each call and reads its settings from the default
        // SharedPreferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        recogParams = new OnlineRecogParams();
        return recogParams.fetch(sp);
    }

    public ExpenseEntity buildExpense(int type) {

        expense = new ExpenseEntity();
        expense.setRecordTime(System.currentTimeMillis());
        expense.setUuid(UUID.randomUUID().toString());
        expense.setAction(0);
        CategoryDAOImpl categoryDAO = new CategoryDAOImpl(activity);
        List<CategoryEntity> categoryEntities = categoryDAO.getCategoriesByBook(bookUuid);
        boolean flag = false;
        for (CategoryEntity categoryEntity : categoryEntities) {
            if (categoryEntity.getUuid().equals(expenseData.getCategoryUuid())) {
                expense.setCategoryUuid(categoryEntity.getUuid());
                flag = true;
                break;
            }
        }
        if (!flag) {
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setUuid(expenseData.getCategoryUuid());
            categoryEntity.setBookUuid(bookUuid);
            categoryEntity.setIcon(expenseData.getCategoryIcon());
            categoryEntity.setName(expenseData.getCategoryName());
            categoryEntity.setType(expenseData.getType());
            // The new category's rank is one past the rank of the last category in the list; for
            // example, 7 becomes 8. With an empty list, the rank is left at the entity's default.
            if (categoryEntities != null && categoryEntities.size() > 0) {
                int rank = categoryEntities.get(categoryEntities.size() - 1).getRank();
                categoryEntity.setRank(rank + 1);
            }
            categoryEntity.setCategoryColor(expenseData.getCategoryColor());
            categoryDAO.insertCategory(categoryEntity);
            expense.setCategoryUuid(categoryEntity.getUuid());
        }

        expense.setCategoryName(expenseData.getCategoryName());
        expense.setCategoryIcon(expenseData.getCategoryIcon());
        expense.setCategoryColor(expenseData.getCategoryColor());
        expense.setCurrencyType(expenseData.getCurrencyType());
        expense.setCurrencyCost(expenseData.getCost());
        // Cost and currency cost both take the recognized amount.
        expense.setCost(expenseData.getCost());
        expense.setSpeechExpense(true);
        expense.setType(expenseData.getType());
        saveExpense(type);
        return expense;
    }

    private void saveExpense(int type) {
        // The creator is looked up by this book and the logged-in user's id. Create and update
        // time both take the recognized cts string. After the expense is written, the order
        // matters: the default account is saved, the balance is adjusted in memory, then the
        // account-expense record is saved together with that adjusted account.
        MemberDAOImpl memberDAO = new MemberDAOImpl(activity);
        MemberEntity creator = memberDAO.getMemberById(bookUuid, ((BaseActivity) activity).getLoginInfo().id);
        expense.setRemark(expenseData.getRemark());
        expense.setBookUuid(expenseData.getBookUuid());
        expense.setCreatorId(creator.getUserId());
        expense.setCreatorName(creator.getMemberName());
        expense.setImages(expenseData.getImages());
        expense.setCreateTime(expenseData.getCts());
        expense.setUpdateTime(expenseData.getCts());
        expense.setAccountUuid(expenseData.getAccountUuid());
        expense.setAccountName(expenseData.getAccountName());
        expense.setAccountType(expenseData.getAccountType());
        ExpenseDAOImpl expenseDAO = new ExpenseDAOImpl(activity);
        expenseDAO.update(expense);
        updateDefaultAccount();
        updateAccountBalance();
        saveAccountExpense();

    }

    private void updateDefaultAccount() {
        // showBackground is false when the saved default does not change. Example: stored A,
        // expense A gives false. Stored A, expense B gives true and default B. Stored A, no
        // expense account gives true and a null default. Stored nothing, no account gives false.
        // commit writes synchronously.
        boolean showBackground = true;
        String accountUuid = null;
        String currentUuid = null;

        if (defaultAccount != null) {
            currentUuid = defaultAccount.getAccountUuid();
        } else {
            defaultAccount = new BookRecordDefaultAccountEntity();
        }

        if (expenseData.getAccountUuid() != null) {
            showBackground = !TextUtils.equals(currentUuid, expenseData.getAccountUuid());
            accountUuid = expenseData.getAccountUuid();
        } else {
            if (TextUtils.equals(currentUuid, accountUuid)) {
                showBackground = false;
            }
        }

        defaultAccount.setAccountUuid(accountUuid);
        defaultAccount.setShowBackground(showBackground);
        prefsEditor = ((BaseActivity) activity).getAppPreferences().edit();
        prefsEditor.putString("DEFAULT_ACCOUNT", MyGson.toJson(defaultAccount));
        prefsEditor.commit();
    }

    private void updateAccountBalance() {
        // Type 1 adds the cost and every other type subtracts it. Example: balance 500 with cost
        // 200 becomes 700 for type 1 and 300 otherwise. The adjusted object is then passed to
        // saveAll in saveAccountExpense.
        if (currentAccount != null) {
            double balance = currentAccount.getBalance();
            if (expense != null && expense.getType() == 1) {
                currentAccount.setBalance(balance + expense.getCost());
            } else {
                currentAccount.setBalance(balance - expense.getCost());
            }
        }
    }

    private void saveAccountExpense() {
        // Mirrors the expense into an account-expense entity with the same uuid, so both records
        // share an id, plus the book's name and the current account's fields. saveAll is still
        // called when there is no current account, with both the account and the entity null.
        AccountExpenseEntity accountExpenseEntity = null;
        if (currentAccount != null) {
            accountExpenseEntity = new AccountExpenseEntity();
            accountExpenseEntity.setRecordTime(expense.getRecordTime());
            accountExpenseEntity.setUuid(expense.getUuid());
            accountExpenseEntity.setCreatorId(expense.getCreatorId());
            accountExpenseEntity.setCreatorName(expense.getCreatorName());
            accountExpenseEntity.setBookUuid(expense.getBookUuid());
            BookDAOImpl bookDAO = new BookDAOImpl(activity);
            accountExpenseEntity.setBookName(bookDAO.queryBookById(bookUuid).getName());
            accountExpenseEntity.setCategoryUuid(expense.getCategoryUuid());
            accountExpenseEntity.setCategoryName(expense.getCategoryName());
            accountExpenseEntity.setCategoryIcon(expense.getCategoryIcon());
            accountExpenseEntity.setAction(expense.getAction());
            accountExpenseEntity.setAccountUuid(currentAccount.getUuid());
            accountExpenseEntity.setAccountName(currentAccount.getName());
            accountExpenseEntity.setAccountType(currentAccount.getType());
            accountExpenseEntity.setCost(expense.getCost());
            accountExpenseEntity.setType(expense.getType());
            accountExpenseEntity.setCreateTime(expense.getCreateTime());
            accountExpenseEntity.setRemark(expense.getRemark());
            accountExpenseEntity.setImages(expense.getImages());
            accountExpenseEntity.setAssociateMemberName(expense.getAssociateMemberName());
            accountExpenseEntity.setAssociateMemberId(expense.getAssociateMemberId());
            accountExpenseEntity.setLatitude(expense.getLatitude());
            accountExpenseEntity.setLongitude(expense.getLongitude());
            accountExpenseEntity.setLocation(expense.getLocation());
            accountExpenseEntity.setCurrencyCost(expense.getCurrencyCost());
            accountExpenseEntity.setCurrencyType(expense.getCurrencyType());
            accountExpenseEntity.setSpeechExpense(expense.isSpeechExpense());
            accountExpenseEntity.setCategoryColor(expense.getCategoryColor());
        }

        DBAccountExpenseModel.create(activity).saveAll(null, currentAccount, accountExpenseEntity);
    }

    /**
     * Lets the host replace the hint under the record button.
     */
    public void setTipsText(String text) {
        tips.setText(text);
    }
}
