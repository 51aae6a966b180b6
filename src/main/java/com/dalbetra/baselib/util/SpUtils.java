/*
 * Stores the login flag, the current user, the saved accounts and the first-launch flag in one
 * private SharedPreferences file. Users are written as JSON through JsonUtils and read back with
 * defaults, so no getter returns null: an empty User, an empty list, false for login and true for
 * first launch. Writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbetra.baselib.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SharedPreferences 存储：登录状态、当前用户、登录过的账号、是否首次打开
 * 对象以json保存(JsonUtils)
 */

public class SpUtils {

    private static final String SP_NAME = "baselib_config";
    private static final String KEY_LOGIN_STATE = "login_state";//是否已登录
    private static final String KEY_USER_INFO = "user_info";//当前用户
    private static final String KEY_ACCOUNT = "account";//登录过的账号
    private static final String KEY_IS_FIRST = "is_first";//是否首次打开

    private static SharedPreferences getSp(Context context) {
        // The application context is used so that no Activity is referenced by the preferences
        // lookup.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已登录
     */
    public static boolean getLoginState(Context context) {
        return getSp(context).getBoolean(KEY_LOGIN_STATE, false);
    }

    public static void saveLoginState(boolean isLogin, Context context) {
        getSp(context).edit().putBoolean(KEY_LOGIN_STATE, isLogin).apply();
    }

    /**
     * 当前用户，没有保存时返回一个空的User(不会返回null)
     */
    public static User getUserInfo(Context context) {
        // A missing key passes null to getJson, which returns null. The fallback User then has id
        // 0 and an empty signature.
        User user = JsonUtils.getJson(getSp(context).getString(KEY_USER_INFO, null), User.class);
        return user == null ? new User() : user;
    }

    /**
     * 保存当前用户，传null时清除
     */
    public static void saveUserInfo(Context context, User user) {
        if (user == null) {
            getSp(context).edit().remove(KEY_USER_INFO).apply();
        } else {
            getSp(context).edit().putString(KEY_USER_INFO, JsonUtils.setJson(user)).apply();
        }
    }

    /**
     * 登录过的账号列表，没有时返回空列表
     */
    public static List<User> getAccount(Context context) {
        // Arrays.asList is fixed-size. Copying it into an ArrayList lets saveAccount add entries.
        User[] list = JsonUtils.getJson(getSp(context).getString(KEY_ACCOUNT, null), User[].class);
        return list == null ? new ArrayList<User>() : new ArrayList<>(Arrays.asList(list));
    }

    /**
     * 保存账号：已有相同id的账号时替换，否则添加
     */
    public static void saveAccount(Context context, User user) {
        if (user == null) {
            return;
        }
        // Accounts are matched by id. With [id 3, id 7] saved, saving id 7 replaces the second
        // entry, and saving id 9 appends a third.
        List<User> list = getAccount(context);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == user.id) {
                list.set(i, user);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(user);
        }
        // The whole list is rewritten as one JSON array under KEY_ACCOUNT.
        getSp(context).edit().putString(KEY_ACCOUNT, JsonUtils.setJson(list)).apply();
    }

    /**
     * 是否首次打开，默认true
     */
    public static boolean getIsFirst(Context context) {
        // Because the default is true, a fresh install or cleared data reports a first launch
        // until saveIsFirst(false) is called.
        return getSp(context).getBoolean(KEY_IS_FIRST, true);
    }

    public static void saveIsFirst(boolean isFirst, Context context) {
        getSp(context).edit().putBoolean(KEY_IS_FIRST, isFirst).apply();
    }
}
