/*
 * Handles account and WeChat OAuth requests against the shared JSON state from Backend.state():
 * login stores a random token in "sessions" mapped to the user_id, and sessionUser turns the
 * "token" header back into a user record for the later calls. SMS codes stay in "codes" until one
 * successful login removes them. WeChat codes are marked in "wx_codes_used" once exchanged, and
 * each issued WeChat token maps to the seeded openid in "wx_tokens".
 */
package stubs.backend;

import static stubs.backend.Backend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * The app's REST API (PartyApi) on the backend stand-in, for now its account jobs: login by phone and
 * password or by SMS code, the SMS code itself (kept in the state and printed), the user's own record
 * (read, set password or avatar), logout, the web login a PC page's QR code asks for (webLogin: the
 * page's code waits in "web_logins" until a logged-in user confirms it); and WeChat's oauth2/access_token and userinfo (WxApi, under
 * sns/). Answers are BaseResponse JSON: {status: 1 ok / 0 failed, info, data}; the login token
 * travels in the "token" header.
 */
public final class PartyEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long WX_TOKEN_SECONDS = 7200;

    private PartyEndpoints() {
    }

    static void register() {
        Backend.route("POST", "ccp/login", PartyEndpoints::login);
        Backend.route("GET", "ccp/verificationcode", PartyEndpoints::verificationCode);
        Backend.route("POST", "ccp/login/logout", PartyEndpoints::logout);
        Backend.route("POST", "ccp/login/qrcode", PartyEndpoints::webLogin);
        Backend.route("GET", "ccp/user/(\\d+)", PartyEndpoints::getUser);
        Backend.route("PUT", "ccp/user/(\\d+)", PartyEndpoints::updateUser);
        Backend.route("POST", "sns/oauth2/access_token", PartyEndpoints::wxAccessToken);
        Backend.route("GET", "sns/oauth2/access_token", PartyEndpoints::wxAccessToken);
        Backend.route("POST", "sns/userinfo", PartyEndpoints::wxUserInfo);
        Backend.route("GET", "sns/userinfo", PartyEndpoints::wxUserInfo);
    }

    // ---- the answers' envelope

    static JsonObject ok(JsonElement data, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", info);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("info", info);
        o.add("data", null);
        return o;
    }

    // ---- state helpers (also for the other endpoint classes and tests)

    static JsonObject section(String name) {
        JsonObject state = Backend.state();
        if (!state.has(name) || !state.get(name).isJsonObject()) {
            state.add(name, new JsonObject());
        }
        return state.getAsJsonObject(name);
    }

    static JsonObject userById(long id) {
        for (JsonElement e : Backend.state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject userByPhone(String phone) {
        for (JsonElement e : Backend.state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The logged-in user of a request (its "token" header), or null. */
    static JsonObject sessionUser(Backend.Request request) {
        String token = request.header("token");
        JsonObject sessions = section("sessions");
        if (token == null || !sessions.has(token)) {
            return null;
        }
        return userById(sessions.get(token).getAsLong());
    }

    /** The SMS code last sent to a phone and not yet used, or null. */
    public static String sentCode(String phone) {
        JsonObject codes = section("codes");
        return codes.has(phone) ? codes.get(phone).getAsString() : null;
    }

    /** Whether a login token is live. */
    public static boolean isLoggedIn(String token) {
        return token != null && section("sessions").has(token);
    }

    /** LoginDataObj: {user_model: UserObj with the token}; the password and phone stay here. */
    private static JsonObject loginData(JsonObject user, String token) {
        JsonObject model = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            if (!field.getKey().equals("password") && !field.getKey().equals("phone")) {
                model.add(field.getKey(), field.getValue());
            }
        }
        model.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.add("user_model", model);
        return data;
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // ---- account

    private static Object login(Backend.Request request) throws Exception {
        JsonObject body = request.json();
        String phone = str(body, "phone").trim();
        String password = str(body, "password");
        String code = str(body, "code");
        JsonObject user = userByPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!code.isEmpty()) {
            if (!code.equals(sentCode(phone))) {
                return fail("验证码错误");
            }
            section("codes").remove(phone);
        } else if (password.isEmpty() || !password.equals(str(user, "password"))) {
            return fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        section("sessions").addProperty(token, user.get("user_id").getAsLong());
        return ok(loginData(user, token), "登录成功");
    }

    private static Object verificationCode(Backend.Request request) {
        String phone = request.param("phone");
        if (!isMobile(phone)) {
            return fail("请输入正确的手机号");
        }
        if (userByPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        section("codes").addProperty(phone, code);
        System.out.println("[backend] SMS verification code for " + phone + ": " + code);
        return ok(null, "验证码已发送");
    }

    private static Object logout(Backend.Request request) {
        String token = request.header("token");
        if (!isLoggedIn(token)) {
            return fail("未登录");
        }
        section("sessions").remove(token);
        return ok(null, "已退出登录");
    }

    /** The PC page's login code (from its QR code) is confirmed by the logged-in user, once. */
    private static Object webLogin(Backend.Request request) throws Exception {
        JsonObject me = sessionUser(request);
        if (me == null) {
            return fail("登录已失效，请重新登录");
        }
        String code = str(request.json(), "code");
        JsonObject pending = section("web_logins");
        if (!pending.has(code)) {
            return fail("二维码已失效，请刷新网页");
        }
        if (pending.get(code).getAsLong() != 0) {
            return fail("二维码已被使用");
        }
        pending.addProperty(code, me.get("user_id").getAsLong());
        return ok(null, "登录成功");
    }

    private static Object getUser(Backend.Request request) {
        JsonObject me = sessionUser(request);
        if (me == null) {
            return fail("登录已失效，请重新登录");
        }
        JsonObject user = userById(Long.parseLong(request.group(1)));
        if (user == null) {
            return fail("用户不存在");
        }
        return ok(loginData(user, user == me ? request.header("token") : ""), "");
    }

    private static Object updateUser(Backend.Request request) throws Exception {
        JsonObject me = sessionUser(request);
        if (me == null) {
            return fail("登录已失效，请重新登录");
        }
        if (me.get("user_id").getAsLong() != Long.parseLong(request.group(1))) {
            return fail("只能修改自己的资料");
        }
        JsonObject body = request.json();
        if (body.has("password")) {
            String password = str(body, "password");
            if (password.length() < 6 || password.length() > 16) {
                return fail("密码长度为6到16位");
            }
            me.addProperty("password", password);
        }
        if (body.has("user_avatar")) {
            me.addProperty("user_avatar", str(body, "user_avatar"));
        }
        return ok(loginData(me, request.header("token")), "修改成功");
    }

    // ---- WeChat open platform (WxApi)

    private static JsonObject wxError(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private static Object wxAccessToken(Backend.Request request) {
        JsonObject wechat = Backend.state().getAsJsonObject("wechat");
        String appid = request.param("appid");
        JsonObject app = null;
        for (JsonElement e : wechat.getAsJsonArray("apps")) {
            if (str(e.getAsJsonObject(), "appid").equals(appid)) {
                app = e.getAsJsonObject();
            }
        }
        if (app == null) {
            return wxError(40013, "invalid appid");
        }
        if (!str(app, "secret").equals(request.param("secret"))) {
            return wxError(40125, "invalid appsecret");
        }
        if (!"authorization_code".equals(request.param("grant_type"))) {
            return wxError(40002, "invalid grant_type");
        }
        String code = request.param("code");
        // Any non-empty code passes this check, unlike WeChat, which accepts only a code it issued
        // for that appid through its authorization page and answers other codes with 40029.
        if (code == null || code.isEmpty()) {
            return wxError(40029, "invalid code");
        }
        JsonObject used = section("wx_codes_used");
        if (used.has(code)) {
            return wxError(40163, "code been used");
        }
        used.addProperty(code, true);
        // Every exchange yields the single seeded user's openid, whatever the code, whereas WeChat
        // returns the openid of the user who authorized that code.
        String openid = str(wechat.getAsJsonObject("user"), "openid");
        String token = "wx" + UUID.randomUUID().toString().replace("-", "");
        section("wx_tokens").addProperty(token, openid);
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("access_token", token);
        // The token is reported as lasting 7200 seconds but stays in wx_tokens with no expiry
        // check, so wxUserInfo keeps accepting it, unlike WeChat, where the access token stops
        // working after that time.
        o.addProperty("expires_in", WX_TOKEN_SECONDS);
        o.addProperty("refresh_token", "r" + token);
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    private static Object wxUserInfo(Backend.Request request) {
        String token = request.param("access_token");
        JsonObject tokens = section("wx_tokens");
        if (token == null || !tokens.has(token)) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!tokens.get(token).getAsString().equals(request.param("openid"))) {
            return wxError(40003, "invalid openid");
        }
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        for (Map.Entry<String, JsonElement> field
                : Backend.state().getAsJsonObject("wechat").getAsJsonObject("user").entrySet()) {
            o.add(field.getKey(), field.getValue());
        }
        return o;
    }
}
