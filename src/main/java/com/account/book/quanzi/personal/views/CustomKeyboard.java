/*
 * A two-term calculator keyboard that writes into a bound KeyboardEditText. In onPress, codes 0–9
 * append digits, 13 adds a point, 10 deletes, 11 and 12 push plus or minus, 15 evaluates and 14
 * calls the listener. Two stacks hold at most one pending operator, because a second operator
 * first folds the pending sum into one operand. The field shows operand, operator and current
 * input. The layout switches to keyboard2 while an operator is pending.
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
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.KeyboardEditText;

import java.util.Stack;

/**
 * 自定义键盘视图
 */
public class CustomKeyboard extends KeyboardView {

	private Keyboard keyboard;

	/**
	 * Holds the pending first operand. It briefly holds two before they are combined.
	 */
	private Stack<String> operands = new Stack<String>();
	private Stack<String> operators = new Stack<String>();

	private StringBuilder input = new StringBuilder();
	private StringBuilder displayBuffer = new StringBuilder();
	/**
	 * A copy of input taken when an operator is pushed (the folded result, if one was computed).
	 * deleteDigit restores it when it removes that operator.
	 */
	private StringBuilder lastInput = new StringBuilder();

	/**
	 * True right after an operator key. A second operator key then neither pushes an empty operand
	 * nor replaces the first operator, so "3+" followed by "-" still shows "3+".
	 */
	private boolean justOperated = false;

	private KeyboardEditText editText;

	private KeyboardListener listener;

	/**
	 * Set by the first plus or minus and cleared only by code 15. refreshKeyboard picks the layout
	 * from it.
	 */
	private boolean operatorPressed;

	public interface KeyboardListener {
		public void onOKResult();
	}

