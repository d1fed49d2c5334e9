/*
 * Wraps one shared Gson instance so a JSON string can be mapped to an object of a given class.
 */
package com.alvivio.ken.gateball.utils.gson;

import com.google.gson.Gson;

/**
 * 介绍: Gson 解析。JSON 的键对应实体类的字段名；格式不对时抛出 JsonSyntaxException，由调用者处理。
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
