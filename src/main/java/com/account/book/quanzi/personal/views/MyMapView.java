/*
 * Map view that, after every layout pass, hides the third child of its first child. If the view
 * tree does not have that shape, the thrown Exception or Error is swallowed and nothing changes.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.MapView;

public class MyMapView extends MapView {

    public MyMapView(Context context) {
        this(context, null);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideChildView();
    }

    /**
     * 布局完成后隐藏地图内部的一个子控件
     *
     * @return void
     */
    private void hideChildView()
    {
        // The listener is never removed, so the child is hidden again on each global layout of the
        // tree.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                try
                {
                    ((ViewGroup) MyMapView.this.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                }
                catch (Error e)
                {
                }
            }
        });
    }

}
