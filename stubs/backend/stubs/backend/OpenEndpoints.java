package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The print SDK's service (cn.ixbetec.open.api.ApiService) on the backend stand-in, under openpod/.
 * An app authorizes with its id and secret (the seed's "openpod.apps") and gets a token; every other
 * call carries it as the access_token query parameter, and an unknown token answers status 401.
 * Form bodies may come gzipped (Content-Encoding: gzip).
 *
 * Books are kept in the state's "openpod.books" under numeric ids (the app records a notebook in
 * ccp/books under the same id); the seed's "openpod.notebooks" are laid out on first use. A book made from published items is laid out
 * plainly: a cover with the title and author, then one page per item with its title, text and up
 * to four images in a grid; a notebook (type 105) made from no items gets blank paper pages and a
 * photo page. The edit lists (cover templates, colours, page layouts, backgrounds, pendants,
 * papers, photo-page templates) are small fixed lists; choosing one recomputes the given pages.
 * Answers: {status: 1 ok / 0 failed / 401 bad token, info, data}.
 */
final class OpenEndpoints {
    static final int STATUS_INVALID_TOKEN = 401;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_SECONDS = 7200;

    // book geometry, in book units: a portrait page with its content area and bleed
    private static final int BOOK_W = 600, BOOK_H = 800, PAD = 40, BLEED = 10;
    private static final int CONTENT_W = BOOK_W - 2 * PAD, CONTENT_H = BOOK_H - 2 * PAD;

    static final int COVER = 1, CONTENT = 3, INSERT_PAGE = 4;
    static final long NOTEBOOK_TYPE = 105;
    private static final String[][] PAPERS = {{"1", "点阵"}, {"2", "横线"}, {"3", "空白"}};
    private static final String[][] INSERT_PAGES = {{"1", "单图"}, {"2", "双图"}};

    private static final String[][] TEMPLATES = {
            {"1", "经典红", "#C62828", "#FFFFFF"},
            {"2", "沉稳蓝", "#1565C0", "#FFFFFF"},
            {"3", "素雅白", "#FAFAFA", "#212121"}};
    private static final String[][] COLORS = {
            {"中国红", "#C62828"}, {"天空蓝", "#1565C0"}, {"森林绿", "#2E7D32"}, {"暖阳黄", "#F9A825"}};
    private static final String[] LAYOUTS = {"text_top", "image_top", "text_only"};

    private OpenEndpoints() {
    }

    static void register() {
        Backend.route("POST", "openpod/api/authorize", OpenEndpoints::authorize);
        Backend.route("POST", "openpod/pod/pod2", OpenEndpoints::pod);
        Backend.route("GET", "openpod/api/templatelist", OpenEndpoints::templateList);
        Backend.route("POST", "openpod/api/templateinfo", OpenEndpoints::templateInfo);
        Backend.route("GET", "openpod/api/templateinfo", OpenEndpoints::templateInfo);
        Backend.route("GET", "openpod/api/attachlist", OpenEndpoints::attachList);
        Backend.route("GET", "openpod/api/pagetemplate", OpenEndpoints::pageTemplate);
        Backend.route("POST", "openpod/api/newpage", OpenEndpoints::newPage);
        Backend.route("POST", "openpod/api/removepage", OpenEndpoints::removePage);
        Backend.route("POST", "openpod/pod/editpod", OpenEndpoints::editPod);
        Backend.route("POST", "openpod/pod/editpodv2", OpenEndpoints::editPod);
        Backend.route("POST", "openpod/api/editbookcover", OpenEndpoints::editBookCover);
        Backend.route("GET", "openpod/order/querySupportBindPaperSizeByBookType", OpenEndpoints::printInfo);
        Backend.route("GET", "openpod/order/printinfo", OpenEndpoints::printInfo);
        Backend.route("POST", "openpod/pod/edittext", OpenEndpoints::editText);
        Backend.route("POST", "openpod/pod/edittextlist", OpenEndpoints::editTextList);
        Backend.route("GET", "openpod/pod/getTpListByBookType", OpenEndpoints::paperList);
        Backend.route("GET", "openpod/pod/getChaYeByBookType", OpenEndpoints::insertPageList);
    }

