/*
 * Sends form-encoded POST requests to the platform server on a background thread and delivers the
 * parsed reply on the main thread. The reply's JSON is passed on only when its code field is 1,
 * otherwise null. login builds on request: it keeps a random device identifier in shared
 * preferences and posts it to the login path. On success it copies uid, token and account into the
 * static LoginInfomayi fields, then reports to the listener's login or account-switch callback.
 * Failures are logged through BaseZHwanCore.sendLog rather than thrown.
 */
package com.lanvadex.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.msdk.BaseZHwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestManager {
	/**
	 * 平台服务器地址
	 */
	public static String SERVER_URL = "https://sdk.zswan.example/";

	public interface RequestCallBack {
		/**
		 * @param data 服务器返回 code 为 1 的数据，失败为 null
		 */
		void onResult(JSONObject data);
	}

	private Context context;
	/**
	 * Bound to the main looper so callbacks may touch views whichever thread finished the request.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public RequestManager(Context context) {
		this.context = context;
	}

	public void request(final String path, final Map<String, String> params, final RequestCallBack callBack) {
		// One new thread per call with no queue, so concurrent requests may complete in any order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject data = null;
				HttpURLConnection conn = null;
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Null values are sent as empty strings, and keys and values are
						// URL-encoded as UTF-8, e.g. key a with value "b c" becomes a=b+c.
						String value = entry.getValue() == null ? "" : entry.getValue();
						body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
								.append("=").append(URLEncoder.encode(value, "UTF-8"));
					}
					conn = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setDoOutput(true);
					// The body stream is closed before the reply is read, which completes the
					// request.
					try (OutputStream os = conn.getOutputStream()) {
						os.write(body.toString().getBytes("UTF-8"));
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
					}
					JSONObject json = new JSONObject(out.toString("UTF-8"));
					// optInt yields 0 when code is missing or not a number, so such replies count
					// as failures.
					if (json.optInt("code") == 1) {
						data = json;
					} else {
						BaseZHwanCore.sendLog(path + " 失败：" + json.optString("msg"));
					}
				} catch (Exception e) {
					BaseZHwanCore.sendLog(path + " 请求失败：" + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// A final copy for the inner Runnable; data stays null after any failure.
				final JSONObject result = data;
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Posted after success and failure alike, so each call gets exactly one
						// callback.
						callBack.onResult(result);
					}
				});
			}
		}).start();
	}

	public void login(final TgPlatFormListener listener, final boolean changeAccount) {
		SharedPreferences sp = context.getSharedPreferences("zs_sdk", Context.MODE_PRIVATE);
		// Generated once and then reused, so the server sees the same device on every login from
		// this install.
		String device = sp.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			sp.edit().putString("device", device).apply();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("device", device);
		request("login", params, new RequestCallBack() {

			@Override
			public void onResult(JSONObject data) {
				Bundle bundle = new Bundle();
				int code = 0;
				if (data != null) {
					LoginInfomayi.uid = data.optString("uid");
					LoginInfomayi.token = data.optString("token");
					LoginInfomayi.zhognshangAccount = data.optString("account");
					bundle.putString("uid", LoginInfomayi.uid);
					bundle.putString("token", LoginInfomayi.token);
					code = 1;
				} else {
					bundle.putString("errorMessage", "登录失败");
				}
				// changeAccount chooses which callback hears the outcome. Both get code 1 with uid
				// and token, or code 0 with an errorMessage.
				if (changeAccount) {
					listener.ChangeAccountCallback(code, bundle);
				} else {
					listener.LoginCallback(code, bundle);
				}
			}
		});
	}
}
