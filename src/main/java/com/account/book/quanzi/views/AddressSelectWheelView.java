/*
 * Draws a list of strings as a vertical wheel and reports selections to an OnSelectListener. An
 * item lying in the band between the two lines is drawn in the selected color, larger as it nears
 * the band position. Each string becomes an ItemObject whose base y is index × itemHeight. A drag
 * sets a temporary offset on every item; on release, flingItems folds that offset into y and
 * animateScroll steps the list toward the nearest item. Background threads move items under this
 * view's monitor and send message 1 to handler to redraw, and their end-of-selection callbacks are
 * posted to handler.
 */
package com.account.book.quanzi.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.util.ArrayList;

/**
 * 地址滚轮选择控件
 */
public class AddressSelectWheelView extends View {

    public interface OnSelectListener {
        public void endSelect(int id, String text);
        public void selecting(int id, String text);
    }

    private boolean isScrolling=false;

    /**
     * Rebuilt from data by rebuildItems in the same order, with item i starting at y = i ×
     * itemHeight.
     */
    private ArrayList<ItemObject> items = new ArrayList<ItemObject>();
    private ArrayList<String> data = new ArrayList<String>();

    private OnSelectListener selectListener;//选择监听器

    private Paint linePaint;//画线的画笔

    /**
     * Drag offsets are measured from this point for the whole gesture, so each move sets the
     * offset rather than adding to it.
     */
    private int downY;//落下的位置

    private float viewWidth;

    private long downTime=0;//落下去的时间
    /**
     * An up event within 200 ms of the down and more than 100 px away from it counts as a flick.
     */
    private long clickTimeout=200;//点击的最长时间
    private int touchSlop=100;//最小触发滚动的距离

    //自定义属性
    private int lineColor = Color.BLACK;
    private float lineWidth = 2;
    private float textSizeMin = 14;
    private float textSizeMax = 22;
    private int itemHeight = 50;
    private int visibleCount = 7;
    /**
     * The height of the drawn area; its middle is the center of the selection band.
     */
    private float contentHeight;
    private int textColor = Color.BLACK;
    private int selectedTextColor = Color.RED;
    private float gradientHeight = 48f;
    private boolean enabled = true;

    private boolean autoAdjust = true;

    /**
     * While this is true, drawItems skips drawing so that a half-rebuilt list is not drawn.
     */
    private boolean isUpdating = false;

    /**
     * 和主线程通信，进行UI刷新
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 invalidates on the thread this handler belongs to, which lets the
            // animation threads request redraws.
            switch (msg.what) {
            case 1:
                invalidate();
                break;

            default:
                break;
            }
        };
    };

    public AddressSelectWheelView(Context context) {
        super(context);
        viewWidth = DisplayUtil.getScreenWidth(getContext()) / 2;
        // readAttributes is not called here, so contentHeight uses the field defaults, 7 × 50 =
        // 350.
        contentHeight = visibleCount * itemHeight;
        // data is still empty here, so there are no items until setData is called.
        rebuildItems();
    }

    public AddressSelectWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        viewWidth = DisplayUtil.getScreenWidth(getContext()) / 2;
        rebuildItems();
    }

    public AddressSelectWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        viewWidth = DisplayUtil.getScreenWidth(getContext()) / 2;
        rebuildItems();
    }

    /**
     * 设置数据后如果需要立即刷新UI则调用此方法
     */
    public void setDataAndRefresh(ArrayList<String> data){
        setData(data);
        // postInvalidate lets this method be called off the UI thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are still consumed but move nothing.
        if(this.enabled){

            int lastY = (int)event.getY();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isScrolling=true;
                downY = (int)event.getY();
                downTime=System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                int offsetDistance=Math.abs(lastY- downY);
                // For example, an up after 150 ms and 180 px is a flick and goes to
                // smoothScrollBy. An up after 300 ms, or one only 80 px away, goes straight to
                // flingItems with the drag distance.
                if(System.currentTimeMillis()-downTime < clickTimeout && offsetDistance>touchSlop){
                    smoothScrollBy(lastY- downY);
                }else{
                    flingItems(lastY- downY);
                }

                // Brings the list back if the release left no item in the band, for example after
                // dragging past either end.
                snapToItem();
                isScrolling=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Sets rather than adds the offset: the distance since the down event replaces the
                // previous move's value.
                moveItems(lastY- downY);
                notifySelecting();
                break;
            default:
                break;
            }

        }

