// Part of the stand-in backend: the Q&A forum, course/product detail, study files and the app package (WangKao).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MainEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private MainEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject bbs = s.world.file("bbs");
        int size = bbs.get("pageSize").getAsInt();

        // study files, served as downloads at the address the material threads link to
        for (JsonElement e : bbs.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            byte[] zip = zip(f.get("entry").getAsString(), f.get("text").getAsString());
            s.on("upload/datum/" + f.get("name").getAsString(), r -> attachment(zip, "application/zip", f.get("name").getAsString()));
        }

        // sections (topnav) and one page of a section's threads, newest first; ForumID 0 is the first section;
        // eid narrows the study materials to one exam; the materials section comes grouped (all groups on page 1)
        s.on("appcode/bbs/forumList.ashx", r -> {
            JsonObject forum = forum(bbs, r.num("ForumID", 0));
            if (forum == null) {
                return StandInServer.state(1, "版块不存在", null);
            }
            int fid = forum.get("id").getAsInt();
            int eid = r.num("eid", 0);
            List<JsonObject> rows = World.filter(bbs.getAsJsonArray("threads"), t -> t.get("forumid").getAsInt() == fid
                    && (eid == 0 || t.get("eid").getAsInt() == 0 || t.get("eid").getAsInt() == eid));
            rows.sort((a, b) -> Integer.compare(b.get("bid").getAsInt(), a.get("bid").getAsInt()));
            int page = Math.max(1, r.num("Page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : World.page(rows, page, size)) {
                list.add(row(bbs, t));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (page == 1) {
                Map<String, List<Map<String, Object>>> byGroup = new LinkedHashMap<>();
                for (JsonObject t : rows) {
                    String g = t.get("group").getAsString();
                    if (!g.isEmpty()) {
                        byGroup.computeIfAbsent(g, k -> new ArrayList<>()).add(row(bbs, t));
                    }
                }
                byGroup.forEach((title, items) -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("title", title);
                    g.put("DataList", items);
                    g.put("open", false);
                    groups.add(g);
                });
            }
            List<Map<String, Object>> topnav = new ArrayList<>();
            for (JsonElement e : bbs.getAsJsonArray("forums")) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("id", e.getAsJsonObject().get("id").getAsInt());
                n.put("name", e.getAsJsonObject().get("name").getAsString());
                topnav.add(n);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Totalcnt", rows.size());
            data.put("TotalPage", World.totalPages(rows.size(), size));
            data.put("topnav", topnav);
            data.put("DataList", list);
            data.put("group", groups);
            return StandInServer.ok(data);
        });

        // a thread with one page of its replies (oldest first); the first view (edition) counts a hit
        s.on("appcode/bbs/Forum_view.ashx", r -> {
            JsonObject t = thread(bbs, r.num("Bid", 0));
            if (t == null) {
                return StandInServer.state(1, "帖子不存在或已删除", null);
            }
            if (r.any("edition") != null) {
                t.addProperty("hit", hit(t) + 1);
            }
            int bid = t.get("bid").getAsInt();
            List<JsonObject> replies = World.filter(bbs.getAsJsonArray("replies"), x -> x.get("bid").getAsInt() == bid);
            int page = Math.max(1, r.num("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject x : World.page(replies, page, size)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", x.get("id").getAsInt());
                m.put("username", x.get("username").getAsString());
                m.put("userpic", x.get("userpic").getAsString());
                m.put("intime", x.get("intime").getAsString());
                m.put("content", x.get("content").getAsString());
                m.put("voicepath", x.get("voicepath").getAsString());
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", t.get("title").getAsString());
            data.put("hit", hit(t));
            data.put("replaycnt", replies.size());
            data.put("voicepath", t.get("voicepath").getAsString());
            data.put("userpic", t.get("userpic").getAsString());
            data.put("username", t.get("username").getAsString());
            data.put("time", t.get("time").getAsString());
            data.put("content", t.get("content").getAsString());
            data.put("replyfou", forum(bbs, t.get("forumid").getAsInt()).get("reply").getAsBoolean());
            data.put("ShareUrl", s.baseUrl() + "bbs/show.aspx?bid=" + bid);
            data.put("ShareTitle", t.get("title").getAsString());
            data.put("TotalPage", World.totalPages(replies.size(), size));
            data.put("replyList", list);
            return StandInServer.ok(data);
        });

        // may this user start a thread in this section
        s.on("appcode/bbs/Add.ashx", r -> {
            String refused = mayPost(bbs, r.user(), forum(bbs, r.num("ForumID", 0)));
            return refused != null ? StandInServer.state(1, refused, null) : StandInServer.ok(null);
        });

        // a new thread (multipart): the same permission, then title, text, pictures and a voice clip are kept
        s.on("appcode/bbs/Submit.ashx", r -> {
            JsonObject user = r.user();
            JsonObject forum = forum(bbs, r.num("ForumID", 0));
            String refused = mayPost(bbs, user, forum);
            if (refused != null) {
                return StandInServer.state(1, refused, null);
            }
            String text = r.any("content") == null ? "" : r.any("content").trim();
            List<String> images = images(s, r);
            byte[] voice = r.files.get("voicefile");
            if (text.isEmpty() && images.isEmpty() && voice == null) {
                return StandInServer.state(1, "内容、语音、图片不能同时为空", null);
            }
            String title = r.any("Title") == null ? "" : r.any("Title").trim();
            if (title.isEmpty()) {
                title = !text.isEmpty() ? text.substring(0, Math.min(20, text.length())) : !images.isEmpty() ? "[图片]" : "[语音]";
            }
            JsonObject t = new JsonObject();
            t.addProperty("bid", nextId(bbs.getAsJsonArray("threads"), "bid"));
            t.addProperty("forumid", forum.get("id").getAsInt());
            t.addProperty("eid", 0);
            t.addProperty("group", "");
            t.addProperty("title", title);
            t.addProperty("content", html(text, images));
            t.addProperty("uid", user.get("uid").getAsString());
            t.addProperty("username", user.get("username").getAsString());
            t.addProperty("userpic", user.get("userimg").getAsString());
            t.addProperty("time", LocalDateTime.now().format(TIME));
            t.addProperty("hit", 0);
            t.addProperty("voicepath", voice == null ? "" : store(s, "voice", voice));
            bbs.getAsJsonArray("threads").add(t);
            return StandInServer.ok("提交成功");
        });

        // a reply (multipart) to a thread, or with id to one of its replies
        s.on("appcode/bbs/AddbbsRemark.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject t = thread(bbs, r.num("Bid", 0));
            if (t == null) {
                return StandInServer.state(1, "帖子不存在或已删除", null);
            }
            JsonObject forum = forum(bbs, t.get("forumid").getAsInt());
            if (!forum.get("reply").getAsBoolean()) {
                return StandInServer.state(1, "该帖子不允许回复", null);
            }
            if (muted(bbs, user, forum)) {
                return StandInServer.state(1, "您已被禁止在该版块发言", null);
            }
            JsonObject parent = null;
            int id = r.num("id", 0);
            if (id != 0) {
                for (JsonObject x : World.filter(bbs.getAsJsonArray("replies"), x -> x.get("id").getAsInt() == id && x.get("bid").getAsInt() == t.get("bid").getAsInt())) {
                    parent = x;
                }
                if (parent == null) {
                    return StandInServer.state(1, "回复的内容不存在", null);
                }
            }
            String text = r.any("content") == null ? "" : r.any("content").trim();
            List<String> images = images(s, r);
            byte[] voice = r.files.get("voicefile");
            if (text.isEmpty() && images.isEmpty() && voice == null) {
                return StandInServer.state(1, "回复内容不能为空", null);
            }
            String content = html(text, images);
            if (parent != null) {
                content = "<p>回复 " + escape(parent.get("username").getAsString()) + "：</p>" + content;
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", nextId(bbs.getAsJsonArray("replies"), "id"));
            x.addProperty("bid", t.get("bid").getAsInt());
            x.addProperty("parentid", id);
            x.addProperty("uid", user.get("uid").getAsString());
            x.addProperty("username", user.get("username").getAsString());
            x.addProperty("userpic", user.get("userimg").getAsString());
            x.addProperty("intime", LocalDateTime.now().format(TIME));
            x.addProperty("content", content);
            x.addProperty("voicepath", voice == null ? "" : store(s, "voice", voice));
            bbs.getAsJsonArray("replies").add(x);
            return StandInServer.ok("回复成功");
        });

        // a course or product (not an AllDataState bean, same shape); each view counts towards its heat
        JsonObject shop = s.world.file("shangpin");
        s.on("appcode/shangpinContent.ashx", r -> {
            int id = r.num("id", 0);
            for (JsonObject p : World.filter(shop.getAsJsonArray("products"), x -> x.get("id").getAsInt() == id)) {
                p.addProperty("hit", hit(p) + 1);
                JsonObject d = p.deepCopy();
                d.addProperty("hit", String.valueOf(hit(p)));
                HomeModules.link(s, d, "url");
                return StandInServer.ok(d);
            }
            return StandInServer.state(1, "课程不存在或已下架", null);
        });

        // the page a product sold on the site opens (its url, which 购买 opens): the product as the store has it
        s.on("shop/mianshou.aspx", r -> {
            JsonObject p = StartEndpoints.find(shop.getAsJsonArray("products"), "id", r.num("id", 0));
            return p == null ? StandInServer.page("课程不存在或已下架", "") : StandInServer.page(p.get("title").getAsString(),
                    "<p>" + p.get("xtitle").getAsString() + "</p><p>" + p.get("spjg").getAsString() + "（原价" + p.get("spyj").getAsString() + "）</p>"
                    + p.get("spdes").getAsString() + p.get("kcml").getAsString() + p.get("teades").getAsString());
        });

        // the installation package of the version AppVersion.ashx offers
        s.on("appcode/Download.ashx", r -> {
            String version = s.world.file("app").getAsJsonObject("version").get("newVersion").getAsString();
            return attachment(zip("assets/version.txt", version), "application/vnd.android.package-archive", "lanrozo.apk");
        });
    }

    private static JsonObject forum(JsonObject bbs, int id) {
        JsonArray forums = bbs.getAsJsonArray("forums");
        if (id == 0) {
            return forums.get(0).getAsJsonObject();
        }
        return StartEndpoints.find(forums, "id", id);
    }

    /** The views that requests counted (the seed counts none). */
    static int hit(JsonObject o) {
        return o.has("hit") ? o.get("hit").getAsInt() : 0;
    }

    private static JsonObject thread(JsonObject bbs, int bid) {
        return StartEndpoints.find(bbs.getAsJsonArray("threads"), "bid", bid);
    }

    /** Why this user may not start a thread in the section, or null when they may. */
    private static String mayPost(JsonObject bbs, JsonObject user, JsonObject forum) {
        if (user == null) {
            return "请先登录后再发帖";
        }
        if (forum == null) {
            return "版块不存在";
        }
        if (!forum.get("open").getAsBoolean()) {
            return "该版块暂不开放发帖";
        }
        if (muted(bbs, user, forum)) {
            return "您已被禁止在该版块发言";
        }
        return null;
    }

    private static boolean muted(JsonObject bbs, JsonObject user, JsonObject forum) {
        return !World.filter(bbs.getAsJsonArray("muted"), m -> m.get("uid").getAsString().equals(user.get("uid").getAsString())
                && m.get("forum").getAsInt() == forum.get("id").getAsInt()).isEmpty();
    }

    private static Map<String, Object> row(JsonObject bbs, JsonObject t) {
        int bid = t.get("bid").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bid", bid);
        m.put("title", t.get("title").getAsString());
        m.put("username", t.get("username").getAsString());
        m.put("userpic", t.get("userpic").getAsString());
        m.put("time", t.get("time").getAsString());
        m.put("hit", hit(t));
        m.put("replaycnt", World.filter(bbs.getAsJsonArray("replies"), x -> x.get("bid").getAsInt() == bid).size());
        return m;
    }

    /** The uploaded pictures imgfile0, imgfile1, ... kept and served; their addresses in order. */
    private static List<String> images(StandInServer s, StandInServer.Request r) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            byte[] img = r.files.get("imgfile" + i);
            if (img != null) {
                out.add(store(s, "img", img));
            }
        }
        return out;
    }

    private static String html(String text, List<String> images) {
        StringBuilder b = new StringBuilder();
        if (!text.isEmpty()) {
            b.append("<p>").append(escape(text).replace("\n", "<br>")).append("</p>");
        }
        for (String img : images) {
            b.append("<p><img src=\"").append(img).append("\"/></p>");
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /** Keeps an upload and serves it back at its own path; returns its address. */
    private static String store(StandInServer s, String kind, byte[] bytes) {
        boolean png = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
        boolean wav = bytes.length > 3 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F';
        String ext = kind.equals("img") ? (png ? ".png" : ".jpg") : (wav ? ".wav" : ".mp3");
        String path = "upload/bbs/" + kind + System.nanoTime() + ext;
        byte[] copy = bytes.clone();
        s.on(path, r -> copy);
        return s.baseUrl() + path;
    }

    private static StandInServer.Raw attachment(byte[] body, String type, String name) {
        return new StandInServer.Raw(body, type, Map.of("Content-Disposition", "attachment; filename=" + name));
    }

    /** A zip archive holding one text file. */
    private static byte[] zip(String entry, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
