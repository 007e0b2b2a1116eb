/*
 * Intercepts thread-reply URLs and opens the native reply screen through the post service; other
 * URLs fall back to the base client's false.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.service.post.GaiaPostService;

public class ReplyUrlWebChromeClient extends BaseWebChromeClient {

    public ReplyUrlWebChromeClient(Page.PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public boolean shouldOverrideUrl(final String url) {
        // The path match ignores case, but query names are read case-sensitively. For
        // …/M/ThreadReply?tid=5&repquote=7&nickName=a this calls openReply with 5, 7 and a, and
        // any absent name gives null.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("m/threadreply")) {
            Uri uri = UrlUtils.parseUri(url);
            if (uri != null) {
                String tid = uri.getQueryParameter("tid");
                String repQuote = uri.getQueryParameter("repquote");
                String nickName = uri.getQueryParameter("nickName");
                GaiaPostService service = (GaiaPostService) Gaia.getInstance().getService(GaiaPostService.class);
                if (service != null) {
                    service.openReply(getHost().getContext(), tid, repQuote, nickName);
                    return true;
                }
            }
        }
        return super.shouldOverrideUrl(url);
    }
}
