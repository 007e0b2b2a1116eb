/*
 * Shows JavaScript alert, confirm and prompt requests from the page as native dialogs built on the
 * host page context, and reports each button click to the analytics helper. For alerts and prompts
 * the dialog settles the JsResult: the positive button confirms it, while the negative button or a
 * Back/outside cancel cancels it. Confirm requests are settled before their dialog appears, so
 * that dialog only displays the message.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertWebChromeClient extends BaseWebChromeClient {

    public AlertWebChromeClient(Page.PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public boolean onJsAlert(String url, String message, final JsResult result) {

        new AlertDialog.Builder(getHost().getContext())
                .setTitle("提示信息")
                .setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Settles the result first and then records the click; the tracking call
                        // does not touch the result.
                        onAlertConfirm(result, dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        onAlertCancel(result, dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();

        // Returning true claims the request for this client, and the JsResult is then settled only
        // by one of the listeners above.
        return true;
    }

    private static void onAlertConfirm(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    private static void onAlertCancel(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    @Override
    public boolean onJsConfirm(String url, String message, JsResult result) {
        // Because the result is confirmed before the dialog is built, the page's confirm() gets a
        // positive answer at once, whatever the user later taps; the dialog has only an OK button
        // with no listener.
        result.confirm();
        new AlertDialog.Builder(getHost().getContext())
                .setTitle("提示信息")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(String url, String message, String defaultValue, final JsPromptResult result) {

        // No input field is shown: the default value is appended to the message on its own line,
        // and confirming passes no text back.
        new AlertDialog.Builder(getHost().getContext())
                .setTitle("提示信息")
                .setMessage(message + "\n" + defaultValue)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        onPromptConfirm(result, dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        onPromptCancel(result, dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();

        return true;
    }

    private static void onPromptConfirm(JsPromptResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    private static void onPromptCancel(JsPromptResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

}