	public CustomKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initKeyboard(context);
	}

	/**
	 * 初始化键盘
	 * 
	 */
	private void initKeyboard(Context context) {
		keyboard = new Keyboard(context, R.xml.keyboard);
		setOnKeyboardActionListener(actionListener);
		keyboard.getKeys();
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int i, KeyEvent e) {
				return false;
			}
		});

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return false;
			}
		});
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == 14 && event.getAction() != KeyEvent.ACTION_UP
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
				}
				return false;
			}
		});
		setKeyboard(keyboard);
		setPreviewEnabled(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	/**
	 * 键盘按钮监听事件
	 */
	private OnKeyboardActionListener actionListener = new OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
		}

		@Override
		public void onPress(int primaryCode) {
			// Every key is ignored until bindEditText has set the field.
			if (editText == null) {
				MyLog.info("CustomKeyboard", "You didn't register textView!");
				return;
			}

			switch (primaryCode) {
			case 14:
				if (listener != null) {
					listener.onOKResult();
				} else {
					MyLog.info("CustomKeyboard", "keyboardListener is null!");
				}
				break;
			case 10:
				deleteDigit();
				break;
			case 11:
				pushOperator("+");
				if (!operatorPressed) {
					operatorPressed = true;
					// The layout swap goes through refreshHandler, so it runs after this onPress
					// call returns.
					Message.obtain(refreshHandler, 0).sendToTarget();
				}
				refreshDisplay();
				break;
			case 12:
				pushOperator("-");
				if (!operatorPressed) {
					operatorPressed = true;
					Message.obtain(refreshHandler, 0).sendToTarget();
				}
				refreshDisplay();
				break;
			case 15:
				evaluate();
				operatorPressed = false;
				Message.obtain(refreshHandler, 0).sendToTarget();
				break;
			case 13:
				appendInput(".");
				refreshDisplay();
				break;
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
				appendInput(primaryCode + "");
				refreshDisplay();
				break;
			}
		}

		@Override
		public void onRelease(int primaryCode) {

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
	 * input用于保存当前输入的数字
	 */
	private void appendInput(String digit) {
		String inputNumber = input.toString();
		// A second point, or a zero after a lone "0", is rejected. A leading point becomes "0.".
		boolean enable = TextUtils.isEmpty(inputNumber)
				|| !((inputNumber.contains(".") && digit.equals(".")) || (inputNumber
				.equals("0") && digit.equals("0")));

		if (enable) {
			justOperated = false;
			if (digit.equals(".") && TextUtils.isEmpty(inputNumber))
				input.append("0");
			input.append(digit);
			if (input.toString().contains(".")) {
				String[] inputs = input.toString().split("\\.");
				// Keeps at most two decimals: "1.23" plus "4" becomes "1.234" and is cut back to
				// "1.23". A trailing "1." splits into one part and is left as it is.
				if (inputs.length >= 2) {
					if (inputs[1].length() > 2)
						inputs[1] = inputs[1].substring(0, 2);
					input.setLength(0);
					input = new StringBuilder(inputs[0] + "." + inputs[1]);
				}
			}
		}
	}

	/**
	 * 保存+、-符号，并重置input
	 */
	private void pushOperator(String newOperator) {
		if (!justOperated) {
			justOperated = true;
			operands.push(input.toString());
			// For example, with "3", "+", "4", "-", the second press pushes "4", finds "3" and "+"
			// pending, computes "7" and keeps it as the only operand. It then pushes "-", so the
			// field shows "7-".
			if (operators.size() == 1
					&& operands.size() == 2) {
				input.setLength(0);
				String result = computeResult();
				input.append(result);
				operands.push(result);
			}
			operators.push(newOperator);
			lastInput = new StringBuilder(input);
		}
		input.setLength(0);
	}

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshKeyboard();
		}
	};

	public void refreshKeyboard() {
		if (operatorPressed) {
			keyboard = new Keyboard(getContext(), R.xml.keyboard2);
		} else {
			keyboard = new Keyboard(getContext(), R.xml.keyboard);
		}
		setKeyboard(keyboard);
	}

	private void deleteDigit() {
		justOperated = false;
		// With input left, one character is removed. With input empty and an operator pending,
		// that operator and its operand are dropped and the earlier input returns, so "3+" becomes
		// "3".
		if (input.length() > 0) {
			input.delete(input.length() - 1, input.length());
		} else if (operators.size() > 0) {
			operands.pop();
			operators.pop();
			input = new StringBuilder(lastInput);
		}
		refreshDisplay();
	}

	private void evaluate() {
		// After an operator key, or with no operator, the top operand returns as input and any
		// operator is dropped, so "3+=" yields "3". Otherwise input is the second operand, so
		// "3+4=" yields "7".
		if (justOperated || operators.size() <= 0) {
			if (operands.size() > 0) {
				justOperated = false;
				input.setLength(0);
				input.append(operands.pop());
				if (operators.size() > 0)
					operators.pop();
			}
			updateEditText();
		} else {
			operands.push(input.toString());
			input.setLength(0);
			String result = computeResult();
			input.append(result);
			updateEditText();
		}
	}

	private void updateEditText() {
		editText.setText(input.toString());
	}

	private void refreshDisplay() {
		displayBuffer.setLength(0);
		if (operands.size() > 0) {
			// Only the bottom of each stack is shown, which is the pending operand and operator.
			displayBuffer.append(operands.elementAt(0));
		}
		if (operators.size() > 0) {
			displayBuffer.append(operators.elementAt(0));
		}
		displayBuffer.append(input);
		editText.setText(displayBuffer.toString());
	}

	/**
	 * 弹出两个操作数和一个运算符，返回计算结果
	 */
	private String computeResult() {
		double operand2 = 0, operand1 = 0;
		String operand2String;
		String operand1String;
		// Pops the right operand first. Empty strings count as 0, so "+" pressed before any digit,
		// followed by "5=", gives 0 + 5.
		if (operands.size() > 0) {
			operand2String = operands.pop().trim();
			if (!TextUtils.isEmpty(operand2String)) {
				operand2 = Double.parseDouble(operand2String);
			}
		}

		if (operands.size() > 0) {
			operand1String = operands.pop().trim();
			if (!TextUtils.isEmpty(operand1String))
				operand1 = Double.parseDouble(operand1String);
		}

		String operator = operators.pop();
		switch (operator) {
		case "+":
			return DecimalFormatUtil.formatDecimal(operand1 + operand2);
		case "-":
			return DecimalFormatUtil.formatDecimal(operand1 - operand2);
		default:
			return operand1 + "";
		}
	}

	/**
	 * Unlike resetInput, this also clears lastInput and justOperated. It does not refresh the
	 * field.
	 */
	public void clearAll() {
		operands.removeAllElements();
		operators.removeAllElements();
		lastInput = new StringBuilder();
		input = new StringBuilder();
		justOperated = false;
	}

	public void bindEditText(KeyboardEditText editText, String text) {
		this.editText = editText;
		this.editText.setCustomKeyboard(this);

		resetInput();

		// A numeric text is loaded as the input. Otherwise, a text that passes once its commas are
		// removed is loaded without them. Any other text leaves the input empty.
		if (!TextUtils.isEmpty(text)
				&& DecimalFormatUtil.isNumber(text)) {
			input.append(text);
			justOperated = false;
		} else if (!TextUtils.isEmpty(text)
				&& DecimalFormatUtil.isNumber(text
						.replace(",", ""))) {
			input.append(text.replace(",", ""));
			justOperated = false;
		}
		refreshDisplay();
	}

	/**
	 * Drops the input and both stacks but keeps justOperated and lastInput.
	 */
	public void resetInput() {
		this.input = null;
		this.input = new StringBuilder();

		operands.clear();
		operators.clear();
	}

	public void setKeyboardListener(KeyboardListener listener) {
		this.listener = listener;
	}
}
