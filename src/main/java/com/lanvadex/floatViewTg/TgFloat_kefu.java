/*
 * Action dialog preset with a customer-service line built from ZsPlatform.zs_hxmayi_kefu at
 * construction.
 */
package com.lanvadex.floatViewTg;

import android.content.Context;

import com.bravaRa.view.com.TgShowActionDialog;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

public class TgFloat_kefu extends TgShowActionDialog {

	public TgFloat_kefu(Context context) {
		super(context);
		setActionText("客服：" + ZsPlatform.zs_hxmayi_kefu);
	}
}
