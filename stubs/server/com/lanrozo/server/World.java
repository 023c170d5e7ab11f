// Part of the stand-in backend: the seed world (stubs/server/data/*.json) in memory, changed by the requests.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class World {

    /** One JSON object per data file, by file name without .json. */
    final JsonObject root = new JsonObject();

    static World load(Path dir) throws IOException {
        World w = new World();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                String name = p.getFileName().toString();
                if (name.endsWith(".json")) {
                    w.root.add(name.substring(0, name.length() - 5), StandInServer.readJson(p));
                }
            }
        }
        return w;
    }

    JsonObject file(String name) {
        return root.getAsJsonObject(name);
    }

    JsonArray list(String file, String key) {
        return file(file).getAsJsonArray(key);
    }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement u : list("users", "users")) {
            if (token.equals(u.getAsJsonObject().get("token").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> filter(JsonArray items, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Page {@code page} (from 1) of {@code size} items. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static int totalPages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
