/*
 * Checks that AsynNetUtils' get and post reach a real local HTTP server and hand each response
 * body to the callback on the main looper. The server echoes the method, the query and the request
 * body, so each answer shows exactly what was sent.
 */
package com.tellaza.zgh5.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsynNetUtilsTest {

	@Test
	public void getAndPostAnswerOnMainLooper() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The echo joins method, query and body with single spaces, so a GET with an empty
			// body ends in a space, as in the expected GET a=1 answer.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/h5?a=1";
		List<String> answers = new ArrayList<>();
		AsynNetUtils.Callback callback = body -> {
			// If a callback ran off the main looper, this would throw there and its body would
			// never be added, so the final list check would fail.
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			answers.add(body);
		};
		try {
			AsynNetUtils.get(url, callback);
			AsynNetUtils.post(url, "b=中文", callback);
			// Up to 250 rounds of 20 ms, about 5 s, idling the main looper so the posted callbacks
			// run.
			for (int i = 0; i < 250 && answers.size() < 2; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			server.stop(0);
		}
		// The two requests race, so sorting fixes the order before comparing; GET sorts before
		// POST.
		answers.sort(null);
		assertEquals(List.of("GET a=1 ", "POST a=1 b=中文"), answers);
	}
}
