/*
 * Builds a dialog for one category, prefilled with its budget. "删除" stores 0 and "确定" stores the
 * checked typed amount. Both go through save. save writes the category, posts
 * BudgetCategoryUpdateEvent, then adds up the budgets of every expense category of the book. It
 * posts TotalBudgetUpdateEvent only when that sum is above the book's month budget.
 */
package com.account.book.quanzi.personal.buget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.account.book.quanzi.personal.buget.event.BudgetCategoryUpdateEvent;
import com.account.book.quanzi.personal.buget.event.TotalBudgetUpdateEvent;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Edits or removes ("删除" sets it to 0) one category's budget on the budget detail screen. The
 * category is saved and BudgetCategoryUpdateEvent posted; when the category budgets then add up
 * to more than the book's total, TotalBudgetUpdateEvent raises the total to their sum.
 */
public class BudgetCategoryEditDialog extends AlertDialog {

    /**
     * The dialog changes this object itself before saving it, so whoever passed it in sees the new
     * budget too.
     */
    private final CategoryEntity category;
    private final EditText budgetEdit;

    public BudgetCategoryEditDialog(Context context, CategoryEntity category, double budgetRemaining) {
        super(context);
        this.category = category;
        setTitle(category.getName() + "预算");
        budgetEdit = new EditText(context);
        budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The field always starts with the current budget, so the hint shows only after the user
        // clears it.
        budgetEdit.setText(DecimalFormatUtil.formatDecimal(category.getBudget()));
        budgetEdit.setSelection(budgetEdit.getText().length());
        // When nothing of the total is left, or the total is exceeded, no hint is set.
        if (budgetRemaining > 0) {
            budgetEdit.setHint("总预算剩余" + DecimalFormatUtil.formatDecimal(budgetRemaining));
        }
        setView(budgetEdit);
        // Deleting skips the input check and saves 0 directly.
        setButton(DialogInterface.BUTTON_NEUTRAL, "删除", (dialog, which) -> save(0));
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            String text = budgetEdit.getText().toString().trim();
            // The same short-circuit order as BudgetCategoryDialog.commit. parseDouble runs only
            // after isEmpty and isNumber pass, and an invalid entry saves nothing.
            if (TextUtils.isEmpty(text) || !DecimalFormatUtil.isNumber(text)
                    || !DecimalFormatUtil.isValidAmount(Double.parseDouble(text))) {
                Toast.makeText(getContext(), "请输入正确金额", Toast.LENGTH_SHORT).show();
                return;
            }
            save(Double.parseDouble(text));
        });
    }

    /**
     * Order matters here: the category is stored before the sum is read, so the sum counts the
     * budget just saved. The update event is posted even when the book lookup below fails.
     */
    private void save(double budget) {
        CategoryDAOImpl categoryDao = new CategoryDAOImpl(getContext());
        category.setBudget(budget);
        categoryDao.updateCategory(category);
        EventBus.getDefault().post(new BudgetCategoryUpdateEvent());

        // The book's month budget is the total that the category sum is compared with.
        BookEntity book = new BookDAOImpl(getContext()).getBookById(category.getBookUuid());
        // Without a book there is nothing to compare, so only BudgetCategoryUpdateEvent goes out.
        if (book == null) {
            return;
        }
        double sum = 0;
        List<CategoryEntity> categories = categoryDao.getExpenseCategoriesByBook(category.getBookUuid());
        for (CategoryEntity entity : categories) {
            sum += entity.getBudget();
        }
        // Strictly greater. For example, with a total of 1000 and categories of 400, 300 and 500,
        // the sum is 1200 and the event carries 1200. A sum of exactly 1000 posts nothing, and the
        // total is never lowered here.
        if (sum > book.getMonthBudget()) {
            EventBus.getDefault().post(new TotalBudgetUpdateEvent(sum));
        }
    }
}
