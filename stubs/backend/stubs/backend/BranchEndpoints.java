package stubs.backend;

import static stubs.backend.Backend.array;
import static stubs.backend.Backend.num;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The backend stand-in's endpoints for the branch tab, events and time entries: a branch's info
 * (its columns and latest events), members, events; a theme's events across branches; the time
 * entries ("心得") under an event, which their author may edit or delete; comments on a content.
 * Branches live in the state's "branches" (branch_id, branch_name, columns: content ids); events,
 * columns and time entries in "contents" (events carry branch_id and theme_id, time entries
 * parent_id and author_id); comments in "comments" (content_id, user_id).
 */
final class BranchEndpoints {
    /** Ids of the time entries created here start above the seed's. */
    private static final long FIRST_NEW_ID = 2600;
    /** Above the branch's id range (2000-2999). */
    private static final long LAST_ID = 3000;

    private BranchEndpoints() {
    }

    static void register() {
        Backend.route("GET", "ccp/partybranch/(\\d+)", BranchEndpoints::branchInfo);
        Backend.route("GET", "ccp/partybranch/members/(\\d+)", BranchEndpoints::members);
        Backend.route("GET", "ccp/partybranch/activities/(\\d+)", BranchEndpoints::branchEvents);
        Backend.route("GET", "ccp/activities/(\\d+)", BranchEndpoints::themeEvents);
        Backend.route("GET", "ccp/time", BranchEndpoints::times);
        Backend.route("POST", "ccp/time", BranchEndpoints::publishTime);
        Backend.route("PUT", "ccp/time/(\\d+)", BranchEndpoints::updateTime);
        Backend.route("DELETE", "ccp/time/(\\d+)", BranchEndpoints::deleteTime);
        Backend.route("GET", "ccp/comment/(\\d+)", BranchEndpoints::comments);
        Backend.route("POST", "ccp/comment", BranchEndpoints::postComment);
        Backend.route("DELETE", "ccp/comment/(\\d+)", BranchEndpoints::deleteComment);
    }

    // ---- state helpers

