/*
 * Grid adapter for choosing pictures, four cells across, with a selection capped at a maximum
 * count. Each cell shows a small static thumbnail, a preview tap that reports the cell position to
 * the listener, and a check tap that toggles the item's path in an ordered selection list. The
 * selection order drives the numbered badge shown in optimize mode. Because removing one path
 * renumbers the others, every holder ever created is kept so a check tap can refresh all cells at
 * once.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.lanrovan.android.bbs.gaia.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageItem;
import unnamed.ImagePicker;
import unnamed.MaxSelectDialog;
import unnamed.UriUtils2;

public class PicRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Also the divisor for cell height, so cells are one quarter of the screen width tall.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * The constructor always replaces this default with the caller's maximum.
     */
    private int maxSelectCount = SPAN_COUNT;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    /**
     * Order matters: a path's index plus one is the badge number shown on its cell.
     */
    private List<String> selectedPaths;
    private int screenWidth;
    private OnSelectListener selectListener;
    /**
     * Holders are only ever added, never removed, so refreshing walks every holder created so far.
     */
    private List<ItemHolder> holders;
    private Dialog maxSelectDialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public PicRecyclerViewAdapter(Context context,int maxCount,int screenWidth){
        inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        selectedPaths = new ArrayList<>();
        holders = new ArrayList<>();
        maxSelectCount = maxCount;
        // The warning dialog is built once here and reused each time the cap is hit.
        maxSelectDialog = MaxSelectDialog.createMaxSelectDialog(context,maxCount);

    }

    public void setItems(List<ImageItem> items){
        this.items = items;
    }

    public List<String> getSelectedPaths(){
        return selectedPaths;
    }

    /**
     * A null list is ignored; otherwise the list is stored by reference, so later changes by
     * either side are shared.
     */
    public void setSelectedPaths(List<String> paths){
        if(paths != null){
            this.selectedPaths = paths;
            notifyDataSetChanged();
        }
    }

    /**
     * Behaves exactly like setSelectedPaths.
     */
    public void restoreSelectedPaths(List<String> paths){
        if(paths != null){
            this.selectedPaths = paths;
            notifyDataSetChanged();
        }
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.selectListener = listener;
    }

    public interface OnSelectListener{

        void onSelectionChanged(int selectCount);

        void onItemPreview(int position);

    }

    public ItemHolder createHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.p_pic_selector_item,null);
        ItemHolder holder = new ItemHolder(itemView);
        holders.add(holder);
        return holder;
    }

    public void bindItem(ItemHolder holder, int position){
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        // With no items set yet the grid is empty rather than failing.
        return items == null ? 0 : items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        private ImageItem item;

        /**
         * The tap is handled first and then reported to the analytics helper.
         */
        private View.OnClickListener previewClickListener = view -> {
            onPreviewClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        private View.OnClickListener checkClickListener = view -> {
            onCheckClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        ItemHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void onPreviewClick(View view){
            if(null != selectListener){
                // The position may be RecyclerView.NO_POSITION if the holder is being laid out or
                // removed.
                selectListener.onItemPreview(getAdapterPosition());
            }
        }

        private void onCheckClick(View view){
            // A holder that was never bound, or whose position is gone, ignores the tap.
            if(null == item) return;
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return;
            String path = items.get(position).getPath();

            // Toggle: an unselected path is added only while under the cap, e.g. with a cap of 4
            // and 4 selected, a fifth tap shows the dialog and leaves the list unchanged; a
            // selected path is removed.
            if (!selectedPaths.contains(path)) {
                if(selectedPaths.size() < maxSelectCount)
                {
                    selectedPaths.add(item.getPath());
                }else{
                    maxSelectDialog.show();
                }
            }else{
                selectedPaths.remove(item.getPath());
            }
            // Called in every case, including the capped one, so the listener gets the current
            // count.
            selectListener.onSelectionChanged(selectedPaths.size());
            // All cells are refreshed, not just this one: with [a, b, c] selected, removing a
            // makes b show 1 and c show 2.
            for(ItemHolder h:holders){
                h.refreshCheckState();
            }
        }

        private void bindViews(){
            // Cell height is screenWidth / 4, e.g. 1080 px gives 270 px rows.
            ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / SPAN_COUNT);
            itemView.setLayoutParams(layoutParams);

            itemView.findViewById(R.id.cb_check_pic_root).setOnClickListener(checkClickListener);
            itemView.findViewById(R.id.cb_check_pic_root).setOnClickListener(checkClickListener);
            itemView.findViewById(R.id.iv_pic).setOnClickListener(previewClickListener);

        }

        void bind(ImageItem imageItem){
            item = imageItem;
            SimpleDraweeView view = itemView.findViewById(R.id.iv_pic);
            // The placeholder comes from the global picker configuration and shows until the
            // thumbnail loads.
            view.getHierarchy().setPlaceholderImage(ImagePicker.getConfig().getPlaceholderRes());

            // Thumbnails decode at about an eighth of the screen width (135 px on a 1080 px
            // screen), and forcing a static image means animated files show a single frame.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(UriUtils2.parseUri(imageItem.getPath()))
                    .setResizeOptions(new ResizeOptions(screenWidth / 8, screenWidth / 8))
                    .setImageDecodeOptions(new ImageDecodeOptionsBuilder()
                            .setForceStaticImage(true)
                            .build())
                    .build();

            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true).build());
            // Recycled holders must redraw their check state for the new item, otherwise an old
            // selection would show.
            refreshCheckState();
        }

        private void refreshCheckState(){
            if(null == item)
                return;
            boolean selected = selectedPaths.contains(item.getPath());
            // In optimize mode a selected cell shows its order number instead of the checkbox;
            // unselected cells always show the checkbox.
            boolean checkPoint = ImagePicker.getConfig().isOptimize();

            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_check_pic);
            TextView checkPointView = (TextView) itemView.findViewById(R.id.cb_check_point);
            checkBox.setChecked(selected);

            if(selected){
                // indexOfSelected is zero-based, so the first selected picture shows 1.
                checkPointView.setText(String.valueOf(indexOfSelected() + 1));
                checkPointView.setVisibility(checkPoint ? View.VISIBLE : View.INVISIBLE);
                checkBox.setVisibility(checkPoint ? View.INVISIBLE : View.VISIBLE);
            }else{
                checkPointView.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Linear search of the selection list; returns -1 when this holder's path is not selected.
         */
        private int indexOfSelected(){
            if(null == item || !selectedPaths.contains(item.getPath())){
                return -1;
            }

            for(int i = 0;i<selectedPaths.size();i+=1){
                if(TextUtils.equals(selectedPaths.get(i),item.getPath())){
                    return i;
                }
            }

            return -1;
        }
    }

}
