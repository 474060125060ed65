/*
 * Single-method callback that receives a string tag from its caller.
 */
package com.tellaza.zgh5.tanggu;

public interface WebViewJavaScriptFunction {
	void onJsFunctionCalled(String tag);
}
