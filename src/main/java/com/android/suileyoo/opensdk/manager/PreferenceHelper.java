/*
 * Chooses once, by platform level, how a SharedPreferences editor is saved. On API 9 or higher,
 * apply writes to disk asynchronously; below that, commit writes synchronously.
 */
package com.android.suileyoo.opensdk.manager;

import android.annotation.SuppressLint;
import android.content.SharedPreferences.Editor;
import android.os.Build;

public abstract class PreferenceHelper {

	private static PreferenceHelper sHelper;
	
	public static PreferenceHelper getInstance() {
		// This check is not synchronized, but any helper built here behaves the same on a given
		// device, so which one is kept does not change results.
		if(null == sHelper) {
			if(Build.VERSION.SDK_INT>=9) {
				sHelper = new NewPreferenceHelper();
			} else {
				sHelper = new OlderPreferenceHelper();
			}
		}
		return sHelper;
	}
	abstract public void save(Editor editor);
	
	 private static class NewPreferenceHelper extends PreferenceHelper {
		 @SuppressLint("NewApi")
		 @Override
		public void save(Editor editor) {
			 editor.apply();
		}
	 }
	 
	 private static class OlderPreferenceHelper extends PreferenceHelper {
		 @Override
		public void save(Editor editor) {
			editor.commit();
		}
	 }
}
