/*
 * Binds a list of image folders to a folder-picker list view and marks one selected row with a
 * check. Row 0 is always drawn as the all-pictures entry from resource strings plus the first
 * folder's image count and cover, which matches the list ImageFolderLoader builds with its
 * all-images folder first. Other rows are bound from each folder's own name, path, count and
 * cover. Rows are recycled through a view holder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrovan.android.bbs.gaia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录列表适配器.
 */

public class FolderAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty, so getCount is 0 until setFolders is given a non-empty list.
     */
    private List<ImageFolder> folders = new ArrayList<>();
    /**
     * Row 0, the all-pictures entry, is selected by default.
     */
    private int selectedIndex = 0;

    public FolderAdapter2(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(List<ImageFolder> folders) {
        // A non-empty list is kept by reference, not copied. A null or empty one clears the held
        // list in place, and that list may be one a caller passed in earlier. Neither branch calls
        // notifyDataSetChanged, so callers must refresh the view.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p_folder_selector_item, parent, false);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // Position 0 ignores its folder's own name and path; for example, a first folder
            // holding 12 images shows "12" followed by the p_sheet string.
            if (position == 0) {
                holder.nameView.setText(R.string.p_all_pic);
                holder.pathView.setText(context.getString(R.string.p_path_sdcard));
                holder.countView.setText(String.format("%d%s", getItem(position).getImageCount(), context.getResources().getString(R.string.p_sheet)));
                if (folders.size() > 0) {
                    ImageFolder folder = folders.get(0);
                    if (folder != null) {
                        holder.coverView.setImageURI(Uri.parse("file://" + folder.getCover().getPath()));
                    }
                }
            } else {
                holder.bindFolder(getItem(position));
            }

            // 当前选中项
            if (selectedIndex == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check's space, so the row layout does not
                // shift when the selection moves.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 设置当前选中项.
     *
     * @param position 选中的序号
     */
    public void setSelectedIndex(int position) {
        // Redraws only when the index actually changes; the position is not range-checked.
        if (selectedIndex != position) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选中项.
     *
     * @return 当前选中项序号
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A non-static inner class, so bindFolder can read the adapter's context.
     */
    class FolderViewHolder {
        private SimpleDraweeView coverView;
        private TextView nameView;
        private TextView pathView;
        private TextView countView;
        private ImageView checkView;

        public FolderViewHolder(View view) {
            bindViews(view);
        }

        private void bindViews(View view) {
            coverView = view.findViewById(R.id.iv_folder_cover);
            nameView = view.findViewById(R.id.tv_folder_name);
            pathView = view.findViewById(R.id.tv_folder_path);
            countView = view.findViewById(R.id.tv_folder_pic_size);
            checkView = view.findViewById(R.id.iv_folder_check);
        }

        private void bindFolder(ImageFolder folder) {
            if (folder != null) {
                nameView.setText(folder.getName());
                pathView.setText(folder.getPath());
                // Without an image list, the count shows "*" followed by the p_sheet string
                // instead of a number.
                if (folder.getImages() != null) {
                    countView.setText(String.format("%d%s", folder.getImages().size(), context.getResources().getString(R.string.p_sheet)));
                } else {
                    countView.setText("*" + context.getResources().getString(R.string.p_sheet));
                }
                if (folder.getCover() != null) {
                    coverView.setImageURI(Uri.parse("file://" + folder.getCover().getPath()));
                } else {
                    coverView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + ImagePicker.getConfig().getPlaceholderRes()));
                }
            }
        }
    }
}
