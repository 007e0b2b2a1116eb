/*
 * Records an export counter for one month. month_time starts null and export_times starts at 0,
 * and both are plain settable fields, so counting and month rollover happen outside this class.
 */
package com.account.book.quanzi.entity;

import java.io.Serializable;

public class ExportInfoEntity implements Serializable {
    private String month_time = null;
    private int export_times = 0;

    public String getMonth_time() {
        return month_time;
    }

    public void setMonth_time(String month_time) {
        this.month_time = month_time;
    }

    public int getExport_times() {
        return export_times;
    }

    public void setExport_times(int export_times) {
        this.export_times = export_times;
    }

}
