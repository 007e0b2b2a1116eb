/*
 * Plain holder for one image's path and an integer id, which the loader sets to the bucket ID.
 */
package unnamed;

/**
 * 图片.
 */

public class ImageItem {
    private int id;
    private String path;

    public void setId(int p_id) {
        this.id = p_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String p_path) {
        this.path = p_path;
    }
}
