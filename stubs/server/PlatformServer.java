/*
 * Stands in for the SDK's platform server (www./msdk./tj.stats-portal.example, kf.example, stats.example), which
 * cannot be had. JDK only, one file:  java stubs/server/PlatformServer.java <port> [data file]
 *
 * The app reaches it through its JVM's http.proxyHost=127.0.0.1 / http.proxyPort=<port>: each request comes with the
 * absolute URL (http://host/path?query) and is dispatched on host and path. Params are read from the query string and
 * the body alike; the client sends form values raw (not URL-encoded), so a value is decoded only where it holds %XX.
 * Accounts, sessions, SMS codes, orders, gift claims and read flags live in memory; per-game settings come from the
 * data file (games.properties beside this file). Every reply carries Content-Length; a failed request answers non-200
 * with its text URL-encoded in the "Exception" header, business errors answer 200 JSON with the client's ret/error codes.
 *
 * Requests of its own (host www.stats-portal.example): /stub/mark_paid?orderid=... marks an order paid (pay never
 * completes by itself); /stub/sms_in?phone=...&msg=... delivers an SMS the phone sent (one-key login, do=reg_msg).
 * It logs each request and event, and each SMS code it "sends" ("SMS to <phone>: code <code>"), one line each, to
 * standard output, or to the file the system property stub.log names (java -Dstub.log=<file> ...).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class PlatformServer {

	static final String WWW = "www.stats-portal.example";
	static final String MSDK = "msdk.stats-portal.example";
	static final String UNAME = "[A-Za-z0-9_]{4,20}";
	static final String PWD = "[A-Za-z0-9]{6,18}";
	static final String PHONE = "1\\d{10}";

	static final Properties games = new Properties();
	static final SecureRandom random = new SecureRandom();
	static KeyPair rsa;
	static PrintStream out = System.out;

	static final Map<String, Account> accounts = new HashMap<>();          // by user name
	static final Map<String, Session> sessions = new HashMap<>();          // by session id
	static final Map<String, Order> orders = new LinkedHashMap<>();        // by order id
	static final Map<String, Set<String>> deviceAccounts = new HashMap<>(); // device (UDID) -> user names
	static final Set<String> activations = new HashSet<>();                // game|device
	static final Map<String, List<String>> giftCodesOut = new HashMap<>(); // game|hd -> codes handed out
	static final Map<String, String> giftClaims = new HashMap<>();         // game|hd|user -> code
	static final Set<String> readNotices = new HashSet<>();                // game|user|notice id
	static final Set<String> newsShown = new HashSet<>();                  // game|user
	static final Map<String, Integer> smsCount = new HashMap<>();          // phone|day -> codes sent
	static final Map<String, String> smsIn = new HashMap<>();              // text the phone sent -> phone
	static final Map<String, Map<String, String>> kept = new LinkedHashMap<>(); // role data, devices, app lists, login logs
	static int nextUid = 10001, nextOrder = 1;

	static class Account {
		int uid = nextUid++;
		String uname, pwd, phone = "", truename = "", idcard = "", appid = "";
		int ageLevel;
		long created = System.currentTimeMillis() / 1000;
	}

	static class Session {
		String id = hex(16), appid = "", purpose = "", phone = "", code = "";
		Account acc;
		boolean checked;
	}

	static class Order {
		String id, appid, money, serverId, roleName, userId, openid, ext, way = "", paymoney = "";
		boolean paid;
	}

	static class Request {
		String method, host, path, cookie, range;
		final Map<String, String> p = new HashMap<>();

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}
	}

	static class Reply {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body = new byte[0];
		final Map<String, String> headers = new LinkedHashMap<>();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		if (System.getProperty("stub.log") != null) out = new PrintStream(new FileOutputStream(System.getProperty("stub.log")), true, "UTF-8");
		File data = new File(args.length > 1 ? args[1] : "stubs/server/games.properties");
		if (!data.exists()) data = new File("games.properties");
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
			games.load(in);
		}
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		rsa = gen.generateKeyPair();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", PlatformServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		log("platform server stand-in listening on " + port + " (data " + data.getPath() + ")");
	}

	static void log(String line) {
		out.println(line);
		out.flush();
	}

	// ---- transport ----

	static void handle(HttpExchange ex) {
		Reply r;
		Request q = new Request();
		try {
			URI uri = ex.getRequestURI();
			q.method = ex.getRequestMethod();
			q.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			q.host = q.host.toLowerCase();
			q.path = uri.getPath();
			q.cookie = ex.getRequestHeaders().getFirst("Cookie");
			q.range = ex.getRequestHeaders().getFirst("Range");
			parse(q, uri.getRawQuery());
			parse(q, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			synchronized (PlatformServer.class) {
				r = dispatch(q);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
			r = fail(500, "服务器出错: " + e);
		}
		log(q.method + " http://" + q.host + q.path + (q.p.containsKey("do") ? " do=" + q.p("do") : "") + " -> " + r.status);
		try {
			r.headers.forEach(ex.getResponseHeaders()::add);
			ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			ex.getResponseBody().write(r.body);
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		ex.close();
	}

	/** Splits k=v&k=v on '&' and the first '='; a value is URL-decoded only where it holds a %XX escape. */
	static void parse(Request q, String s) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) q.p.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		if (!s.matches("(?s).*%[0-9A-Fa-f]{2}.*")) return s;
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static Reply json(Object... kv) {
		return bytes(200, "application/json; charset=utf-8", toJson(obj(kv)).getBytes(StandardCharsets.UTF_8));
	}

	static Reply text(String s) {
		return bytes(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static Reply bytes(int status, String type, byte[] body) {
		Reply r = new Reply();
		r.status = status;
		r.type = type;
		r.body = body;
		return r;
	}

	static Reply fail(int status, String msg) {
		Reply r = new Reply();
		r.status = status;
		r.headers.put("Exception", URLEncoder.encode(msg, StandardCharsets.UTF_8));
		return r;
	}

	static Reply withSession(Reply r, Session s) {
		r.headers.put("Set-Cookie", "PHPSESSID=" + s.id + "; path=/");
		return r;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String toJson(Object o) {
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(toJson(e));
			return sb.append(']').toString();
		}
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}

	// ---- dispatch ----

	static Reply dispatch(Request q) throws Exception {
		switch (q.host + q.path) {
		case WWW + "/user/sdk_passport.php":
		case WWW + "/api/sdk/game.php":
			return passport(q);
		case WWW + "/user/state.php":
			return text(known(appid(q)) ? game(appid(q), "login_platform") : "-1");
		case WWW + "/user/p_change.php":
		case WWW + "/pay/p_change.php":
			return text(known(appid(q)) ? game(appid(q), "charge_platform") : "-1");
		case WWW + "/pay/sdk/getOrderID.php":
			return newOrder(q);
		case WWW + "/pay/sdk/index.php":
			return pay(q);
		case WWW + "/user/game_show_config.php":
			return json("ret", 1, "data", obj("show_aa", game(appid(q), "pay.wechat"),
					"show_bb", game(appid(q), "pay.alipay"), "show_cc", game(appid(q), "pay.unionpay")));
		case WWW + "/user/gameNews.php":
			return news(q);
		case WWW + "/api/kf.php":
		case "kf.example/api/kf.php":
			return kf(q);
		case WWW + "/web/html/xy2.php":
			return json("ret", 1, "xy", agreement(q));
		case WWW + "/web/html/xy.php":
			return text("<html><body><pre>" + agreement(q) + "</pre></body></html>");
		case MSDK + "/getUserInfo.php":
			keep("role " + q.p("appid") + "|" + q.p("userid") + "|" + q.p("roleID"), q);
			return json("ret", 1);
		case MSDK + "/getAppList.php":
			keep("applist " + first(q, "appid", "game_id") + "|" + first(q, "uuid", "device_id", "imei"), q);
			return json("ret", 1);
		case "tj.stats-portal.example/tongji.php":
			boolean added = activations.add(q.p("gid") + "|" + q.p("cplaceid"));
			if (added) log("activation: game " + q.p("gid") + " device " + q.p("cplaceid") + " model " + q.p("model"));
			return text(added ? "1" : "0");
		case "stats.example/index.html":
			keep("deeplink " + q.p("gid") + "|" + q.p("uid") + "|" + q.p("sid"), q);
			return text("ok");
		case WWW + "/stub/mark_paid":
			Order o = orders.get(q.p("orderid"));
			if (o == null) return fail(404, "订单不存在: " + q.p("orderid"));
			o.paid = true;
			log("order " + o.id + " marked paid");
			return json("ret", 1, "orderid", o.id, "paid", 1);
		case WWW + "/stub/sms_in":
			smsIn.put(q.p("msg"), q.p("phone"));
			log("SMS from " + q.p("phone") + ": " + q.p("msg"));
			return json("ret", 1);
		case WWW + "/stub/pay":
			Order po = orders.get(q.p("orderid"));
			return text("<html><body><h3>" + (po == null ? "订单不存在" : "订单 " + po.id + "：" + po.money + " 元，"
					+ (po.paid ? "已支付" : "待支付")) + "</h3></body></html>");
		default:
		}
		if (q.host.equals(WWW) && q.path.matches("/download/[\\w.-]+\\.apk")) return ranged(q, "application/vnd.android.package-archive", apk(q.path));
		if (q.host.equals(WWW) && q.path.matches("/img/[\\w.-]+\\.png")) return ranged(q, "image/png", png(q.path));
		return fail(404, "not found: http://" + q.host + q.path);
	}

	// ---- user/sdk_passport.php (and api/sdk/game.php) ----

	static Reply passport(Request q) throws Exception {
		String appid = appid(q);
		Session s = session(q);
		switch (q.p("do")) {
		case "getprivkey":
			return json("ret", 1, "pri_k2", Base64.getEncoder().encodeToString(rsa.getPrivate().getEncoded()));
		case "getuuid":
		case "autogetuuid": {
			String device = device(q);
			Set<String> names = device.isEmpty() ? new LinkedHashSet<>() : deviceAccounts.computeIfAbsent(device, k -> new LinkedHashSet<>());
			if (names.isEmpty() && q.p("do").equals("autogetuuid") && !device.isEmpty()) {
				names.add(register(freeName(), randomPwd(), "", appid).uname);
			}
			List<Object> data = new ArrayList<>();
			for (String n : names) data.add(obj("u", n, "p", md5(accounts.get(n).pwd)));
			return json("ret", 1, "data", data);
		}
		case "device":
			keep("device " + q.p("IMEI"), q);
			return text("1");
		case "login": {
			Account a = accounts.get(q.p("uname"));
			if (q.p("uname").isEmpty() || q.p("pwd").isEmpty()) return json("ret", 0, "error", -2, "msg", "用户名或密码格式错误");
			if (a == null || !(a.pwd.equals(q.p("pwd")) || md5(a.pwd).equalsIgnoreCase(q.p("pwd")))) {
				return json("ret", 0, "error", -5, "msg", "用户名或密码错误");
			}
			return login(q, a, appid, "登录成功", false);
		}
		case "loginlog":
			keep("loginlog " + appid + "|" + q.p("uname") + "|" + q.p("server_id"), q);
			return json("ret", 1, "msg", "ok");
		case "reg": {
			String u = q.p("uname"), p = q.p("pwd");
			if (!u.matches(UNAME) || !p.matches(PWD)) return json("ret", 0, "error", -8, "msg", "账号或密码格式错误");
			if (accounts.containsKey(u)) return json("ret", 0, "error", -6, "msg", "该账号已存在");
			return login(q, register(u, p, "", appid), appid, "注册成功", false);
		}
		case "fastreg":
			return json("ret", 1, "msg", "ok", "uname", freeName(), "pwd", randomPwd());
		case "get_reg_phone_code":
		case "get_login_phone_code": {
			String phone = q.p("phone");
			if (!phone.matches(PHONE)) return json("ret", 0, "error", -10, "msg", "手机号码格式不正确");
			boolean reg = q.p("do").equals("get_reg_phone_code");
			if (reg && byPhone(phone) != null) return json("ret", 0, "error", -6, "msg", "该手机号已注册");
			Session c = sendCode(phone, reg ? "reg" : "login", null, appid);
			return withSession(json("ret", 1, "msg", "验证码已发送", "sessionid", c.id), c);
		}
		case "reg_phone": {
			if (s == null || !s.purpose.equals("reg") || !s.code.equals(q.p("code"))) return json("ret", 0, "error", -14, "msg", "手机验证码输入错误");
			if (!q.p("pwd").matches(PWD)) return json("ret", 0, "error", -8, "msg", "密码格式不符合要求，应由6-18位字母和数字组合");
			if (byPhone(s.phone) != null) return json("ret", 0, "error", -6, "msg", "该手机号已注册");
			sessions.remove(s.id);
			return login(q, register(s.phone, q.p("pwd"), s.phone, appid), appid, "注册成功", false);
		}
		case "check_login_phone_code": {
			if (s == null || !s.purpose.equals("login") || !s.code.equals(q.p("code"))) return json("ret", 0, "error", -14, "msg", "手机验证码输入错误");
			sessions.remove(s.id);
			Account a = byPhone(s.phone);
			return a != null ? login(q, a, appid, "登录成功", false) : login(q, register(s.phone, randomPwd(), s.phone, appid), appid, "注册成功", true);
		}
		case "reg_msg": {
			String phone = smsIn.remove(q.p("msg"));
			if (phone == null) return json("ret", 0, "error", -1, "msg", "未收到短信");
			Account a = byPhone(phone);
			return a != null ? login(q, a, appid, "登录成功", false) : login(q, register(phone, randomPwd(), phone, appid), appid, "注册成功", true);
		}
		case "wx_login":
		case "qq_login": {
			String id = first(q, "unionid", "openid");
			if (id.isEmpty()) return json("ret", 0, "error", -1, "msg", "授权信息缺失");
			String u = q.p("do").substring(0, 2) + "_" + md5(id).substring(0, 10);
			Account a = accounts.get(u);
			return a != null ? login(q, a, appid, "登录成功", false) : login(q, register(u, randomPwd(), "", appid), appid, "注册成功", true);
		}
		case "unlogin":
			if (s != null) sessions.remove(s.id);
			return json("ret", 1, "msg", "退出成功");
		case "password": {
			if (s == null || s.acc == null) return json("ret", 0, "error", -7, "msg", "请先登录再进行操作");
			if (!s.acc.pwd.equals(q.p("pwd")) && !md5(s.acc.pwd).equalsIgnoreCase(q.p("pwd"))) return json("ret", 0, "error", -9, "msg", "旧密码输入错误");
			if (!q.p("newpwd").matches(PWD)) return json("ret", 0, "error", -8, "msg", "密码格式不符合要求，应由6-18位字母和数字组合");
			s.acc.pwd = q.p("newpwd");
			return json("ret", 1, "msg", "修改密码成功");
		}
		case "getpwd_mobile_code": {
			Account a = accounts.get(q.p("uname"));
			if (a == null) return json("ret", 0, "error", -5, "msg", "账号不存在");
			if (a.phone.isEmpty()) return json("ret", 0, "error", -16, "msg", "账号没有绑定手机号码");
			if (!a.phone.equals(q.p("phone"))) return json("ret", 0, "error", -17, "msg", "输入的手机号码与绑定的手机号码不一致");
			if (smsCount.getOrDefault(a.phone + "|" + LocalDate.now(), 0) >= 3) return json("ret", 0, "error", -15, "msg", "每天只能发送3次手机验证码");
			Session c = sendCode(a.phone, "getpwd", a, appid);
			return withSession(json("ret", 1, "msg", "验证码已发送", "sessionid", c.id), c);
		}
		case "getpwd_mobile_check":
			if (s == null || !s.purpose.equals("getpwd") || !s.acc.uname.equals(q.p("uname")) || !s.code.equals(q.p("code"))) {
				return json("ret", 0, "error", -14, "msg", "手机验证码输入错误");
			}
			s.checked = true;
			return json("ret", 1, "msg", "验证成功", "sessionid", s.id);
		case "getpwd_mobile_reset":
			if (s == null || !s.purpose.equals("getpwd") || !s.checked || !s.acc.uname.equals(q.p("uname"))) {
				return json("ret", 0, "error", -14, "msg", "请先验证手机验证码");
			}
			if (!q.p("newpwd").matches(PWD)) return json("ret", 0, "error", -8, "msg", "密码格式不符合要求，应由6-18位字母和数字组合");
			s.acc.pwd = q.p("newpwd");
			sessions.remove(s.id);
			return json("ret", 1, "msg", "密码重置成功");
		case "bind_phone_code": {
			if (s == null || s.acc == null) return json("ret", 0, "error", -7, "msg", "请先登录再进行操作");
			String phone = q.p("phone");
			if (!phone.matches(PHONE)) return json("ret", 0, "error", -10, "msg", "手机号码格式不正确");
			Account other = byPhone(phone);
			if (other != null && other != s.acc) return json("ret", 0, "error", -13, "msg", "该手机号已绑定其他账号");
			s.purpose = "bind";
			s.phone = phone;
			s.code = code();
			sms(phone, s.code);
			return json("ret", 1, "msg", "验证码已发送");
		}
		case "bind_phone":
			if (s == null || s.acc == null) return json("ret", 0, "error", -7, "msg", "请先登录再进行操作");
			if (!s.purpose.equals("bind") || !s.code.equals(q.p("code"))) return json("ret", 0, "error", -14, "msg", "手机验证码输入错误");
			s.acc.phone = s.phone;
			s.purpose = s.code = "";
			return json("ret", 1, "msg", "绑定成功");
		case "setFcm": {
			if (s == null || s.acc == null) return json("ret", -100, "msg", "请先登录再进行操作");
			String id = q.p("idcard").toUpperCase();
			if (q.p("truename").trim().isEmpty()) return json("ret", -100, "msg", "请输入真实姓名");
			if (!id.matches("\\d{17}[\\dX]")) return json("ret", -100, "msg", "身份证号码格式不正确");
			LocalDate birth;
			try {
				birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
			} catch (Exception e) {
				return json("ret", -100, "msg", "身份证号码格式不正确");
			}
			s.acc.truename = q.p("truename");
			s.acc.idcard = id;
			s.acc.ageLevel = birth.plusYears(18).isAfter(LocalDate.now()) ? 1 : 2;
			return json("ret", 1, "msg", "实名认证成功", "ageLevel", s.acc.ageLevel);
		}
		case "news":
			return json("ret", 1, "show", num(game(appid, "notice.show")), "img", "http://" + WWW + "/img/notice" + appid + ".png",
					"url", game(appid, "notice.url"));
		case "update": {
			String v = game(appid, "version"), url = "http://" + WWW + "/download/game" + appid + "-" + v + ".apk";
			int flag = known(appid) && compareVersions(v, q.p("version")) > 0 ? 1 : 0;
			return json("ret", 1, "key", "", "updateflag", flag, "updatetype", num(game(appid, "update_type")),
					"softsize", apk(url).length, "newversion", v, "newVersionurl", url, "appname", game(appid, "name"),
					"isUpdate", flag, "updateType", game(appid, "update_type").equals("2") ? "3" : game(appid, "update_type"), "downloadPath", url);
		}
		case "bbsUrl":
			return json("notice_url", game(appid, "bbs.notice_url"), "exchange_url", game(appid, "bbs.exchange_url"),
					"feedback_url", game(appid, "bbs.feedback_url"));
		case "notice": {
			String user = user(q, s);
			List<Object> data = new ArrayList<>();
			for (int i = 1; !game(appid, "msg." + i).isEmpty(); i++) {
				String[] f = game(appid, "msg." + i).split("\\|", 3);
				data.add(obj("id", "" + i, "author", f[0], "create_time", f[1], "content", f[2],
						"read", readNotices.contains(appid + "|" + user + "|" + i) ? 1 : 0));
			}
			return json("ret", 1, "data", data);
		}
		case "notice_read": {
			String user = user(q, s);
			if (user.isEmpty() || game(appid, "msg." + q.p("notice_id")).isEmpty()) return json("ret", 0, "msg", "消息不存在");
			readNotices.add(appid + "|" + user + "|" + q.p("notice_id"));
			return json("ret", 1);
		}
		case "gamelist": {
			List<Object> data = new ArrayList<>();
			for (String id : game(appid, "downloads").split(",")) {
				if (known(id.trim())) data.add(obj("game_id", id.trim(), "game_img", "http://" + WWW + "/img/game" + id.trim() + ".png",
						"game_name", game(id.trim(), "name"), "game_intr", game(id.trim(), "intro"),
						"game_down", "http://" + WWW + "/download/game" + id.trim() + ".apk"));
			}
			return json("ret", 1, "data", data);
		}
		case "gamecode": {
			String user = user(q, s);
			List<Object> data = new ArrayList<>();
			for (int i = 1; !game(appid, "gift." + i).isEmpty(); i++) {
				String[] f = game(appid, "gift." + i).split("\\|", 5);
				String mine = giftClaims.get(appid + "|" + i + "|" + user);
				int left = f[4].split(",").length - giftCodesOut.getOrDefault(appid + "|" + i, List.of()).size();
				Map<String, Object> item = obj("hd", "" + i, "name", f[0], "num", "" + left, "e_date", f[3], "img", "http://" + WWW + "/img/gift" + appid + "_" + i + ".png",
						"game_id", appid, "had", mine == null ? 0 : 1, "content", f[1], "usage", f[2]);
				if (mine != null) item.put("code", mine); // no code yet: the client claims one (get_gamecode)
				data.add(item);
			}
			return json("ret", 1, "data", data);
		}
		case "get_gamecode": {
			String user = user(q, s), gift = game(appid, "gift." + q.p("hd"));
			if (user.isEmpty()) return json("ret", 0, "msg", "请先登录");
			if (gift.isEmpty()) return json("ret", 0, "msg", "礼包不存在");
			String key = appid + "|" + q.p("hd") + "|" + user, mine = giftClaims.get(key);
			List<String> handed = giftCodesOut.computeIfAbsent(appid + "|" + q.p("hd"), k -> new ArrayList<>());
			String[] codes = gift.split("\\|", 5)[4].split(",");
			if (mine == null && handed.size() >= codes.length) return json("ret", 0, "msg", "礼包已领完");
			if (mine == null) {
				mine = codes[handed.size()].trim();
				handed.add(mine);
				giftClaims.put(key, mine);
			}
			return json("ret", 1, "msg", "领取成功", "code", mine);
		}
		case "getorderresult":
			Order o = orders.get(q.p("orderid"));
			return text(o == null ? "-1" : o.paid ? "1" : "0");
		default:
			return fail(400, "unknown do=" + q.p("do"));
		}
	}

	static Reply login(Request q, Account a, String appid, String msg, boolean created) {
		Session s = new Session();
		s.acc = a;
		s.appid = a.appid = appid;
		sessions.put(s.id, s);
		String device = device(q);
		if (!device.isEmpty()) deviceAccounts.computeIfAbsent(device, k -> new LinkedHashSet<>()).add(a.uname);
		int force = num(game(appid, "fcm_force"));
		return withSession(json("ret", 1, "msg", msg, "sessionid", s.id, "uid", a.uid, "uname", a.uname, "p", md5(a.pwd),
				"platuserid", created ? "" + a.uid : "", "ageLevel", a.ageLevel, "bindPhone", a.phone.isEmpty() ? "0" : "1",
				"fcm", a.idcard.isEmpty() ? "0" : "1", "is_force", obj("login", force, "login_expire", a.created, "pay", force)), s);
	}

	static Account register(String uname, String pwd, String phone, String appid) {
		Account a = new Account();
		a.uname = uname;
		a.pwd = pwd;
		a.phone = phone;
		a.appid = appid;
		accounts.put(uname, a);
		log("account " + uname + " registered (uid " + a.uid + ")");
		return a;
	}

	static Account byPhone(String phone) {
		for (Account a : accounts.values()) if (a.phone.equals(phone) || a.uname.equals(phone)) return a;
		return null;
	}

	static Session sendCode(String phone, String purpose, Account acc, String appid) {
		Session s = new Session();
		s.purpose = purpose;
		s.phone = phone;
		s.code = code();
		s.acc = acc;
		s.appid = appid;
		sessions.put(s.id, s);
		sms(phone, s.code);
		return s;
	}

	static void sms(String phone, String code) {
		smsCount.merge(phone + "|" + LocalDate.now(), 1, Integer::sum);
		log("SMS to " + phone + ": code " + code);
	}

	/** The session named by phpsessid, else by the PHPSESSID cookie. */
	static Session session(Request q) {
		String id = q.p("phpsessid");
		if (id.isEmpty() && q.cookie != null) {
			Matcher m = Pattern.compile("PHPSESSID=([0-9a-f]+)").matcher(q.cookie);
			if (m.find()) id = m.group(1);
		}
		return sessions.get(id);
	}

	/** Whose read flags and gift claims: the session's account, else the user name sent, else the device. */
	static String user(Request q, Session s) {
		if (s != null && s.acc != null) return s.acc.uname;
		String u = q.p("username");
		return u.isEmpty() || u.equals("null") ? q.p("device_id") : u;
	}

	/** The UDID in uuid, decrypted with the public half of the key handed out by getprivkey ("" if it does not decrypt). */
	static String device(Request q) {
		if (q.p("uuid").isEmpty()) return "";
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, rsa.getPublic());
			return new String(c.doFinal(Base64.getMimeDecoder().decode(q.p("uuid"))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			log("uuid does not decrypt with the server key: " + e);
			return "";
		}
	}

	// ---- pay: getOrderID.php, pay/sdk/index.php ----

	static Reply newOrder(Request q) {
		String appid = appid(q);
		Map<String, String> d = flatJson(q.p("data"));
		Order o = new Order();
		o.appid = appid;
		o.money = d.getOrDefault("money", q.p("money"));
		o.serverId = d.getOrDefault("serverID", "");
		o.roleName = d.getOrDefault("roleName", "");
		o.userId = d.getOrDefault("userID", "");
		o.openid = d.getOrDefault("openid", "");
		o.ext = d.getOrDefault("ext", "");
		if (!known(appid)) return json("ret", 0, "msg", "游戏不存在");
		if (!o.money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(o.money) <= 0) return json("ret", 0, "msg", "金额错误");
		o.id = String.format("%s%s%05d", appid, LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), nextOrder++);
		orders.put(o.id, o);
		log("order " + o.id + ": game " + appid + ", " + o.money + " yuan, user " + o.userId + ", unpaid");
		return json("ret", 1, "msg", "ok", "data", obj("orderID", o.id, "ext", o.ext));
	}

	static Reply pay(Request q) {
		String appid = appid(q), way = q.p("do");
		if (way.equals("gameInfo")) {
			if (!known(appid)) return json("ret", 0, "msg", "游戏不存在");
			return json("ret", 1, "name", game(appid, "name"), "b_name", game(appid, "coin_name"), "exchange_rate", game(appid, "exchange_rate"));
		}
		Order o = orders.get(first(q, "orderid", "ext"));
		if (way.equals("getorderresult")) {
			if (o == null) return json("ret", -1, "msg", "订单不存在");
			return json("ret", o.paid ? 1 : 0, "orderid", o.id, "money", o.money, "msg", o.paid ? "支付成功" : "未支付");
		}
		if (!Set.of("alipay", "unionpay", "wx_android", "wap_xw").contains(way)) return fail(400, "unknown do=" + way);
		if (o == null) return json("ret", way.equals("unionpay") ? -100 : 0, "msg", "订单不存在");
		o.way = way;
		o.paymoney = q.p("paymoney");
		String url = "http://" + WWW + "/stub/pay?orderid=" + o.id + "&way=" + way;
		log("order " + o.id + ": " + way + " requested (paymoney " + o.paymoney + "); mark it paid with http://" + WWW + "/stub/mark_paid?orderid=" + o.id);
		switch (way) {
		case "alipay":
			return json("ret", 1, "msg", "下单成功", "callback_type", "alipay_wap", "orderid", o.id, "orderString", url, "pay_url", url);
		case "wx_android":
			return json("ret", 1, "msg", "下单成功", "callback_type", "wx_wap", "orderid", o.id, "pay_url", url, "referer", "http://" + WWW);
		default:
			return json("ret", 1, "msg", "下单成功", "orderid", o.id, "pay_url", url, "referer", "http://" + WWW);
		}
	}

	// ---- content ----

	static Reply news(Request q) {
		Account a = accounts.get(q.p("username"));
		String appid = a == null ? "" : a.appid;
		if (game(appid, "news.title").isEmpty()) return json("ret", 0, "msg", "暂无公告");
		boolean force = game(appid, "news.force").equals("1") && newsShown.add(appid + "|" + a.uname);
		return json("ret", 1, "title", game(appid, "news.title"), "content", game(appid, "news.content"), "force", force ? "1" : "0");
	}

	static Reply kf(Request q) {
		String appid = appid(q);
		if (!known(appid)) return json("ret", 0, "msg", "游戏不存在");
		List<String> shown = List.of(game(appid, "kf.show").split(","));
		Map<String, Object> kf = obj("tel", game(appid, "kf.tel"), "qq", game(appid, "kf.qq"), "wc", game(appid, "kf.wc"),
				"kf", URLEncoder.encode(game(appid, "kf.url"), StandardCharsets.UTF_8),
				"qq_link", URLEncoder.encode(game(appid, "kf.qq_link"), StandardCharsets.UTF_8));
		for (String k : new String[] {"tel", "qq", "wc", "kf"}) kf.put("show_" + k, shown.contains(k) ? "1" : "0");
		return json("ret", 1, "msg", "ok", "data", toJson(kf));
	}

	static String agreement(Request q) {
		return "《" + game(appid(q), "name") + "》用户协议\n" + games.getProperty("agreement", "");
	}

	/** A small generated zip standing in for an APK (the same bytes for the same path). */
	static byte[] apk(String path) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry e = new ZipEntry("AndroidManifest.xml");
			e.setTime(0);
			zip.putNextEntry(e);
			zip.write(("stand-in package for " + path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/** A small PNG of one colour taken from the path. */
	static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() | 0x404040).getRGB();
		for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bytes);
		return bytes.toByteArray();
	}

	/** Serves a download whole, or the part a "Range: bytes=a-[b]" header asks for (206). */
	static Reply ranged(Request q, String type, byte[] all) {
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(q.range == null ? "" : q.range);
		if (!m.find()) return bytes(200, type, all);
		int from = Integer.parseInt(m.group(1));
		int to = m.group(2).isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(m.group(2)), all.length - 1);
		if (from >= all.length) return fail(416, "range not satisfiable");
		Reply r = bytes(206, type, java.util.Arrays.copyOfRange(all, from, to + 1));
		r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
		return r;
	}

	// ---- helpers ----

	static String appid(Request q) {
		return first(q, "appid", "game_id", "gameid", "gid");
	}

	static String first(Request q, String... keys) {
		for (String k : keys) if (!q.p(k).isEmpty()) return q.p(k);
		return "";
	}

	static boolean known(String appid) {
		return games.containsKey("game." + appid + ".name");
	}

	static String game(String appid, String key) {
		return games.getProperty("game." + appid + "." + key, "").trim();
	}

	static int num(String s) {
		return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
	}

	static void keep(String key, Request q) {
		kept.put(key, new LinkedHashMap<>(q.p));
		log("kept " + key + " " + q.p);
	}

	static Map<String, String> flatJson(String s) {
		Map<String, String> m = new HashMap<>();
		Matcher x = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(?:\"((?:\\\\.|[^\"\\\\])*)\"|([^,}\\s]+))").matcher(s);
		while (x.find()) m.put(x.group(1), x.group(2) != null ? x.group(2).replaceAll("\\\\(.)", "$1") : x.group(3));
		return m;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0) return d;
		}
		return 0;
	}

	static String freeName() {
		String u;
		do u = "zt" + (100000 + random.nextInt(900000)); while (accounts.containsKey(u));
		return u;
	}

	static String randomPwd() {
		return hex(4);
	}

	static String code() {
		return String.format("%06d", random.nextInt(1000000));
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
