/*
 * Loads the phone's contacts on an io thread, then sorts them on the main thread and hands them to
 * the adapter, with a loading dialog shown for the whole load. The disposable is the only state
 * kept past onCreate, so onDestroy can stop a load that is still running.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.adapter.ContactAdapter;
import com.account.book.quanzi.personal.entity.Contact;
import com.account.book.quanzi.utils.ConQueryUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The phone's contacts by initial letter ("#" last), each with a button to recommend the app.
 */
public class ContactListActivity extends BaseActivity {

    private ContactAdapter adapter;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐给好友");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ContactAdapter(this);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);

        showLoadingDialog();
        // The loader is given the emitter itself and decides what it emits; on an error only the
        // dialog is dismissed and the list stays empty.
        disposable = Observable.create((ObservableOnSubscribe<List<Contact>>) emitter ->
                ConQueryUtil.loadContactsWithPhones(emitter, ContactListActivity.this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    dismissLoadingDialog();
                    // The adapter shows a letter header where the letter changes.
                    Collections.sort(contacts, new Comparator<Contact>() {
                        @Override
                        public int compare(Contact c1, Contact c2) {
                            // Same letters tie at 0, and Collections.sort is stable, so within a
                            // letter the loader's order is kept.
                            if (c1.getSortLetter().equals(c2.getSortLetter())) {
                                return 0;
                            }
                            // "#" ranks after every other letter: for letters B, #, A the result
                            // is A, B, #.
                            if ("#".equals(c1.getSortLetter())) {
                                return 1;
                            }
                            if ("#".equals(c2.getSortLetter())) {
                                return -1;
                            }
                            // Other letters use plain String order, which is case-sensitive.
                            return c1.getSortLetter().compareTo(c2.getSortLetter());
                        }
                    });
                    adapter.setData(contacts);
                }, throwable -> dismissLoadingDialog());
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching this screen's views after it is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
