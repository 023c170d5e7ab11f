// Part of the stand-in backend: video courses, lesson video and audio, ratings, lesson Q&A, exercises, progress and study records (z_course).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseEndpoints {

    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String SIGNED_OUT = "登录信息已失效，请重新登录";

    private CourseEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.world.file("course");
        serveFiles(s, data);

        // type 1: the course categories; type 0: one category's lessons the user bought (kclist) or is authorised for (sqkclist)
        s.on("appcode/vipmob/kecheng.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            if (r.num("type", 0) == 1) {
                List<Map<String, Object>> types = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("id", c.getAsJsonObject().get("id").getAsInt());
                    t.put("name", c.getAsJsonObject().get("name").getAsString());
                    types.add(t);
                    names.add(c.getAsJsonObject().get("name").getAsString());
                }
                model.put("kctype", names);
                model.put("new_kctype", types);
                return StandInServer.ok(model);
            }
            int kctype = r.num("kctype", 0);
            if (kctype == 0) {
                kctype = data.getAsJsonArray("categories").get(0).getAsJsonObject().get("id").getAsInt();
            }
            String uid = uid(user);
            List<Object> bought = new ArrayList<>();
            List<Object> authorised = new ArrayList<>();
            List<Object> lives = new ArrayList<>();
            for (JsonObject course : courses(data, kctype)) {
                int id = course.get("id").getAsInt();
                List<Object> into = grant(data, uid, "paid").contains(id) ? bought : grant(data, uid, "authorised").contains(id) ? authorised : null;
                if (into == null) {
                    continue;
                }
                for (JsonObject lesson : World.filter(data.getAsJsonArray("lessons"), l -> l.get("course").getAsInt() == id)) {
                    into.add(lessonRow(s, data, uid, lesson));
                }
                for (JsonObject live : World.filter(data.getAsJsonArray("lives"), l -> l.get("course").getAsInt() == id)) {
                    Map<String, Object> z = new LinkedHashMap<>();
                    z.put("title", live.get("title").getAsString());
                    z.put("time", live.get("time").getAsString());
                    z.put("vsid", live.get("vsid").getAsString());
                    z.put("vid", live.get("vid").getAsString());
                    z.put("dt_vsid", live.get("channel").getAsString());
                    z.put("zburl", url(s, live, "zburl"));
                    z.put("play_mode", live.get("play_mode").getAsBoolean());
                    z.put("kjurl", url(s, live, "kjurl"));
                    z.put("kjtext", text(live, "kjtext"));
                    lives.add(z);
                }
            }
            model.put("tishi", bought.isEmpty() ? "您还没有购买本类课程，购买后课程将显示在这里" : "已购课程");
            model.put("sqkcstr", authorised.isEmpty() ? "" : "授权课程");
            model.put("zblist", lives);
            model.put("kclist", bought);
            model.put("sqkclist", authorised);
            return StandInServer.ok(model);
        });

        // one lesson's video: only a bought or authorised lesson plays; each play opens a study record
        s.on("appcode/vipmob/vip_play.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            JsonObject lesson = lesson(data, r.num("vsid", 0));
            Object refused = refused(data, uid(user), lesson);
            if (refused != null) {
                return refused;
            }
            if (!lesson.get("video").getAsBoolean()) {
                return StandInServer.state(1, text(lesson, "prompt") != null ? text(lesson, "prompt") : "暂未上传视频", null);
            }
            int vsid = lesson.get("vsid").getAsInt();
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ClassTitle", lesson.get("title").getAsString());
            model.put("vsid", vsid);
            model.put("StudyId", openStudy(data, uid(user), vsid, "video", lesson.get("title").getAsString() + "（视频）"));
            int episodes = lesson.get("episodes").getAsInt();
            model.put("mobno", episodes);
            JsonObject node = node(data, uid(user), vsid, 0);
            int current = node == null ? 1 : parse(node.get("num").getAsString(), 1);
            model.put("currentno", Math.max(1, Math.min(episodes, current)));
            model.put("mediaurl", s.baseUrl().replaceFirst("^http://", "") + "media");
            model.put("ptorgq", "1".equals(r.any("gq")) ? "gq" : "pt");
            model.put("filename", "l" + vsid + "_");
            model.put("vid", lesson.get("vid").getAsString());
            model.put("eject_time", 0);
            model.put("eject_img", "");
            model.put("ad", null);
            return StandInServer.ok(model);
        });

        // one lesson's audio, as vip_play
        s.on("appcode/vipmob/audio_play.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            JsonObject lesson = lesson(data, r.num("vsid", 0));
            Object refused = refused(data, uid(user), lesson);
            if (refused != null) {
                return refused;
            }
            int count = lesson.get("audio").getAsInt();
            if (count == 0) {
                return StandInServer.state(1, "本节课程暂无音频", null);
            }
            int vsid = lesson.get("vsid").getAsInt();
            String title = lesson.get("title").getAsString();
            List<String> paths = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int n = 1; n <= count; n++) {
                paths.add(s.baseUrl() + "media/audio/l" + vsid + "_" + n + ".mp3");
                names.add(title + "(" + n + ")");
            }
            JsonObject node = node(data, uid(user), vsid, 1);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ClassTitle", title);
            model.put("vsid", vsid);
            model.put("StudyId", openStudy(data, uid(user), vsid, "audio", title + "（音频）"));
            model.put("mobno", count);
            model.put("currenttime", node == null ? 0 : parse(node.get("second").getAsString(), 0));
            model.put("AudioPath", paths);
            model.put("AudioName", names);
            return StandInServer.ok(model);
        });

        // where the user is in a lesson: episode (type 0, video) or second (type 1, audio)
        s.on("appcode/vipmob/Update_VideoNode.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            int vsid = r.num("vsid", 0);
            int type = r.num("type", 0);
            JsonObject node = node(data, uid(user), vsid, type);
            if (node == null) {
                node = new JsonObject();
                node.addProperty("uid", uid(user));
                node.addProperty("vsid", vsid);
                node.addProperty("type", type);
                node.addProperty("num", "");
                node.addProperty("second", "");
                data.getAsJsonArray("nodes").add(node);
            }
            if (r.any("num") != null) {
                node.addProperty("num", r.any("num"));
            }
            if (r.any("second") != null) {
                node.addProperty("second", r.any("second"));
            }
            return StandInServer.ok("");
        });

        // StudyIo: the study record ends; vsid + type: the user's rating of the lesson (2 good, 3 bad), once
        s.on("appcode/vipmob/StudySys.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            if (r.any("StudyIo") != null) {
                for (JsonObject study : World.filter(data.getAsJsonArray("studies"),
                        x -> x.get("id").getAsString().equals(r.any("StudyIo")) && x.get("uid").getAsString().equals(uid(user)))) {
                    study.addProperty("end", now());
                    return StandInServer.ok("");
                }
                return StandInServer.state(1, "学习记录不存在", null);
            }
            int vsid = r.num("vsid", 0);
            int type = r.num("type", 0);
            if (lesson(data, vsid) == null || (type != 2 && type != 3)) {
                return StandInServer.state(1, "参数错误", null);
            }
            if (!World.filter(data.getAsJsonArray("ratings"), x -> x.get("uid").getAsString().equals(uid(user)) && x.get("vsid").getAsInt() == vsid).isEmpty()) {
                return StandInServer.state(1, "您已评价过本节课程", null);
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("uid", uid(user));
            rating.addProperty("vsid", vsid);
            rating.addProperty("type", type);
            rating.addProperty("intime", now());
            data.getAsJsonArray("ratings").add(rating);
            return StandInServer.ok("评价成功");
        });

        // a live lesson entered from the app counts as studied
        s.on("appcode/vipmob/zhibo_StudySys.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            for (JsonObject live : World.filter(data.getAsJsonArray("lives"), l -> l.get("channel").getAsString().equals(r.any("vsid")))) {
                openStudy(data, uid(user), 0, "live", "直播：" + live.get("title").getAsString());
                return StandInServer.ok("");
            }
            return StandInServer.state(1, "直播不存在", null);
        });

        // a lesson's thread (qtype 6: the user's questions and the answers) or the user's notes on it (qtype 2); state as text
        s.on("appcode/vipmob/ask_list.ashx", r -> {
            JsonObject user = r.user();
            Map<String, Object> model = new LinkedHashMap<>();
            if (user == null) {
                model.put("state", "6");
                model.put("message", SIGNED_OUT);
                model.put("data", null);
                return model;
            }
            int vsid = r.num("id", 0);
            int qtype = r.num("qtype", 0);
            List<Map<String, Object>> items = new ArrayList<>();
            if (qtype == 6) {
                for (JsonObject q : World.filter(data.getAsJsonArray("questions"),
                        x -> x.get("uid").getAsString().equals(uid(user)) && x.get("qtype").getAsInt() == 6 && x.get("vsid").getAsInt() == vsid)) {
                    String id = q.get("id").getAsString();
                    items.add(askItem(id, 0, q.get("askcontent").getAsString(), user.get("username").getAsString(), q.get("Audio").getAsString(), q.get("imgpath").getAsString(), q.get("intime").getAsString()));
                    if (!q.get("answer").getAsString().isEmpty()) {
                        items.add(askItem(id + "a", 1, q.get("answer").getAsString(), q.get("answerer").getAsString(), q.get("answerAudio").getAsString(), "", q.get("intime").getAsString()));
                    }
                }
            } else if (qtype == 2) {
                List<JsonObject> notes = World.filter(s.world.file("comments").getAsJsonArray("notes"),
                        n -> n.get("uid").getAsString().equals(uid(user)) && n.get("type").getAsInt() == 1 && n.get("tid").getAsInt() == vsid);
                notes.sort((a, b) -> b.get("intime").getAsString().compareTo(a.get("intime").getAsString()));
                for (JsonObject n : notes) {
                    items.add(askItem(n.get("id").getAsString(), 0, n.get("notes").getAsString(), user.get("username").getAsString(), n.get("voicepath").getAsString(), n.get("imgpath").getAsString(), n.get("intime").getAsString()));
                }
            } else {
                model.put("state", "1");
                model.put("message", "参数错误");
                model.put("data", null);
                return model;
            }
            model.put("state", "0");
            model.put("message", "成功");
            model.put("data", items);
            return model;
        });

        // a new question (multipart): a general one, or with qtype 6 and id about one of the user's lessons
        s.on("appcode/vipmob/askquestion.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            String title = r.any("title") == null ? "" : r.any("title").trim();
            String content = r.any("content") == null ? "" : r.any("content").trim();
            // the forum's editor sends its pictures as imgfile0..imgfileN
            byte[] img = r.files.containsKey("imgfile") ? r.files.get("imgfile") : r.files.get("imgfile0");
            byte[] voice = r.files.get("file");
            if (title.isEmpty()) {
                return StandInServer.state(1, "问题标题不能为空", null);
            }
            if (content.isEmpty() && img == null && voice == null) {
                return StandInServer.state(1, "问题内容不能为空", null);
            }
            int qtype = r.num("qtype", 0);
            int vsid = 0;
            if (qtype == 6) {
                JsonObject lesson = lesson(data, r.num("id", 0));
                Object refused = refused(data, uid(user), lesson);
                if (refused != null) {
                    return refused;
                }
                vsid = lesson.get("vsid").getAsInt();
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", nextId(data.getAsJsonArray("questions"), 7000));
            q.addProperty("uid", uid(user));
            q.addProperty("qtype", qtype == 6 ? 6 : 0);
            q.addProperty("vsid", vsid);
            q.addProperty("asktitle", title);
            q.addProperty("askcontent", content);
            q.addProperty("Audio", voice == null ? "" : store(s, "voice", voice));
            q.addProperty("imgpath", img == null ? "" : store(s, "img", img));
            q.addProperty("answer", "");
            q.addProperty("answerAudio", "");
            q.addProperty("answerer", "");
            q.addProperty("intime", now());
            q.add("zw", new JsonArray());
            data.getAsJsonArray("questions").add(q);
            return StandInServer.ok("提问成功");
        });

        // the user's questions, newest first, by page
        s.on("appcode/vipmob/userquestion.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            List<JsonObject> mine = World.filter(data.getAsJsonArray("questions"), q -> q.get("uid").getAsString().equals(uid(user)));
            mine.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject q : World.page(mine, Math.max(1, r.num("page", 1)), PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.get("id").getAsInt());
                m.put("asktitle", q.get("asktitle").getAsString());
                m.put("isanswer", answered(q) ? "已答复" : "未答复");
                m.put("intime", q.get("intime").getAsString());
                rows.add(m);
            }
            return StandInServer.ok(rows);
        });

        // one of the user's questions with its follow-ups and answers
        s.on("appcode/vipmob/ask_show.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            JsonObject q = question(data, user, r.any("id"));
            if (q == null) {
                return StandInServer.state(1, "问题不存在", null);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("id", q.get("id").getAsInt());
            model.put("asktitle", q.get("asktitle").getAsString());
            model.put("askcontent", withImages(q.get("askcontent").getAsString(), q.get("imgpath").getAsString()));
            model.put("Audio", q.get("Audio").getAsString());
            model.put("answer", q.get("answer").getAsString());
            model.put("answerAudio", q.get("answerAudio").getAsString());
            model.put("zwDataList", q.getAsJsonArray("zw"));
            return StandInServer.ok(model);
        });

        // a follow-up question (multipart): text, voice (Audio) and/or images (imgfile0..n)
        s.on("appcode/vipmob/ask_add.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            JsonObject q = question(data, user, r.any("id"));
            if (q == null) {
                return StandInServer.state(1, "问题不存在", null);
            }
            String content = r.any("content") == null ? "" : r.any("content").trim();
            byte[] voice = r.files.get("Audio");
            StringBuilder images = new StringBuilder();
            for (int i = 0; i < 9; i++) {
                byte[] img = r.files.get("imgfile" + i);
                if (img != null) {
                    images.append(images.length() == 0 ? "" : ",").append(store(s, "img", img));
                }
            }
            if (content.isEmpty() && voice == null && images.length() == 0) {
                return StandInServer.state(1, "内容、图片和录音必须有一个不为空", null);
            }
            JsonObject zw = new JsonObject();
            zw.addProperty("zwcontent", withImages(content, images.toString()));
            zw.addProperty("Audio", voice == null ? "" : store(s, "voice", voice));
            zw.addProperty("zwanswer", "");
            zw.addProperty("answerAudio", "");
            q.getAsJsonArray("zw").add(zw);
            return StandInServer.ok("追问成功");
        });

        // after-class exercises of the user's lessons
        s.on("appcode/vipmob/kehouxiti.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject lesson : ownedLessons(data, uid(user), 0)) {
                int xtid = lesson.get("zsdxtid").getAsInt();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("zsdname", lesson.get("title").getAsString());
                m.put("zsdxtid", xtid);
                m.put("xtstr", xtid == 0 ? "无习题" : score(s, uid(user), xtid) != null ? "已完成" : "未完成");
                m.put("xturl", "");
                m.put("menu", lesson.get("menu").getAsInt());
                rows.add(m);
            }
            return StandInServer.ok(rows);
        });

        // study progress in one category of the user's courses (kctype 0: the first one)
        s.on("appcode/vipmob/study_jindu.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            String uid = uid(user);
            Set<Integer> owned = owned(data, uid);
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                int id = c.getAsJsonObject().get("id").getAsInt();
                if (courses(data, id).stream().anyMatch(x -> owned.contains(x.get("id").getAsInt()))) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("name", c.getAsJsonObject().get("name").getAsString());
                    t.put("id", id);
                    types.add(t);
                }
            }
            int kctype = r.num("kctype", 0);
            if (kctype == 0 && !types.isEmpty()) {
                kctype = (Integer) types.get(0).get("id");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject lesson : ownedLessons(data, uid, kctype)) {
                int xtid = lesson.get("zsdxtid").getAsInt();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("kjstr", url(s, lesson, "kjurl").isEmpty() ? "该课程无课件" : url(s, lesson, "kjurl"));
                m.put("zsdname", lesson.get("title").getAsString());
                m.put("spstr", watchState(data, uid, lesson));
                m.put("xtstr", xtid == 0 ? "无习题" : score(s, uid, xtid) != null ? "已做" : "未做");
                m.put("zsdxtid", xtid);
                m.put("xturl", "");
                m.put("Recordurl", "");
                m.put("menu", lesson.get("menu").getAsInt());
                rows.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("DataList", rows);
            model.put("kctype", types);
            return StandInServer.ok(model);
        });

        // the user's study records, newest first, by page
        s.on("appcode/vipmob/MyStudy.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, SIGNED_OUT, null);
            }
            List<JsonObject> mine = World.filter(data.getAsJsonArray("studies"), x -> x.get("uid").getAsString().equals(uid(user)));
            mine.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            int page = Math.max(1, r.num("page", 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject study : World.page(mine, page, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", study.get("title").getAsString());
                String end = study.get("end").getAsString();
                m.put("Studytime", study.get("start").getAsString() + (end.isEmpty() ? " 学习中" : " 至 " + end.substring(11)));
                rows.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("TotalPage", World.totalPages(mine.size(), PAGE));
            model.put("DataList", page > World.totalPages(mine.size(), PAGE) ? null : rows);
            return StandInServer.ok(model);
        });
    }

    /** The title of a lesson by vsid, or null (lesson notes are titled with it). */
    static String lessonTitle(StandInServer s, String vsid) {
        JsonObject lesson = lesson(s.world.file("course"), parse(vsid, 0));
        return lesson == null ? null : lesson.get("title").getAsString();
    }

    private static Map<String, Object> lessonRow(StandInServer s, JsonObject data, String uid, JsonObject lesson) {
        int xtid = lesson.get("zsdxtid").getAsInt();
        Integer score = xtid == 0 ? null : score(s, uid, xtid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("spstr", watchState(data, uid, lesson));
        m.put("zsname", lesson.get("title").getAsString());
        m.put("spfou", lesson.get("video").getAsBoolean() ? 1 : 0);
        m.put("vsid", lesson.get("vsid").getAsInt());
        m.put("kjurl", url(s, lesson, "kjurl"));
        m.put("kjtext", text(lesson, "kjtext"));
        m.put("xtstr", xtid == 0 ? "无习题" : score == null ? "未做" : "已做" + score + "分，重做");
        m.put("zsdxtid", xtid);
        m.put("xturl", "");
        m.put("Recordurl", "");
        m.put("ypfou", lesson.get("audio").getAsInt() > 0 ? 1 : 0);
        m.put("menu", lesson.get("menu").getAsInt());
        m.put("Prompt", text(lesson, "prompt"));
        m.put("play_mode", lesson.get("play_mode").getAsBoolean());
        return m;
    }

    /** A refusal for a lesson the user may not open (unknown, or neither bought nor authorised), else null. */
    private static Object refused(JsonObject data, String uid, JsonObject lesson) {
        if (lesson == null) {
            return StandInServer.state(1, "课程不存在", null);
        }
        if (!owned(data, uid).contains(lesson.get("course").getAsInt())) {
            return StandInServer.state(1, "您还没有购买该课程，购买后即可学习", null);
        }
        return null;
    }

    private static String watchState(JsonObject data, String uid, JsonObject lesson) {
        if (!lesson.get("video").getAsBoolean()) {
            return "未上传";
        }
        int vsid = lesson.get("vsid").getAsInt();
        boolean watched = !World.filter(data.getAsJsonArray("studies"),
                x -> x.get("uid").getAsString().equals(uid) && x.get("vsid").getAsInt() == vsid && x.get("kind").getAsString().equals("video")).isEmpty();
        return watched ? "已看" : "未看";
    }

    /**
     * The user's score (0-100) on a lesson's exercise paper (its sid is the zsdxtid): that of the user's last hand-in
     * of it to the exam engine (the one hand-in store, pmp.json), or null when the user handed none in.
     */
    private static Integer score(StandInServer s, String uid, int xtid) {
        JsonObject pmp = s.world.file("pmp");
        Integer score = null;
        for (JsonObject rec : PmpEndpoints.finished(pmp, xtid)) {
            if (rec.get("uid").getAsString().equals(uid)) {
                int total = PmpEndpoints.fullMarks(pmp, rec);
                score = total == 0 ? 0 : rec.get("score").getAsInt() * 100 / total;
            }
        }
        return score;
    }

    /** The exam engine's part: a lesson's exercise paper opens only for a user who has the lesson's course. */
    static String exerciseRefused(StandInServer s, String uid, int sid) {
        JsonObject data = s.world.file("course");
        for (JsonObject lesson : World.filter(data.getAsJsonArray("lessons"), l -> l.get("zsdxtid").getAsInt() == sid)) {
            if (!owned(data, uid).contains(lesson.get("course").getAsInt())) {
                return "您还没有购买该课程，购买后即可学习";
            }
        }
        return null;
    }

    private static int openStudy(JsonObject data, String uid, int vsid, String kind, String title) {
        int id = nextId(data.getAsJsonArray("studies"), 9000);
        JsonObject study = new JsonObject();
        study.addProperty("id", id);
        study.addProperty("uid", uid);
        study.addProperty("vsid", vsid);
        study.addProperty("kind", kind);
        study.addProperty("title", title);
        study.addProperty("start", now());
        study.addProperty("end", "");
        data.getAsJsonArray("studies").add(study);
        return id;
    }

    private static JsonObject node(JsonObject data, String uid, int vsid, int type) {
        for (JsonObject n : World.filter(data.getAsJsonArray("nodes"),
                x -> x.get("uid").getAsString().equals(uid) && x.get("vsid").getAsInt() == vsid && x.get("type").getAsInt() == type)) {
            return n;
        }
        return null;
    }

    private static boolean answered(JsonObject q) {
        if (q.get("answer").getAsString().isEmpty()) {
            return false;
        }
        for (JsonElement zw : q.getAsJsonArray("zw")) {
            if (zw.getAsJsonObject().get("zwanswer").getAsString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject question(JsonObject data, JsonObject user, String id) {
        for (JsonObject q : World.filter(data.getAsJsonArray("questions"),
                x -> x.get("id").getAsString().equals(id) && x.get("uid").getAsString().equals(uid(user)))) {
            return q;
        }
        return null;
    }

    private static Map<String, Object> askItem(String id, int type, String content, String username, String audio, String imgpath, String intime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("content", content);
        m.put("username", username);
        m.put("audio", audio);
        m.put("imgpath", imgpath);
        m.put("intime", intime);
        return m;
    }

    private static String withImages(String content, String images) {
        StringBuilder html = new StringBuilder(content);
        for (String img : images.split(",")) {
            if (!img.isEmpty()) {
                html.append("<br><img src=\"").append(img).append("\">");
            }
        }
        return html.toString();
    }

    private static Set<Integer> owned(JsonObject data, String uid) {
        Set<Integer> ids = new LinkedHashSet<>(grant(data, uid, "paid"));
        ids.addAll(grant(data, uid, "authorised"));
        return ids;
    }

    private static List<Integer> grant(JsonObject data, String uid, String kind) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject g : World.filter(data.getAsJsonArray("grants"), x -> x.get("uid").getAsString().equals(uid))) {
            for (JsonElement id : g.getAsJsonArray(kind)) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    private static List<JsonObject> courses(JsonObject data, int kctype) {
        return World.filter(data.getAsJsonArray("courses"), c -> c.get("kctype").getAsInt() == kctype);
    }

    /** The lessons of the user's courses, in one category (0: all). */
    private static List<JsonObject> ownedLessons(JsonObject data, String uid, int kctype) {
        Set<Integer> owned = owned(data, uid);
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject course : World.filter(data.getAsJsonArray("courses"), c -> kctype == 0 || c.get("kctype").getAsInt() == kctype)) {
            int id = course.get("id").getAsInt();
            if (owned.contains(id)) {
                lessons.addAll(World.filter(data.getAsJsonArray("lessons"), l -> l.get("course").getAsInt() == id));
            }
        }
        return lessons;
    }

    private static JsonObject lesson(JsonObject data, int vsid) {
        for (JsonObject l : World.filter(data.getAsJsonArray("lessons"), x -> x.get("vsid").getAsInt() == vsid)) {
            return l;
        }
        return null;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String url(StandInServer s, JsonObject o, String key) {
        String path = text(o, key);
        return path == null ? "" : HomeModules.link(s, path);
    }

    private static int nextId(JsonArray rows, int floor) {
        int max = floor;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static int parse(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The lessons' media (what a download fetches), courseware and live pages, at the paths the answers name. */
    private static void serveFiles(StandInServer s, JsonObject data) {
        for (JsonObject lesson : World.filter(data.getAsJsonArray("lessons"), l -> true)) {
            int vsid = lesson.get("vsid").getAsInt();
            for (int n = 1; n <= lesson.get("episodes").getAsInt(); n++) {
                byte[] video = media("video " + vsid + "/" + n);
                s.on("media/pt/l" + vsid + "_" + n + ".mp4", r -> video);
                s.on("media/gq/l" + vsid + "_" + n + ".mp4", r -> video);
            }
            for (int n = 1; n <= lesson.get("audio").getAsInt(); n++) {
                byte[] audio = media("audio " + vsid + "/" + n);
                s.on("media/audio/l" + vsid + "_" + n + ".mp3", r -> audio);
            }
            page(s, text(lesson, "kjurl"), lesson.get("title").getAsString() + " 课件");
        }
        for (JsonObject live : World.filter(data.getAsJsonArray("lives"), l -> true)) {
            page(s, text(live, "zburl"), live.get("title").getAsString());
        }
    }

    private static byte[] media(String name) {
        byte[] tag = name.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = tag[i % tag.length];
        }
        return body;
    }

    private static void page(StandInServer s, String path, String title) {
        if (path == null || path.isEmpty()) {
            return;
        }
        s.on(path, r -> StandInServer.page(title, ""));
    }

    /** Keeps an upload and serves it back at its own path; returns its address. */
    private static String store(StandInServer s, String kind, byte[] bytes) {
        String path = "upload/course/" + kind + System.nanoTime() + (kind.equals("img") ? ".jpg" : ".mp3");
        byte[] copy = bytes.clone();
        s.on(path, r -> copy);
        return s.baseUrl() + path;
    }
}
