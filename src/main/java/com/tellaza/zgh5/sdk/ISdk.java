/*
 * Contract for an SDK: init, login, JSON-described payment, resume, pause.
 */
package com.tellaza.zgh5.sdk;

import org.json.JSONObject;

public interface ISdk {
	void initSDK();

	void login();

	void pay(JSONObject params);

	void onResume();

	void onPause();
}
