/*
 * Groups bills that have a map position into clusters by screen distance and draws one counted
 * marker per cluster on an AMap. The bill list is a private copy guarded by this object's lock,
 * while every map call runs on the main thread, reached directly or through the Handler. The
 * constructor hands the listener wiring and the first pass to a posted task. After that, each
 * finished camera move or refreshClusters call reruns cluster, and marker clicks go to the click
 * listener. Once onDestroy runs, queued tasks are dropped and later passes do nothing.
 */
package com.account.book.quanzi.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.account.book.quanzi.utils.DisplayUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the bills of the bill map on the map as clusters: bills whose points lie within the
 * cluster size (pixels on screen) of a cluster's first point share one marker, which shows how
 * many bills it holds. The clusters are made again when the camera stops moving. Map work runs on
 * the main thread, so the overlay can be made and fed from any thread.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    public interface OnMapChangeListener {
        void onMapChange(CameraPosition cameraPosition);
    }

    public interface OnClusterFinishListener {
        /**
         * The markers are on the map for the camera at the given position.
         */
        void onClusterFinish(CameraPosition position);
    }

    private final AMap map;
    private final Context context;
    /**
     * Distance in screen pixels below which a bill joins an existing cluster; because it is
     * measured on screen, zooming out merges more bills into one marker.
     */
    private final int clusterSize;
    private final ClusterClickListener clickListener;
    private final ClusterRender render;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RegionItem> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Default icons keyed by count, drawn once and then reused by every later pass.
     */
    private final SparseArray<Bitmap> defaultIcons = new SparseArray<>();
    private OnMapChangeListener mapChangeListener;
    private OnClusterFinishListener clusterFinishListener;
    private boolean destroyed;

    public ClusterOverlay(AMap map, List<RegionItem> items, int clusterSize, Context context,
                          ClusterClickListener clickListener) {
        this(map, items, clusterSize, context, clickListener, null);
    }

    public ClusterOverlay(AMap map, List<RegionItem> items, int clusterSize, Context context,
                          ClusterClickListener clickListener, ClusterRender render) {
        this.map = map;
        this.context = context;
        this.clusterSize = clusterSize;
        this.clickListener = clickListener;
        this.render = render;
        if (items != null) {
            // The list is copied, so later changes to the caller's list have no effect until
            // updateItems.
            this.items.addAll(items);
        }
        // The task is posted even on the main thread, so the listeners and the first pass run
        // after construction; the destroyed check covers an onDestroy that came first.
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            map.setOnCameraChangeListener(this);
            map.setOnMarkerClickListener(this);
            cluster();
        });
    }

    public void setOnMapChangeListener(OnMapChangeListener listener) {
        this.mapChangeListener = listener;
    }

    public void setOnClusterFinishListener(OnClusterFinishListener listener) {
        this.clusterFinishListener = listener;
    }

    /**
     * Replaces the bills; refreshClusters shows them.
     */
    public synchronized void updateItems(List<RegionItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void setClusterItems(List<RegionItem> newItems) {
        updateItems(newItems);
    }

    /**
     * Returns a copy taken under the lock, so cluster can iterate it while another thread calls
     * updateItems.
     */
    public synchronized List<RegionItem> getItems() {
        return new ArrayList<>(items);
    }

    public void refreshClusters() {
        runOnMain(this::cluster);
    }

    /**
     * Takes the markers off the map; the bills stay.
     */
    public void clearClusters() {
        runOnMain(this::removeMarkers);
    }

    public void onDestroy() {
        destroyed = true;
        // Queued passes are dropped before the cleanup is posted, so the cleanup itself is not
        // dropped.
        mainHandler.removeCallbacksAndMessages(null);
        runOnMain(() -> {
            removeMarkers();
            map.setOnCameraChangeListener(null);
            map.setOnMarkerClickListener(null);
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Rebuilds all markers from scratch: the old ones go first, then the bills are grouped
     * greedily in list order.
     */
    private void cluster() {
        if (destroyed) {
            return;
        }
        removeMarkers();
        Projection projection = map.getProjection();
        List<LatLng> centres = new ArrayList<>();
        List<Point> centrePoints = new ArrayList<>();
        List<List<RegionItem>> clusters = new ArrayList<>();
        for (RegionItem item : getItems()) {
            LatLng position = item.getPosition();
            // Bills without a position get no marker and are left out of every count.
            if (position == null) {
                continue;
            }
            Point point = projection.toScreenLocation(position);
            int found = -1;
            for (int i = 0; i < centrePoints.size(); i++) {
                Point centre = centrePoints.get(i);
                double dx = centre.x - point.x;
                double dy = centre.y - point.y;
                // With clusterSize 100, a first bill at (0,0) starts a cluster; one at (30,40) is
                // 50 away and joins it; one at (60,80) is exactly 100 away, which is not less, so
                // it starts its own.
                if (Math.sqrt(dx * dx + dy * dy) < clusterSize) {
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                // The cluster's marker sits on its first bill's position, not on the average of
                // its bills.
                centres.add(position);
                centrePoints.add(point);
                List<RegionItem> list = new ArrayList<>();
                list.add(item);
                clusters.add(list);
            } else {
                clusters.get(found).add(item);
            }
        }
        for (int i = 0; i < clusters.size(); i++) {
            List<RegionItem> list = clusters.get(i);
            MarkerOptions options = new MarkerOptions()
                    .position(centres.get(i))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(icon(list.size())));
            Marker marker = map.addMarker(options);
            // The list rides on the marker, so a click hands the same bills to the listener.
            marker.setObject(list);
            markers.add(marker);
        }
        // Fires only after every marker is added, with the camera as it is now.
        if (clusterFinishListener != null) {
            clusterFinishListener.onClusterFinish(map.getCameraPosition());
        }
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private Bitmap icon(int count) {
        // A renderer's bitmap wins when it gives one; a null falls back to the default circle, and
        // the renderer's bitmaps are not cached here.
        if (render != null) {
            Bitmap bitmap = render.getClusterIcon(count);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap cached = defaultIcons.get(count);
        if (cached != null) {
            return cached;
        }
        // A filled circle with the count on it; bigger clusters get a bigger circle.
        int size = DisplayUtil.dpToPx(context, count < 10 ? 24 : count < 100 ? 32 : 40);
        // The size above picks a diameter by count: 1 to 9 gives 24dp, 10 to 99 gives 32dp, and
        // 100 or more gives 40dp.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xE6F49B00);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.45f);
        // Ascent is negative and descent positive, so subtracting their mean from the centre puts
        // the text's visual middle on the circle's middle.
        float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(String.valueOf(count), size / 2f, baseline, paint);
        defaultIcons.put(count, bitmap);
        return bitmap;
    }

    /**
     * Nothing is redone while the camera moves; clusters follow only when it stops.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reclustering comes before the listener is told, so the listener sees the new markers.
        cluster();
        if (mapChangeListener != null) {
            mapChangeListener.onMapChange(cameraPosition);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        // Markers that carry no bill list are passed over without calling the listener.
        if (clickListener != null && object instanceof List) {
            clickListener.onClick(marker, (List<RegionItem>) object);
        }
        // False lets the map go on and show the marker's info window.
        return false;
    }
}
