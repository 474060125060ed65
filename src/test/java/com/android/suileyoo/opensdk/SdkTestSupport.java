/*
 * Prepares each Robolectric test of the SDK and waits on its background work. reset points the
 * tracker at the game's collector and starts the local hosts, clearing their answers. It also
 * nulls, in each listed class, every static field whose type is that same class, so no singleton
 * carries over from the last test. waitFor pumps the main looper until a condition holds, or fails
 * the test.
 */
package com.android.suileyoo.opensdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.suileyoo.opensdk.common.Constants;
import com.example.game.GameActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Resets the SDK's singletons, which outlive a Robolectric test, and waits for the SDK's background work.
 */
public final class SdkTestSupport {

    /**
     * Fully qualified names loaded with Class.forName; a name that does not resolve makes reset
     * throw ClassNotFoundException.
     */
    private static final String[] SINGLETONS = {
            "com.android.suileyoo.opensdk.platform.STSDK",
            "com.android.suileyoo.opensdk.manager.SharePreferenceManager",
            "com.android.suileyoo.opensdk.manager.UserManager",
            "com.android.suileyoo.opensdk.manager.CookiesManager",
            "com.android.suileyoo.opensdk.common.FloatDataManager",
            "com.android.suileyoo.opensdk.common.SplashManager",
            "com.android.suileyoo.opensdk.sdk.SDKPluginManager",
            "com.android.suileyoo.opensdk.view.FloatManagerV2",
            "com.stnts.dl.dynamicload.internal.STDLPluginManager",
    };

    public static void reset() throws Exception {
        Constants.TRACK_URL = GameActivity.COLLECTOR_URL;
        TestServer.start();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only static fields typed exactly as their own class are cleared, e.g. a static
                // STSDK field inside STSDK; static fields of other types keep their values.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Constants.setUid("");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idling the main looper and then sleeping 25 ms, so about 5 s in
        // all, letting results posted from background threads run; the assert after the loop fails
        // the test if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
