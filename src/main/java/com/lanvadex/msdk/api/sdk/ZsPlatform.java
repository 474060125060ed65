/*
 * Holds two mutable static strings, both empty by default.
 */
package com.lanvadex.msdk.api.sdk;

public class ZsPlatform {
	/**
	 * 论坛地址，空表示暂未开放
	 */
	public static String zs_hxmayi_bbs = "";
	/**
	 * 客服联系方式
	 */
	public static String zs_hxmayi_kefu = "";
}
