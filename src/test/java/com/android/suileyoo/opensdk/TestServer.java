/*
 * Runs two in-process servers on the loopback interface for SDK tests. A plain HTTP collector on
 * port 80 records each body posted to /track and replies with trackStatus. An HTTPS server on port
 * 443 answers any path from the answers map. Tests fill answers and read tracks through the public
 * static fields, which the servers' handler threads share; that is why the collections are
 * concurrent and the status is volatile. Only the first start binds the ports; later calls just
 * reset that shared state.
 */
package com.android.suileyoo.opensdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The SDK's hosts for tests (the hosts file maps the *.example names to 127.0.0.1): HTTPS on 443, with the test
 * certificate that the build makes and the tests trust, answers each path with what a test set, 404 else;
 * the game's collector on HTTP port 80 keeps the bodies posted to /track.
 */
public final class TestServer {

    public static final String BASE = "https://api.gameplatform.example";
    /**
     * Keyed by the request path alone, without the query; a path with no entry gets 404 and no
     * body.
     */
    public static final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public static final List<String> tracks = new CopyOnWriteArrayList<>();
    /**
     * Status the collector sends back for every /track post; start sets it back to 200.
     */
    public static volatile int trackStatus = 200;
    /**
     * Assigned only after both servers have started; non-null means the ports are already bound.
     */
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        answers.clear();
        tracks.clear();
        trackStatus = 200;
        // Clearing comes before this check, so each test starts with empty answers and tracks even
        // when the servers already run.
        if (server != null) {
            return;
        }
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        collector.createContext("/track", exchange -> {
            tracks.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            answer(exchange, trackStatus, "{}".getBytes());
        });
        collector.start();
        // The trust store named by the system properties also serves as the key store, so the
        // certificate the server presents is the one the client trusts. If either property is
        // unset, start fails with a NullPointerException.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source select the defaults; the server asks for no
        // client certificate.
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer hosts = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        hosts.setHttpsConfigurator(new HttpsConfigurator(tls));
        hosts.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            answer(exchange, body != null ? 200 : 404, body);
        });
        hosts.start();
        server = hosts;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells HttpExchange there is no body, which is the 404 case; otherwise the
        // byte count is sent as the length, and an empty array would pass 0, which HttpExchange
        // treats as chunked.
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        // Closing the stream ends the exchange, even when nothing was written.
        try (OutputStream os = exchange.getResponseBody()) {
            if (body != null) {
                os.write(body);
            }
        }
    }
}
