/*
 * Shows one member's expenses in a book by hosting an expenses fragment built from the book and
 * user ids in the intent. The member's name from the member DAO fills the title. The profile
 * control opens one of three profile screens, chosen by comparing the user id with the logged-in
 * user.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.fragment.PersonalExpensesFragment;
import com.account.book.quanzi.personal.homepage.activity.NoneProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.activity.ProfileActivityNew;
import com.account.book.quanzigrowth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MemberExpensesActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.back)
	View mBack;
	
	@BindView(com.account.book.quanzi.R.id.profile)
	View mProfile;
	
	@BindView(com.account.book.quanzi.R.id.title)
	TextView mTitle;
	
	/**
	 * Public intent extra keys that callers use to pass the book and the member's user id.
	 */
	public static String bookIdKey = "BOOK_ID";
	public static String userIdKey = "USER_ID";

	MemberEntity member;

	private String bookId;
	private String userId;

	private MemberDAOImpl memberDao = null;
	
	private FragmentManager fragmentManager = null;
	private Fragment expensesFragment = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.account.book.quanzi.R.layout.activity_personal_member__expenses);
		// Views must be bound before the click listeners below are set on them.
		ButterKnife.bind(this);
		
		mBack.setOnClickListener(this);
		mProfile.setOnClickListener(this);
		
		// The DAO is built before onNewIntent, which looks up the member through it.
		memberDao = new MemberDAOImpl(this);
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent data) {
		bookId = data.getStringExtra(bookIdKey);
		userId = data.getStringExtra(userIdKey);
		
		// If no member is found, the title keeps its layout text.
		member = memberDao.getMemberById(bookId, userId);
		if(member != null){
			mTitle.setText(member.getMemberName());
		}

		fragmentManager = getSupportFragmentManager();
		// A new fragment replaces the old one on every call, so each new intent rebuilds the list.
		expensesFragment = new PersonalExpensesFragment(bookId, userId);
		Bundle bundle = new Bundle();
		// Tells the fragment it is hosted from the member screen.
		bundle.putBoolean("is_from_member", true);
		expensesFragment.setArguments(bundle);
		// Allowing state loss lets the replace commit even after the activity state has been
		// saved.
		fragmentManager.beginTransaction().replace(com.account.book.quanzi.R.id.fragmentLayout, expensesFragment).commitAllowingStateLoss();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			this.finish();
			break;
			
		case com.account.book.quanzi.R.id.profile:
			Intent i;
			// The logged-in user's own id opens their own profile, and a null id opens the
			// no-profile screen. Any other user opens the other-people profile.
			if(userId != null && userId.equals(getLoginInfo().id)){
				
				i = new Intent(this, ProfileActivityNew.class);
				
			}else if(userId == null){
				
				i = new Intent(this, NoneProfileActivity.class);
			}else {
				
				i = new Intent(this, PeopleProfileActivity.class);
			}
			i.putExtra("BOOK_ID", bookId);
			i.putExtra("NAME", member.getMemberName());
			i.putExtra("USER_ID", userId);
			this.startActivityWithAnim(i, true);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
}
