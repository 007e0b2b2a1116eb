/*
 * Shows groups of selectable color items as swipeable pages in a ViewPager, with a row of dots
 * that marks the current page. setColorData stores the nested list, marks the first item of the
 * first group as selected and calls buildViews. buildViews makes one grid RecyclerView container
 * per group, the dot row, and a ViewPager whose adapter reports Integer.MAX_VALUE pages and folds
 * each position back to a group index with modulo. A click in any grid clears the selected flags
 * of the current page's group, flags the clicked item and reports it through OnItemClickListener.
 * onPageSelected moves the enabled dot and rebinds the new page's grid.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewKindView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * One inner list per page. Each inner list's size is also the grid's column count, so every
     * page is a single row.
     */
    private List<List<SelectColor>> colorData;
    private LinearLayout dotsLayout;
    /**
     * Index of the dot that is currently enabled. It starts at 0 to match the dot that buildViews
     * enables first.
     */
    private int lastPosition = 0;
    /**
     * The folded page index in the range 0 to size-1. The click handler reads it to pick which
     * group to update.
     */
    private int currentPage = 0;
    /**
     * One container per group, built once and handed out again by instantiateItem whenever its
     * page is shown.
     */
    private ViewGroup[] pageLayouts;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnFirstSelectListener onFirstSelectListener;

    public NewKindView(Context context) {
        super(context, null);
        this.context = context;
    }

    public NewKindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onPageScrolled(int corner, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Folds the unbounded pager position into a group index; with 3 groups, position 7 gives
        // 1.
        int corner = position % colorData.size();
        currentPage = corner;

        // The new dot is enabled before the old one is disabled, and lastPosition is then advanced
        // for the next change.
        dotsLayout.getChildAt(corner).setEnabled(true);
        dotsLayout.getChildAt(lastPosition).setEnabled(false);
        lastPosition = corner;

        // Detaches this page's RecyclerView, gives its adapter a copy of the same list and
        // re-attaches it, so every row rebinds with the current selected flags. The copy holds the
        // same SelectColor objects, so the flags stay shared with colorData.
        ViewGroup viewGroup = pageLayouts[currentPage];
        RecyclerView recyclerView = (RecyclerView) viewGroup.getChildAt(0);
        viewGroup.removeView(viewGroup.getChildAt(0));
        MyAdapter adapter = (MyAdapter) recyclerView.getAdapter();
        List<SelectColor> colors = adapter.getColors();
        List<SelectColor> newColors = new ArrayList<>();

        for (SelectColor selectColor : colors) {
            newColors.add(selectColor);
        }

        adapter.setColors(newColors);
        recyclerView.setAdapter(adapter);

        viewGroup.addView(recyclerView);

        pageLayouts[currentPage] = viewGroup;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void buildViews() {
        // setColorData sets this list before the check runs. Each group gives one page and one
        // dot.
        if (colorData.isEmpty()) {
            throw new IllegalStateException("请设置颜色数据");
        }
        pageLayouts = new ViewGroup[colorData.size()];

        for (int i = 0; i < colorData.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RecyclerView rcv = new RecyclerView(context);
            // The span count equals the group's item count, which lays all of a group's items out
            // in one row.
            rcv.setLayoutManager(new GridLayoutManager(context, colorData.get(i).size()));

            rcv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            MyAdapter adapter = new MyAdapter();
            // Although this handler is created for group i, it works on
            // colorData.get(currentPage). The clicked index i1 is looked up in the current page's
            // group: every flag there is cleared, that item is flagged, and this adapter is
            // refreshed with the current page's list.
            adapter.setOnViewPagerClickListener((i1, selectColor) -> {
                selectColor.selected = false;

                for (SelectColor colors : colorData.get(currentPage)) {
                    colors.selected = false;
                }
                SelectColor color = colorData.get(currentPage).get(i1);
                color.selected = true;
                adapter.setColors(colorData.get(currentPage));
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i1, color);
                }
            });
            adapter.setColors(colorData.get(i));
            rcv.setAdapter(adapter);
            rcv.setOverScrollMode(OVER_SCROLL_NEVER);
            linearLayout.addView(rcv);
            pageLayouts[i] = linearLayout;
        }

        // The dot row spans the full width, is pinned to the parent's bottom with an 8dp margin
        // and centers its children.
        dotsLayout = new LinearLayout(context);
        android.widget.RelativeLayout.LayoutParams dotsLayoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        dotsLayoutParams.bottomMargin = DisplayUtil.dp2px(context, 8);
        dotsLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsLayout.setLayoutParams(dotsLayoutParams);
        // One 6dp dot per group, with an 11dp gap before every dot except the first. All dots
        // start disabled, and the enabled state marks the current page.
        for (int i = 0; i < colorData.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.selector_dot);
            LinearLayout.LayoutParams dotLayoutParam = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 6), DisplayUtil.dp2px(context, 6));
            if (i != 0) {
                dotLayoutParam.leftMargin = DisplayUtil.dp2px(context, 11);
            }
            dot.setLayoutParams(dotLayoutParam);
            dot.setEnabled(false);
            dotsLayout.addView(dot);
        }

        dotsLayout.setGravity(Gravity.CENTER);
        // Enables the first dot so the row matches lastPosition = 0 before any page change.
        dotsLayout.getChildAt(0).setEnabled(true);

        addView(dotsLayout);


        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A huge count lets the user keep swiping forward. No start item is set, so paging
                // begins at position 0 and cannot go back past the first page.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The position is folded back to a page index using the page count.
                position %= colorData.size();
                // Returns the prebuilt container for the folded index instead of inflating a new
                // page.
                ViewGroup view = pageLayouts[position];
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view. The container stays in pageLayouts and is reused.
                container.removeView((View) object);
            }

        });

        viewPager.addOnPageChangeListener(this);
        addView(viewPager);
    }

    /**
     * Requires a non-empty outer list whose first group has at least one item, or get(0) throws.
     * The first item is flagged before the views are built, so it renders as selected.
     */
    public void setColorData(List<List<SelectColor>> colorData) {
        this.colorData = colorData;
        colorData.get(0).get(0).selected = true;
        buildViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFirstSelectListener(OnFirstSelectListener onFirstSelectListener) {
        this.onFirstSelectListener = onFirstSelectListener;
    }

    /**
     * getFirstSelect is called from bindItem each time a selected item is bound. It can therefore
     * fire again on every rebind, not only once.
     */
    public interface OnFirstSelectListener {
        void getFirstSelect(SelectColor selectColor);
    }

    public interface OnItemClickListener {
        void onItemClick(int i, SelectColor selectColor);
    }

    /**
     * Holds one page's list of items and routes each item click to the handler set up in
     * buildViews.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<SelectColor> colors;
        private OnViewPagerClick onViewPagerClickListener;

        private MyAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_kind_view, parent, false));
        }

        /**
         * The bound position is captured by the click listener, so a click reports the index the
         * row had when it was bound.
         */
        public void bindItem(ViewHolder holder, final int corner) {
            SelectColor data = colors.get(corner);
            // Passes the item's name string to the circle view as its background.
            holder.circleView.setCbvBackground(data.name);
            if (data.selected) {
                holder.circleView.setViewSelected();
                if (onFirstSelectListener != null) {
                    onFirstSelectListener.getFirstSelect(data);
                }
            } else {
                holder.circleView.setViewNoSelected();
            }

            holder.circleView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Forwards the click first, then reports it to Sensors Data analytics.
                    onItemClicked(corner, data, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        final void onItemClicked(int i, SelectColor selectColor, View v) {
            if (onViewPagerClickListener != null) {
                onViewPagerClickListener.onViewPagerClick(i, selectColor);
            }
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CircleBackgroundView circleView;

            public ViewHolder(View itemView) {
                super(itemView);
                circleView = itemView.findViewById(R.id.cbv);

            }

        }

        /**
         * Replaces the list reference rather than copying it, then refreshes all rows.
         */
        public void setColors(List<SelectColor> colors) {
            this.colors = colors;
            notifyDataSetChanged();
        }

        public List<SelectColor> getColors() {
            return colors;
        }

        public void setOnViewPagerClickListener(OnViewPagerClick onViewPagerClickListener) {
            this.onViewPagerClickListener = onViewPagerClickListener;
        }
    }

    static public interface OnViewPagerClick {
        void onViewPagerClick(int i, SelectColor selectColor);
    }


    /**
     * A mutable item. The selected flag is state shared between colorData and every adapter that
     * holds the same objects.
     */
    public static class SelectColor {
        public String name;
        public boolean selected;

        public SelectColor() {
        }

        public SelectColor(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
