/*
 * Currencies are kept in a static map by code. loadCurrencies fills it from CurrencyService on the
 * first lookup, and putCurrency can add entries at any time. An icon a currency lacks is resolved
 * by name from its lowercased code. formatCost chooses between the yuan cost and the original
 * foreign amount, and the TextView helpers only display its result.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.service.CurrencyService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The currencies by code, and the display of amounts kept in a foreign currency. An expense in a
 * foreign currency shows its original amount after the currency's symbol; one in yuan (or without
 * a currency) shows its cost as every other amount does.
 */
public class CurrencyUtil {

    private static final String CNY = "CNY";

    /**
     * ConcurrentHashMap allows lookups and fills from different threads but rejects null keys and
     * values, which putCurrency checks for.
     */
    private static final Map<String, Currency> currencies = new ConcurrentHashMap<>();

    /**
     * Reads the currency list (the saved one, else the bundled asset) into the lookup.
     */
    public static void loadCurrencies() {
        Context context = QZApplication.getInstance();
        if (context == null) {
            // Without the application instance the map stays empty, and getCurrency tries loading
            // again on its next call.
            return;
        }
        List<Currency> list = new CurrencyService(context, "").getCurrencies();
        for (Currency currency : list) {
            if (currency.getIcon() == 0) {
                // A missing icon is looked up by name, so the code "USD" gives the drawable "usd".
                currency.setIcon(ImageUtils.getDrawableId(context, iconName(currency.getCode())));
            }
            currencies.put(currency.getCode(), currency);
        }
    }

    public static void putCurrency(String code, Currency currency) {
        if (code != null && currency != null) {
            currencies.put(code, currency);
        }
    }

    /**
     * The currency of the code, or null for an unknown code.
     */
    public static Currency getCurrency(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // Loads on the first lookup; a list that loads nothing leaves the map empty, so every
        // later lookup retries.
        if (currencies.isEmpty()) {
            loadCurrencies();
        }
        return currencies.get(code);
    }

    public static void setCurrencyIcon(Currency currency, ImageView imageView) {
        if (currency == null || imageView == null) {
            return;
        }
        int icon = currency.getIcon();
        if (icon == 0) {
            icon = ImageUtils.getDrawableId(imageView.getContext(), iconName(currency.getCode()));
        }
        // An id of 0 sets nothing, and the view keeps its current image.
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
    }

    /**
     * The amount as shown: in yuan the cost, else the currency's symbol and the original amount.
     */
    public static String formatCost(String currencyType, double currencyCost, double cost) {
        if (TextUtils.isEmpty(currencyType) || CNY.equals(currencyType)) {
            // Yuan and untyped amounts show the cost; currencyCost is not used here.
            return DecimalFormatUtil.format(cost);
        }
        Currency currency = getCurrency(currencyType);
        // Falls back to the code itself: "USD" with the symbol "$" shows "$" before the formatted
        // original amount, and an unknown "XYZ" shows "XYZ" before it.
        String symbol = currency != null && !TextUtils.isEmpty(currency.getSymbol()) ? currency.getSymbol() : currencyType;
        return symbol + DecimalFormatUtil.format(currencyCost);
    }

    public static void setCostText(String currencyType, double currencyCost, double cost, TextView textView) {
        textView.setText(formatCost(currencyType, currencyCost, cost));
    }

    /**
     * Shows the expense's amount; a missing expense shows nothing.
     */
    public static void showExpenseCost(ExpenseEntity expense, TextView textView) {
        if (expense == null) {
            // Empties the view rather than leaving an earlier amount in it.
            textView.setText("");
            return;
        }
        setCostText(expense.getCurrencyType(), expense.getCurrencyCost(), expense.getCost(), textView);
    }

    // "try" is a Java keyword, so its icon resource is named try1.
    private static String iconName(String code) {
        // A null code gives an empty name.
        String icon = code == null ? "" : code.toLowerCase();
        return icon.equals("try") ? "try1" : icon;
    }
}
