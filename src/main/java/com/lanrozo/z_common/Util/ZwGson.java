/*
 * Wraps one shared Gson instance for converting objects to and from JSON strings. It also adds
 * helpers that use JsonParser to pull a string, or a list of strings, out of a named field. The
 * static initializer creates the instance, so the null checks in the converters always pass and
 * they return Gson's result directly.
 */
package com.lanrozo.z_common.Util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZwGson {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private ZwGson() {
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param json
     * @return
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, cls);
        }
        return t;
    }

    /**
     * Behaves the same as GsonToBean.
     */
    public static <T> T GsonToBean2(String json, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, cls);
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param json
     * @return
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized builds List<cls> at runtime, so elements are deserialized as cls
            // rather than as generic maps.
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        // Throws if the JSON is not an array. Each element is converted separately, using a fresh
        // Gson.
        JsonArray array = parser.parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param json
     * @return
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String json) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased inside the anonymous TypeToken, so map values are deserialized as for
            // Object: numbers become Double and nested objects become maps.
            list = gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param json
     * @return
     */
    public static <T> Map<String, T> GsonToMaps(String json) {
        Map<String, T> map = null;
        if (gson != null) {
            // Same erasure as in GsonToListMaps: values come back with Gson's default types, not
            // as T.
            map = gson.fromJson(json, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    //解析返回json数据中指定字段的字符串
    public static String Json(String json, String key) {
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(json).getAsJsonObject();
        // A missing key makes obj.get return null, so this line then throws a
        // NullPointerException.
        return obj.get(key).getAsString();
    }

    //解析返回json数据中的arr
    public static List<String> Json1(String json, String key) {
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(json).getAsJsonObject();
        JsonArray result = obj.get(key).getAsJsonArray();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            try {
                // Elements that can't be read as a string, such as nested objects, throw here and
                // are silently skipped. The result can therefore be shorter than the array.
                String temp = result.get(i).getAsString();
                list.add(temp);
            }catch (Exception e){}
        }
        return list;
    }
}
