// Stand-in for the company's servers (accounts, points and baby info at appcenter.tinman.cn,
// statistics at stat.tinman.cn, ads and recommend settings at the kidsapp hosts). None can be
// reached here, so this small server answers the same paths on 127.0.0.1:80, keeping its state
// in memory; stubs/hosts points those host names at it. The SMS and the mail that carry verify
// codes are stood in for by sentCode().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {
	/** Point rule sent by Conf/app_init and applied by the server. */
	public static final int REG_POINTS = 100, UPGRADE_POINTS = 50, HEADER_POINTS = 20, NICKNAME_POINTS = 10,
			BIRTHDAY_POINTS = 10, GENDER_POINTS = 10, CHECK_IN_POINTS = 5;
	private static final String[] BABY_FIELDS = { "nickname", "birthday", "gender", "header" };
	private static StandInServer s_instance = null;

	/** Whether Rest/AdApiV2/ad_get_are_there answers that there is an ad. */
	public volatile boolean hasAd = true;
	/** Whether MutuallyPushApiV3/get_settings asks for the portal button. */
	public volatile boolean showPortal = true;
	/** What the statistics paths received, one map a request. */
	public final List<Map<String, String>> accessLogs = new CopyOnWriteArrayList<>();
	public final List<Map<String, String>> useTimeLogs = new CopyOnWriteArrayList<>();

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<byte[]> uploads = new ArrayList<>();
	private final Random random = new Random();
	private int nextId = 1;

	static class Account {
		String id, account, type, password;
		int points;
		int streak;
		LocalDate lastCheckIn;
		Map<String, String> baby;
		final List<String> rewarded = new ArrayList<>();
	}

	/** Starts the server on 127.0.0.1:80 the first time; later calls return the same one. */
	public static synchronized StandInServer start() throws IOException {
		if (s_instance == null) {
			StandInServer server = new StandInServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", server);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			s_instance = server;
		}
		return s_instance;
	}

	/** Forgets every account, code, upload and log, and restores the settings. */
	public synchronized void reset() {
		accounts.clear();
		tokens.clear();
		codes.clear();
		uploads.clear();
		accessLogs.clear();
		useTimeLogs.clear();
		nextId = 1;
		hasAd = true;
		showPortal = true;
	}

	/** The verify code last sent to this phone or email. */
	public synchronized String sentCode(String account) {
		String code = codes.get("reg:" + account);
		return code != null ? code : codes.get("reset:" + account);
	}

	/** Adds an account as registration would, with the password as the client hashes it. */
	public synchronized void addAccount(String type, String account, String md5Password) {
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.account = account;
		a.type = type;
		a.password = md5Password;
		a.points = REG_POINTS;
		accounts.put(account, a);
	}

	/** The password hash the account now has, or null. */
	public synchronized String passwordOf(String account) {
		Account a = accounts.get(account);
		return a == null ? null : a.password;
	}

	/** The account's baby as the server keeps it, or null. */
	public synchronized Map<String, String> babyOf(String account) {
		Account a = accounts.get(account);
		return a == null ? null : a.baby;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			// the client's paths may begin with "//", which java.net.URI would read as a host
			String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+", "")
					.replaceAll("(?i)^(rest/)?(v1/)?", "");
			Object answer;
			synchronized (this) {
				answer = route(path, params, files);
			}
			if (answer == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				send(ex, 200, "image/png", (byte[]) answer);
			} else if (answer instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object route(String path, Map<String, String> p, Map<String, byte[]> files) throws JSONException, IOException {
		Account user = tokens.get(p.get("auth_token"));
		String account = p.get("account");
		switch (path) {
		case "query/account_exists":
			return accounts.containsKey(account) ? ok(null) : unknown(p.get("account_type"));
		case "account/reg_verify_message":
			if (account == null) return status(40001);
			if (accounts.containsKey(account)) return status(40202);
			codes.put("reg:" + account, newCode());
			return ok(null);
		case "account/reset_password_verify_message":
			if (!accounts.containsKey(account)) return unknown(p.get("account_type"));
			codes.put("reset:" + account, newCode());
			return ok(null);
		case "account/reg_phone":
		case "account/reg_email": {
			if (account == null || p.get("password") == null) return status(40001);
			if (accounts.containsKey(account)) return status(40202);
			boolean phone = path.endsWith("phone");
			if (phone) {
				String code = codes.get("reg:" + account);
				if (code == null || !code.equals(p.get("verify_code"))) return status(40400);
				codes.remove("reg:" + account);
			}
			addAccount(phone ? "phone" : "email", account, p.get("password"));
			return ok(null);
		}
		case "account/login": {
			Account a = accounts.get(account);
			if (a == null) return unknown(p.get("account_type"));
			if (!a.password.equals(p.get("password"))) return status(40300);
			String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
			tokens.put(token, a);
			JSONObject data = userData(a);
			data.put("auth_info", new JSONObject().put("auth_token", token));
			return ok(data);
		}
		case "Conf/app_init":
			return ok(new JSONObject().put("point_rule", new JSONObject()
					.put("account", new JSONObject().put("reg", REG_POINTS).put("upgrade_one_level", UPGRADE_POINTS))
					.put("update_account_info", new JSONObject().put("update_baby_header", HEADER_POINTS)
							.put("update_baby_nickname", NICKNAME_POINTS).put("update_baby_birthday", BIRTHDAY_POINTS)
							.put("update_baby_gender", GENDER_POINTS))
					.put("appcenter_events", new JSONObject().put("check_in", CHECK_IN_POINTS))));
		case "account/validate_phone_verify_code": {
			String code = codes.get("reset:" + account);
			return code != null && code.equals(p.get("verify_code")) ? ok(null) : status(40400);
		}
		case "account/reset_password_phone": {
			String code = codes.get("reset:" + account);
			if (code == null || !code.equals(p.get("verify_code"))) return status(40400);
			if (p.get("new_password") == null) return status(40001);
			codes.remove("reset:" + account);
			accounts.get(account).password = p.get("new_password");
			return ok(null);
		}
		case "AdApiV2/ad_get_are_there":
			return ok(new JSONObject().put("has_ad", hasAd ? 1 : 0));
		case "AdApiV2/showad":
			return "<html><head><title>广告</title></head><body>广告</body></html>";
		case "MutuallyPushApiV3/get_settings":
			return ok(new JSONObject().put("is_show", showPortal)
					.put("show_page_url", "http://www.kidsapp.example/portal/page.html")
					.put("show_icon_list", new JSONArray().put("http://www.kidsapp.example/portal/icon.png")));
		case "portal/icon.png":
			return png(0xff3c78dc);
		case "portal/page.html":
			return "<html><head><title>推荐</title></head><body>推荐</body></html>";
		case "accessLog/addaccesslog":
			accessLogs.add(p);
			return ok(null);
		case "packageUseTime/addPackageUseTime":
			useTimeLogs.add(p);
			return ok(null);
		}
		if (path.startsWith("upload/")) {
			int n = Integer.parseInt(path.replaceAll("\\D", ""));
			return n < uploads.size() ? uploads.get(n) : null;
		}
		if (user == null) {
			return accountPath(path) ? status(40100) : null;
		}
		switch (path) {
		case "user/get_user_info":
			return ok(userData(user));
		case "account/change_password":
			if (!user.password.equals(p.get("old_password"))) return status(40300);
			if (p.get("new_password") == null) return status(40001);
			user.password = p.get("new_password");
			return ok(null);
		case "UserAction/check_in_info": {
			LocalDate today = LocalDate.now();
			boolean running = user.lastCheckIn != null && !user.lastCheckIn.isBefore(today.minusDays(1));
			return ok(new JSONObject().put("continue_days", running ? user.streak : 0)
					.put("allow_check_in", !today.equals(user.lastCheckIn)));
		}
		case "UserAction/check_in": {
			LocalDate today = LocalDate.now();
			if (today.equals(user.lastCheckIn)) return status(40500);
			user.streak = today.minusDays(1).equals(user.lastCheckIn) ? user.streak + 1 : 1;
			user.lastCheckIn = today;
			user.points += CHECK_IN_POINTS;
			return ok(new JSONObject().put("continue_days", user.streak));
		}
		case "user/add_new_baby":
		case "user/update_baby_info": {
			if (path.endsWith("add_new_baby")) {
				user.baby = new HashMap<>();
				user.baby.put("id", String.valueOf(nextId++));
			} else if (user.baby == null || !user.baby.get("id").equals(p.get("baby_id"))) {
				return status(40001);
			}
			for (String field : BABY_FIELDS) {
				String value = p.get(field);
				if (value != null && value.length() > 0) {
					user.baby.put(field, value);
					if (!user.rewarded.contains(field)) {
						user.rewarded.add(field);
						user.points += field.equals("header") ? HEADER_POINTS : field.equals("nickname") ? NICKNAME_POINTS
								: field.equals("birthday") ? BIRTHDAY_POINTS : GENDER_POINTS;
					}
				}
			}
			return ok(new JSONObject().put("baby_info", babyJson(user.baby)));
		}
		case "user/update_baby_info_reward_items": {
			JSONArray items = new JSONArray();
			for (String field : BABY_FIELDS) {
				if (!user.rewarded.contains(field)) items.put(field);
			}
			return ok(items);
		}
		case "Resource/upload_header": {
			byte[] image = files.get("resource");
			if (image == null) return status(40001);
			uploads.add(image);
			return ok(new JSONObject().put("url", "http://appcenter.tinman.cn/upload/" + (uploads.size() - 1) + ".png"));
		}
		}
		return null;
	}

	private static boolean accountPath(String path) {
		return path.startsWith("user/") || path.startsWith("account/") || path.startsWith("UserAction/")
				|| path.startsWith("Resource/");
	}

	private JSONObject userData(Account a) throws JSONException {
		int level = a.points / 100, has = a.points % 100;
		JSONObject data = new JSONObject();
		data.put("user_info", new JSONObject().put("id", a.id)
				.put("email", a.type.equals("email") ? a.account : JSONObject.NULL)
				.put("phone", a.type.equals("phone") ? a.account : JSONObject.NULL));
		JSONArray babies = new JSONArray();
		if (a.baby != null) babies.put(babyJson(a.baby));
		data.put("baby_info", babies);
		data.put("credit_info", new JSONObject().put("user_exp", a.points).put("user_point", a.points)
				.put("user_level", level).put("total_exp_to_next_level", 100 - has).put("has_exp_in_current_level", has));
		return data;
	}

	private static JSONObject babyJson(Map<String, String> baby) throws JSONException {
		JSONObject json = new JSONObject().put("id", baby.get("id"));
		for (String field : BABY_FIELDS) {
			json.put(field, baby.containsKey(field) ? baby.get(field) : JSONObject.NULL);
		}
		return json;
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private static JSONObject unknown(String accountType) throws JSONException {
		return status("email".equals(accountType) ? 40201 : 40200);
	}

	private static JSONObject status(int status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static JSONObject ok(Object data) throws JSONException {
		JSONObject json = status(200);
		if (data != null) json.put("data", data);
		return json;
	}

	private static byte[] png(int argb) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				image.setRGB(x, y, argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) continue;
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4, part.lastIndexOf("\r\n"));
			String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
