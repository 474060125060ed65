/*
 * Drives each job of the demo's MainActivity from its buttons against the helper's local
 * ZsPlatformServer. Each test checks the printed lines, the static LoginInfomayi fields, the float
 * button and the dialogs and pages that open. Most tests start with isexit true and both page
 * addresses set, then sign in through login. Pay, reports, the member page and the float center
 * menu all build on that state.
 */
package com.renraVex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.lib.R;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The demo's start: each job driven from MainActivity's buttons against the platform server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZSwanDemoTest extends ZsDemoHelper<MainActivity> {

	public ZSwanDemoTest() {
		super(MainActivity.class);
	}

	@Test
	public void startInitsWithIsexitAndReadsConfig() throws Exception {
		start(true, BBS, QQVIP);
		// Reflection reads MainActivity's private fields: isexit must mirror the flag given to
		// start, and pid must be 12.
		assertEquals(true, ReflectionHelpers.getField(activity, "isexit"));
		assertEquals("12", ReflectionHelpers.getField(activity, "pid"));
	}

	@Test
	public void loginGivesUidAndTokenAndShowsFloat() throws Exception {
		start(true, BBS, QQVIP);
		assertFalse(floatShown());
		login();
		// output holds only what was printed since the last click, so this checks the sign-in's
		// own line, with uid and token separated by three spaces.
		assertTrue(output().contains("返回数据：" + LoginInfomayi.uid + "   " + LoginInfomayi.token));
		// The account shown later in the pay dialog and the user center is zs followed by the uid.
		assertEquals("zs" + LoginInfomayi.uid, LoginInfomayi.zhognshangAccount);
		assertTrue(floatShown());
	}

	@Test
	public void changeAccountSignsInAgain() throws Exception {
		start(true, BBS, QQVIP);
		login();
		String uid = LoginInfomayi.uid;
		String token = LoginInfomayi.token;
		// view4pw is the change-account button; the success line carries the uid read before the
		// switch, and the token must be new.
		click(R.id.view4pw);
		waitFor("切换账号成功" + uid);
		assertNotEquals(token, LoginInfomayi.token);
		assertTrue(floatShown());
	}

	@Test
	public void payOpensPayPageAndOrderStatusDecides() throws Exception {
		start(true, BBS, QQVIP);
		login();
		// Installing the pay app lets submitting reach the pay page instead of the missing-app
		// toast.
		installAlipay();

		// First round: closing the page unpaid makes the order check answer failure. Second round:
		// markPaid flags the order on the server first, so the same close answers success.
		String orderId = payUntilPage(true);
		click(dialog().findViewById(R.id.tg_web_close));
		waitFor("支付失败");

		orderId = payUntilPage(false);
		server.markPaid(orderId);
		click(dialog().findViewById(R.id.tg_web_close));
		waitFor("支付成功");
	}

	private String payUntilPage(boolean checkPage) throws Exception {
		click(R.id.register_agreement_checkbox);
		Dialog choose = dialog();
		// The choose dialog shows the amount 0.01 with its unit, and the signed-in account.
		assertEquals("0.01(钻石)", ((TextView) choose.findViewById(R.id.pay_select_balance)).getText().toString());
		assertEquals(LoginInfomayi.zhognshangAccount, ((TextView) choose.findViewById(R.id.pay_select_account)).getText().toString());
		Uri url = submitPay();
		// The pay page address carries payType 22, and its order parameter is the id the caller
		// may mark as paid.
		assertEquals("22", url.getQueryParameter("payType"));
		if (checkPage) {
			WebView page = dialog().findViewById(R.id.tg_web);
			// The page's WebViewClient must take over a link in the pay app's scheme and start an
			// activity for it instead of loading it.
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays://platformapi/startapp?order=1"));
			assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getData().getScheme());
		}
		return url.getQueryParameter("order");
	}

	@Test
	public void logoutAnswersOneAndHidesFloat() throws Exception {
		start(true, BBS, QQVIP);
		login();
		// This id is the logout button; success clears the uid and hides the float button.
		click(R.id.register_agreement_text);
		waitFor("注销成功");
		assertNull(LoginInfomayi.uid);
		assertFalse(floatShown());
	}

	@Test
	public void exitWithIsexitAsksThenAnswersOne() throws Exception {
		start(true, BBS, QQVIP);
		// loginBtn is the exit button; with isexit true it asks first, and the confirm's right
		// button answers success.
		click(R.id.loginBtn);
		click(dialog().findViewById(R.id.tg_dialog_right));
		waitFor("退出成功");
	}

	@Test
	public void gameInfoReportsReachServerWithScenes() throws Exception {
		start(true, BBS, QQVIP);
		login();
		// Five report buttons are clicked in turn; each posts one game info report with its own
		// scene.
		for (int id : new int[] { R.id.changeAccountBtn, R.id.payBtn, R.id.logoutaccount, R.id.logoutBtn, R.id.loginserver }) {
			click(id);
		}
		List<Map<String, String>> reports = server.reports;
		// Reports arrive from network threads, so the test waits on the count; the set comparison
		// then ignores their order.
		waitFor(() -> reports.size() == 5);
		Set<String> scenes = new HashSet<>();
		for (Map<String, String> report : reports) {
			scenes.add(report.get("scene"));
			assertEquals(LoginInfomayi.uid, report.get("uid"));
			assertEquals("1", report.get("serverId"));
		}
		assertEquals(Set.of("loginServer", "createRoleInfo", "postRoleLevel", "loginServerBefore", "enterGameView"), scenes);
	}

	@Test
	public void qqVipShowsPageAndAnswersOneWhenClosed() throws Exception {
		start(true, BBS, QQVIP);
		click(R.id.logincreate);
		// The member page opens even without a sign-in; its address starts with the member address
		// and carries the role name 啦啦 as a query parameter.
		Uri url = Uri.parse(shadowOf((WebView) dialog().findViewById(R.id.tg_web)).getLastLoadedUrl());
		assertTrue(url.toString().startsWith(QQVIP));
		assertEquals("啦啦", url.getQueryParameter("rolename"));
		click(dialog().findViewById(R.id.tg_web_close));
		waitFor("会员界面关闭了");
	}

	@Test
	public void floatCenterMenu() throws Exception {
		start(true, BBS, QQVIP);
		login();
		// Item 0, the user center, hides the float button while it is open; the button shows again
		// once the dialog is dismissed and the looper idles.
		Dialog userCenter = floatMenu(0);
		assertFalse(floatShown());
		assertEquals("账号：" + LoginInfomayi.zhognshangAccount, ((TextView) userCenter.findViewById(R.id.tg_uc_account)).getText().toString());
		userCenter.dismiss();
		idle();
		assertTrue(floatShown());

		// Item 1 loads the forum address unchanged.
		Dialog bbs = floatMenu(1);
		assertEquals(BBS, shadowOf((WebView) bbs.findViewById(R.id.tg_web)).getLastLoadedUrl());
		bbs.dismiss();

		// Item 2 shows the contact text that start gave the server.
		Dialog kefu = floatMenu(2);
		assertEquals("客服：QQ 800012345", ((TextView) kefu.findViewById(R.id.tg_action_text)).getText().toString());
		kefu.dismiss();

		// Item 3 asks before logging out; confirming clears the uid and hides the float button.
		click(floatMenu(3).findViewById(R.id.tg_dialog_right));
		waitFor("注销成功");
		assertNull(LoginInfomayi.uid);
		assertFalse(floatShown());
	}
}
