/*
 * Hosts an H5 game in an X5 web view and connects it to the SDK layer. onCreate shows an animated
 * loading tip and starts SDK initialization, and initX5 later builds the web view, registers the
 * JavaScript bridge through JniTool and loads the game URL. Methods taking a JSONObject forward
 * requests to SdkTool or answer through JniTool. Lifecycle callbacks are relayed to ZSwanCore and,
 * for resume and pause, to SdkTool.
 */
package com.tellaza.zgh5.tanggu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.lib.R;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.tellaza.zgh5.jni.JniTool;
import com.tellaza.zgh5.sdk.SdkTool;

import java.util.Collections;

import org.json.JSONObject;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";
	/**
	 * Set in onCreate to the most recently created activity and never cleared here.
	 */
	public static MainActivity instance = null;

	public X5WebView mWebView;
	//加载提示
	public TextView mTips;
	public String tipsText;
	public int loadSection;

	/**
	 * Redraws the tip from tipsText and loadSection and then reposts itself every 300 ms. The text
	 * keeps updating until removeCallbacks stops it in enterGame or onDestroy.
	 */
	private final Runnable showTips = new Runnable() {

		@Override
		public void run() {
			mTips.setText(getString(R.string.h5_tips, tipsText, loadSection));
			mTips.postDelayed(this, 300);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.h5_main);
		mTips = (TextView) findViewById(R.id.h5_tips);
		tipsText = getString(R.string.h5_tips_init);
		showTips.run();

		SdkTool.getInstance().initSDK();
	}

	/**
	 * Runs at most once, because later calls return early while mWebView is set. Adding the view
	 * at index 0 places it beneath any other children of h5_root, so views added after it stay
	 * drawn on top.
	 */
	public void initX5() {
		if (mWebView != null) {
			return;
		}
		mWebView = new X5WebView(this);
		JniTool.initJSCallAndroid(mWebView);
		((ViewGroup) findViewById(R.id.h5_root)).addView(mWebView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mWebView.loadUrl(getString(R.string.h5_game_url));
	}

	public void enterGame(JSONObject obj) {
		// Posted to the UI thread so that callers on any thread can hide the tip.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "enterGame");
				mTips.removeCallbacks(showTips);
				mTips.setVisibility(View.GONE);
			}
		});
	}

	public void loginState(JSONObject obj) {
		// Reports login as true whenever LoginInfomayi.uid is non-null. For example, after
		// LoginInfomayi.clear() the result is {"isLogin":false}.
		JniTool.loginStateResult(new JSONObject(Collections.singletonMap("isLogin", LoginInfomayi.uid != null)));
	}

	public void login(JSONObject obj) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkTool.getInstance().getLoginInfo();
			}
		});
	}

	public void pay(final JSONObject obj) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SdkTool.getInstance().pay(obj);
			}
		});
	}

	/**
	 * Unlike login and pay, this runs on the caller's thread.
	 */
	public void report(JSONObject obj) {
		SdkTool.getInstance().report(obj);
	}

	/**
	 * Skipped until initX5 has created the web view.
	 */
	private void pageVisibility(boolean visible) {
		if (mWebView != null) {
			JniTool.pageVisibility(new JSONObject(Collections.singletonMap("visible", visible)));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ZSwanCore.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
		SdkTool.getInstance().onResume();
		pageVisibility(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
		SdkTool.getInstance().onPause();
		pageVisibility(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mTips.removeCallbacks(showTips);
		ZSwanCore.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().exitGame(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
