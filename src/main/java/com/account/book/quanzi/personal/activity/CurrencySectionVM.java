/*
 * Builds the currency list for a screen that shows currencies in lettered groups, led by a group
 * of common currencies. load reads all currencies and the selected codes from CurrencyService,
 * marks the shown ones, prepends copies of five common currencies tagged "#", sorts by first
 * letter and flags the first entry of each group as its header. getCurrencies returns null until
 * load has run.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;

import com.account.book.quanzi.personal.service.CurrencyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UI上用分组显示币种列表时的VM
 */

public class CurrencySectionVM {

    private CurrencyService currencyService;

    private List<Currency> currencies;

    private List<Currency> commonCurrencies;

    public CurrencySectionVM(final Context context, final String bookId) {
        super();
        this.currencyService = new CurrencyService(context, bookId);
    }

    /**
     * 数据加载
     */
    public void load() {
        // Holds the previous entry's first letter, so a change of letter marks a new group header.
        String lastFirstName = null;
        final List<Currency> currencies = this.currencyService.getCurrencies();
        for(final Currency currency : currencies) {
            // Clears money and shown state left on these objects by earlier use before the saved
            // codes are applied again.
            currency.setMoney(null);
            currency.setShow(false);
        }
        final List<String> shownCurrencyCodes = this.currencyService.getSelectedCurrencyCodes();
        final Map<String, Currency> currencyMap = new HashMap<>(currencies.size());
        for(final Currency currency : currencies) {
            currencyMap.put(currency.getCode(), currency);
            // The section comes from the name-based first letter here, before the common copies
            // are given "#".
            currency.setSection(currency.getFirstLetter());
        }
        for(final String code : shownCurrencyCodes) {
            final Currency currency = currencyMap.get(code);
            if(currency != null) currency.setShow(true);
        }

        final List<Currency> commonCurrencies = new ArrayList<Currency>();
        final String[] commonCodes = {"CNY", "USD", "JPY", "GBP", "EUR"};
        for(final String code : commonCodes) {
            final Currency currency = currencyMap.get(code);
            // Each common code must be found in the map, since the copy constructor reads the
            // fields of the looked-up currency; the separate copies let the common entry and the
            // lettered entry of one currency carry different sections.
            final Currency copy = new Currency(currency);
            copy.setSection("常用货币");
            copy.setFirstLetter("#");
            commonCurrencies.add(copy);
        }
        currencies.addAll(0, commonCurrencies);

        // The sort is stable and the copies sit at the front, so they stay in the order CNY, USD,
        // JPY, GBP, EUR at the head of the list; a currency whose name yields no pinyin also gets
        // "#" and follows them in that group.
        Collections.sort(currencies);
        for(final Currency currency : currencies) {
            final String currentFirstName = currency.getFirstLetter();
            // Example: first letters #, #, A, A, B give headers at positions 0, 2 and 4.
            if(!currentFirstName.equals(lastFirstName)) {
                currency.setSectionHeader(true);
                lastFirstName = currentFirstName;
            }
        }
        this.currencies = currencies;
        this.commonCurrencies = commonCurrencies;
    }

    public List<Currency> getCurrencies() {
        return this.currencies;
    }
}
