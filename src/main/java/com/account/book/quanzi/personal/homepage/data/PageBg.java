/*
 * Holds one background choice as an address string and an int flag, and only the flag can change
 * after construction, so callers move the mark from one choice to another.
 */
package com.account.book.quanzi.personal.homepage.data;

/**
 * A background picture offered for the profile page; selected is 1 for the picked one.
 */
public class PageBg {
    private String url;
    private int selected;

    public PageBg(String url, int selected) {
        this.url = url;
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
