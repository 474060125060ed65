/*
 * Stand-in for the ZSwanCore platform server (init data, device sign-in, billing, role reports),
 * which is not rebuilt here. It serves RequestManager.SERVER_URL on 127.0.0.1 at a free port.
 * Orders stay unpaid unless a test calls markPaid.
 */
package com.lanvadex.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZsPlatformServer {
	/** Each role report's fields, as received. */
	public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
	private final Map<String, Boolean> orders = new ConcurrentHashMap<>();
	private final Map<String, String> uids = new ConcurrentHashMap<>();
	private final Map<String, Object> init = new HashMap<>();
	private final HttpServer server;

	public ZsPlatformServer(boolean isexit, int paytype, String bbs, String kefu, String qqvip) throws IOException {
		init.put("isexit", isexit);
		init.put("paytype", paytype);
		init.put("bbs", bbs);
		init.put("kefu", kefu);
		init.put("qqvip", qqvip);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void markPaid(String orderId) {
		orders.replace(orderId, true);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
		p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Map<String, Object> answer = new HashMap<>();
		answer.put("code", 1);
		switch (path) {
		case "init":
			answer.putAll(init);
			break;
		case "login":
			String device = p.getOrDefault("device", "");
			if (device.isEmpty()) {
				answer.put("code", 0);
				answer.put("msg", "no device");
				break;
			}
			String uid = uids.computeIfAbsent(device, d -> String.valueOf(10001 + uids.size()));
			answer.put("uid", uid);
			answer.put("account", "zs" + uid);
			answer.put("token", UUID.randomUUID().toString());
			break;
		case "order":
			String orderId = "ZS" + (orders.size() + 1);
			orders.put(orderId, false);
			answer.put("orderId", orderId);
			answer.put("payUrl", url() + "paypage?order=" + orderId + "&payType=" + p.get("payType"));
			break;
		case "orderstatus":
			Boolean paid = orders.get(p.get("orderId"));
			answer.put("code", paid == null ? 0 : 1);
			answer.put("paid", Boolean.TRUE.equals(paid));
			break;
		case "report":
			reports.add(p);
			break;
		case "paypage":
			String link = "30".equals(p.get("payType")) ? "weixin://wap/pay?order=" : "alipays://platformapi/startapp?order=";
			send(exchange, "text/html", "<a href=\"" + link + p.get("order") + "\">pay</a>");
			return;
		default:
			answer.put("code", 0);
			answer.put("msg", "unknown " + path);
		}
		send(exchange, "application/json", new Gson().toJson(answer));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	private static void send(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
