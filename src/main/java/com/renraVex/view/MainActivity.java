/*
 * Demo Activity that drives the ZSwanCore SDK from a set of buttons. onCreate inflates the layout,
 * routes the views' clicks to onClick, reads a platform value through ZsConfig, and initialises
 * ZSwanCore with a listener that logs the results of init, login, account switch, payment, exit
 * and logout. onClick maps each view id to one SDK call: login, change account, a sample payment,
 * account logout, role-info reports or a QQ member page. Each lifecycle callback, plus activity
 * results, new intents, focus and configuration changes, is passed to the SDK after the superclass
 * call. The isexit flag from the init callback decides how loginBtn leaves the game.
 */
package com.renraVex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.lib.R;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.ZsConfig;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.api.listener.ZSResultListener;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	private Context context;
	View main;

	int[] test1;
	int test = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater();

		main = LayoutInflater.from(this).inflate(R.layout.tg_register_agreemment_text_layout, null);

		this.context = this;

		setContentView(main);

		// Resolves the view id from its resource name at runtime through OutilTool.getIdByName
		// instead of the generated R constant.
		findViewById(
				OutilTool.getIdByName("loginBtn", "id", getPackageName(), this))
				.setOnClickListener(this);
		findViewById(R.id.register_agreement_checkbox)
				.setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.changeAccountBtn).setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
		findViewById(R.id.logoutaccount).setOnClickListener(this);
		findViewById(R.id.submitStatisticsInfo).setOnClickListener(this);
		findViewById(R.id.view4pw).setOnClickListener(this);
		findViewById(R.id.view4name).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		findViewById(R.id.loginserver).setOnClickListener(this);
		findViewById(R.id.register_agreement_text)
				.setOnClickListener(this);
		findViewById(R.id.logincreate).setOnClickListener(this);

		// On success pid is taken from the bundle's "platform" entry; on failure pid keeps its
		// default of "1".
		new ZsConfig(context, new ZSResultListener() {

            @Override
            public void onFailture(String msg) {

            }

            @Override
            public void onSuccess(Bundle bundle) {
                pid = bundle.getString("platform");
            }
        });

		ZSwanCore.getInstance().init(this, "", new TgPlatFormListener() {

			@Override
			public void InitCallback(int code, Bundle bundle) {
				System.out.println("----------初始化完成");
				// Code 1 means success; Bundle.getBoolean returns false when "isexit" is missing,
				// so isexit stays false unless the SDK reports true.
				if (code == 1) {
					System.out.println("初始化成功  111" + isexit);

					isexit = bundle.getBoolean("isexit");
				} else {
					System.out.println("初始化失败");
				}
			}

			@Override
			public void LoginCallback(int code, Bundle bundle) {
				// The floating control is shown only after a successful login (and again after an
				// account switch), so it stays hidden before the user is signed in.
				if (code == 1) {
					System.out.println("登陆成功"+ bundle.getString("uid"));
					System.out.println("bundle"+bundle.toString());
					System.out.println("返回数据：" + bundle.getString("uid") + "   "
							+ bundle.getString("token"));
					ZSwanCore.getInstance().showFolatcent();
				} else {
					System.out.println("登陆失败");
				}
			}

			@Override
			public void ChangeAccountCallback(int code, Bundle bundle) {
                if (code == 1) {
                	//设置显示悬浮窗
                	ZSwanCore.getInstance().showFolatcent();
                    System.out.println("切换账号成功"+ bundle.getString("uid"));
                } else {
                    System.out.println("切换账号失败");
                }	
			}

			@Override
			public void payCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("支付成功");
				} else {
					System.out.println("支付失败");
					 bundle.getString("errorMessage", "支付失败");
				}
			}

			@Override
			public void ExitCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("退出成功");
				} else {
					System.out.println("退出失败");
				}
			}

			@Override
			public void LoginOutCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("注销成功");
				} else {
					System.out.println("注销失败");
				}
			}

		});

	}

	private String pid = "1";
	/**
	 * Stays false until the init callback sets it, so a loginBtn press before init finishes takes
	 * the release-resources path.
	 */
	private boolean isexit = false;

	@Override
	public void onClick(View arg0) {
		// Dispatches on the clicked view's id; each case makes a single SDK call.
		switch (arg0.getId()) {

		case R.id.view4name:
			ZSwanCore.getInstance().login(this);
			break;

		case R.id.view4pw:
			ZSwanCore.getInstance().changeAccount(this);
			break;

		case R.id.register_agreement_checkbox:

			// Sample order: gameOrder is the current time in milliseconds, so clicks in different
			// milliseconds send different order numbers; all values are strings, with money as
			// "0.01".
			HashMap<String, String> infos = new HashMap<String, String>();
			infos.put("gameOrder", System.currentTimeMillis() + "");// 游戏自己的游戏服订单号
			infos.put("server", "1");// 游戏角色的服务器id
			infos.put("money", "0.01");
			infos.put("goodsId", "14");// 商品id
			infos.put("goodName", "钻石");// 商品名称
			infos.put("gooddescribe", "钻石");// 商品说明
			infos.put("goodsNum", "1");// 购买商品的数量
			infos.put("roleLevel", "1");// 角色等级
			infos.put("rolename", "小李");// 角色名
			infos.put("roleid", "1");// 角色id
			infos.put("serverName", "1");// 角色服务器名
			infos.put("pext", "");// 游戏自己定义的参数
			infos.put("vipLevel", "1");// 角色vip

			ZSwanCore.getInstance().pay(this, infos);

			break;
		case R.id.register_agreement_text:
			ZSwanCore.getInstance().zhuxiao(this);
			break;
		// When the SDK reports an exit interface (isexit true) it takes over via exitGame;
		// otherwise the demo only releases SDK resources.
		case R.id.loginBtn:
			// 如果没有退出接口，释放资源
			if (!isexit) {
				ZSwanCore.getInstance().tgreleaseResource(this);
			} else {
				// 有退出接口，调用SDK退出方法
				ZSwanCore.getInstance().exitGame(this);
			}
			break;

		case R.id.changeAccountBtn:
			// Each report sends an event name with the same role map from sendinfo;
			// "loginServerBefore" below sends only serverId.
			ZSwanCore.getInstance().sendInfoAboutGame("loginServer",
					sendinfo());
			break;
		case R.id.payBtn:
			ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo",
					sendinfo());
			break;

		case R.id.logoutaccount:
			ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel",
					sendinfo());
			break;
		case R.id.logoutBtn:

			HashMap<String, String> infos1 = new HashMap<String, String>();
			infos1.put("serverId", "1");// 游戏角色的服务器id

			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", infos1);
			break;
		case R.id.loginserver:
			ZSwanCore.getInstance().sendInfoAboutGame("enterGameView",
					sendinfo());
			break;
		case R.id.logincreate:

			// Member-page request with fixed server and role values; the listener treats code 1 as
			// the page closing and any other code as a failure to open it.
			HashMap<String, String> infos3 = new HashMap<String, String>();
			infos3.put("serverId", "1");// 服务器id
			infos3.put("roleid", "3");// 玩家角色ID
			infos3.put("rolename", "啦啦");// 角色名称
			infos3.put("order", "");

			ZSwanCore.getInstance().tgpla_qq_members(infos3,
					new TgQQvipListener() {

						@Override
						public void QQ_WEB_VIP_BACK(int code, Bundle bundle) {
							if (code == 1) {
								System.out.println("会员界面关闭了");
							} else {
								System.out.println("打开会员界面失败了");
							}

						}
					});
			break;
		default:
			break;
		}

	}

	/**
	 * Each lifecycle override calls the superclass first, then forwards the same event to
	 * ZSwanCore.
	 */
	@Override
	public void onStart() {
		super.onStart();
		ZSwanCore.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ZSwanCore.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * Builds a new map on each call, so callers never share or change each other's role data.
	 */
	private HashMap<String, String> sendinfo() {
		HashMap<String, String> infos0 = new HashMap<String, String>();
		infos0.put("serverId", "1");// 游戏角色的服务器id
		infos0.put("serverName", "风云再起");// 游戏角色的服务器名（中文）
		infos0.put("roleid", "3");// 角色ID
		infos0.put("rolename", "啦啦");// 角色名
		infos0.put("roleLevel", "2");// 角色等级
		infos0.put("roleCTime", "1477895887");// 角色创建时间
		infos0.put("roleLevelMTime", "1477895887");// 角色等级变化时间
		infos0.put("vip", "1");// 角色VIP等级
		return infos0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) releases SDK resources and finishes the
		// Activity, and this happens regardless of isexit; returning true consumes the event so
		// the default back handling does not also run, while other keys and held-key repeats go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().tgreleaseResource(this);
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
