/*
 * Connects the web game to the ZSwanCore platform SDK and to native code through JniTool. initSDK
 * sets up the SDK, loads the platform config and then logs in. A successful login stores
 * loginInfo, and that data is sent to JniTool either at once or when getLoginInfo asks for it. pay
 * and report copy the game's JSON into the SDK's own key names, and the pay result comes back
 * later in payCallback. Logout and account change both log in again and reload the web view.
 */
package com.tellaza.zgh5.sdk;

import android.os.Bundle;
import android.util.Log;

import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.ZsConfig;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.ZSResultListener;
import com.tellaza.zgh5.jni.JniTool;
import com.tellaza.zgh5.tanggu.MainActivity;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTool  implements ISdk {
	private static final String TAG = "SdkTool";
	/**
	 * Created on the first getInstance call; every caller shares this one object and its login
	 * state.
	 */
	public static SdkTool instance = null;
	
	//平台标识
	public String platform = "";
	//平台提供的录号
	public String aid = "";
	
	/**
	 * Set by a successful LoginCallback and cleared by reLogin, so getLoginInfo only pushes data
	 * from a finished login.
	 */
	private boolean isLogin;
	/**
	 * Set when getLoginInfo is called before login has finished. It is never cleared, so every
	 * later successful login also pushes loginInfo.
	 */
	private boolean isWaitLogin;
	public JSONObject loginInfo;
	
	public static SdkTool getInstance() {
		if (instance == null) {
			instance = new SdkTool();
		}
		return instance;
	}
	
    /**
     * finish closes the activity, and System.exit then ends the whole process.
     */
    private void exitApp() {
    	MainActivity.instance.finish();
    	System.exit(0);
    }
    
    @Override
    public void initSDK() {
    	init();
    }
    
    @Override
    public void login() {
    	// The result of the login arrives later, in LoginCallback.
    	ZSwanCore.getInstance().login(MainActivity.instance);
    }
    
    @Override
    public void pay(JSONObject params) {
    	String serverID = "";
    	String rmb = "";
    	//充值项ID
    	String chargeId = "";
    	//充值项 名称
    	String buyTitle = "";
    	//充值描述
    	String buyName = "";
    	// 购买商品数量
    	String goodNum = "";
    	//角色等級
    	String roleLevel = "";
    	//角色名称
    	String roleName = "";
    	//角色id
    	String roleID = "";
    	//服务器名称
    	String serverName = "";
    	
    	//VIP 等级
    	String vipLevel = "";
    	String requestId = "";
    	String ext = "";
    	
    	HashMap<String, String> infos = new HashMap<String, String>();
    	// Each key is read with getString, and the logging lines read them first. So the first
    	// missing key throws, and the catch reports a failure without ever calling the SDK.
    	try {
			Log.d(TAG, params.getString("serverID"));
			Log.d(TAG, params.getString("rmb"));
			Log.d(TAG, params.getString("chargeId"));
			Log.d(TAG, params.getString("buyTitle"));
			Log.d(TAG, params.getString("buyName"));
			Log.d(TAG, params.getString("goodNum"));
			Log.d(TAG, params.getString("roleLevel"));
			Log.d(TAG, params.getString("roleName"));
			Log.d(TAG, params.getString("roleID"));
			Log.d(TAG, params.getString("serverName"));
			Log.d(TAG, params.getString("objJson"));
			Log.d(TAG, params.getString("vipLevel"));
			
			
			serverID =  params.getString("serverID");
			rmb =  params.getString("rmb");
			chargeId =  params.getString("chargeId");
			buyTitle = params.getString("buyTitle");
			buyName = params.getString("buyName");
			goodNum = params.getString("goodNum");
			roleLevel = params.getString("roleLevel");
			roleName = params.getString("roleName");
			roleID = params.getString("roleID");
			serverName = params.getString("serverName");
			String objJson = params.getString("objJson");
			vipLevel = params.getString("vipLevel");
			// objJson holds a nested JSON string. Its gameorder is sent as gameOrder and its ext1
			// is sent as pext.
			JSONObject obj = new JSONObject(objJson);
			requestId = obj.getString("gameorder");
			ext = obj.getString("ext1");
			
			Log.d(TAG, "---- " + ext);
		} catch (JSONException e) {
			e.printStackTrace();
			// Sends the same result 0 shape that payCallback sends on failure, so native code sees
			// one format for both.
			JniTool.payResult(new JSONObject(Collections.singletonMap("result", 0)));
			return;
		}
    	
    	// The SDK uses its own key names. For example, chargeId goes out as goodsId and buyTitle
    	// goes out as goodName.
    	infos.put("gameOrder", requestId);
    	infos.put("server", serverID);
    	infos.put("money",rmb);
    	infos.put("goodsId",chargeId);
    	infos.put("goodName",buyTitle);
    	infos.put("gooddescribe",buyName);
    	infos.put("goodsNum",goodNum);
    	infos.put("roleLevel",roleLevel);
    	infos.put("rolename",roleName);
    	infos.put("roleid",roleID);
    	infos.put("serverName",serverName);
    	infos.put("pext",ext);
    	infos.put("vipLevel",vipLevel);
    	
    	// The outcome is not returned here; it reaches JniTool through payCallback.
    	ZSwanCore.getInstance().pay(MainActivity.instance, infos);
    	
    }
    
    @Override
    public void onResume() {
    
    }
    
    @Override
    public void onPause() {
    	 
    }
    
    public void report(JSONObject params) {
    	//服标识
    	String serverID = "";
    	//服务器名称
    	String serverName = "";
    	//角色id
    	String roleID = "";
    	//角色名称
    	String roleName = "";
    	//角色等级
    	String roleLevel = "";
    	//角色创建时间
    	String roleCreatTime = "";
    	//角色等级改变时间
    	String roleLevelChangeTime = "";
    	//VIP等级
    	String vipLevel = "";
    	//上传信息类型
    	//1.登录游戏服务器前  2：登录游戏服务器成功后 3：创建角色成功后 4：角色升级后 5：进入主游戏场景
    	int type = 0;
    	
    	String scence = null;
    	
    	HashMap<String, String> infos = new HashMap<String, String>();
    	
    	// Unlike pay, a missing key is only printed here. Because type is read last, any failure
    	// leaves type at 0, scence stays null, and nothing is sent.
    	try {
			Log.d(TAG, params.getString("serverID"));
			Log.d(TAG, params.getString("serverName"));
			Log.d(TAG, params.getString("roleID"));
			Log.d(TAG, params.getString("roleName"));
			Log.d(TAG, params.getString("roleLevel"));
			Log.d(TAG, params.getString("roleCreatTime"));
			Log.d(TAG, params.getString("roleLevelChangeTime"));
			Log.d(TAG, params.getString("vipLevel"));
			Log.d(TAG, params.getString("type"));
			
			serverID =  params.getString("serverID");
			serverName =  params.getString("serverName");
			roleID =  params.getString("roleID");
			roleName =  params.getString("roleName");
			roleLevel =  params.getString("roleLevel");
			roleCreatTime =  params.getString("roleCreatTime");
			
			roleLevelChangeTime =  params.getString("roleLevelChangeTime");
			vipLevel =  params.getString("vipLevel");
			
			type = params.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	infos.put("serverId", serverID);
    	infos.put("serverName", serverName);
    	infos.put("roleid", roleID);
    	infos.put("rolename", roleName);
    	infos.put("roleLevel", roleLevel);
    	infos.put("roleCTime", roleCreatTime);
    	infos.put("roleLevelMTime", roleLevelChangeTime);
    	infos.put("vip", vipLevel);
    	
    	// Maps the game's stage code to an SDK scene name; for example, type 3 gives
    	// "createRoleInfo". Any value outside 1 to 5 leaves scence null.
    	switch (type) {
		case 1:
			scence =  "loginServerBefore";
			break;
		case 2:
			scence =  "loginServer";
			break;
		case 3:
			scence =  "createRoleInfo";
			break;
		case 4:
			scence =  "postRoleLevel";
			break;
		case 5:
			scence =  "enterGameView";
			break;
			
		default:
			break;
		}
    	
    	Log.d(TAG, "report:serverID:" + serverID);
    	Log.d(TAG, "report:serverName:" + serverName);
    	Log.d(TAG, "report:roleID:" + roleID);
    	Log.d(TAG, "report:roleName:" + roleName);
    	Log.d(TAG, "report:roleLevel:" + roleLevel);
    	Log.d(TAG, "report:roleCreatTime:" + roleCreatTime);
    	Log.d(TAG, "report:roleLevelChangeTime:" + roleLevelChangeTime);
    	Log.d(TAG, "report:vipLevel:" + vipLevel);
    	
    	Log.d(TAG, "report:" + infos.toString());

    	// Without a known scene the data is only logged, never sent.
    	if (scence != null) {
    		ZSwanCore.getInstance().sendInfoAboutGame(scence, infos);
    	}
    }
    
    
    /**
     * If login has finished, the data is sent now. Otherwise the request is recorded so that
     * LoginCallback sends it later.
     */
    public void getLoginInfo() {
    	Log.d(TAG, "getLoginInfo");
    	Log.d(TAG, "isLogin = " + isLogin);
    	if (isLogin) {
    		JniTool.loginResult(loginInfo);
    	} else {
    		isWaitLogin = true;
    	}
    }
    
    /**
     * isLogin is cleared before login so that a getLoginInfo call in between waits for the new
     * account. Reloading the page lets it ask for the login data again.
     */
    private void reLogin() {
    	isLogin = false;
    	login();
    	if (MainActivity.instance.mWebView != null) {
    		MainActivity.instance.mWebView.reload();
    	}
    }
    
    private void init() {
		// In every callback of this listener, code 1 means success.
		ZSwanCore.getInstance().init(MainActivity.instance, "", new TgPlatFormListener() {

			@Override
			public void InitCallback(int code, Bundle msg) {
				if (code == 1) {
					System.out.println("初始化成功  ");
 
					// The config gives the platform and kpid values, and login only starts after
					// they are stored. If the config fails, the app exits.
					new ZsConfig(MainActivity.instance, new ZSResultListener() {
						
						@Override
						public void onSuccess(Bundle paramBundle) {
							SdkTool.this.platform = paramBundle.getString("platform");
							SdkTool.this.aid = paramBundle.getString("kpid");
							
							SdkTool.this.login();
						}
						
						@Override
						public void onFailture(String paramString) {
							System.out.println("配置文件解析失败");
							exitApp();
						}
					});
					
					
				} else {
					//初始化失败
					System.out.println("初始化失败");
					
					// The app cannot run without the SDK, so an init failure closes it.
					exitApp();
				}

			}

			@Override
			public void LoginCallback(int code, Bundle msg) {
				if (code == 1) {
					System.out.println("登陆成功");
					 
					ZSwanCore.getInstance().showFolatcent();
					
					System.out.println("返回数据数据"+msg.getString("uid"));
					//登录成功后回调
					isLogin = true;
					// The JSON key is spelled "plantform" as written here. It carries the platform
					// value taken from the config.
					JSONObject obj = new JSONObject();
					Log.d(TAG, "userResult.playerId = " + msg.getString("uid"));
					try {
						obj.put("uid", msg.getString("uid"));
						obj.put("token",msg.getString("token"));
						obj.put("plantform", platform);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loginInfo = obj;
					// This also runs after each login that reLogin starts, not just the first one.
					MainActivity.instance.initX5();
					if (isWaitLogin) {
						JniTool.loginResult(loginInfo);
					}
					
				} else {
					//登陆失败
					System.out.println("登陆失败");
					
					// Each failed login starts another attempt right away.
					SdkTool.this.login();
				}
			}

			@Override
			public void ChangeAccountCallback(int code, Bundle msg) {
				// 切换账号回调
				if (code == 1) {
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功");
					System.out.println("返回数据数据"+msg.getString("uid"));
					//切换账号后回调
					reLogin();
					
				} else {
					// 切换账号失败
					System.out.println("切换账号失败");
				}

			}

			@Override
			public void payCallback(int code, Bundle msg) {
				System.out.println("code = " + code);
				// 支付回调
				JSONObject obj = new JSONObject();
				// Code 1 becomes result 1; any other code becomes result 0.
				if (code == 1) {
					//支付成功
					System.out.println("支付成功");
					try {
						obj.put("result", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				} else {
					//支付失败
					System.out.println("支付失败");
					try {
						obj.put("result", 0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JniTool.payResult(obj);
			}

			@Override
			public void ExitCallback(int code, Bundle msg) {
				// 退出
				if (code == 1) {
					System.out.println("退出成功");
					// Only a confirmed exit ends the process. A failed exit just leaves the app
					// running.
					exitApp();

				} else {
					//退出失败
					System.out.println("退出失败");
				}
			}
			@Override
			public void LoginOutCallback(int code, Bundle msg) {
				// 注销
				if (code == 1) {
					System.out.println("注销成功");
					// Logout goes through the same reLogin path as an account change.
					reLogin();
				} else {
					// 注销失败
					System.out.println("注销失败");
				}
			}

		});

	}
	
}
