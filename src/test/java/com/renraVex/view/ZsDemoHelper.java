/*
 * Base class for the demo and H5 shell tests. Before each test it nulls ZSwanCore's instance,
 * clears LoginInfomayi and copies System.out into a buffer. start creates a ZsPlatformServer,
 * points RequestManager at it and builds the activity; after each test, stdout and the default
 * address are restored and the server stops. The apps report results by printing, so tests click a
 * view (which empties the buffer), idle the main looper and poll the buffer for the expected line.
 * The dialog helpers read the most recent dialog Robolectric recorded.
 */
package com.renraVex.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bravaRa.view.com.PayWebDialog;
import com.example.lib.R;
import com.lanvadex.core.RequestManager;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.stub.ZsPlatformServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Runs an app's start activity (the demo's or the H5 shell's) against the platform server stand-in and reads what it prints. */
public abstract class ZsDemoHelper<A extends Activity> {
	protected static final String BBS = "https://bbs.zswan.example/";
	protected static final String QQVIP = "https://vip.zswan.example/";
	protected ZsPlatformServer server;
	protected ActivityController<A> controller;
	protected A activity;
	private final Class<A> activityClass;
	/**
	 * Holds only what was printed since the last click, because click resets it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	/**
	 * Captured when the test object is built, before start changes the static address, so stop can
	 * restore it.
	 */
	private final String defaultUrl = RequestManager.SERVER_URL;

	protected ZsDemoHelper(Class<A> activityClass) {
		this.activityClass = activityClass;
	}

	@Before
	public void resetSdk() {
		// ZSwanCore keeps its instance in a static field that outlives a test; nulling it keeps
		// one test's core out of the next.
		ReflectionHelpers.setStaticField(ZSwanCore.class, "instance", null);
		LoginInfomayi.clear();
		// Each byte goes both to the buffer and to the real stdout, so output still appears in the
		// test log; it is decoded as UTF-8, matching output.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				stdout.write(b);
			}
		}, true, StandardCharsets.UTF_8));
	}

	@After
	public void stop() {
		System.setOut(stdout);
		RequestManager.SERVER_URL = defaultUrl;
		if (server != null) {
			server.stop();
		}
	}

	protected void start(boolean isexit, String bbs, String qqvip) throws Exception {
		server = new ZsPlatformServer(isexit, 0, bbs, "QQ 800012345", qqvip);
		// Set before the activity is built, so its init request already goes to the local server.
		RequestManager.SERVER_URL = server.url();
		controller = Robolectric.buildActivity(activityClass).setup();
		activity = controller.get();
		// Blocks until init prints success; a test that expects init to fail builds the activity
		// itself.
		waitFor("初始化成功");
	}

	protected void login() throws Exception {
		click(R.id.view4name);
		waitFor("登陆成功");
	}

	protected void click(int id) {
		click(activity.findViewById(id));
	}

	protected void click(View view) {
		// The reset comes before the click, so a line printed by an earlier step cannot satisfy
		// the next waitFor.
		out.reset();
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	protected void waitFor(String printed) throws Exception {
		waitFor(() -> output().contains(printed));
		// The polling loop just returns when time runs out; this assert names the missing line in
		// the failure.
		assertTrue(printed, output().contains(printed));
	}

	protected static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 500 rounds of a 20 ms sleep and a main-looper idle, about 10 s, so callbacks
		// posted from network threads run; this overload does not fail by itself.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	protected static Dialog dialog() {
		// The latest dialog may already be dismissed; tests compare it with references they kept.
		return ShadowDialog.getLatestDialog();
	}

	protected void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		// Installing a package with this name through the shadow package manager makes lookups for
		// the pay app succeed.
		alipay.packageName = "com.eg.android.AlipayGphone";
		alipay.applicationInfo = new ApplicationInfo();
		alipay.applicationInfo.packageName = alipay.packageName;
		shadowOf(activity.getPackageManager()).installPackage(alipay);
	}

	/** Submits the pay-method dialog that is showing; answers the address its pay page loaded. */
	protected Uri submitPay() throws Exception {
		click(dialog().findViewById(R.id.pay_select_btn_submit));
		// The pay page dialog opens only after a network answer, so the latest dialog is polled
		// until it is a PayWebDialog.
		waitFor(() -> dialog() instanceof PayWebDialog);
		return Uri.parse(shadowOf((WebView) dialog().findViewById(R.id.tg_web)).getLastLoadedUrl());
	}

	/** Opens the float center menu and picks item 0..3; answers the dialog that item opened. */
	protected Dialog floatMenu(int item) {
		click(R.id.tg_float_btn);
		// The float button opens an AlertDialog list; clickOnItem picks the row, and the idle lets
		// the chosen dialog open before it is returned.
		shadowOf((AlertDialog) dialog()).clickOnItem(item);
		idle();
		return dialog();
	}

	protected boolean floatShown() {
		View floatView = activity.findViewById(R.id.tg_float_btn);
		// A button missing from the layout counts as not shown, as after exit removes it.
		return floatView != null && floatView.getVisibility() == View.VISIBLE;
	}
}
