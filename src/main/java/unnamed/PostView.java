/*
 * The host must hand itself over through accept before getContentView, which inflates the layout
 * once, looks up the editor and title field, and wires the send and back buttons to host.send and
 * host.onBackPressed. Every other view method reaches widgets through findView on that inflated
 * tree, so it only works after getContentView has run. At most one alert dialog and one progress
 * dialog are tracked, and each show call dismisses the previous one first. Click handlers report
 * to the analytics helper after doing their own work.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingEditText;
import com.lanrovan.android.bbs.gaia.lib.gatling.widget.GatlingLinearLayout;

import java.io.File;
import java.util.List;

/**
 * Builds the post editing screen and answers the host through PhotoViewContract, mapping each
 * contract call onto the editor, the title field or a dialog.
 */
public class PostView implements PhotoContracts.PhotoViewContract {

    /**
     * Kept so showBindPhoneDialog can tell whether one is already on screen and not stack a
     * second.
     */
    private Dialog bindPhoneDialog;
    /**
     * Set by accept; null before that, so anything calling host.getActivity() fails until accept
     * runs.
     */
    private PhotoContracts.PhotoHost host;
    private EditText titleEdit;
    /**
     * The layout view with id gaia_gatlin, cast to PostEditor; null until getContentView, so the
     * editor delegates below need that call first.
     */
    private PostEditor editor;
    private View contentView;
    /**
     * Only the most recent alert is held, so dismissAlertDialog can close just that one.
     */
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    @Override
    public void accept(PhotoContracts.PhotoHost photoHost) {
        this.host = photoHost;
    }

