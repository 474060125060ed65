/*
 * Robolectric tests for the floating ball menu drawn over the game. The ball appears once a uid is
 * set and the activity resumes, and disappears on pause. It lists preset items unless the init
 * reply supplies its own, and refuses to open items before login succeeds. Each test resets shared
 * SDK state, starts GameActivity and waits for the init success callback. Server replies come from
 * TestServer's canned answers, and findText searches every window the shadow window manager holds.
 */
package com.android.suileyoo.opensdk;

import static com.android.suileyoo.opensdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.suileyoo.opensdk.common.Config;
import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.common.FloatDataManager;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.platform.STSDKCode;
import com.example.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * Init reply with code 200, one ball item of its own and an app block with reyun_status 1. The
     * test waits on that flag to know the reply was applied.
     */
    private static final String INIT_DATA = "{\"code\":200,\"data\":{\"ball\":{\"icon\":\"file:///android_asset/float_icon.png\","
            + "\"items\":[{\"icon\":\"file:///android_asset/float_icon.png\",\"title\":\"活动\",\"value\":\"https://h5.example/act\",\"type\":5}]},"
            + "\"app\":{\"reyun_status\":1,\"debug_status\":0}}}";

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    private void startGame() throws Exception {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // Init runs asynchronously, so each test waits for its callback before touching the SDK.
        waitFor(() -> game.results.contains("onInitSuccess"));
    }

    @Test
    public void ballShowsPreloadItemsAndOpensThemOnceLoggedIn() throws Exception {
        startGame();
        Constants.setUid("u1");
        // Pausing then resuming with a uid set is what brings the ball window up.
        controller.pause().resume();
        // The label's parent is the clickable item row.
        View item = (View) findText(game, "用户中心").getParent();

        item.performClick();
        // With only a uid set, the click shows the not-logged-in toast and starts nothing; a login
        // success through onResult unlocks the items.
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        STSDK.getInstance().onResult(STSDKCode.CODE_LOGIN_SUCCESS, "ok");
        item.performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Config.HTML_ACTIVITY_CLASS_NAME, page.getComponent().getClassName());
        // The preset user-center item opens the plugin's HTML activity with its fixed page
        // address.
        assertEquals("https://account.yilewan.com/sdk/h5/user", page.getStringExtra(Config.HTML_URL));

        controller.pause();
        // Pausing removes the ball window, so the label can no longer be found.
        assertNull(findText(game, "用户中心"));
    }

    @Test
    public void initDataReplacesTheBallItems() throws Exception {
        // Registered before startGame, since init fetches it during activity setup.
        TestServer.answers.put("/mobile/android/init", INIT_DATA.getBytes("UTF-8"));
        startGame();
        // Waiting until reyun_status is stored proves the init data was handled before the items
        // are checked.
        waitFor(() -> SharePreferenceManager.getInstance(game).getReYunTongjiStatus() == 1);
        assertEquals("活动", FloatDataManager.getInstance(game).getFloatData().getItems().get(0).getTitle());
        Constants.setUid("u1");
        controller.pause().resume();
        assertNotNull(findText(game, "活动"));
        // Server items replace the preset list rather than adding to it.
        assertNull(findText(game, "用户中心"));
    }

    @Test
    public void unreachableInitDataIsTrackedAndBallFallsBackToPreload() throws Exception {
        startGame();
        // With no answer registered the init fetch fails, and the SDK sends a track event
        // mentioning getFloatData.
        waitFor(() -> TestServer.tracks.stream().anyMatch(t -> t.contains("yilewan_mobile_app_plugin_abnor") && t.contains("getFloatData")));
        Constants.setUid("u1");
        controller.pause().resume();
        assertNotNull(findText(game, "用户中心"));
    }

    private static TextView findText(GameActivity game, String text) {
        // Searches every root view added through the window manager, which includes windows
        // outside the activity's content.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well as a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first; the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
