/*
 * Sends one tracking record and carries along any records left from earlier failed sends. The
 * background step reads the cache file, decrypts it unless it already looks like a JSON array, and
 * appends the new record. The main-thread step wraps the array in a para object and posts it
 * through SDKHttp.retention. On success the cache file is deleted; on failure the whole array is
 * encrypted and written back, so unsent records pile up until a send succeeds.
 */
package com.android.suileyoo.opensdk.sdk.track;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.sdk.http.SDKHttp;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.android.suileyoo.opensdk.utils.STAESSecurity;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class DefaultTracker {

	public static void sendTrack(final Context context, final String cacheFileName, final String tableName, final String trackData){

		// Each cacheFileName is its own file in the app cache directory, so every event type
		// queues its unsent records separately.
		final String cachePath = context.getCacheDir().getAbsolutePath() + File.separator + cacheFileName;

		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// The record is a form-style string; for example, table sly_sdk_game with data X
				// gives mq=sly_sdk_game&data=X, and it is stored as one string element of the
				// array, not as a nested object.
				String jsonStr = String.format("mq=%s&data=%s", tableName, trackData);
				String key = STAESSecurity.getKey(context);
				StringBuilder sb = FileUtils.readFile(cachePath, "UTF-8");
				String cacheString = "";
				if(sb == null){
					cacheString = "";
				}else{
					cacheString = sb.toString();
				}
				// 如果不是json格式，那么为加密数据进行解密
				if(!TextUtils.isEmpty(cacheString) && !cacheString.startsWith("[")){
					cacheString = STAESSecurity.decrypt(key, cacheString);
				}
				// 将上次没有发送成功的数据加入到当前的请求当中
				jsonStr = addJsonArrayWithString(cacheString, jsonStr);

				return jsonStr;
			}

			@Override
			protected void onPostExecute(String result) {
				// The bare array is kept for the failure path, so the saved cache holds no para
				// wrapper and parses as an array on the next read.
				final String requestHJsonStr = result;

				String jsonStr = "{\"para\":" + result + "}";
				AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						FileUtils.deleteFile(cachePath);

						Logger.i("onSuccess:" + statusCode);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						Logger.i("onFailure:" + error.getMessage());
						
						// Encrypting and writing the cache run on a thread of their own rather
						// than inside the callback.
						new Thread(){
							@Override
							public void run() {
								String key = STAESSecurity.getKey(context);
								// 加密数据格式
								FileUtils.writeFile(cachePath, STAESSecurity.encrypt(key, requestHJsonStr));
							}
						}.start();
					}
				};
				SDKHttp.retention(jsonStr, responseHandler);
			}
		};
		task.execute();
	}

	
	/**
	 * 把新的json元素加入到已有的jsonArray中
	 */
	static String addJsonArrayWithString(String strJsonArray, String addString) {
		// A null or empty cache starts a one-element array; text that does not parse as a JSON
		// array goes to the catch, which likewise returns only the new record, and the old text is
		// lost.
		String result;
		try {
			if (strJsonArray == null || "".equals(strJsonArray)) {
				result = new JSONArray().put(addString).toString();
			} else {
				JSONArray jsonArray = new JSONArray(strJsonArray);
				jsonArray.put(addString);
				result = jsonArray.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new JSONArray().put(addString).toString();
		}
		return result;
	}
}
