/*
 * Row that shows a date and opens a RecordDataSelectDialog when the date text is tapped. The
 * dialog is created once in the constructor with this view as its date callback; when a date is
 * set, the view builds a timestamp, passes it to the SelectDataListener and shows the date through
 * DateUtils.formatMonthDayDash.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;

public class SelectDataView extends RelativeLayout implements RecordDataSelectDialog.OnDateSetListener {
    @BindView(R.id.data)
    TextView mDataView;
    private RecordDataSelectDialog dialog = null;
    private SelectDataListener listener;

    public SelectDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_select_data, this, true);
        // Binding has to follow the inflate, since the data text view comes from the inflated
        // layout.
        ButterKnife.bind(this);

        createDialog();
    }

    public void setSelectDataListener(SelectDataListener listener){
        this.listener=listener;
    }

    public SelectDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectDataView(Context context) {
        this(context, null);
    }

    public void createDialog(){
        dialog = new RecordDataSelectDialog(getContext(), 3, this);
    }

    @OnClick(R.id.data)
    public void showDataLayout() {
        dialog.show();
    }

    public void setDefaultData(String data){
        // Null or empty input leaves the text the layout already shows.
        if (!TextUtils.isEmpty(data)){
            mDataView.setText(data);
        }
    }

    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        // Without a listener the chosen date is dropped and the shown text is not updated.
        if (listener!=null){
            /*详细设置日期，时分*/
            Calendar calendar = Calendar.getInstance();
            // Calendar counts months from 0, so month goes in as given; seconds and milliseconds
            // stay those of the current time.
            calendar.set(year, month, day, hour, minute);
            listener.commit(calendar.getTimeInMillis());
            mDataView.setText(DateUtils.formatMonthDayDash(calendar.getTimeInMillis()));
        }
    }

    public interface SelectDataListener{
        void commit(long unixTime);
    }
}
