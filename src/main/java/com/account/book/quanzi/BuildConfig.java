package com.account.book.quanzi;

public final class BuildConfig {
}
