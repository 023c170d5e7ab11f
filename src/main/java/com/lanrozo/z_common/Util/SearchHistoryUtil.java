/*
 * Keeps a most-recent-first list of search terms as one JSON array string in the "search_history"
 * preferences file. Each save reads the whole list, moves or inserts the term at the front, trims
 * the list to MAX entries, and writes it back.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：存在 SharedPreferences 里，最新的在前，同一个词只留一条，最多 MAX 条。
 */
public class SearchHistoryUtil {

    private static final String FILE = "search_history";
    private static final String KEY = "history";
    private static final int MAX = 10;

    public static void saveSearchHistory(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> list = getSearchHistoryList(context);
        // remove(Object) drops an equal entry, so a repeated term moves to the front instead of
        // appearing twice. For example, ["b","a"] saved with "a" becomes ["a","b"].
        list.remove(text);
        list.add(0, text);
        // Trims from the tail, where the oldest terms are. With MAX 10, saving an 11th new term
        // drops the last one.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public static List<String> getSearchHistoryList(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<String> list = null;
        // A missing or empty string skips parsing. Gson returns null for the JSON text "null",
        // which also falls through to a new empty list below.
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        // Callers always get a non-null list, and saveSearchHistory edits it in place before
        // writing it back.
        return list == null ? new ArrayList<>() : list;
    }

    public static void removeAllHistory(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
