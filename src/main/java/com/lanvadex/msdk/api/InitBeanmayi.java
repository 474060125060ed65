/*
 * Reads init settings from JSON with opt getters, so missing keys give false, 0 or an empty string
 * instead of throwing.
 */
package com.lanvadex.msdk.api;

import org.json.JSONObject;

public class InitBeanmayi {
	public boolean isexit;
	/**
	 * 0 支付宝和微信，1 只有微信，2 只有支付宝
	 */
	public int paytype;
	public String bbs;
	public String kefu;
	public String qqvip;

	public InitBeanmayi(JSONObject data) {
		isexit = data.optBoolean("isexit");
		paytype = data.optInt("paytype");
		bbs = data.optString("bbs");
		kefu = data.optString("kefu");
		qqvip = data.optString("qqvip");
	}
}
