/*
 * Implements an on-screen amount calculator for a KeyboardEditText, built on the platform
 * KeyboardView. Key releases go through keyActionListener to onKeyPressed. An upward swipe on two
 * keys is caught by the touch listener and turned into multiply or divide. Both paths feed a
 * two-stack evaluator (pushOperator, applyPendingOperator, computeResult) that folds a pending
 * operation into a result as soon as the next operator arrives. Each edit is written back to the
 * bound edit text, prefixed with the currency symbol unless the code is CNY. onDraw lets
 * KeyboardView paint first, then repaints the keys itself using the superclass's private drawing
 * fields read by reflection.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.ReflectionUtils;
import com.account.book.quanzi.views.KeyboardEditText;

import java.util.List;
import java.util.Stack;

public class CustomKeyboardRate extends KeyboardView {
    private Keyboard keyboard;
    private KeyboardEditText targetEdit;
    private Stack<String> operandStack = new Stack<>(); //操作数
    private Stack<String> operatorStack = new Stack<>(); //运算符
    private StringBuilder currentInput = new StringBuilder();   //输入的操作数
    /**
     * Scratch buffer, emptied and rebuilt by showExpression on every call.
     */
    private StringBuilder expressionBuffer = new StringBuilder();
    /**
     * Filled by pushOperator with the pushed operand or the folded result; deleteChar puts it back
     * into currentInput when it backs out over an operator.
     */
    private StringBuilder savedInput = new StringBuilder();     //保存操作数
    private KeyboardListener keyboardListener;
    private ChangeKeyboardRateListener changeRateListener;
    /**
     * Set by pushOperator and cleared by appendInput, deleteChar and the '=' path. While set,
     * further operator presses push nothing and upward swipes are not read as multiply or divide,
     * so typing 12, '+', '-' keeps the '+'.
     */
    private boolean inputLocked = false;    //输入符控制
    /**
     * True from the first operator until the next '='; refreshKeyboard uses it to choose between
     * the two key layouts.
     */
    private boolean operatorPressed;    //运算符控制
    /**
     * Copies of KeyboardView's private mClipRegion and mInvalidatedKey, read again by reflection
     * on each onDraw.
     */
    private Rect clipRegion;
    private Keyboard.Key invalidatedKey;
    /**
     * KeyboardView's own mPaint object, so colours and the shadow set in drawKeys remain on that
     * paint for its next draw as well.
     */
    private Paint valuePaint;
    private Paint codePaint;
    private Rect keyPadding;
    /**
     * Vertical space between the currency symbol and the currency code on the currency key.
     */
    private int labelGap;
    /**
     * Start as CNY, for which no symbol prefix is shown in the edit text.
     */
    private String currencySymbol = "¥";
    private String currencyCode = "CNY";

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that created the
     * view; posting defers refreshKeyboard until the current key or touch callback has returned.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshKeyboard();
        }
    };

    /**
     * Raw screen Y at finger down and up; downRawY minus upRawY is positive when the finger moved
     * up.
     */
    float downRawY = 0;
    float upRawY = 0;
    /**
     * 10 dp converted to pixels; an upward move must exceed this to count as a swipe.
     */
    float swipeThreshold = DisplayUtil.dpToPx(QZApplication.appContext, 10.0F);//(滑动阀值)
    /**
     * View-relative down point, matched against key bounds by findKeyIndex.
     */
    private int downX = 0;
    private int downY = 0;

    public CustomKeyboardRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyboard(context);
    }

    /**
     * Re-renders the last shown text (currentValue) with or without the new symbol prefix. The
     * currency key itself is only repainted on the next draw, for example after
     * CustomKeyboardRateView.refreshRate invalidates this view.
     */
    public void setCurrency(Currency currency) {
        currencySymbol = currency.getSymbol();
        currencyCode = currency.getCode();
        if (targetEdit != null) {
            if ("CNY".equals(currencyCode)) {
                targetEdit.setText(currentValue);
            } else {
                targetEdit.setText(currencySymbol + currentValue);
            }
        }
    }

    /**
     * 自定义键盘初始化
     */
    private void initKeyboard(Context context) {
        labelGap = (int) getResources().getDimension(R.dimen.dp3);
        codePaint = new Paint();
        codePaint.setColor(Color.WHITE);
        codePaint.setTextSize(DisplayUtil.dpToPx(getContext(), 10.0F));
        // Starts on the keyboard_rate layout; refreshKeyboard swaps to keyboard_rate2 while an
        // operator is pending.
        this.keyboard = new Keyboard(context, R.xml.keyboard_rate);
        setOnKeyboardActionListener(keyActionListener);
        keyboard.getKeys();
        // Runs before KeyboardView's own touch handling. It records the down point and, on the up
        // event, checks for an upward swipe.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawY = event.getRawY();
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        upRawY = event.getRawY();
                        // Returning true consumes the up event, so KeyboardView's own handling
                        // never receives it and the swipe is not also delivered as a key release.
                        if (handleSwipeOperator(event))
                            return true;
                        break;

                }

                // Every other event goes on to KeyboardView, which turns it into onPress/onRelease
                // calls.
                return false;
            }
        });
        this.setKeyboard(keyboard);
        // No magnified pop-up appears over a pressed key.
        setPreviewEnabled(false);
    }

    /**
     * 判断滑动的按键是否为乘除键
     */
    private boolean handleSwipeOperator(MotionEvent event) {
        // Right after an operator, with no new digits, a swipe is ignored here and the up event
        // reaches KeyboardView as a normal release.
        if (inputLocked)
            return false;

        // Screen Y grows downward, so a drop from down to up larger than the threshold means an
        // upward swipe; a shorter move stays a tap.
        if (downRawY - upRawY > swipeThreshold) {// 向上滑动
            int nDownIndex = findKeyIndex(downX, downY);
            int nUpIndex = findKeyIndex((int) event.getX(), (int) event.getY());
            // 仅允许在同一按键或指定按键之间滑动
            if (nDownIndex == nUpIndex
                    || (nDownIndex == 7 && nUpIndex == 3)
                    || (nDownIndex == 11 && nUpIndex == 7)
                    || (nDownIndex == 11 && nUpIndex == 3)) {
                // Indices are positions in the key list returned by findKeyIndex. A swipe that
                // starts and ends on the same key, or goes 7→3, 11→7 or 11→3, qualifies. Only a
                // start on index 7 (multiply) or index 11 (divide) acts; a same-key swipe on any
                // other key returns false.
                if (nDownIndex == 7) { //滑动乘号按键
                    pushOperator("*");
                    if(!operatorPressed){
                        operatorPressed = true;
                    }
                    // Unlike the + and − keys, the swipe path posts a layout refresh on every
                    // swipe, not only on the first operator.
                    Message.obtain(refreshHandler, 0).sendToTarget();
                    showExpression();
                    ZhugeApiManager.zhugeTrack(getContext(), "4.3_数字键盘_输入乘");
                    return true;
                } else if (nDownIndex == 11) {  //滑动除号按键
                    pushOperator("/");
                    if(!operatorPressed){
                        operatorPressed = true;
                    }
                    Message.obtain(refreshHandler, 0).sendToTarget();
                    showExpression();
                    ZhugeApiManager.zhugeTrack(getContext(), "4.3_数字键盘_输入除");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 根据触摸点返回对应按键的下标，没有则返回-1
     */
    private int findKeyIndex(int x, int y) {
        // x and y are view-relative, as from MotionEvent.getX/getY. The first key whose area
        // contains the point wins, and -1 means no key.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (int i = 0; i < keys.size(); i++) {
            Keyboard.Key key = keys.get(i);
            if (key.isInside(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * KeyboardView draws first, then its private clip region and invalidated key are read by
     * reflection, and the custom key faces are painted over the default ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.clipRegion = ((Rect) ReflectionUtils.getFieldValue(this, "mClipRegion"));
        this.invalidatedKey = ((Keyboard.Key) ReflectionUtils.getFieldValue(this, "mInvalidatedKey"));
        drawKeys(canvas);
    }

    private void drawKeys(Canvas canvas) {
        this.valuePaint = ((Paint) ReflectionUtils.getFieldValue(this, "mPaint"));
        this.keyPadding = ((Rect) ReflectionUtils.getFieldValue(this, "mPadding"));
        int basex = getPaddingLeft();
        int basey = getPaddingTop();
        Rect clipRect = this.clipRegion;
        Keyboard.Key invalidKey = this.invalidatedKey;
        // Same single-key shortcut KeyboardView uses. getClipBounds writes the clip into clipRect;
        // if one key was invalidated and the clip lies within that key's rectangle plus one pixel,
        // only that key is redrawn, otherwise all keys are.
        boolean drawSingleKey = (invalidKey != null) && (canvas.getClipBounds(clipRect)) && (basex + invalidKey.x - 1 <= clipRect.left) && (basey + invalidKey.y - 1 <= clipRect.top) && (basex + invalidKey.x + invalidKey.width + 1 >= clipRect.right)
                && (basey + invalidKey.y + invalidKey.height + 1 >= clipRect.bottom);
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        int keysize = keys.size();
        for (int i = 0; i < keysize; i++) {
            Keyboard.Key key = keys.get(i);
            if ((drawSingleKey) && (invalidKey != key)) {
                continue;
            }
            // A fresh key_bg drawable for each key, given that key's drawable state and sized to
            // the key, so each key shows its own pressed look.
            Drawable keyImg = getResources().getDrawable(R.drawable.key_bg);
            keyImg.setState(key.getCurrentDrawableState());
            Rect r = keyImg.getBounds();
            if ((key.width != r.right) || (key.height != r.bottom))
                keyImg.setBounds(0, 0, key.width, key.height);
            CharSequence keyLabel = key.label;   //按键名称
            canvas.translate(basex + key.x, basey + key.y);//将坐标系移动到这个位置 后面的坐标都根据这个来计算
            keyImg.draw(canvas);//绘制图片
            if (keyLabel != null) {
                // Code 16 is the currency key: the symbol sits above the code, white when the code
                // is CNY and in the highlight colour below otherwise.
                if (key.codes[0] == 16) {
                    if ("CNY".equals(currencyCode)) {
                        valuePaint.setColor(Color.WHITE);
                        codePaint.setColor(Color.WHITE);
                    } else {
                        valuePaint.setColor(Color.parseColor("#FCAD3B"));
                        codePaint.setColor(Color.parseColor("#FCAD3B"));
                    }
                    Rect valueRect = new Rect();
                    valuePaint.getTextBounds(currencySymbol, 0, currencySymbol.length(), valueRect);
                    Rect codeRect = new Rect();
                    codePaint.getTextBounds(currencyCode, 0, currencyCode.length(), codeRect);

                    // Centres the two-line block vertically with integer maths. Example: key
                    // height 120, symbol 40 px tall, code 12 px, gap 6 gives (120−40−12−6)/2 = 31,
                    // plus the symbol's text size minus its descent, to reach the symbol baseline.
                    float baseline = (key.height - valueRect.height() - codeRect.height() - labelGap) / 2
                            + valuePaint.getTextSize() - valuePaint.descent();
                    canvas.drawText(currencySymbol, (key.width - keyPadding.left - keyPadding.right) / 2 + keyPadding.left, baseline, valuePaint);
                    // codePaint keeps the default left alignment, so half of (key width minus
                    // measured text width) centres the code. It sits one code height, the gap and
                    // the symbol descent below the symbol baseline.
                    canvas.drawText(currencyCode, (key.width - codeRect.width()) / 2, baseline + codeRect.height() + labelGap + valuePaint.descent(), codePaint);

                } else {
                    valuePaint.setColor(Color.WHITE);
                    // Other labels are centred on the padded key's midpoint, shifted down by half
                    // of text size minus descent so the glyphs sit about the centre.
                    canvas.drawText(keyLabel.toString(), (key.width - keyPadding.left - keyPadding.right) / 2 + keyPadding.left, (key.height - keyPadding.top - keyPadding.bottom) / 2
                            + (valuePaint.getTextSize() - valuePaint.descent()) / 2.0F + keyPadding.top, valuePaint);
                }
                // Removes any shadow from the shared paint after each label.
                valuePaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            } else if (key.icon != null) { //绘制图标
                valuePaint.setColor(Color.WHITE);
                // Space left around the icon inside the padding; half of each value plus the
                // left/top padding centres the icon.
                int dstWidth=key.width - keyPadding.left - keyPadding.right - key.icon.getIntrinsicWidth();

                int dstHeight=key.height - keyPadding.top - keyPadding.bottom - key.icon.getIntrinsicHeight();

                // Keys with codes 11 and 12 get an extra drawable painted first, centred
                // horizontally and placed in the middle of the band above the centred icon.
                // Example: key height 120, icon 40, extra drawable 20 gives band (120−40)/2 = 40
                // and offset (40−20)/2 = 10.
                if (key.codes[0] == 11){
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_multi);
                    int width = (key.width - keyPadding.left - keyPadding.right - drawable.getIntrinsicWidth())/2;
                    int height = (((key.height - key.icon.getIntrinsicHeight())/2 - drawable.getIntrinsicHeight())/2);
                    canvas.translate(width, height);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    // This returns the canvas to the key origin before the icon is drawn and
                    // before the final translate back.
                    canvas.translate(-width, -height);
                } else if (key.codes[0] == 12){
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_divi);
                    int width = (key.width - keyPadding.left - keyPadding.right - drawable.getIntrinsicWidth())/2;
                    int height = (((key.height - key.icon.getIntrinsicHeight())/2 - drawable.getIntrinsicHeight())/2);
                    canvas.translate(width, height);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    canvas.translate(-width, -height);
                }

                canvas.translate(dstWidth/ 2 + keyPadding.left, dstHeight/ 2 + keyPadding.top);
                key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                key.icon.draw(canvas);
                canvas.translate(-(dstWidth/ 2 + keyPadding.left), -(dstHeight/ 2 + keyPadding.top));
            }
            canvas.translate(-key.x - basex, -key.y - basey);//继续平移回到本来坐标
        }
        // Cleared after each pass; onDraw reloads it from KeyboardView before the next one.
        this.invalidatedKey = null;
    }

    /**
     * Handles a released key code. Nothing happens until an edit text is bound, and codes outside
     * 0–16 are ignored.
     */
    private void onKeyPressed(int primaryCode){
        if (targetEdit != null) {
            switch (primaryCode) {
                case 0://"0"
                case 1://"1"
                case 2://"2"
                case 3://"3"
                case 4://"4"
                case 5://"5"
                case 6://"6"
                case 7://"7"
                case 8://"8"
                case 9://"9"
                    // Digits extend the operand being typed, then the whole expression is
                    // redisplayed.
                    appendInput(primaryCode + "");
                    showExpression();
                    break;
                case 10://删除
                    deleteChar();
                    break;
                case 11://"+"
                    pushOperator("+");
                    if(!operatorPressed){
                        operatorPressed = true;
                        // The layout switches to keyboard_rate2 only on the first operator since
                        // the last '='.
                        Message.obtain(refreshHandler,0).sendToTarget();
                    }
                    showExpression();
                    break;
                case 12://"-"
                    pushOperator("-");
                    if(!operatorPressed){
                        operatorPressed = true;
                        Message.obtain(refreshHandler,0).sendToTarget();
                    }
                    showExpression();
                    break;
                case 13://"."
                    appendInput(".");
                    showExpression();
                    break;
                case 14://确定
                    if (keyboardListener != null) {
                        // The OK key only notifies the listener; the calculator state and the text
                        // stay as they are.
                        keyboardListener.onOKResult();
                    } else {
                        MyLog.info("CustomKeyboardRate", "keyboardRateListener is null!");
                    }
                    break;
                case 15://"="
                    // '=' folds any pending operation, clears operatorPressed and posts a switch
                    // back to keyboard_rate.
                    applyPendingOperator();
                    operatorPressed = false;
                    Message.obtain(refreshHandler,0).sendToTarget();
                    break;
                case 16://切换币种
                    if (changeRateListener != null) {
                        changeRateListener.onChangeRateOKResult();
                        ZhugeApiManager.zhugeTrack(getContext(), "3.6_记账页_汇率计算器");
                    } else {
                        MyLog.info("CustomKeyboardRate", "keyboardRateListener is null!");
                    }
                    break;
                default:
                    break;
            }
        } else {
            MyLog.info("CustomKeyboardRate", "You didn't register textView!");
        }
    }

    /**
     * Adds one digit or '.' to the operand being typed and keeps at most two decimal places.
     */
    private void appendInput(String str) {   //添加数字输入
        String inputStr = currentInput.toString();
        // Skips a second '.' and skips a '0' typed when the operand is exactly "0".
        if (!TextUtils.isEmpty(inputStr) && inputStr.contains(".") && str.equals(".")
                ||(inputStr.equals("0") && str.equals("0")) ) {
            //忽略重复的小数点和重复的0
            return;
        }
        // Typing unlocks operators, so the next operator press pushes this operand.
        inputLocked = false;

        // A leading '.' becomes "0.".
        if (str.equals(".") && TextUtils.isEmpty(inputStr)) {
            currentInput.append("0");
        }
        currentInput.append(str);                   //添加数字到当前操作符的尾部

        if (currentInput.toString().contains(".")) {   //判断是否含有小数点
            // split drops trailing empty strings. "3." yields one part and is left as it is, while
            // "3.456" yields ["3","456"] and is rebuilt as "3.45"; extra digits are cut, not
            // rounded.
            String[] strs = currentInput.toString().split("\\.");  //拆分小数点前后的数值
            if (strs.length >= 2) {
                if (strs[1].length() > 2) {
                    strs[1] = strs[1].substring(0, 2); //保留小数点后两位
                }
                currentInput.setLength(0);    //清空所有元素
                currentInput = new StringBuilder(strs[0] + "." + strs[1]); //复制
            }
        }
    }

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener()
    {
        public void onKey(int primaryCode, int[] keyCodes)
        {
        }

        public void onPress(int arg0)
        {
        }

        // Keys act on release. onKey and the swipe callbacks are empty, so KeyboardView's own
        // swipe detection does nothing here.
        public void onRelease(int primaryCode)
        {
            onKeyPressed(primaryCode);
        }

        public void onText(CharSequence text)
        {
        }

        public void swipeDown()
        {
        }

        public void swipeLeft()
        {
        }

        public void swipeRight()
        {
        }

        public void swipeUp()
        {
        }
    };

    /**
     * Pushes the typed operand. When one operator and two operands are then stacked, they are
     * first folded into a result that becomes the new left operand. Example: 12, '+', 3, '−'
     * stacks [12, 3] with '+', folds to the formatted sum, leaves that sum as the only operand
     * with operator '−', and the display reads "15−".
     */
    private void pushOperator(String str) {  //读取操作符
        if (!inputLocked) {
            inputLocked = true;
            operandStack.push(currentInput.toString());  //把计算与输出的操作数添加到堆栈
            if (operatorStack.size() == 1 && operandStack.size() == 2) {
                currentInput.setLength(0);
                String result = computeResult();
                currentInput.append(result);
                operandStack.push(result);
            }
            operatorStack.push(str);                //把计算的操作符到堆栈
            // Saves the operand, or the folded result, so deleteChar can restore it.
            savedInput = new StringBuilder(currentInput);   //副本暂存
        }
        // Runs even while locked, so the next digits always start a new operand.
        currentInput.setLength(0);  //确保新的输入数创建前先清空数据
    }

    /**
     * Builds a new Keyboard from keyboard_rate2 while an operator is pending, or from
     * keyboard_rate otherwise, and sets it; refreshHandler calls this.
     */
    public void refreshKeyboard(){
        if(operatorPressed){
            keyboard = new Keyboard(getContext(),R.xml.keyboard_rate2);
        }else{
            keyboard = new Keyboard(getContext(),R.xml.keyboard_rate);
        }
        setKeyboard(keyboard);
    }

    /**
     * Removes the last typed character. With nothing typed but an operator pending, it backs out
     * over the operator: 12, '+', delete pops 12 and '+' and puts 12 back as the typed operand.
     */
    private void deleteChar() {     //按钮删除
        // Unlocks first, so an operator pressed after the delete pushes the current operand.
        inputLocked = false;
        if (currentInput.length() > 0) {     //在默认内容不为空时起效
            currentInput.delete(currentInput.length() - 1, currentInput.length());
        } else if (operatorStack.size() > 0) {
            operandStack.pop();     //非空删除，弹出堆栈最新添加的一个元素
            operatorStack.pop();    //弹出末尾操作符
            currentInput = new StringBuilder(savedInput);   //副本恢复
        }
        showExpression();
    }

    private void applyPendingOperator() {   //按下等于时调用
        // If an operator was just pressed with no digits after it, or none is pending, '=' undoes
        // the trailing operator: 12, '+', '=' pops 12 back into the input and drops the '+'.
        if (inputLocked || operatorStack.size() <= 0) {     //运算符为空 或 中断状态
            if (operandStack.size() > 0) {//操作数栈中有输入操作数
                inputLocked = false;
                currentInput.setLength(0);  //清空
                currentInput.append(operandStack.pop());    //当前操作数为最新输入，直接出栈即可
                if (operatorStack.size() > 0) {
                    operatorStack.pop();    //弹出末尾操作符
                }
            }
            showInput();
        } else {
            // Otherwise the typed operand is pushed and computeResult folds it. 12, '+', 3, '='
            // shows the formatted sum and leaves both stacks empty.
            operandStack.push(currentInput.toString()); //最新输入压栈
            currentInput.setLength(0);    //确保新的输入数创建前先清空数据
            String result = computeResult();
            currentInput.append(result);
            showInput();
        }
    }

    /**
     * Last displayed text without the currency prefix; setCurrency re-renders it.
     */
    private String currentValue = "";
    /**
     * Shows only the typed operand or result, not the stacked parts.
     */
    private void showInput() {
        if (!"CNY".equals(currencyCode)) {
            targetEdit.setText(currencySymbol + currentInput.toString());
        } else {
            targetEdit.setText(currentInput.toString() );
        }
        currentValue = currentInput.toString().trim();
        targetEdit.setCurText(currentValue);
    }

    /**
     * Shows the first stacked operand, then the first operator, then the typed input. Operand 12,
     * '+' and input 3 give "12+3", or "$12+3" for a non-CNY currency whose symbol is "$".
     */
    private void showExpression() {
        expressionBuffer.setLength(0);
        if (operandStack.size() > 0) {
            expressionBuffer.append(operandStack.elementAt(0));
        }
        if (operatorStack.size() > 0) {
            expressionBuffer.append(operatorStack.elementAt(0));
        }
        expressionBuffer.append(currentInput);
        if (!"CNY".equals(currencyCode)) {
            targetEdit.setText(currencySymbol + expressionBuffer.toString());
        } else {
            targetEdit.setText(expressionBuffer.toString());
        }
        currentValue = expressionBuffer.toString().trim();
        targetEdit.setCurText(currentValue);
    }

    /**
     * Pops the right operand, then the left, then the operator. A missing or blank operand counts
     * as 0, and commas are removed before AppUtil.parseAmount, so "1,200" is parsed as "1200".
     * Both callers reach it only with an operator stacked; Stack.pop on an empty stack throws
     * EmptyStackException.
     */
    private String computeResult() {   //计算运算结果
        double leftOperand = 0, rightOperand = 0;
        String str = "";

        if (operandStack.size() > 0) {
            str = operandStack.pop().trim();
            if (!TextUtils.isEmpty(str)) {
                rightOperand = AppUtil.parseAmount(str.contains(",") ? str.replace(",", "") : str);//解析右操作数
            }
        }

        if (operandStack.size() > 0) {
            str = operandStack.pop().trim();
            if (!TextUtils.isEmpty(str)) {
                leftOperand = AppUtil.parseAmount(str.contains(",") ? str.replace(",", "") : str);//解析左操作数
            }
        }

        switch (operatorStack.pop()) {    //操作符出栈
            case "+":
                // + and − go through formatSumResult; * and / go through formatProductResult.
                str = DecimalFormatUtil.formatSumResult(leftOperand + rightOperand);
                break;
            case "-":
                str = DecimalFormatUtil.formatSumResult(leftOperand - rightOperand);
                break;
            case "*":
                str = DecimalFormatUtil.formatProductResult(leftOperand * rightOperand);
                break;
            case "/":
                str = DecimalFormatUtil.formatProductResult(leftOperand / rightOperand);
                break;
            // Any other operator string returns the left operand in plain double form.
            default:
                str = "" + leftOperand;
                break;
        }

        return str;
    }

    /**
     * Resets both stacks, the typed and saved operands and the lock; operatorPressed and the edit
     * text's content are left unchanged.
     */
    public void clearAll() {
        operandStack.removeAllElements();
        operatorStack.removeAllElements();
        savedInput = new StringBuilder();
        currentInput = new StringBuilder();
        inputLocked = false;
    }


    /**
     * Binds the target and registers this keyboard with it.
     */
    public void bindEditText(KeyboardEditText editText, String amount) {
        this.targetEdit = editText;
        this.targetEdit.setCustomKeyboardRate(this);

        // Only a non-empty numeric amount resets the calculator and loads the amount as the typed
        // operand; a null amount, as from showFor, keeps the previous state.
        if (!TextUtils.isEmpty(amount) && DecimalFormatUtil.isNumeric(amount)) {
            clearState();
            currentInput.append(amount);
            inputLocked = false;
            showExpression();
        }
    }

    /**
     * Empties the stacks and the typed operand but, unlike clearAll, leaves savedInput and
     * inputLocked as they are.
     */
    public void clearState() {//清空缓存
        currentInput = null;
        currentInput = new StringBuilder();
        operandStack.clear();
        operatorStack.clear();
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setChangeKeyboardRateListener(ChangeKeyboardRateListener keyboardListener) {
        this.changeRateListener = keyboardListener;
    }

    /**
     * Notified when the OK key (code 14) is released.
     */
    public interface KeyboardListener {
        void onOKResult();
    }

    /**
     * Notified when the currency key (code 16) is released.
     */
    public interface ChangeKeyboardRateListener {
        void onChangeRateOKResult();
    }
}
