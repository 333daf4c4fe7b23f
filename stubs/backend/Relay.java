// Replacement for the app's back end (its server can't be had): the WebSocket side. One connection per
// account at /Websocket/websocket/<token>; frames are SocketMessage JSON {type, messageJsonString}.
// Letters (type 0), couple letters (6) and couple likes (7) go to each letter's destAccountId; what an
// offline account is sent waits until it connects.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

class Relay extends WebSocketServer {
	static final String PATH = "/Websocket/websocket/";
	final Backend backend;
	final CountDownLatch up = new CountDownLatch(1);
	volatile Exception failure;
	final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
	final Map<String, List<String>> pending = new HashMap<>();

	Relay(Backend backend, int port) {
		super(new InetSocketAddress(port));
		this.backend = backend;
		setReuseAddr(true);
	}

	@Override
	public void onStart() {
		up.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String d = handshake.getResourceDescriptor();
		String me = d.startsWith(PATH) ? backend.accountOf(d.substring(PATH.length()).replace("___", "#%#")) : null;
		if (me == null) {
			conn.close(1008, "unknown token");
			return;
		}
		conn.setAttachment(me);
		sockets.put(me, conn);
		List<String> kept;
		synchronized (pending) {
			kept = pending.remove(me);
		}
		if (kept != null) kept.forEach(conn::send);
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		String me = conn.getAttachment();
		if (me == null || text.trim().isEmpty()) return;
		JSONObject m = JSON.parseObject(text);
		int type = m.getIntValue("type");
		if (type != 0 && type != 6 && type != 7) return;
		JSONObject a = backend.account(me);
		Map<String, JSONArray> byDest = new LinkedHashMap<>();
		for (Object o : JSON.parseArray(m.getString("messageJsonString"))) {
			JSONObject l = (JSONObject) o;
			String to = l.getString("destAccountId");
			if (to == null || to.equals(me) || backend.account(to) == null) continue;
			l.put("accountId", me);
			l.put("sessionId", me);
			l.putIfAbsent("nickName", a.getString("nickName"));
			l.putIfAbsent("headImg", a.getString("img"));
			l.putIfAbsent("time", Backend.now());
			byDest.computeIfAbsent(to, k -> new JSONArray()).add(l);
		}
		byDest.forEach((to, letters) -> send(to, type, letters.toJSONString()));
	}

	boolean online(String to) {
		WebSocket c = sockets.get(to);
		return c != null && c.isOpen();
	}

	/** Sends a SocketMessage to an account, or keeps it until the account connects. */
	void send(String to, int type, String messageJson) {
		JSONObject m = new JSONObject();
		m.put("type", type);
		m.put("messageJsonString", messageJson);
		WebSocket c = sockets.get(to);
		if (c != null && c.isOpen()) {
			c.send(m.toJSONString());
			return;
		}
		synchronized (pending) {
			pending.computeIfAbsent(to, k -> new ArrayList<>()).add(m.toJSONString());
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		String me = conn.getAttachment();
		if (me != null) sockets.remove(me, conn);
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			failure = ex;
			up.countDown();
		}
	}
}