    static JsonObject content(long id) {
        for (JsonElement e : array("contents")) {
            if (num(e.getAsJsonObject(), "content_id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject branch(long id) {
        for (JsonElement e : array("branches")) {
            if (num(e.getAsJsonObject(), "branch_id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Contents that match, newest first (by content_time), as the user sees them (HomeEndpoints.view). */
    private static List<JsonObject> contents(Predicate<JsonObject> filter, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("contents")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(num(b, "content_time"), num(a, "content_time")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : list) {
            views.add(HomeEndpoints.view(c, user));
        }
        return views;
    }

    private static boolean isEvent(JsonObject c) {
        return num(c, "content_type") == 3 && c.has("branch_id");
    }

    /** ContentListDataObj / UserListDataObj / CommentListObj: one page of a list and total_page. */
    private static JsonObject page(List<? extends JsonElement> all, Backend.Request request) {
        int page = Math.max(1, request.intParam("current_page", 1));
        int size = Math.max(1, request.intParam("page_size", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < (long) page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_page", (int) ((all.size() + (long) size - 1) / size));
        data.add("data_list", list);
        return data;
    }

    private static JsonObject userModel(long userId) {
        JsonObject user = PartyEndpoints.userById(userId);
        JsonObject model = new JsonObject();
        if (user != null) {
            for (String field : new String[]{"user_id", "user_name", "user_avatar", "branch_id", "branch_name",
                    "is_admin", "party_position", "position", "phone"}) {
                model.add(field, user.get(field));
            }
        }
        return model;
    }

    // ---- branch

    /** HomeTopicDataObj: the branch's columns (banner_list) and its latest events as one group. */
    private static Object branchInfo(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        JsonObject branch = branch(id);
        if (branch == null) {
            return PartyEndpoints.fail("支部不存在");
        }
        JsonArray columns = new JsonArray();
        for (JsonElement c : branch.getAsJsonArray("columns")) {
            JsonObject column = content(c.getAsLong());
            if (column != null) {
                columns.add(HomeEndpoints.view(column, me));
            }
        }
        JsonArray events = new JsonArray();
        for (JsonObject e : contents(c -> isEvent(c) && num(c, "branch_id") == id, me)) {
            if (events.size() < 10) {
                events.add(e);
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(events);
        JsonObject data = new JsonObject();
        data.addProperty("topic_id", id);
        data.addProperty("topic_title", str(branch, "branch_name"));
        data.add("banner_list", columns);
        data.add("data_list", groups);
        return PartyEndpoints.ok(data, "");
    }

    private static Object members(Backend.Request request) {
        if (PartyEndpoints.sessionUser(request) == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (branch(id) == null) {
            return PartyEndpoints.fail("支部不存在");
        }
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : array("users")) {
            if (num(e.getAsJsonObject(), "branch_id") == id) {
                users.add(userModel(num(e.getAsJsonObject(), "user_id")));
            }
        }
        return PartyEndpoints.ok(page(users, request), "");
    }

    private static Object branchEvents(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (branch(id) == null) {
            return PartyEndpoints.fail("支部不存在");
        }
        return PartyEndpoints.ok(page(contents(c -> isEvent(c) && num(c, "branch_id") == id, me), request), "");
    }

    /** The events of one theme (a content of type 7), across all branches. */
    private static Object themeEvents(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long theme = Long.parseLong(request.group(1));
        JsonObject t = content(theme);
        if (t == null || num(t, "content_type") != 7) {
            return PartyEndpoints.fail("主题活动不存在");
        }
        return PartyEndpoints.ok(page(contents(c -> isEvent(c) && num(c, "theme_id") == theme, me), request), "");
    }

    // ---- time entries

    private static Object times(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long parent;
        try {
            parent = Long.parseLong(request.param("parent_id"));
        } catch (RuntimeException e) {
            return PartyEndpoints.fail("缺少活动");
        }
        return PartyEndpoints.ok(page(contents(c -> num(c, "content_type") == 4 && num(c, "parent_id") == parent, me),
                request), "");
    }

    private static JsonArray images(JsonObject body) {
        JsonArray images = new JsonArray();
        if (body.has("content_images") && body.get("content_images").isJsonArray()) {
            for (JsonElement url : body.getAsJsonArray("content_images")) {
                JsonObject img = new JsonObject();
                img.addProperty("image_url", url.getAsString());
                images.add(img);
            }
        }
        return images;
    }

    private static Object publishTime(Backend.Request request) throws Exception {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonObject body = request.json();
        JsonObject event = null;
        try {
            event = content(Long.parseLong(str(body, "parent_id")));
        } catch (NumberFormatException ignored) {
        }
        if (event == null || !isEvent(event) || num(event, "content_appendix") != 1) {
            return PartyEndpoints.fail("活动不存在");
        }
        if (str(body, "content_title").trim().isEmpty()) {
            return PartyEndpoints.fail("请输入标题");
        }
        long id = FIRST_NEW_ID;
        for (JsonElement e : array("contents")) {
            long have = num(e.getAsJsonObject(), "content_id");
            if (have >= id && have < LAST_ID) {
                id = have + 1;
            }
        }
        if (id >= LAST_ID) {
            return PartyEndpoints.fail("心得太多了");
        }
        JsonObject time = new JsonObject();
        time.addProperty("content_id", id);
        time.addProperty("content_type", 4);
        time.addProperty("parent_id", num(event, "content_id"));
        time.addProperty("author_id", num(me, "user_id"));
        time.addProperty("content_title", str(body, "content_title"));
        time.addProperty("content_subtitle", "");
        time.addProperty("content_author", str(me, "user_name"));
        time.addProperty("content_source", str(me, "branch_name"));
        time.addProperty("content_html", str(body, "content_html"));
        time.addProperty("content_time", System.currentTimeMillis());
        time.addProperty("content_icon", "");
        time.add("content_images", images(body));
        array("contents").add(time);
        return PartyEndpoints.ok(null, "发布成功");
    }

    /** The time entry with the path's id, if the session user wrote it; else the failure to answer. */
    private static JsonObject ownTime(Backend.Request request, JsonObject me) {
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonObject time = content(Long.parseLong(request.group(1)));
        if (time == null || num(time, "content_type") != 4) {
            return PartyEndpoints.fail("心得不存在");
        }
        if (num(time, "author_id") != num(me, "user_id")) {
            return PartyEndpoints.fail("只能修改自己发布的心得");
        }
        return time;
    }

    /** Title, text and images change; the entry stays under its event (the request has no parent_id). */
    private static Object updateTime(Backend.Request request) throws Exception {
        JsonObject entry = ownTime(request, PartyEndpoints.sessionUser(request));
        if (entry.has("status")) {
            return entry;
        }
        JsonObject body = request.json();
        if (body.has("content_title")) {
            if (str(body, "content_title").trim().isEmpty()) {
                return PartyEndpoints.fail("请输入标题");
            }
            entry.addProperty("content_title", str(body, "content_title"));
        }
        if (body.has("content_html")) {
            entry.addProperty("content_html", str(body, "content_html"));
        }
        if (body.has("content_images")) {
            entry.add("content_images", images(body));
        }
        return PartyEndpoints.ok(null, "修改成功");
    }

    private static Object deleteTime(Backend.Request request) {
        JsonObject time = ownTime(request, PartyEndpoints.sessionUser(request));
        if (time.has("status")) {
            return time;
        }
        long id = num(time, "content_id");
        array("contents").remove(time);
        JsonArray comments = array("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (num(comments.get(i).getAsJsonObject(), "content_id") == id) {
                comments.remove(i);
            }
        }
        return PartyEndpoints.ok(null, "删除成功");
    }

    // ---- comments

    /** CommentListObj: a content's comments, newest first (a sent one shows on page 1), with their writers. */
    private static Object comments(Backend.Request request) {
        if (PartyEndpoints.sessionUser(request) == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        long id = Long.parseLong(request.group(1));
        if (content(id) == null) {
            return PartyEndpoints.fail("内容不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "content_id") == id) {
                JsonObject comment = new JsonObject();
                comment.add("comment_id", c.get("comment_id"));
                comment.add("comment_content", c.get("comment_content"));
                comment.add("comment_time", c.get("comment_time"));
                comment.add("user_model", userModel(num(c, "user_id")));
                list.add(comment);
            }
        }
        list.sort((a, b) -> Long.compare(num(b, "comment_time"), num(a, "comment_time")));
        return PartyEndpoints.ok(page(list, request), "");
    }

    private static Object postComment(Backend.Request request) throws Exception {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonObject body = request.json();
        String text = str(body, "comment_content").trim();
        JsonObject content = null;
        try {
            content = content(Long.parseLong(str(body, "content_id")));
        } catch (NumberFormatException ignored) {
        }
        if (content == null) {
            return PartyEndpoints.fail("内容不存在");
        }
        if (text.isEmpty()) {
            return PartyEndpoints.fail("请输入评论内容");
        }
        long id = 1;
        for (JsonElement e : array("comments")) {
            id = Math.max(id, num(e.getAsJsonObject(), "comment_id") + 1);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", id);
        comment.addProperty("content_id", num(content, "content_id"));
        comment.addProperty("user_id", num(me, "user_id"));
        comment.addProperty("comment_content", text);
        comment.addProperty("comment_time", System.currentTimeMillis());
        array("comments").add(comment);
        return PartyEndpoints.ok(null, "评论成功");
    }

    private static Object deleteComment(Backend.Request request) {
        JsonObject me = PartyEndpoints.sessionUser(request);
        if (me == null) {
            return PartyEndpoints.fail("登录已失效，请重新登录");
        }
        JsonArray comments = array("comments");
        long id = Long.parseLong(request.group(1));
        for (int i = 0; i < comments.size(); i++) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if (num(c, "comment_id") == id) {
                if (num(c, "user_id") != num(me, "user_id") && num(me, "is_admin") != 1) {
                    return PartyEndpoints.fail("只能删除自己的评论");
                }
                comments.remove(i);
                return PartyEndpoints.ok(null, "删除成功");
            }
        }
        return PartyEndpoints.fail("评论不存在");
    }
}
