/*
 * Lays out one week as seven equal-width cells in a single row and tracks which cell is selected.
 * setData stores the entity list, and refreshItems asks the adapter for each cell view, reusing
 * the existing child at that index. It also marks the cell at selectPosition and attaches a click
 * handler; onMeasure and onLayout then size the children and place them left to right. Clicks and
 * setSelectPosition move the selected flag and update selectPosition, which getSelect reads back.
 * setAdapter must be called before setData, because refreshItems throws when no adapter is set.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.calendar.CalendarEntity;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CalendarWeekView extends ViewGroup {

  private int itemWidth;
  private OnItemClickListener itemClickListener;
  public List<CalendarEntity> entities;
  private CaledarAdapter adapter;
  private boolean fromCurrentWeek;
  /**
   * -1 means no cell is selected; the click handler and setSelectPosition clear a previous cell
   * only when this is not -1.
   */
  private int selectPosition = -1;
  private int itemHeight;

  public CalendarWeekView(Context context, int selectPosition) {
    this(context, null);
    // Assigned after the chained constructors, so it takes effect when refreshItems first runs.
    this.selectPosition = selectPosition;
  }

  public CalendarWeekView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CalendarWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));
    // Integer division: a 1080 px width gives 154 px cells, leaving 2 px unused at the right edge.
    itemWidth = width / 7;
    itemHeight = (int) getResources().getDimension(R.dimen.calendar_item_height);
    setMeasuredDimension(width, itemHeight);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Every child is forced to exactly one cell, so layoutChild can use a child's measured width
      // as the stride.
      child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }
  }


  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      layoutChild(getChildAt(i), i, l, t, r, b);
    }
  }

  private void layoutChild(View child, int i, int l, int t, int r, int b) {
    int width = child.getMeasuredWidth();
    int height = child.getMeasuredHeight();
    // The position comes from the child index alone, and the passed bounds are ignored; with 154
    // px cells, child 3 spans 462 to 616.
    int left = i * width;
    child.layout(left, 0, left + width, height);
  }


  private void refreshItems() {
    if (adapter == null) {
      throw new RuntimeException("adapter is null,please setadapter");
    }
    View view;
    // Reads seven entries, so entities needs at least seven items or get throws.
    for (int i = 0; i < 7; i++) {
      CalendarEntity entity = entities.get(i);
      View currentView = getChildAt(i);
      view = adapter.getView(currentView, this, i, entities, false);
      // The adapter may hand back currentView itself. A new view is inserted at index i with
      // addViewInLayout, which skips a layout request, and setData requests one afterwards.
      if (currentView == null || currentView != view) {
        addViewInLayout(view, i, view.getLayoutParams(), true);
      }
      view.setSelected(selectPosition == i);
      MyLog.log("CalendarWeekView","setItem: selectPosition: "+selectPosition+"i: "+i);

      setItemClick(view, i, entity);
    }
  }


  public void setAdapter(CaledarAdapter adapter) {
    this.adapter = adapter;
  }

  public void setData(boolean fromCurrentWeek, List<CalendarEntity> entities) {
    this.fromCurrentWeek = fromCurrentWeek;
    this.entities = entities;
    refreshItems();
    requestLayout();
  }


  public void setItemClick(final View view, final int position, final CalendarEntity entity) {
    view.setOnClickListener(new OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        if (selectPosition != -1) {
          getChildAt(selectPosition).setSelected(false);
          getChildAt(position).setSelected(true);
        }
        selectPosition = position;
        // The listener gets true here, while the pager's page-change callback passes false to the
        // same listener.
        if (itemClickListener != null) {
          itemClickListener.onItemClick(view, position, entity, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * selectPosition must be 0 to 6 with a child at that index; the old cell is cleared first so
   * only one stays selected.
   */
  public void setSelectPosition(int selectPosition) {
    if (this.selectPosition != -1) {
      getChildAt(this.selectPosition).setSelected(false);
    }
    getChildAt(selectPosition).setSelected(true);
    this.selectPosition = selectPosition;
  }

  public Object[] getSelect() {
    // Returns {child view, boxed index, entity}; calling it while selectPosition is -1 makes
    // entities.get throw.
    return new Object[] { getChildAt(selectPosition), selectPosition, entities.get(selectPosition) };
  }

  public interface OnItemClickListener {
    void onItemClick(View childView, int position, CalendarEntity entity,
        boolean changeViewPagerCurrentItem);
  }
}
