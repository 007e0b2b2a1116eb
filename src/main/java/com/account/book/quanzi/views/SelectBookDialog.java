/*
 * Dialog for choosing between a personal and a group book. Tapping either layout highlights it and
 * records the choice in selectedBook; tapping the commit image closes the dialog and calls
 * gotoPersonalBook only when the personal book was chosen and a listener is set. The views are
 * looked up in onCreate, so onClick relies on that having run.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectBookDialog extends AlertDialog implements View.OnClickListener{
    private View personalBookLayout;
    private View groupBookLayout;
    private ImageView commitImage;
    private int selectedBook;/*1 表示个人  2表示群*/
    private GotoSelectBookListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_book_dialog);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        personalBookLayout = findViewById(R.id.personal_book_select_layout);
        groupBookLayout = findViewById(R.id.group_book_select_layout);
        commitImage = (ImageView) findViewById(R.id.commit_select_book);
        personalBookLayout.setOnClickListener(this);
        groupBookLayout.setOnClickListener(this);
        commitImage.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The commit image is reset to the same drawable on every click, whichever view was
        // tapped.
        commitImage.setImageResource(R.drawable.goto_book_select);
        switch (v.getId()){
            case R.id.commit_select_book:
                // A value of 2, the group book, or 0, nothing chosen yet, just closes the dialog.
                if (selectedBook==1 && listener != null){
                    listener.gotoPersonalBook();
                }
                dismiss();
                break;

            case R.id.personal_book_select_layout:
                personalBookLayout.setBackgroundResource(R.drawable.personal_book_select);
                groupBookLayout.setBackgroundResource(R.drawable.group_book_normal);
                selectedBook=1;
                break;

            case R.id.group_book_select_layout:
                personalBookLayout.setBackgroundResource(R.drawable.personal_book_normal);
                groupBookLayout.setBackgroundResource(R.drawable.group_book_select);
                selectedBook=2;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Protected, so only code in this package or a subclass can create the dialog.
     */
    protected SelectBookDialog(Context context) {
        super(context);
    }

    public interface GotoSelectBookListener{
        void gotoPersonalBook();
    }
}
