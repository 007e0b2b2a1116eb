/*
 * Holds a title, a subtitle and homepage data for one profile entry. The two-argument constructor
 * stores its string as subtitle and leaves title null, while the one-argument constructor sets
 * only title.
 */
package com.account.book.quanzi.personal.homepage.action;

import com.account.book.quanzi.personal.homepage.api.HomePageDataResponse;

public class ProfileAction {
    public ProfileAction(String title, HomePageDataResponse.HomePageData data) {
        this.subtitle = title;
        this.data = data;
    }

    public ProfileAction(String title) {
        this.title = title;
    }

    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public HomePageDataResponse.HomePageData getData() {
        return data;
    }

    private HomePageDataResponse.HomePageData data;
}
