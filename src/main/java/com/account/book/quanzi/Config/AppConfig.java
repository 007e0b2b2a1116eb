package com.account.book.quanzi.Config;

/**
 * APP配置文件
 */

public class AppConfig {
}