    @Override
    public View getContentView() {
        // Inflates only once, so repeated calls return the same tree; accept must come first
        // because inflation reads host.getActivity().
        if (contentView == null) {
            contentView = LayoutInflater.from(host.getActivity()).inflate(R.layout.gaia_post_activity, null);
            setupContentEditor();
            setupTitleEdit();
            // Sending and going back are left entirely to the host; this view only forwards the
            // click.
            findView(R.id.gaia_post_send).setOnClickListener(view -> {
                onSendClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            findView(R.id.gaia_post_back).setOnClickListener(view -> {
                onBackClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        return contentView;
    }

    final void onBackClick(View view) {
        goBack(view);
    }

    private void goBack(View view) {
        this.host.onBackPressed();
    }

    final void onSendClick(View view) {
        sendPost(view);
    }

    private void sendPost(View view) {
        this.host.send();
    }

    /**
     * The view argument is ignored; closing the bar is the same as hideReUploadBar.
     */
    private void hideReUploadBar(View view) {
        hideReUploadBar();
    }


    @Override
    public void showImages(List<File> list) {
        editor.addImages(list);
    }

    @Override
    public String getContentText() {
        return editor.getText();
    }

    @Override
    public void insertText(String textContent) {
        editor.insertText(textContent);
    }

    @Override
    public String getTitleText() {
        return titleEdit.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        titleEdit.setText(title);
    }

    @Override
    public void setReUploadByFile(File image, boolean isReUpload, View.OnClickListener listener) {
        editor.setReUploadByFile(image, isReUpload, listener);
    }

    @Override
    public void setContentHint(String hint) {
        editor.setHint(hint);
    }

    @Override
    public void insertNonEmptyText(String textContent) {
        // Null or empty text is dropped, unlike insertText, which passes anything to the editor.
        if (TextUtils.isEmpty(textContent)) {
            return;
        }
        editor.insertText(textContent);
    }


    /**
     * The title field gets focus only when it exists and it and every ancestor are VISIBLE;
     * otherwise focus goes to the editor if it is inflated, and with neither nothing happens.
     */
    @Override
    public void requestInputFocus() {
        if (titleEdit != null && isShownInHierarchy(titleEdit)) {
            titleEdit.requestFocus();
        } else if (editor != null) {
            editor.setFocuse();
        }
    }

    /**
     * Climbs from the view through its parents: the first non-VISIBLE one gives false, and
     * reaching a null view or a parent that is not a View, such as the window root, gives true.
     * For example a VISIBLE field inside a GONE container returns false, while a detached VISIBLE
     * view with no parent returns true.
     */
    private boolean isShownInHierarchy(View view) {
        while (true) {
            if (view == null) {
                return true;
            }
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (view.getParent() == null || !(view.getParent() instanceof View)) {
                return true;
            }
            view = ((View) view.getParent());
        }
    }

    @Override
    public String getTextForBackup() {
        return editor.getTextForBackup();
    }

    @Override
    public void insertPair(String title, String message) {
        editor.insertPair(title, message);

    }

    @Override
    public void hideReUploadBar() {
        // Whether the re-upload bar is visible is the only state behind isReUploadBarShown.
        findView(R.id.re_upload_bar).setVisibility(View.GONE);
    }

    /**
     * A count above zero shows the bar with the number in the text, e.g. 3 gives 网络异常，3张图片上传失败;
     * zero or a negative count hides it. The close listener is set again on every call, replacing
     * the earlier one.
     */
    @Override
    public void showUploadFailedCount(int count) {
        if (count > 0) {
            findView(R.id.re_upload_bar).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.failed_text)).setText(String.format("网络异常，%s张图片上传失败", count));
            findView(R.id.close_re_upload_bar).setOnClickListener(view -> {
                onCloseReUploadClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            hideReUploadBar();
        }
    }

    final void onCloseReUploadClick(View view) {
        hideReUploadBar(view);
    }

    @Override
    public boolean isReUploadBarShown() {
        return findView(R.id.re_upload_bar).getVisibility() == View.VISIBLE;
    }

    @Override
    public void setReUploadClickListener(View.OnClickListener listener) {
        findView(R.id.re_upload_botton).setOnClickListener(listener);
    }

    @Override
    public void setDeleteListener(PostEditor.DeleteListener listener) {
        editor.setImageDeleteListener(listener);
    }


    @Override
    public List<File> getImages() {
        return editor.getAllImageFile();
    }

    @Override
    public int getContentLength() {
        // Both counts are text lengths: body text here, title text in getTitleLength.
        return getContentText().length();
    }

    @Override
    public int getTitleLength() {
        return getTitleText().length();
    }


    /**
     * LEFT items go into the left container and also make the divider visible; any other side goes
     * to the right container, whose visibility follows editor focus through onFocusChanged. The
     * item inflates its own view with the container's context, and children are appended in call
     * order.
     */
    @Override
    public void addBottomBarItem(PhotoContracts.ItemView itemView) {
        LinearLayout container;
        if (itemView.getSide() == PhotoContracts.ItemView.Side.LEFT) {
            container = (LinearLayout) findView(R.id.gaia_post_bottom_bar_left);
            findView(R.id.gaia_post_bottom_bar_divider).setVisibility(View.VISIBLE);
        } else {
            container = (LinearLayout) findView(R.id.gaia_post_bottom_bar_right);
        }
        View child = itemView.createView(container, LayoutInflater.from(container.getContext()));
        container.addView(child);
    }


    @Override
    public void showDialog(String title, String message, String sure, String cancel, DialogInterface.OnClickListener listener) {
        showCancelableDialog(title, message, sure, cancel, listener, true);
    }

    /**
     * Any earlier alert is dismissed first. Both buttons go to the same listener through the
     * forward methods, which replace the button value the dialog passes with fixed codes, so the
     * listener must tell the buttons apart by those codes.
     */
    @Override
    public void showCancelableDialog(String title, String message, String sure, String cancel, DialogInterface.OnClickListener listener, boolean cancelable) {
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancel, (dialogInterface, i) -> {
            forwardNegativeClick(listener, dialogInterface, i);
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        builder.setPositiveButton(sure, (dialogInterface, i) -> {
            forwardPositiveClick(listener, dialogInterface, i);
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        builder.setCancelable(cancelable);
        alertDialog = builder.create();
        alertDialog.show();
    }


    private static void clickNegative(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        listener.onClick(dialogInterface, 1);
    }

    private static void clickPositive(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        listener.onClick(dialogInterface, 0);
    }

    @Override
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Does nothing while a dialog is showing; a dismissed one is dropped and a new BindPhoneDialog
     * is built.
     */
    @Override
    public void showBindPhoneDialog() {
        if (isBindPhoneDialogShowing()) {
            return;
        }
        bindPhoneDialog = new BindPhoneDialog(host.getActivity());
        bindPhoneDialog.show();
    }

    @Override
    public boolean isBindPhoneDialogShowing() {
        return bindPhoneDialog != null && bindPhoneDialog.isShowing();
    }

    @Override
    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();
        // The dialog can be neither cancelled nor dismissed by touch; only dismissProgressDialog
        // closes it.
        progressDialog = ProgressDialog.show(host.getActivity(), title, message, false, false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Styles the editor in code: line spacing and padding are converted from dp (7, and 16
     * horizontal by 12 vertical), text size is 16, and focus changes drive the right side of the
     * bottom bar.
     */
    private void setupContentEditor() {
        editor = (PostEditor) findView(R.id.gaia_gatlin);
        editor.setHint("爱分享的人更富有");
        editor.setLineSpacing(DisplayUtils.dpToPx(host.getActivity(), 7f));
        editor.setCursorDrawable(R.drawable.gaia_post_content_cursor);
        editor.setTextSize(16);
        editor.setHintColor(Color.parseColor("#90949C"));
        editor.setTextColor(Color.parseColor("#1d212a"));
        editor.setOnEditFocusChangeListener((view, hasFocus) -> {
            onFocusChanged(view, hasFocus);
        });
        editor.setEditorPadding(
                DisplayUtils.dpToPx(host.getActivity(), 16f),
                DisplayUtils.dpToPx(host.getActivity(), 12f),
                DisplayUtils.dpToPx(host.getActivity(), 16f),
                DisplayUtils.dpToPx(host.getActivity(), 12f));
    }

    /**
     * The right bottom-bar container is shown only while the editor has focus and is GONE
     * otherwise, which also hides items added there by addBottomBarItem.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
    }

    /**
     * Picks 71dp when the title wraps to more than one line and 54dp for one line. Layout params
     * are reassigned only on a real change, since setLayoutParams requests a new layout, and this
     * runs from a global layout listener that would otherwise fire again after every pass.
     */
    private void updateTitleHeight() {
        int newHeight = titleEdit.getLineCount() > 1 ?
                DisplayUtils.dpToPx(titleEdit.getContext(), 71f) : DisplayUtils.dpToPx(titleEdit.getContext(), 54f);
        ViewGroup.LayoutParams params = titleEdit.getLayoutParams();
        if (params.height != newHeight) {
            params.height = newHeight;
            titleEdit.setLayoutParams(params);
        }
    }

    private void setupTitleEdit() {
        titleEdit = (EditText) findView(R.id.gaia_post_title_edit);
        ViewUtils2.applyCursorDrawable(titleEdit, R.drawable.gaia_post_title_cursor);
        // Runs after every layout pass of the tree, so the height follows the line count as the
        // text wraps.
        titleEdit.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            updateTitleHeight();
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 25: a 20-character title shows 5字, and 27 characters
                // show -2字 in the primary color; the counter reports the overrun but does not cut
                // the text.
                int dif = 25 - s.length();
                TextView tCount = (TextView) findView(R.id.post_title_count);
                tCount.setText(String.valueOf(dif) + "字");
                if (dif < 0) {
                    tCount.setTextColor(host.getActivity().getResources().getColor(R.color.gaia_global_primary_color));
                } else {
                    tCount.setTextColor(host.getActivity().getResources().getColor(R.color.gaia_global_text_color4));
                }
            }
        });
    }

    @Override
    public void setSubtitle(String subtitle) {
        TextView subTitleView = (TextView) findView(R.id.gaia_post_page_name);
        subTitleView.setText(subtitle);
    }

    /**
     * Hides the title row and its divider; titleEdit keeps its text, so getTitleText still returns
     * it.
     */
    @Override
    public void hideTitle() {
        findView(R.id.gaia_post_title).setVisibility(View.GONE);
        findView(R.id.gaia_post_divider_2).setVisibility(View.GONE);
    }


    @Override
    public void setTitleHint(String text) {
        ((EditText) findView(R.id.gaia_post_title_edit)).setHint(text);
    }

    private void showBottomBar() {
        findView(R.id.gaia_post_bottom_bar_right).setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        findView(R.id.gaia_post_bottom_bar_right).setVisibility(View.GONE);
    }

    /**
     * Searches only the inflated tree; contentView is null before getContentView, so calling
     * earlier throws NullPointerException.
     */
    private View findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    /**
     * This sends 1, and forwardPositiveClick sends 0.
     */
    static final void forwardNegativeClick(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        clickNegative(listener, dialogInterface, i);
    }

    static final void forwardPositiveClick(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        clickPositive(listener, dialogInterface, i);
    }

    /**
     * Hides the keyboard only when a GatlingEditText in the editor has focus; focus in the title
     * field is not found by this search, so that case does nothing.
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (findFocusedEditor() != null) {
            imm.hideSoftInputFromWindow(findFocusedEditor().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks only the direct children of the first GatlingLinearLayout in the tree and returns the
     * first focused GatlingEditText among them, or null.
     */
    private EditText findFocusedEditor() {
        GatlingLinearLayout contentEditor = findGatlingLayout((ViewGroup) contentView);
        if (contentEditor != null) {
            for (int i = 0; i < contentEditor.getChildCount(); i++) {
                View v = contentEditor.getChildAt(i);
                if (v instanceof GatlingEditText && v.isFocused()) {
                    return (EditText) v;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first in child order: a direct child that is a GatlingLinearLayout returns at once,
     * otherwise each ViewGroup child is searched before its later siblings, stopping at the first
     * hit; a null parent or no match gives null.
     */
    private GatlingLinearLayout findGatlingLayout(ViewGroup parent) {
        GatlingLinearLayout gatlingViewLayout = null;
        if (null != parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view instanceof GatlingLinearLayout) {
                    return (GatlingLinearLayout) view;
                } else {
                    if (view instanceof ViewGroup) {
                        gatlingViewLayout = findGatlingLayout((ViewGroup) view);
                        if (null != gatlingViewLayout) {
                            break;
                        }
                    }
                }
            }
        }
        return gatlingViewLayout;
    }
}
