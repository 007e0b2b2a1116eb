/*
 * Warning screen with two choices. Cancel just closes it. Entering the personal account first
 * makes sure a personal book exists, then passes the first book's UUID to updatePersonalFragment
 * and closes. Both DAOs are looked up by name through getSystemService in onCreate and must be
 * present before any click.
 */
package com.account.book.quanzi.group.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;

public class GroupAccountWarning extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.enter_personal_account)
    View mEnterPersonalAccount;

    @InjectView(R.id.cancel)
    View mCancel;

    private PersonalAndGroupDataDAO personalAndGroupDAO = null;
    private DataDAO personalDataDAO = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.enter_personal_account:
                // When there are no books, one is added, named after the login name plus a fixed
                // suffix, before the first book is read.
                if (personalDataDAO.getBookCount() == 0) {
                    personalDataDAO.addBook(getLoginInfo().name + "个人账本", 1);
                }
                // Uses whichever book getBooks lists first, cast to BookEntity.
                personalAndGroupDAO.updatePersonalFragment(((BookEntity) personalDataDAO.getBooks().get(0)).getUuid());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_account_warning);

        ButterKnife.inject(this);

        personalAndGroupDAO = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        personalDataDAO = (DataDAO) getSystemService("com.account.book.quanzi.mDao.personaldatadao");
        mEnterPersonalAccount.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }
}
