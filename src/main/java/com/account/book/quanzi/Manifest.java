/*
 * Declares a final class holding an empty nested permission class, with no members.
 */
package com.account.book.quanzi;

public final class Manifest {
  public static final class permission {
  }
}
