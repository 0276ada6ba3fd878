// Stand-in for the delivery backend the app talks to (REST under /medicine/rest/, the web pages under
// /medicine/app/, images and the update package). Runs on loopback for tests and local runs; catalogue
// data comes from catalogue.json beside it, everything users do is kept in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    /** Seconds a one-key push stays open. */
    public static final int PUSH_SECONDS = 120;
    /** Pharmacists and stores within this many metres count as near. */
    static final double RADIUS = 5000;

    public static class User {
        public String user_id, phone_number, name = "", sex = "", invite_code, baidu_id, channel_id;
    }

    /** order_state: 0 quoted, 1 in service, 2 done, 3 refused, other cancelled; comment_state: 1 rated, 2 not. */
    public static class Order {
        public String order_no, order_id, user_id, apoCode, disOrderTime, order_state, total_price;
        public String comment_state = "2", commentstar = "0", commentcontent = "", note = "";
    }

    /** state: 0 recommendation, 1 pushing, 2 cancelled, 3 ordered, 4 quote asked. */
    public static class Push {
        public String pushId, user_id, apoCode, state, totalApothecary;
        public long expires;
    }

    public final Set<String> tokens = new HashSet<>();
    public final Map<String, String> codes = new HashMap<>();           // phone -> verification code
    public final Map<String, User> users = new LinkedHashMap<>();        // phone -> user
    public final Map<String, Order> orders = new LinkedHashMap<>();      // order_no -> order
    public final Map<String, Set<String>> favourites = new HashMap<>();  // user_id -> apoCodes
    public final Map<String, Push> pushes = new LinkedHashMap<>();       // pushId -> push
    public final List<Map<String, String>> complaints = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Every REST request in order: its params, with its sub-path under "path". */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** While true, getToken answers failure; reset() clears it. */
    public volatile boolean failToken;
    /** While set, the API answers with this page (status 200, HTML), as a proxy's error page; reset() clears it. */
    public volatile String errorPage;
    /** Sub-path -> the rescode it answers instead ("201" nothing found, any other a failure); reset() clears it. */
    public final Map<String, String> refuse = Collections.synchronizedMap(new HashMap<String, String>());

    private final HttpServer http;
    private final JsonObject catalogue;
    private JsonObject version;
    private int serial;
    private final Random random = new Random();

    private BackendServer(HttpServer http) throws IOException {
        this.http = http;
        try (InputStream in = BackendServer.class.getResourceAsStream("/standin/catalogue.json")) {
            catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        reset();
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final BackendServer server = new BackendServer(http);
            http.createContext("/", ex -> server.handle(ex));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the state of a fresh start. */
    public synchronized void reset() {
        tokens.clear(); codes.clear(); users.clear(); orders.clear(); favourites.clear(); pushes.clear();
        complaints.clear(); feedback.clear(); requests.clear();
        failToken = false; refuse.clear();
        errorPage = null;
        version = catalogue.getAsJsonObject("version").deepCopy();
        serial = 0;
    }

    /** Offers another version to checkVersion; coerce is "是" (forced) or "否". */
    public synchronized void setVersion(String versionCode, String coerce) {
        version.addProperty("version", versionCode);
        version.addProperty("coerce", coerce);
    }

    /** A pharmacist quotes: a new order (state 0) for the user from the pharmacist of the user's last push. */
    public synchronized String quote(String userId) {
        String apoCode = str(catalogue.getAsJsonArray("pharmacists").get(0).getAsJsonObject(), "apoCode");
        for (Push ps : pushes.values()) {
            if (userId.equals(ps.user_id)) {
                apoCode = ps.apoCode;
                if ("1".equals(ps.state) || "4".equals(ps.state)) ps.state = "3";
            }
        }
        return newOrder(userId, apoCode, "0", "25.00").order_no;
    }

    /** A pharmacist takes a one-key push. */
    public synchronized void grab(String pushId, String apoCode) {
        pushes.get(pushId).apoCode = apoCode;
    }

    /** A pharmacist finishes the service. */
    public synchronized void finish(String orderNo) {
        orders.get(orderNo).order_state = "2";
    }

    /** A pharmacist cancels the order. */
    public synchronized void cancel(String orderNo) {
        orders.get(orderNo).order_state = "4";
        orders.get(orderNo).note = "药剂师已取消订单";
    }

    /** The push runs out now. */
    public synchronized void expire(String pushId) {
        pushes.get(pushId).expires = now();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        host = "http://" + (host != null ? host : "127.0.0.1:" + port());
        byte[] body;
        String type;
        if (path.startsWith("/medicine/rest/")) {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String sub = path.substring("/medicine/rest/".length());
            Map<String, String> seen = new HashMap<>(p);
            seen.put("path", sub);
            requests.add(seen);
            if (errorPage != null) {
                send(ex, 200, "text/html;charset=UTF-8", errorPage.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = sub.equals("1.0/member/perfectUser") ? "PUT" : "POST";
            JsonObject reply;
            try {
                reply = method.equals(ex.getRequestMethod()) ? api(sub, p, host) : null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", new byte[0]);
                return;
            }
            if (reply == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        } else if (path.equals("/medicine/app/member_use.html") || path.equals("/medicine/app/terms_member.html")) {
            String title = path.endsWith("member_use.html") ? "使用指南" : "服务条款";
            String text = path.endsWith("member_use.html")
                    ? "在首页选择药师推荐或一键下单，药剂师报价后由您确认，确认后药剂师为您配送。"
                    : "使用本服务即表示您同意按约定提供手机号码用于登录，并如实填写配送地址。";
            body = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else if (path.startsWith("/standin/img/") && path.endsWith(".png")) {
            // Any name under /standin/img/ ending in .png yields a freshly drawn 48×48 image of
            // one colour, taken from the low 24 bits of the path's hashCode, rather than a stored
            // picture. So no requested image is ever missing, and the same path always gets the
            // same colour.
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, path.hashCode() & 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
            type = "image/png";
        } else if (path.startsWith("/standin/update/") && path.endsWith(".apk")) {
            // An APK is a ZIP archive, so a real update package begins with a ZIP header. These
            // 8192 filler bytes only give a download of known length and would be rejected by the
            // Android package installer.
            body = new byte[8192];
            Arrays.fill(body, (byte) 'x');
            type = "application/vnd.android.package-archive";
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, type, body);
    }

    private JsonObject api(String path, Map<String, String> p, String host) {
        if (path.equals("1.0/member/getToken")) {
            if (failToken) return fail("100", "服务暂不可用");
            if (empty(p.get("appid")) || empty(p.get("appkey"))) return fail("101", "缺少appid或appkey");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject o = ok();
            o.addProperty("token", token);
            return o;
        }
        if (!tokens.contains(p.get("token"))) return fail("102", "token已过期");
        String refused = refuse.get(path);
        if (refused != null) return fail(refused, "201".equals(refused) ? "暂无数据" : "服务暂不可用");
        User u = null;
        for (User each : users.values()) {
            if (each.user_id.equals(p.get("user_id"))) u = each;
        }
        String userId = u != null ? u.user_id : "";
        double[] pos = position(p);
        JsonObject o = ok();
        switch (path) {
            case "1.0/disMember/checkVersion":
                for (Map.Entry<String, JsonElement> e : version.entrySet()) o.add(e.getKey(), e.getValue());
                o.addProperty("url", host + "/standin/update/" + str(version, "name") + ".apk");
                return o;
            case "1.1/member/register": {
                String phone = p.get("phone_number");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("103", "手机号码格式不正确");
                // The reply says the code was sent, but this stub delivers it nowhere. The
                // six-digit code is zero-padded from a random number below 1000000 (for example,
                // 4213 gives "004213") and is kept only in codes. Callers read it from there for
                // the login call, which removes it once it matches.
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                o.addProperty("appmsg", "验证码已发送");
                return o;
            }
            case "1.1/member/login": {
                String phone = p.get("phone_number");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("new_val_number"))) return fail("104", "验证码错误");
                codes.remove(phone);
                u = users.get(phone);
                if (u == null) {
                    u = new User();
                    u.user_id = String.valueOf(10000 + ++serial);
                    u.phone_number = phone;
                    u.invite_code = p.get("invite_code");
                    users.put(phone, u);
                }
                u.baidu_id = p.get("baidu_id");
                u.channel_id = p.get("channel_id");
                o.addProperty("user_id", u.user_id);
                o.addProperty("phone_number", phone);
                o.addProperty("name", u.name);
                o.addProperty("sex", u.sex);
                return o;
            }
            case "1.0/system/drugTypeList":
                o.add("typeList", catalogue.get("symptoms").deepCopy());
                return o;
            case "1.0/system/icons": {
                if (!"0".equals(p.get("type"))) return fail("201", "暂无轮播图片");
                JsonArray list = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("banners")) {
                    JsonObject b = new JsonObject();
                    String link = str(e.getAsJsonObject(), "icon_url");
                    b.addProperty("icon_name", image(host, str(e.getAsJsonObject(), "icon_name")));
                    b.addProperty("icon_url", link.startsWith("/") ? host + link : link);
                    list.add(b);
                }
                o.add("iconlist", list);
                return o;
            }
            case "1.0/disMember/reason": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("reasons")) {
                    JsonObject r = new JsonObject();
                    r.add("correct_info", e);
                    list.add(r);
                }
                o.add("correctionList", list);
                return o;
            }
            case "1.0/disMember/getPharmacist": {
                JsonObject a = pharmacist(p.get("apoCode"));
                if (a == null) return fail("201", "未找到该药剂师");
                o.add("apothecary", apo(a, host, userId));
                return o;
            }
            case "1.0/disMember/apothecary": {
                if (pos == null) return fail("105", "无法获取您的位置");
                List<JsonObject> near = nearby(pos);
                if (near.isEmpty()) return fail("201", "附近暂无药剂师");
                Push ps = newPush(userId, str(near.get(0), "apoCode"), "0", "附近共有" + near.size() + "位药剂师");
                ps.expires = Long.MAX_VALUE;
                JsonObject store = store(str(near.get(0), "store_code"));
                int inService = 0;
                for (Order each : orders.values()) {
                    if (each.user_id.equals(userId) && "1".equals(each.order_state)) inService++;
                }
                o.add("apothecary", apo(near.get(0), host, userId));
                o.addProperty("totalApothecary", ps.totalApothecary);
                o.addProperty("pushId", ps.pushId);
                o.addProperty("location", str(store, "longitude") + "," + str(store, "latitude"));
                o.addProperty("virtualValue", String.valueOf(inService));
                return o;
            }
            case "1.0/disMember/aroundApo": {
                if (pos == null) return fail("105", "无法获取您的位置");
                JsonArray list = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("stores")) {
                    if (distance(pos, e.getAsJsonObject()) <= RADIUS) {
                        list.add(copy(e.getAsJsonObject(), "longitude", "latitude", "store_name", "store_code"));
                    }
                }
                if (list.size() == 0) return fail("201", "附近暂无药店");
                o.add("apoPhys", list);
                return o;
            }
            case "1.0/medicine/symptomMedicineType": {
                JsonObject t = catalogue.getAsJsonObject("drugTypes").getAsJsonObject(String.valueOf(p.get("type_code")));
                if (t == null) return fail("201", "暂无症状信息");
                o.add("druginfoType", t.deepCopy());
                return o;
            }
            case "1.1/medicine/symptom": {
                List<String> tags = new ArrayList<>();
                for (String t : p.getOrDefault("nolosogy", "").split(",")) {
                    if (!t.isEmpty()) tags.add(t);
                }
                String kind = p.get("traditiona_chinese_medicine");
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("drugs")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!list(d, "type_codes").contains(p.get("type_code"))) continue;
                    if (!empty(kind) && !kind.equals(str(d, "traditiona_chinese_medicine"))) continue;
                    if (!list(d, "tags").containsAll(tags)) continue;
                    JsonObject item = drug(d, host);
                    double min = Double.MAX_VALUE;
                    for (String code : list(d, "stores")) {
                        if (pos != null) min = Math.min(min, distance(pos, store(code)));
                    }
                    item.addProperty("min_distance", min == Double.MAX_VALUE ? "" : String.valueOf((int) min));
                    found.add(item);
                }
                List<JsonElement> page = page(found, p);
                if (page.isEmpty()) return fail("201", "暂无药品");
                o.add("druginfoList", array(page));
                return o;
            }
            case "1.0/medicine/drugDetail": {
                JsonObject d = byKey("drugs", "norm_id", p.get("norm_id"));
                if (d == null) return fail("201", "暂无该药品信息");
                o.add("drugInfo", drug(d, host));
                return o;
            }
            case "1.0/medicine/drugNoteList": {
                JsonObject d = byKey("drugs", "norm_id", p.get("norm_id"));
                if (d == null || d.getAsJsonArray("leaflets").size() == 0) return fail("201", "暂无说明书");
                o.add("drugNoteList", d.get("leaflets").deepCopy());
                return o;
            }
            case "1.0/corporation/factoryIntro": {
                JsonObject f = byKey("factories", "factory_code", p.get("factory_code"));
                if (f == null) return fail("201", "暂无药厂信息");
                JsonObject info = f.deepCopy();
                info.addProperty("factory_logo", image(host, str(f, "factory_logo")));
                o.add("factoryInfo", info);
                return o;
            }
            case "1.0/member/feedback": {
                if (empty(p.get("feedback_content"))) return fail("106", "请填写反馈内容");
                feedback.add(record("user_id", userId, "feedback_content", p.get("feedback_content")));
                o.addProperty("status", "1");
                return o;
            }
            case "1.0/member/perfectUser": case "1.0/disMember/disOrders": case "1.0/disMember/disOrderDetail":
            case "1.0/disMember/operateOrder": case "1.0/disMember/commentApo": case "1.0/disMember/addComplain":
            case "1.0/disMember/addDisOrder": case "1.0/disMember/operateCollect": case "1.0/disMember/apoCollectList":
            case "1.0/disMember/operateDisOrder": case "1.0/disMember/hasDisOrder": case "1.0/disMember/apothecaryOther":
            case "1.0/disMember/cancelDis": case "1.0/disMember/apoBusy":
                // Without a user no push is under way: the push screen then offers its start button.
                if (u == null && path.endsWith("hasDisOrder")) return fail("201", "暂无进行中的推送");
                return u == null ? fail("107", "请先登录") : member(path, p, host, u, pos);
            default:
                return null;
        }
    }

    /** The endpoints that need a logged-in user. */
    private JsonObject member(String path, Map<String, String> p, String host, User u, double[] pos) {
        JsonObject o = ok();
        Order order = orders.get(String.valueOf(p.get("order_no")));
        if (order != null && !order.user_id.equals(u.user_id)) order = null;
        Push push = pushes.get(String.valueOf(p.get("pushId")));
        if (push != null && !push.user_id.equals(u.user_id) && !push.user_id.isEmpty()) push = null;
        Set<String> fav = favourites.get(u.user_id);
        if (fav == null) favourites.put(u.user_id, fav = new LinkedHashSet<>());
        switch (path) {
            case "1.0/member/perfectUser": {
                String name = p.get("name");
                if (empty(name) || name.length() > 2) return fail("108", "请输入2字以内的姓氏");
                if (!"男".equals(p.get("sex")) && !"女".equals(p.get("sex"))) return fail("108", "请选择性别");
                u.name = name;
                u.sex = p.get("sex");
                o.addProperty("status", "1");
                return o;
            }
            case "1.0/disMember/disOrders": {
                List<JsonElement> found = new ArrayList<>();
                for (Order each : orders.values()) {
                    if (each.user_id.equals(u.user_id)
                            && (empty(p.get("order_state")) || p.get("order_state").equals(each.order_state))) {
                        found.add(0, order(each, host));
                    }
                }
                List<JsonElement> page = page(found, p);
                if (page.isEmpty()) return fail("201", "暂无订单");
                o.add("disOrderList", array(page));
                return o;
            }
            case "1.0/disMember/disOrderDetail":
                if (order == null) return fail("109", "订单不存在");
                o = order(order, host);
                o.addProperty("rescode", "200");
                o.addProperty("appmsg", "");
                return o;
            case "1.0/disMember/operateOrder":
                if (order == null) return fail("109", "订单不存在");
                if (!"0".equals(order.order_state)) return fail("110", "该订单已处理");
                if ("3".equals(p.get("order_state"))) {
                    if (empty(p.get("note"))) return fail("111", "请填写拒绝理由");
                    order.note = p.get("note");
                } else if (!"1".equals(p.get("order_state"))) {
                    return fail("111", "操作类型错误");
                }
                order.order_state = p.get("order_state");
                o.addProperty("status", "1");
                return o;
            case "1.0/disMember/commentApo": {
                if (order == null) return fail("109", "订单不存在");
                if (!"1".equals(order.order_state) && !"2".equals(order.order_state) || !"2".equals(order.comment_state)) {
                    return fail("112", "该订单不能评价");
                }
                int star = number(p.get("commentStar"), 0);
                if (star < 1 || star > 5) return fail("112", "请选择评分");
                order.comment_state = "1";
                order.commentstar = String.valueOf(star);
                order.commentcontent = p.get("commentContent") != null ? p.get("commentContent") : "";
                o.addProperty("status", "1");
                return o;
            }
            case "1.0/disMember/addComplain":
                if (pharmacist(p.get("complain_code")) == null) return fail("113", "药剂师不存在");
                if (empty(p.get("complain_content"))) return fail("113", "请输入您要投诉的内容");
                complaints.add(record("user_id", u.user_id, "apoCode", p.get("complain_code"),
                        "complain_content", p.get("complain_content")));
                o.addProperty("status", "1");
                return o;
            case "1.0/disMember/addDisOrder": {
                if (push == null || !"1".equals(push.state) || push.expires <= now()) return fail("114", "推送已失效");
                String apoCode = pharmacist(p.get("apoCode")) != null ? p.get("apoCode") : push.apoCode;
                push.state = "3";
                newOrder(u.user_id, apoCode, "1", "0.00");
                o.addProperty("status", "1");
                return o;
            }
            case "1.0/disMember/operateCollect":
                if (pharmacist(p.get("apoCode")) == null) return fail("113", "药剂师不存在");
                if ("0".equals(p.get("collection_behavior"))) {
                    fav.add(p.get("apoCode"));
                } else if ("3".equals(p.get("collection_behavior"))) {
                    fav.remove(p.get("apoCode"));
                } else {
                    return fail("111", "操作类型错误");
                }
                o.addProperty("collection_behavior", p.get("collection_behavior"));
                return o;
            case "1.0/disMember/apoCollectList": {
                if (fav.isEmpty()) return fail("201", "暂无收藏的药剂师");
                JsonArray list = new JsonArray();
                for (String code : fav) list.add(apo(pharmacist(code), host, u.user_id));
                o.add("apothecaryList", list);
                return o;
            }
            case "1.0/disMember/operateDisOrder":
            case "1.0/disMember/apoBusy":
                if (push == null || !"0".equals(push.state)) return fail("114", "推送已失效");
                push.user_id = u.user_id;
                if (path.endsWith("operateDisOrder")) push.state = "4";
                o.addProperty("status", "1");
                return o;
            case "1.0/disMember/hasDisOrder":
            case "1.0/disMember/apothecaryOther": {
                push = null;
                for (Push each : pushes.values()) {
                    if (each.user_id.equals(u.user_id) && "1".equals(each.state) && each.expires > now()) push = each;
                }
                if (path.endsWith("hasDisOrder") && push == null) return fail("201", "暂无进行中的推送");
                if (push == null) {
                    String apoCode = p.get("apoCode");
                    if (!empty(apoCode)) {
                        if (pharmacist(apoCode) == null) return fail("113", "药剂师不存在");
                        push = newPush(u.user_id, apoCode, "1", "已为您推送药剂师" + str(pharmacist(apoCode), "apoName"));
                    } else {
                        if (pos == null) return fail("105", "无法获取您的位置");
                        List<JsonObject> near = nearby(pos);
                        if (near.isEmpty()) return fail("201", "附近暂无药剂师");
                        push = newPush(u.user_id, str(near.get(0), "apoCode"), "1", "已为您推送附近" + near.size() + "位药剂师");
                    }
                }
                o.addProperty("pushId", push.pushId);
                o.addProperty("remainTime", String.valueOf((push.expires - now() + 999) / 1000));
                o.addProperty("totalApothecary", push.totalApothecary);
                return o;
            }
            case "1.0/disMember/cancelDis":
                if (push == null || !"1".equals(push.state) || push.expires <= now()) return fail("114", "推送已失效");
                push.state = "2";
                o.addProperty("status", "1");
                return o;
            default:
                return null;
        }
    }

    private Order newOrder(String userId, String apoCode, String state, String price) {
        Order order = new Order();
        int n = ++serial;
        order.order_no = String.format("CF%08d", n);
        order.order_id = String.valueOf(100000 + n);
        order.user_id = userId;
        order.apoCode = apoCode;
        order.order_state = state;
        order.total_price = price;
        order.disOrderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        orders.put(order.order_no, order);
        return order;
    }

    private Push newPush(String userId, String apoCode, String state, String total) {
        Push push = new Push();
        push.pushId = "P" + ++serial;
        push.user_id = userId;
        push.apoCode = apoCode;
        push.state = state;
        push.totalApothecary = total;
        push.expires = now() + PUSH_SECONDS * 1000L;
        pushes.put(push.pushId, push);
        return push;
    }

    /** An order as the list and the detail read it, with its pharmacist and store. */
    private JsonObject order(Order order, String host) {
        JsonObject o = new Gson().toJsonTree(order).getAsJsonObject();
        o.remove("user_id");
        for (Map.Entry<String, JsonElement> e : apo(pharmacist(order.apoCode), host, order.user_id).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.add("drugStore", copy(store(str(o, "store_code")), "store_code", "store_name", "address"));
        o.addProperty("available", "是");
        return o;
    }

    /** A pharmacist with the store, stars and whether the user keeps him among the favourites. */
    private JsonObject apo(JsonObject a, String host, String userId) {
        JsonObject o = copy(a, "apoCode", "apoName", "apoTelephone", "store_code");
        JsonObject store = store(str(a, "store_code"));
        o.addProperty("store_name", str(store, "store_name"));
        o.addProperty("address", str(store, "address"));
        o.addProperty("photoKey", image(host, str(a, "photoKey")));
        int sum = 0, count = 0;
        for (Order each : orders.values()) {
            if (each.apoCode.equals(str(a, "apoCode")) && "1".equals(each.comment_state)) {
                sum += Integer.parseInt(each.commentstar);
                count++;
            }
        }
        o.addProperty("apostar", count == 0 ? str(a, "apostar") : String.valueOf(Math.round((float) sum / count)));
        Set<String> fav = favourites.get(userId);
        o.addProperty("apoCollect", fav != null && fav.contains(str(a, "apoCode")) ? "是" : "否");
        return o;
    }

    private JsonObject drug(JsonObject d, String host) {
        JsonObject o = copy(d, "norm_id", "drug_name", "sign", "prescription", "traditiona_chinese_medicine",
                "is_child", "exterior", "manufacture", "factory_code");
        JsonObject f = byKey("factories", "factory_code", str(d, "factory_code"));
        o.addProperty("pharmaceutical_factory", str(f, "pharmaceutical_factory"));
        o.addProperty("company_nature", str(f, "company_nature"));
        o.addProperty("famous", str(f, "famous"));
        o.addProperty("logo_factory", image(host, str(f, "factory_logo")));
        return o;
    }

    private List<JsonObject> nearby(double[] pos) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("pharmacists")) {
            if (distance(pos, store(str(e.getAsJsonObject(), "store_code"))) <= RADIUS) near.add(e.getAsJsonObject());
        }
        near.sort((a, b) -> Double.compare(distance(pos, store(str(a, "store_code"))),
                distance(pos, store(str(b, "store_code")))));
        return near;
    }

    private JsonObject pharmacist(String apoCode) {
        return byKey("pharmacists", "apoCode", apoCode);
    }

    private JsonObject store(String code) {
        return byKey("stores", "store_code", code);
    }

    private JsonObject byKey(String array, String key, String value) {
        for (JsonElement e : catalogue.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page data_sign (from 1) of data_number rows. */
    private static List<JsonElement> page(List<JsonElement> all, Map<String, String> p) {
        int size = number(p.get("data_number"), 15);
        int from = (number(p.get("data_sign"), 1) - 1) * size;
        return from < 0 || size < 1 || from >= all.size() ? new ArrayList<JsonElement>()
                : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The user's position from the latitude and longitude every request carries, or null. */
    private static double[] position(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres from pos to a store. */
    private static double distance(double[] pos, JsonObject store) {
        double lat = Math.toRadians(Double.parseDouble(str(store, "latitude")));
        double lat0 = Math.toRadians(pos[0]);
        double dLng = Math.toRadians(Double.parseDouble(str(store, "longitude")) - pos[1]);
        double a = Math.pow(Math.sin((lat - lat0) / 2), 2) + Math.cos(lat) * Math.cos(lat0) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String image(String host, String name) {
        return name.isEmpty() ? "" : host + "/standin/img/" + name;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("rescode", "200");
        o.addProperty("appmsg", "");
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("rescode", code);
        o.addProperty("appmsg", message);
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.addProperty(key, str(from, key));
        return o;
    }

    private static JsonArray array(List<JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsString());
        return l;
    }

    private static Map<String, String> record(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Wall-clock time; Instant is not redirected to the emulated clock when the class runs in a Robolectric sandbox. */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
