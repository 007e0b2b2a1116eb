/*
 * Holds the regular-expression patterns that a link carried by a push message can be checked
 * against, plus one image URL for sharing. The first pattern accepts any http or https link, and
 * the rest describe the app's qzzb routes, most of them ending in query parameters whose values
 * are matched by ".*".
 */
package com.account.book.quanzi.Config;

public class PushConfig {
	
	/**
	 * Each entry is a Java regex, so a literal question mark is escaped as \\? while the dots in
	 * the host stay unescaped and match any character. A ".*" after a parameter accepts any value,
	 * including an empty one. When a whole link must match, the shorter book/stats pattern already
	 * covers bookUuid=x&period=y, because its trailing .* absorbs "&period=y". In the same way,
	 * the launchminiprogram pattern that has only username also matches the form that carries a
	 * path.
	 */
	public static String[] pushUrlPatterns = {
		"^http[s]?:.*",
		"qzzb://app.example/expense\\?id=.*&type=.*&groupid=.*",
		"qzzb://app.example/group/expense\\?expenseId=.*&groupId=.*",
		"qzzb://app.example/group\\?groupId=.*",
		"qzzb://app.example/book\\?bookUuid=.*",
		"qzzb://app.example/group/stats\\?groupId=.*",
		"qzzb://app.example/book/stats\\?bookUuid=.*",
		"qzzb://app.example/group/expenses\\?groupId=.*",
		"qzzb://app.example/book/expenses\\?bookUuid=.*",
		"qzzb://app.example/book/expense\\?expenseUuid=.*&bookUuid=.*",
		"qzzb://app.example/book/members\\?bookUuid=.*",
		"qzzb://app.example/group/members\\?groupId=.*",
		"qzzb://app.example/promotions",
		"qzzb://app.example/setting/avatar",
		"qzzb://app.example/setting/bindweixin",
		"qzzb://app.example/setting/bindphone",
		"qzzb://app.example/home/category",
		"qzzb://app.example/setting/notification",
		"qzzb://app.example/setting/task",
		"qzzb://app.example/home/invite",
		"qzzb://app.example/setting/share",
		"qzzb://app.example/home/addexpense",
		"qzzb://app.example/setting/days",
		"qzzb://app.example/discovery/loan",
		"qzzb://app.example/setting/detail",
		"qzzb://app.example/discovery/necessary",
		"qzzb://app.example/setting/score",
		"qzzb://app.example/setting/vip",
		"qzzb://app.example/discovery/financial",
		"qzzb://app.example/discovery/sharedays\\?days=.*",
		"qzzb://app.example/home",
		"qzzb://app.example/home/account",
		"qzzb://app.example/book/budget",
		"qzzb://app.example/discovery/map",
		"qzzb://app.example/discovery/awardList",
		"qzzb://app.example/discovery/wallet",
		"qzzb://app.example/discovery/deposits",
		"qzzb://app.example/book/stats\\?bookUuid=.*&period=.*",
		"qzzb://action/systemsetting",
		"qzzb://action/openbindweixin",
		"qzzb://action/openbindphone",	
		"qzzb://app.example/home/stats",	
		"qzzb://app.example/discovery/community",
		"qzzb://app.example/discovery/community/personalcard",
		"qzzb://app.example/discovery/community/discussiondetail\\?discussionId=.*",
		"qzzb://app.example/discovery/community/topic\\?topicId=.*",
		"qzzb://action/launchminiprogram\\?username=.*&path=.*",
		"qzzb://action/launchminiprogram\\?username=.*",
		"qzzb://app.example/setting",
		"qzzb://app.example/setting/praise",
		"qzzb://app.example/gotomark\\?pkgname=.*"
	};
	
	public static String shareIconUrl = "http://img.app.example/share-icon.jpg";

}
