/*
 * Mutable holder for an entry's display, point, count, pin and rank values.
 */
package com.account.book.quanzi.personal.score.data;

public class ScoreTopData {
    public String title;
    public String url;
    public String imageUrl;
    public int points;
    public int count;
    public boolean pinned;
    public int rank;
}
