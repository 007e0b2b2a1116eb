/*
 * Writes bills as a SpreadsheetML file. The export folder is the app's external files area, or its
 * internal files area when external storage is unavailable. The workbook is streamed as UTF-8 text
 * in one pass: the header row from HEADERS first, then one row per bill whose cells follow the
 * same column order. Any exception is reported and becomes a null result, so callers see only a
 * path or null.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Exports bills as an Excel workbook (the XML spreadsheet format Excel opens as .xls): one sheet,
 * a header row and one row per bill.
 */
public class ExcelUtils {

    /**
     * The column order here must match the order of the cells written for each bill below.
     */
    private static final String[] HEADERS = {"日期", "类型", "分类", "金额", "币种", "账户", "备注", "记账人"};

    /**
     * Writes "sheetName.xls" into the app's export folder and returns its path, or null when it
     * could not be written.
     */
    public static String exportExpensesToExcel(Context context, List<ExpenseEntity> expenses, String sheetName) {
        File dir = context.getExternalFilesDir("export");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "export");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file of the same name is overwritten.
        File file = new File(dir, sheetName + ".xls");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<?mso-application progid=\"Excel.Sheet\"?>\n");
            writer.write("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                    + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n");
            writer.write("<Worksheet ss:Name=\"" + escape(sheetName) + "\">\n<Table>\n");
            writer.write("<Row>");
            for (String header : HEADERS) {
                writer.write(cell(header));
            }
            writer.write("</Row>\n");
            // A null list still yields a workbook with only the header row.
            if (expenses != null) {
                for (ExpenseEntity expense : expenses) {
                    writer.write("<Row>");
                    writer.write(cell(DateUtils.formatDateTime(expense.getCreateTime())));
                    // Type 1 is labelled income; every other value is labelled expense.
                    writer.write(cell(expense.getType() == 1 ? "收入" : "支出"));
                    writer.write(cell(expense.getCategoryName()));
                    writer.write(numberCell(expense.getCost()));
                    // An empty or null currency is written as CNY.
                    writer.write(cell(TextUtils.isEmpty(expense.getCurrencyType()) ? "CNY" : expense.getCurrencyType()));
                    writer.write(cell(expense.getAccountName()));
                    writer.write(cell(expense.getRemark()));
                    writer.write(cell(expense.getCreatorName()));
                    writer.write("</Row>\n");
                }
            }
            writer.write("</Table>\n</Worksheet>\n</Workbook>\n");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String cell(String text) {
        return "<Cell><Data ss:Type=\"String\">" + escape(text == null ? "" : text) + "</Data></Cell>";
    }

    private static String numberCell(double value) {
        // formatAmount uses a dot separator and no grouping, so the spreadsheet reads the cell as
        // a number; 1234.5 is written as 1234.50.
        return "<Cell><Data ss:Type=\"Number\">" + DecimalFormatUtil.formatAmount(value) + "</Data></Cell>";
    }

    private static String escape(String text) {
        // The ampersand is replaced first; if it came later, it would turn the entities just added
        // into &amp;lt; and the like.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
