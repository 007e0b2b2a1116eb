package com.account.book.quanzi.api;

/**
 * api接口配置信息
 */
public interface ApiConfig {

    /**
     * API_METHOD_NAME是接口方法类名，如：
     * book/create
     * book/list
     * 等等
     */
    String API_METHOD_NAME = "api_method";

    /**
     * token 参数名
     */
    String TOKEN_NAME = "Authorization";
}
