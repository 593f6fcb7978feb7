// Stand-in for the app's HTTP API server and Qiniu's upload host (see the class comment below).
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Local stand-in for the app's HTTP API (hosts 203.0.113.10:3000 and 203.0.113.1:3000) and for Qiniu's
 * upload host, reached through the JVM proxy setting. State is kept in memory, loaded at start from
 * stubs/seed.json. Replies are HTTP 200 JSON objects: an error is a non-empty "message", otherwise "data".
 */
@SuppressWarnings("unchecked")
public class ApiServer {

    static final String FILES_URL = "http://203.0.113.10:3000/files/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    interface Route {
        Object run(Map<String, String> p, Map<String, Object> me) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> open = new HashMap<>(), closed = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), upTokens = new HashMap<>(), parentOf = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, Object>> areaById = new HashMap<>();
    private final Map<String, Object> version;
    private final List<Map<String, Object>> users, areas, sites, expresses, parcels, sends, addresses, messages,
            feedbacks = new ArrayList<>();
    private String token;
    private int seq = 1000;

    public ApiServer(int port) {
        Map<String, Object> db;
        try {
            db = (Map<String, Object>) parse(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = (List<Map<String, Object>>) db.get("users");
        areas = (List<Map<String, Object>>) db.get("areas");
        sites = (List<Map<String, Object>>) db.get("sites");
        expresses = (List<Map<String, Object>>) db.get("expresses");
        parcels = (List<Map<String, Object>>) db.get("parcels");
        sends = (List<Map<String, Object>>) db.get("sends");
        addresses = (List<Map<String, Object>>) db.get("addresses");
        messages = (List<Map<String, Object>>) db.get("messages");
        version = (Map<String, Object>) db.get("version");
        indexAreas(areas, null);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) db.get("images")).entrySet()) {
            files.put(e.getKey(), png(Integer.parseInt((String) e.getValue(), 16), 64));
        }
        byte[] apk = new byte[1024];
        byte[] head = "PK\u0003\u0004stand-in apk".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, apk, 0, head.length);
        files.put(((String) version.get("apk_url")).substring(FILES_URL.length()), apk);
        routes();
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Test hook: the version the update check answers (the app's versionCode is 1). */
    public synchronized void setVersion(int code, boolean force) {
        version.put("update", true);
        version.put("version_code", (long) code);
        version.put("force", force);
    }

    /** Test hook: the live rows of "users", "messages" or "feedbacks" (change them only between requests). */
    public synchronized List<Map<String, Object>> table(String name) {
        return name.equals("users") ? users : name.equals("messages") ? messages : feedbacks;
    }

    /** Test hook: a valid token for the user with this mobile, as a login would hand out. */
    public synchronized String issueToken(String mobile) {
        return newToken(first(users, "mobile", mobile));
    }

    /** Test hook: adds a parcel given as seed JSON (without id) and returns its new id. */
    public synchronized String addParcel(String json) {
        Map<String, Object> pc = (Map<String, Object>) parse(json);
        pc.put("id", nextId(parcels));
        parcels.add(pc);
        return (String) pc.get("id");
    }

    public static void main(String[] args) {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        s.start();
        System.out.println("ApiServer on 127.0.0.1:" + s.getPort());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            synchronized (this) {
                if (ctype.startsWith("multipart/form-data")) {
                    Map<String, byte[]> parts = multipart(body, ctype);
                    String t = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
                    String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : upTokens.get(t);
                    Map<String, Object> r;
                    if (!upTokens.containsKey(t)) {
                        code = 401;
                        r = map("error", "invalid upload token");
                    } else if (parts.get("file") == null || key == null) {
                        code = 400;
                        r = map("error", "file or key missing");
                    } else {
                        files.put(key, parts.get("file"));
                        r = map("url", FILES_URL, "cuts", key + "|" + key, "key", key, "hash", hash("SHA-1", parts.get("file")));
                    }
                    ex.getResponseHeaders().set("X-Reqid", "stub" + (++seq));
                    out = json(r);
                } else if (path.startsWith("/files/")) {
                    out = files.get(path.substring(7));
                    if (out == null) {
                        code = 404;
                        out = json(err("文件不存在"));
                    } else {
                        type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                    }
                } else {
                    form(new String(body, StandardCharsets.UTF_8), p);
                    Object r = route(path, p, ex.getRequestHeaders().getFirst("token"));
                    if (r == null) {
                        code = 404;
                        r = err("未知接口 " + path);
                    }
                    out = json(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = json(err("服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String path, Map<String, String> p, String t) throws Exception {
        token = t;
        Map<String, Object> me = t == null ? null : find(users, tokens.get(t));
        Route r = open.get(path);
        if (r != null) {
            return r.run(p, me);
        }
        r = closed.get(path);
        if (r == null) {
            return null;
        }
        return me == null ? err("请先登录") : r.run(p, me);
    }

    private void routes() {
        open.put("/user/login.json", (p, me) -> {
            String mobile = p.getOrDefault("mobile", ""), pw = p.getOrDefault("password", "");
            if (mobile.isEmpty() || pw.isEmpty()) return err("请输入手机号和密码");
            Map<String, Object> u = first(users, "mobile", mobile);
            if (u == null || !pw.equals(u.get("password"))) return err("手机号或密码错误");
            return ok(userView(u, newToken(u)));
        });
        open.put("/user/logout.json", (p, me) -> {
            tokens.remove(token);
            if (me != null && String.valueOf(me.get("bpush_channel_id")).equals(p.get("bpush_channel_id"))) {
                // the device that logs out no longer gets this user's pushes
                me.remove("bpush_user_id");
                me.remove("bpush_channel_id");
            }
            return ok(null);
        });
        open.put("/version/getVersion.json", (p, me) -> {
            Map<String, Object> v = new LinkedHashMap<>(version);
            v.put("message", "");
            return v;
        });
        open.put("/feedback/create.json", (p, me) -> {
            String c = p.getOrDefault("content", "").trim();
            if (c.isEmpty()) return err("请输入反馈内容");
            Map<String, Object> f = map("id", nextId(feedbacks), "content", c, "createdAt", now());
            feedbacks.add(f);
            return ok(f);
        });
        open.put("/area/getProvinces.json", (p, me) -> ok(areaList(areas)));
        open.put("/area/getChildren.json", (p, me) -> {
            Map<String, Object> a = areaById.get(p.get("id"));
            return a == null ? err("地区不存在") : ok(areaList((List<Map<String, Object>>) a.getOrDefault("children", new ArrayList<>())));
        });
        open.put("/sites.json", (p, me) -> ok(page(siteViews(p, me), p)));
        open.put("/site/all.json", (p, me) -> ok(siteViews(p, me)));
        open.put("/site.json", (p, me) -> {
            Map<String, Object> s = find(sites, p.get("id"));
            return s == null ? err("站点不存在") : ok(siteView(s, me));
        });

        closed.put("/user/getInfo.json", (p, me) -> ok(userView(me, token)));
        closed.put("/user/updateUser.json", (p, me) -> {
            for (String k : new String[]{"username", "title", "idCard", "email", "avatarURL", "avatarCuts"}) {
                if (p.containsKey(k)) me.put(k, p.get(k));
            }
            return ok(userView(me, null));
        });
        closed.put("/user/avatar/token.json", (p, me) -> {
            String key = "avatar/" + me.get("id") + "-" + (++seq) + ".png";
            String policy = "{\"scope\":\"avatars:" + key + "\",\"deadline\":" + (Instant.now().getEpochSecond() + 3600) + "}";
            String t = "stubak:" + hash("SHA-1", (policy + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            upTokens.put(t, key);
            return ok(map("token", t, "key", key));
        });
        closed.put("/push/register.json", (p, me) -> {
            me.put("bpush_user_id", p.get("bpush_user_id"));
            me.put("bpush_channel_id", p.get("bpush_channel_id"));
            return ok(null);
        });
        closed.put("/user/agentHistory.json", (p, me) -> {
            List<Object> r = new ArrayList<>();
            for (Object m : (List<Object>) me.getOrDefault("agentHistory", new ArrayList<>())) {
                r.add(pick(first(users, "mobile", m), "id", "mobile", "username", "title", "avatarURL", "avatarCuts"));
            }
            return ok(page(r, p));
        });

        closed.put("/parcels/list.json", this::parcelList);
        closed.put("/parcel/getParcel.json", (p, me) -> {
            Map<String, Object> pc = find(parcels, p.get("id"));
            return pc == null || !mine(pc, me) ? err("包裹不存在") : ok(parcelView(pc));
        });
        closed.put("/parcel/parcelSignIn.json", (p, me) -> {
            Map<String, Object> pc = find(parcels, p.get("parcelId"));
            if (pc == null || !mine(pc, me)) return err("包裹不存在");
            if (!pc.get("siteId").equals(p.get("siteId"))) return err("包裹不在该站点");
            if (num(pc.get("receiverType")) == 0) return err("快递柜包裹请到柜机扫码取件");
            int s = num(pc.get("status"));
            if (s != 1 && s != 4) return err(s == 3 ? "包裹已退回" : "包裹已签收");
            pc.put("status", 2L);
            pc.put("customerGetTime", now());
            pc.put("geterTime", pc.get("customerGetTime"));
            return ok(parcelView(pc));
        });
        closed.put("/parcel/createAgent.json", (p, me) -> {
            Map<String, Object> pc = find(parcels, p.get("id"));
            if (pc == null || !me.get("mobile").equals(pc.get("receiverMobile"))) return err("包裹不存在");
            if (num(pc.get("status")) != 1) return err("只有待取的包裹可以设置代领");
            String m = p.getOrDefault("mobile", "").replace(" ", "");
            if (!m.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (m.equals(me.get("mobile"))) return err("不能设置自己为代领人");
            Map<String, Object> a = first(users, "mobile", m);
            if (a == null) {
                users.add(a = map("id", nextId(users), "mobile", m));
            }
            pc.put("agentUserId", a.get("id"));
            List<Object> h = (List<Object>) me.computeIfAbsent("agentHistory", k -> new ArrayList<>());
            h.remove(m);
            h.add(0, m);
            return ok(parcelView(pc));
        });
        closed.put("/parcel/destroyAgent.json", (p, me) -> {
            Map<String, Object> pc = find(parcels, p.get("id"));
            if (pc == null || !mine(pc, me)) return err("包裹不存在");
            if (pc.remove("agentUserId") == null) return err("该包裹没有代领人");
            return ok(parcelView(pc));
        });

        closed.put("/user/getAbodes.json", (p, me) -> {
            List<Object> r = new ArrayList<>();
            for (Map<String, Object> a : addresses) {
                if (me.get("id").equals(a.get("userId"))) r.add(addressView(a));
            }
            return ok(page(r, p));
        });
        closed.put("/user/createAbode.json", (p, me) -> {
            String e = check(p, "touch", "请填写联系人", "mobile", "请填写手机号", "areaId", "请选择所在地区", "address", "请填写详细地址");
            if (e != null) return err(e);
            Map<String, Object> a = map("id", nextId(addresses), "userId", me.get("id"));
            addresses.add(0, a);
            return saveAddress(a, p);
        });
        closed.put("/user/updateAbode.json", (p, me) -> {
            Map<String, Object> a = own(addresses, p.get("id"), me);
            return a == null ? err("地址不存在") : saveAddress(a, p);
        });
        closed.put("/user/deleteAbode.json", (p, me) -> {
            Map<String, Object> a = own(addresses, p.get("id"), me);
            return a == null || !addresses.remove(a) ? err("地址不存在") : ok(null);
        });

        closed.put("/deliveryOrders/list.json", (p, me) -> {
            String key = p.getOrDefault("key", "").trim();
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> s : sends) {
                if (me.get("id").equals(s.get("userId")) && matches(key, s.get("odrno"), s.get("expressNO"), s.get("senderName"),
                        s.get("senderMobile"), s.get("receiverName"), s.get("receiverMobile"))) r.add(s);
            }
            r.sort(Comparator.comparing((Map<String, Object> s) -> String.valueOf(s.get("patchedAt"))).reversed());
            List<Object> v = new ArrayList<>();
            for (Map<String, Object> s : r) v.add(sendView(s));
            return ok(page(v, p));
        });
        closed.put("/deliveryOrders/getDeliveryOrder.json", (p, me) -> {
            Map<String, Object> s = own(sends, p.get("id"), me);
            return s == null ? err("订单不存在") : ok(sendView(s));
        });
        closed.put("/deliveryOrders/delete.json", (p, me) -> {
            Map<String, Object> s = own(sends, p.get("id"), me);
            return s == null || !sends.remove(s) ? err("订单不存在") : ok(null);
        });
        closed.put("/deliveryOrder/create.json", (p, me) -> {
            String e = check(p, "senderName", "请填写寄件人姓名", "senderMobile", "请填写寄件人手机号", "senderAreaId", "请选择寄件人地区",
                    "senderAddress", "请填写寄件人地址", "receiverName", "请填写收件人姓名", "receiverMobile", "请填写收件人手机号",
                    "receiverAreaId", "请选择收件人地区", "receiverAddress", "请填写收件人地址");
            if (e != null) return err(e);
            List<Map<String, Object>> from = chain(p.get("senderAreaId")), to = chain(p.get("receiverAreaId"));
            if (from.isEmpty() || to.isEmpty()) return err("所选地区不存在");
            Map<String, Object> s = map("id", nextId(sends), "userId", me.get("id"),
                    "odrno", "YX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq),
                    "status", "CREATE_SUCCESS", "price", from.get(0).get("id").equals(to.get(0).get("id")) ? "10.00" : "15.00",
                    "patchedAt", now());
            for (String k : new String[]{"senderName", "senderMobile", "senderAddress", "senderAreaId",
                    "receiverName", "receiverMobile", "receiverAddress", "receiverAreaId"}) {
                s.put(k, p.get(k));
            }
            sends.add(s);
            return ok(sendView(s));
        });
        closed.put("/pay/alipaySign.json", (p, me) -> {
            Map<String, Object> s = payable(p, me);
            if (s.containsKey("message")) return s;
            String data = "partner=\"2088000000000000\"&seller_id=\"pay@example.com\"&out_trade_no=\"" + s.get("odrno")
                    + "\"&subject=\"快递运费\"&body=\"订单" + s.get("odrno") + "\"&total_fee=\"" + s.get("price")
                    + "\"&notify_url=\"http://203.0.113.10:3000/pay/alipayNotify.json\"&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            return ok(map("data", data, "sign", hash("SHA-256", data.getBytes(StandardCharsets.UTF_8))));
        });
        closed.put("/pay/wechatPaySign.json", (p, me) -> {
            Map<String, Object> s = payable(p, me);
            if (s.containsKey("message")) return s;
            String ts = String.valueOf(Instant.now().getEpochSecond());
            Map<String, Object> d = map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + s.get("odrno"),
                    "package", "Sign=WXPay", "noncestr", hash("MD5", (s.get("odrno") + ts).getBytes(StandardCharsets.UTF_8)).substring(0, 16),
                    "timestamp", ts);
            d.put("sign", hash("MD5", d.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
            return ok(d);
        });

        closed.put("/messages/list.json", (p, me) -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                if (me.get("id").equals(m.get("userId"))) r.add(m);
            }
            r.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("createdAt"))).reversed());
            List<Object> v = new ArrayList<>();
            for (Map<String, Object> m : r) v.add(strip(m, "userId"));
            return ok(page(v, p));
        });
        closed.put("/messages/getDetail.json", (p, me) -> {
            Map<String, Object> m = own(messages, p.get("id"), me);
            if (m == null) return err("消息不存在");
            m.put("lookover", true);
            return ok(strip(m, "userId"));
        });
        closed.put("/messages/unReadCount.json", (p, me) -> {
            int n = 0;
            for (Map<String, Object> m : messages) {
                if (me.get("id").equals(m.get("userId")) && !Boolean.TRUE.equals(m.get("lookover"))) n++;
            }
            return ok(n);
        });
        closed.put("/messages/updateUnRead.json", (p, me) -> {
            for (Map<String, Object> m : messages) {
                if (me.get("id").equals(m.get("userId"))) m.put("lookover", true);
            }
            return ok(null);
        });
    }

    // ---- endpoint helpers ----

    private Object parcelList(Map<String, String> p, Map<String, Object> me) {
        List<Object> st = p.containsKey("statuses") ? (List<Object>) parse(p.get("statuses")) : null;
        String key = p.getOrDefault("key", "").trim();
        List<Map<String, Object>> ranked = ranked(p.get("coordinate"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> pc : parcels) {
            if (!mine(pc, me) || st != null && !st.contains((long) num(pc.get("status")))) continue;
            Map<String, Object> v = parcelView(pc);
            if (matches(key, pc.get("packageNO"), pc.get("receiverMobile"), field(v.get("express"), "title"),
                    field(v.get("site"), "title"))) r.add(v);
        }
        r.sort(Comparator.comparingInt((Map<String, Object> v) -> ranked.indexOf(find(sites, field(v.get("site"), "id"))))
                .thenComparingInt(v -> num(v.get("receiverType")))
                .thenComparing(v -> String.valueOf(field(v.get("locker"), "id")))
                .thenComparing(v -> String.valueOf(v.get("inboxTime")), Comparator.reverseOrder()));
        return ok(page(r, p));
    }

    private Map<String, Object> payable(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> s = first(sends, "odrno", p.get("odrno"));
        if (s == null || !me.get("id").equals(s.get("userId"))) return err("订单不存在");
        return "WAIT_PAY".equals(s.get("status")) ? s : err("订单当前不可支付");
    }

    private Object saveAddress(Map<String, Object> a, Map<String, String> p) {
        if (p.containsKey("areaId") && !areaById.containsKey(p.get("areaId"))) return err("所选地区不存在");
        for (String k : new String[]{"touch", "mobile", "address", "areaId"}) {
            if (p.get(k) != null && !p.get(k).trim().isEmpty()) a.put(k, p.get(k).trim());
        }
        return ok(addressView(a));
    }

    private boolean mine(Map<String, Object> pc, Map<String, Object> me) {
        return me.get("mobile").equals(pc.get("receiverMobile")) || me.get("id").equals(pc.get("agentUserId"));
    }

    private Map<String, Object> own(List<Map<String, Object>> list, Object id, Map<String, Object> me) {
        Map<String, Object> m = find(list, id);
        return m != null && me.get("id").equals(m.get("userId")) ? m : null;
    }

    private String newToken(Map<String, Object> u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, (String) u.get("id"));
        return t;
    }

    private List<Map<String, Object>> ranked(String coordinate) {
        List<Map<String, Object>> r = new ArrayList<>(sites);
        try {
            String[] c = coordinate.split(",");
            double lng = Double.parseDouble(c[0]), lat = Double.parseDouble(c[1]);
            r.sort(Comparator.comparingDouble(s -> {
                Map<String, Object> spot = (Map<String, Object>) s.get("spot");
                double dy = Double.parseDouble((String) spot.get("latitude")) - lat;
                double dx = (Double.parseDouble((String) spot.get("longitude")) - lng) * Math.cos(Math.toRadians(lat));
                return dx * dx + dy * dy;
            }));
        } catch (RuntimeException e) {
            // no or bad coordinate: seed order
        }
        return r;
    }

    private List<Object> siteViews(Map<String, String> p, Map<String, Object> me) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> s : ranked(p.get("coordinate"))) r.add(siteView(s, me));
        return r;
    }

    // ---- views (what the app's beans read) ----

    private Map<String, Object> userView(Map<String, Object> u, String t) {
        Map<String, Object> v = strip(u, "password", "agentHistory", "bpush_user_id", "bpush_channel_id");
        StringBuilder b = new StringBuilder();
        String last = "";
        for (Map<String, Object> a : chain(u.get("areaId"))) {
            if (!a.get("name").equals(last)) b.append(last = (String) a.get("name"));
        }
        v.put("areaText", b.toString());
        if (t != null) v.put("token", t);
        return v;
    }

    private Map<String, Object> siteView(Map<String, Object> s, Map<String, Object> me) {
        Map<String, Object> v = pick(s, "id", "title", "address", "telephone", "spot");
        int n = 0;
        for (Map<String, Object> pc : parcels) {
            if (me != null && mine(pc, me) && num(pc.get("status")) == 1 && s.get("id").equals(pc.get("siteId"))) n++;
        }
        v.put("parcelCount", n);
        return v;
    }

    private Map<String, Object> parcelView(Map<String, Object> pc) {
        Map<String, Object> v = strip(pc, "siteId", "lockerId", "expressId", "agentUserId");
        Map<String, Object> s = find(sites, pc.get("siteId"));
        v.put("site", pick(s, "id", "title", "address", "telephone", "spot"));
        if (pc.get("lockerId") != null) v.put("locker", find((List<Map<String, Object>>) s.get("lockers"), pc.get("lockerId")));
        v.put("express", find(expresses, pc.get("expressId")));
        Map<String, Object> a = find(users, pc.get("agentUserId"));
        if (a != null) v.put("agent", map("user", pick(a, "id", "mobile", "username", "title")));
        return v;
    }

    private Map<String, Object> sendView(Map<String, Object> s) {
        Map<String, Object> v = strip(s, "userId", "expressId", "senderAreaId", "receiverAreaId");
        if (s.get("expressId") != null) v.put("express", find(expresses, s.get("expressId")));
        putAreas(v, "sender", s.get("senderAreaId"));
        putAreas(v, "receiver", s.get("receiverAreaId"));
        return v;
    }

    private Map<String, Object> addressView(Map<String, Object> a) {
        Map<String, Object> v = strip(a, "userId", "areaId");
        putAreas(v, "", a.get("areaId"));
        return v;
    }

    private void putAreas(Map<String, Object> v, String prefix, Object areaId) {
        String[] n = {"Province", "City", "District"};
        List<Map<String, Object>> c = chain(areaId);
        for (int i = 0; i < c.size() && i < 3; i++) {
            v.put(prefix.isEmpty() ? n[i].toLowerCase() : prefix + n[i], c.get(i));
        }
    }

    private void indexAreas(List<Map<String, Object>> list, String parent) {
        for (Map<String, Object> a : list) {
            areaById.put((String) a.get("id"), a);
            if (parent != null) parentOf.put((String) a.get("id"), parent);
            if (a.get("children") != null) indexAreas((List<Map<String, Object>>) a.get("children"), (String) a.get("id"));
        }
    }

    private List<Map<String, Object>> chain(Object id) {
        LinkedList<Map<String, Object>> r = new LinkedList<>();
        for (Object i = id; i != null && areaById.containsKey(i); i = parentOf.get(i)) {
            r.addFirst(pick(areaById.get(i), "id", "name"));
        }
        return r;
    }

    private List<Object> areaList(List<Map<String, Object>> list) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> a : list) r.add(pick(a, "id", "name"));
        return r;
    }

    // ---- small utilities ----

    static Map<String, Object> ok(Object data) {
        Map<String, Object> r = map("message", "", "success", true);
        if (data != null) r.put("data", data);
        return r;
    }

    static Map<String, Object> err(String message) {
        return map("message", message, "success", false);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> strip(Map<String, Object> m, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        for (String k : keys) r.remove(k);
        return r;
    }

    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) {
            if (m.get(k) != null) r.put(k, m.get(k));
        }
        return r;
    }

    static Object field(Object map, String key) {
        return map == null ? null : ((Map<String, Object>) map).get(key);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, Object id) {
        return first(list, "id", id);
    }

    static Map<String, Object> first(List<Map<String, Object>> list, String field, Object value) {
        for (Map<String, Object> m : list) {
            if (value != null && value.equals(m.get(field))) return m;
        }
        return null;
    }

    static String nextId(List<Map<String, Object>> list) {
        long max = 0;
        for (Map<String, Object> m : list) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(m.get("id"))));
            } catch (NumberFormatException e) {
                // not numeric
            }
        }
        return String.valueOf(max + 1);
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    static boolean matches(String key, Object... fields) {
        if (key.isEmpty()) return true;
        for (Object f : fields) {
            if (f != null && f.toString().toLowerCase().contains(key.toLowerCase())) return true;
        }
        return false;
    }

    static String check(Map<String, String> p, String... fieldMessage) {
        for (int i = 0; i < fieldMessage.length; i += 2) {
            if (p.get(fieldMessage[i]) == null || p.get(fieldMessage[i]).trim().isEmpty()) return fieldMessage[i + 1];
        }
        return null;
    }

    static List<Object> page(List<?> list, Map<String, String> p) {
        int page = 0, limit = 10;
        try {
            page = Math.max(0, Integer.parseInt(p.get("page")));
            limit = Integer.parseInt(p.get("limit"));
        } catch (NumberFormatException e) {
            // defaults: first page (0), 10 a page
        }
        int from = Math.min(list.size(), page * Math.max(1, limit));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, limit))));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String hash(String algorithm, byte[] data) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(data)) b.append(String.format("%02x", x));
        return b.toString();
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static Map<String, byte[]> multipart(byte[] body, String ctype) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ctype);
        if (!bm.find()) return parts;
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(all, delim, 0); i >= 0; ) {
            int start = i + delim.length, headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(all, delim, headEnd + 4);
            if (next < 0) break;
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(all, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(all, headEnd + 4, next));
            i = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A solid-colour RGB PNG, size x size. */
    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- JSON: objects are LinkedHashMap, arrays ArrayList, numbers Long/Double; "//" line comments allowed ----

    static Object parse(String s) {
        return parse(s, new int[]{0});
    }

    private static Object parse(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            at[0]++;
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            skip(s, at);
            if (s.charAt(at[0]) == (c == '{' ? '}' : ']')) {
                at[0]++;
            } else {
                do {
                    if (c == '{') {
                        String k = (String) parse(s, at);
                        skip(s, at);
                        at[0]++;
                        m.put(k, parse(s, at));
                    } else {
                        l.add(parse(s, at));
                    }
                    skip(s, at);
                } while (s.charAt(at[0]++) == ',');
            }
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (at[0]++; (c = s.charAt(at[0]++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(at[0]++);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(at[0], at[0] += 4), 16));
                } else {
                    int i = "bfnrt".indexOf(c);
                    b.append(i < 0 ? c : "\b\f\n\r\t".charAt(i));
                }
            }
            return b.toString();
        }
        int st = at[0];
        while (at[0] < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String t = s.substring(st, at[0]);
        if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
        if (t.equals("null")) return null;
        return t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length()) {
            if (Character.isWhitespace(s.charAt(at[0]))) {
                at[0]++;
            } else if (s.startsWith("//", at[0])) {
                int e = s.indexOf('\n', at[0]);
                at[0] = e < 0 ? s.length() : e;
            } else {
                return;
            }
        }
    }

    static byte[] json(Object o) {
        StringBuilder b = new StringBuilder();
        write(o, b);
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(Object o, StringBuilder b) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                b.append(sep);
                write(e.getKey(), b);
                b.append(':');
                write(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object x : (List<Object>) o) {
                b.append(sep);
                write(x, b);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(o);
        }
    }
}
