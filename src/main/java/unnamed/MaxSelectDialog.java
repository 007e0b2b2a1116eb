/*
 * Builds, but does not show, a themed tip dialog saying at most maxCount pictures can be selected;
 * its OK button dismisses the dialog. The caller must call show on the returned Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lanrovan.android.bbs.gaia.R;

/**
 * 超出最大选择限制时弹出的提示对话框.
 */
public class MaxSelectDialog {

    /**
     * 创建用于提示超出最大图片选择个数时的对话框.
     * @param context 上下文
     * @param maxCount 最大选择数量
     * @return dialog
     */
    public static Dialog createMaxSelectDialog(Context context, int maxCount) {
        final Dialog dialog = new Dialog(context, R.style.p_DialogTheme);
        View layout = LayoutInflater.from(context).inflate(R.layout.p_dialog_tip, null);
        TextView contentText = layout.findViewById(R.id.tv_dialog_tip_content);
        // maxCount is the format argument for the p_most_select_pic string, so it is filled into
        // the message, for example 9.
        contentText.setText(context.getString(R.string.p_most_select_pic, maxCount));
        View okBtn = layout.findViewById(R.id.btn_dialog_tip_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses first, then reports the click to the analytics tracking helper.
                onOkClicked(dialog, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 隐藏Dialog.
     * @param dialog dialog
     * @param view 按钮
     */

    static final void onOkClicked(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

}
