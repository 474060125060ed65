/*
 * Integer result codes, 0 through 15, shared between the SDK internals and STSDK.onResult, which
 * turns some of them into STSDKListener calls.
 */
package com.android.suileyoo.opensdk.platform;

/**
 * STSDK.onResult uses these values as case labels, so each must stay a distinct compile-time
 * constant; two codes used there with the same value would not compile.
 */
public class STSDKCode {

	// 网络异常
	public final static int CODE_NO_NETWORK = 0;
	
	// SDK初始化成功
	public static final int CODE_INIT_SUCCESS = 1;

	// SDK初始化失败
	public static final int CODE_INIT_FAIL = 2;

	// 未初始化
	public static final int CODE_UNINIT = 3;

	// 登录成功
	public static final int CODE_LOGIN_SUCCESS = 4;

	// 登录失败
	public static final int CODE_LOGIN_FAIL = 5;

	// 登录超时
	public static final int CODE_LOGIN_TIMEOUT = 6;

	// 登录取消
	public static final int CODE_LOGIN_CANCLE = 7;

	// 未登录
	public static final int CODE_UNLOGIN = 8;

	// 支付成功
	public static final int CODE_PAY_SUCCESS = 9;

	// 支付失败
	public static final int CODE_PAY_FAILED = 10;
	
	// 支付取消
	public static final int CODE_PAY_CANCLE= 11;

	// 退出成功
	public static final int CODE_EXIT = 12;

	// 注销成功
	public static final int CODE_LOGOUT_SUCCESS = 13;
	
	//注销失败
	public static final int CODE_LOGOUT_FAILED= 14;

	// 开始切换账号
	public static final int CODE_START_SWITCH_ACCOUNT= 15;
	
	
}
