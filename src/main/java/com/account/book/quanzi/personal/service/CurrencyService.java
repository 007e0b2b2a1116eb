/*
 * Persists two things as JSON in the app's private files directory: the currency list with rates,
 * and the codes a user selected. getCurrencies prefers the saved list and falls back to the
 * bundled rate.json asset, while saveCurrencies overwrites the saved list. Selected codes go
 * through Gson into a per-user file, with CNY, USD and JPY returned when nothing is stored. All
 * file access goes through readFile and writeFile. These report and log failures instead of
 * throwing, so a failed read shows up as null and a failed write is silent.
 */
package com.account.book.quanzi.personal.service;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.account.book.quanzi.personal.activity.Currency;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.MyLog;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyService {

    /**
     * One file name for every user, unlike the selected-codes file, so all users sharing this
     * context read and write the same currency list.
     */
    private final String currencyListFileName = "currency_list.json";

    private String selectedCurrencyListFileName = "selected_currency_list.json";

    private Context context;

    public CurrencyService(@NonNull Context context, @NonNull String userId) {
        this.context = context;
        // Prefixing makes the file per user. For example, userId "42" gives
        // "42selected_currency_list.json".
        selectedCurrencyListFileName = userId + selectedCurrencyListFileName;
    }

    public List<Currency> getCurrencies() {
        List<Currency> list = loadCurrenciesFromFile();
        // Covers a missing, unreadable or unparseable file (null) as well as a stored empty array,
        // so the assets act as the default data.
        if (list == null || list.isEmpty()) {
            list = loadCurrenciesFromAssets();
        }
        return list;
    }

    /**
     * The asset wraps the entries in an object under "data". If any entry lacks code, name, symbol
     * or a numeric rate, the whole load fails and an empty immutable list is returned.
     */
    private List<Currency> loadCurrenciesFromAssets() {
        try {
            List<Currency> currencies = new ArrayList<>();
            AssetManager manager = context.getAssets();
            InputStream is = manager.open("rate.json");
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            String json = readStream(isr);
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArrays = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArrays.length(); i++) {
                Currency currency = new Currency();
                JSONObject object = dataArrays.getJSONObject(i);
                String code = object.getString("code");
                String name = object.getString("name");
                String symbol = object.getString("symbol");
                double rate = object.getDouble("rate");
                currency.setCode(code);
                currency.setName(name);
                currency.setSymbol(symbol);
                currency.setRate(rate);
                currencies.add(currency);
            }
            return currencies;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * The saved file is a bare array, unlike the asset's wrapper object. Entries are collected in
     * a separate list and assigned only after the loop, so one bad entry makes the method return
     * null rather than a partial list.
     */
    private List<Currency> loadCurrenciesFromFile() {
        List<Currency> currencies = null;
        String json = readFile(currencyListFileName);
        if (json != null) {
            try {
                List<Currency> parsed = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Currency currency = new Currency();
                    JSONObject object = jsonArray.getJSONObject(i);
                    String code = object.getString("code");
                    String name = object.getString("name");
                    String symbol = object.getString("symbol");
                    double rate = object.getDouble("rate");
                    currency.setCode(code);
                    currency.setName(name);
                    currency.setSymbol(symbol);
                    currency.setRate(rate);
                    parsed.add(currency);
                }
                currencies = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currencies;
    }

    /**
     * The whole file is rewritten from the given list. If put throws, for example on a non-finite
     * rate, nothing is written.
     */
    public void saveCurrencies(List<Currency> currencies) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Currency currency : currencies) {
                JSONObject object = new JSONObject();
                object.put("code", currency.getCode());
                object.put("name", currency.getName());
                object.put("symbol", currency.getSymbol());
                object.put("rate", currency.getRate());
                jsonArray.put(object);
            }
            String json = jsonArray.toString();
            writeFile(currencyListFileName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String readStream(InputStreamReader is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(is);
        StringBuilder stringBuilder = new StringBuilder();

        String line;
        // readLine strips line breaks and the lines are concatenated. This keeps the JSON valid,
        // because newlines there are only whitespace between tokens.
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        is.close();
        bufferedReader.close();
        return stringBuilder.toString();
    }

    public List<String> getSelectedCurrencyCodes() {
        List<String> currencyCodes = loadSelectedCurrencyCodes();
        // Defaults apply only to a null result, meaning no file or a failed read. A stored list is
        // returned as parsed.
        if (currencyCodes == null) {
            currencyCodes = new ArrayList<>(3);
            currencyCodes.add("CNY");
            currencyCodes.add("USD");
            currencyCodes.add("JPY");
        }
        return currencyCodes;
    }

    private List<String> loadSelectedCurrencyCodes() {
        String json = readFile(selectedCurrencyListFileName);
        if (json == null) {
            return null;
        }
        return GsonUtils.fromJson(json, new TypeToken<List<String>>(){}.getType());
    }

    private String readFile(String fileName) {
        // Checks the same directory that openFileInput reads from, so a missing file returns null
        // without going through the exception path.
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        String json = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream. The 1024-byte chunks are gathered so the UTF-8
            // decoding runs once over the complete bytes.
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            MyLog.exception("CurrencyService", "read " + fileName + " fail", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return json;
    }

    private void writeFile(String fileName, String content) {
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content rather than appending.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
            MyLog.exception("CurrencyService", "write " + fileName + " fail", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    public void saveSelectedCurrencyCodes(List<String> selectedCurrencyCodes) {
        String json = GsonUtils.toJson(selectedCurrencyCodes);
        writeFile(selectedCurrencyListFileName, json);
    }

    /**
     * Only the codes are stored. Names, symbols and rates come from getCurrencies when the
     * selection is shown again.
     */
    public void saveSelectedCurrencies(List<Currency> selectedCurrencies) {
        List<String> codeList = new ArrayList<>(selectedCurrencies.size());
        for (Currency currency : selectedCurrencies) {
            codeList.add(currency.getCode());
        }
        saveSelectedCurrencyCodes(codeList);
    }
}
