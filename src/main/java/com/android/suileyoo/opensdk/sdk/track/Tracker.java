/*
 * Public entry points that turn game-role, page-load, device, launch and exit, click and error
 * events into record objects and queue them through DefaultTracker.sendTrack. Each method fills a
 * new record with setters and passes its toString() along with a pair of constants. The CACHE_
 * name picks the retry file and the TABLE_ name becomes the mq field.
 */
package com.android.suileyoo.opensdk.sdk.track;

import android.content.Context;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.sdk.track.moudle.TarckErrorInfo;
import com.android.suileyoo.opensdk.sdk.track.moudle.TrackAppActivityInfo;
import com.android.suileyoo.opensdk.sdk.track.moudle.TrackClickInfo;
import com.android.suileyoo.opensdk.sdk.track.moudle.TrackDeviceInfo;
import com.android.suileyoo.opensdk.sdk.track.moudle.TrackGameRole;
import com.android.suileyoo.opensdk.sdk.track.moudle.TrackWebViewLoadInfo;
import com.stnts.dl.bridge.floatwindow.FloatItem;

public class Tracker {
	public static final int LABEL_GAME_STATE_1 = 1;
	public static final int LABEL_GAME_STATE_2 = 2;
	public static final int LABEL_GAME_STATE_3 = 3;
	public static final int LABEL_GAME_STATE_4 = 4;
	
	/**
	 * Constants come in pairs: the CACHE_ value names a file in the app cache directory that holds
	 * unsent records, and the TABLE_ value is sent as mq.
	 */
	public static final String CACHE_SLY_SDK_GAME = "cache_sly_sdk_game";
	public static final String TABLE_SLY_SDK_GAME = "sly_sdk_game";

	public static final String CACHE_YILEWWAN_GAME_ROLE = "cache_yilewan_game_role";
	public static final String TABLE_YILEWAN_GAME_ROLE = "yilewan_game_role";

	public static final String CACHE_SLY_SDK_ACTION = "cache_sly_sdk_action";
	public static final String TABLE_SLY_SDK_ACTION = "sly_sdk_action";
	//行为
	public static final String CACHE_YILEWAN_MOBILE_BEHAVIOR = "cache_yilewan_mobile_behavior";
	/**
	 * This constant has the same value as CACHE_YILEWAN_MOBILE_BEHAVIOR, so both names point to
	 * one cache file; the two behavior table names below also share one value.
	 */
	public static final String CACHE_YILEWAN_MOILE_BEHAVIOR = "cache_yilewan_mobile_behavior";
	public static final String TABLE_YILEWAN_MOILE_BEHAVIOR = "yilewan_mobile_behavior";
	public static final String TABLE_YILEWAN_MOBILE_BEHAVIOR = "yilewan_mobile_behavior";
	//记录信息表
	public static final String CACHE_YILEWAN_MOBILE_INFO = "cache_yilewan_mobile_info";
	public static final String TABLE_YILEWAN_MOBILE_INFO = "yilewan_mobile_info";
	//错误
	public static final String CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR = "cache_yilewan_mobile_app_plugin_abnor";
	public static final String TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR = "yilewan_mobile_app_plugin_abnor";
	//启动
	public static final String CACHE_YILEWAN_MOBILE_APP_BOOT = "cache_yilewan_mobile_app_boot";
	public static final String TABLE_YILEWAN_MOBILE_APP_BOOT = "yilewan_mobile_app_boot";
	//点击
	public static final String CACHE_YILEWAN_MOBILE_CLICK = "cache_yilewan_mobile_click";
	public static final String TABLE_YILEWAN_MOBILE_CLICK = "yilewan_mobile_click";

	//#### 一.游戏与SDK结合操作行为记录 #######
	public static void trackActionEvent(Context context, int actionType, int actionPlace) {

	}

	public static void trackActionEvent(Context context, int actionType, int actionPlace, String configId, String functionName) {

	}

	/**
	 * 上报游戏角色信息
	 */
	public static void trackUserGameInfo(Context context, String rolename, String roleId, 
			String serverId, String serviceArea, String grade){
		// Passes everything on unchanged; serviceArea ends up in the record's server-name field.
		trackGameEvent(context, rolename, roleId, serverId, serviceArea, grade);
		
	}

