/*
 * Pins two SDK utilities: ApiUtil's request signature and query string, and STAESSecurity's
 * encryption round trip, including its null answer for a wrong key or malformed input.
 */
package com.android.suileyoo.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.android.suileyoo.opensdk.utils.ApiUtil;
import com.android.suileyoo.opensdk.utils.MD5;
import com.android.suileyoo.opensdk.utils.STAESSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void signSortsTheKeysAndAppendsTheSecret() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", 20L);
        params.put("app_key", "k");
        params.put("name", "一 区");
        // Worked case: keys are sorted as app_key, name, timestamp and joined as key=value with &.
        // The secret is appended with no separator and the whole string is hashed. The space and
        // non-ASCII text stay unencoded in the signed form.
        assertEquals(MD5.md5("app_key=k&name=一 区&timestamp=20secret"), ApiUtil.buildMd5Sign(params, "secret"));
        // The query form of the same map is URL-encoded as UTF-8: the space becomes + and each CJK
        // character becomes three percent-escaped bytes.
        assertEquals("app_key=k&name=%E4%B8%80+%E5%8C%BA&timestamp=20", ApiUtil.CreateUrlString(params));
    }

    @Test
    public void aesRoundTripsAndAnswersNullOnBadInput() {
        String secret = STAESSecurity.encrypt("key", "{\"uid\":\"u1\"}");
        assertNotEquals("{\"uid\":\"u1\"}", secret);
        assertEquals("{\"uid\":\"u1\"}", STAESSecurity.decrypt("key", secret));
        // A wrong key must give null rather than an exception or garbled text.
        assertNull(STAESSecurity.decrypt("other", secret));
        assertNull(STAESSecurity.decrypt("key", "not base64 !"));
    }
}
