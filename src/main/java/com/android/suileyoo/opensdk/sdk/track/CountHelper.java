/*
 * Sends launch statistics: a fuller device profile for a first launch, and a shorter one for each
 * ordinary launch. Each method puts the game id from STSDK and device details from DeviceUtil into
 * a fresh string map. It then hands the URL and the map to a new CountTask, which makes the
 * request off the main thread, so neither method waits for the reply or returns it.
 */
package com.android.suileyoo.opensdk.sdk.track;

import android.content.Context;

import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class CountHelper {
	private static CountHelper instance;

	/**
	 * Creates the shared instance lazily on the first call; the class keeps no other state, so the
	 * instance only groups the two methods.
	 */
	public static CountHelper getInstance() {
		if (instance == null) {
			instance = new CountHelper();
		}
		return instance;
	}

	/**
	 * 首次启动
	 */
	public void firstStart(Context context) {
		String url = "http://stats.example/reyun/firstOpenApp";
		Map<String, String> params = new HashMap<>();
		params.put("game_code", STSDK.getInstance().getGameId());
		params.put("_deviceid", DeviceUtil.getDeviceId(context));
		params.put("_imei", DeviceUtil.getImei(context));
		params.put("_androidid", DeviceUtil.getAndroid(context));
		params.put("_manufacturer", DeviceUtil.getDeviceManufacturer());
		params.put("_ryos", "Android");
		params.put("os_type", "android");
		params.put("_ryosversion", DeviceUtil.getSystemVersionCode());
		params.put("_devicetype", DeviceUtil.getDeviceName());
		// Here _network is the readable result string, whereas start sends the numeric network
		// type turned into text, so the two requests encode the network differently.
		params.put("_network", DeviceUtil.getNetworkTypeResultString(context));
		params.put("_resolution", DeviceUtil.getDefaultScreenDensity(context));
		params.put("_op", DeviceUtil.getProvidersName(context));
		CountTask countTask = new CountTask(url, params);
		countTask.execute();
	}

	/**
	 * 启动
	 */
	public void start(Context context, String resolution) {
		
		String url = "http://stats.example/reyun/openApp";
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_code", STSDK.getInstance().getGameId());
		params.put("_deviceid", DeviceUtil.getDeviceId(context));
		params.put("_imei", DeviceUtil.getImei(context));
		params.put("os_type", "android");
		// In this request _devicetype is "Android" followed by the system version code, not the
		// device name that firstStart sends.
		params.put("_devicetype", "Android"
				+ DeviceUtil.getSystemVersionCode());
		params.put("_network", DeviceUtil.getNetworkType(context) + "");
		params.put("_os", "Android");
		// The resolution comes from the caller rather than from DeviceUtil.
		params.put("_resolution", resolution);
		params.put("_androidid", DeviceUtil.getAndroid(context));
		CountTask countTask = new CountTask(url, params);
		countTask.execute();

	}

}
