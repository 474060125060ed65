package com.android.suileyoo.opensdk.platform;

/**
 * Init results arrive through a main-thread post after init has returned. Failure errcodes are
 * STSDKCode values or an StException's own code.
 */
public interface STSDKListener {

	/**
	 * 初始化成功
	 */
	void onInitSuccess();

	/**
	 * 初始化失败
	 */
	void onInitFailed(int errcode, String errmsg);

	/**
	 * 登陆成功
	 * 
	 * @param message
	 */
	void onLoginSuccess(String message);

	/**
	 * 登录失败
	 * 
	 * @param errcode
	 * @param message
	 */
	void onLoginFailed(int errcode, String message);

	/**
	 * 支付成功
	 * 
	 */
	void onPaySuccess(String message);

	/**
	 * 支付失败
	 * 
	 */
	void onPayFailed(int errcode, String message);

	/**
	 * 退出
	 * 
	 */
	void onExit();

	/**
	 * 注销成功
	 */
	void onLogoutSuccess();

	/**
	 * 切换账号开始
	 */
	void onStartSwitchAccount();
}
