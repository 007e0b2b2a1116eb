/*
 * Keeps the photo model's state in memory: the screen's Intent and a HashMap from File to the
 * value stored for it, with lookup by absolute path.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoModelImpl implements PhotoContracts.PhotoModel {
    private Map<File, String> files = new HashMap<>();
    private Intent intent;

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public int size() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void putFile(File file, String filePath) {
        // A file already in the map just has its value replaced, so each File appears at most
        // once.
        if (files.containsKey(file)) {
            files.remove(file);
        }

        files.put(file, filePath);
    }

    @Override
    public void removeFile(File file) {
        if (files.containsKey(file)) {
            files.remove(file);
        }
    }

    @Override
    public String getValueByPath(String path) {
        // Scans every entry and compares absolute paths, so the cost grows with size; a path with
        // no match returns an empty string instead of null.
        for (Map.Entry<File, String> item : files.entrySet()) {
            if(!TextUtils.equals(item.getKey().getAbsolutePath(),path)){
                continue;
            }else{
                return item.getValue();
            }
        }
        return "";
    }

    @Override
    public Map<File, String> getFileMap() {
        // Returns the model's own map rather than a copy, so changes made by callers change this
        // model.
        return files;
    }
}
