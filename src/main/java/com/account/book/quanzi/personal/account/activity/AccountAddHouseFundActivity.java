/*
 * Entry screen for adding a housing-fund account, offering two paths. One is a synced account
 * opened in WebViewActivity at a fixed address; the other is a manual account created in
 * AccountAddHandHouseFundActivity. Each choice also records its own tracking event, and back
 * simply closes the screen.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;

/**
 * 创建公积金账户
 */
public class AccountAddHouseFundActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_add_house_fund);
		ButterKnife.bind(this);
	}


	@OnClick(com.account.book.quanzigrowth.R.id.back)
	void clickBack() {
		finish();
	}


	@OnClick(R.id.rl_account_sync)
	void clickAddSync() {
		// 添加同步账户
		Intent intent = new Intent(this, WebViewActivity.class);
		// The page to load is passed under the WEB_URL extra.
		intent.putExtra("WEB_URL", "https://ledger.example/account/housefund/home");
		startActivityWithAnim(intent, true);

		ZhugeApiManager.zhugeTrack(this, "3.5_公积金_添加同步账户");
	}

	@OnClick(R.id.rl_add_hand)
	void clickAddHand() {
		// 添加手动账户
		startActivityWithAnim(new Intent(this, AccountAddHandHouseFundActivity.class), true);

		ZhugeApiManager.zhugeTrack(this, "3.5_公积金_添加手动账户");
	}
}
