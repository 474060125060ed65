/*
 * Tests plugin updates. The update endpoint points at a downloadable copy of the bundled plugin
 * APK and advertises a given MD5. With a matching digest the SDK loads the downloaded APK as a
 * second file in the plugin directory. With a mismatched one the download is deleted and the
 * bundled plugin stays in use.
 */
package com.android.suileyoo.opensdk;

import static com.android.suileyoo.opensdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.suileyoo.opensdk.sdk.SDKPluginManager;
import com.example.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest {

    private byte[] apk;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // The served update is byte-identical to the bundled asset, so only the file name and MD5
        // decide the outcome.
        apk = RuntimeEnvironment.getApplication().getAssets().open("stnts_sdk.apk").readAllBytes();
        TestServer.answers.put("/plugin/stnts_sdk_2.apk", apk);
    }

    private void startWithUpdate(String md5) throws Exception {
        // Registered before the activity starts, since init checks for updates during setup.
        TestServer.answers.put("/mobile/android/plugin_update", ("{\"code\":200,\"data\":{\"update\":1,\"plugin\":"
                + "{\"url\":\"" + TestServer.BASE + "/plugin/stnts_sdk_2.apk\",\"md5\":\"" + md5 + "\"}}}").getBytes());
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> game.results.contains("onInitSuccess"));
    }

    @Test
    public void rightMd5LoadsTheDownloadedPlugin() throws Exception {
        // Hex MD5 of the served bytes zero-padded to 32 digits, e.g. a digest starting with byte
        // 0x0a keeps its leading zero.
        startWithUpdate(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        waitFor(() -> SDKPluginManager.getInstance(game).getPluginItem().getPluginPath().endsWith("stnts_sdk_2.apk"));
        // Old and new APKs both remain in the plugin directory.
        assertEquals(2, game.getDir("stnts_p", Context.MODE_PRIVATE).list().length);
    }

    @Test
    public void wrongMd5LoadsNothingNew() throws Exception {
        // A well-formed hex digest that differs from the served file's.
        startWithUpdate("0123456789abcdef0123456789abcdef");
        // getDir prefixes names with app_, so this is where the SDK puts the download.
        File temp = new File(game.getApplicationInfo().dataDir, "app_stnts_temp");
        waitFor(temp::isDirectory);
        File download = new File(temp, "stnts_sdk_2.apk");
        // Polls up to 200 times with 25 ms pauses, about five seconds, until the download has its
        // full length.
        for (int i = 0; i < 200 && download.length() != apk.length; i++) {
            Thread.sleep(25); // the md5 check starts only when the main looper runs
        }
        // A failed check deletes the downloaded file.
        waitFor(() -> !download.exists());
        // Still the bundled file name, so nothing new was loaded.
        assertTrue(SDKPluginManager.getInstance(game).getPluginItem().getPluginPath().endsWith("/stnts_sdk.apk"));
        assertEquals(1, game.getDir("stnts_p", Context.MODE_PRIVATE).list().length);
    }
}