        return true;
    }

    /**
     * The gradients are drawn last so they lie over the items near the top and bottom edges.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLines(canvas);
        drawItems(canvas);
        drawGradients(canvas);
    }

    /**
     * 绘制选中区域的上下两条直线
     */
    private void drawLines(Canvas canvas) {
        // The paint is built once, on the first draw. The lines sit 2 px inside the band edges;
        // e.g. with contentHeight 350 and itemHeight 50 they are drawn at y 152 and 198.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineWidth);
        }
        // 画上边线
        canvas.drawLine(0, contentHeight/2.0f  - itemHeight /2 +2, viewWidth,
                contentHeight/2.0f  - itemHeight /2 +2, linePaint);
        // 画下边线
        canvas.drawLine(0, contentHeight/2.0f  + itemHeight/2 -2, viewWidth,
                contentHeight/2.0f  + itemHeight/2 -2, linePaint);

    }

    /**
     * Synchronized with the methods and animation blocks that move items, so a frame never sees a
     * partly moved list. A drawing exception is reported instead of thrown.
     */
    private synchronized void drawItems(Canvas canvas) {
        if(!this.isUpdating){
            try{

                for (ItemObject item : items) {
                    item.draw(canvas, getMeasuredWidth());
                }

            }catch(Exception ex){
                ExceptionReportUtil.report(ex);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(viewWidth!=0){
            // When viewWidth is non-zero, the measured size is forced to viewWidth by visibleCount
            // × itemHeight, whatever the parent asked for.
            setMeasuredDimension((int)viewWidth, visibleCount * itemHeight);
        }
    }

    private synchronized void smoothScrollBy(final int scrollLength){

        // Only the sign of scrollLength is used. The offset grows in 10-px steps every 5 ms up to
        // just under five item heights, e.g. from 0 to 240 for itemHeight 50.
        Thread thread= new Thread(new Runnable() {
            public void run() {
                int index;
                for(index=0;index<itemHeight*5;index+=10) {
                    try { Thread.sleep(5); } catch (InterruptedException e) { e.printStackTrace(); }
                    moveItemsAndRedraw(scrollLength > 0 ? index : index * -1);
                }
                // After the loop, index is one step past the last offset applied, hence the ±10.
                // This commits exactly the displacement already on screen, on the UI thread, where
                // the listener is notified.
                final int length = scrollLength > 0 ? index - 10 : index * -1 + 10;
                handler.post(new Runnable() {
                    public void run() {
                        flingItems(length);
                        snapToItem();
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * With autoAdjust off this does nothing.
     */
    private synchronized void snapToItem(){
        if(autoAdjust){
            boolean hasSelectItem=false;
            for(ItemObject item : items){
                if(item.isSelected()){
                    hasSelectItem=true;
                    break;
                }
            }

            // 没有任何Item处于选中区域时，把列表拉回到边界
            if(!hasSelectItem && !items.isEmpty()){
                // A negative distance for the first item means its top is below the band position,
                // so the list moves up by that distance; e.g. with band position 150 (350 / 2 −
                // 25), a first item at 200 moves by −50. Otherwise the list moves by the last
                // item's distance, which brings the last item to the band position.
                int centerDistance = (int)items.get(0).getCenterDistance();
                if (centerDistance < 0) {
                    setItemsOffset(centerDistance);
                } else {
                    setItemsOffset((int)items.get(items.size() - 1).getCenterDistance());
                }

                ItemObject selectedItem=null;
                for (ItemObject item : items) {
                    if (item.isSelected()) {
                        selectedItem = item;
                        break;
                    }
                }

                // endSelect is only sent from here when the list had to be moved back.
                if(selectedItem!=null){
                    if(selectListener!=null){
                        selectListener.endSelect(selectedItem.index, selectedItem.text);
                    }
                }
            }

        }
    }

    /**
     * isUpdating is raised during the rebuild so that drawItems skips the list while it is cleared
     * and refilled.
     */
    private synchronized void rebuildItems() {
        isUpdating = true;
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            ItemObject item = new ItemObject();
            item.index = i;
            item.text = data.get(i);
            item.x = 0;
            item.y = itemHeight  * i;

            items.add(item);
        }
        isUpdating = false;
    }

    /**
     * Only offsets change here; y stays put until a later move commits them.
     */
    private synchronized void moveItems(int length) {

        for (ItemObject item : items) {
            item.setOffset(length);
        }
        invalidate();
    }

    /**
     * The animation thread calls this, so the redraw is requested through handler instead of by
     * calling invalidate.
     */
    private synchronized void moveItemsAndRedraw(int length){
        for (ItemObject item : items) {
            item.setOffset(length);
        }

        final Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Finds the item in the band before committing the drag. A downward drag scans from the first
     * item and an upward one from the last, so when two items touch the band the upper or the
     * lower one is picked. Its distance, taken with the current offset, stays valid after
     * move(length) when length equals that offset. If no item is in the band the distance is 0.
     * endSelect is sent now, and again by animateScroll once it settles.
     */
    private synchronized void flingItems(int length) {
        int centerDistance = 0;
        //找到最近的一个Item
        if(length>0){
            for(int i=0 ; i<items.size() ; i++){
                if(items.get(i).isSelected()){
                    centerDistance = (int) items.get(i).getCenterDistance();
                    if(selectListener!=null){
                        selectListener.endSelect(items.get(i).index, items.get(i).text);
                    }
                    break;
                }
            }
        }else{
            for(int i=items.size()-1 ; i>=0 ; i--){
                if(items.get(i).isSelected()){
                    centerDistance = (int) items.get(i).getCenterDistance();
                    if(selectListener!=null){
                        selectListener.endSelect(items.get(i).index, items.get(i).text);
                    }
                    break;
                }
            }
        }

        //先应用滚动offset，再进行动画滚动到最近的Item
        for (ItemObject item : items) {
            item.move(length);
        }
        animateScroll(centerDistance);
        final Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Runs on its own thread, moving every item 1 px at a time about every 2 ms toward the target
     * and asking handler to redraw after each step. The final endSelect is posted to handler so
     * that it runs on the UI thread.
     */
    private synchronized void animateScroll(final int length){
        Thread thread= new Thread(new Runnable() {
            public void run() {
                int absLength = length > 0 ? length : length * -1;
                int direction = 1 * (length > 0 ? 1 : -1);
                while (--absLength > 0) {
                    // Locks the view itself, the same monitor the synchronized methods use, so
                    // drawItems and the move methods wait for each step.
                    synchronized (AddressSelectWheelView.this) {
                        for (ItemObject item : items) {
                            item.move(direction);
                        }
                    }
                    final Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (AddressSelectWheelView.this) {
                    for (ItemObject item : items) {
                        item.move(absLength * direction);
                    }
                }

                final Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                //回调
                handler.post(new Runnable() {
                    public void run() {
                        for (ItemObject item : items) {
                            if (item.isSelected()) {
                                if (selectListener != null) {
                                    selectListener.endSelect(item.index, item.text);
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Commits the shift into y, clearing offsets, and redraws through handler, so it can be called
     * from any thread.
     */
    private synchronized void setItemsOffset(int length){
        for (ItemObject item : items) {
            item.move(length);
        }
        final Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Reports every item currently in the band, which can be two when neighbors both touch it.
     */
    private void notifySelecting(){
        if(selectListener!=null){
            for (ItemObject item : items) {
                if (item.isSelected()) {
                    selectListener.selecting(item.index, item.text);
                }
            }
        }
    }

    /**
     * 绘制渐变区域
     */
    private void drawGradients(Canvas canvas) {
        LinearGradient lg = new LinearGradient(0, 0, 0, gradientHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(lg);
        canvas.drawRect(0, 0, viewWidth, gradientHeight, paint);

        lg = new LinearGradient(0, contentHeight - gradientHeight, 0, contentHeight, 0xF2F2F2, 0xF2F2F2, Shader.TileMode.MIRROR);
        Paint paint1 = new Paint();
        paint1.setShader(lg);
        canvas.drawRect(0, contentHeight - gradientHeight, viewWidth, contentHeight, paint1);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Dimensions are returned in pixels.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        // getDimension returns pixels and the cast truncates them, so a 32.5-px dimension gives an
        // itemHeight of 32.
        itemHeight  = (int)array.getDimension(R.styleable.WheelView_wheelItemHeight, 32.0f);
        textSizeMin = array.getDimension(R.styleable.WheelView_wheelTextSizeMin, 14.0f);
        textSizeMax = array.getDimension(R.styleable.WheelView_wheelTextSizeMax, 22.0f);
        visibleCount = array.getInt(R.styleable.WheelView_wheelVisibleCount, 7);
        textColor = array.getColor(R.styleable.WheelView_wheelTextColor, Color.BLACK);
        selectedTextColor = array.getColor(R.styleable.WheelView_wheelSelectedTextColor, Color.RED);
        lineColor = array.getColor(R.styleable.WheelView_wheelLineColor, Color.BLACK);
        lineWidth = array.getDimension(R.styleable.WheelView_wheelLineWidth, 2.0f);
        gradientHeight = array.getDimension(R.styleable.WheelView_wheelGradientHeight, 48.0f);
        autoAdjust = array.getBoolean(R.styleable.WheelView_wheelAutoAdjust, true);
        this.enabled = array.getBoolean(R.styleable.WheelView_wheelEnabled, true);
        array.recycle();
        // Also set by the Context-only constructor, e.g. 7 × 32 = 224 px with the defaults.
        contentHeight = visibleCount * itemHeight;
    }

    public void setData(ArrayList<String> data) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another setData rebuilds the items.
        this.data = data;
        rebuildItems();
    }

    /**
     * Returns the index of the first item in the band in list order, or -1 when no item is in the
     * band or the list is empty.
     */
    public int getSelected() {
        int ret = -1;

        for (ItemObject item : items) {
            if (item.isSelected()) {
                ret = item.index;
                break;
            }
        }

        return ret;
    }

    /**
     * Uses the same search as getSelected and returns "" when no item is in the band.
     */
    public String getSelectedText() {
        String ret = "";

        for (ItemObject item : items) {
            if (item.isSelected()) {
                ret = item.text;
                break;
            }
        }
        return ret;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDefault(int selected) {
        // Indexes past the last item are ignored. For example, with itemHeight 50 and
        // contentHeight 350, an unscrolled item 5 at y 250 has distance −100, so the list moves up
        // 100 and item 5's top lands on the band position 150.
        if(selected<=items.size()-1){
            setItemsOffset((int) items.get(selected).getCenterDistance());
        }
    }

    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }



    /**
     * y is the committed position and offset the temporary drag shift; every position test uses y
     * + offset.
     */
    class ItemObject {
        public int index = 0;
        public String text = "";
        public int x = 0;
        public int y = 0;
        public int offset = 0;

        private Rect textBounds;
        private TextPaint textPaint;

        public void draw(Canvas canvas, int parentWidth) {
            if (textPaint == null) {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
            }

            if (textBounds == null) {
                textBounds = new Rect();
            }

            // For example, with itemHeight 50 and sizes 14 and 22, an item 10 px from the band
            // position gets pct 0.8 and size 14 + 0.8 × 8 = 20.4. At 0 px it gets the full 22.
            if (isSelected() ) {
                textPaint.setColor(selectedTextColor);
                float centerDistance = getCenterDistance();

                float length = (centerDistance > 0 ? centerDistance : centerDistance * -1);
                float from = textSizeMin;
                float to = textSizeMax - textSizeMin;

                float pct = (float)(1f - (length / itemHeight));
                float value = pct * to + from;
                textPaint.setTextSize(value);


            } else {
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSizeMin);
            }

            // text is overwritten with its ellipsized form, so later callbacks report the
            // shortened string.
            text = (String)TextUtils.ellipsize(text, textPaint, parentWidth,
                    TextUtils.TruncateAt.END);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            if (isVisible()) {
                // The text is centered on viewWidth / 2, and its baseline sits half the text
                // height below the row's middle.
                canvas.drawText(text, (viewWidth/2.0f) + x - (textBounds.width()/2), y + offset + itemHeight /2 + (textBounds.height()/2),
                        textPaint);
            }
        }

        public boolean isVisible() {
            // Depends on textBounds, which draw sets up before calling this.
            return !((y + offset) > contentHeight || y + offset + (itemHeight /2) + (textBounds.height()/2) < 0);
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Adds length to y and drops the drag offset, so passing the current offset leaves the
         * item where it is drawn.
         */
        public void move(int length) {
            offset = 0;
            y += length;
        }

        public boolean isSelected() {
            // There are three cases: the item's top is in the band, its bottom is in the band, or
            // it spans the band. For example, with a band from 152 to 198, tops at 120 and at 160
            // both qualify, since an item with its top at 120 has its bottom at 170.
            return ((y + offset >= (contentHeight /2.0f)- (itemHeight /2) + 2 && y + offset <= (contentHeight /2.0f) + (itemHeight /2) - 2)
                           || (y + offset + itemHeight>= (contentHeight /2.0f) - (itemHeight /2) + 2 && y + offset + itemHeight <= (contentHeight /2.0f) + (itemHeight /2) - 2)
                           || (y + offset <= (contentHeight /2.0f) - (itemHeight /2) + 2 && y + offset + itemHeight >= (contentHeight /2.0f) + (itemHeight /2) - 2));
        }

        public float getCenterDistance() {
            // The distance from the band position (contentHeight / 2 − itemHeight / 2) to the
            // item's top, positive when the item is above it; e.g. 150 − 250 = −100 for a top at
            // 250.
            return (contentHeight /2.0f) - (itemHeight /2) - (y + offset);
        }
    }
}
