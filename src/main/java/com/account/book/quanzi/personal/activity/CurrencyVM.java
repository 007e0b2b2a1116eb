/*
 * Keeps the full currency list and the user's shown subset for one book, backed by
 * CurrencyService. loadCurrencies must run first: it fills both lists, marks one currency
 * selected, resolves icon resources and registers every currency by code in CurrencyUtil, from
 * which the shown list is then built. fetchRates requests fresh rates over HTTP, saves them and
 * copies each rate onto the matching loaded currency. addShownCurrency and removeShownCurrency
 * edit the shown list and save it through the service after each change.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;

import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.service.CurrencyService;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 币种列表的VM
 */

public class CurrencyVM {

    // 所有币种的列表
    private List<Currency> currencies;
    // 被显示的币种列表
    private List<Currency> shownCurrencies;

    private CurrencyService currencyService;
    private Context context;

    public CurrencyVM(final Context context, final String bookId) {
        super();
        this.currencyService = new CurrencyService(context, bookId);
        this.context = context;
    }

    public List<Currency> getShownCurrencies() {
        return shownCurrencies;
    }

    /**
     * 载入币种列表
     */
    public void loadCurrencies(final Currency currency) {
        final List<Currency> currencies = this.currencyService.getCurrencies();
        for(final Currency item : currencies) {
            // Icon resource names are the lower-case code, so "USD" looks up "usd".
            final String icon = item.getCode().toLowerCase();
            // With no currency given, CNY is marked selected; otherwise the entry whose name
            // equals the given currency's name is marked.
            if(currency == null) {
                if("CNY".equals(item.getCode())) {
                    item.setSelected(1);
                }
            } else if(item.getName().equals(currency.getName())) {
                item.setSelected(1);
            }
            // "try" is a Java keyword, so its icon resource is named try1
            final String iconName = icon.equals("try")?"try1":icon;
            item.setIcon(ImageUtils.getDrawableId(context, iconName));
            // Money and shown state are reset on every load; shown is set again below only for the
            // saved codes.
            item.setMoney(null);
            item.setShow(false);
        }
        final List<String> shownCurrencyCodes = this.currencyService.getSelectedCurrencyCodes();
        final List<Currency> shownCurrencies = new ArrayList<Currency>(shownCurrencyCodes.size());
        for(final Currency item : currencies) {
            // Every currency is registered by code first, so the lookups below can find it; the
            // shown list keeps the order of the saved codes.
            CurrencyUtil.putCurrency(item.getCode(), item);
        }
        for(final String code : shownCurrencyCodes) {
            final Currency item = CurrencyUtil.getCurrency(code);
            // Unknown codes are skipped, so the list of shown currencies holds no nulls.
            if(item != null) {
                item.setShow(true);
                shownCurrencies.add(item);
            }
        }

        this.currencies = currencies;
        this.shownCurrencies = shownCurrencies;
    }

    /**
     * 拉取最新汇率额
     */
    public void fetchRates() {
        final HttpBuilder builder = new HttpBuilder("currency/rate");
        final BaseObserver<List<Currency>> observer = new BaseObserver<List<Currency>>() {
            @Override
            public void onSuccess(List<Currency> currencies) {
                handleRates(currencies);
            }
            // 处理汇率数据
            public void handleRates(final List<Currency> rates) {
                // The raw server list is saved first, then rates are copied by code onto the
                // loaded objects; a currency missing from the response keeps its old rate. This
                // reads the list filled by loadCurrencies, so that must have run before the
                // response arrives.
                CurrencyVM.this.currencyService.saveCurrencies(rates);
                final List<Currency> currencies = CurrencyVM.this.currencies;
                final Map<String, Currency> rateMap = new HashMap<>(rates.size());
                for(final Currency rate : rates) {
                    rateMap.put(rate.getCode(), rate);
                }
                for(final Currency currency : currencies) {
                    final Currency copy = rateMap.get(currency.getCode());
                    if(copy != null) currency.setRate(copy.getRate());
                }
            }
        };
        // The response is parsed as a list of Currency items and handed to onSuccess above.
        builder.observeGetList(Currency.class).subscribe(observer);
    }

    /**
     * 增加显示货币
     *
     * @param currency 要增加显示的货币
     */
    public void addShownCurrency(final Currency currency) {
        // The duplicate check is by code, so adding a currency that is already shown changes
        // nothing and saves nothing.
        boolean shown = false;
        for(final Currency item : this.shownCurrencies) {
            if(item.getCode().equals(currency.getCode())) {
                shown = true;
                break;
            }
        }
        if(!shown) {
            // With two or more shown, the new one goes in at index 1, behind the first; with
            // exactly one, at index 0, ahead of it; with none it is appended. Example: [CNY, USD]
            // plus JPY gives [CNY, JPY, USD].
            if(this.shownCurrencies != null && this.shownCurrencies.size() > 1) {
                this.shownCurrencies.add(1, currency);
            } else if(this.shownCurrencies != null && this.shownCurrencies.size() > 0) {
                this.shownCurrencies.add(0, currency);
            } else {
                this.shownCurrencies.add(currency);
            }
            this.currencyService.saveSelectedCurrencies(this.shownCurrencies);
        }
    }

    /**
     * 删除显示货币
     *
     * @param currency 要删除显示的货币
     */
    public void removeShownCurrency(final Currency currency) {
        // remove uses Currency.equals, so an instance with the same code is removed; the list is
        // saved even when nothing matched.
        this.shownCurrencies.remove(currency);
        this.currencyService.saveSelectedCurrencies(this.shownCurrencies);
    }

    /**
     * 根据货币代码在所有货币中找出所需货币
     *
     * @param code 货币代码
     * @return 对应货币code的货币
     */
    public Currency findCurrency(final String code) {
        // Linear, case-sensitive search by code; returns null when no currency matches.
        for(final Currency currency : this.currencies) {
            if(currency.getCode().equals(code)) {
                return currency;
            }
        }
        return null;
    }

}
