/*
 * Groups the two config parts of an init result: floating ball settings as FloatConfig and app
 * settings as AppConfig.
 */
package com.android.suileyoo.opensdk.moudle;

public class InitInfo {

	private FloatConfig ball;

	public FloatConfig getBall() {
		return ball;
	}

	public void setBall(FloatConfig ball) {
		this.ball = ball;
	}

	private AppConfig app;

	public AppConfig getApp() {
		return app;
	}

	public void setApp(AppConfig app) {
		this.app = app;
	}


}