    // ---- state

    /** The "openpod" section; an app registry from the seed, else the app's own id and secret. */
    static JsonObject open() {
        JsonObject open = PartyEndpoints.section("openpod");
        if (!open.has("apps")) {
            JsonArray apps = new JsonArray();
            JsonObject app = new JsonObject();
            app.addProperty("app_id", "YOUR_APP_ID");
            app.addProperty("app_secret", "YOUR_APP_SECRET");
            apps.add(app);
            open.add("apps", apps);
        }
        for (String name : new String[]{"tokens", "books"}) {
            if (!open.has(name)) {
                open.add(name, new JsonObject());
            }
        }
        if (!open.has("next_id")) {
            open.addProperty("next_id", 1);
        }
        if (open.has("notebooks")) {
            // the seed's notebooks ({book_id, book_title, book_author, owner}), laid out on first use
            JsonArray seeds = open.remove("notebooks").getAsJsonArray();
            for (JsonElement e : seeds) {
                JsonObject seed = e.getAsJsonObject();
                JsonObject book = layOutBook(seed.get("book_id").getAsString(), NOTEBOOK_TYPE,
                        seed.get("book_title").getAsString(), seed.get("book_author").getAsString(), new JsonArray());
                book.add("owner", seed.get("owner"));
                open.getAsJsonObject("books").add(book.get("book_id").getAsString(), book);
            }
        }
        return open;
    }

    static JsonObject books() {
        return open().getAsJsonObject("books");
    }

    /** A stored book (for tests), or null. */
    public static JsonObject book(String bookId) {
        return bookId != null && books().has(bookId) ? books().getAsJsonObject(bookId) : null;
    }

    /** The book as held, else a recorded book (the seed's) laid out for the print SDK, else null. */
    static JsonObject heldOrLaidOut(String bookId) {
        JsonObject book = book(bookId);
        return book != null ? book : BookEndpoints.layOut(bookId);
    }

    private static long nextId() {
        JsonObject open = open();
        long id = open.get("next_id").getAsLong();
        open.addProperty("next_id", id + 1);
        return id;
    }

    // ---- requests

