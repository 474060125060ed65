/*
 * Runs one statistics GET request on an AsyncTask worker thread and logs the response string on
 * the main thread; as AsyncTask requires, each instance can be executed only once.
 */
package com.android.suileyoo.opensdk.sdk.track;

import android.os.AsyncTask;
import android.util.Log;

import com.android.suileyoo.opensdk.sdk.http.HttpUtils;

import java.util.Map;

public class CountTask extends AsyncTask<Void, Void, String> {
	private String url;
	private Map<String, String> paramsData;

	public CountTask(String url, Map<String, String> params) {
		this.url = url;
		this.paramsData = params;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.httpGet(url, paramsData);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.i("sdk_track", "tongji result:" + result);
	}

}
