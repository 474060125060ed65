/*
 * Checks ZSwanCore's failure and edge paths through the demo's MainActivity and the helper's local
 * platform server. The paths are init with no server, sign-in after the server stops, pay with no
 * pay app or a cancelled choice, empty forum and member addresses, and exit when isexit is false.
 * Each test clicks the demo's buttons and waits for the line the demo prints.
 */
package com.renraVex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.example.lib.R;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules and error paths the demo's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ZSwanCoreTest extends ZsDemoHelper<MainActivity> {

	public ZSwanCoreTest() {
		super(MainActivity.class);
	}

	@Test
	public void initWithServerUnreachableAnswersZero() throws Exception {
		// Built directly instead of through start, so no ZsPlatformServer is created and
		// RequestManager keeps its default address.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("初始化失败");
		// This view id is the pay button in the demo's layout; paying without a sign-in must print
		// 支付失败.
		click(R.id.register_agreement_checkbox);
		waitFor("支付失败");
	}

	@Test
	public void failedSignInAnswersLoginZero() throws Exception {
		start(true, BBS, QQVIP);
		// Stopping the server after init makes the sign-in request fail; the uid must then stay
		// null and no float button may appear.
		server.stop();
		click(R.id.view4name);
		waitFor("登陆失败");
		assertNull(LoginInfomayi.uid);
		assertFalse(floatShown());
	}

	@Test
	public void payWithoutAlipayOrCancelledAnswersTwo() throws Exception {
		start(true, BBS, QQVIP);
		login();
		List<String> calls = new ArrayList<>();
		List<Bundle> bundles = new ArrayList<>();
		// A dynamic proxy replaces the core's private listener. It records each call as the method
		// name plus its first argument, so payCallback2 means payCallback with code 2, and it
		// keeps the Bundle passed as the second argument.
		ReflectionHelpers.setField(ZSwanCore.getInstance(), "tgPlatFormListener", Proxy.newProxyInstance(
				TgPlatFormListener.class.getClassLoader(), new Class<?>[] { TgPlatFormListener.class }, (proxy, method, args) -> {
					calls.add(method.getName() + args[0]);
					bundles.add((Bundle) args[1]);
					return null;
				}));

		click(R.id.register_agreement_checkbox);
		// With no pay app installed, submitting shows the toast and answers code 2.
		click(dialog().findViewById(R.id.pay_select_btn_submit));
		assertEquals("需要安装支付宝", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("payCallback2"), calls);

		click(R.id.register_agreement_checkbox);
		Dialog choose = dialog();
		// Closing the choose dialog opens a confirm dialog. Its right button confirms the cancel,
		// which answers code 2 with the errorMessage checked below and dismisses the choose
		// dialog.
		click(choose.findViewById(R.id.img_close));
		click(dialog().findViewById(R.id.tg_dialog_right));
		assertEquals(List.of("payCallback2", "payCallback2"), calls);
		assertEquals("支付取消", bundles.get(1).getString("errorMessage"));
		assertFalse(choose.isShowing());
	}

	@Test
	public void missingAddressesAnswerNotOpen() throws Exception {
		// Empty forum and member addresses: the float menu's second item shows 暂未开放, and the
		// member page button prints a failure.
		start(true, "", "");
		login();
		assertEquals("暂未开放", ((TextView) floatMenu(1).findViewById(R.id.tg_action_text)).getText().toString());
		click(R.id.logincreate);
		waitFor("打开会员界面失败了");
	}

	@Test
	public void exitWithoutIsexitReleasesFloatAndDialog() throws Exception {
		// With isexit false, the exit button removes the float button and dismisses the open pay
		// dialog without opening a new one, so the latest dialog is still the choose dialog.
		start(false, BBS, QQVIP);
		login();
		click(R.id.register_agreement_checkbox);
		Dialog choose = dialog();
		click(R.id.loginBtn);
		assertNull(activity.findViewById(R.id.tg_float_btn));
		assertFalse(choose.isShowing());
		assertTrue(dialog() == choose);
	}
}
