/*
 * Serves as the game-facing entry point: a lazily created singleton holding the activity, the
 * game's listener, a RequestManager and the init reply. It routes login, account switching,
 * payment, reporting and exit through them. init must run first: it creates the RequestManager
 * that login, payment and reporting use. Once the server answers, init builds the float menu
 * manager and adds a hidden floating view to the activity's content. Dialogs go through
 * showDialog, which remembers only the latest one so that tgreleaseResource can dismiss it
 * together with the float manager's dialog and the floating view. Most lifecycle hooks are empty;
 * onDestroy releases those resources.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravaRa.view.TgPayChoseDialog;
import com.bravaRa.view.com.dialog.SdkDialog_Type;
import com.lanvadex.core.RequestManager;
import com.lanvadex.floatViewTg.FloatWebView_bbs;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ZSwanCore extends BaseZHwanCore {
	private static ZSwanCore instance;

	private Activity activity;
	private TgPlatFormListener tgPlatFormListener;
	private RequestManager requestManager;
	/**
	 * Null until the init request succeeds; pay and the QQ member page check it and refuse early.
	 */
	private InitBeanmayi init;
	private TgFloatManager tgFloatManager;
	private View floatView;
	/**
	 * Only the most recently shown dialog; earlier ones are not tracked.
	 */
	private Dialog dialog;

	public static ZSwanCore getInstance() {
		if (instance == null) {
			instance = new ZSwanCore();
		}
		return instance;
	}

	public void init(final Activity activity, String appkey, final TgPlatFormListener listener) {
		this.activity = activity;
		this.tgPlatFormListener = listener;
		// Created before the request goes out, so login can run while init is pending. Until init
		// answers, pay fails and no float view exists.
		requestManager = new RequestManager(activity);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appkey", appkey);
		requestManager.request("init", params, new RequestManager.RequestCallBack() {

			@Override
			public void onResult(JSONObject data) {
				Bundle bundle = new Bundle();
				if (data == null) {
					bundle.putString("errorMessage", "初始化失败");
					listener.InitCallback(0, bundle);
					return;
				}
				// Server values set the static forum and customer-service addresses on ZsPlatform
				// before the float manager and view are built.
				init = new InitBeanmayi(data);
				ZsPlatform.zs_hxmayi_bbs = init.bbs;
				ZsPlatform.zs_hxmayi_kefu = init.kefu;
				tgFloatManager = new TgFloatManager(activity, requestManager, listener, init);
				addFloatView();
				bundle.putBoolean("isexit", init.isexit);
				listener.InitCallback(1, bundle);
			}
		});
	}

	private void addFloatView() {
		// Inflated against the content frame only for layout params, with attachToRoot false, then
		// added explicitly at the end.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		floatView = LayoutInflater.from(activity).inflate(
				OutilTool.getIdByName("tg_float_view", "layout", activity.getPackageName(), activity), content, false);
		// Starts hidden; showFolatcent reveals it only once a uid exists.
		floatView.setVisibility(View.GONE);
		floatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(new AlertDialog.Builder(activity)
						.setItems(new String[] { "用户中心", "论坛", "客服", "注销" }, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface d, int which) {
								// Menu positions 0 to 3 map to function codes 1 to 4, e.g. tapping
								// the second entry (index 1) calls tgFloatManagerFun(2).
								tgFloatManager.tgFloatManagerFun(which + 1);
							}
						}).create());
			}
		});
		content.addView(floatView);
	}

	/**
	 * The activity argument is not used; the listener given to init receives the result.
	 */
	public void login(Activity activity) {
		requestManager.login(tgPlatFormListener, false);
	}

	public void changeAccount(Activity activity) {
		// Clears the static login and hides the float view before asking the server, so the old
		// account is gone even if the new login fails.
		LoginInfomayi.clear();
		hideFolatcent();
		requestManager.login(tgPlatFormListener, true);
	}

	public void pay(Activity activity, HashMap<String, String> infos) {
		// Without init data there are no pay types, so payCallback gets code 2 immediately.
		if (init == null) {
			Bundle bundle = new Bundle();
			bundle.putString("errorMessage", "初始化失败");
			tgPlatFormListener.payCallback(2, bundle);
			return;
		}
		// The chooser dialog receives the server's pay types and reports back to the init
		// listener.
		showDialog(new TgPayChoseDialog(activity, requestManager, infos, tgPlatFormListener, init.paytype));
	}

	public void zhuxiao(Context context) {
		LoginInfomayi.clear();
		hideFolatcent();
		// Logout is local only; no request is sent.
		tgPlatFormListener.LoginOutCallback(1, new Bundle());
	}

	public void exitGame(final Activity activity) {
		showDialog(new SdkDialog_Type(activity, new TgSdkResultListener() {

			@Override
			public void onCallback(int code, Bundle bundle) {
				// Only code 2 from the confirmation dialog releases resources and calls
				// ExitCallback; any other code does nothing.
				if (code == 2) {
					tgreleaseResource(activity);
					tgPlatFormListener.ExitCallback(1, bundle);
				}
			}
		}, "确定退出游戏吗？", "取消", "确定"));
	}

	public void tgreleaseResource(Activity activity) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The float manager's own dialog is tracked apart from dialog, so both are dismissed.
		if (tgFloatManager != null && tgFloatManager.nowDialog != null) {
			tgFloatManager.nowDialog.dismiss();
		}
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
	}

	public void sendInfoAboutGame(final String scene, HashMap<String, String> infos) {
		// Copies infos so the caller's map is untouched; scene and uid overwrite any same-named
		// keys.
		HashMap<String, String> params = new HashMap<String, String>(infos);
		params.put("scene", scene);
		// uid may be null before login; RequestManager then sends it as an empty value.
		params.put("uid", LoginInfomayi.uid);
		requestManager.request("report", params, new RequestManager.RequestCallBack() {

			@Override
			public void onResult(JSONObject data) {
				sendLog("上报 " + scene + (data != null ? " 成功" : " 失败"));
			}
		});
	}

	public void tgpla_qq_members(HashMap<String, String> infos, final TgQQvipListener listener) {
		// Missing init data or no configured page reports 0 at once.
		if (init == null || TextUtils.isEmpty(init.qqvip)) {
			listener.QQ_WEB_VIP_BACK(0, new Bundle());
			return;
		}
		Uri.Builder url = Uri.parse(init.qqvip).buildUpon();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			// Each entry is appended as an encoded query parameter to the configured page address.
			url.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		FloatWebView_bbs vipDialog = new FloatWebView_bbs(activity, url.build().toString());
		// Code 1 is sent whenever the page is dismissed, with no server confirmation.
		vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				listener.QQ_WEB_VIP_BACK(1, new Bundle());
			}
		});
		showDialog(vipDialog);
	}

	public void showFolatcent() {
		// Needs both an added view and a uid, so the ball stays hidden before init or login.
		if (floatView != null && LoginInfomayi.uid != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public void hideFolatcent() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	private void showDialog(Dialog newDialog) {
		// Replaces the reference without dismissing the previous dialog.
		dialog = newDialog;
		dialog.show();
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		// The only lifecycle hook that does work: it dismisses tracked dialogs and removes the
		// float view.
		tgreleaseResource(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
