// Stand-in for the SDK's sign-in and order server: one app, its logins, role reports and unpaid orders, in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {
	static final String SIGN_KEY = "OkGameSign#2016";
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"");
	public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
	public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
	private final Map<String, String[]> users = new HashMap<>();
	private final String appId, appKey, notice;
	private final int onlineInterval;
	private final HttpServer http;

	public SdkServer(int port, String appId, String appKey, String notice, int onlineInterval) throws IOException {
		this.appId = appId;
		this.appKey = appKey;
		this.notice = notice;
		this.onlineInterval = onlineInterval;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void markPaid(String orderId) {
		for (Map<String, String> order : orders) {
			if (order.get("orderId").equals(orderId)) {
				order.put("paid", "true");
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String reply;
		try {
			Map<String, String> form = new HashMap<>();
			for (String pair : new Scanner(ex.getRequestBody(), "UTF-8").next().split("&")) {
				form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
			}
			reply = "{\"code\":1,\"msg\":\"appId 不存在\"}";
			if (appId.equals(form.get("appId"))) {
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest((SIGN_KEY + appKey).getBytes("UTF-8")), "AES"));
				Map<String, String> data = new HashMap<>();
				Matcher m = FIELD.matcher(new String(cipher.doFinal(Base64.getDecoder().decode(form.get("data"))), "UTF-8"));
				while (m.find()) {
					data.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
				}
				reply = answer(ex.getRequestURI().getPath().substring(1), data);
			}
		} catch (Exception e) {
			reply = "{\"code\":2,\"msg\":\"数据解析失败\"}";
		}
		byte[] body = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private String answer(String path, Map<String, String> data) {
		String uid = data.get("uid"), name = data.get("userName"), mobile = data.get("mobile");
		switch (path) {
			case "init":
				return reply("noticeMessage", notice, "onlineInterval", "" + onlineInterval);
			case "fastLogin":
				return login("guest:" + data.get("deviceId"), null, null);
			case "accountLogin":
				return login("account:" + name, name, data.get("psw"));
			case "phoneLogin":
				return data.get("code").isEmpty() ? "{\"code\":1,\"msg\":\"验证码错误\"}" : login("phone:" + mobile, mobile, null);
			case "report":
				roles.put(uid, data);
				return reply();
			case "pay":
				data.put("orderId", "OK" + (orders.size() + 1));
				data.put("paid", "false");
				orders.add(data);
				return reply("orderId", data.get("orderId"));
			case "query":
				StringJoiner list = new StringJoiner(",", "[", "]");
				for (Map<String, String> order : orders) {
					if (order.get("uid").equals(uid)) {
						list.add(reply("orderId", order.get("orderId"), "paid", order.get("paid")));
					}
				}
				return reply("orders", list.toString());
		}
		return "{\"code\":3,\"msg\":\"未知接口\"}";
	}

	private String login(String key, String name, String psw) {
		String[] user = users.computeIfAbsent(key, k -> new String[]{"" + (users.size() + 10001), psw});
		if (psw != null && !psw.equals(user[1])) {
			return "{\"code\":1,\"msg\":\"密码错误\"}";
		}
		return reply("uid", user[0], "userCode", "U" + user[0], "account", name == null ? "guest" + user[0] : name, "userName", name == null ? "" : name,
				"authKey", "" + UUID.randomUUID(), "loginToken", "" + UUID.randomUUID(), "noticeStatus", notice.isEmpty() ? "1" : "0",
				"guestRegisterStatus", name == null ? "0" : "1", "coinDetailStatus", "1", "currencyPayStatus", "1", "currencyPayInfo", "");
	}

	private static String reply(String... pairs) {
		StringBuilder json = new StringBuilder("{\"code\":0,\"msg\":\"ok\"");
		for (int i = 0; i < pairs.length; i += 2) {
			json.append(",\"").append(pairs[i]).append("\":").append(pairs[i + 1].startsWith("[") ? pairs[i + 1] : "\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}
		return json.append("}").toString();
	}

	public static void main(String[] args) throws IOException {
		String[] a = args.length == 5 ? args : new String[]{"8686", "10001", "okgame-demo-key", "", "0"};
		System.out.println("SdkServer on " + new SdkServer(Integer.parseInt(a[0]), a[1], a[2], a[3], Integer.parseInt(a[4])).url());
	}
}
