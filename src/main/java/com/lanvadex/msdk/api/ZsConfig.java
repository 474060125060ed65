/*
 * Reads zsconfig.properties from the app assets as UTF-8 and copies every entry into a Bundle of
 * strings. The Bundle then goes to the listener's onSuccess, all within the constructor.
 */
package com.lanvadex.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.lanvadex.msdk.api.listener.ZSResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ZsConfig {

	public ZsConfig(Context context, ZSResultListener listener) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("zsconfig.properties");
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			listener.onFailture("配置文件读取失败：" + e.getMessage());
			return;
		}
		Bundle bundle = new Bundle();
		for (String key : properties.stringPropertyNames()) {
			bundle.putString(key, properties.getProperty(key));
		}
		listener.onSuccess(bundle);
	}
}
