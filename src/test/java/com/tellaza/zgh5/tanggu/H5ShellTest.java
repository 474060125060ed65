/*
 * Tests the H5 shell's MainActivity, which signs in through the SDK at start and hosts the game
 * page in a WebView. The test plays the page: it calls the JniTool bridge object by reflection and
 * reads the last javascript the shell evaluated. Each test starts signed in against the helper's
 * local ZsPlatformServer and covers one path, such as the bridge getters, login state, pay,
 * reports, loading tips, account change, logout, page visibility or the back key.
 */
package com.tellaza.zgh5.tanggu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.lib.R;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.renraVex.view.ZsDemoHelper;
import com.tellaza.zgh5.sdk.SdkTool;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 shell's start: MainActivity against the platform server stand-in, with the test playing the game page. */
@RunWith(RobolectricTestRunner.class)
public class H5ShellTest extends ZsDemoHelper<MainActivity> {

	public H5ShellTest() {
		super(MainActivity.class);
	}

	@Before
	public void resetShell() {
		// Both statics would keep the previous test's shell and tool; JUnit runs this after the
		// helper's own reset, because a superclass's @Before runs first.
		SdkTool.instance = null;
		MainActivity.instance = null;
	}

	private void startSignedIn() throws Exception {
		start(true, BBS, QQVIP);
		// The shell signs in by itself after init, so the init wait inside start is followed by a
		// wait for the sign-in line.
		waitFor("登陆成功");
	}

	private WebView page() {
		// mWebView's getView answers the android WebView whose shadow records loads, bridges and
		// evaluated scripts.
		return (WebView) activity.mWebView.getView();
	}

