/*
 * Builds a dialog for the book's total budget. The caller prefills it with setMonthBudget and sets
 * the hint with setCategoryBudgetTotal. On "确定", the trimmed text goes to the listener unchecked.
 * Parsing it and enforcing the category-sum minimum are left to the listener.
 */
package com.account.book.quanzi.personal.buget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.account.book.quanzi.utils.DecimalFormatUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for the book's total budget. The field starts with the current budget and hints the sum of
 * the category budgets, the least the total may be; "确定" hands the typed text to the listener.
 */
public class BudgetSettingDialog extends AlertDialog {

    private final EditText budgetEdit;
    /**
     * This receives the raw string, which may be empty or not a number.
     */
    private Function1<String, Unit> onConfirmListener;

    public BudgetSettingDialog(Context context) {
        super(context);
        setTitle("设置总预算");
        budgetEdit = new EditText(context);
        budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setView(budgetEdit);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        // Nothing is checked here, so even an empty field reaches the listener as "".
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onConfirmListener != null) {
                onConfirmListener.invoke(budgetEdit.getText().toString().trim());
            }
        });
    }

    public void setOnConfirmListener(Function1<String, Unit> onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setMonthBudget(double monthBudget) {
        // A budget that isZero reports as zero leaves the field empty, so the hint becomes
        // visible.
        budgetEdit.setText(DecimalFormatUtil.isZero(monthBudget) ? "" : DecimalFormatUtil.formatDecimal(monthBudget));
        budgetEdit.setSelection(budgetEdit.getText().length());
    }

    public void setCategoryBudgetTotal(double categoryBudgetTotal) {
        // For example, categories that add up to 800 give a hint stating that minimum of 800. With
        // no category budgets, a plain prompt is used.
        budgetEdit.setHint(categoryBudgetTotal > 0
                ? "不少于分类预算之和" + DecimalFormatUtil.formatDecimal(categoryBudgetTotal) : "请输入预算金额");
    }
}
