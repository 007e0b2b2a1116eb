package com.account.book.quanzi.personal.Config;

import com.account.book.quanzi.Config.BaseConfig;

/**
 * 只维护与 personal 模块有关的常量配置
 */
public class Config extends BaseConfig {
}
