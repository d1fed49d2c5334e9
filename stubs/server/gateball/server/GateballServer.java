/*
 * GateballServer: a small replacement for the gateball app's HTTP backend (the paths in
 * com.alvivio.ken.gateball.constant.InterfaceUrl). It keeps accounts, verification codes, points,
 * posts, replies, comments, messages, addresses, orders and match sign-ups in memory, and reads the
 * content the app only displays (news, banners, forums, fields, videos, goods, point tasks,
 * rankings, version, static pages) from seed.json beside this file.
 *
 * Seed users: 13800000000 / 123456 and 13900000000 / 123456 (passwords arrive as md5 hex).
 * Start from code: GateballServer s = GateballServer.start(0); s.port(); s.url(); s.stop();
 * Start from the command line: java gateball.server.GateballServer [port]   (0 = a free port)
 *
 * Requests: GET or form-urlencoded UTF-8 POST; query and body parameters are both read, and
 * doubled slashes in the path are tolerated. Replies use the envelopes NetWorkUtil/NetWorkUtil2 read:
 * {success, errorCode, errorDescription, result} or, for match_zjs, the shop, orders, points history
 * and the address list, {success, code, message, obj}.
 */
package gateball.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GateballServer {

    /** Keys holding paths on this server (comma lists allowed), sent out as absolute URLs. */
    private static final Set<String> IMAGE_KEYS = Set.of("image", "img", "userImg", "topImg",
            "smallImage", "imgUrl", "imgs", "banner", "url");

    private final HttpServer http;
    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private final List<JSONObject> users, news, posts, replies, videos, goods;
    private final List<JSONObject> newsComments = new ArrayList<>(), comments = new ArrayList<>(),
            messages = new ArrayList<>(), videoReplies = new ArrayList<>(), credits = new ArrayList<>(),
            addresses = new ArrayList<>(), orders = new ArrayList<>(), ranks = new ArrayList<>(),
            companies = new ArrayList<>(), members = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> taskCounts = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Paths whose next request is answered with a failure, as a busy backend would answer it. */
    private final Set<String> failNext = new HashSet<>();

    /** Parameters and base URL of the request being handled (requests are handled one at a time). */
    private Map<String, String> q;
    private String base;

    private GateballServer(int port, JSONObject seed) throws IOException {
        this.seed = seed;
        users = list("users");
        news = list("news");
        posts = list("posts");
        replies = list("replies");
        videos = list("videos");
        goods = list("goods");
        for (JSONObject u : users) set(u, "inviteCode", inviteCode(u.optInt("id")));
        for (JSONObject r : replies) {
            for (Object[] kv : new Object[][]{{"type", 0}, {"replyContent", ""}, {"replyId", -1}, {"replyUserId", 0}, {"imgUrl", ""}}) {
                if (!r.has((String) kv[0])) set(r, (String) kv[0], kv[1]);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and the given port (0 for a free one), with the seed beside this class. */
    public static GateballServer start(int port) throws IOException {
        return new GateballServer(port, loadSeed());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for InterfaceUrl.ip, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the next request to the path (e.g. "forum/getnewpost.do") with a failure. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    public static void main(String[] args) throws IOException {
        GateballServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("GateballServer listening on " + s.url());
    }

    private static JSONObject loadSeed() throws IOException {
        String prop = System.getProperty("gateball.seed");
        byte[] bytes = null;
        if (prop != null) {
            bytes = Files.readAllBytes(Path.of(prop));
        } else {
            try (InputStream in = GateballServer.class.getResourceAsStream("seed.json")) {
                if (in != null) bytes = in.readAllBytes();
            }
            for (String p : new String[]{"stubs/server/gateball/server/seed.json", "gateball/server/seed.json"}) {
                if (bytes == null && Files.exists(Path.of(p))) bytes = Files.readAllBytes(Path.of(p));
            }
        }
        if (bytes == null) throw new IOException("seed.json not found (set -Dgateball.seed=<path>)");
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        int status = 200;
        try {
            q = new HashMap<>();
            // The raw target, since URI would read "//match_zjs/..." as a host name.
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int mark = target.indexOf('?');
            parse(mark < 0 ? null : target.substring(mark + 1));
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/+", "/").replaceFirst("^/", "");
            reply = failNext.remove(path) ? fail("服务器繁忙，请稍后再试") : route(path);
            if (reply == null) {
                status = 404;
                reply = fail("接口不存在: " + path);
            }
        } catch (Exception e) {
            status = 500;
            reply = fail("服务器错误: " + e);
        }
        byte[] body;
        String type;
        if (reply instanceof byte[] b) {
            body = b;
            type = b.length > 1 && (b[0] & 255) == 0xFF ? "image/jpeg" : "image/png";
        } else if (reply instanceof String html) {
            body = html.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) q.put(k, v);
        }
    }

    private Object route(String path) throws IOException {
        switch (path) {
            // accounts and points
            case "userController/login.do": return login();
            case "userController/getCode.do": return sendCode(false);
            case "userController/getPwdCode.do": return sendCode(true);
            case "userController/register20170626.do": return register();
            case "userController/changepwd.do": return changePwd();
            case "userController/getUserById20170713.do": return userInfo();
            case "userController/changeUserImg.do": return changeUserImg();
            case "userController/sign.do": return signIn();
            case "userController/checkCreditType.do": return creditTasks();
            case "userController/getInviteCode.do": {
                JSONObject u = user("userId");
                return u == null ? fail("请先登录") : ok(u.optString("inviteCode"));
            }
            case "share/share20170825": {
                JSONObject u = user("userId");
                return u == null ? fail("请先登录") : ok(o("credit", award(u, 7)));
            }
            case "userController/creditRule.html": return creditRule();
            case "share/register": return invitePage();
            // news
            case "information/getNewsTypelist.do": return ok(arr(list("newsTypes"), t -> pick(t, "id", "name")));
            case "information/getguidelist.do": return newsList();
            case "information/getBanner20170919.do": return ok(arr(list("banners"), b -> pick(b, "id", "title", "img", "inforId")));
            case "information/getComment20170628.do": {
                JSONObject n = find(news, "id", q("id"));
                return n == null ? fail("资讯不存在") : ok(pick(n, "id", "title", "shareContent", "image", "contents", "time"));
            }
            case "information/getCommentlist.do": return newsComments();
            case "information/addComment.do": return addNewsComment();
            case "information/getnewsbysearch.do":
                return ok(page(where(newest(news), n -> n.optString("title").contains(q("title"))), "page", 10, this::newsView));
            case "share/information": return newsPage();
            // forum
            case "forum/getforum.do": return ok(arr(where(list("forums"), f -> f.optInt("parentId") == 0), this::forumView));
            case "forum/getforumbyid.do": return ok(arr(where(list("forums"), f -> q("id").equals(f.optString("parentId"))), this::forumView));
            case "forum/getuserforum.do":
                return ok(arr(where(list("forums"), f -> follows.contains(q("userId") + "/" + f.optInt("id"))), this::forumView));
            case "forum/getforuminfo.do": return forumInfo();
            case "forum/adduserforum.do": return follow(true);
            case "forum/deleteuserforum.do": return follow(false);
            case "forum/getcreampost.do":
                return ok(page(where(newest(posts), p -> p.optBoolean("cream") && inForum(p)), "page", 10, this::postView));
            case "forum/getnewpost.do": return ok(page(where(newest(posts), this::inForum), "page", 10, this::postView));
            case "forum/getpostbysearch.do":
                return ok(page(where(newest(posts), p -> p.optString("title").contains(q("title"))), "page", 10, this::postView));
            case "forum/getpost.do": {
                JSONObject p = find(posts, "id", q("postId"));
                return p == null ? fail("帖子不存在") : ok(postView(p));
            }
            case "forum/getpostbyuser.do":
                return ok(page(where(newest(posts), p -> q("userId").equals(p.optString("userId"))), "page", 10,
                        p -> pick(postView(p), "id", "title", "replyNum", "time", "imgUrl")));
            case "forum/delpost.do": return deletePost();
            case "forum/saveimg.do": {
                String url = saveUpload(q("image"));
                return url == null ? fail("图片格式不正确") : ok(base + url);
            }
            case "forum/addpost.do": return addPost();
            case "forum/getreplybyPostid20170522.do": return postReplies();
            case "forum/addReply20170522.do": return addReply();
            case "forum/getcomment.do":
                return ok(page(where(comments, c -> q("replyId").equals(c.optString("replyId"))), "page", 10, this::commentView));
            case "forum/addcomment.do": return addFloorComment();
            case "forum/getmessagenum.do":
                return coded("1", "", where(messages, m -> q("userId").equals(m.optString("toUserId")) && !m.optBoolean("seen")).size());
            case "forum/editusersee.do": {
                for (JSONObject m : where(messages, m -> q("userId").equals(m.optString("toUserId")))) set(m, "seen", true);
                return ok("");
            }
            case "forum/getmessage20170607.do":
                return ok(page(where(newest(messages), m -> q("userId").equals(m.optString("toUserId"))), "page", 10,
                        m -> withUser(pick(m, "content", "time", "replyContent", "postId"), m.optInt("fromUserId"))));
            case "share/post": return postPage();
            // fields
            case "field/getfieldlist.do": return ok(page(list("fields"), "page", 10, f -> pick(f, "id", "name", "time", "address", "topImg")));
            case "field/getfield.do": {
                JSONObject f = find(list("fields"), "id", q("id"));
                return f == null ? fail("场地不存在") : ok(fieldView(f));
            }
            case "share/field": return fieldPage();
            // videos and rankings
            case "video/getvideo20170901.do": return ok(page(videos, "page", 10, this::videoView));
            case "video/addseenum.do": {
                JSONObject v = find(videos, "id", q("id"));
                if (v == null) return fail("视频不存在");
                set(v, "seeNum", v.optInt("seeNum") + 1);
                return ok(v.optInt("seeNum"));
            }
            case "video/getVideoReply.do": {
                List<JSONObject> all = where(videoReplies, r -> q("videoId").equals(r.optString("videoId")));
                return ok(o("allNum", all.size(), "reply", page(all, "page", 10, this::replyView)));
            }
            case "video/addVideoReply.do": return addVideoReply();
            case "share/video": return videoPage();
            case "match/getintegral.do": return ok(ranking("ranking"));
            case "match/getintegraltoday.do": return ok(ranking("rankingToday"));
            case "sys/getversion.do": return ok(pick(seed.optJSONObject("version"), "version", "url"));
            // shop, points history, addresses, orders
            case "commodityController/findCommodity.do": return okObj(o("model", page(goods, "page", 20, this::goodsView)));
            case "commodityController/findCredit.do": return creditHistory();
            case "userController/getDeliveryAddress.do": {
                JSONObject u = user("userId");
                // no addresses is a failure: SelectAddressActivity empties its list only then
                if (u == null || addressesOf(u).isEmpty()) return failObj(u == null ? "请先登录" : "暂无收货地址");
                return okObj(o("model", arr(addressesOf(u), this::addressView)));
            }
            case "userController/getDefaultDeliveryAddress.do": {
                JSONObject u = user("userId");
                JSONObject a = u == null ? null : find(addressesOf(u), "type", "1");
                return a == null ? fail("暂无默认地址") : ok(addressView(a));
            }
            case "userController/addDeliveryAddress.do": return saveAddress(false);
            case "userController/editDeliveryAddress.do": return saveAddress(true);
            case "userController/editDeliveryAddressType.do": {
                JSONObject a = ownAddress("id");
                if (a == null) return fail("地址不存在");
                makeDefault(a);
                return ok("设置成功");
            }
            case "userController/delDeliveryAddress.do": return deleteAddress();
            case "OrderController/addOrder.do": return addOrder();
            case "OrderController/findOrder.do": {
                JSONObject u = user("userId");
                return u == null ? failObj("请先登录")
                        : okObj(o("model", page(where(newest(orders), r -> r.optInt("userId") == u.optInt("id")), "page", 20, this::orderView)));
            }
            case "OrderController/peisong.html": return html("配送说明", seed.optJSONObject("pages").optString("peisong"));
            // match sign-up
            case "match_zjs/getItem": return okObj(arr(list("projects"), p -> pick(p, "id", "name")));
            case "match_zjs/saveItem": return saveItems(true);
            case "match_zjs/modifyItem": return saveItems(false);
            case "match_zjs/getMatchRanksByUserId": {
                JSONObject r = ranksOf(q("userId"));
                return r == null ? failObj("您还没有报名") : okObj(signupInfo(r));
            }
            case "match_zjs/saveMatchRanks20170927": return saveTeam();
            case "match_zjs/getMatchCompany": {
                JSONObject c = find(companies, "id", q("cid"));
                return c == null ? failObj("暂无单位信息") : okObj(pick(c, "id", "name", "contacts", "phone", "qualified"));
            }
            case "match_zjs/saveMatchCompany": return saveCompany(true);
            case "match_zjs/modifyMatchCompany": return saveCompany(false);
            case "match_zjs/getMatchMemberByRanksId":
                return find(ranks, "id", q("ranksId")) == null ? failObj("报名信息不存在")
                        : okObj(arr(where(members, m -> q("ranksId").equals(m.optString("ranksId"))), this::memberView));
            case "match_zjs/saveMatchMember": return saveMember(true);
            case "match_zjs/modifyMatchMember": return saveMember(false);
            case "match_zjs/delMatchMember": {
                JSONObject m = find(members, "id", q("id"));
                if (m == null) return failObj("队员不存在");
                members.remove(m);
                return okObj(o("id", m.optInt("id")));
            }
            case "match_zjs/getMatchCostType": {
                JSONObject r = find(ranks, "id", q("ranksId"));
                JSONArray a = new JSONArray();
                if (r != null && !r.optString("number").isEmpty()) for (String s : r.optString("number").split(",")) a.put(s);
                return r == null ? failObj("报名信息不存在") : okObj(a);
            }
            case "match_zjs/saveMatchCostType":
            case "match_zjs/modifyMatchCostType": return saveCost();
            case "match_zjs/saveMatchInvoice": return saveInvoice();
            case "match_zjs/getMatchByUser": {
                JSONObject r = ranksOf(q("userId"));
                return r != null && r.optBoolean("done") ? okObj(sheetPath(r)) : failObj("您还没有完成比赛报名，请先报名");
            }
            case "match_zjs/registration": return sheetPage();
            case "match/getteaminfo.do": return myMatchInfo();
            case "activityController/match.html": return html("比赛详情", seed.optJSONObject("pages").optString("match"));
            case "activityController/activityExcel.html": return html("赛程安排", seed.optJSONObject("pages").optString("arrange"));
            default:
        }
        if (path.matches("img/[0-9a-fA-F]{6}\\.png")) return png(Integer.parseInt(path.substring(4, 10), 16));
        if (path.startsWith("upload/")) return uploads.get(path);
        return null;
    }

    // ---------------------------------------------------------------- envelopes and helpers

    private static JSONObject ok(Object result) {
        return o("success", true, "errorCode", "1", "errorDescription", "", "result", result);
    }

    /** Success flag set, outcome in errorCode (login, codes, register, password, avatar, ...). */
    private static JSONObject coded(String code, String text, Object result) {
        return o("success", true, "errorCode", code, "errorDescription", text, "result", result);
    }

    /** A failure both envelope families read: success false, errorCode/errorDescription and code/message. */
    private static JSONObject fail(String text) {
        return o("success", false, "errorCode", "0", "errorDescription", text, "code", -1, "message", text);
    }

    private static JSONObject okObj(Object obj) {
        return o("success", true, "code", 0, "message", "成功", "obj", obj);
    }

    private static JSONObject failObj(String text) {
        return o("success", false, "code", -1, "message", text);
    }

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) set(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    /** JSONObject.put without the checked JSONException of Android's org.json. */
    private static JSONObject set(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private String q(String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    private int qInt(String k, int dflt) {
        try {
            return Integer.parseInt(q(k));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = seed.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private static JSONObject find(List<JSONObject> l, String key, Object value) {
        for (JSONObject o : l) if (o.optString(key).equals(String.valueOf(value)) && !String.valueOf(value).isEmpty()) return o;
        return null;
    }

    private static List<JSONObject> where(List<JSONObject> l, Predicate<JSONObject> p) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) if (p.test(o)) r.add(o);
        return r;
    }

    private static List<JSONObject> newest(List<JSONObject> l) {
        List<JSONObject> r = new ArrayList<>(l);
        r.sort((a, b) -> {
            int t = b.optString("time", b.optString("createTime")).compareTo(a.optString("time", a.optString("createTime")));
            return t != 0 ? t : b.optInt("id") - a.optInt("id");
        });
        return r;
    }

    private static JSONArray arr(List<JSONObject> l, Function<JSONObject, JSONObject> view) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.put(view.apply(o));
        return a;
    }

    /** One page of a list: page numbers start at 1 (empty = 1), size from pageLength or the default. */
    private JSONArray page(List<JSONObject> l, String pageKey, int size, Function<JSONObject, JSONObject> view) {
        int p = Math.max(1, qInt(pageKey, 1)), n = Math.max(1, qInt("pageLength", size));
        return arr(l.subList(Math.min(l.size(), (p - 1) * n), Math.min(l.size(), p * n)), view);
    }

    /** Copies the named keys; image paths become absolute URLs on this server. */
    private JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            Object v = from.opt(k);
            if (v instanceof JSONArray a) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < a.length(); i++) sb.append(i > 0 ? "," : "").append(a.optString(i));
                v = sb.toString();
            }
            if (v != null) set(o, k, IMAGE_KEYS.contains(k) ? abs(v.toString()) : v);
        }
        return o;
    }

    private String abs(String paths) {
        StringBuilder sb = new StringBuilder();
        for (String p : paths.split(",")) {
            if (p.isEmpty()) continue;
            sb.append(sb.length() > 0 ? "," : "").append(p.startsWith("http") ? p : base + p);
        }
        return sb.toString();
    }

    /** Stores URLs of this server relative, so they follow the server's address. */
    private String rel(String urls) {
        StringBuilder sb = new StringBuilder();
        for (String u : urls.split(",")) {
            u = u.trim().replaceFirst("^https?://(127\\.0\\.0\\.1|localhost):\\d+/+", "");
            if (!u.isEmpty()) sb.append(sb.length() > 0 ? "," : "").append(u);
        }
        return sb.toString();
    }

    private int next() {
        return nextId++;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void images(StringBuilder sb, String urls) {
        for (String u : urls.split(",")) if (!u.isEmpty()) sb.append("<img src=\"").append(u).append("\" width=\"100%\">");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- accounts and points

    private JSONObject user(String key) {
        return find(users, "id", q(key));
    }

    private JSONObject userById(int id) {
        return find(users, "id", id);
    }

    private static String inviteCode(int id) {
        return String.format("GB%06d", id * 7919 % 1000000);
    }

    private JSONObject userView(JSONObject u) {
        return pick(u, "id", "userName", "nickName", "userImg", "credits", "inviteCode");
    }

    /** Adds nickName and userImg of the given user (the author of a record). */
    private JSONObject withUser(JSONObject view, int userId) {
        JSONObject u = userById(userId);
        set(view, "userId", userId);
        set(view, "nickName", u == null ? "" : u.optString("nickName"));
        set(view, "userImg", u == null ? "" : abs(u.optString("userImg")));
        return view;
    }

    private Object login() {
        if (q("name").isEmpty() || q("pwd").isEmpty()) return coded("40001", "参数错误", "");
        JSONObject u = find(users, "userName", q("name"));
        if (u == null) return coded("40005", "用户不存在", "");
        if (!u.optString("pwd").equalsIgnoreCase(q("pwd"))) return coded("40004", "密码错误", "");
        return ok(userView(u));
    }

    /** getCode (registration) and getPwdCode (password reset): the code is kept for the phone, not sent back. */
    private Object sendCode(boolean forReset) {
        String phone = q("phone");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        boolean known = find(users, "userName", phone) != null;
        if (!forReset && known) return coded("40002", "手机号已注册", "");
        if (forReset && !known) return coded("40005", "手机号未注册", "");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return ok("");
    }

    private Object register() {
        String phone = q("phonenumber"), nick = q("nickName"), pwd = q("pwd"), invite = q("inviteCode");
        if (!phone.matches("1\\d{10}") || nick.isEmpty() || !pwd.matches("[0-9a-fA-F]{32}")) return coded("40001", "参数错误", "");
        if (find(users, "userName", phone) != null) return coded("40002", "手机号已注册", "");
        if (!codes.containsKey(phone)) return coded("40001", "请先获取验证码", "");
        if (!codes.get(phone).equals(q("code"))) return coded("40001", "验证码错误", "");
        if (find(users, "nickName", nick) != null) return coded("40003", "用户名已存在", "");
        JSONObject inviter = find(users, "inviteCode", invite);
        if (!invite.isEmpty() && inviter == null) return coded("40001", "邀请码无效", "");
        String img = q("image").isEmpty() ? "" : saveUpload(q("image"));
        if (img == null) return coded("40001", "头像格式不正确", "");
        int id = next();
        users.add(o("id", id, "userName", phone, "nickName", nick, "pwd", pwd.toLowerCase(), "userImg", img,
                "credits", 0, "inviteCode", inviteCode(id)));
        codes.remove(phone);
        if (inviter != null) award(inviter, 8);
        return coded("1", "注册成功", "");
    }

    private Object changePwd() {
        JSONObject u = find(users, "userName", q("uname"));
        if (u == null) return coded("40005", "帐号不存在", "");
        if (!q("upwd").matches("[0-9a-fA-F]{32}")) return coded("0", "修改失败", "");
        // a reset brings the code issued for the phone, a change the old password
        if (!q("code").equals(codes.get(q("uname"))) && !u.optString("pwd").equalsIgnoreCase(q("opwd"))) return coded("0", "修改失败", "");
        set(u, "pwd", q("upwd").toLowerCase());
        codes.remove(q("uname"));
        return coded("1", "修改成功", "");
    }

    private static boolean signedOn(JSONObject u, LocalDate day) {
        return day.toString().equals(u.optString("lastSign"));
    }

    private Object userInfo() {
        JSONObject u = user("id");
        if (u == null) return fail("用户不存在");
        LocalDate today = LocalDate.now();
        boolean current = signedOn(u, today) || signedOn(u, today.minusDays(1));
        return ok(o("user", userView(u), "sign", signedOn(u, today), "Num", current ? u.optInt("signDays") : 0));
    }

    private Object changeUserImg() {
        JSONObject u = user("id");
        if (u == null) return coded("40005", "用户不存在", "");
        String img = saveUpload(q("image"));
        if (img == null) return coded("0", "修改失败", "");
        set(u, "userImg", img);
        award(u, 2);
        return coded("1", "修改成功", base + img);
    }

    private Object signIn() {
        JSONObject u = user("userId");
        if (u == null) return fail("请先登录");
        LocalDate today = LocalDate.now();
        if (signedOn(u, today)) return fail("今天已经签到过了");
        set(u, "signDays", signedOn(u, today.minusDays(1)) ? u.optInt("signDays") + 1 : 1);
        set(u, "lastSign", today.toString());
        return ok(String.valueOf(award(u, 3)));
    }

    /** Gives the points of a task if today's limit (allNum, 0 = none) allows; returns the points given. */
    private int award(JSONObject u, int taskId) {
        JSONObject t = find(list("tasks"), "id", taskId);
        String key = u.optInt("id") + "/" + taskId + "/" + LocalDate.now();
        int done = taskCounts.getOrDefault(key, 0), max = t.optInt("allNum");
        if (max > 0 && done >= max) return 0;
        taskCounts.put(key, done + 1);
        addCredit(u, t.optString("name"), t.optInt("credit"));
        return t.optInt("credit");
    }

    private void addCredit(JSONObject u, String what, int delta) {
        set(u, "credits", u.optInt("credits") + delta);
        credits.add(o("id", next(), "userId", u.optInt("id"), "typeName", what, "createTime", now(),
                "type", delta < 0 ? -1 : 1, "credit", Math.abs(delta)));
    }

    private Object creditTasks() {
        JSONObject u = user("userId");
        if (u == null) return fail("请先登录");
        JSONArray a = new JSONArray();
        for (JSONObject t : list("tasks")) {
            JSONObject v = pick(t, "id", "name", "allNum", "describe", "rule", "image");
            int done = taskCounts.getOrDefault(u.optInt("id") + "/" + t.optInt("id") + "/" + LocalDate.now(), 0);
            set(v, "num", t.optInt("allNum") > 0 ? done : 0);
            a.put(v);
        }
        return ok(o("list", a, "banner", abs(seed.optString("creditBanner"))));
    }

    private Object creditHistory() {
        JSONObject u = user("userId");
        if (u == null) return failObj("请先登录");
        int type = qInt("type", 0);
        String month = LocalDate.now().toString().substring(0, 7);
        int monthly = 0;
        for (JSONObject c : credits) {
            if (c.optInt("userId") == u.optInt("id") && c.optInt("type") > 0 && c.optString("createTime").startsWith(month)) {
                monthly += c.optInt("credit");
            }
        }
        List<JSONObject> l = where(newest(credits), c -> c.optInt("userId") == u.optInt("id") && (type == 0 || c.optInt("type") == type));
        return okObj(o("model", o("Mcredit", monthly, "list", page(l, "page", 100, c -> pick(c, "typeName", "createTime", "type", "credit")))));
    }

    private String creditRule() {
        StringBuilder sb = new StringBuilder("<h3>积分规则</h3><table border='1'><tr><th>任务</th><th>说明</th><th>积分</th></tr>");
        for (JSONObject t : list("tasks")) {
            sb.append("<tr><td>").append(esc(t.optString("name"))).append("</td><td>").append(esc(t.optString("describe")))
                    .append("</td><td>").append(esc(t.optString("rule"))).append("</td></tr>");
        }
        return html("积分规则", sb.append("</table><p>积分可在积分商城兑换商品。</p>").toString());
    }

    private String invitePage() {
        JSONObject u = find(users, "inviteCode", q("inviteCode"));
        return html("邀请注册", u == null ? "<p>邀请码无效</p>"
                : "<p>" + esc(u.optString("nickName")) + " 邀请您加入门球社区</p><p>注册时填写邀请码：<b>"
                + esc(q("inviteCode")) + "</b></p>");
    }

    /** Decodes an uploaded Base64 image (line breaks allowed); returns its path or null if it is no image. */
    private String saveUpload(String b64) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = b.length > 3 && (b[0] & 255) == 0xFF && (b[1] & 255) == 0xD8;
        boolean png = b.length > 8 && (b[0] & 255) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        if (!jpeg && !png) return null;
        String path = "upload/" + next() + (jpeg ? ".jpg" : ".png");
        uploads.put(path, b);
        return path;
    }

    /** A small PNG of one colour, drawn here (no image files needed). */
    private static byte[] png(int rgb) throws IOException {
        int w = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- news

    private JSONObject newsView(JSONObject n) {
        JSONObject v = pick(n, "id", "title", "time", "image");
        set(v, "commentNum", where(newsComments, c -> c.optInt("newsId") == n.optInt("id")).size());
        return v;
    }

    private Object newsList() {
        String type = q("typeId");
        List<JSONObject> l = where(newest(news), n -> type.isEmpty() || type.equals("0") || type.equals(n.optString("typeId")));
        return ok(o("data", page(l, "pageNo", 10, this::newsView), "totalCount", l.size()));
    }

    private List<JSONObject> commentsOf(String newsId) {
        return where(newest(newsComments), c -> newsId.equals(c.optString("newsId")));
    }

    private JSONObject newsCommentView(JSONObject c) {
        return withUser(pick(c, "id", "comment", "time"), c.optInt("userId"));
    }

    private Object newsComments() {
        if (find(news, "id", q("id")) == null) return fail("资讯不存在");
        List<JSONObject> l = commentsOf(q("id"));
        return ok(o("informationComments", page(l, "pageNo", 10, this::newsCommentView), "count", l.size()));
    }

    private Object addNewsComment() {
        JSONObject u = user("userId"), n = find(news, "id", q("id"));
        if (u == null) return fail("请先登录");
        if (n == null || q("comment").isEmpty()) return fail("评论内容不能为空");
        newsComments.add(o("id", next(), "newsId", n.optInt("id"), "userId", u.optInt("id"), "comment", q("comment"), "time", now()));
        award(u, 5);
        return ok("评论成功");
    }

    private Object newsPage() {
        JSONObject n = find(news, "id", q("id"));
        if (n == null) return html("资讯", "<p>资讯不存在</p>");
        StringBuilder sb = new StringBuilder("<h2>" + esc(n.optString("title")) + "</h2><p>" + esc(n.optString("time")) + "</p>");
        images(sb, abs(n.optString("image")));
        sb.append(n.optString("contents"));
        if ("1".equals(q("isShowComment"))) {
            sb.append("<h3>评论</h3>");
            for (JSONObject c : commentsOf(q("id"))) {
                sb.append("<p><b>").append(esc(newsCommentView(c).optString("nickName"))).append("</b>：")
                        .append(esc(c.optString("comment"))).append("</p>");
            }
        }
        return html(n.optString("title"), sb.toString());
    }

    // ---------------------------------------------------------------- forum

    private JSONObject forumView(JSONObject f) {
        return pick(f, "id", "name", "image");
    }

    private boolean inForum(JSONObject p) {
        String f = q("forumId");
        if (f.isEmpty() || f.equals("0") || f.equals(p.optString("forumId"))) return true;
        JSONObject sub = find(list("forums"), "id", p.optString("forumId"));
        return sub != null && f.equals(sub.optString("parentId"));
    }

    private List<JSONObject> repliesOf(int postId) {
        return where(replies, r -> r.optInt("postId") == postId);
    }

    private JSONObject postView(JSONObject p) {
        JSONObject v = withUser(pick(p, "id", "title", "content", "time", "imgUrl", "forumId"), p.optInt("userId"));
        set(v, "replyNum", repliesOf(p.optInt("id")).size());
        return v;
    }

    private JSONObject commentView(JSONObject c) {
        return withUser(pick(c, "id", "replyId", "content", "time"), c.optInt("userId"));
    }

    /** A post reply or video reply, with the quoted reply's author and (posts) its first floor comments. */
    private JSONObject replyView(JSONObject r) {
        JSONObject v = withUser(pick(r, "id", "postId", "videoId", "content", "time", "type", "replyContent", "replyId",
                "replyUserId", "imgUrl"), r.optInt("userId"));
        JSONObject quoted = userById(r.optInt("replyUserId"));
        set(v, "replyUserNickName", quoted == null ? "" : quoted.optString("nickName"));
        List<JSONObject> cs = where(comments, c -> c.optInt("replyId") == r.optInt("id"));
        set(v, "commentNum", cs.size());
        set(v, "comment", arr(cs.subList(0, Math.min(4, cs.size())), this::commentView));
        return v;
    }

    private Object postReplies() {
        JSONObject p = find(posts, "id", q("postId"));
        if (p == null) return fail("帖子不存在");
        List<JSONObject> all = repliesOf(p.optInt("id"));
        if (!"1".equals(q("isLZ"))) return ok(o("totalCount", all.size(), "data", page(all, "page", 10, this::replyView)));
        JSONArray host = page(where(all, r -> r.optInt("userId") == p.optInt("userId")), "page", 10, this::replyView);
        JSONObject reply = ok(host);
        set(reply, "data", host);
        return reply;
    }

    private Object addPost() {
        JSONObject u = user("userId");
        if (u == null) return fail("请先登录");
        if (q("title").isEmpty() || q("content").isEmpty()) return fail("标题和内容不能为空");
        String forum = q("subForumId").isEmpty() ? "0" : q("subForumId");
        if (!forum.equals("0") && find(list("forums"), "id", forum) == null) return fail("版块不存在");
        posts.add(o("id", next(), "forumId", Integer.parseInt(forum), "userId", u.optInt("id"), "title", q("title"),
                "content", q("content"), "imgUrl", rel(q("imgUrl")), "time", now(), "cream", false));
        award(u, 4);
        return ok("发帖成功");
    }

    private Object deletePost() {
        JSONObject p = find(posts, "id", q("id"));
        if (p == null) return coded("0", "帖子不存在", "");
        posts.remove(p);
        replies.removeIf(r -> r.optInt("postId") == p.optInt("id"));
        return coded("1", "删除成功", "");
    }

    private void notify(int to, JSONObject from, String content, String quoted, int postId) {
        if (to == 0 || to == from.optInt("id") || userById(to) == null) return;
        messages.add(o("id", next(), "toUserId", to, "fromUserId", from.optInt("id"), "content", content,
                "replyContent", quoted, "postId", postId, "time", now(), "seen", false));
    }

    /** Shared by post replies and video replies: type 0 new, non-zero quotes reply replyId. */
    private JSONObject newReply(JSONObject u, String ownerKey, int ownerId, List<JSONObject> into) {
        JSONObject quoted = null;
        if (!q("replyId").isEmpty() && qInt("replyId", 0) > 0) {
            quoted = find(into, "id", q("replyId"));
            if (quoted == null || quoted.optInt(ownerKey) != ownerId) return null;
        }
        JSONObject r = o("id", next(), ownerKey, ownerId, "userId", u.optInt("id"), "content", q("content"),
                "type", quoted == null ? qInt("type", 0) : Math.max(1, qInt("type", 1)), "replyContent", quoted == null ? "" : q("replyContent"),
                "replyId", quoted == null ? -1 : quoted.optInt("id"), "replyUserId", quoted == null ? 0 : quoted.optInt("userId"),
                "imgUrl", rel(q("imgUrl")), "time", now());
        into.add(r);
        return r;
    }

    private Object addReply() {
        JSONObject u = user("userId"), p = find(posts, "id", q("postId"));
        if (u == null) return fail("请先登录");
        if (p == null) return fail("帖子不存在");
        if (q("content").isEmpty() && q("imgUrl").isEmpty()) return fail("回复内容不能为空");
        JSONObject r = newReply(u, "postId", p.optInt("id"), replies);
        if (r == null) return fail("引用的回复不存在");
        // The quoted author hears of the quote, the post's author of the reply (once if they are the same).
        JSONObject quoted = find(replies, "id", r.optInt("replyId"));
        if (quoted != null) notify(quoted.optInt("userId"), u, q("content"), quoted.optString("content"), p.optInt("id"));
        if (quoted == null || quoted.optInt("userId") != p.optInt("userId")) {
            notify(p.optInt("userId"), u, q("content"), p.optString("title"), p.optInt("id"));
        }
        award(u, 6);
        return ok(replyView(r));
    }

    private Object addFloorComment() {
        JSONObject u = user("userId"), r = find(replies, "id", q("replyId"));
        if (u == null) return fail("请先登录");
        if (r == null || q("content").isEmpty()) return fail("评论内容不能为空");
        JSONObject c = o("id", next(), "replyId", r.optInt("id"), "userId", u.optInt("id"), "content", q("content"), "time", now());
        comments.add(c);
        notify(r.optInt("userId"), u, q("content"), r.optString("content"), r.optInt("postId"));
        return ok(commentView(c));
    }

    private Object forumInfo() {
        JSONObject f = find(list("forums"), "id", q("id"));
        if (f == null) return fail("版块不存在");
        int id = f.optInt("id");
        JSONObject v = forumView(f);
        set(v, "postNum", where(posts, p -> p.optInt("forumId") == id).size());
        set(v, "followNum", where(users, u -> follows.contains(u.optInt("id") + "/" + id)).size());
        set(v, "isFollow", follows.contains(q("userId") + "/" + id) ? 1 : 0);
        return ok(v);
    }

    private Object follow(boolean add) {
        JSONObject u = user("userId"), f = find(list("forums"), "id", q("id"));
        if (u == null) return fail("请先登录");
        if (f == null) return fail("版块不存在");
        String key = u.optInt("id") + "/" + f.optInt("id");
        if (add ? !follows.add(key) : !follows.remove(key)) return fail(add ? "已经关注过了" : "还没有关注");
        return ok(add ? "关注成功" : "已取消关注");
    }

    private Object postPage() {
        JSONObject p = find(posts, "id", q("id"));
        if (p == null) return html("帖子", "<p>帖子不存在</p>");
        JSONObject v = postView(p);
        StringBuilder sb = new StringBuilder("<h2>" + esc(v.optString("title")) + "</h2><p>" + esc(v.optString("nickName"))
                + " " + esc(v.optString("time")) + "</p><p>" + esc(v.optString("content")) + "</p>");
        images(sb, v.optString("imgUrl"));
        for (JSONObject r : repliesOf(p.optInt("id"))) {
            JSONObject rv = replyView(r);
            sb.append("<p><b>").append(esc(rv.optString("nickName"))).append("</b>：").append(esc(rv.optString("content"))).append("</p>");
        }
        return html(v.optString("title"), sb.toString());
    }

    // ---------------------------------------------------------------- fields and videos

    private JSONObject fieldView(JSONObject f) {
        return pick(f, "id", "name", "introduce", "topImg", "address", "phone", "service", "time", "facilities", "traffic", "imgs");
    }

    private Object fieldPage() {
        JSONObject f = find(list("fields"), "id", q("id"));
        if (f == null) return html("场地", "<p>场地不存在</p>");
        JSONObject v = fieldView(f);
        StringBuilder sb = new StringBuilder("<h2>" + esc(v.optString("name")) + "</h2>");
        for (String k : new String[]{"address:地址", "time:营业时间", "phone:电话", "introduce:简介", "service:服务",
                "facilities:设施", "traffic:交通"}) {
            String[] kv = k.split(":");
            sb.append("<p>").append(kv[1]).append("：").append(esc(v.optString(kv[0]))).append("</p>");
        }
        images(sb, v.optString("imgs"));
        return html(v.optString("name"), sb.toString());
    }

    private JSONObject videoView(JSONObject v) {
        JSONObject o = pick(v, "id", "title", "seeNum", "url", "duration", "img");
        set(o, "replyNum", where(videoReplies, r -> r.optInt("videoId") == v.optInt("id")).size());
        return o;
    }

    private Object addVideoReply() {
        JSONObject u = user("userId"), v = find(videos, "id", q("videoId"));
        if (u == null) return fail("请先登录");
        if (v == null || q("content").isEmpty()) return fail("回复内容不能为空");
        JSONObject r = newReply(u, "videoId", v.optInt("id"), videoReplies);
        return r == null ? fail("引用的回复不存在") : ok(replyView(r));
    }

    private Object videoPage() {
        JSONObject v = find(videos, "id", q("videoId"));
        if (v == null) return html("视频", "<p>视频不存在</p>");
        JSONObject vv = videoView(v);
        return html(vv.optString("title"), "<h2>" + esc(vv.optString("title")) + "</h2><video controls width=\"100%\" poster=\""
                + vv.optString("img") + "\" src=\"" + vv.optString("url") + "\"></video><p>" + vv.optInt("seeNum") + "次播放</p>");
    }

    private JSONArray ranking(String key) {
        List<JSONObject> l = list(key);
        l.sort((a, b) -> b.optInt("integral") - a.optInt("integral"));
        return arr(l, r -> pick(r, "name", "win", "flat", "loss", "integral"));
    }

    // ---------------------------------------------------------------- shop, addresses, orders

    private JSONObject goodsView(JSONObject g) {
        return pick(g, "id", "name", "price", "smallImage", "image", "convertedNum", "deliveryType", "describe", "deliveryNumber");
    }

    private List<JSONObject> addressesOf(JSONObject u) {
        return where(addresses, a -> a.optInt("userId") == u.optInt("id"));
    }

    private JSONObject addressView(JSONObject a) {
        return pick(a, "id", "name", "phone", "address", "detailedAddress", "type");
    }

    /** The address named by parameter key if it belongs to the user in userId, else null. */
    private JSONObject ownAddress(String key) {
        JSONObject u = user("userId"), a = find(addresses, "id", q(key));
        return u == null || a == null || a.optInt("userId") != u.optInt("id") ? null : a;
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject other : addresses) if (other.optInt("userId") == a.optInt("userId")) set(other, "type", 0);
        set(a, "type", 1);
    }

    private Object saveAddress(boolean edit) {
        JSONObject u = user("userId");
        if (u == null) return fail("请先登录");
        if (q("name").isEmpty() || !q("phone").matches("1\\d{10}") || q("address").isEmpty() || q("detailedAddress").isEmpty()) {
            return fail("收货信息不完整");
        }
        JSONObject a = edit ? ownAddress("id") : o("id", next(), "userId", u.optInt("id"), "type", 0);
        if (a == null) return fail("地址不存在");
        for (String k : new String[]{"name", "phone", "address", "detailedAddress"}) set(a, k, q(k));
        if (!edit) addresses.add(a);
        // an edit keeps the type it sends; a new address is the default when there is none
        if (qInt("type", 0) == 1 || !edit && find(where(addressesOf(u), x -> x != a), "type", "1") == null) makeDefault(a);
        else set(a, "type", 0);
        return ok(edit ? "修改成功" : "添加成功");
    }

    private Object deleteAddress() {
        JSONObject a = ownAddress("id");
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        List<JSONObject> rest = newest(where(addresses, x -> x.optInt("userId") == a.optInt("userId")));
        if (a.optInt("type") == 1 && !rest.isEmpty()) makeDefault(rest.get(0));
        return ok("删除成功");
    }

    private Object addOrder() {
        JSONObject u = user("userId"), g = find(goods, "id", q("commodityId")), a = ownAddress("addressId");
        if (u == null) return failObj("请先登录");
        if (g == null) return failObj("商品不存在");
        if (a == null) return failObj("请先填写收货信息");
        if (u.optInt("credits") < g.optInt("price")) return failObj("积分不足");
        int id = next();
        String number = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id;
        addCredit(u, "兑换" + g.optString("name"), -g.optInt("price"));
        set(g, "convertedNum", g.optInt("convertedNum") + 1);
        orders.add(o("id", id, "orderNumber", number, "userId", u.optInt("id"), "price", g.optInt("price"), "state", 0,
                "createTime", now(), "commodityId", g.optInt("id"), "address", addressView(a)));
        return okObj(o("model", number));
    }

    private JSONObject orderView(JSONObject r) {
        JSONObject v = pick(r, "id", "orderNumber", "state", "price", "createTime");
        set(v, "obj", goodsView(find(goods, "id", r.optInt("commodityId"))));
        set(v, "addressObj", r.optJSONObject("address"));
        return v;
    }

    // ---------------------------------------------------------------- match sign-up

    private JSONObject ranksOf(String userId) {
        return find(ranks, "userId", userId);
    }

    private JSONObject ranksParam() {
        JSONObject r = find(ranks, "id", q("ranksId"));
        return r != null ? r : find(ranks, "id", q("id"));
    }

    private String itemNames(JSONObject r) {
        StringBuilder sb = new StringBuilder();
        for (String id : r.optString("items").split(",")) {
            JSONObject p = find(list("projects"), "id", id);
            if (p != null) sb.append(sb.length() > 0 ? "," : "").append(p.optString("name"));
        }
        return sb.toString();
    }

    private JSONObject signupInfo(JSONObject r) {
        JSONObject v = pick(r, "id", "cid", "name", "contacts", "phone", "synopsis", "items");
        set(v, "itemNames", itemNames(r));
        return v;
    }

    /** saveItem (userId, items = project ids "1,2") creates or updates the user's team; modifyItem takes id/ranksId. */
    private Object saveItems(boolean save) {
        JSONObject r = save ? null : ranksParam();
        if (save) {
            if (user("userId") == null) return failObj("请先登录");
            r = ranksOf(q("userId"));
        } else if (r == null) {
            return failObj("报名信息不存在");
        }
        StringBuilder items = new StringBuilder();
        for (String id : q("items").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (find(list("projects"), "id", id.trim()) == null) return failObj("参赛项目不存在");
            items.append(items.length() > 0 ? "," : "").append(id.trim());
        }
        if (items.length() == 0) return failObj("请选择参赛项目");
        if (r == null) {
            r = o("id", next(), "userId", qInt("userId", 0), "cid", 0, "name", "", "contacts", "", "phone", "", "synopsis", "",
                    "number", "", "done", false);
            ranks.add(r);
        }
        set(r, "items", items.toString());
        return okObj(signupInfo(r));
    }

    private Object saveTeam() {
        JSONObject r = find(ranks, "id", q("id"));
        if (r == null) return failObj("报名信息不存在");
        if (q("name").isEmpty() || q("contacts").isEmpty() || q("synopsis").isEmpty()) return failObj("队伍信息不完整");
        if (!q("phone").matches("[0-9-]{7,13}")) return failObj("联系电话不正确");
        for (String k : new String[]{"name", "contacts", "phone", "synopsis"}) set(r, k, q(k));
        return okObj(signupInfo(r));
    }

    private Object saveCompany(boolean save) {
        JSONObject r = save ? find(ranks, "id", q("ranksId")) : null;
        JSONObject c = save ? (r == null ? null : find(companies, "id", r.optString("cid"))) : find(companies, "id", q("cid"));
        if (save ? r == null : c == null) return failObj(save ? "报名信息不存在" : "单位信息不存在");
        if (q("name").isEmpty() || q("contacts").isEmpty() || !q("phone").matches("1\\d{10}")) return failObj("单位信息不完整");
        if (q("qualified").split(",").length < 6) return failObj("请完善资质信息");
        if (c == null) {
            c = o("id", next());
            companies.add(c);
            set(r, "cid", c.optInt("id"));
        }
        for (String k : new String[]{"name", "contacts", "phone", "qualified"}) set(c, k, q(k));
        return okObj(pick(c, "id", "name", "contacts", "phone", "qualified"));
    }

    private JSONObject memberView(JSONObject m) {
        return pick(m, "id", "ranksId", "name", "post", "sex", "card", "remarks");
    }

    private Object saveMember(boolean save) {
        JSONObject m = save ? null : find(members, "id", q("id"));
        JSONObject r = find(ranks, "id", save ? q("ranksId") : m == null ? "" : m.optString("ranksId"));
        if (r == null) return failObj(save ? "报名信息不存在" : "队员不存在");
        if (!Set.of("领队", "教练", "运动员", "裁判").contains(q("post")) || !Set.of("男", "女").contains(q("sex"))) {
            return failObj("请选择职务和性别");
        }
        if (q("name").isEmpty() || !q("remarks").matches("1\\d{10}")) return failObj("姓名或电话不正确");
        if (!q("card").matches("\\d{15}|\\d{17}[0-9Xx]")) return failObj("身份证格式不正确");
        for (JSONObject other : where(members, x -> x.optInt("ranksId") == r.optInt("id"))) {
            if (other != m && other.optString("card").equalsIgnoreCase(q("card"))) return failObj("该身份证号已在队伍中");
        }
        if (m == null) {
            m = o("id", next(), "ranksId", r.optInt("id"));
            members.add(m);
        }
        for (String k : new String[]{"name", "post", "sex", "card", "remarks"}) set(m, k, q(k));
        return okObj(memberView(m));
    }

    private int memberCount(JSONObject r) {
        return where(members, m -> m.optInt("ranksId") == r.optInt("id")).size();
    }

    private Object saveCost() {
        JSONObject r = ranksParam();
        if (r == null) return failObj("报名信息不存在");
        String[] parts = q("number").split(",");
        int sum = 0;
        if (parts.length != 3) return failObj("食宿人数不正确");
        for (String p : parts) {
            if (!p.trim().matches("\\d+")) return failObj("食宿人数不正确");
            sum += Integer.parseInt(p.trim());
        }
        if (memberCount(r) == 0) return failObj("请先添加队员");
        if (sum != memberCount(r)) return failObj("食宿人数须与报名人数相同");
        set(r, "number", q("number").replace(" ", ""));
        return okObj(o("number", r.optString("number")));
    }

    private String sheetPath(JSONObject r) {
        return "match_zjs/registration?ranksId=" + r.optInt("id");
    }

    private Object saveInvoice() {
        JSONObject r = ranksParam();
        if (r == null) return failObj("报名信息不存在");
        if (find(companies, "id", r.optString("cid")) == null) return failObj("请先填写参赛单位信息");
        if (r.optString("name").isEmpty()) return failObj("请先填写队伍信息");
        if (memberCount(r) == 0) return failObj("请先添加队员");
        int sum = 0;
        for (String p : r.optString("number").split(",")) sum += p.isEmpty() ? 0 : Integer.parseInt(p);
        if (sum != memberCount(r)) return failObj("请先选择食宿");
        JSONObject invoice = o("falg", q("falg"));
        if ("YES".equals(q("falg"))) {
            for (String k : new String[]{"buyer", "address", "contact", "telephone"}) if (q(k).isEmpty()) return failObj("发票信息不完整");
            for (String k : new String[]{"buyer", "number", "address", "contact", "telephone", "email"}) set(invoice, k, q(k));
        } else if (!"NO".equals(q("falg"))) {
            return failObj("参数错误");
        }
        set(r, "invoice", invoice);
        set(r, "done", true);
        return okObj(sheetPath(r));
    }

    private Object sheetPage() {
        JSONObject r = find(ranks, "id", q("ranksId"));
        if (r == null || !r.optBoolean("done")) return html("报名信息", "<p>报名信息不存在</p>");
        JSONObject c = find(companies, "id", r.optString("cid"));
        StringBuilder sb = new StringBuilder("<h2>报名表</h2><table border='1'>");
        String[][] rows = {{"参赛项目", itemNames(r)}, {"参赛单位", c.optString("name")}, {"单位联系人", c.optString("contacts")},
                {"单位电话", c.optString("phone")}, {"资质", c.optString("qualified")}, {"队伍名称", r.optString("name")},
                {"队伍联系人", r.optString("contacts")}, {"队伍电话", r.optString("phone")}, {"队伍简介", r.optString("synopsis")}};
        for (String[] row : rows) sb.append("<tr><th>").append(row[0]).append("</th><td>").append(esc(row[1])).append("</td></tr>");
        sb.append("</table><h3>队员</h3><table border='1'><tr><th>姓名</th><th>性别</th><th>职务</th><th>电话</th><th>身份证号</th></tr>");
        for (JSONObject m : where(members, x -> x.optInt("ranksId") == r.optInt("id"))) {
            sb.append("<tr>");
            for (String k : new String[]{"name", "sex", "post", "remarks", "card"}) sb.append("<td>").append(esc(m.optString(k))).append("</td>");
            sb.append("</tr>");
        }
        sb.append("</table><h3>食宿</h3><table border='1'>");
        JSONArray types = seed.optJSONArray("costTypes");
        String[] counts = r.optString("number").split(",");
        for (int i = 0; i < counts.length; i++) {
            sb.append("<tr><th>").append(esc(types.optString(i, "类别" + (i + 1)))).append("</th><td>").append(counts[i]).append("人</td></tr>");
        }
        JSONObject inv = r.optJSONObject("invoice");
        sb.append("</table><h3>发票</h3>");
        if ("YES".equals(inv.optString("falg"))) {
            sb.append("<p>抬头：").append(esc(inv.optString("buyer"))).append("；税号：").append(esc(inv.optString("number")))
                    .append("；邮寄：").append(esc(inv.optString("address"))).append("，").append(esc(inv.optString("contact")))
                    .append("，").append(esc(inv.optString("telephone"))).append("</p>");
        } else {
            sb.append("<p>不需要发票</p>");
        }
        return html("报名表", sb.toString());
    }

    private Object myMatchInfo() {
        JSONObject r = ranksOf(q("userId"));
        if (r == null) return fail("暂无参赛信息");
        JSONObject c = find(companies, "id", r.optString("cid"));
        return ok(o("companyName", c == null ? "" : c.optString("name"), "companyContacts", c == null ? "" : c.optString("contacts"),
                "companyPhone", c == null ? "" : c.optString("phone"), "ranksName", r.optString("name"),
                "ranksContacts", r.optString("contacts"), "ranksPhone", r.optString("phone"),
                "members", arr(where(members, m -> m.optInt("ranksId") == r.optInt("id")), m -> pick(m, "post", "name", "remarks"))));
    }
}
