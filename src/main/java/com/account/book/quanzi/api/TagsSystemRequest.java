/*
 * GET for recommended tags that sends the category, type and count passed to the constructor as
 * required parameters, along with the token header; the reply holds the tags as strings.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 标签系统
 * category 类别名称
 * type 类型
 * count 标签数量
 */
@HttpMethod("GET")
public class TagsSystemRequest extends TokenQuanZiRequest<TagsSystemResponse> {

    @RequiredParam("category")
    private String category;

    @RequiredParam("type")
    private int type;

    @RequiredParam("count")
    private int count;

    @URLRequireParam("api_method")
    private String api_method = "tags/recommends";

    public TagsSystemRequest(String category, int type, int count) {
        this.category = category;
        this.type = type;
        this.count = count;
    }


}
