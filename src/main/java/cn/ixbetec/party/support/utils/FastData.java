/*
 * Stores session and app state as typed values in one private SharedPreferences file, reached
 * through static getters and setters keyed by the constants below. init must run before any
 * accessor, since each one dereferences the shared preferences field. Setters write with apply,
 * and dropOut clears the session keys in one edit.
 */
package cn.ixbetec.party.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.ixbetec.party.support.api.models.objs.UserObj;

/**
 * The app's preferences: the logged-in user, the branch, the title and the guide flag.
 * {@link #init(Context)} is called once by the Application.
 */
public class FastData {

    /**
     * These strings name the stored entries; renaming one leaves the value saved under the old
     * name unread.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_OBJ = "user_obj";
    private static final String KEY_BRANCH_ID = "branch_id";
    private static final String KEY_BRANCH_NAME = "branch_name";
    private static final String KEY_PSW = "psw";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SHOW_GUIDE = "show_guide";

    /**
     * Shared by every accessor; init sets it and nothing clears it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is taken so this static field never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("cn.ixbetec.party.fastData", Context.MODE_PRIVATE);
    }

    public static long getUserId() {
        return preferences.getLong(KEY_USER_ID, 0L);
    }

    public static void setUserId(long userId) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get already sees the new id.
        preferences.edit().putLong(KEY_USER_ID, userId).apply();
    }

    public static String getUserName() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public static void setUserName(String userName) {
        preferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public static UserObj getUserObj() {
        // With nothing stored the JSON is empty and Gson returns null, so callers must handle a
        // null user.
        return new Gson().fromJson(preferences.getString(KEY_USER_OBJ, ""), UserObj.class);
    }

    public static void setUserObj(UserObj userObj) {
        // Stores the whole object as one JSON string; each getUserObj parses it into a new
        // instance, so changing a returned object does not persist it.
        preferences.edit().putString(KEY_USER_OBJ, new Gson().toJson(userObj)).apply();
    }

    /**
     * The logged-in user's avatar ("" when none is stored).
     */
    public static String getAvatar() {
        // Parses the stored JSON again on every call.
        UserObj userObj = getUserObj();
        return userObj == null || userObj.getUser_avatar() == null ? "" : userObj.getUser_avatar();
    }

    public static long getBranchId() {
        return preferences.getLong(KEY_BRANCH_ID, 0L);
    }

    public static void setBranchId(long branchId) {
        preferences.edit().putLong(KEY_BRANCH_ID, branchId).apply();
    }

    public static String getBranchName() {
        return preferences.getString(KEY_BRANCH_NAME, "");
    }

    public static void setBranchName(String branchName) {
        preferences.edit().putString(KEY_BRANCH_NAME, branchName).apply();
    }

    /**
     * Never null: "" when no password was stored (an SMS login stores none).
     */
    public static String getPsw() {
        return preferences.getString(KEY_PSW, "");
    }

    public static void setPsw(String psw) {
        preferences.edit().putString(KEY_PSW, psw).apply();
    }

    public static String getTitle() {
        return preferences.getString(KEY_TITLE, "");
    }

    public static void setTitle(String title) {
        preferences.edit().putString(KEY_TITLE, title).apply();
    }

    public static boolean showGuide() {
        // Defaults to true, so the guide shows until setShowGuide(false) has been stored.
        return preferences.getBoolean(KEY_SHOW_GUIDE, true);
    }

    public static void setShowGuide(boolean showGuide) {
        preferences.edit().putBoolean(KEY_SHOW_GUIDE, showGuide).apply();
    }

    /**
     * Logs out: drops the user, token, branch and password; keeps the title and guide flag.
     */
    public static void dropOut() {
        // All removals share one editor and one apply, so they take effect together rather than
        // one by one.
        preferences.edit()
                .remove(KEY_USER_ID)
                .remove(KEY_USER_NAME)
                .remove(KEY_TOKEN)
                .remove(KEY_USER_OBJ)
                .remove(KEY_BRANCH_ID)
                .remove(KEY_BRANCH_NAME)
                .remove(KEY_PSW)
                .apply();
    }
}