	/**
	 * 上报游戏角色信息初始化信息
	 */
	public static void trackGameEvent(Context context, String rolename, String roleId, String serverId, String serverArea,
			String grade) {
			// Each call builds a new record; it is turned into text only once, by toString when it
			// is passed to sendTrack.
			TrackGameRole gameRoleInfo = new TrackGameRole(context);
			gameRoleInfo.setPlayer_grade(grade);
			gameRoleInfo.setPlayer_role_id(roleId);
			gameRoleInfo.setPlayer_role_name(rolename);
			gameRoleInfo.setPlayer_server_id(serverId);
			gameRoleInfo.setPlayer_server_name(serverArea);
			DefaultTracker.sendTrack(context, CACHE_YILEWWAN_GAME_ROLE, TABLE_YILEWAN_GAME_ROLE, gameRoleInfo.toString());
	}


	///////行为事件
	public static void trackWebLoadInfo(Context context,String type,String pageUrl){
		TrackWebViewLoadInfo webviewLoadInfo = new TrackWebViewLoadInfo(context);
		// The action id is fixed at "1" for every page-load record, while type and pageUrl come
		// from the caller.
		webviewLoadInfo.setAction_id("1");
		webviewLoadInfo.setType(type);
		webviewLoadInfo.setPageurl(pageUrl);
		// Pairs the MOBILE_BEHAVIOR cache name with the MOILE_BEHAVIOR table name; both table
		// spellings hold the same value.
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_BEHAVIOR, TABLE_YILEWAN_MOILE_BEHAVIOR, webviewLoadInfo.toString());
	}
	
	
	//// 设备信息
	public static void trackDeviceInfo(Context context) {
		// No fields are set here, so the record is sent exactly as its constructor leaves it.
		TrackDeviceInfo deviceInfo = new TrackDeviceInfo(context);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_INFO, TABLE_YILEWAN_MOBILE_INFO, deviceInfo.toString());
	}
	
	///// 应用启动
	public static void trackeAppLaunch(Context context) {
		TrackAppActivityInfo launchAppInfo = new TrackAppActivityInfo(context);
		// Launch and exit share one cache and one table and differ only by event "5" or "6"; a
		// launch always reports a duration of 0.
		launchAppInfo.setEvent("5");
		launchAppInfo.setLast_time(0L);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT, TABLE_YILEWAN_MOBILE_APP_BOOT, launchAppInfo.toString());
	}
	/////应用退出
	public static void trackeAppExit(Context context) {
		TrackAppActivityInfo launchAppInfo = new TrackAppActivityInfo(context);
		launchAppInfo.setEvent("6");
		//运行时长，计算完成之后转换为秒
		launchAppInfo.setLast_time((System.currentTimeMillis() - Constants.getLaunchTime()) / 1000L);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT, TABLE_YILEWAN_MOBILE_APP_BOOT, launchAppInfo.toString());
	}
	
	////按钮交互行为
	
	public static void trackClickEvent(Context context, FloatItem info) {
		// This overload hands the clicked FloatItem to the record; the overload below builds the
		// record from the context alone.
		TrackClickInfo clickInfo = new TrackClickInfo(context,info);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_CLICK, TABLE_YILEWAN_MOBILE_CLICK, clickInfo.toString());
	}
	public static void trackClickEvent(Context context) {
		TrackClickInfo clickInfo = new TrackClickInfo(context);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_CLICK, TABLE_YILEWAN_MOBILE_CLICK, clickInfo.toString());
	}
	
	
	/**
	 * 功能：记录错误信息 
	 * @param context  上下文环境
	 * @param errCode  错误代码
	 * @param module   错误模块
	 * @param err_type 错误类型
	 * @param pageurl  当前界面地址
	 */

	public static void trackErrorInfo(Context context, String errCode, String module, String err_type,String pageurl){
		// A null context returns at once, because sendTrack needs it for the cache directory and
		// the key, so nothing is queued.
		if(context == null){
			return;
		}
		TarckErrorInfo errorInfo = new TarckErrorInfo(context);
		errorInfo.setErrcode(errCode);
		errorInfo.setModule(module);
		errorInfo.setErr_type(err_type);
		errorInfo.setPageurl(pageurl);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, errorInfo.toString());
	}
	
	public static void trackErrorInfo(Context context, String errCode, String module, String err_type,String pageurl,String imei){
		if(context == null){
			return;
		}
		// Same as the overload above, except that the caller's imei is passed to the record
		// constructor.
		TarckErrorInfo errorInfo = new TarckErrorInfo(context,imei);
		errorInfo.setErrcode(errCode);
		errorInfo.setModule(module);
		errorInfo.setErr_type(err_type);
		errorInfo.setPageurl(pageurl);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, errorInfo.toString());
	}

}
