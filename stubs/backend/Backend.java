// Replacement for the app's back end (its server can't be had): the HTTP API over in-memory state,
// with the accounts, schools, photos and restaurant search here; posts and the rest in Content.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts a JDK HttpServer that passes every request to handle, then a Relay on the next port up.
 * The start fails unless the Relay reports up within 30 seconds with no failure, and with port 0
 * start makes up to five attempts. handle serves stored bytes for /photos/, falling back from a
 * name_WxH variant to the plain name, and stores bodies posted to /upload. Every other path goes
 * through the synchronized route, which hands paths it does not know to Content; before that, the
 * token header is mapped to an account id unless the path holds /open/ or starts with /v1/. A Fail
 * becomes its status code with its message as plain text, and any other RuntimeException becomes
 * 400. Accounts are keyed by phone, newToken drops an account's earlier token, validation codes
 * are used up on success, and status 5 marks a guest, who counts as unregistered.
 */
public class Backend {

	/** A refusal: HTTP status and the text shown to the user. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static Fail fail(String msg) {
		return new Fail(412, msg);
	}

	private HttpServer http;
	Relay relay;
	final Content content = new Content(this);
	final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, JSONObject> drawnFlowerNames = new HashMap<>();
	final Map<String, byte[]> photos = new ConcurrentHashMap<>();
	final JSONArray schools, businesses;
	final JSONObject flowerNames;
	final Random random = new Random();

	Backend() throws IOException {
		schools = JSON.parseArray(data("schools.json"));
		businesses = JSON.parseArray(data("businesses.json"));
		flowerNames = JSON.parseObject(data("flowernames.json"));
	}

	static String data(String name) throws IOException {
		InputStream in = Backend.class.getResourceAsStream(name);
		if (in != null) {
			try (in) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return Files.readString(Paths.get(System.getProperty("backend.dir", "stubs/backend"), name));
	}

	/** With port 0, free ports are tried until the WebSocket's port beside the HTTP one is free too. */
	public static Backend start(int httpPort) throws IOException, InterruptedException {
		for (int tries = 1;; tries++) {
			try {
				return startOnce(httpPort);
			} catch (IOException e) {
				if (httpPort != 0 || tries == 5) throw e;
			}
		}
	}

