/*
 * Read-only update reply: an update flag held as an int, plus a nested Plugin giving a download
 * url and its md5.
 */
package com.android.suileyoo.opensdk.moudle;

/**
 * 插件更新信息
 */
public class Version {

	private int update;
	private Plugin plugin;

	public int getUpdate() {
		return update;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public static class Plugin {

		private String url;
		private String md5;

		public String getUrl() {
			return url;
		}

		public String getMd5() {
			return md5;
		}
	}
}