	/** Calls a method of the page's "JniTool" bridge object. */
	private Object js(String method, Object... args) throws Exception {
		// Calls the first public method with that name on the object the shell registered as
		// JniTool; overloads are not told apart, and args must fit its parameters.
		Object bridge = shadowOf(page()).getJavascriptInterface("JniTool");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** The argument of the page function last called by the shell. */
	private JSONObject evaluated(String function) throws Exception {
		idle();
		String js = shadowOf(page()).getLastEvaluatedJavascript();
		// Worked case: javascript:__login_result('{...}') yields the JSON between this head and
		// the last two characters, the quote and the parenthesis. Any other form fails the assert,
		// with the whole script as the message.
		String head = "javascript:" + function + "('";
		assertTrue(js, js.startsWith(head));
		return new JSONObject(js.substring(head.length(), js.length() - 2));
	}

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException, and a
	 * nested json call becomes a string value.
	 */
	private static String json(Object... pairs) {
		JSONObject obj = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			try {
				obj.put((String) pairs[i], pairs[i + 1]);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return obj.toString();
	}

	@Test
	public void startSignsInAndLoadsGameWithBridge() throws Exception {
		startSignedIn();
		// The page address comes from the h5_game_url string resource; the bridge getters answer
		// platform id 12, aid 1001 and the signed-in uid.
		assertEquals(activity.getString(R.string.h5_game_url), shadowOf(page()).getLastLoadedUrl());
		assertEquals("12", js("getSDKPlatformID"));
		assertEquals("1001", js("getSDKAID"));
		assertEquals(LoginInfomayi.uid, js("getOpenid"));
	}

	@Test
	public void pageLoginAnsweredAtOnceOrWhenSignedIn() throws Exception {
		startSignedIn();
		// While signed in, login answers at once with the uid, the token and the platform id.
		js("login", "{}");
		JSONObject result = evaluated("__login_result");
		assertEquals(LoginInfomayi.uid, result.getString("uid"));
		String token = result.getString("token");
		assertEquals(LoginInfomayi.token, token);
		assertEquals("12", result.getString("plantform"));
		js("loginState", "{}");
		assertTrue(evaluated("__loginState_result").getBoolean("isLogin"));

		// Confirming float item 3 logs out, so loginState turns false; a login call then waits for
		// a fresh sign-in and answers with the new token.
		floatMenu(3).findViewById(R.id.tg_dialog_right).performClick();
		js("loginState", "{}");
		assertFalse(evaluated("__loginState_result").getBoolean("isLogin"));
		js("login", "{}");
		waitFor("登陆成功");
		result = evaluated("__login_result");
		assertNotEquals(token, result.getString("token"));
		assertEquals(LoginInfomayi.token, result.getString("token"));
	}

	@Test
	public void payAnswersZeroWhenClosedUnpaidAndOneWhenPaid() throws Exception {
		startSignedIn();
		installAlipay();
		// A pay object without the charge fields answers result 0.
		js("pay", json("serverID", "1", "rmb", "6"));
		assertEquals(0, evaluated("__pay_result").getInt("result"));
		// Full charge: the dialog shows rmb with buyTitle as its unit, and objJson travels as a
		// nested JSON string.
		String charge = json("serverID", "1", "rmb", "6", "chargeId", "101", "buyTitle", "元宝", "buyName", "60元宝",
				"goodNum", "1", "roleLevel", "10", "roleName", "小李", "roleID", "3", "serverName", "风云再起",
				"objJson", json("gameorder", "G1", "ext1", "x"), "vipLevel", "1");
		js("pay", charge);
		assertEquals("6(元宝)", ((TextView) dialog().findViewById(R.id.pay_select_balance)).getText().toString());
		submitPay();
		// Closing unpaid answers 0; in the second round the order is marked paid before closing,
		// so the answer is 1.
		click(dialog().findViewById(R.id.tg_web_close));
		waitFor("支付失败");
		assertEquals(0, evaluated("__pay_result").getInt("result"));

		js("pay", charge);
		server.markPaid(submitPay().getQueryParameter("order"));
		click(dialog().findViewById(R.id.tg_web_close));
		waitFor("支付成功");
		assertEquals(1, evaluated("__pay_result").getInt("result"));
	}

	@Test
	public void reportTypesOneToFiveReachServerUnknownSendsNothing() throws Exception {
		startSignedIn();
		// Type 9 sends nothing, while types 1 to 5 each post one report with its own scene, so
		// exactly five reports arrive.
		for (int type : new int[] { 9, 1, 2, 3, 4, 5 }) {
			js("report", json("serverID", "1", "serverName", "风云再起", "roleID", "3", "roleName", "啦啦", "roleLevel", "2",
					"roleCreatTime", "1477895887", "roleLevelChangeTime", "1477895887", "vipLevel", "1", "type", type));
		}
		waitFor(() -> server.reports.size() == 5);
		Set<String> scenes = new HashSet<>();
		for (Map<String, String> report : server.reports) {
			scenes.add(report.get("scene"));
			assertEquals(LoginInfomayi.uid, report.get("uid"));
			assertEquals("3", report.get("roleid"));
		}
		assertEquals(Set.of("loginServerBefore", "loginServer", "createRoleInfo", "postRoleLevel", "enterGameView"), scenes);
		// The count is still five after the reports are read, so the unknown type added none.
		assertEquals(5, server.reports.size());
	}

	@Test
	public void tipsShowWhileLoadingThenEnterGameHidesThem() throws Exception {
		startSignedIn();
		assertEquals(View.VISIBLE, activity.mTips.getVisibility());
		Thread bridge = new Thread(() -> { // the page calls the bridge on the WebView's own thread
			try {
				js("tips", "正在加载资源 50%");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		bridge.start();
		bridge.join();
		// When the bridge thread ends, the tip is only queued: loadSection stays 0 until the main
		// looper runs the posted work.
		assertEquals("tips are handed to the main thread", 0, activity.loadSection);
		// Advancing 300 ms of looper time runs the queued tip, which is shown with the suffix
		// asserted below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("正在加载资源 50%（1）", activity.mTips.getText().toString());
		// enterGame hides the tips view.
		js("enterGame", "{}");
		assertEquals(View.GONE, activity.mTips.getVisibility());
	}

	@Test
	public void changeAccountAndLogoutSignInAgainAndReloadPage() throws Exception {
		startSignedIn();
		WebView page = page();
		String token = LoginInfomayi.token;
		// Changing account from the user center signs in again with a new token and reloads the
		// page once. Logging out from item 3 signs in again and reloads a second time, on the same
		// WebView, with the float button back.
		click(floatMenu(0).findViewById(R.id.tg_uc_change));
		waitFor("登陆成功");
		assertNotEquals(token, LoginInfomayi.token);
		assertEquals(1, shadowOf(page).getReloadInvocations());

		click(floatMenu(3).findViewById(R.id.tg_dialog_right));
		waitFor("登陆成功");
		assertEquals(2, shadowOf(page).getReloadInvocations());
		assertSame(page, page());
		assertTrue(floatShown());
	}

	@Test
	public void pauseAndResumeTellPage() throws Exception {
		startSignedIn();
		// Pause and resume each evaluate __pageVisibility, first with visible false and then with
		// true.
		controller.pause();
		assertFalse(evaluated("__pageVisibility").getBoolean("visible"));
		controller.resume();
		assertTrue(evaluated("__pageVisibility").getBoolean("visible"));
	}

	@Test
	public void backAsksExitGame() throws Exception {
		startSignedIn();
		// The back key is consumed and opens the exit confirm dialog with the message asserted
		// below.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("确定退出游戏吗？", ((TextView) dialog().findViewById(R.id.tg_dialog_message)).getText().toString());
	}
}
