/*
 * Groups the images of one album with a display name, an optional explicit path and cover, and two
 * lists, one of image items and one of path strings, that callers fill separately. When the path
 * or cover is unset, the getters derive them from the images.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹.
 */
public class ImageFolder {

    private int id;
    private String name;
    private String path;
    private ImageItem cover;
    private List<ImageItem> images = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();

    public String getPath() {
        // Without an explicit path, returns the cover's parent directory, for example "/a/b" for a
        // cover at "/a/b/c.jpg". Returns "" when there is no cover or no parent.
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            ImageItem item = getCover();
            if (item != null) {
                File file = new File(item.getPath());
                if (file.getParentFile() != null) {
                    return file.getParentFile().getPath();
                }
            }
            return "";
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addImage(ImageItem p_image) {
        images.add(p_image);
    }

    public int getImageCount() {
        return images.size();
    }

    public void setId(int p_id) {
        this.id = p_id;

    }

    public List<ImageItem> getImages() {
        return images;
    }

    public ImageItem getCover() {
        // An explicit cover wins; otherwise the first image added is used, and null is returned
        // when the folder is empty.
        return cover != null ? cover : (images.size() > 0 ? images.get(0) : null);
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void addImagePath(String path) {
        this.imagePaths.add(path);
    }
}
