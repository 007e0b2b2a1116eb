/*
 * Declares what a post body editor exposes to its host: text and image content with images as
 * Files, backup text, cursor and text styling, padding, focus, and listeners for image deletion
 * and @ input.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.List;

public interface PostEditor {
    void addImages(List<File> images);

    String getText();

    void insertText(String text);

    void insertPair(String title, String url);

    void setHint(String s);

    void setLineSpacing(float lineSpace);

    void setCursorDrawable(int drawable);

    void setTextSize(float textSize);

    void setHintColor(int hintColor);

    void setTextColor(int color);

    void setOnEditFocusChangeListener(View.OnFocusChangeListener listener);

    void setFocuse();

    void setEditorPadding(int left, int top, int right, int bottom);

    void setReUploadByFile(File backupFile, boolean isAlert, View.OnClickListener listener);

    void addEditText(int id, EditText editText);

    String getTextForBackup();

    void setImageDeleteListener(DeleteListener listener);

    List<File> getAllImageFile();

    void setAtInputListener(AtInputListener listener);

    void clear();

    void setSpanSelectable(boolean selectable);

    /**
     * Receives the File of the image being removed.
     */
    interface DeleteListener {
        void onDelete(File fileName);
    }

    /**
     * Gets an id together with its EditText, in the same shape that addEditText takes.
     */
    interface AtInputListener {
        void onAtInput(int id, EditText editText);
    }
}
