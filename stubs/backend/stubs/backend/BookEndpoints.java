/*
 * Maps HTTP routes to handlers, and most handlers first resolve the session user through
 * PartyEndpoints, then read or change the shared "books" array and the content lists that
 * HomeEndpoints keeps. Book and content lists are filtered, sorted by descending creation or
 * content time, and then cut by page, which counts pages as a ceiling division of the list size by
 * page_size (for example, 45 items at size 20 give 3 pages). unitPrice adds a base fee, a per-page
 * fee for each non-insert page, any option surcharges and an insert-page fee, then rounds to
 * cents; calculatePrice multiplies that price by qty. h5create stores the resulting unpaid order
 * in "orders" under a random dashless UUID. layOut turns a record's content ids into a print-SDK
 * book through OpenEndpoints and registers it there.
 */
package stubs.backend;

import static stubs.backend.Backend.array;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The backend stand-in's endpoints for the books tab, books and print orders.
 *
 * State it reads and keeps (seed-book.json and the other seed parts):
 * - "books": book records (BookObj's JSON fields plus "user_id", the owner; "author_avatar",
 *   "book_summary", "total_page"). A record's book_id is the print SDK's (numeric) book id.
 *   ccp/books?request_type=2 (and 4) lists the recommended ones (book_status 3), =3 the user's own,
 *   newest first; =1 answers the study columns ("book_study": [content ids]) as contents.
 *   POST ccp/books records a book (or updates the user's record with that id) and answers {id};
 *   PUT with a body updates it, PUT without one applies for recommendation (status 0/2 -> 1) or
 *   cancels it (3 -> 0); DELETE removes it. Only the owner may change a record.
 * - ccp/content/pick?type=1..4: the contents a time book can be made of (articles, events and time
 *   entries): all of the user's (study contents, the branch's events, its members' time entries),
 *   the user's own time entries, the other members', the user's collections.
 * - ccp/search?type=0 the branch's events, 1 its members, 2 study contents (under the study columns); ccp/searchbook
 *   the recommended and own books by title or author.
 * - tf/order/calculateprice: the price of the asked quantity from the print SDK's book (its pages,
 *   its insert page) and the options ("print_prices"); tf/order/h5create keeps an unpaid order in "orders" {ouid: {...}}.
 */
final class BookEndpoints {
    static final int TIME_BOOK = 99;

    private BookEndpoints() {
    }

    static void register() {
        Backend.route("GET", "ccp/books", BookEndpoints::books);
        Backend.route("POST", "ccp/books", BookEndpoints::saveBook);
        Backend.route("GET", "ccp/books/(\\d+)", BookEndpoints::getBook);
        Backend.route("PUT", "ccp/books/(\\d+)", BookEndpoints::putBook);
        Backend.route("DELETE", "ccp/books/(\\d+)", BookEndpoints::deleteBook);
        Backend.route("GET", "openBook/delete", BookEndpoints::openBookDelete);
        Backend.route("GET", "ccp/content/pick", BookEndpoints::pick);
        Backend.route("GET", "ccp/search", BookEndpoints::search);
        Backend.route("GET", "ccp/searchbook", BookEndpoints::searchBook);
        Backend.route("POST", "tf/order/calculateprice", BookEndpoints::calculatePrice);
        Backend.route("POST", "tf/order/h5create", BookEndpoints::h5create);
    }

    // ---- state

