/*
 * A plain AlertDialog with one numeric EditText. A caller sets the hint with setMaxBudget, the
 * prefilled value with setBudget and the listener with setOnBudgetChangedListener before showing
 * it. Pressing the positive button runs commit. commit checks the text and passes the parsed
 * amount to the Kotlin Function1 listener.
 */
package com.account.book.quanzi.personal.buget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.account.book.quanzi.utils.DecimalFormatUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for one category's budget. The hint tells how much of the total budget is still free;
 * "确定" hands a valid non-negative amount to the listener.
 */
public class BudgetCategoryDialog extends AlertDialog {

    private final EditText budgetEdit;
    /**
     * This is a Kotlin function type so that Kotlin callers can pass a lambda. Its Unit result is
     * ignored.
     */
    private Function1<Double, Unit> onBudgetChangedListener;

    public BudgetCategoryDialog(Context context) {
        super(context);
        setTitle("分类预算");
        budgetEdit = new EditText(context);
        // Without the signed flag, the keyboard offers digits and a decimal point but no minus
        // sign.
        budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setView(budgetEdit);
        // A null listener means this button only closes the dialog.
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        // AlertDialog closes on any button. When commit rejects the text, the user sees the toast
        // and the dialog closes without calling the listener.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> commit());
    }

    private void commit() {
        String text = budgetEdit.getText().toString().trim();
        // The checks short-circuit from left to right, so parseDouble runs only on text that
        // already passed isEmpty and isNumber.
        if (TextUtils.isEmpty(text) || !DecimalFormatUtil.isNumber(text)
                || !DecimalFormatUtil.isValidAmount(Double.parseDouble(text))) {
            Toast.makeText(getContext(), "请输入正确金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener set, a valid amount is parsed and then dropped.
        if (onBudgetChangedListener != null) {
            onBudgetChangedListener.invoke(Double.parseDouble(text));
        }
    }

    public void setMaxBudget(double maxBudget) {
        // Only a positive remainder is shown. For example, 0 or a negative remainder, where the
        // categories already use the whole total, gives the plain prompt instead.
        budgetEdit.setHint(maxBudget > 0 ? "总预算剩余" + DecimalFormatUtil.formatDecimal(maxBudget) : "请输入预算金额");
    }

    public void setBudget(double budget) {
        // A budget that isZero reports as zero leaves the field empty, so the hint shows through.
        budgetEdit.setText(DecimalFormatUtil.isZero(budget) ? "" : DecimalFormatUtil.formatDecimal(budget));
        // Puts the cursor after the prefilled digits, so typing continues the number.
        budgetEdit.setSelection(budgetEdit.getText().length());
    }

    public void setOnBudgetChangedListener(Function1<Double, Unit> onBudgetChangedListener) {
        this.onBudgetChangedListener = onBudgetChangedListener;
    }
}
