// Part of the stand-in backend: comments, question analyses, error reports, notes and quick phrases (z_comments, z_common).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the comment, note, error-report and quick-phrase handlers on a StandInServer. Every
 * handler closes over the same JsonObject, fetched once from s.world.file("comments"), and reads
 * or changes its arrays "comments", "notes" and "reports". It also reads the objects "settings",
 * "jiucuo" and "quickPhrases". Because the object is shared, a post that AddComment accepts shows
 * up in later GetComment or notes.ashx answers.
 */
final class CommentsEndpoints {

    private static final int COMMENT_PAGE = 10;
    private static final int NOTE_PAGE = 10;
    /**
     * Minute precision, zero-padded and year first. Comparing these strings therefore orders them
     * by time, which the notes sort relies on.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private CommentsEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.world.file("comments");

        // list: ForumID + Domain (default shiti), page from 1, newest first; note-only posts are not comments
        s.on("appcode/GetComment.ashx", r -> {
            String forumId = r.any("ForumID");
            // A missing or empty Domain falls back to "shiti", so a request without Domain lists
            // only question comments.
            String domain = domainOf(r.any("Domain"));
            if (forumId == null || forumId.isEmpty()) {
                return StandInServer.state(1, "参数错误", null);
            }
            List<JsonObject> rows = World.filter(data.getAsJsonArray("comments"),
                    c -> forumId.equals(c.get("forumid").getAsString()) && domain.equals(c.get("domain").getAsString()));
            // Sorts by id, highest first. Ids come from nextId, so they grow with each post, and a
            // higher id means a newer post: ids 3, 8 and 5 are listed as 8, 5, 3.
            rows.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            // Page 0 or a negative page is read as page 1.
            int page = Math.max(1, r.num("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : World.page(rows, page, COMMENT_PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("username", c.get("username").getAsString());
                m.put("intime", c.get("intime").getAsString());
                m.put("bcontent", c.get("bcontent").getAsString());
                m.put("voicepath", c.get("voicepath").getAsString());
                m.put("imgpath", c.get("imgpath").getAsString());
                list.add(m);
            }
            // When the domain has no settings entry, the "shiti" flags are used, so an unknown
            // domain behaves like questions.
            JsonObject flags = settings(data, domain);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("Consultation_open", flags.get("consultation_open").getAsInt());
            model.put("Totalcnt", rows.size());
            model.put("TotalPage", World.totalPages(rows.size(), COMMENT_PAGE));
            model.put("DataList", list);
            model.put("note_open", flags.get("note_open").getAsInt());
            return StandInServer.ok(model);
        });

        // post (multipart): signed-in users only; comment and/or consultation go to the list, note to the user's notes
        s.on("appcode/AddComment.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            String forumId = r.any("forumid");
            String domain = domainOf(r.any("domain"));
            if (forumId == null || forumId.isEmpty()) {
                return StandInServer.state(1, "参数错误", null);
            }
            // Content is trimmed, so text made only of spaces counts as empty. Such a post is then
            // refused unless it carries an image or a voice file.
            String content = r.any("content") == null ? "" : r.any("content").trim();
            byte[] img = r.files.get("imgfile");
            byte[] voice = r.files.get("file");
            if (content.isEmpty() && img == null && voice == null) {
                return StandInServer.state(1, "请输入评论内容", null);
            }
            boolean note = "true".equals(r.any("note"));
            boolean consultation = "true".equals(r.any("Consultation"));
            boolean comment = "true".equals(r.any("comment"));
            JsonObject flags = settings(data, domain);
            // A flag of 0 means open; any other value refuses the request. These checks come
            // before the mode check, so a closed note or consultation gets its own message.
            if (note && flags.get("note_open").getAsInt() != 0) {
                return StandInServer.state(1, "该内容未开放笔记", null);
            }
            if (consultation && flags.get("consultation_open").getAsInt() != 0) {
                return StandInServer.state(1, "该内容未开放会诊", null);
            }
            // Each mode counts only when its value is exactly "true"; "1" or "True" count as off.
            if (!note && !consultation && !comment) {
                return StandInServer.state(1, "参数错误", null);
            }
            // Uploads are stored only after every check passes, so a refused post registers no
            // file path. A missing file is stored as an empty path.
            String imgPath = img == null ? "" : store(s, "img", img);
            String voicePath = voice == null ? "" : store(s, "voice", voice);
            String now = LocalDateTime.now().format(TIME);
            // A post with both comment and consultation set adds one row, with consultation
            // recorded as true.
            if (comment || consultation) {
                JsonObject c = new JsonObject();
                // The id is one more than the highest id in the list: with ids 3 and 7 present,
                // the new row gets 8.
                c.addProperty("id", nextId(data.getAsJsonArray("comments")));
                c.addProperty("forumid", forumId);
                c.addProperty("domain", domain);
                c.addProperty("uid", user.get("uid").getAsString());
                c.addProperty("username", user.get("username").getAsString());
                c.addProperty("intime", now);
                c.addProperty("bcontent", content);
                c.addProperty("voicepath", voicePath);
                c.addProperty("imgpath", imgPath);
                c.addProperty("consultation", consultation);
                data.getAsJsonArray("comments").add(c);
            }
            if (note) {
                JsonObject n = new JsonObject();
                // The id is built from the current note count: with 4 notes stored, the new note
                // gets "n1005".
                n.addProperty("id", "n" + (1000 + data.getAsJsonArray("notes").size() + 1));
                n.addProperty("uid", user.get("uid").getAsString());
                // a lesson's note (type 1, titled by the lesson), a knowledge point's (type 3, titled by the point), a
                // plain note (forumid 0: type 2), else a question's (type 0)
                boolean point = domain.equals("zhishidian");
                n.addProperty("type", domain.equals("kecheng") ? 1 : point ? DayEndpoints.KNOWLEDGE : forumId.equals("0") ? 2 : 0);
                // A forum id that is not an integer is stored as tid 0.
                n.addProperty("tid", parseInt(forumId));
                n.addProperty("random", "");
                String lesson = domain.equals("kecheng") ? CourseEndpoints.lessonTitle(s, forumId) : null;
                JsonObject p = point ? StartEndpoints.find(s.world.file("day").getAsJsonArray("knowledgePoints"), "zid", parseInt(forumId)) : null;
                // Falls back to "domain:forumId", for example "shiti:42", when neither a lesson
                // title nor a knowledge point name is found.
                n.addProperty("tcontent", lesson != null ? lesson : p != null ? p.get("name").getAsString() : domain + ":" + forumId);
                n.addProperty("TrueAnswer", "");
                n.addProperty("notes", content);
                n.addProperty("imgpath", imgPath);
                n.addProperty("voicepath", voicePath);
                n.addProperty("intime", now);
                data.getAsJsonArray("notes").add(n);
            }
            return StandInServer.state(0, "发布成功", null);
        });

        // a question's analysis (appcode/GetShitiExplain.ashx) is answered with the question store (PmpEndpoints)

        // error report: without tid the form (types by qtype), with tid a report that is stored
        s.on("appcode/exam/jiucuo.ashx", r -> {
            // The form is looked up by qtype as a string. An unknown qtype uses form "0".
            JsonObject form = data.getAsJsonObject("jiucuo").getAsJsonObject(String.valueOf(r.num("qtype", 0)));
            if (form == null) {
                form = data.getAsJsonObject("jiucuo").getAsJsonObject("0");
            }
            String tid = r.any("tid");
            // An absent tid returns the form and needs no sign-in. A tid that is present but empty
            // is refused only after the sign-in check.
            if (tid == null) {
                Map<String, Object> typeArr = new LinkedHashMap<>();
                typeArr.put("title", form.get("typeTitle").getAsString());
                typeArr.put("name", form.getAsJsonArray("types"));
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("title", form.get("title").getAsString());
                model.put("tips", form.get("tips").getAsString());
                model.put("placeholder", form.get("placeholder").getAsString());
                model.put("typeArr", typeArr);
                return StandInServer.ok(model);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            if (tid.isEmpty()) {
                return StandInServer.state(1, "试题不存在", null);
            }
            List<String> allowed = new ArrayList<>();
            for (JsonElement t : form.getAsJsonArray("types")) {
                allowed.add(t.getAsString());
            }
            JsonArray types = new JsonArray();
            // The type list is comma-separated. Blank entries are skipped and the others are
            // trimmed, so "a, ,b" gives [a, b]. A single entry that is not in the form's types
            // refuses the whole report.
            for (String t : Arrays.asList((r.any("type") == null ? "" : r.any("type")).split(","))) {
                if (t.trim().isEmpty()) {
                    continue;
                }
                if (!allowed.contains(t.trim())) {
                    return StandInServer.state(1, "纠错类型有误", null);
                }
                types.add(t.trim());
            }
            if (types.size() == 0) {
                return StandInServer.state(1, "请选择纠错类型", null);
            }
            JsonObject report = new JsonObject();
            report.addProperty("uid", user.get("uid").getAsString());
            report.addProperty("tid", tid);
            report.addProperty("qtype", r.num("qtype", 0));
            report.add("type", types);
            report.addProperty("content", r.any("content") == null ? "" : r.any("content"));
            report.addProperty("intime", LocalDateTime.now().format(TIME));
            data.getAsJsonArray("reports").add(report);
            return StandInServer.state(0, "提交成功，感谢您的纠错", null);
        });

        // the signed-in user's notes of one type, by Page
        s.on("appcode/user/notes.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int type = r.num("type", 0);
            // Knowledge-point notes are answered by DayEndpoints and never read the "notes" array
            // here.
            if (type == DayEndpoints.KNOWLEDGE) {
                return DayEndpoints.knowledgeNotes(s, user, r);
            }
            String uid = user.get("uid").getAsString();
            List<JsonObject> rows = World.filter(data.getAsJsonArray("notes"),
                    n -> uid.equals(n.get("uid").getAsString()) && n.get("type").getAsInt() == type);
            // Newest first, by comparing the intime strings. List.sort is stable, so notes from
            // the same minute keep the order they were stored in.
            rows.sort((a, b) -> b.get("intime").getAsString().compareTo(a.get("intime").getAsString()));
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("TotalPage", World.totalPages(rows.size(), NOTE_PAGE));
            model.put("Datalist", World.page(rows, Math.max(1, r.num("Page", 1)), NOTE_PAGE));
            return StandInServer.ok(model);
        });

        // delete one of the signed-in user's notes
        s.on("appcode/user/DelUserNotes.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            String id = r.any("Id");
            JsonArray notes = data.getAsJsonArray("notes");
            // Removes only the first note whose id and owner both match. Another user's note id
            // gets the same not-found answer as an id that does not exist.
            for (int i = 0; i < notes.size(); i++) {
                JsonObject n = notes.get(i).getAsJsonObject();
                if (n.get("id").getAsString().equals(id) && n.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    notes.remove(i);
                    return StandInServer.state(0, "删除成功", null);
                }
            }
            return StandInServer.state(1, "笔记不存在", null);
        });

        // quick phrases and paper states for the reply box, by type (1 answering, 2 paper review)
        s.on("appcode/admin/setup.ashx", r -> {
            // The type is looked up as a string key in quickPhrases. A type with no entry,
            // including the default 0 when none is given, gets the parameter error.
            JsonObject phrases = data.getAsJsonObject("quickPhrases").getAsJsonObject(String.valueOf(r.num("type", 0)));
            if (phrases == null) {
                return StandInServer.state(1, "参数错误", null);
            }
            return StandInServer.ok(phrases);
        });
    }

    private static String domainOf(String domain) {
        return domain == null || domain.isEmpty() ? "shiti" : domain;
    }

    /**
     * Falls back to the "shiti" settings when the domain has none.
     */
    private static JsonObject settings(JsonObject data, String domain) {
        JsonObject flags = data.getAsJsonObject("settings").getAsJsonObject(domain);
        return flags != null ? flags : data.getAsJsonObject("settings").getAsJsonObject("shiti");
    }

