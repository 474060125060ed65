/*
 * Runs a web payment. singalPay places an order through RequestManager and shows the returned pay
 * URL in a PayWebDialog. When that dialog is dismissed, it asks for the order status and reports
 * success (1) or failure (2) through payCallback. The uid and token are read from static
 * LoginInfomayi state at call time.
 */
package com.bravaRa.view.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bravaRa.view.com.PayWebDialog;
import com.bravaRa.view.imview.TgPayView;
import com.lanvadex.core.RequestManager;
import com.lanvadex.msdk.BaseZHwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import org.json.JSONObject;

import java.util.HashMap;

public class PayPresenter {

	public PayPresenter(TgPayView payView, Context context) {
	}

	public void singalPay(final Context context, HashMap<String, String> infos, final TgPlatFormListener tgPlatFormListener,
			final RequestManager requestManager) {
		// Copies infos so the caller's map is untouched; uid and token then overwrite any keys of
		// the same name.
		HashMap<String, String> params = new HashMap<String, String>(infos);
		params.put("uid", LoginInfomayi.uid);
		params.put("token", LoginInfomayi.token);
		requestManager.request("order", params, new RequestManager.RequestCallBack() {

			@Override
			public void onResult(JSONObject data) {
				if (data == null) {
					payFail(tgPlatFormListener, "下单失败");
					return;
				}
				// optString gives an empty string for a missing key, so a reply without orderId or
				// payUrl still opens the dialog.
				final String orderId = data.optString("orderId");
				BaseZHwanCore.sendLog("订单 " + orderId);
				PayWebDialog payWebDialog = new PayWebDialog(context, data.optString("payUrl"));
				payWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Every dismissal, including the close button, triggers a status check.
						checkOrder(orderId, tgPlatFormListener, requestManager);
					}
				});
				payWebDialog.show();
			}
		});
	}

	public void singalPay_newweixin(Context context, HashMap<String, String> infos, TgPlatFormListener tgPlatFormListener,
			RequestManager requestManager) {
		singalPay(context, infos, tgPlatFormListener, requestManager);
	}

	private void checkOrder(final String orderId, final TgPlatFormListener tgPlatFormListener, RequestManager requestManager) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		requestManager.request("orderstatus", params, new RequestManager.RequestCallBack() {

			@Override
			public void onResult(JSONObject data) {
				// Only an explicit paid=true counts; a null reply or a missing flag reports
				// failure.
				if (data != null && data.optBoolean("paid")) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					tgPlatFormListener.payCallback(1, bundle);
				} else {
					payFail(tgPlatFormListener, "支付失败");
				}
			}
		});
	}

	private void payFail(TgPlatFormListener tgPlatFormListener, String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("errorMessage", msg);
		tgPlatFormListener.payCallback(2, bundle);
	}
}
