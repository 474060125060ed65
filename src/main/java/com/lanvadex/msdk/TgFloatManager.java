/*
 * Opens one dialog at a time for a floating-menu action picked by an integer type, and keeps
 * ZSwanCore's floating control hidden while a dialog is up. tgFloatManagerFun builds the dialog
 * for types 1 to 4 and hands it to addDialog, which dismisses the dialog held in nowDialog,
 * attaches show and dismiss listeners, and shows the new one. On show the listener calls
 * hideFolatcent and sets the static isshowing flag; on dismiss it calls showFolatcent and clears
 * the flag. New dialogs use whatever context was last passed to the constructor or setContext.
 */
package com.lanvadex.msdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanvadex.core.RequestManager;
import com.lanvadex.floatViewTg.FloatWebView_bbs;
import com.lanvadex.floatViewTg.TgFloatWindowUserCenterDialog;
import com.lanvadex.floatViewTg.TgFloat_kefu;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.lanvadex.msdk.api.sdk.ZsPlatform;
import com.bravaRa.view.com.TgShowActionDialog;
import com.bravaRa.view.com.dialog.SdkDialog_Type;

public class TgFloatManager {

	/**
	 * 用户中心
	 */
	public static final int FLOAT_TYPE_USER_CENTER = 1;
	/**
	 * 论坛中心
	 */
	public static final int FLOAT_TYPE_BBS_CENTER = 2;

	public static final int FLOAT_TYPE_KEFU_CENTER = 3;
	public static final int FLOAT_TYPE_LOGOUT_CENTER = 4;
	/**
	 * nowDialog is the dialog most recently passed to addDialog; last only holds it briefly while
	 * it is being replaced.
	 */
	Dialog last, nowDialog;

	/**
	 * Static, so the flag is shared by every TgFloatManager instance.
	 */
	public static boolean isshowing = false;

	private TgFloat_kefu tgkefu;
	private Context tgcontext;

	private RequestManager requestManager;
	private TgPlatFormListener tgPlatFormListener;
	private InitBeanmayi init;
	private TgFloatWindowUserCenterDialog tgFloatWindowUserCenterDialog;

	public TgFloatManager(Context context, RequestManager requestManager,TgPlatFormListener tgPlatFormListener, InitBeanmayi init) {
		tgcontext = context;
		this.requestManager=requestManager;
		this.tgPlatFormListener = tgPlatFormListener;
		this.init = init;
	}

	/**
	 * Only dialogs created after this call use the new context; a dialog already on screen keeps
	 * its own.
	 */
	public void setContext(Context context) {
		tgcontext = context;
	}

	public void tgFloatManagerFun(int type) {
		switch (type) {
		case FLOAT_TYPE_USER_CENTER:
			ZSwanCore.getInstance().hideFolatcent();

			TgFloatWindowUserCenterDialog tgFloatWindowUserCenterDialog = new TgFloatWindowUserCenterDialog(
					tgcontext, requestManager,tgPlatFormListener, init);
			addDialog(tgFloatWindowUserCenterDialog);
			break;

		case FLOAT_TYPE_BBS_CENTER:
			// An empty forum address shows a notice dialog instead of the web view; that dialog
			// does not go through addDialog, so it does not replace nowDialog, change isshowing or
			// touch the floating control.
			if (ZsPlatform.zs_hxmayi_bbs.equals("")) {
				TgShowActionDialog actionDialog = new TgShowActionDialog(tgcontext);
				actionDialog.show();
				actionDialog.setActionText("暂未开放");
			} else {
				FloatWebView_bbs bbsDialog = new FloatWebView_bbs(tgcontext,ZsPlatform.zs_hxmayi_bbs);
				addDialog(bbsDialog);
			}
			break;
		case FLOAT_TYPE_KEFU_CENTER:
			ZSwanCore.getInstance().hideFolatcent();
			tgkefu = new TgFloat_kefu(tgcontext);
			addDialog(tgkefu);
			break;

		case FLOAT_TYPE_LOGOUT_CENTER:
			ZSwanCore.getInstance().hideFolatcent();
			// Only callback code 2 calls zhuxiao; every other code just lets the dialog close.
			sdkDialog = new SdkDialog_Type(tgcontext,
					new TgSdkResultListener() {
                        @Override
                        public void onCallback(int code, Bundle bundle) {
                            switch (code) {
                                case 2:
                                    ZSwanCore.getInstance().zhuxiao(tgcontext);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, "确认注销当前账号？", "取消", "确定");
			// Back and outside touches cannot close it, so the user has to press one of the two
			// buttons.
			sdkDialog.setCancelable(false);
			addDialog(sdkDialog);
			break;
		default:
			break;
		}
	}

	private SdkDialog_Type sdkDialog;

	/**
	 * Also called from every managed dialog's dismiss listener, which brings the floating control
	 * back when a dialog closes.
	 */
	public void show() {
		ZSwanCore.getInstance().showFolatcent();
	}

	public void addDialog(Dialog cDialog) {

		// The replaced dialog's own dismiss listener still fires, calling show() and clearing
		// isshowing; the new dialog's show listener then hides the control again and sets the
		// flag.
		if (nowDialog != null) {
			last = nowDialog;
			last.dismiss();
		}

		nowDialog = cDialog;
		nowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				show();
				isshowing = false;
			}
		});
		nowDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				isshowing = true;
				ZSwanCore.getInstance().hideFolatcent();
			}
		});
		nowDialog.show();

	}

}
