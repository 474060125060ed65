/*
 * Shows a payment-method picker that cannot be cancelled by the system, for one order described by
 * the infos map, then hands the chosen method to PayPresenter. The constructor stores the context,
 * map, listener and request manager. onCreate builds the view from resources looked up by name,
 * and initView wires it. The back key and the close image share one confirmation dialog, created
 * on first use, whose code-2 callback reports cancellation to the platform listener. show and
 * dismiss toggle the static TgFloatManager.isshowing flag, and dismiss also calls ZSwanCore's
 * showFolatcent.
 */
package com.bravaRa.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvadex.core.RequestManager;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.BaseZHwanCore;
import com.lanvadex.msdk.TgFloatManager;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.bravaRa.view.com.PayWebDialog;
import com.bravaRa.view.com.dialog.SdkDialog_Type;
import com.bravaRa.view.imview.TgPayView;
import com.bravaRa.view.presenter.PayPresenter;

import java.util.HashMap;

public class TgPayChoseDialog extends TgBaseDialog<TgPayView, PayPresenter> implements TgPayView {
	private PayPresenter payPresenter;
	Context context;
	HashMap<String, String> infos;
	TgPlatFormListener tgPlatFormListener;
	RequestManager requestManager;
	/**
	 * Decides which radio buttons appear: 1 shows only pay_wechat_rb, 2 shows only pay_ali_rb, and
	 * any other value shows both with pay_ali_rb checked.
	 */
	private int type = 0;

	public TgPayChoseDialog(Context context, RequestManager requestManager, HashMap<String, String> infos,
			TgPlatFormListener tgPlatFormListener, int type) {
		super(context);
		this.context = context;
		this.infos = infos;
		this.tgPlatFormListener = tgPlatFormListener;
		this.requestManager = requestManager;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, or Android throws, so this
		// call comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getContext().setTheme(OutilTool.getIdByName("ZS_PAYDialog", "style", context.getPackageName(), context));

		View viewChoose = LayoutInflater.from(context).inflate(
				OutilTool.getIdByName("tg_landport_pay_select", "layout", context.getPackageName(), context), null);
		setContentView(viewChoose);
		// With cancelable off, back presses and outside touches do not close the dialog silently;
		// onKeyDown sends back presses to the confirmation dialog instead.
		setCancelable(false);
		initView();
	}

