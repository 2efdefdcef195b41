package stubs.backend;

import static stubs.backend.Backend.num;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the home tab, articles and web pages.
 *
 * A content is answered with every text field ("" for one it lacks).
 *
 * State it reads and keeps (seed-home.json and the other seed parts):
 * - "contents": every content (ContentObj's JSON fields) plus "parent_id", the id of the list
 *   (column, event list...) the content sits in. ccp/content/{id}?content_type=1 lists the contents
 *   whose parent_id is id, newest content_time first (ties: state order), paged by current_page /
 *   page_size (total_page); a listed column (content_type 1) carries its first three items as
 *   "contents". ?content_type=3 answers the content itself. Per user, both fill content_collection
 *   (from "collections") and read_status / read_time (from "reads").
 * - "collections": {"<user_id>": [content ids, newest last]} (POST/DELETE ccp/user/collections/{id}).
 * - "reads": [{read_id, user_id, content_id, start, end}] (ccp/content/startRead/{id},
 *   ccp/content/endRead/{id}-{read_id}; read_time is the user's seconds summed).
 * - "home": {title, topics: [{topic_id, topic_title, banners: [ids], rows: [[ids]]}]} (ccp/home);
 *   "special_homes": {"<content id>": same shape} (ccp/home/{id}, content type 8);
 *   "newhome": {title, sections: [ids]} (ccp/newhome; a section carries its items as "contents").
 * - ccp/more/{id}: every content under id, unpaged, with total_count.
 * - Pay: tfmobile/pod/alipay?orderId answers the Alipay pay string of an unpaid order of "orders"
 *   ({ouid: order}, BookEndpoints' h5create); tfmobile/pod/ccpPrepay and ccp/pay/ccpPrepay answer
 *   a WeChat prepay (WxPrepayResponse) for it.
 * - The order pages (WebOrderActivity, text/html): order/list (every order), order/confirm/{ouid}
 *   (its pay button calls the page bridge's payActivityXD with order/paid/{ouid} and
 *   order/fail/{ouid}), order/paid|fail/{ouid}; each names itself through changeTitle and defines
 *   goBack() (history back, or goBackResult at the first page).
 */
final class HomeEndpoints {
    private static final int NESTED = 3;
    private static final String[] TEXT_FIELDS = {"content_title", "content_subtitle", "content_author",
            "content_source", "content_html", "content_url", "content_icon"};

    private HomeEndpoints() {
    }

    static void register() {
        Backend.route("GET", "ccp/content/(\\d+)", HomeEndpoints::content);
        Backend.route("POST", "ccp/content/startRead/(\\d+)", HomeEndpoints::startRead);
        Backend.route("POST", "ccp/content/endRead/(\\d+)-(\\d+)", HomeEndpoints::endRead);
        Backend.route("POST", "ccp/user/collections/(\\d+)", HomeEndpoints::collect);
        Backend.route("DELETE", "ccp/user/collections/(\\d+)", HomeEndpoints::uncollect);
        Backend.route("GET", "ccp/home", HomeEndpoints::home);
        Backend.route("GET", "ccp/home/(\\d+)", HomeEndpoints::specialHome);
        Backend.route("GET", "ccp/newhome ?", HomeEndpoints::newHome);
        Backend.route("GET", "ccp/more/(\\d+)", HomeEndpoints::more);
        Backend.route("POST", "tfmobile/pod/alipay", HomeEndpoints::alipay);
        Backend.route("POST", "tfmobile/pod/ccpPrepay", r -> wxPrepay(r, r.param("orderId")));
        Backend.route("POST", "ccp/pay/ccpPrepay", r -> wxPrepay(r, r.param("order_uid")));
        Backend.route("GET", "order/list", HomeEndpoints::orderList);
        Backend.route("GET", "order/(confirm|paid|fail)/(\\w+)", HomeEndpoints::orderPage);
    }

    // ---- contents (also for the other endpoint classes)

    static JsonArray contents() {
        JsonObject state = Backend.state();
        if (!state.has("contents")) {
            state.add("contents", new JsonArray());
        }
        return state.getAsJsonArray("contents");
    }

    static JsonObject contentById(long id) {
        for (JsonElement e : contents()) {
            if (e.getAsJsonObject().get("content_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The contents under a parent, newest first (stable: state order on equal times). */
    static List<JsonObject> children(long parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : contents()) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("parent_id") && !c.get("parent_id").isJsonNull() && c.get("parent_id").getAsLong() == parentId) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> -num(c, "content_time")));
        return list;
    }

    private static long userId(JsonObject user) {
        return user == null ? 0 : user.get("user_id").getAsLong();
    }

    /** A content as a user sees it: its fields without parent_id, plus collection and read state. */
    static JsonObject view(JsonObject c, JsonObject user) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : c.entrySet()) {
            if (!f.getKey().equals("parent_id")) {
                o.add(f.getKey(), f.getValue());
            }
        }
        // the backend sends every text field ("" when empty), as ContentModel.getContentDetail needs
        for (String text : TEXT_FIELDS) {
            if (!o.has(text) || o.get(text).isJsonNull()) {
                o.addProperty(text, "");
            }
        }
        long id = c.get("content_id").getAsLong();
        if (user != null) {
            o.addProperty("content_collection", collections(userId(user)).contains(new JsonPrimitive(id)) ? 1 : 0);
            long seconds = 0;
            boolean read = false;
            for (JsonElement e : reads()) {
                JsonObject r = e.getAsJsonObject();
                if (num(r, "user_id") == userId(user) && num(r, "content_id") == id) {
                    read = true;
                    seconds += Math.max(0, num(r, "end") - num(r, "start"));
                }
            }
            o.addProperty("read_status", read ? 1 : 0);
            o.addProperty("read_time", seconds);
        }
        return o;
    }

    private static JsonObject listed(JsonObject c, JsonObject user) {
        JsonObject o = view(c, user);
        if (num(c, "content_type") == 1) {
            JsonArray nested = new JsonArray();
            for (JsonObject child : children(c.get("content_id").getAsLong())) {
                if (nested.size() < NESTED) {
                    nested.add(view(child, user));
                }
            }
            if (nested.size() > 0) {
                o.add("contents", nested);
            }
        }
        return o;
    }

    private static Object content(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        long id = Long.parseLong(request.group(1));
        JsonObject c = contentById(id);
        if ("3".equals(request.param("content_type"))) {
            if (c == null) {
                return PartyEndpoints.fail("内容不存在或已删除");
            }
            return PartyEndpoints.ok(view(c, user), "");
        }
        if (c == null && children(id).isEmpty()) {
            return PartyEndpoints.fail("栏目不存在");
        }
        int page = Math.max(1, request.intParam("current_page", 1));
        int size = Math.max(1, request.intParam("page_size", 20));
        List<JsonObject> all = children(id);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(listed(all.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_page", (all.size() + size - 1) / size);
        data.add("data_list", list);
        return PartyEndpoints.ok(data, "");
    }

    private static Object more(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        long id = Long.parseLong(request.group(1));
        if (contentById(id) == null) {
            return PartyEndpoints.fail("栏目不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : children(id)) {
            list.add(listed(c, user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", list.size());
        data.add("data_list", list);
        return PartyEndpoints.ok(data, "");
    }

    // ---- reading time

    static JsonArray reads() {
        JsonObject state = Backend.state();
        if (!state.has("reads")) {
            state.add("reads", new JsonArray());
        }
        return state.getAsJsonArray("reads");
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static Object startRead(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (contentById(id) == null) {
            return PartyEndpoints.fail("内容不存在或已删除");
        }
        long readId = 1;
        for (JsonElement e : reads()) {
            readId = Math.max(readId, num(e.getAsJsonObject(), "read_id") + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("read_id", readId);
        r.addProperty("user_id", userId(user));
        r.addProperty("content_id", id);
        r.addProperty("start", nowSeconds());
        r.addProperty("end", nowSeconds());
        reads().add(r);
        return PartyEndpoints.ok(new JsonPrimitive(readId), "");
    }

    private static Object endRead(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        long readId = Long.parseLong(request.group(2));
        for (JsonElement e : reads()) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "read_id") == readId && num(r, "content_id") == id && num(r, "user_id") == userId(user)) {
                r.addProperty("end", nowSeconds());
                return PartyEndpoints.ok(new JsonPrimitive(readId), "");
            }
        }
        return PartyEndpoints.fail("阅读记录不存在");
    }

    // ---- collections

    static JsonArray collections(long userId) {
        JsonObject all = PartyEndpoints.section("collections");
        String key = String.valueOf(userId);
        if (!all.has(key)) {
            all.add(key, new JsonArray());
        }
        return all.getAsJsonArray(key);
    }

    private static Object collect(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (contentById(id) == null) {
            return PartyEndpoints.fail("内容不存在或已删除");
        }
        JsonArray mine = collections(userId(user));
        if (mine.contains(new JsonPrimitive(id))) {
            return PartyEndpoints.fail("已收藏");
        }
        mine.add(new JsonPrimitive(id));
        return PartyEndpoints.ok(null, "收藏成功");
    }

    private static Object uncollect(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (!collections(userId(user)).remove(new JsonPrimitive(id))) {
            return PartyEndpoints.fail("未收藏");
        }
        return PartyEndpoints.ok(null, "已取消收藏");
    }

    // ---- home pages

    private static JsonArray resolve(JsonArray ids, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject c = contentById(e.getAsLong());
            if (c != null) {
                list.add(view(c, user));
            }
        }
        return list;
    }

    private static JsonObject homeData(JsonObject home, JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("title", home.get("title"));
        JsonArray topics = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject topic = new JsonObject();
            topic.add("topic_id", t.get("topic_id"));
            topic.add("topic_title", t.get("topic_title"));
            topic.add("banner_list", resolve(t.getAsJsonArray("banners"), user));
            JsonArray rows = new JsonArray();
            for (JsonElement row : t.getAsJsonArray("rows")) {
                rows.add(resolve(row.getAsJsonArray(), user));
            }
            topic.add("data_list", rows);
            topics.add(topic);
        }
        data.add("topic_list", topics);
        return data;
    }

    private static Object home(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        return PartyEndpoints.ok(homeData(Backend.state().getAsJsonObject("home"), user), "");
    }

    private static Object specialHome(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonObject homes = PartyEndpoints.section("special_homes");
        String id = request.group(1);
        if (!homes.has(id)) {
            return PartyEndpoints.fail("专题不存在");
        }
        return PartyEndpoints.ok(homeData(homes.getAsJsonObject(id), user), "");
    }

    private static Object newHome(Backend.Request request) {
        JsonObject user = PartyEndpoints.sessionUser(request);
        if (user == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonObject home = PartyEndpoints.section("newhome");
        JsonArray sections = new JsonArray();
        for (JsonElement e : home.has("sections") ? home.getAsJsonArray("sections") : new JsonArray()) {
            JsonObject c = contentById(e.getAsLong());
            if (c != null) {
                JsonObject s = view(c, user);
                JsonArray items = new JsonArray();
                for (JsonObject child : children(e.getAsLong())) {
                    items.add(view(child, user));
                }
                s.add("contents", items);
                sections.add(s);
            }
        }
        JsonObject data = new JsonObject();
        data.add("title", home.get("title"));
        data.add("content_list", sections);
        return PartyEndpoints.ok(data, "");
    }

    // ---- pay and the order pages

    private static JsonObject order(String ouid) {
        JsonObject orders = PartyEndpoints.section("orders");
        return ouid != null && orders.has(ouid) ? orders.getAsJsonObject(ouid) : null;
    }

    private static Object alipay(Backend.Request request) {
        JsonObject order = order(request.param("orderId"));
        if (order == null) {
            return PartyEndpoints.fail("订单不存在");
        }
        if (!"unpaid".equals(str(order, "status"))) {
            return PartyEndpoints.fail("订单已支付");
        }
        // The pay string is built from the order's plain fields, unlike a real Alipay app-pay
        // order string, which also carries sign and sign_type and puts out_trade_no, total_amount
        // and subject inside biz_content.
        String pay = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + str(order, "ouid")
                + "&total_amount=" + str(order, "total_price") + "&subject=" + str(order, "book_title");
        return PartyEndpoints.ok(new JsonPrimitive(pay), "");
    }

    private static Object wxPrepay(Backend.Request request, String ouid) {
        JsonObject order = order(ouid);
        if (order == null) {
            return PartyEndpoints.fail("订单不存在");
        }
        if (!"unpaid".equals(str(order, "status"))) {
            return PartyEndpoints.fail("订单已支付");
        }
        JsonObject o = PartyEndpoints.ok(null, "");
        o.addProperty("appid", "YOUR_WECHAT_APP_ID");
        o.addProperty("partnerid", "stand-in");
        o.addProperty("prepayid", "wx" + ouid);
        o.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        o.addProperty("timestamp", nowSeconds());
        o.addProperty("package", "Sign=WXPay");
        // The sign here is only the hex of the order id's String.hashCode(), unlike WeChat Pay,
        // where the app-pay sign is computed over the other prepay fields with the merchant's key.
        o.addProperty("sign", Integer.toHexString(ouid.hashCode()));
        return o;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A page of the order site: its title goes to the app through changeTitle. */
    private static Backend.Response page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body
                + "<script>function bridge(f){if(window.WebViewJavascriptBridge){f(WebViewJavascriptBridge);}"
                + "else{document.addEventListener('WebViewJavascriptBridgeReady',function(){f(WebViewJavascriptBridge);});}}"
                + "bridge(function(b){b.callHandler('changeTitle'," + Backend.GSON.toJson(title) + ");});"
                + "function goBack(){if(history.length>1){history.back();}"
                + "else{bridge(function(b){b.callHandler('goBackResult','true');});}}</script></body></html>";
        return new Backend.Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Object orderList(Backend.Request request) {
        StringBuilder body = new StringBuilder("<h3>我的订单</h3><ul>");
        JsonObject orders = PartyEndpoints.section("orders");
        for (Map.Entry<String, JsonElement> e : orders.entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            body.append("<li><a href=\"confirm/").append(esc(e.getKey())).append("\">").append(esc(str(o, "book_title")))
                    .append(" ×").append(esc(str(o, "qty"))).append(" ￥").append(esc(str(o, "total_price")))
                    .append(" ").append("unpaid".equals(str(o, "status")) ? "待支付" : "已支付").append("</a></li>");
        }
        if (orders.size() == 0) {
            body.append("<li>暂无订单</li>");
        }
        return page("我的订单", body.append("</ul>").toString());
    }

    private static Object orderPage(Backend.Request request) {
        String kind = request.group(1);
        String ouid = request.group(2);
        JsonObject o = order(ouid);
        if (o == null) {
            return page("订单不存在", "<p>订单不存在</p>");
        }
        String info = "<p>" + esc(str(o, "book_title")) + " ×" + esc(str(o, "qty")) + "，合计 ￥" + esc(str(o, "total_price")) + "</p>";
        if (kind.equals("paid")) {
            return page("支付结果", info + "<p>" + ("unpaid".equals(str(o, "status")) ? "支付确认中" : "支付成功") + "</p>");
        }
        if (kind.equals("fail")) {
            return page("支付失败", info + "<p>支付未完成</p><a href=\"../confirm/" + esc(ouid) + "\">重新支付</a>");
        }
        if (!"unpaid".equals(str(o, "status"))) {
            return page("确认订单", info + "<p>已支付</p>");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", ouid);
        pay.addProperty("successUrl", Backend.BASE_URL + "order/paid/" + ouid);
        pay.addProperty("failUrl", Backend.BASE_URL + "order/fail/" + ouid);
        return page("确认订单", info + "<button id=\"pay\" onclick='bridge(function(b){b.callHandler(\"payActivityXD\","
                + esc(Backend.GSON.toJson(pay.toString())) + ");})'>立即支付</button>");
    }
}
