/*
 * Keeps the login state and the news search history in one private preferences file, converting to
 * and from JSON with a single shared Gson instance. saveLoginUser writes the user and the password
 * together. saveUserInfo later rewrites only the user. clearUser removes both keys and leaves the
 * history in place.
 */
package com.alvivio.ken.gateball.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvivio.ken.gateball.bean.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍: 本地保存的登录信息（用户资料、登录密码）和新闻搜索历史，都放在名为 "gateball" 的 SharedPreferences 里。
 * 用户资料以 JSON（字段名即键名）存在 "login_user" 下，登录密码原文存在 "login_pwd" 下，
 * 搜索历史以 JSON 数组存在 "news_search_his" 下。
 */
public class SharedPreferencesUtil {

    private static final String NAME = "gateball";
    private static final String KEY_USER = "login_user";
    private static final String KEY_PWD = "login_pwd";
    private static final String KEY_NEWS_SEARCH = "news_search_his";

    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录成功后保存用户和密码（修改密码时用来核对原密码）
     */
    public static void saveLoginUser(Context context, User user, String pwd) {
        // Both keys go into one editor and are committed together, synchronously on the calling
        // thread.
        sp(context).edit().putString(KEY_USER, gson.toJson(user)).putString(KEY_PWD, pwd).commit();
    }

    /**
     * 只更新用户资料（积分、头像等），密码不变
     */
    public static void saveUserInfo(Context context, User user) {
        sp(context).edit().putString(KEY_USER, gson.toJson(user)).commit();
    }

    /**
     * 当前登录的用户，没有登录时返回 null
     */
    public static User getLoginUser(Context context) {
        String json = sp(context).getString(KEY_USER, null);
        // A stored value that is not valid JSON for User makes fromJson throw instead of returning
        // null.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    /**
     * 登录时输入的密码，没有时返回 ""
     */
    public static String getUserPwd(Context context) {
        return sp(context).getString(KEY_PWD, "");
    }

    /**
     * 退出登录：清除用户和密码（搜索历史保留）
     */
    public static void clearUser(Context context) {
        sp(context).edit().remove(KEY_USER).remove(KEY_PWD).commit();
    }

    /**
     * 新闻搜索历史，没有时返回空列表（可以直接增删）
     */
    public static List<String> getNewsSearchHis(Context context) {
        String json = sp(context).getString(KEY_NEWS_SEARCH, null);
        List<String> list = json == null ? null
                : gson.<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void saveNewsSearchHis(Context context, List<String> list) {
        // The whole list is stored in the given order and replaces the previous history.
        sp(context).edit().putString(KEY_NEWS_SEARCH, gson.toJson(list)).commit();
    }
}
