/*
 * Converts org.json objects and arrays returned by the server into entity classes. Each one is
 * turned back into a string and parsed with one shared Gson instance. The single-object form
 * swallows parse errors and returns null. The list form turns them into a JSONException that names
 * the failing index.
 */
package com.alvivio.ken.gateball.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍: 把服务器返回的 JSONObject / JSONArray 转成实体类（用 Gson，JSON 的键对应字段名）
 */
public class JsonUtils {

    /**
     * One instance is reused for every call; Gson's fromJson can be shared across threads.
     */
    private static final Gson gson = new Gson();

    /**
     * 单个对象。obj 为 null 或字段类型对不上时返回 null
     */
    public static <T> T getInstance(Class<T> cls, JSONObject obj) {
        if (obj == null) {
            return null;
        }
        try {
            return gson.fromJson(obj.toString(), cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 列表。array 为 null 时返回空列表；某一项不是对象或字段类型对不上时抛出 JSONException
     */
    public static <T> List<T> getInstance(Class<T> cls, JSONArray array) throws JSONException {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole list instead of skipping that item.
            JSONObject item = array.getJSONObject(i);
            try {
                list.add(gson.fromJson(item.toString(), cls));
            } catch (JsonParseException e) {
                // Wraps the Gson error so callers catch a single exception type; i is zero-based,
                // so a bad third element reports 2.
                throw new JSONException("第" + i + "项解析失败：" + e.getMessage());
            }
        }
        return list;
    }
}