    private static long num(JsonObject o, String name) {
        try {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A book record by its id, or null. */
    static JsonObject bookById(long id) {
        for (JsonElement e : array("books")) {
            if (num(e.getAsJsonObject(), "book_id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> books(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("books")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject b) -> -num(b, "book_create_time")));
        return list;
    }

    private static JsonObject copy(JsonObject from) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> f : from.entrySet()) {
            o.add(f.getKey(), f.getValue());
        }
        return o;
    }

    /** A record as BookObj: its fields without the owner. */
    private static JsonObject bookView(JsonObject b) {
        JsonObject o = copy(b);
        o.remove("user_id");
        if (!o.has("extra") || o.get("extra").isJsonNull()) {
            o.addProperty("extra", "");
        }
        return o;
    }

    /** One page of a list: {total_page, <name>: [...]}, by current_page / page_size. */
    private static JsonObject page(List<JsonObject> all, Backend.Request request, String name,
                                   java.util.function.Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, request.intParam("page_size", 20));
        int current = Math.max(1, request.intParam("current_page", 1));
        JsonArray list = new JsonArray();
        long from = (long) (current - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            list.add(view.apply(all.get((int) i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_page", (all.size() + size - 1) / size);
        data.add(name, list);
        return data;
    }

    private static JsonObject notLoggedIn() {
        return PartyEndpoints.fail("登录已失效，请重新登录");
    }

    private static boolean isRecommended(JsonObject b) {
        return num(b, "book_status") == 3;
    }

    // ---- books

    private static Object books(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        long uid = num(me, "user_id");
        switch (request.intParam("request_type", 0)) {
            case 1: {
                List<JsonObject> columns = new ArrayList<>();
                for (JsonElement e : array("book_study")) {
                    JsonObject c = HomeEndpoints.contentById(e.getAsLong());
                    if (c != null) {
                        columns.add(c);
                    }
                }
                return PartyEndpoints.ok(page(columns, request, "data_list", c -> HomeEndpoints.view(c, me)), "");
            }
            case 2:
            case 4:
                return PartyEndpoints.ok(page(books(BookEndpoints::isRecommended), request, "book_list", BookEndpoints::bookView), "");
            case 3:
                return PartyEndpoints.ok(page(books(b -> num(b, "user_id") == uid), request, "book_list", BookEndpoints::bookView), "");
            default:
                return PartyEndpoints.fail("request_type错误");
        }
    }

    /** POST ccp/books: NormalBookRequest (createBook) or SaveBookRequest (saveBook); answers {id}. */
    private static Object saveBook(Backend.Request request) throws Exception {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject body = request.json();
        long id;
        try {
            id = Long.parseLong(str(body, "book_id").trim());
        } catch (NumberFormatException e) {
            return PartyEndpoints.fail("book_id错误");
        }
        JsonObject book = bookById(id);
        if (book != null && num(book, "user_id") != num(me, "user_id")) {
            return PartyEndpoints.fail("只能修改自己的书");
        }
        if (book == null) {
            book = new JsonObject();
            book.addProperty("book_id", id);
            book.addProperty("user_id", num(me, "user_id"));
            book.addProperty("book_status", 0);
            book.addProperty("book_author", str(me, "user_name"));
            book.addProperty("author_avatar", str(me, "user_avatar"));
            book.addProperty("book_title", "");
            book.addProperty("book_cover", "");
            book.addProperty("extra", "");
            book.addProperty("book_create_time", System.currentTimeMillis());
            book.add("content_list", new JsonArray());
            array("books").add(book);
        }
        update(book, body);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return PartyEndpoints.ok(data, "保存成功");
    }

    private static void update(JsonObject book, JsonObject body) {
        for (String field : new String[]{"book_type", "book_cover", "book_author", "author_avatar", "book_title",
                "book_summary", "total_page", "extra"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                book.add(field, body.get(field));
            }
        }
        if (body.has("content_ids") && body.get("content_ids").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("content_ids")) {
                ids.add(new JsonPrimitive(e.getAsLong()));
            }
            book.add("content_list", ids);
        }
    }

    private static Object getBook(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject book = bookById(Long.parseLong(request.group(1)));
        if (book == null || (num(book, "user_id") != num(me, "user_id") && !isRecommended(book))) {
            return PartyEndpoints.fail("书不存在");
        }
        return PartyEndpoints.ok(bookView(book), "");
    }

    private static Object putBook(Backend.Request request) throws Exception {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject book = bookById(Long.parseLong(request.group(1)));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        if (num(book, "user_id") != num(me, "user_id")) {
            return PartyEndpoints.fail("只能修改自己的书");
        }
        JsonObject body = request.json();
        JsonObject data = new JsonObject();
        data.addProperty("id", num(book, "book_id"));
        if (body.size() > 0) {
            update(book, body);
            return PartyEndpoints.ok(data, "保存成功");
        }
        // no body: apply for recommendation, or cancel it
        long status = num(book, "book_status");
        if (status == 0 || status == 2) {
            book.addProperty("book_status", 1);
            return PartyEndpoints.ok(data, "申请推荐成功");
        }
        if (status == 3) {
            book.addProperty("book_status", 0);
            return PartyEndpoints.ok(data, "取消推荐成功");
        }
        return PartyEndpoints.fail("审核中");
    }

    private static Object deleteBook(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject book = bookById(Long.parseLong(request.group(1)));
        if (book == null) {
            return PartyEndpoints.fail("书不存在");
        }
        if (num(book, "user_id") != num(me, "user_id")) {
            return PartyEndpoints.fail("只能删除自己的书");
        }
        array("books").remove(book);
        return PartyEndpoints.ok(null, "删除成功");
    }

    /** openBook/delete?id=: OpenBookDeleteResponse {dataId}, the removed record's id. */
    private static Object openBookDelete(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        JsonObject o = new JsonObject();
        long id;
        try {
            id = Long.parseLong(String.valueOf(request.param("id")).trim());
        } catch (NumberFormatException e) {
            id = -1;
        }
        JsonObject book = bookById(id);
        if (me != null && book != null && num(book, "user_id") == num(me, "user_id")) {
            array("books").remove(book);
            o.addProperty("dataId", String.valueOf(id));
        } else {
            o.add("dataId", null);
        }
        return o;
    }

    // ---- contents to make a book of

    private static List<JsonObject> contents(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : HomeEndpoints.contents()) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> -num(c, "content_time")));
        return list;
    }

    /** Articles, events and time entries (and links, which the app leaves out). */
    private static boolean pickable(JsonObject c) {
        long type = num(c, "content_type");
        return type == 2 || type == 3 || type == 4;
    }

    /** Whether a time entry's author is of the branch. */
    private static boolean inBranch(JsonObject c, long branch) {
        JsonObject author = PartyEndpoints.userById(num(c, "author_id"));
        return author != null && num(author, "branch_id") == branch;
    }

    private static Object pick(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        long uid = num(me, "user_id");
        long branch = num(me, "branch_id");
        Predicate<JsonObject> filter;
        switch (request.intParam("type", 0)) {
            case 1:
                filter = c -> pickable(c) && (isStudy(c) || (num(c, "content_type") == 3 && c.has("branch_id")
                        && num(c, "branch_id") == branch) || (num(c, "content_type") == 4 && inBranch(c, branch)));
                break;
            case 2:
                filter = c -> num(c, "content_type") == 4 && num(c, "author_id") == uid;
                break;
            case 3:
                filter = c -> num(c, "content_type") == 4 && num(c, "author_id") != uid && inBranch(c, branch);
                break;
            case 4:
                JsonArray mine = HomeEndpoints.collections(uid);
                filter = c -> pickable(c) && mine.contains(c.get("content_id"));
                break;
            default:
                return PartyEndpoints.fail("type错误");
        }
        return PartyEndpoints.ok(page(contents(filter), request, "data_list", c -> HomeEndpoints.view(c, me)), "");
    }

    // ---- search

    private static boolean matches(String key, String... texts) {
        for (String t : texts) {
            if (t != null && t.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isStudy(JsonObject c) {
        return c.has("parent_id") && !c.get("parent_id").isJsonNull()
                && array("book_study").contains(c.get("parent_id"));
    }

    private static Object search(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        String key = request.param("keyword") == null ? "" : request.param("keyword").trim();
        int type = request.intParam("type", -1);
        if (type == 1) {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : Backend.state().getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!key.isEmpty() && num(u, "branch_id") == num(me, "branch_id") && matches(key, str(u, "user_name"))) {
                    users.add(u);
                }
            }
            return PartyEndpoints.ok(page(users, request, "data_list", BookEndpoints::userView), "");
        }
        Predicate<JsonObject> kind;
        if (type == 0) {
            kind = c -> num(c, "content_type") == 3 && c.has("branch_id") && num(c, "branch_id") == num(me, "branch_id");
        } else if (type == 2) {
            kind = BookEndpoints::isStudy;
        } else {
            kind = c -> num(c, "content_type") != 4;
        }
        List<JsonObject> found = contents(c -> kind.test(c) && !key.isEmpty()
                && matches(key, str(c, "content_title"), str(c, "content_subtitle")));
        return PartyEndpoints.ok(page(found, request, "data_list", c -> HomeEndpoints.view(c, me)), "");
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject o = copy(u);
        o.remove("password");
        return o;
    }

    private static Object searchBook(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return notLoggedIn();
        }
        String key = request.param("keyword") == null ? "" : request.param("keyword").trim();
        long uid = num(me, "user_id");
        List<JsonObject> found = books(b -> !key.isEmpty() && (isRecommended(b) || num(b, "user_id") == uid)
                && matches(key, str(b, "book_title"), str(b, "book_author")));
        return PartyEndpoints.ok(page(found, request, "data_list", BookEndpoints::bookView), "");
    }

    // ---- print orders (the print SDK's token and unionid)

    /** The price of one copy, or null with the reason in why[0]. */
    private static Double unitPrice(JsonObject body, String[] why) {
        JsonObject owner = OpenEndpoints.open().getAsJsonObject("tokens").has(str(body, "access_token"))
                ? OpenEndpoints.open().getAsJsonObject("tokens").getAsJsonObject(str(body, "access_token")) : null;
        if (owner == null) {
            why[0] = "access_token无效";
            return null;
        }
        long qty = num(body, "qty");
        if (qty < 1 || qty > 99) {
            why[0] = "数量应为1到99";
            return null;
        }
        JsonObject book;
        try {
            book = bookById(Long.parseLong(str(body, "book_id").trim()));
        } catch (NumberFormatException e) {
            book = null;
        }
        if (book == null) {
            why[0] = "书不存在";
            return null;
        }
        JsonObject prices = Backend.state().getAsJsonObject("print_prices");
        // the book as the print SDK holds it: its pages, and its insert (photo) page priced apart
        JsonObject pod = OpenEndpoints.heldOrLaidOut(str(book, "book_id"));
        long pages = 0;
        boolean insert = false;
        for (JsonElement e : pod.getAsJsonArray("content_list")) {
            boolean photo = e.getAsJsonObject().get("content_type").getAsInt() == OpenEndpoints.INSERT_PAGE;
            insert |= photo;
            pages += photo ? 0 : 1;
        }
        double price = prices.get("base").getAsDouble() + pages * prices.get("per_page").getAsDouble();
        for (String option : new String[]{"size_id", "color_id", "paper_id", "pack_id"}) {
            JsonObject extra = prices.getAsJsonObject(option);
            String chosen = String.valueOf(num(body, option));
            if (extra != null && extra.has(chosen)) {
                price += extra.get(chosen).getAsDouble();
            }
        }
        if (insert) {
            price += prices.get("insert_page").getAsDouble();
        }
        return Math.round(price * 100) / 100.0;
    }

    private static Object calculatePrice(Backend.Request request) throws Exception {
        String[] why = new String[1];
        Double price = unitPrice(request.json(), why);
        if (price == null) {
            return PartyEndpoints.fail(why[0]);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_price", Math.round(price * num(request.json(), "qty") * 100) / 100.0);
        return PartyEndpoints.ok(data, "");
    }

    private static Object h5create(Backend.Request request) throws Exception {
        JsonObject body = request.json();
        String[] why = new String[1];
        Double price = unitPrice(body, why);
        if (price == null) {
            return PartyEndpoints.fail(why[0]);
        }
        String ouid = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("ouid", ouid);
        order.addProperty("book_id", num(body, "book_id"));
        order.addProperty("book_type", num(body, "book_type"));
        order.addProperty("book_title", str(bookById(num(body, "book_id")), "book_title"));
        order.addProperty("qty", num(body, "qty"));
        for (String option : new String[]{"size_id", "color_id", "paper_id", "pack_id", "order_type"}) {
            order.addProperty(option, num(body, option));
        }
        order.addProperty("unit_price", price);
        order.addProperty("total_price", Math.round(price * num(body, "qty") * 100) / 100.0);
        order.addProperty("unionid", str(body, "unionid"));
        order.addProperty("status", "unpaid");
        order.addProperty("create_time", System.currentTimeMillis());
        PartyEndpoints.section("orders").add(ouid, order);
        JsonObject data = new JsonObject();
        data.addProperty("ouid", ouid);
        return PartyEndpoints.ok(data, "下单成功");
    }

    // ---- for the print SDK's endpoints

    /**
     * The print SDK's book for a recorded book it does not hold yet (the seed's books): laid out
     * from the record's contents, under the record's id.
     */
    static JsonObject layOut(String bookId) {
        JsonObject book;
        try {
            book = bookById(Long.parseLong(bookId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (book == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("content_list")) {
            JsonObject c = HomeEndpoints.contentById(e.getAsLong());
            if (c == null) {
                continue;
            }
            JsonObject content = new JsonObject();
            content.addProperty("subtitle", str(c, "content_subtitle"));
            content.addProperty("content", str(c, "content_html"));
            content.add("resource_list", new JsonArray());
            JsonArray list = new JsonArray();
            list.add(content);
            JsonObject item = new JsonObject();
            item.addProperty("title", str(c, "content_title"));
            item.add("content_list", list);
            items.add(item);
        }
        JsonObject pod = OpenEndpoints.layOutBook(bookId, num(book, "book_type"), str(book, "book_title"), str(book, "book_author"), items);
        pod.addProperty("owner", OpenEndpoints.open().getAsJsonArray("apps").get(0).getAsJsonObject().get("app_id").getAsString()
                + "-" + num(book, "user_id"));
        if (str(book, "extra").replace(" ", "").contains("\"has_insert\":\"1\"")) {   // the record's photo page
            pod.getAsJsonArray("content_list").add(OpenEndpoints.insertPage(bookId + "-insert", "1"));
        }
        OpenEndpoints.books().add(bookId, pod);
        return pod;
    }
}
