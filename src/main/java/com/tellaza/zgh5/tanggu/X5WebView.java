/*
 * WebView from the com.tencent.smtt SDK with JavaScript turned on at construction.
 */
package com.tellaza.zgh5.tanggu;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

	public X5WebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
