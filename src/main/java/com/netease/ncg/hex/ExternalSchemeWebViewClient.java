/*
 * Keeps the pay web page inside the WebView except for payment app links. A URL starting with the
 * weixin pay or alipay prefix is opened with a VIEW intent and consumed. http and https URLs load
 * in place, and every other scheme is blocked. Any SSL error cancels the load after logging.
 */
package com.netease.ncg.hex;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.android.cloudgame.plugin.link.WebViewActivity;

public final class ExternalSchemeWebViewClient extends WebViewClient {
  public final WebViewActivity activity;

  @Override
  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    Logger2.error("WebViewUtils", "ssl error: " + sslError);
    sslErrorHandler.cancel();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String str) {
    if (StringUtils.startsWith(str, "weixin://wap/pay?", false, 2)) {
      try {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        this.activity.startActivity(intent);
      } catch (Exception unused) {
      }
      // Returning true consumes the URL even when startActivity threw.
      return true;
    }
    if (StringUtils.startsWith(str, "alipays://platformapi/startApp?", false, 2)) {
      try {
        Intent intent2 = new Intent();
        intent2.setAction("android.intent.action.VIEW");
        intent2.setData(Uri.parse(str));
        this.activity.startActivity(intent2);
      } catch (Exception unused2) {
      }
      return true;
    }
    // Returns false only for http or https, which lets the WebView load them.
    return true ^ (StringUtils.startsWith(str, "http://", false, 2) || StringUtils.startsWith(str, "https://", false, 2));
  }

  public ExternalSchemeWebViewClient(WebViewActivity webViewActivity) {
    this.activity = webViewActivity;
  }
}
