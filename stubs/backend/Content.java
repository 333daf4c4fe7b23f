// Replacement for the app's back end (its server can't be had): posts, city posts and jokes with their
// comments and votes, notices, the wish wall, moment cards and likes, and couple matching, in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

class Content {
	static final List<String> POST_TYPES = Arrays.asList("", "water", "trade", "master", "work", "gossip", "activity");
	final Backend backend;
	int nextId = 1;
	final Map<Integer, JSONObject> posts = new TreeMap<>(Comparator.reverseOrder());
	final Map<Integer, JSONObject> reposts = new TreeMap<>();
	final Map<String, Integer> votes = new HashMap<>();
	final Map<String, List<JSONObject>> notices = new HashMap<>();
	final List<JSONObject> wishes = new ArrayList<>(), attends = new ArrayList<>();
	final Map<String, Set<String>> likes = new HashMap<>();
	final Map<String, String> momentDay = new HashMap<>();
	final List<String> waiting = new ArrayList<>();

	Content(Backend backend) {
		this.backend = backend;
	}

	String route(String path, Map<String, String> q, String body, String me) {
		String[] parts = path.split("/");
		String kind = parts.length > 1 ? parts[1] : "", op = parts.length > 2 ? parts[2] : "";
		boolean postKind = kind.equals("post") || kind.equals("citypost") || kind.equals("joke");
		boolean repostKind = kind.equals("repost") || kind.equals("recitypost") || kind.equals("rejoke");
		if (postKind && op.endsWith("WithType") && parts.length == 5) return list(kind, op, Integer.parseInt(parts[4]), q, me);
		if (postKind && op.equals("add")) return addPost(kind, JSON.parseObject(body), me);
		if (postKind && op.equals("detail") && parts.length == 4) return detail(kind, Integer.parseInt(parts[3]), me);
		if (postKind && op.equals("delete") && parts.length == 4) return deletePost(kind, Integer.parseInt(parts[3]), me);
		if (path.startsWith("/post/queryMyPost/") && parts.length == 5) return postsOf(me, true, Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), me);
		if (path.startsWith("/post/queryOtherUserPost/") && parts.length == 5) {
			if (backend.account(q.get("otherAccountId")) == null) throw Backend.fail("该用户不存在");
			return postsOf(q.get("otherAccountId"), q.get("otherAccountId").equals(me), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), me);
		}
		if (path.equals("/repost/message/comments/") || path.equals("/repost/message/comments")) return notices(me);
		if (repostKind && op.equals("add")) return addRepost(kind, JSON.parseObject(body), me);
		if (repostKind && op.equals("delete") && parts.length == 4) return deleteRepost(kind, Integer.parseInt(parts[3]), me);
		switch (path) {
		case "/statistic/add":
			return vote(JSON.parseObject(body), me);
		case "/girlwish/add":
			return addWish(JSON.parseObject(body), me);
		case "/attendwish/add":
			return attend(JSON.parseObject(body), me);
		case "/moment/registerMoment": {
			JSONObject in = JSON.parseObject(body), a = backend.account(me);
			for (String k : new String[] { "gender", "constellation", "momentImg" }) {
				if (Backend.blank(in.getString(k))) throw Backend.fail("请先完善资料");
			}
			for (String k : new String[] { "gender", "constellation", "momentImg" }) a.put(k, in.getString(k));
			return "ok";
		}
		case "/moment/updateMomentImg":
			if (Backend.blank(body)) throw Backend.fail("图片不能为空");
			backend.account(me).put("momentImg", body.trim());
			return "ok";
		case "/moment/getUserData":
			return moments(me, "true".equals(body.trim()));
		case "/moment/momentLike":
			return momentLike(JSON.parseArray(body), me);
		case "/moment/couple/match":
			return match(me);
		case "/moment/couple/cancel":
			waiting.remove(me);
			return "ok";
		}
		if (path.startsWith("/girlwish/query/") && parts.length == 5) return wishes(Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), me);
		throw new Backend.Fail(404, "没有这个接口");
	}

	static JSONObject copy(JSONObject o) {
		return (JSONObject) o.clone();
	}

	static String pager(List<?> items, int page, int size, int total) {
		JSONObject r = new JSONObject();
		r.put("items", items);
		r.put("page", page);
		r.put("size", size);
		r.put("total", total);
		return r.toJSONString();
	}

	String city(int schoolId) {
		JSONObject s = backend.school(schoolId);
		return s == null ? null : s.getString("city");
	}

	void guestCheck(String me) {
		if (backend.account(me).getIntValue("status") == 5) throw Backend.fail("游客没有权限，请先注册或登录");
	}

	// ---------------------------------------------------------------- posts

	String addPost(String kind, JSONObject in, String me) {
		guestCheck(me);
		JSONObject a = backend.account(me);
		String text = in.getString("content"), type = in.getString("postType") == null ? "" : in.getString("postType");
		if (Backend.blank(text)) throw Backend.fail("内容不能为空");
		if (text.length() > 1000) throw Backend.fail("内容不能超过1000字");
		if (!POST_TYPES.contains(type)) throw Backend.fail("帖子类型错误");
		Object st = in.get("status");
		JSONObject p = new JSONObject();
		p.put("postId", nextId++);
		p.put("kind", kind);
		p.put("accountId", me);
		p.put("content", text);
		p.put("postType", type.isEmpty() ? "water" : type);
		p.put("status", "HIDDEN".equals(st) || "3".equals(String.valueOf(st)) ? 3 : 1);
		p.put("schoolId", a.getIntValue("schoolId"));
		for (String k : new String[] { "position", "url", "postImgWidth", "postImgHeight", "linkUrl", "linkTitle", "linkImg" }) p.put(k, in.get(k));
		p.put("postTime", System.currentTimeMillis());
		p.put("upCount", 0);
		p.put("downCount", 0);
		p.put("reCount", 0);
		posts.put(p.getInteger("postId"), p);
		if (kind.equals("citypost")) {
			String c = city(a.getIntValue("schoolId"));
			for (JSONObject o : backend.accounts.values()) {
				if (!o.getString("accountId").equals(me) && backend.relay.online(o.getString("accountId"))
						&& Objects.equals(c, city(o.getIntValue("schoolId"))))
					backend.relay.send(o.getString("accountId"), 2, "[]");
			}
		}
		return "ok";
	}

	/** A post as the app's Post bean reads it, seen by account me. */
	JSONObject postView(JSONObject p, String me) {
		JSONObject v = copy(p), a = backend.account(p.getString("accountId")), s = backend.school(p.getIntValue("schoolId"));
		boolean hidden = p.getIntValue("status") == 3;
		v.put("nickName", hidden ? "" : a.getString("nickName"));
		v.put("headImg", hidden ? "" : a.getString("img"));
		v.put("flowerName", a.getString("flowername"));
		v.put("schoolNo", s == null ? "" : s.getString("schoolName"));
		v.put("position", p.get("position") == null ? null : Backend.inside(s, p.getString("position")) ? "inside" : "outside");
		v.put("relation", p.getIntValue("schoolId") == backend.account(me).getIntValue("schoolId") ? "schoolmate" : "stranger");
		v.put("upOrDown", votes.getOrDefault(p.getString("kind") + ":" + p.get("postId") + ":" + me, 0));
		v.put("type", p.getIntValue("upCount") + p.getIntValue("reCount") >= 10 ? 2 : 1);
		v.put("postMainType", p.getString("kind").equals("post") ? 0 : 1);
		return v;
	}

	String list(String kind, String op, int size, Map<String, String> q, String me) {
		int cursor = Integer.parseInt(q.getOrDefault("postId", "0"));
		boolean hidden = "3".equals(q.get("status"));
		String type = q.getOrDefault("postType", "");
		JSONObject named = backend.school(q.get("schoolNo"));
		int mine = backend.account(me).getIntValue("schoolId"), schoolId = named == null ? mine : named.getIntValue("schoolId");
		Predicate<JSONObject> where = kind.equals("joke") || op.equals("queryAllWithType") ? p -> true
				: kind.equals("citypost") ? p -> Objects.equals(city(p.getIntValue("schoolId")), city(schoolId))
				: op.equals("queryCityWithType") ? p -> p.getIntValue("schoolId") == schoolId
				: p -> p.getIntValue("schoolId") == mine;
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : posts.values()) {
			if (out.size() < size && p.getString("kind").equals(kind) && (cursor <= 0 || p.getIntValue("postId") < cursor)
					&& (p.getIntValue("status") == 3) == hidden && (type.isEmpty() || type.equals(p.getString("postType"))) && where.test(p))
				out.add(postView(p, me));
		}
		return pager(out, 1, size, out.size());
	}

	String postsOf(String who, boolean withHidden, int page, int size, String me) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : posts.values()) {
			if (p.getString("accountId").equals(who) && !p.getString("kind").equals("joke") && (withHidden || p.getIntValue("status") != 3))
				all.add(postView(p, me));
		}
		int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
		return pager(all.subList(from, Math.min(all.size(), from + size)), page, size, all.size());
	}

	JSONObject existingPost(String kind, int id) {
		JSONObject p = posts.get(id);
		if (p == null || !p.getString("kind").equals(kind)) throw Backend.fail("该帖子已被删除");
		return p;
	}

	String detail(String kind, int id, String me) {
		JSONObject p = existingPost(kind, id), v = postView(p, me);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject r : reposts.values()) {
			if (r.getIntValue("postId") == id && r.getString("kind").equals("re" + kind)) list.add(repostView(r, p, me));
		}
		v.put("repostList", list);
		return v.toJSONString();
	}

	String deletePost(String kind, int id, String me) {
		JSONObject p = existingPost(kind, id);
		if (!p.getString("accountId").equals(me)) throw Backend.fail("只能删除自己的帖子");
		posts.remove(id);
		reposts.values().removeIf(r -> r.getIntValue("postId") == id && r.getString("kind").equals("re" + kind));
		return "ok";
	}

	// ---------------------------------------------------------------- comments

	JSONObject repostView(JSONObject r, JSONObject p, String me) {
		JSONObject v = copy(r), a = backend.account(r.getString("accountId")), reply = backend.account(r.getString("replyAccountId"));
		JSONObject s = backend.school(a.getIntValue("schoolId"));
		boolean hidden = p.getIntValue("status") == 3;
		v.put("nickName", hidden ? "" : a.getString("nickName"));
		v.put("headImg", hidden ? "" : a.getString("img"));
		v.put("flowerName", a.getString("flowername"));
		v.put("originalRepostName", reply == null ? null : reply.getString(hidden ? "flowername" : "nickName"));
		v.put("schoolName", s == null ? "" : s.getString("schoolName"));
		v.put("position", r.get("position") == null ? null : Backend.inside(s, r.getString("position")) ? "inside" : "outside");
		v.put("relation", a.getIntValue("schoolId") == backend.account(me).getIntValue("schoolId") ? "schoolmate" : "stranger");
		v.put("status", p.getIntValue("status"));
		v.put("upOrDown", votes.getOrDefault(r.getString("kind") + ":" + r.get("repostId") + ":" + me, 0));
		return v;
	}

	String addRepost(String rkind, JSONObject in, String me) {
		guestCheck(me);
		String kind = rkind.substring(2), text = in.getString("content"), reply = in.getString("replyAccountId");
		JSONObject p = existingPost(kind, in.getIntValue("postId"));
		if (Backend.blank(text)) throw Backend.fail("说点什么吧！");
		if (text.length() > 140) throw Backend.fail("您的评论太长！");
		if (Backend.blank(reply) || backend.account(reply) == null) reply = null;
		JSONObject r = new JSONObject();
		r.put("repostId", nextId++);
		r.put("kind", rkind);
		r.put("postId", p.getIntValue("postId"));
		r.put("accountId", me);
		r.put("content", text);
		r.put("replyAccountId", reply);
		r.put("position", in.getString("position"));
		r.put("repostTime", System.currentTimeMillis());
		r.put("upCount", 0);
		r.put("downCount", 0);
		reposts.put(r.getInteger("repostId"), r);
		p.put("reCount", p.getIntValue("reCount") + 1);
		if (!kind.equals("joke")) {
			boolean city = kind.equals("citypost");
			notice(p.getString("accountId"), me, p, city ? 3 : 0);
			if (reply != null && !reply.equals(p.getString("accountId"))) notice(reply, me, p, city ? 7 : 6);
		}
		return "ok";
	}

	String deleteRepost(String rkind, int id, String me) {
		JSONObject r = reposts.get(id);
		if (r == null || !r.getString("kind").equals(rkind)) throw Backend.fail("该评论已被删除");
		if (!r.getString("accountId").equals(me)) throw Backend.fail("只能删除自己的评论");
		reposts.remove(id);
		JSONObject p = posts.get(r.getIntValue("postId"));
		if (p != null) p.put("reCount", p.getIntValue("reCount") - 1);
		return "ok";
	}

	String vote(JSONObject in, String me) {
		String ct = in.getString("contentType"), st = in.getString("statisticType");
		int id = in.getIntValue("contentId");
		if (!"up".equals(st) && !"down".equals(st)) throw new Backend.Fail(400, "参数错误");
		boolean re = ct != null && ct.startsWith("re");
		JSONObject t = re ? reposts.get(id) : posts.get(id);
		if (t == null || !t.getString("kind").equals(ct)) throw Backend.fail("内容不存在或已被删除");
		String key = ct + ":" + id + ":" + me;
		if (votes.containsKey(key)) throw Backend.fail("只能投一次");
		votes.put(key, st.equals("up") ? 1 : -1);
		t.put(st + "Count", t.getIntValue(st + "Count") + 1);
		JSONObject p = re ? posts.get(t.getIntValue("postId")) : t;
		if (st.equals("up") && p != null && !ct.endsWith("joke")) {
			notice(t.getString("accountId"), me, p, (ct.contains("city") ? 3 : 0) + (re ? 2 : 1));
		}
		return "ok";
	}

	// ---------------------------------------------------------------- notices

	void notice(String to, String from, JSONObject post, int type) {
		if (to.equals(from)) return;
		JSONObject n = new JSONObject();
		n.put("postId", post.getIntValue("postId"));
		n.put("messageType", type);
		n.put("from", from);
		n.put("title", post.getString("content"));
		n.put("hidden", post.getIntValue("status") == 3);
		n.put("date", Backend.now());
		notices.computeIfAbsent(to, k -> new ArrayList<>()).add(n);
		backend.relay.send(to, 1, n.toJSONString());
	}

	/** Messages: one Comments entry per post and kind of notice, newest first, reviewers newest first. */
	String notices(String me) {
		List<JSONObject> mine = notices.getOrDefault(me, Collections.emptyList());
		Map<String, JSONObject> groups = new LinkedHashMap<>();
		int unread = 0;
		for (int i = mine.size() - 1; i >= 0; i--) {
			JSONObject n = mine.get(i), a = backend.account(n.getString("from"));
			if (!n.getBooleanValue("read")) unread++;
			n.put("read", true);
			boolean hidden = n.getBooleanValue("hidden");
			JSONObject g = groups.computeIfAbsent(n.get("postId") + ":" + n.get("messageType"), k -> {
				JSONObject c = new JSONObject();
				c.put("postId", n.get("postId"));
				c.put("messageType", n.get("messageType"));
				c.put("title", n.getString("title"));
				c.put("date", n.getString("date"));
				c.put("photoUrl", hidden ? "" : a.getString("img"));
				c.put("reviewer", new JSONArray());
				return c;
			});
			String name = a.getString(hidden ? "flowername" : "nickName");
			if (!g.getJSONArray("reviewer").contains(name)) g.getJSONArray("reviewer").add(name);
		}
		JSONObject r = new JSONObject();
		r.put("comments", new ArrayList<>(groups.values()));
		r.put("num", unread);
		return r.toJSONString();
	}

	// ---------------------------------------------------------------- wish wall

	String addWish(JSONObject in, String me) {
		guestCheck(me);
		if (Backend.blank(in.getString("wishContent"))) throw Backend.fail("说出你的心愿吧");
		if (Backend.blank(in.getString("wishImg"))) throw Backend.fail("请选择一张萌萌哒照片吧");
		JSONObject w = new JSONObject();
		w.put("girlWishId", nextId++);
		w.put("accountId", me);
		w.put("wishContent", in.getString("wishContent"));
		w.put("wishImg", in.getString("wishImg"));
		w.put("status", in.getIntValue("status") == 3 ? 3 : 1);
		w.put("launchTime", System.currentTimeMillis());
		wishes.add(0, w);
		return "ok";
	}

	/** Author fields of a wish or a sign-up; an anonymous one (status 3) shows the flower name. */
	JSONObject person(JSONObject o) {
		JSONObject v = copy(o), a = backend.account(o.getString("accountId")), s = backend.school(a.getIntValue("schoolId"));
		boolean anon = o.getIntValue("status") == 3;
		v.put("nickName", anon ? (Backend.blank(a.getString("flowername")) ? "匿名" : a.getString("flowername")) : a.getString("nickName"));
		v.put("headImg", anon ? "" : a.getString("img"));
		v.put("schoolName", s == null ? "" : s.getString("schoolName"));
		v.put("constellation", a.getString("constellation"));
		v.put("effect", a.getIntValue("effect"));
		return v;
	}

	String wishes(int page, int size, String me) {
		List<JSONObject> out = new ArrayList<>();
		int from = Math.min(wishes.size(), (Math.max(page, 1) - 1) * size);
		for (JSONObject w : wishes.subList(from, Math.min(wishes.size(), from + size))) {
			JSONObject v = person(w);
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject at : attends) {
				if (at.getIntValue("girlWishId") == w.getIntValue("girlWishId")) list.add(person(at));
			}
			v.put("attendWishList", list);
			v.put("attendWishCount", list.size());
			v.put("whetherAttended", list.stream().anyMatch(at -> at.getString("accountId").equals(me)));
			v.put("whetherFinished", false);
			out.add(v);
		}
		return pager(out, page, size, wishes.size());
	}

	String attend(JSONObject in, String me) {
		guestCheck(me);
		int id = in.getIntValue("girlWishId"); // 0: a treat-meal sign-up, tied to no wish
		JSONObject w = id == 0 ? null : wishes.stream().filter(o -> o.getIntValue("girlWishId") == id).findFirst().orElseThrow(() -> Backend.fail("心愿不存在"));
		if (w != null && w.getString("accountId").equals(me)) throw Backend.fail("不能报名自己的心愿");
		if (w != null && attends.stream().anyMatch(o -> o.getIntValue("girlWishId") == id && o.getString("accountId").equals(me))) throw Backend.fail("已经报名了");
		if (Backend.blank(in.getString("personalDescription"))) throw Backend.fail("说说你自己吧");
		JSONObject at = new JSONObject();
		at.put("attendWishId", nextId++);
		at.put("girlWishId", id);
		at.put("accountId", me);
		at.put("personalDescription", in.getString("personalDescription"));
		at.put("attendWishImg", in.getString("attendWishImg"));
		at.put("status", in.getIntValue("status") == 3 ? 3 : 1);
		at.put("attendTime", System.currentTimeMillis());
		attends.add(at);
		return "ok";
	}

	// ---------------------------------------------------------------- moments and couples

	JSONObject moment(JSONObject a, String me) {
		JSONObject v = backend.accountView(a);
		v.put("schoolName", v.getJSONObject("school") == null ? "" : v.getJSONObject("school").getString("schoolName"));
		v.put("whetherAlreadyLikeMe", likes.getOrDefault(a.getString("accountId"), Collections.emptySet()).contains(me));
		v.put("date", System.currentTimeMillis());
		return v;
	}

	/** Cards of others with a moment profile, of the other gender, not yet liked, newest first: one free round a day, then one duck egg each. */
	String moments(String me, boolean paid) {
		JSONObject a = backend.account(me);
		String today = LocalDate.now().toString();
		if (paid) {
			if (a.getIntValue("effect") < 1) throw Backend.fail("鸭蛋不够了，分享知春可以获得鸭蛋");
			a.put("effect", a.getIntValue("effect") - 1);
		} else if (today.equals(momentDay.get(me))) {
			throw Backend.fail("今天已经玩过一刻了，明天再来吧");
		}
		momentDay.put(me, today);
		Set<String> liked = likes.getOrDefault(me, Collections.emptySet());
		JSONArray out = new JSONArray();
		List<JSONObject> newestFirst = new ArrayList<>(backend.accounts.values());
		Collections.reverse(newestFirst);
		for (JSONObject o : newestFirst) {
			String id = o.getString("accountId");
			if (out.size() < 10 && !id.equals(me) && !liked.contains(id) && !Backend.blank(o.getString("momentImg"))
					&& !Backend.blank(o.getString("gender")) && !o.getString("gender").equals(a.getString("gender")))
				out.add(moment(o, me));
		}
		return out.toJSONString();
	}

	String momentLike(JSONArray in, String me) {
		for (Object o : in) {
			String id = ((JSONObject) o).getString("accountId");
			if (backend.account(id) != null && !id.equals(me) && likes.computeIfAbsent(me, k -> new HashSet<>()).add(id)) {
				backend.relay.send(id, 4, JSON.toJSONString(Collections.singletonList(moment(backend.account(me), id))));
			}
		}
		return "ok";
	}

	/** Pairs me with the longest-waiting other account and tells both (socket type 5); else me waits. */
	String match(String me) {
		waiting.remove(me);
		if (waiting.isEmpty()) {
			waiting.add(me);
			return "";
		}
		String o = waiting.remove(0);
		backend.relay.send(o, 5, JSON.toJSONString(backend.accountView(backend.account(me))));
		String other = JSON.toJSONString(backend.accountView(backend.account(o)));
		backend.relay.send(me, 5, other);
		return other;
	}
}