    /** The query and form fields of a request; a gzipped body is unpacked first. */
    static Map<String, String> fields(Backend.Request request) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : new String[]{"access_token", "book_id", "book_type", "rebuild", "book_info",
                "need_custom", "request_type", "content_ids", "template_id", "app_id", "page_size", "current_page"}) {
            if (request.param(name) != null) {
                fields.put(name, request.param(name));
            }
        }
        byte[] body = request.body();
        if (body.length > 0 && "gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            body = gunzip(body);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The token's record, or null when the token is missing or unknown. */
    static JsonObject tokenOwner(Map<String, String> fields) {
        String token = fields.get("access_token");
        JsonObject tokens = open().getAsJsonObject("tokens");
        return token != null && tokens.has(token) ? tokens.getAsJsonObject(token) : null;
    }

    static JsonObject invalidToken() {
        JsonObject o = new JsonObject();
        o.addProperty("status", STATUS_INVALID_TOKEN);
        o.addProperty("info", "access_token无效");
        o.add("data", null);
        return o;
    }

    private static String str(Map<String, String> fields, String name, String fallback) {
        String v = fields.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static long num(Map<String, String> fields, String name, long fallback) {
        try {
            return Long.parseLong(str(fields, name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray jsonArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---- endpoints

    private static Object authorize(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        String appId = f.get("app_id");
        boolean known = false;
        for (JsonElement e : open().getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("app_id").getAsString().equals(appId)
                    && app.get("app_secret").getAsString().equals(f.get("app_secret"))) {
                known = true;
            }
        }
        if (!known) {
            return PartyEndpoints.fail("app_id或app_secret错误");
        }
        JsonObject user = new JsonObject();
        String userObject = f.get("user_object");
        if (userObject != null && !userObject.isEmpty()) {
            JsonElement parsed = new JsonParser().parse(userObject);
            if (parsed.isJsonObject()) {
                user = parsed.getAsJsonObject();
            }
        }
        String userId = user.has("id") && !user.get("id").isJsonNull() ? user.get("id").getAsString() : "0";
        String token = "tfo-" + Long.toHexString(RANDOM.nextLong());
        JsonObject owner = new JsonObject();
        owner.addProperty("app_id", appId);
        owner.add("user", user);
        owner.addProperty("unionid", appId + "-" + userId);
        open().getAsJsonObject("tokens").add(token, owner);

        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("unionid", owner.get("unionid").getAsString());
        data.addProperty("expires_in", TOKEN_SECONDS);
        return PartyEndpoints.ok(data, "授权成功");
    }

    /**
     * pod/pod2: with no book id, or with published items (content_list) and rebuild=1, lays out a
     * new book; otherwise answers the stored book.
     */
    private static Object pod(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        JsonObject owner = tokenOwner(f);
        if (owner == null) {
            return invalidToken();
        }
        String bookId = f.get("book_id");
        JsonArray items = jsonArray(f.get("content_list"));
        boolean build = bookId == null || bookId.isEmpty() || (items.size() > 0 && num(f, "rebuild", 0) == 1);
        if (build) {
            JsonObject user = owner.getAsJsonObject("user");
            String userName = user.has("nick_name") && !user.get("nick_name").isJsonNull() ? user.get("nick_name").getAsString() : "";
            JsonObject book = layOutBook(num(f, "book_type", 0), str(f, "book_title", userName + "的书"),
                    str(f, "book_author", userName), items);
            book.addProperty("owner", owner.get("unionid").getAsString());
            books().add(book.get("book_id").getAsString(), book);
            return PartyEndpoints.ok(sides(book), "成功");
        }
        JsonObject book = heldOrLaidOut(bookId);
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        return PartyEndpoints.ok(sides(book), "成功");
    }

    /** The book with each page's side as printed: the cover on the right, then left and right pages in turn. */
    private static JsonObject sides(JsonObject book) {
        JsonArray pages = book.getAsJsonArray("content_list");
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).getAsJsonObject().addProperty("is_right_page", i % 2 == 0);
        }
        return book;
    }

    private static Object templateList(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonArray list = new JsonArray();
        for (String[] t : TEMPLATES) {
            JsonObject o = new JsonObject();
            o.addProperty("template_id", Integer.parseInt(t[0]));
            o.addProperty("template_name", t[1]);
            o.addProperty("thumbnail", Backend.BASE_URL + "oss/tfo/template_" + t[0] + ".png");
            list.add(o);
        }
        return PartyEndpoints.ok(list, "成功");
    }

    /**
     * The given pages with their cover pages restyled by a cover template: its colour, and the title
     * and author put in the cover's text elements. Other pages come back as they were.
     */
    private static Object templateInfo(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        String[] template = TEMPLATES[0];
        for (String[] t : TEMPLATES) {
            if (t[0].equals(f.get("template_id"))) {
                template = t;
            }
        }
        JsonArray pages = jsonArray(f.get("content_list"));
        JsonObject stored = book(f.get("book_id"));
        if (pages.size() == 0 && stored != null) {
            pages = coverPages(stored);
        }
        String color = str(f, "background_color", template[2]);
        JsonArray out = new JsonArray();
        for (JsonElement e : pages) {
            JsonObject page = copy(e.getAsJsonObject());
            if (page.get("content_type").getAsInt() == COVER) {
                page.addProperty("page_color", color);
                page.addProperty("page_image", "");
                String title = str(f, "book_title", stored == null ? "" : stored.get("book_title").getAsString());
                String author = str(f, "book_author", stored == null ? "" : stored.get("book_author").getAsString());
                page.add("element_list", coverElements(title, author, template[3]));
            }
            out.add(page);
        }
        JsonObject data = new JsonObject();
        data.add("content_list", out);
        return PartyEndpoints.ok(data, "成功");
    }

    private static JsonArray coverPages(JsonObject book) {
        JsonArray pages = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("content_list")) {
            if (e.getAsJsonObject().get("content_type").getAsInt() == COVER) {
                pages.add(e);
            }
        }
        return pages;
    }

    /** request_type 1 backgrounds, 2 pendants, 3 cover colours. */
    private static Object attachList(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonArray list = new JsonArray();
        long type = num(f, "request_type", 0);
        if (type == 1) {
            for (int i = 1; i <= 3; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("background_id", i);
                o.addProperty("background_thumbnail", Backend.BASE_URL + "oss/tfo/bg_" + i + "_thumb.png");
                o.addProperty("background_left", Backend.BASE_URL + "oss/tfo/bg_" + i + "_left.png");
                o.addProperty("background_right", Backend.BASE_URL + "oss/tfo/bg_" + i + "_right.png");
                list.add(o);
            }
        } else if (type == 2) {
            for (int i = 1; i <= 3; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("image_url", Backend.BASE_URL + "oss/tfo/pendant_" + i + ".png");
                o.addProperty("image_width", 120);
                o.addProperty("image_height", 120);
                list.add(o);
            }
        } else if (type == 3) {
            for (String[] c : COLORS) {
                JsonObject o = new JsonObject();
                o.addProperty("color_name", c[0]);
                o.addProperty("color", c[1]);
                list.add(o);
            }
        } else {
            return PartyEndpoints.fail("request_type错误");
        }
        return PartyEndpoints.ok(list, "成功");
    }

    /** Each layout with the given pages of the book laid out by it. */
    private static Object pageTemplate(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonObject book = book(f.get("book_id"));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        List<String> ids = Arrays.asList(str(f, "content_ids", "").split(","));
        JsonArray list = new JsonArray();
        for (String layout : LAYOUTS) {
            JsonArray pages = new JsonArray();
            for (JsonElement e : book.getAsJsonArray("content_list")) {
                JsonObject page = e.getAsJsonObject();
                if (ids.contains(page.get("content_id").getAsString())) {
                    pages.add(relayPage(copy(page), layout));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("template_id", layout);
            o.addProperty("thumbnail", Backend.BASE_URL + "oss/tfo/layout_" + layout + ".png");
            o.add("content_list", pages);
            list.add(o);
        }
        return PartyEndpoints.ok(list, "成功");
    }

    /** Two blank content pages after front_content_id; kept in the book when is_save is 1. */
    private static Object newPage(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonObject book = book(f.get("book_id"));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        JsonArray content = book.getAsJsonArray("content_list");
        int at = -1;
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getAsJsonObject().get("content_id").getAsString().equals(f.get("front_content_id"))) {
                at = i;
            }
        }
        if (at < 0) {
            return PartyEndpoints.fail("页面不存在");
        }
        JsonArray pages = new JsonArray();
        for (int i = 0; i < 2; i++) {
            pages.add(page(book.get("book_id").getAsString() + "-p" + nextId(), CONTENT, "#FFFFFF", new JsonArray()));
            pages.get(i).getAsJsonObject().addProperty("is_right_page", (at + 1 + i) % 2 == 0);
        }
        if (num(f, "is_save", 0) == 1) {
            book.add("content_list", insert(content, at + 1, pages));
            book.addProperty("book_total_page", book.getAsJsonArray("content_list").size());
        }
        JsonObject data = new JsonObject();
        data.add("content_list", pages);
        return PartyEndpoints.ok(data, "成功");
    }

    private static Object removePage(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonObject book = book(f.get("book_id"));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        List<String> ids = Arrays.asList(str(f, "content_ids", "").split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("content_list")) {
            JsonObject page = e.getAsJsonObject();
            if (ids.contains(page.get("content_id").getAsString())) {
                if (page.get("content_type").getAsInt() != CONTENT) {
                    return PartyEndpoints.fail("只能删除正文页");
                }
            } else {
                kept.add(page);
            }
        }
        book.add("content_list", kept);
        book.addProperty("book_total_page", kept.size());
        return PartyEndpoints.ok(new JsonPrimitive(book.get("book_id").getAsString()), "删除成功");
    }

    /**
     * Saves pages: editpod's content_list replaces the book's pages when it holds all of them, else
     * the pages with its ids; editpodv2 replaces the pages with the given ids, appends
     * add_content_list and drops delete_content_ids.
     */
    private static Object editPod(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonObject book = book(f.get("book_id"));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        JsonArray given = jsonArray(f.get("content_list"));
        if (f.containsKey("add_content_list") || f.containsKey("delete_content_ids")) {
            Map<String, JsonObject> byId = new HashMap<>();
            for (JsonElement e : given) {
                byId.put(e.getAsJsonObject().get("content_id").getAsString(), e.getAsJsonObject());
            }
            List<String> deleted = Arrays.asList(str(f, "delete_content_ids", "").split(","));
            JsonArray pages = new JsonArray();
            for (JsonElement e : book.getAsJsonArray("content_list")) {
                String id = e.getAsJsonObject().get("content_id").getAsString();
                if (!deleted.contains(id)) {
                    pages.add(byId.containsKey(id) ? byId.get(id) : e);
                }
            }
            pages.addAll(jsonArray(f.get("add_content_list")));
            book.add("content_list", pages);
        } else if (given.size() > 0) {
            Map<String, JsonObject> byId = new HashMap<>();
            for (JsonElement e : given) {
                byId.put(e.getAsJsonObject().get("content_id").getAsString(), e.getAsJsonObject());
            }
            boolean full = true;
            JsonArray pages = new JsonArray();
            for (JsonElement e : book.getAsJsonArray("content_list")) {
                String id = e.getAsJsonObject().get("content_id").getAsString();
                full &= byId.containsKey(id);
                pages.add(byId.containsKey(id) ? byId.get(id) : e);
            }
            // every page given: the list as sent (its order, its new pages); else each page by id
            book.add("content_list", full ? given : pages);
        }
        book.addProperty("book_total_page", book.getAsJsonArray("content_list").size());
        JsonObject cover = null;
        for (JsonElement e : book.getAsJsonArray("content_list")) {
            if (e.getAsJsonObject().get("content_type").getAsInt() == COVER) {
                cover = e.getAsJsonObject();
                break;
            }
        }
        if (cover != null) {
            for (JsonElement e : cover.getAsJsonArray("element_list")) {
                JsonObject element = e.getAsJsonObject();
                int flag = element.has("element_flag") ? element.get("element_flag").getAsInt() : 0;
                if (flag == 1) {
                    book.add("book_title", element.get("element_content"));
                } else if (flag == 2) {
                    book.add("book_author", element.get("element_content"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("book_id", book.get("book_id").getAsString());
        return PartyEndpoints.ok(data, "保存成功");
    }

    /** api/editbookcover: the book keeps the cover template; its cover pages are saved as editpod saves pages. */
    private static Object editBookCover(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        JsonObject book = book(f.get("book_id"));
        if (tokenOwner(f) != null && book != null) {
            book.addProperty("template_id", num(f, "template_id", 1));
        }
        return editPod(request);
    }

    /** The element found by its id in the book gets the text; the element is answered. */
    private static Object editText(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonObject book = book(f.get("book_id"));
        JsonElement parsed = new JsonParser().parse(str(f, "element_model", "{}"));
        if (book == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("element_id")) {
            return PartyEndpoints.fail("元素不存在");
        }
        JsonObject element = findElement(book, parsed.getAsJsonObject().get("element_id").getAsLong());
        if (element == null) {
            return PartyEndpoints.fail("元素不存在");
        }
        element.addProperty("element_content", str(f, "text", ""));
        JsonObject data = new JsonObject();
        data.add("element_model", element);
        return PartyEndpoints.ok(data, "修改成功");
    }

    /** Each element of the list is written into the token owner's book that holds its id. */
    private static Object editTextList(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        JsonObject owner = tokenOwner(f);
        if (owner == null) {
            return invalidToken();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : jsonArray(f.get("element_list"))) {
            JsonObject given = e.getAsJsonObject();
            long id = given.has("element_id") ? given.get("element_id").getAsLong() : -1;
            for (Map.Entry<String, JsonElement> b : books().entrySet()) {
                JsonObject book = b.getValue().getAsJsonObject();
                JsonObject element = owner.get("unionid").getAsString().equals(str(book, "owner")) ? findElement(book, id) : null;
                if (element != null) {
                    element.add("element_content", given.get("element_content"));
                    out.add(element);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("element_list", out);
        return PartyEndpoints.ok(data, "修改成功");
    }

    private static JsonObject findElement(JsonObject book, long elementId) {
        for (JsonElement p : book.getAsJsonArray("content_list")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("element_list")) {
                if (e.getAsJsonObject().get("element_id").getAsLong() == elementId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The papers of a book type: content pages whose tiled image is the paper. */
    private static Object paperList(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonArray list = new JsonArray();
        for (String[] paper : PAPERS) {
            JsonObject page = page("paper-" + paper[0], CONTENT, "#FFFFFF", new JsonArray());
            page.addProperty("template_id", paper[0]);
            page.addProperty("template_file_name", paper[1]);
            page.addProperty("page_image", Backend.BASE_URL + "oss/tfo/paper_" + paper[0] + ".png");
            page.addProperty("page_background_mode", 1);
            list.add(page);
        }
        return PartyEndpoints.ok(list, "成功");
    }

    /** The insert (photo) page templates of a book type. */
    private static Object insertPageList(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        JsonArray list = new JsonArray();
        for (String[] template : INSERT_PAGES) {
            JsonObject o = new JsonObject();
            o.addProperty("template_id", template[0]);
            o.addProperty("SUO_LV_TU", Backend.BASE_URL + "oss/tfo/insert_" + template[0] + ".png");
            o.add("content_model", insertPage("insert-" + template[0], template[0]));
            list.add(o);
        }
        return PartyEndpoints.ok(list, "成功");
    }

    /** A photo page: one image frame, or two side by side, over a caption. */
    static JsonObject insertPage(String id, String templateId) {
        JsonArray elements = new JsonArray();
        int frames = "2".equals(templateId) ? 2 : 1;
        int w = CONTENT_W / frames;
        for (int i = 0; i < frames; i++) {
            JsonObject image = element(nextId(), 1, 0, "", i * w, 0, w - 10, 480);
            image.addProperty("element_deleted", 1);
            JsonObject expand = new JsonObject();
            expand.addProperty("image_url", "");
            expand.addProperty("image_width", w - 10);
            expand.addProperty("image_height", 480);
            image.add("image_content_expand", expand);
            elements.add(image);
        }
        elements.add(text(nextId(), 0, "", 0, 500, CONTENT_W, 80, 20, "#424242"));
        JsonObject page = page(id, INSERT_PAGE, "#FFFFFF", elements);
        page.addProperty("template_id", templateId);
        return page;
    }

    /** The sizes, colours, papers and bindings a book type can be printed with. */
    private static Object printInfo(Backend.Request request) throws IOException {
        Map<String, String> f = fields(request);
        if (tokenOwner(f) == null) {
            return invalidToken();
        }
        long bookType = num(f, "book_type", 0);
        JsonObject data = new JsonObject();
        JsonArray sizes = new JsonArray();
        sizes.add(option(1, "A5", 148, 210));
        if (bookType != 105) {
            sizes.add(option(2, "A4", 210, 297));
        }
        data.add("size", sizes);
        data.add("color", options(new String[]{"彩色", "黑白"}));
        data.add("paper", options(new String[]{"铜版纸", "胶版纸"}));
        data.add("bind", bookType == 105 ? options(new String[]{"线圈装"}) : options(new String[]{"平装", "精装"}));
        return PartyEndpoints.ok(data, "成功");
    }

    private static JsonObject option(int id, String name, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        if (width > 0) {
            o.addProperty("width", width);
            o.addProperty("height", height);
        }
        return o;
    }

    private static JsonArray options(String[] names) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            list.add(option(i + 1, names[i], 0, 0));
        }
        return list;
    }

    // ---- laying out

    /**
     * A portrait book: a cover with the title and author, then one content page per published item
     * (title, subtitle and text, up to four images).
     */
    static JsonObject layOutBook(long bookType, String title, String author, JsonArray items) {
        return layOutBook(String.valueOf(nextId()), bookType, title, author, items);
    }

    /** As above, under a given (numeric) book id. */
    static JsonObject layOutBook(String bookId, long bookType, String title, String author, JsonArray items) {
        JsonArray pages = new JsonArray();
        pages.add(page(bookId + "-cover", COVER, TEMPLATES[0][2], coverElements(title, author, TEMPLATES[0][3])));
        int n = 1;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject page = page(bookId + "-p" + n++, CONTENT, "#FFFFFF", itemElements(item));
            pages.add(page);
        }
        if (items.size() == 0 && bookType == NOTEBOOK_TYPE) {
            // a notebook: blank paper pages with one photo page among them
            for (int i = 0; i < 4; i++) {
                pages.add(page(bookId + "-p" + n++, CONTENT, "#FFFFFF", new JsonArray()));
                if (i == 1) {
                    pages.add(insertPage(bookId + "-p" + n++, "1"));
                }
            }
        }
        JsonObject book = new JsonObject();
        book.addProperty("book_id", bookId);
        book.addProperty("book_type", bookType);
        book.addProperty("pod_type", 1);
        book.addProperty("book_title", title);
        book.addProperty("book_author", author);
        book.addProperty("author_avatar", "");
        book.addProperty("book_cover", "");
        book.addProperty("book_summary", items.size() + "篇内容");
        book.addProperty("book_total_page", pages.size());
        book.addProperty("create_date", System.currentTimeMillis());
        book.addProperty("template_id", Integer.parseInt(TEMPLATES[0][0]));
        book.addProperty("book_orientation", 0);
        book.addProperty("book_width", BOOK_W);
        book.addProperty("book_height", BOOK_H);
        book.addProperty("content_width", CONTENT_W);
        book.addProperty("content_height", CONTENT_H);
        book.addProperty("content_padding_left", PAD);
        book.addProperty("content_padding_top", PAD);
        book.addProperty("bleed_top", BLEED);
        book.addProperty("bleed_bottom", BLEED);
        book.addProperty("bleed_left", BLEED);
        book.addProperty("bleed_right", BLEED);
        book.addProperty("content_start_index", 1);
        book.add("content_list", pages);
        book.add("left_ads", new JsonArray());
        book.add("right_ads", new JsonArray());
        return book;
    }

    static JsonObject page(String id, int type, String color, JsonArray elements) {
        JsonObject page = new JsonObject();
        page.addProperty("content_id", id);
        page.addProperty("content_type", type);
        page.addProperty("template_id", "text_top");
        page.addProperty("page_image", "");
        page.addProperty("page_color", color);
        page.addProperty("page_zoom", 0);
        page.addProperty("page_background_mode", 0);
        page.add("element_list", elements);
        page.add("ad_list", new JsonArray());
        return page;
    }

    private static JsonArray coverElements(String title, String author, String textColor) {
        JsonArray elements = new JsonArray();
        elements.add(text(nextId(), 1, title, 0, 240, CONTENT_W, 90, 44, textColor));
        elements.add(text(nextId(), 2, author, 0, 360, CONTENT_W, 50, 26, textColor));
        return elements;
    }

    private static JsonArray itemElements(JsonObject item) {
        StringBuilder text = new StringBuilder();
        List<JsonObject> images = new ArrayList<>();
        if (item.has("content_list") && item.get("content_list").isJsonArray()) {
            for (JsonElement c : item.getAsJsonArray("content_list")) {
                JsonObject content = c.getAsJsonObject();
                String subtitle = plain(content, "subtitle");
                String body = plain(content, "content");
                if (!subtitle.isEmpty()) {
                    text.append(subtitle).append('\n');
                }
                if (!body.isEmpty()) {
                    text.append(body).append('\n');
                }
                if (content.has("resource_list") && content.get("resource_list").isJsonArray()) {
                    for (JsonElement r : content.getAsJsonArray("resource_list")) {
                        images.add(r.getAsJsonObject());
                    }
                }
            }
        }
        JsonArray elements = new JsonArray();
        elements.add(text(nextId(), 0, plain(item, "title"), 0, 0, CONTENT_W, 60, 30, "#212121"));
        String body = text.toString().trim();
        if (!body.isEmpty()) {
            elements.add(text(nextId(), 0, body, 0, 70, CONTENT_W, images.isEmpty() ? CONTENT_H - 70 : 250, 20, "#424242"));
        }
        int cellW = CONTENT_W / 2, cellH = 180;
        for (int i = 0; i < images.size() && i < 4; i++) {
            JsonObject r = images.get(i);
            JsonObject image = element(nextId(), 1, 0, str(r, "image_url"), (i % 2) * cellW, 330 + (i / 2) * (cellH + 10), cellW - 10, cellH);
            JsonObject expand = new JsonObject();
            expand.addProperty("image_url", str(r, "image_url"));
            expand.add("image_width", r.has("image_width") ? r.get("image_width") : new JsonPrimitive(0));
            expand.add("image_height", r.has("image_height") ? r.get("image_height") : new JsonPrimitive(0));
            expand.add("image_orientation", r.has("image_orientation") ? r.get("image_orientation") : new JsonPrimitive(0));
            expand.addProperty("image_scale", 1);
            image.add("image_content_expand", expand);
            elements.add(image);
        }
        return elements;
    }

    /** The page's elements rearranged: text above the images, images above the text, or text alone. */
    private static JsonObject relayPage(JsonObject page, String layout) {
        List<JsonObject> texts = new ArrayList<>();
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("element_list")) {
            JsonObject element = e.getAsJsonObject();
            (element.get("element_type").getAsInt() == 1 ? images : texts).add(element);
        }
        boolean imageTop = layout.equals("image_top");
        int imagesH = layout.equals("text_only") || images.isEmpty() ? 0 : 380;
        int y = imageTop ? imagesH : 0;
        for (JsonObject t : texts) {
            int h = Math.max(60, (CONTENT_H - imagesH) / Math.max(1, texts.size()) - 10);
            t.addProperty("element_top", y);
            t.addProperty("element_height", h);
            y += h + 10;
        }
        int cellW = CONTENT_W / 2, cellH = 180;
        int top = imageTop ? 0 : CONTENT_H - imagesH;
        for (int i = 0; i < images.size(); i++) {
            JsonObject image = images.get(i);
            image.addProperty("element_deleted", imagesH == 0 || i >= 4 ? 1 : 0);
            image.addProperty("element_left", (i % 2) * cellW);
            image.addProperty("element_top", top + (i / 2) * (cellH + 10));
        }
        page.addProperty("template_id", layout);
        return page;
    }

    private static JsonObject text(long id, int flag, String content, int left, int top, int width, int height, int fontSize, String color) {
        JsonObject element = element(id, 2, flag, content, left, top, width, height);
        JsonObject expand = new JsonObject();
        expand.addProperty("font_size", fontSize);
        expand.addProperty("font_color", color);
        expand.addProperty("text_align", 0);
        element.add("text_content_expand", expand);
        return element;
    }

    private static JsonObject element(long id, int type, int flag, String content, int left, int top, int width, int height) {
        JsonObject element = new JsonObject();
        element.addProperty("element_id", id);
        element.addProperty("element_parent_id", 0);
        element.addProperty("element_index", id);
        element.addProperty("element_type", type);
        element.addProperty("element_flag", flag);
        element.addProperty("element_content", content);
        element.addProperty("element_depth", id);
        element.addProperty("element_assist", 0);
        element.addProperty("element_deleted", 0);
        element.addProperty("element_left", left);
        element.addProperty("element_top", top);
        element.addProperty("element_width", width);
        element.addProperty("element_height", height);
        element.addProperty("element_rotation", 0);
        return element;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** A field's text with any HTML tags taken out. */
    private static String plain(JsonObject o, String name) {
        return str(o, name).replaceAll("<[^>]+>", "").replace("&nbsp;", " ").trim();
    }

    private static JsonArray insert(JsonArray list, int at, JsonArray items) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            if (i == at) {
                out.addAll(items);
            }
            out.add(list.get(i));
        }
        if (at >= list.size()) {
            out.addAll(items);
        }
        return out;
    }
}
