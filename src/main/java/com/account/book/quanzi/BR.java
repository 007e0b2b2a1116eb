/*
 * Integer ids the data bindings use to name layout variables and observable properties when they
 * set values or notify changes. _all, 0, stands for every property of an object at once.
 */
package com.account.book.quanzi;

public class BR {
  public static final int _all = 0;
  public static final int clickListener0 = 10;
  public static final int clickListener1 = 11;
  public static final int clickListener2 = 12;
  public static final int data = 18;
  public static final int imgurl0 = 31;
  public static final int imgurl1 = 32;
  public static final int imgurl2 = 33;
  public static final int main0 = 36;
  public static final int main1 = 37;
  public static final int main2 = 38;
  public static final int score0 = 45;
  public static final int score1 = 46;
  public static final int score2 = 47;
  public static final int visible0 = 54;
  public static final int visible1 = 55;
  public static final int visible2 = 56;
}
