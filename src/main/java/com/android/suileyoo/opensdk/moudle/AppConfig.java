/*
 * Plain holder for two integer app settings, reyun_status and debug_status, set and read back
 * through getters; InitInfo carries it as app.
 */
package com.android.suileyoo.opensdk.moudle;

public class AppConfig {
	
	private int reyun_status;
	
	private int debug_status;

	public int getReyun_status() {
		return reyun_status;
	}

	public void setReyun_status(int reyun_status) {
		this.reyun_status = reyun_status;
	}

	public int getDebug_status() {
		return debug_status;
	}

	public void setDebug_status(int debug_status) {
		this.debug_status = debug_status;
	}
	
	
}
