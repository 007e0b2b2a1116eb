/*
 * Builds a share sheet anchored to the bottom of the screen, with a button only for each share
 * channel whose handler is configured in BbsLiteSdkConfig. The constructor turns the ShareInfo
 * into one ShareData and records one ShareItem (type plus action) per available channel, in a
 * fixed order. It then lays out the dialog. Layout first resets every slot, then bindItem puts
 * each item into the next INVISIBLE slot that findFreeItemView finds and gives it an icon, a label
 * and a click listener. Clicking a slot runs its action and cancels the dialog; the cancel button
 * only cancels.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkConfig;
import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkShareHandler;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * Filled in the constructor before setupViews runs; its order is the order in which slots are
     * filled, left to right across the first row and then the second.
     */
    private List<ShareItem> shareItems = new ArrayList<>();
    private Activity activity;
    private ShareInfo shareInfo;

    public ShareDialog(Activity activity, ShareInfo shareInfo) {
        super(activity);
        this.activity = activity;
        this.shareInfo = shareInfo;
        // The URLs pass through UrlUtils.ensureScheme once here, and every channel's action
        // captures this same ShareData instance.
        BbsLiteSdkShareHandler.ShareData data = new BbsLiteSdkShareHandler.ShareData(shareInfo.title, shareInfo.content, UrlUtils.ensureScheme(shareInfo.url), UrlUtils.ensureScheme(shareInfo.imageUrl));
        // A channel is offered only if its handler is non-null at construction time; the order of
        // these checks fixes the on-screen order of the buttons.
        if (BbsLiteSdkConfig.getQqShareHandler() != null) {
            shareItems.add(new ShareItem(ShareType.TYPE_QQ, () -> shareViaQq(activity, data)));
        }

        if (BbsLiteSdkConfig.getQqZoneHandler() != null) {
            shareItems.add(new ShareItem(ShareType.TYPE_QQ_ZONE, () -> shareViaQZone(activity, data)));
        }

        if (BbsLiteSdkConfig.getWeChatShareHandler() != null) {
            shareItems.add(new ShareItem(ShareType.TYPE_WE_CHAT, () -> shareViaWeChat(activity, data)));
        }

        if (BbsLiteSdkConfig.getWeChatCircleOfFriendsHandler() != null) {
            shareItems.add(new ShareItem(ShareType.TYPE_WE_CHAT_CIRCLE, () -> shareViaWeChatCircle(activity, data)));
        }

        if (BbsLiteSdkConfig.getWeiboHandler() != null) {
            shareItems.add(new ShareItem(ShareType.TYPE_SINA_WEIBO, () -> shareViaWeibo(activity, data)));
        }

        // Must run after shareItems is filled, because setupViews decides which rows to show and
        // binds the slots from that list.
        setupViews();
    }

    /**
     * Fetches the handler again at click time instead of keeping the one checked in the
     * constructor; the other shareVia methods do the same.
     */
    private static void shareViaQq(Activity activity, BbsLiteSdkShareHandler.ShareData data) {
        BbsLiteSdkConfig.getQqShareHandler().share(activity, data);
    }

    private static void shareViaQZone(Activity activity, BbsLiteSdkShareHandler.ShareData data) {
        BbsLiteSdkConfig.getQqZoneHandler().share(activity, data);
    }

    private static void shareViaWeChat(Activity activity, BbsLiteSdkShareHandler.ShareData data) {
        BbsLiteSdkConfig.getWeChatShareHandler().share(activity, data);

    }

    private static void shareViaWeChatCircle(Activity activity, BbsLiteSdkShareHandler.ShareData data) {
        BbsLiteSdkConfig.getWeChatCircleOfFriendsHandler().share(activity, data);

    }

    private static void shareViaWeibo(Activity activity, BbsLiteSdkShareHandler.ShareData data) {
        BbsLiteSdkConfig.getWeiboHandler().share(activity, data);

    }

    private void setupViews() {
        // Not cancelable, so the back key and outside taps leave it open; it closes only through
        // the cancel button or a share item.
        setCancelable(false);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bbs_lite_sdk_widget_share_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BbsLiteSdkShareDialogAnimation);
            // Full width and content height, pinned to the bottom edge, with no window background
            // so only the layout's own background shows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(null);
        }

        // INVISIBLE keeps each view's space in its row; INVISIBLE is also the state
        // findFreeItemView treats as a free slot, and bindItem switches a slot to VISIBLE when it
        // fills it.
        findViewById(R.id.share_bottom_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_4).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_5).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_6).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_7).setVisibility(View.INVISIBLE);
        findViewById(R.id.share_bottom_8).setVisibility(View.INVISIBLE);

        // Both rows start hidden and are shown again below, depending on how many items exist.
        findViewById(R.id.share_item_1).setVisibility(View.GONE);
        findViewById(R.id.share_item_2).setVisibility(View.GONE);

        findViewById(R.id.bbs_share_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Delegates to the package-private handler, then reports the click to
                // SensorsDataAutoTrackHelper.
                ShareDialog.this.handleCancelClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 展示区域
        findViewById(R.id.share_item_1).setVisibility(View.VISIBLE);
        // The second row is shown only for four or more items; for example, three channels leave
        // only the first row visible, while five show both rows.
        if (shareItems.size() >= 4) {
            findViewById(R.id.share_item_2).setVisibility(View.VISIBLE);
        }

        // Each call claims the next free slot, so the items land in shareItems order.
        for (ShareItem item : shareItems) {
            bindItem(item);
        }
    }

    private void cancelDialog(View v) {
        cancel();
    }

    private void bindItem(ShareItem item) {
        // A null item, or no free slot left, means the item is skipped without any error.
        if (item == null) {
            return;
        }
        RelativeLayout freeItemView = findFreeItemView();
        if (freeItemView == null) {
            return;
        }
        // Relies on the layout rule that a slot's first child is the icon and its second is the
        // label; any other layout would fail here with a ClassCastException.
        ImageView imageView = (ImageView) freeItemView.getChildAt(0);
        TextView textView = (TextView) freeItemView.getChildAt(1);
        // Making the slot VISIBLE takes it out of the free pool before the next bindItem call.
        freeItemView.setVisibility(View.VISIBLE);
        switch (item.getType()) {
            case TYPE_QQ_ZONE: {
                imageView.setImageResource(R.mipmap.bbs_lite_sdk_icon_share_q_zone);
                textView.setText("QQ空间");
                break;
            }
            case TYPE_WE_CHAT: {
                imageView.setImageResource(R.mipmap.bbs_lite_sdk_icon_share_we_chat);
                textView.setText("微信好友");
                break;
            }
            case TYPE_WE_CHAT_CIRCLE: {
                imageView.setImageResource(R.mipmap.bbs_lite_sdk_icon_share_circle_friends);
                textView.setText("朋友圈");
                break;
            }
            case TYPE_QQ: {
                imageView.setImageResource(R.mipmap.bbs_lite_sdk_icon_share_qq);
                textView.setText("QQ");
                break;
            }
            case TYPE_SINA_WEIBO: {
                imageView.setImageResource(R.mipmap.bbs_lite_sdk_icon_share_weibo);
                textView.setText("微博");
                break;
            }
            // An unknown type keeps whatever icon and label the layout gave the slot, but it still
            // gets a click listener.
            default: {
                break;
            }
        }

        // The listener captures this item, so each slot runs only its own action.
        freeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleItemClick(item, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs the share action first and dismisses through cancel() afterwards; if the action throws,
     * cancel is never reached and the dialog stays open.
     */
    private void runItemAndCancel(ShareItem item, View v) {
        item.getAction().run();
        cancel();
    }

    /**
     * Scans the children of share_item_1 left to right, then those of share_item_2, and returns
     * the first INVISIBLE one. Only the child's own visibility is checked, not its row's. Null
     * means every slot is taken.
     */
    private RelativeLayout findFreeItemView() {
        LinearLayout lly = (LinearLayout) findViewById(R.id.share_item_1);
        for (int i = 0; i < lly.getChildCount(); i++) {
            RelativeLayout item = (RelativeLayout) lly.getChildAt(i);
            if (item.getVisibility() == View.INVISIBLE) {
                return item;
            }
        }

        lly = (LinearLayout) findViewById(R.id.share_item_2);

        for (int i = 0; i < lly.getChildCount(); i++) {
            RelativeLayout item = (RelativeLayout) lly.getChildAt(i);
            if (item.getVisibility() == View.INVISIBLE) {
                return item;
            }
        }

        return null;
    }

    /**
     * Package-private final entry points that the anonymous click listeners call.
     */
    final void handleCancelClick(View v) {
        this.cancelDialog(v);
    }

    final void handleItemClick(ShareItem item, View v) {
        this.runItemAndCancel(item, v);
    }

    /**
     * Selects the icon and label that bindItem gives a slot.
     */
    enum ShareType {
        TYPE_SINA_WEIBO,
        TYPE_QQ_ZONE,
        TYPE_QQ,
        TYPE_WE_CHAT,
        TYPE_WE_CHAT_CIRCLE
    }

    /**
     * Pairs a channel type with the Runnable that performs the share; because the constructor is
     * private, only ShareDialog creates them.
     */
    static class ShareItem {
        private ShareType type;
        private Runnable action;

        private ShareItem(ShareType type, Runnable action) {
            this.type = type;
            this.action = action;
        }

        public ShareType getType() {
            return type;
        }

        public Runnable getAction() {
            return action;
        }
    }
}
