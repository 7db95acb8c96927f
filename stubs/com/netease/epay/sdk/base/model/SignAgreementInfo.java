// Stand-in for the wallet SDK's SignAgreementInfo: an agreement (title, url) and the
// "read and agree" text whose titles open the agreement pages.
package com.netease.epay.sdk.base.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.epay.sdk.base.ui.WebViewActivity;

import java.util.List;

public class SignAgreementInfo {
    public String title;
    public String url;

    public SignAgreementInfo() {
    }

    public SignAgreementInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public static CharSequence toLinkableText(Context context, String prefix, List<SignAgreementInfo> agreements) {
        return toLinkableText(context, prefix, agreements, null);
    }

    /** prefix, then each agreement as a clickable 《title》, then the suffix on its own line. */
    public static CharSequence toLinkableText(final Context context, String prefix, List<SignAgreementInfo> agreements,
                                              String suffix) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        if (agreements != null) {
            for (final SignAgreementInfo info : agreements) {
                if (info == null || TextUtils.isEmpty(info.title)) {
                    continue;
                }
                int start = sb.length();
                sb.append("《").append(info.title).append("》");
                if (!TextUtils.isEmpty(info.url)) {
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebViewActivity.launch(context != null ? context : widget.getContext(), info.url);
                        }
                    }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (!TextUtils.isEmpty(suffix)) {
            sb.append("\n").append(suffix);
        }
        return sb;
    }
}
