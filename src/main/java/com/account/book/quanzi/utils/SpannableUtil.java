/*
 * Turns web addresses in a text into clickable spans that open an in-app web page. linkify scans
 * with the platform WEB_URL pattern, keeps only matches that parse as both URL and URI, and
 * attaches an AutoURLSpan to each one. The text view gets a LinkTouchMovementMethod so that
 * touches reach those spans. When tapped, a span starts WebViewActivity with the address and
 * records the click for analytics.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.activity.BrowserActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.widget.link.LinkTouchMovementMethod;
import com.account.book.quanzi.widget.link.TouchableSpan;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;

public class SpannableUtil {

    public static SpannableString linkify(CharSequence text, Context context,
                                          TextView textView) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        SpannableString spannableString = new SpannableString(text);
        while (matcher.find()) {
            String url = text.toString()
                    .substring(matcher.start(), matcher.end());
            URL uri;
            try {
                // new URL throws when the match has no known protocol and new URI throws on
                // illegal characters; either way the catch prints the trace and that match gets no
                // span.
                uri = new URL(url);
                new URI(uri.getProtocol(), uri.getHost(), uri.getPath(),
                        uri.getQuery(), null);
                AutoURLSpan urlSpan = new AutoURLSpan(context,
                        text.toString().substring(matcher.start(),
                                matcher.end()));
                // SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either edge of the match extend
                // the link.
                spannableString.setSpan(urlSpan, matcher.start(),
                        matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Set again for every linked match; the view gets this movement method only if at
                // least one match was linked.
                textView.setMovementMethod(new LinkTouchMovementMethod());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return spannableString;
    }

    static class AutoURLSpan extends TouchableSpan {
        private Context context;
        private String url;

        AutoURLSpan(Context context, String url) {
            // Black for both colours passed to TouchableSpan.
            super(Color.parseColor("#000000"), Color.parseColor("#000000"), true);
            this.context = context;
            this.url = url;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(context, WebViewActivity.class);
            if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            // The same address goes under two extra keys, and the title is empty.
            intent.putExtra("WEB_URL", url);
            intent.putExtra(BrowserActivity.URL_EXTRA, url);
            intent.putExtra("TITLE", "");

            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
