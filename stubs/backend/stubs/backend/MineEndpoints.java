package stubs.backend;

import static stubs.backend.Backend.array;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's endpoints for the mine tab, messages and study rank.
 *
 * State it reads and keeps (seed-mine.json and the other seed parts):
 * - "messages": [{message_id, user_id (the addressee), message_title, message_content, message_time (ms),
 *   message_status (0 unread, 1 read)}]. GET ccp/messages lists the session user's, newest first, paged by
 *   current_page / page_size when given (MessageListDataObj: total_page, data_list); PUT ccp/messages/{id}
 *   and PUT ccp/messages/readall mark them read.
 * - GET ccp/rank/{branch_id}?type (the app sends "1"; kinds are not told apart here): the branch's
 *   members ("users" with that branch_id) by study time, most first (ties: lower user_id), paged; with user_id instead of paging, that member's row alone. A row is
 *   RankObj {user_id, user_name, avatar, study_duration}: the seconds (as a string) of the member's
 *   "reads" (HomeEndpoints: {user_id, start, end} seconds) summed.
 * - GET ccp/user/collections: the session user's "collections" (HomeEndpoints: {"<user_id>": [ids, newest
 *   last]}), newest collected first; GET ccp/user/time: the time entries (content_type 4) the session user
 *   wrote ("author_id", BranchEndpoints), newest first. Both paged, as HomeEndpoints.view shows a content.
 */
final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register() {
        Backend.route("GET", "ccp/messages", MineEndpoints::messages);
        Backend.route("PUT", "ccp/messages/readall", MineEndpoints::readAll);
        Backend.route("PUT", "ccp/messages/(\\d+)", MineEndpoints::read);
        Backend.route("GET", "ccp/rank/(\\d+)", MineEndpoints::rank);
        Backend.route("GET", "ccp/user/collections", MineEndpoints::collections);
        Backend.route("GET", "ccp/user/time", MineEndpoints::times);
    }

    /** One page of rows: {total_page, data_list}; all rows on one page when the request names no paging. */
    private static JsonObject page(List<JsonObject> rows, Backend.Request request) {
        int size = Math.max(1, request.intParam("page_size", rows.size()));
        int current = Math.max(1, request.intParam("current_page", 1));
        JsonArray list = new JsonArray();
        for (long i = (current - 1L) * size; i < rows.size() && i < (long) current * size; i++) {
            list.add(rows.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_page", (rows.size() + size - 1L) / size);
        data.add("data_list", list);
        return data;
    }

    // ---- messages

    private static List<JsonObject> messagesOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : array("messages")) {
            if (num(e.getAsJsonObject(), "user_id") == num(user, "user_id")) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject m) -> -num(m, "message_time")));
        return mine;
    }

    private static Object messages(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messagesOf(me)) {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> f : m.entrySet()) {
                if (!f.getKey().equals("user_id")) {
                    row.add(f.getKey(), f.getValue());
                }
            }
            rows.add(row);
        }
        return PartyEndpoints.ok(page(rows, request), "");
    }

    private static Object read(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        for (JsonObject m : messagesOf(me)) {
            if (num(m, "message_id") == id) {
                m.addProperty("message_status", 1);
                return PartyEndpoints.ok(null, "");
            }
        }
        return PartyEndpoints.fail("消息不存在");
    }

    private static Object readAll(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        for (JsonObject m : messagesOf(me)) {
            m.addProperty("message_status", 1);
        }
        return PartyEndpoints.ok(null, "");
    }

    // ---- study rank

    private static long studySeconds(long userId) {
        long seconds = 0;
        for (JsonElement e : array("reads")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "user_id") == userId) {
                seconds += Math.max(0, num(r, "end") - num(r, "start"));
            }
        }
        return seconds;
    }

    private static JsonObject rankRow(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", num(user, "user_id"));
        row.addProperty("user_name", str(user, "user_name"));
        row.addProperty("avatar", str(user, "user_avatar"));
        row.addProperty("study_duration", String.valueOf(studySeconds(num(user, "user_id"))));
        return row;
    }

    private static Object rank(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long branchId = Long.parseLong(request.group(1));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array("users")) {
            if (num(e.getAsJsonObject(), "branch_id") == branchId) {
                rows.add(rankRow(e.getAsJsonObject()));
            }
        }
        if (rows.isEmpty()) {
            return PartyEndpoints.fail("支部不存在");
        }
        if (request.param("user_id") != null) {
            for (JsonObject row : rows) {
                if (String.valueOf(num(row, "user_id")).equals(request.param("user_id"))) {
                    return PartyEndpoints.ok(row, "");
                }
            }
            return PartyEndpoints.fail("该用户不在本支部");
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> -Long.parseLong(str(r, "study_duration")))
                .thenComparingLong(r -> num(r, "user_id")));
        JsonArray list = new JsonArray();
        for (JsonElement e : page(rows, request).getAsJsonArray("data_list")) {
            list.add(e);
        }
        return PartyEndpoints.ok(list, "");
    }

    // ---- the user's contents

    private static Object collections(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonArray ids = HomeEndpoints.collections(num(me, "user_id"));
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject c = HomeEndpoints.contentById(ids.get(i).getAsLong());
            if (c != null) {
                rows.add(HomeEndpoints.view(c, me));
            }
        }
        return PartyEndpoints.ok(page(rows, request), "");
    }

    private static Object times(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : HomeEndpoints.contents()) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "content_type") == 4 && num(c, "author_id") == num(me, "user_id")) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject c) -> -num(c, "content_time")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine) {
            rows.add(HomeEndpoints.view(c, me));
        }
        return PartyEndpoints.ok(page(rows, request), "");
    }
}
