/*
 * Writes info-level lines straight to android.util.Log under a fixed tag, outside Logger's
 * settings.
 */
package com.lanvadex.msdk;

import android.util.Log;

public class BaseZHwanCore {

	public static void sendLog(String msg) {
		Log.i("ZSwanCore", msg);
	}
}