	/**
	 * Created on the first back press or close tap and reused after that, so both paths show the
	 * one instance that dialogButLister dismisses.
	 */
	SdkDialog_Type closeDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking for repeat count 0 reacts only to the first event of a held key, so a long
		// press does not show the dialog again and again; returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (closeDialog == null) {
				closeDialog = new SdkDialog_Type(context, dialogButLister, "未成功支付，是否取消此次充值？", "取消", "确定");
			}
			closeDialog.show();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	public TgSdkResultListener dialogButLister = new TgSdkResultListener() {

		@Override
		public void onCallback(int code, Bundle arg1) {
			// Only code 2 is handled: it closes the confirmation, adds errorMessage to the given
			// bundle, reports payCallback(2, ...) and closes this dialog. Any other code leaves
			// both dialogs as they are, and arg1 must be non-null here.
			switch (code) {
			case 2:
				closeDialog.dismiss();
				arg1.putString("errorMessage", "支付取消");
				tgPlatFormListener.payCallback(2, arg1);
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected PayPresenter createPresenter() {
		// Kept in a field because the submit handler calls the presenter's pay methods directly.
		payPresenter = new PayPresenter(this,context);
		return payPresenter;

	}

	public void initView() {
		TextView pay_select_balance = (TextView) findViewById(
				OutilTool.getIdByName("pay_select_balance", "id", context.getPackageName(), context));
		TextView pay_select_account = (TextView) findViewById(
				OutilTool.getIdByName("pay_select_account", "id", context.getPackageName(), context));

		View view_magin = findViewById(
				OutilTool.getIdByName("view_magin", "id", context.getPackageName(), context));
		RadioGroup pay_form_select_rg = (RadioGroup) findViewById(
				OutilTool.getIdByName("pay_form_select_rg", "id", context.getPackageName(), context));
		RadioButton pay_ali_rb = (RadioButton) findViewById(
				OutilTool.getIdByName("pay_ali_rb", "id", context.getPackageName(), context));
		RadioButton pay_wechat_rb = (RadioButton) findViewById(
				OutilTool.getIdByName("pay_wechat_rb", "id", context.getPackageName(), context));
		// view_magin is hidden whenever only one button is shown, and is visible only when both
		// are.
		if (type == 1) {
			pay_ali_rb.setVisibility(View.GONE);
			view_magin.setVisibility(View.GONE);
			pay_wechat_rb.setVisibility(View.VISIBLE);
			pay_wechat_rb.setChecked(true);
		} else if (type == 2) {
			pay_wechat_rb.setVisibility(View.GONE);
			view_magin.setVisibility(View.GONE);
			pay_ali_rb.setVisibility(View.VISIBLE);
			pay_ali_rb.setChecked(true);
		} else {
			pay_wechat_rb.setVisibility(View.VISIBLE);
			view_magin.setVisibility(View.VISIBLE);
			pay_ali_rb.setVisibility(View.VISIBLE);
			pay_ali_rb.setChecked(true);
		}

		Button pay_select_btn_submit = (Button) findViewById(
				OutilTool.getIdByName("pay_select_btn_submit", "id", context.getPackageName(), context));
		ImageView img_close = (ImageView) findViewById(
				OutilTool.getIdByName("img_close", "id", context.getPackageName(), context));
		// Shows money followed by goodName in parentheses, so money "6" and goodName "Gem" give
		// "6(Gem)"; a missing key prints "null" because HashMap.get returns null.
		pay_select_balance.setText(infos.get("money") + "(" + infos.get("goodName") + ")");
		pay_select_account.setText(LoginInfomayi.zhognshangAccount);
		img_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (closeDialog == null) {
					closeDialog = new SdkDialog_Type(context, dialogButLister, "未成功支付，是否取消此次充值？", "取消", "确定");
				}
				closeDialog.show();
			}
		});
		pay_select_btn_submit.setOnClickListener(new View.OnClickListener() {// 按选中的支付方式发起支付

			@Override
			public void onClick(View v) {
				System.out.println("OnClickListenerOnClickListenerOnClickListener");
				// The checked id is compared with each button's id looked up by name; if neither
				// matches, the click does nothing and the dialog stays open.
				if (OutilTool.getIdByName("pay_ali_rb", "id", context.getPackageName(), context) == pay_form_select_rg
						.getCheckedRadioButtonId()) {
					// The dialog is closed before the payment path runs, so the installed-app
					// check and the presenter call happen after it is gone.
					dismiss();
					BaseZHwanCore.sendLog("调用单平台支付支付宝");
					// These entries are written into the caller's own map, since infos holds the
					// reference passed to the constructor, and they are carried along to
					// singalPay.
					infos.put("payType", "22");
					infos.put("payName", "alipay");
					if (!PayWebDialog.checkAppInstalled(context, "com.eg.android.AlipayGphone")) {
						OutilTool.showTost_zs(context, "需要安装支付宝");
						// A missing app is reported with the same code 2 used for user
						// cancellation, together with an empty bundle.
						tgPlatFormListener.payCallback(2, new Bundle());
					} else {
						payPresenter.singalPay(context, infos, tgPlatFormListener, requestManager);

					}
				} else if (OutilTool.getIdByName("pay_wechat_rb", "id", context.getPackageName(), context) == pay_form_select_rg
						.getCheckedRadioButtonId()) {
					dismiss();
					BaseZHwanCore.sendLog("调用单平台支付微信");
					infos.put("payType", "30");
					infos.put("payName", "weixin");
					if (!PayWebDialog.checkAppInstalled(context, "com.tencent.mm")) {
						OutilTool.showTost_zs(context, "需要安装微信");
						tgPlatFormListener.payCallback(2, new Bundle());
					} else {
						// The pay_wechat_rb path calls singalPay_newweixin instead of singalPay,
						// with the same arguments.
						payPresenter.singalPay_newweixin(context, infos, tgPlatFormListener, requestManager);
					}
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Set after super.show so the static flag shows that the dialog is on screen; dismiss
		// clears it.
		TgFloatManager.isshowing = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		ZSwanCore.getInstance().showFolatcent();
		TgFloatManager.isshowing = false;
	}

}