    /**
     * An empty list gives 1. Every row must have a numeric id.
     */
    private static int nextId(JsonArray rows) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /**
     * Surrounding spaces are ignored and anything that is not an integer gives 0: " 12 " gives 12,
     * "abc" gives 0. Callers pass a string already checked to be non-null.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps an upload and serves it back at its own path; returns its address. */
    private static String store(StandInServer s, String kind, byte[] bytes) {
        // The extension is picked from the leading bytes, not from any name sent by the client.
        String ext = kind.equals("img") ? imageExt(bytes) : voiceExt(bytes);
        // System.nanoTime keeps the paths distinct between uploads, for example
        // "upload/comments/img123456789.png".
        String path = "upload/comments/" + kind + System.nanoTime() + ext;
        // The handler serves a clone, so later changes to the request's array do not change the
        // stored file.
        byte[] copy = bytes.clone();
        s.on(path, r -> copy);
        return s.baseUrl() + path;
    }

    private static String imageExt(byte[] b) {
        // Only the first two bytes are tested, against the PNG signature's 0x89 and 'P', and the
        // data must be at least 4 bytes long. All other data gets ".jpg".
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return ".png";
        }
        return ".jpg";
    }

    private static String voiceExt(byte[] b) {
        // A RIFF header gives ".wav"; anything else gets ".mp3".
        if (b.length > 3 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F') {
            return ".wav";
        }
        return ".mp3";
    }
}
