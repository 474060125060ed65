package com.android.suileyoo.opensdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's hosts for tests, on 127.0.0.1:80 (the hosts file maps the *.example names here):
 * answers each path with what a test set, 404 else, and keeps the bodies posted to /track.
 */
public final class TestServer {

    public static final String BASE = "http://127.0.0.1";
    public static final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public static final List<String> tracks = new CopyOnWriteArrayList<>();
    public static volatile int trackStatus = 200;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        answers.clear();
        tracks.clear();
        trackStatus = 200;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/track") ? null : answers.get(path);
            int status = body != null ? 200 : 404;
            if (path.equals("/track")) {
                tracks.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                status = trackStatus;
                body = "{}".getBytes();
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (body != null) {
                    os.write(body);
                }
            }
        });
        server.start();
    }
}
