/*
 * Robolectric tests of the SDK facade against a started GameActivity. They cover plugin loading
 * and launch tracking at init, and plugin pages for login, switching, payment and exit. They also
 * cover stored user handling, result-code dispatch, encrypted caching of role reports while the
 * collector fails, per-install identifiers and splash timing. setUp resets shared state and waits
 * for the init success callback, so each test begins initialised. TestServer supplies canned
 * answers and records track requests, and pages are checked through the next started intent.
 */
package com.android.suileyoo.opensdk;

import static com.android.suileyoo.opensdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.android.suileyoo.opensdk.common.Config;
import com.android.suileyoo.opensdk.common.ResourceUtil;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.manager.UserManager;
import com.android.suileyoo.opensdk.moudle.PayInfo;
import com.android.suileyoo.opensdk.moudle.UserGameInfo;
import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.platform.STSDKCode;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.android.suileyoo.opensdk.utils.STAESSecurity;
import com.example.game.GameActivity;
import com.example.game.GameSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class STSDKTest {

    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> game.results.contains("onInitSuccess"));
    }

    @Test
    public void initLoadsPluginAndTracksLaunchAndDevice() throws Exception {
        // The bundled plugin is version 1 and sits as a file in the private plugin directory.
        assertEquals(1, SharePreferenceManager.getInstance(game).getPluginVersionCode());
        assertTrue(new File(game.getDir("stnts_p", Context.MODE_PRIVATE), "stnts_sdk.apk").isFile());
        // Launch and device tracks are sent asynchronously, so they are awaited rather than
        // asserted at once.
        waitFor(() -> TestServer.tracks.stream().anyMatch(t -> t.contains("yilewan_mobile_app_boot")));
        waitFor(() -> TestServer.tracks.stream().anyMatch(t -> t.contains("yilewan_mobile_info")));
    }

    @Test
    public void initWithoutAppSecretFails() throws Exception {
        // An empty app secret makes init report CODE_INIT_FAIL through the game's failure
        // callback.
        STSDK.getInstance().init("", GameActivity.GAME_ID, game, game);
        waitFor(() -> game.results.contains("onInitFailed:" + STSDKCode.CODE_INIT_FAIL));
    }

    @Test
    public void loginAndSwitchAccountOpenThePluginPage() {
        STSDK.getInstance().doLogin(game);
        // Login and switching open the same HTML activity and differ only in the page path.
        assertTrue(assertPluginPage(Config.HTML_ACTIVITY_CLASS_NAME).getStringExtra(Config.HTML_URL).endsWith("/sdk/h5/index"));
        STSDK.getInstance().doSwitchAccount(game);
        assertTrue(assertPluginPage(Config.HTML_ACTIVITY_CLASS_NAME).getStringExtra(Config.HTML_URL).endsWith("/login/switch"));
    }

    @Test
    public void payOpensCreateOrderAndExitOpensExit() {
        PayInfo payInfo = new PayInfo();
        // Order fields travel to the plugin as intent extras; order id, price and game id are
        // checked.
        payInfo.setOrderId("order-1");
        payInfo.setProductName("钻石");
        payInfo.setProductId("14");
        payInfo.setProductPrices(6.0);
        payInfo.setServerName("一区");
        payInfo.setServerCode("s1");
        STSDK.getInstance().doPay(game, payInfo);
        Intent order = assertPluginPage(Config.CREATE_ORDER_ACTIVITY_CLASS_NAME);
        assertEquals("order-1", order.getStringExtra("productOrderId"));
        // Delta 0 requires the price to arrive as exactly the same double.
        assertEquals(6.0, order.getDoubleExtra("productPrices", 0), 0);
        assertEquals(GameActivity.GAME_ID, order.getStringExtra("gameCode"));
        STSDK.getInstance().doExit(game);
        assertPluginPage(Config.EXIT_ACTIVITY_CLASS_NAME);
    }

    @Test
    public void storedUserIsReadBackAndLogoutDeletesIt() {
        UserManager userManager = UserManager.getInstance(game);
        // User is an inner class, so it is created through the manager instance.
        UserManager.User user = userManager.new User();
        user.setUid("u100");
        user.setToken("t100");
        // setUp has already initialised the SDK, so the facade reads this stored uid back.
        assertTrue(userManager.setUser(user));
        assertEquals("u100", STSDK.getInstance().getUser(game).getUid());
        assertEquals("u100", STSDK.getInstance().doGetUserId(game));

        // Logout deletes the stored user: getUser becomes null, the id becomes an empty string and
        // the game hears onLogoutSuccess.
        STSDK.getInstance().doLogout(game);
        assertNull(STSDK.getInstance().getUser(game));
        assertEquals("", STSDK.getInstance().doGetUserId(game));
        assertTrue(game.results.contains("onLogoutSuccess"));
    }

    @Test
    public void onResultDispatchesEachCode() {
        int[] codes = {STSDKCode.CODE_START_SWITCH_ACCOUNT, STSDKCode.CODE_LOGIN_SUCCESS, STSDKCode.CODE_LOGIN_TIMEOUT,
                STSDKCode.CODE_PAY_SUCCESS, STSDKCode.CODE_PAY_CANCLE, STSDKCode.CODE_EXIT, STSDKCode.CODE_LOGOUT_SUCCESS,
                STSDKCode.CODE_UNLOGIN};
        // Clears init-time results so only the dispatched callbacks are compared.
        game.results.clear();
        for (int code : codes) {
            STSDK.getInstance().onResult(code, "m");
        }
        // Eight codes give seven results: CODE_UNLOGIN adds nothing. Success callbacks carry the
        // message, while failure callbacks carry their code.
        assertEquals(Arrays.asList("onStartSwitchAccount", "onLoginSuccess:m", "onLoginFailed:" + STSDKCode.CODE_LOGIN_TIMEOUT, "onPaySuccess:m",
                "onPayFailed:" + STSDKCode.CODE_PAY_CANCLE, "onExit", "onLogoutSuccess"), game.results);
        // Still logged in after the whole sequence, including the logout and unlogin codes.
        assertTrue(UserManager.getInstance(game).hasLogin());
    }

    @Test
    public void roleReportIsCachedEncryptedWhileCollectorIsDown() throws Exception {
        STSDK.getInstance().doReportUserGameInfoData(game, role("RoleA"));
        // With the collector up, the first report arrives directly.
        waitFor(() -> TestServer.tracks.stream().anyMatch(t -> t.contains("yilewan_game_role") && t.contains("RoleA")));

        // Status 500 makes the report fail, so it is written to the cache file instead.
        TestServer.trackStatus = 500;
        STSDK.getInstance().doReportUserGameInfoData(game, role("RoleB"));
        File cache = new File(game.getCacheDir(), "cache_yilewan_game_role");
        waitFor(cache::isFile);
        // The cache holds ciphertext, so the role name cannot be read in it.
        assertFalse(FileUtils.readFile(cache.getPath(), "UTF-8").toString().contains("RoleB"));

        TestServer.trackStatus = 200;
        STSDK.getInstance().doReportUserGameInfoData(game, role("RoleC"));
        // Once the collector answers again, the next report also flushes the cached one and the
        // cache file is removed.
        waitFor(() -> TestServer.tracks.stream().anyMatch(t -> t.contains("RoleB") && t.contains("RoleC")));
        waitFor(() -> !cache.exists());
    }

    @Test
    public void deviceIdAndCacheKeyAreNewOnAnotherDeviceOfTheSameModel() {
        String devId = DeviceUtil.getUniquePsuedoID(game);
        String key = STAESSecurity.getKey(game);
        // Clearing both preference files imitates a fresh install on an identical model. The
        // hardware-based id would repeat, but the stored random ones must change.
        game.getSharedPreferences("st_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        game.getSharedPreferences("stsdk_key", Context.MODE_PRIVATE).edit().clear().commit();
        assertNotEquals(devId, DeviceUtil.getUniquePsuedoID(game));
        assertNotEquals(key, STAESSecurity.getKey(game));
    }

    @Test
    public void splashShowsTheDefaultImageThenStopsAfterTwoAndAHalfSeconds() throws Exception {
        // Measured before setup so the 2.5 s deadline lines up with when the splash starts its
        // timer.
        long start = SystemClock.uptimeMillis();
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        ImageView image = splash.findViewById(ResourceUtil.getId(splash, "splash_image"));
        // The default image arrives asynchronously; up to 40 rounds of a 50 ms sleep plus a 10 ms
        // idle wait for it.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull(image.getDrawable());
        // Advances the main looper to 1 ms before the 2500 ms mark, e.g. idling 1899 ms if 600 ms
        // have passed. Nothing may launch yet, and one more millisecond must start GameActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fixed role fields with only the name varying, so track requests can be told apart by name.
     */
    private static UserGameInfo role(String name) {
        UserGameInfo info = new UserGameInfo();
        info.setRoleId("r1");
        info.setRoleName(name);
        info.setGrade("10");
        info.setServerCode("s1");
        info.setServiceArea("一区");
        return info;
    }

    /**
     * Each plugin page must start in the plugin's package with the expected activity class.
     */
    private Intent assertPluginPage(String className) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.stnts.sdk.plugin.android", intent.getComponent().getPackageName());
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }
}
