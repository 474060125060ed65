/*
 * Payment web dialog that replaces the base dialog's WebViewClient so that alipays: and weixin:
 * links open the external payment app through ACTION_VIEW, while other URLs stay in the WebView;
 * checkAppInstalled reports whether a package is installed.
 */
package com.bravaRa.view.com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvadex.floatViewTg.FloatWebView_bbs;

public class PayWebDialog extends FloatWebView_bbs {

	public PayWebDialog(final Context context, String url) {
		super(context, url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 支付宝、微信的支付链接交给支付应用
				if (url.startsWith("alipays:") || url.startsWith("weixin:")) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// false lets the WebView load the URL itself.
				return false;
			}
		});
	}

	public static boolean checkAppInstalled(Context context, String pkgName) {
		try {
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
