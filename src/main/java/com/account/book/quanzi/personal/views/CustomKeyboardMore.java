/*
 * Turns key presses into a two-operand calculator whose text goes to a bound KeyboardEditText. The
 * action listener's onPress sends digits and the dot to appendInput, operator keys to
 * pushOperator, "=" to evaluate, and the OK key to the registered listener. These steps share the
 * input builder, the operand and operator stacks, lastInput and operatorJustEntered. When a new
 * operator arrives while one is pending with both operands present, computeResult reduces the pair
 * first, so a chain like 3+4+5 folds from the left. operatorPressed, set by operator keys and
 * cleared by "=", picks between two key layouts through a handler message.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.KeyboardEditText;

import java.util.Stack;

public class CustomKeyboardMore extends KeyboardView {

    /**
     * Callback for the OK key; no value is passed with the call.
     */
    public interface KeyboardMoreListener {
        void onOKRateResult();
    }
    private Keyboard keyboard;
    /**
     * The top of this stack is the most recent operand, so computeResult pops the right-hand value
     * before the left one.
     */
    private Stack<String> operands = new Stack<>();
    /**
     * Holds the pending operator; pushOperator folds the held pair before pushing a new operator
     * when it finds one operator and two operands.
     */
    private Stack<String> operators = new Stack<>();
    //维护的输入数据源
    private StringBuilder input = new StringBuilder();
    //维护的显示数据源
    private StringBuilder displayBuffer = new StringBuilder();
    //上一个输入的值
    private StringBuilder lastInput = new StringBuilder();
    //上一个是否操作符
    private boolean operatorJustEntered = false;
    private KeyboardMoreListener keyboardMoreListener;
    private KeyboardEditText editText;
    /**
     * True from the first operator key until "=", and it selects the keyboard_more2 layout in
     * refreshKeyboard; unlike operatorJustEntered, typing digits does not reset it.
     */
    private boolean operatorPressed;

    public CustomKeyboardMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupKeyboard(context);
    }

    private void setupKeyboard(Context context) {
        keyboard = new Keyboard(context, R.xml.keyboard_more);
        //关联按键事件回调
        setOnKeyboardActionListener(keyActionListener);
        keyboard.getKeys();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 14) {
                    if (event.getAction() != 1) {
                        if (event.getAction() == 0) {

                        }
                    }
                }
                return false;
            }
        });
        setKeyboard(keyboard);
        // Key previews are turned off, so pressed keys show no popup.
        setPreviewEnabled(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * All work is done in onPress, so each key acts as soon as it is touched down; the other
     * callbacks are left empty.
     */
    private OnKeyboardActionListener keyActionListener = new OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            if (editText == null) {
                MyLog.info("CustomKeyboardMore", "You didn't register textView!");
                return;
            }
            // Codes 0 to 9 are digits, 10 deletes one character, 11, 12, 18 and 19 are +, -, ÷ and
            // x, 13 is the dot, 14 is OK, 15 is "=" and 17 clears; any other code does nothing.
            switch (primaryCode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    appendInput("" + primaryCode);
                    refreshDisplay();
                    break;
                case 10: // back one
                    backspace();
                    break;
                case 11: // +
                    pushOperator("+");
                    // Only the first operator of an expression posts the message, so the layout is
                    // swapped once; the swap happens when the handler takes the message from its
                    // queue, not inside this call.
                    if (!operatorPressed) {
                        operatorPressed = true;
                        Message.obtain(handler, 0).sendToTarget();
                    }
                    refreshDisplay();
                    break;
                case 12: // -
                    pushOperator("-");
                    if (!operatorPressed) {
                        operatorPressed = true;
                        Message.obtain(handler, 0).sendToTarget();
                    }
                    refreshDisplay();
                    break;
                case 13:// .
                    appendInput(".");
                    refreshDisplay();
                    break;
                case 14: // ok 返回汇率
                    if (keyboardMoreListener != null) {
                        keyboardMoreListener.onOKRateResult();
                    } else {
                        MyLog.info("CustomKeyboardMore", "keyboardMoreListener is null!");
                    }
                    break;
                case 15: // =
                    evaluate();
                    // Clearing the flag before posting makes refreshKeyboard restore the
                    // keyboard_more layout.
                    operatorPressed = false;
                    Message.obtain(handler, 0).sendToTarget();
                    break;
                case 17: // clear
                    clearInput();
                    break;
                case 18: // ÷
                    pushOperator("÷");
                    if (!operatorPressed) {
                        operatorPressed = true;
                        Message.obtain(handler, 0).sendToTarget();
                    }
                    refreshDisplay();
                    break;
                case 19: // x
                    pushOperator("x");
                    if (!operatorPressed) {
                        operatorPressed = true;
                        Message.obtain(handler, 0).sendToTarget();
                    }
                    refreshDisplay();
                    break;
            }
        }

        @Override
        public void onRelease(int code) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * 输入数
     *
     * @param key
     */
    private void appendInput(String key) {
        // A key is taken unless it is a second dot or a "0" after a lone "0"; && binds tighter
        // than ||, so an empty input takes any key. For example, "0" then "0" is ignored, and
        // "1.5" then "." is ignored.
        String lastEnter = input.toString();
        if (TextUtils.isEmpty(lastEnter) || (!lastEnter.contains(".") || !key.equals(".")) && (!lastEnter.equals("0") || !key.equals("0"))) {
            // The flag is cleared only when the key is taken, so a rejected key leaves a
            // just-pressed operator in force.
            operatorJustEntered = false;
            //输入一个点".",需要补0
            if (key.equals(".") && TextUtils.isEmpty(lastEnter)) {
                input.append("0");
            }
            input.append(key);
            //判断输入是否存在点".",存在的话，小数位最多两位
            if (input.toString().contains(".")) {
                // "1.234" splits into "1" and "234" and is rebuilt as "1.23"; "1." splits into one
                // part, so a trailing dot is kept as typed.
                String[] lastInputTemp = input.toString().split("\\.");
                if (lastInputTemp.length >= 2) {
                    if (lastInputTemp[1].length() > 2) {
                        lastInputTemp[1] = lastInputTemp[1].substring(0, 2);
                    }
                    input.setLength(0);
                    // The builder is replaced rather than edited, so input must always be read
                    // through the field and not through a saved reference.
                    input = new StringBuilder(lastInputTemp[0] + "." + lastInputTemp[1]);
                }
            }
        }

    }

    /**
     * 添加操作符
     *
     * @param operator
     */
    private void pushOperator(String operator) {
        // A second operator key in a row is ignored apart from clearing input, so "3+" followed by
        // "-" keeps "+".
        if (!operatorJustEntered) {
            operatorJustEntered = true;
            operands.push(input.toString());
            // With 3, + and 4 entered, the next operator makes this test true: computeResult pops
            // "4", "3" and "+", and its result goes into input and back onto the operand stack as
            // the new left operand.
            if (operators.size() == 1 && operands.size() == 2) {
                input.setLength(0);
                String result = computeResult();
                input.append(result);
                operands.push(result);
            }
            operators.push(operator);
            // Keeps the left operand as shown before the operator, so backspace or clear on an
            // empty input can put it back.
            lastInput = new StringBuilder(input);
        }
        //input长度就设置为0
        input.setLength(0);
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the view; each message
     * only reloads the layout that matches operatorPressed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshKeyboard();
        }
    };

    /**
     * A new Keyboard passed to setKeyboard replaces all keys; which xml is loaded depends only on
     * operatorPressed.
     */
    public void refreshKeyboard() {
        if (operatorPressed) {
            keyboard = new Keyboard(getContext(), R.xml.keyboard_more2);
        } else {
            keyboard = new Keyboard(getContext(), R.xml.keyboard_more);

        }
        setKeyboard(keyboard);
    }

    /**
     * 回退到上一个状态
     */
    private void backspace() {
        operatorJustEntered = false;
        // Deletes one character while there is input; with an empty input after an operator, it
        // drops that operator and the left operand and restores lastInput, so "3+" becomes "3".
        if (input.length() > 0) {
            input.delete(input.length() - 1, input.length());
        } else if (operators.size() > 0) {
            operands.pop();
            operators.pop();
            input = new StringBuilder(lastInput);
        }
        refreshDisplay();
    }

    /**
     * 清空输入框
     */
    private void clearInput() {
        operatorJustEntered = false;
        // Works like backspace but removes the whole current number at once; only a further press
        // on an empty input undoes the pending operator.
        if (input.length() > 0) {
            input.delete(0, input.length());
        } else if (operators.size() > 0) {
            operands.pop();
            operators.pop();
            input = new StringBuilder(lastInput);
        }
        refreshDisplay();
    }

    /**
     * 执行计算
     */
    private void evaluate() {
        // A number was typed after the operator, so it becomes the right operand; 10-4 leaves the
        // formatted 6 in input and empties both stacks.
        if (!operatorJustEntered && operators.size() > 0) {
            operands.push(input.toString());
            input.setLength(0);
            String result = computeResult();
            input.append(result);
            showInput();
        } else {
            //如果input为空、或者输入的是上一个结果值
            if (operands.size() > 0) {
                operatorJustEntered = false;
                input.setLength(0);
                //取最后一个操作值
                input.append(operands.pop());
                //去掉一个操作符
                if (operators.size() > 0) {
                    operators.pop();
                }
            }
            showInput();
        }
    }

    /**
     * 显示结果值
     */
    private void showInput() {
        // Shows only the current number or result, not the expression that refreshDisplay builds.
        editText.setText(input.toString());
    }

    /**
     * 刷新显示数值栈（目前只支持)：  30+23  形式
     */
    private void refreshDisplay() {
        // Builds the text from the bottom operand, the bottom operator and the typed number;
        // operands ["30"], operators ["+"] and input "23" give "30+23".
        displayBuffer.setLength(0);
        if (operands.size() > 0) {
            displayBuffer.append(operands.elementAt(0));
        }
        if (operators.size() > 0) {
            displayBuffer.append(operators.elementAt(0));
        }
        displayBuffer.append(input);
        editText.setText(displayBuffer.toString());
    }

    private String computeResult() {
        // Missing or empty operands stay 0; 10 ÷ 4 pops "4" as the right value and "10" as the
        // left one, then formats 2.5.
        double rightValue = 0, leftValue = 0;
        if (operands.size() > 0) {
            String rightValueString = operands.pop().trim();
            if (!TextUtils.isEmpty(rightValueString)) {
                rightValue = AppUtil.parseAmount(rightValueString);
            }
        }
        if (operands.size() > 0) {
            String leftValueString = operands.pop().trim();
            if (!TextUtils.isEmpty(leftValueString)) {
                leftValue = AppUtil.parseAmount(leftValueString);
            }
        }
        // Every caller checks that an operator is pending before calling, so this pop has
        // something to remove.
        String operator = operators.pop();
        String resultString;
        switch (operator) {
            case "÷":
                if (rightValue != 0) {
                    resultString = DecimalFormatUtil.formatDecimal(leftValue / rightValue);
                } else {
                    // Division by zero returns this message instead of a number; pushed as an
                    // operand, it then counts as 0.
                    resultString = "不能除以0";
                }
                break;
            case "x":
                resultString = DecimalFormatUtil.formatDecimal(leftValue * rightValue);
                break;
            case "+":
                resultString = DecimalFormatUtil.formatDecimal(leftValue + rightValue);
                break;
            case "-":
                resultString = DecimalFormatUtil.formatDecimal(leftValue - rightValue);
                break;
            default:
                resultString = leftValue + "";
                break;
        }

        return resultString;
    }

    /**
     * Empties the stacks and input so the next key starts a new expression; the edit text and the
     * current layout are left as they are.
     */
    public void reset() {
        operands.removeAllElements();
        operators.removeAllElements();
        lastInput = new StringBuilder();
        input = new StringBuilder();
        operatorJustEntered = false;
    }

    public void setKeyboardMoreListener(KeyboardMoreListener keyboardMoreListener) {
        this.keyboardMoreListener = keyboardMoreListener;
    }

    /**
     * Sets the field the keys write to; until then every key is ignored.
     */
    public void bindEditText(KeyboardEditText editText) {
        this.editText = editText;
        // Registers this keyboard on the field as well, so each side holds a reference to the
        // other.
        this.editText.setCustomKeyboardMore(this);
    }
}
