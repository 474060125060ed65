/*
 * Untitled dialog hosting a WebView with JavaScript enabled that loads the given URL during
 * construction; a close view dismisses it.
 */
package com.lanvadex.floatViewTg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvadex.means.OutilTool;

public class FloatWebView_bbs extends Dialog {
	/**
	 * Protected so subclasses such as PayWebDialog can swap the WebViewClient after this
	 * constructor runs.
	 */
	protected WebView webView;

	public FloatWebView_bbs(Context context, String url) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String pkg = context.getPackageName();
		setContentView(OutilTool.getIdByName("tg_float_web", "layout", pkg, context));
		webView = (WebView) findViewById(OutilTool.getIdByName("tg_web", "id", pkg, context));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView rather than sending them to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(OutilTool.getIdByName("tg_web_close", "id", pkg, context)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