	private static Backend startOnce(int httpPort) throws IOException, InterruptedException {
		Backend backend = new Backend();
		backend.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		backend.http.createContext("/", backend::handle);
		backend.http.setExecutor(Executors.newCachedThreadPool());
		backend.http.start();
		backend.relay = new Relay(backend, backend.port() + 1);
		backend.relay.start();
		if (!backend.relay.up.await(30, TimeUnit.SECONDS) || backend.relay.failure != null) {
			backend.http.stop(0);
			throw new IOException("WebSocket server did not start on port " + (backend.port() + 1), backend.relay.failure);
		}
		return backend;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		try {
			relay.stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws Exception {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Back end: http://localhost:" + backend.port() + "/  WebSocket: ws://localhost:" + (backend.port() + 1)
				+ "/Websocket/websocket/<token>");
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] raw = ex.getRequestBody().readAllBytes();
		int code = 200;
		String type = "application/json; charset=UTF-8";
		byte[] out;
		try {
			if (path.startsWith("/photos/")) {
				String name = path.substring(8);
				out = photos.get(name);
				if (out == null) out = photos.get(name.replaceFirst("_\\d+x\\d+(\\.[^.]*)?$", "$1"));
				if (out == null) throw new Fail(404, "no such photo");
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
			} else if (path.equals("/upload")) {
				out = upload(q.getOrDefault("name", "photo.jpg"), raw).getBytes(StandardCharsets.UTF_8);
			} else {
				String me = null;
				if (!path.contains("/open/") && !path.startsWith("/v1/")) {
					me = accountOf(ex.getRequestHeaders().getFirst("token"));
					if (me == null) throw new Fail(401, "请先登录");
				}
				out = route(path, q, new String(raw, StandardCharsets.UTF_8), me).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			code = f.code;
			type = "text/plain; charset=UTF-8";
			out = f.getMessage().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			code = 400;
			type = "text/plain; charset=UTF-8";
			out = "参数错误".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	synchronized String route(String path, Map<String, String> q, String body, String me) {
		String text = body.trim();
		switch (path) {
		case "/access/open/getValidateCode":
			if (registered(text)) throw fail("该手机号已注册");
			return sendCode(text);
		case "/access/open/getPasswordVerCode":
			if (!registered(text)) throw fail("该手机号未注册");
			return sendCode(text);
		case "/access/open/register":
			return register(JSON.parseObject(body));
		case "/access/open/login":
			return login(JSON.parseObject(body));
		case "/access/open/guestLogin":
			return guestLogin(JSON.parseObject(body));
		case "/access/open/findMyPassword": {
			JSONObject in = JSON.parseObject(body);
			String phone = in.getString("accountId");
			if (!registered(phone)) throw fail("该手机号未注册");
			useCode(phone, in.getString("validateCode"));
			if (blank(in.getString("password"))) throw fail("密码不能为空");
			accounts.get(phone).put("password", in.getString("password"));
			return "ok";
		}
		case "/school/open/queryAll":
			return schools.toJSONString();
		case "/school/queryAll": {
			JSONObject mine = school(account(me).getIntValue("schoolId"));
			JSONArray out = new JSONArray();
			for (Object s : schools) {
				JSONObject o = (JSONObject) s;
				if (mine == null || (!o.equals(mine) && o.getString("city").equals(mine.getString("city")))) out.add(o);
			}
			return out.toJSONString();
		}
		case "/access/userInfo":
			return JSON.toJSONString(accountView(account(me)));
		case "/access/setBindSchool":
			return bindSchool(account(me), JSON.parseObject(body));
		case "/access/nickname/edit":
			return editNickname(account(me), text);
		case "/access/getFlowerName":
			return drawFlowerName(me, text);
		case "/access/setFlowerName": {
			JSONObject f = drawnFlowerNames.remove(me);
			if (f == null) throw fail("请先摇一摇抽取花名");
			if (flowerNameTaken(f.getString("name"), me)) throw fail("该花名已被别人抢走，请再摇一摇");
			account(me).put("flowername", f.getString("name"));
			return f.toJSONString();
		}
		case "/access/setInvitation": {
			JSONObject a = account(me), inviter = accounts.get(text);
			if (text.equals(me)) throw fail("不能邀请自己");
			if (inviter == null || inviter.getIntValue("status") == 5) throw fail("邀请人不存在");
			if (a.get("invitedBy") != null) throw fail("你已经填写过邀请人了");
			a.put("invitedBy", text);
			inviter.put("effect", inviter.getIntValue("effect") + 1);
			return "ok";
		}
		case "/access/userInfo/getEffect":
			return String.valueOf(account(me).getIntValue("effect"));
		case "/access/shareAddEffect": {
			JSONObject a = account(me);
			a.put("effect", a.getIntValue("effect") + 1);
			return String.valueOf(a.getIntValue("effect"));
		}
		case "/access/setDeviceToken":
			account(me).put("deviceToken", text);
			return "ok";
		case "/access/headImg/edit":
			if (blank(text)) throw fail("头像不能为空");
			account(me).put("img", text);
			return text;
		case "/rest/access/logout":
			tokens.values().remove(me);
			return "ok";
		case "/feedback/add": {
			JSONObject in = JSON.parseObject(body);
			if (blank(in.getString("content"))) throw fail("反馈内容不能为空");
			return "ok";
		}
		case "/v1/business/find_businesses":
			return findBusinesses(q);
		}
		if (path.startsWith("/access/otherUserInfo/")) {
			JSONObject a = accounts.get(path.substring(22));
			if (a == null) throw fail("该用户不存在");
			return JSON.toJSONString(accountView(a));
		}
		return content.route(path, q, body, me);
	}

	// ---------------------------------------------------------------- accounts

	synchronized String accountOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	synchronized JSONObject account(String id) {
		return id == null ? null : accounts.get(id);
	}

	JSONObject school(int id) {
		for (Object s : schools) {
			if (((JSONObject) s).getIntValue("schoolId") == id) return (JSONObject) s;
		}
		return null;
	}

	JSONObject school(String schoolNo) {
		for (Object s : schools) {
			if (((JSONObject) s).getString("schoolNo").equals(schoolNo)) return (JSONObject) s;
		}
		return null;
	}

	/** An account as the app's Account bean reads it: no password, with its school. */
	JSONObject accountView(JSONObject a) {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "accountId", "nickName", "gender", "constellation", "status", "img", "momentImg",
				"flowername", "effect", "schoolId" }) {
			v.put(k, a.get(k));
		}
		JSONObject s = school(a.getIntValue("schoolId"));
		v.put("school", s);
		v.put("schoolNo", s == null ? null : s.getString("schoolNo"));
		return v;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	boolean registered(String phone) {
		JSONObject a = accounts.get(phone);
		return a != null && a.getIntValue("status") != 5;
	}

	String sendCode(String phone) {
		if (!phone.matches("1\\d{10}")) throw fail("手机号有误，请重新输入");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return "ok";
	}

	void useCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) throw fail("验证码错误");
		codes.remove(phone);
	}

