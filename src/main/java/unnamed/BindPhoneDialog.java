/*
 * Shows a dialog that asks the user to bind a phone number. Its confirm button opens the bind page
 * through the web view service, using the release or the test address depending on the environment
 * type. Both buttons cancel the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.component.context.GaiaUserInfo;
import com.lanrovan.android.bbs.gaia.service.webview.GaiaWebViewService;

/**
 * 绑定手机号弹窗
 */
public class BindPhoneDialog extends Dialog {

    private final String testBindUrl = "http://ucenter-test.example/reform/mob/bind_mob?needVerify=0&h5HeadEnabled=0" +
            "&hideAgreement=1";
    private final String releaseBindUrl = "https://user.example/bind_mob_h5?needVerify=0&h5HeadEnabled=0&hideAgreement=1";
    /**
     * Stays null when the dialog is built from a non-Activity context; in that case the confirm
     * button only closes the dialog.
     */
    private Activity activity;

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        initView();
    }

    private void initView() {

        // A transparent window background lets the layout's own shape show, instead of the default
        // dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.gaia_dialog_bind_phone);
        findViewById(R.id.cancel_button).setOnClickListener(this::dismissDialog);
        findViewById(R.id.goto_bind_phone).setOnClickListener(this::openBindPage);

        // Tapping outside does not close the dialog, so only its two buttons can close it.
        setCanceledOnTouchOutside(false);
        SimpleDraweeView dialogHead = (SimpleDraweeView) findViewById(R.id.dialog_head);
        // Only the top two corners are rounded, by 10dp each, so the header image fits the top of
        // the dialog while its bottom edge stays square.
        RoundingParams roundingParams = RoundingParams
                .fromCornersRadii(DisplayUtils.dpToPx(getContext(), 10.0F),
                        DisplayUtils.dpToPx(getContext(), 10.0F), 0, 0);

        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(getContext().getResources()).setRoundingParams(roundingParams).build();
        dialogHead.setHierarchy(hierarchy);
        dialogHead.setImageURI(ResourceUris.getResourceUri(R.mipmap.gaia_bind_phone_dialog_image));
    }

    private void dismissDialog(View view) {
        cancel();
    }

    private void openBindPage(View view) {

        if (activity != null) {
            Gaia gaia = Gaia.getInstance();
            GaiaWebViewService service = (GaiaWebViewService) gaia
                    .getService(GaiaWebViewService.class);
            // The service lookup may return null; the page is then not opened, but the dialog is
            // still cancelled below.
            if (service != null) {
                service.openUrl(activity,
                        GAIAContext.getEnvType() == GaiaUserInfo.EnvType.RELEASE ? releaseBindUrl
                                : testBindUrl);
            }
        }
        cancel();
    }
}
