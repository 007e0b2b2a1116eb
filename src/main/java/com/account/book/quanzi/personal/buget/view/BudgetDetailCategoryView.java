/*
 * A vertical LinearLayout built in code: a top row with name and budget, a horizontal progress
 * bar, a spent/remaining line and a 1-pixel divider. setData fills all of them from a category and
 * the amount spent on it. The list's last row calls setSplitLineInvisible to hide its divider.
 */
package com.account.book.quanzi.personal.buget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * One category row of the budget detail: name, budget, amount spent and what is left, a bar of the
 * share spent (red when over) and a divider below.
 */
public class BudgetDetailCategoryView extends LinearLayout {

    private final TextView nameText;
    private final TextView budgetText;
    private final TextView remainText;
    private final ProgressBar progressBar;
    private final View splitLine;

    public BudgetDetailCategoryView(Context context) {
        this(context, null);
    }

    public BudgetDetailCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 15 dp converted to pixels. The same value sets the side padding, half of it the top
        // padding and half of it the divider's top margin.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        // The bottom padding is 0 because the divider below brings its own top margin.
        setPadding(padding, padding / 2, padding, 0);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        nameText.setTextColor(Color.DKGRAY);
        // A width of 0 with weight 1 gives the name all the space the budget text leaves, which
        // pushes the budget to the right edge.
        top.addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        budgetText = new TextView(context);
        budgetText.setTextColor(Color.GRAY);
        top.addView(budgetText);
        addView(top);

        // The horizontal style is needed, because a ProgressBar built without it is an
        // indeterminate spinner and ignores setProgress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, the progress value is a percent.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        remainText = new TextView(context);
        remainText.setTextColor(Color.GRAY);
        addView(remainText);

        splitLine = new View(context);
        splitLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // This height is in raw pixels, not dp, so the divider is one physical pixel on every
        // screen.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = padding / 2;
        addView(splitLine, lineParams);
    }

    public void setData(CategoryEntity category, double expense) {
        double budget = category.getBudget();
        nameText.setText(category.getName());
        budgetText.setText("预算：" + DecimalFormatUtil.formatDecimal(budget));
        // A negative remain means overspending. The text then shows the excess as a positive
        // number, and the line turns red.
        double remain = budget - expense;
        remainText.setText("已用：" + DecimalFormatUtil.formatDecimal(expense)
                + (remain >= 0 ? "    剩余：" + DecimalFormatUtil.formatDecimal(remain)
                : "    超支：" + DecimalFormatUtil.formatDecimal(-remain)));
        remainText.setTextColor(remain >= 0 ? Color.GRAY : Color.parseColor("#FF5A5A"));
        // Rounded percent spent, capped at 100. For example, budget 200 with expense 50 gives 25,
        // and expense 300 gives 150, capped to 100. A budget of 0 or less always shows a full bar
        // and avoids dividing by zero. Math.round returns a long, so the cast comes after min.
        int percent = budget > 0 ? (int) Math.min(100, Math.round(expense / budget * 100)) : 100;
        progressBar.setProgress(percent);
    }

    public void setSplitLineInvisible() {
        // INVISIBLE keeps the divider's space, unlike GONE, so the row keeps its height.
        splitLine.setVisibility(INVISIBLE);
    }
}