	String newToken(String id) {
		tokens.values().remove(id);
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, id);
		return t;
	}

	String register(JSONObject in) {
		String phone = in.getString("accountId"), nick = in.getString("nickName");
		if (registered(phone)) throw fail("该手机号已注册");
		useCode(phone, in.getString("validateCode"));
		if (blank(nick) || !nick.matches("[\\u4e00-\\u9fa5a-zA-Z0-9._]{1,16}")) throw fail("昵称不合法");
		if (nickTaken(nick, phone)) throw fail("该昵称已被使用");
		if (blank(in.getString("password"))) throw fail("密码不能为空");
		if (school(in.getIntValue("schoolId")) == null) throw fail("请选择学校");
		JSONObject a = new JSONObject();
		a.put("accountId", phone);
		a.put("nickName", nick);
		a.put("password", in.getString("password"));
		a.put("schoolId", in.getIntValue("schoolId"));
		a.put("status", 4);
		a.put("img", in.getString("headImg") == null ? "" : in.getString("headImg"));
		for (String k : new String[] { "gender", "constellation", "momentImg", "flowername" }) a.put(k, "");
		a.put("effect", 0);
		a.put("deviceToken", in.getString("deviceToken"));
		accounts.put(phone, a);
		return newToken(phone);
	}

	String login(JSONObject in) {
		String phone = in.getString("accountId");
		if (!registered(phone)) throw fail("该手机号未注册");
		JSONObject a = accounts.get(phone);
		if (!a.getString("password").equals(in.getString("password"))) throw fail("密码错误");
		if (in.getString("deviceToken") != null) a.put("deviceToken", in.getString("deviceToken"));
		return newToken(phone);
	}

	String guestLogin(JSONObject in) {
		String id = in.getString("accountId");
		if (blank(id) || registered(id)) throw fail("请重新输入！");
		if (school(in.getIntValue("schoolId")) == null) throw fail("请选择学校");
		JSONObject a = accounts.computeIfAbsent(id, k -> new JSONObject());
		a.put("accountId", id);
		a.put("nickName", "游客");
		a.put("schoolId", in.getIntValue("schoolId"));
		a.put("status", 5);
		for (String k : new String[] { "img", "gender", "constellation", "momentImg", "flowername" }) a.putIfAbsent(k, "");
		a.putIfAbsent("effect", 0);
		return newToken(id);
	}

	boolean nickTaken(String nick, String me) {
		for (JSONObject a : accounts.values()) {
			if (nick.equals(a.getString("nickName")) && !a.getString("accountId").equals(me) && a.getIntValue("status") != 5) return true;
		}
		return false;
	}

	String editNickname(JSONObject a, String nick) {
		if (blank(nick) || !nick.matches("[\\u4e00-\\u9fa5a-zA-Z0-9._]{1,16}")) throw fail("昵称不合法");
		if (nick.equals(a.getString("nickName"))) throw fail("新昵称与原昵称相同");
		if (nickTaken(nick, a.getString("accountId"))) throw fail("该昵称已被使用");
		long next = a.getLongValue("nickEditTime") + 30L * 24 * 3600 * 1000;
		if (next > System.currentTimeMillis()) throw fail("昵称30天内只能修改一次");
		a.put("nickName", nick);
		a.put("nickEditTime", System.currentTimeMillis());
		return nick;
	}

	String bindSchool(JSONObject a, JSONObject pos) {
		JSONObject s = school(a.getIntValue("schoolId"));
		if (s == null) throw fail("请先选择学校");
		if (!inside(s.getString("positionPoint"), pos.getDoubleValue("lng"), pos.getDoubleValue("lat")))
			throw fail("你当前不在学校范围内，认证失败");
		a.put("status", 1);
		return "ok";
	}

	/** Point in polygon; positionPoint is "lng-lat;lng-lat;...|..." (one ring per part). */
	static boolean inside(String poly, double lng, double lat) {
		if (poly == null) return false;
		for (String ring : poly.split("\\|")) {
			String[] pts = ring.split(";");
			boolean in = false;
			for (int i = 0, j = pts.length - 1; i < pts.length; j = i++) {
				double[] a = point(pts[i]), b = point(pts[j]);
				if ((a[1] > lat) != (b[1] > lat) && lng < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
			}
			if (in) return true;
		}
		return false;
	}

	static double[] point(String lngLat) {
		String[] p = lngLat.trim().split("-");
		return new double[] { Double.parseDouble(p[0]), Double.parseDouble(p[1]) };
	}

	/** Whether a post made at "lng-lat" lies inside the school's grounds. */
	static boolean inside(JSONObject school, String lngLat) {
		try {
			double[] p = point(lngLat);
			return school != null && inside(school.getString("positionPoint"), p[0], p[1]);
		} catch (RuntimeException e) {
			return false;
		}
	}

	boolean flowerNameTaken(String name, String me) {
		for (JSONObject a : accounts.values()) {
			if (name.equals(a.getString("flowername")) && !a.getString("accountId").equals(me)) return true;
		}
		return false;
	}

	String drawFlowerName(String me, String type) {
		JSONArray all = flowerNames.getJSONArray(type);
		if (all == null) throw fail("花名类型错误");
		List<JSONObject> free = new ArrayList<>();
		for (Object o : all) {
			if (!flowerNameTaken(((JSONObject) o).getString("name"), me)) free.add((JSONObject) o);
		}
		if (free.isEmpty()) throw fail("这一类花名已经被抽完了");
		JSONObject f = free.get(random.nextInt(free.size()));
		drawnFlowerNames.put(me, f);
		return f.toJSONString();
	}

	// ---------------------------------------------------------------- photos

	String upload(String name, byte[] raw) {
		if (raw.length == 0) throw new Fail(400, "{\"status\":400,\"entity\":\"没有可用图片\"}");
		int dot = name.lastIndexOf('.');
		String stored = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? ".jpg" : name.substring(dot).toLowerCase());
		photos.put(stored, raw);
		JSONObject r = new JSONObject();
		r.put("status", 200);
		r.put("entity", stored + "#%#" + stored);
		return r.toJSONString();
	}

	// ---------------------------------------------------------------- restaurant search

	String findBusinesses(Map<String, String> q) {
		String city = q.get("city"), region = q.get("region"), category = q.get("category"), kw = q.get("keyword");
		boolean here = !blank(q.get("latitude")) && !blank(q.get("longitude"));
		List<JSONObject> found = new ArrayList<>();
		for (Object o : businesses) {
			JSONObject b = (JSONObject) ((JSONObject) o).clone();
			if (!blank(city) && !city.equals(b.getString("city"))) continue;
			if (!blank(region) && !b.getJSONArray("regions").contains(region)) continue;
			if (!blank(category) && !b.getJSONArray("categories").contains(category)) continue;
			if (!blank(kw) && !b.getString("name").contains(kw)) continue;
			if (here) {
				b.put("distance", (int) meters(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
						b.getDoubleValue("latitude"), b.getDoubleValue("longitude")));
				if (!blank(q.get("radius")) && b.getIntValue("distance") > Integer.parseInt(q.get("radius"))) continue;
			}
			found.add(b);
		}
		String sort = q.getOrDefault("sort", "1");
		Comparator<JSONObject> by = sort.equals("2") ? Comparator.comparingDouble(b -> -b.getDoubleValue("avg_rating"))
				: sort.equals("7") ? Comparator.comparingInt(b -> b.getIntValue("distance"))
				: sort.equals("8") ? Comparator.comparingInt(b -> b.getIntValue("avg_price"))
				: sort.equals("9") ? Comparator.comparingInt(b -> -b.getIntValue("avg_price")) : null;
		if (by != null) found.sort(by);
		int limit = Integer.parseInt(q.getOrDefault("limit", "20")), page = Integer.parseInt(q.getOrDefault("page", "1"));
		List<JSONObject> part = found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit));
		JSONObject r = new JSONObject();
		r.put("status", "OK");
		r.put("total_count", found.size());
		r.put("count", part.size());
		r.put("businesses", part);
		return r.toJSONString();
	}

	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
