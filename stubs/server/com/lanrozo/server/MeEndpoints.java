// Part of the stand-in backend: the personal area (z_me): my page, messages, private letters, case and thesis review, comments, extension requests, login records, scan login, error book, favourites, answer records.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class MeEndpoints {

    private static final int PAGE = 10;
    private static final int LETTER_PAGE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private MeEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject me = s.world.file("me");

        // ---------- my page ----------

        // the entries of the personal centre; a teacher also gets the teacher's review entry
        s.on("appcode/user/default.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonArray nav = me.getAsJsonArray("navigationbar").deepCopy();
            if (isTeacher(me, user)) {
                nav.add(me.getAsJsonObject("teacherNavigationbar").deepCopy());
            }
            // the study files entry (type 11) opens those of the user's exam
            for (JsonObject e : World.filter(nav, x -> x.get("type").getAsInt() == 11)) {
                e.addProperty("eid", user.get("eid").getAsInt());
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("question", false);
            d.put("wx_group", me.getAsJsonArray("wx_group"));
            d.put("navigationbar", nav);
            d.put("navigationbar2", me.getAsJsonArray("navigationbar2"));
            return StandInServer.ok(d);
        });

        // study summary; eid > 0 changes the user's target exam first
        s.on("appcode/user/StudyDuration.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonArray kemus = s.world.file("public").getAsJsonArray("ExamKemu");
            int eid = r.num("eid", 0);
            if (eid > 0) {
                JsonObject kemu = null;
                for (JsonObject k : World.filter(kemus, k -> k.get("kemu").getAsInt() == eid)) {
                    kemu = k;
                }
                if (kemu == null) {
                    return StandInServer.state(1, "该考试不存在", null);
                }
                user.addProperty("eid", eid);
                user.addProperty("kemu", kemu.get("kemuname").getAsString());
            }
            String uid = uid(user);
            int minutes = answered(s, user)[2] / 60;
            JsonObject notice = me.getAsJsonObject("notices").getAsJsonObject(uid);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("open", notice == null ? 1 : 0);
            message.put("text", notice == null ? "" : str(notice, "text"));
            message.put("url", notice == null ? "" : HomeModules.link(s, str(notice, "url")));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", str(user, "token"));
            d.put("sf", str(user, "sf"));
            d.put("eid", user.get("eid").getAsInt());
            d.put("kemu", str(user, "kemu"));
            d.put("studystr", " 已学习" + minutes + "分钟");
            d.put("role", isTeacher(me, user) ? 1 : 0);
            d.put("ExamKemu", kemus);
            // the menu's links are patterns in the seed: they get the user
            JsonArray menu = me.getAsJsonArray("studyMenu").deepCopy();
            for (JsonElement e : menu) {
                e.getAsJsonObject().addProperty("url", HomeModules.link(s, String.format(str(e.getAsJsonObject(), "url"), uid)));
            }
            d.put("menu", menu);
            d.put("message", message);
            return StandInServer.ok(d);
        });

        // the study report page (the study summary's menu): the user's answers so far
        s.on("study/report.html", r -> {
            JsonObject user = s.user(String.valueOf(r.any("uid")));
            if (user == null) {
                return StandInServer.page("学习报告", "<p>用户不存在</p>");
            }
            int[] n = answered(s, user);
            return StandInServer.page("学习报告", "<p>目标考试：" + str(user, "kemu") + "</p><p>做题" + n[0] + "道，答对" + n[1] + "道，正确率"
                    + (n[0] == 0 ? 0 : n[1] * 100 / n[0]) + "%</p><p>做题用时" + n[2] / 60 + "分钟</p>");
        });

        // ---------- member messages ----------

        s.on("appcode/user/Mymsg.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> rows = World.filter(me.getAsJsonArray("messages"), m -> mine(m, user) || str(m, "uid").isEmpty());
            rows.sort((a, b) -> str(b, "intime").compareTo(str(a, "intime")));
            int page = Math.max(1, r.num("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject m : World.page(rows, page, PAGE)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("H5link", s.baseUrl() + str(m, "H5link"));
                row.put("id", m.get("id").getAsInt());
                row.put("title", str(m, "title"));
                row.put("msgtype", str(m, "msgtype"));
                row.put("intime", str(m, "intime"));
                list.add(row);
            }
            return StandInServer.ok(pageOf(rows.size(), list));
        });

        s.on("appcode/user/msginfo.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int id = r.num("Id", 0);
            for (JsonObject m : World.filter(me.getAsJsonArray("messages"), m -> m.get("id").getAsInt() == id)) {
                if (mine(m, user) || str(m, "uid").isEmpty()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("title", str(m, "title"));
                    d.put("content", str(m, "content"));
                    d.put("intime", str(m, "intime"));
                    return StandInServer.ok(d);
                }
            }
            return StandInServer.state(1, "消息不存在", null);
        });

        // each message's page (its H5link, which the lists open in the web page)
        for (JsonObject m : World.filter(me.getAsJsonArray("messages"), m -> true)) {
            s.on(str(m, "H5link"), r -> StandInServer.page(str(m, "title"), "<p>" + str(m, "intime") + "</p>" + str(m, "content")));
        }

        // each conversation's notice has its page (the notice bar opens it): who posted it and what it says
        for (JsonObject t : World.filter(me.getAsJsonArray("threads"), t -> t.get("notice").isJsonObject())) {
            JsonObject notice = t.getAsJsonObject("notice");
            s.on(str(notice, "url"), r -> StandInServer.page(str(notice, "name"), "<p>" + str(t, "title") + "</p><p>" + str(notice, "text") + "</p>"));
        }

        // ---------- private letters ----------

        // the user's conversations, the most recent first
        s.on("appcode/message/list.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> threads = World.filter(me.getAsJsonArray("threads"), t -> mine(t, user));
            List<JsonObject[]> rows = new ArrayList<>();
            for (JsonObject t : threads) {
                List<JsonObject> letters = lettersOf(me, t);
                rows.add(new JsonObject[]{t, letters.isEmpty() ? null : letters.get(letters.size() - 1)});
            }
            rows.sort((a, b) -> Integer.compare(b[1] == null ? 0 : b[1].get("id").getAsInt(), a[1] == null ? 0 : a[1].get("id").getAsInt()));
            int page = Math.max(1, r.num("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject[] row : World.page(rows, page, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(row[0], "id"));
                m.put("msgtype", row[0].get("msgtype").getAsInt());
                m.put("name", str(row[0], "title"));
                m.put("simple", row[1] == null ? "" : preview(row[1]));
                m.put("intime", row[1] == null ? "" : str(row[1], "intime"));
                m.put("userpic", str(row[0], "userpic"));
                list.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("TotalPage", World.totalPages(rows.size(), PAGE));
            d.put("DataList", list);
            return StandInServer.ok(d);
        });

        // one conversation: with loaddata its letters (page 1 the latest, higher pages older ones, page 0 those
        // after lastid), without it the conversation's head (title, notice, what may be sent)
        s.on("appcode/message/dialogue.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            if ("1".equals(r.any("loaddata"))) {
                JsonObject t = thread(me, user, null, r.any("ztid"));
                if (t == null) {
                    return StandInServer.state(1, "会话不存在", null);
                }
                List<JsonObject> letters = lettersOf(me, t);
                int page = r.num("page", 1);
                List<JsonObject> shown = new ArrayList<>();
                if (page <= 0) {
                    int last = parse(r.any("lastid"));
                    shown = World.filter(asArray(letters), l -> l.get("id").getAsInt() > last);
                } else {
                    int to = letters.size() - (page - 1) * LETTER_PAGE;
                    if (to > 0) {
                        shown = letters.subList(Math.max(0, to - LETTER_PAGE), to);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject l : shown) {
                    list.add(letter(t, l, user));
                }
                Map<String, Object> d = head(s, t);
                d.put("TotalPage", World.totalPages(letters.size(), LETTER_PAGE));
                d.put("Totalcnt", letters.size());
                d.put("DataList", list);
                return StandInServer.ok(d);
            }
            JsonObject t = thread(me, user, r.any("id"), null);
            if (t == null && r.any("ztname") != null && !r.any("ztname").isEmpty()) {
                for (JsonObject x : World.filter(me.getAsJsonArray("threads"), x -> mine(x, user) && str(x, "ztname").equals(r.any("ztname")))) {
                    t = x;
                }
            }
            if (t == null) {
                return StandInServer.state(1, "会话不存在", null);
            }
            Map<String, Object> d = head(s, t);
            d.put("DataList", new ArrayList<>());
            return StandInServer.ok(d);
        });

        // send (multipart): text, or a file (voice, image, video) kept by the server; a quote is JSON
        s.on("appcode/message/send.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject t = thread(me, user, null, r.any("ztid"));
            if (t == null) {
                return StandInServer.state(1, "会话不存在", null);
            }
            if (t.getAsJsonObject("send_area").get("disable").getAsBoolean()) {
                return StandInServer.state(1, "该会话不能回复", null);
            }
            int type = r.num("type", 0);
            String content = r.any("message") == null ? "" : r.any("message").trim();
            byte[] file = r.files.get("file");
            if (file != null) {
                String fid = UUID.randomUUID().toString();
                FILES.put(fid, file);
                content = s.baseUrl() + "appcode/message/file.ashx?id=" + fid;
            } else if (content.isEmpty()) {
                return StandInServer.state(1, "发送内容不能为空", null);
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", nextId(me.getAsJsonArray("letters")));
            l.addProperty("thread", str(t, "id"));
            l.addProperty("from", uid(user));
            l.addProperty("name", str(user, "username"));
            l.addProperty("type", type);
            l.addProperty("content", content);
            l.addProperty("intime", LocalDateTime.now().format(TIME));
            String quote = r.any("quote");
            if (quote != null && !quote.isEmpty()) {
                l.add("quote", JsonParser.parseString(quote));
            }
            if (r.any("uid") != null && !r.any("uid").isEmpty()) {
                l.addProperty("atUid", r.any("uid"));
            }
            me.getAsJsonArray("letters").add(l);
            return StandInServer.ok(letter(t, l, user));
        });

        s.on("appcode/message/file.ashx", r -> {
            byte[] b = FILES.get(r.any("id"));
            return b == null ? StandInServer.state(1, "文件不存在", null) : b;
        });

        // ---------- case review (the review papers of the one store, pmp.json; the answers are its hand-ins) ----------

        s.on("appcode/live/anliList.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonObject g : World.filter(pmp.getAsJsonArray("papers"), p -> p.has("review"))) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement t : g.getAsJsonArray("tids")) {
                    JsonObject c = PmpEndpoints.question(pmp, t.getAsInt());
                    JsonObject a = caseAnswer(pmp, user, c.get("tid").getAsInt());
                    int pyfou = a == null ? 0 : str(a, "teacherComment").isEmpty() ? 1 : 2;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("tid", c.get("tid").getAsInt());
                    row.put("random", str(c, "random"));
                    row.put("title", str(c, "title"));
                    row.put("intime", a == null ? "" : str(a, "subtime").substring(0, 16));
                    row.put("pyfou", pyfou);
                    row.put("pyfoustr", pyfou == 0 ? "" : pyfou == 1 ? "待批阅" : "已批阅");
                    rows.add(row);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("typename", str(g, "title"));
                m.put("explain", str(g, "explain"));
                m.put("DataList", rows);
                groups.add(m);
            }
            return legacy("0", "成功", groups);
        });

        // the case to answer; one that was handed in already is not answered again
        s.on("appcode/exam/ExamMALPY.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            JsonObject c = caseOf(pmp, r.num("tid", 0), r.any("random"));
            if (c == null) {
                return legacy("1", "试题不存在", null);
            }
            if (caseAnswer(pmp, user, c.get("tid").getAsInt()) != null) {
                return legacy("1", "该案例已提交，请等待老师批阅", null);
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("tid", c.get("tid").getAsInt());
            q.put("Tno", tno(pmp, c));
            q.put("tcontent", str(c, "tcontent"));
            return legacy("0", "成功", dataList(q));
        });

        // hand in (multipart): the answer text and/or a photo of it, a hand-in of the case's review paper
        Function<StandInServer.Request, Object> paperAnswers = s.endpoint("appcode/exam/InsertExamMAL.ashx");
        s.on("appcode/exam/InsertExamMAL.ashx", r -> {
            JsonObject pmp = s.world.file("pmp");
            JsonObject c = caseOf(pmp, r.num("tid", 0), r.any("random"));
            if (c == null && paperAnswers != null) {
                return paperAnswers.apply(r); // not a case of the review: a paper's written answer
            }
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            if (c == null) {
                return legacy("1", "试题不存在", null);
            }
            if (caseAnswer(pmp, user, c.get("tid").getAsInt()) != null) {
                return legacy("1", "该案例已提交，请等待老师批阅", null);
            }
            String answer = r.any("myanswer") == null ? "" : r.any("myanswer").trim();
            byte[] img = r.files.get("imgfile");
            if (answer.isEmpty() && img == null) {
                return legacy("1", "请填写答案或上传答题图片", null);
            }
            String imgUrl = "";
            if (img != null) {
                String fid = UUID.randomUUID().toString();
                FILES.put(fid, img);
                imgUrl = s.baseUrl() + "appcode/message/file.ashx?id=" + fid;
            }
            JsonObject a = PmpEndpoints.newRecord(pmp, uid(user), str(c, "title"), reviewPaper(pmp, c), List.of(c.get("tid").getAsInt()), 2);
            a.getAsJsonArray("answers").get(0).getAsJsonArray().set(0, new JsonPrimitive(answer));
            a.getAsJsonArray("imgs").get(0).getAsJsonArray().set(0, new JsonPrimitive(imgUrl));
            PmpEndpoints.handIn(s, user, a, false);
            a.addProperty("teacherComment", "");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("tid", c.get("tid").getAsInt());
            d.put("random", str(c, "random"));
            return legacy("0", "提交成功", d);
        });

        // the handed-in answer with the teacher's comment
        s.on("appcode/exam/ExamMAL1PY.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            JsonObject c = caseOf(pmp, r.num("tid", 0), r.any("random"));
            JsonObject a = c == null ? null : caseAnswer(pmp, user, c.get("tid").getAsInt());
            if (a == null) {
                return legacy("1", "尚未作答", null);
            }
            String answer = a.getAsJsonArray("answers").get(0).getAsJsonArray().get(0).getAsString();
            String img = a.getAsJsonArray("imgs").get(0).getAsJsonArray().get(0).getAsString();
            if (!img.isEmpty()) {
                answer += "<br/><img src=\"" + img + "\"/>";
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("Tno", tno(pmp, c));
            q.put("content", str(c, "tcontent"));
            q.put("UserAnswer", answer);
            q.put("teacherComment", !str(a, "teacherComment").isEmpty() ? str(a, "teacherComment") : "老师尚未批阅，请耐心等待");
            return legacy("0", "成功", dataList(q));
        });

        // ---------- thesis review: student ----------

        s.on("appcode/live/lunwen.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            List<JsonObject> papers = World.filter(me.getAsJsonArray("papers"), p -> mine(p, user));
            papers.sort((a, b) -> str(b, "intime").compareTo(str(a, "intime")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : papers) {
                rows.add(paperRow(me, p));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("headline", str(me, "paperHeadline"));
            d.put("explain", str(me, "paperExplain"));
            d.put("DataList", rows);
            return legacy("0", "成功", d);
        });

        // what the submit form needs: a new paper, one not reviewed yet (lid) or one sent back (lwno)
        s.on("appcode/user/lunwen_edit.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("explain", str(me, "paperExplain"));
            d.put("title", "");
            d.put("content", "");
            d.put("topicDirection", me.getAsJsonArray("topicDirection"));
            if (r.any("lid") != null || r.any("lwno") != null) {
                boolean edit = r.any("lid") != null;
                JsonObject p = paper(me, edit ? r.num("lid", 0) : r.num("lwno", 0));
                if (p == null || !mine(p, user)) {
                    return legacy("1", "论文不存在", null);
                }
                if (edit && p.get("hgfou").getAsInt() != 0) {
                    return legacy("1", "论文已批阅，不能修改", null);
                }
                if (!edit && p.get("hgfou").getAsInt() != 1) {
                    return legacy("1", "该论文无需重新提交", null);
                }
                d.put("title", str(p, "title"));
                d.put("content", str(p, "content"));
            }
            return legacy("0", "成功", d);
        });

        // submit (multipart): new paper, changes to one not reviewed yet (lid) or a new version of one sent back (lwno)
        s.on("appcode/user/lunwen_Submit.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int vsid = r.num("vsid", 0);
            if (World.filter(me.getAsJsonArray("topicDirection"), t -> vsid != 0 && t.get("vsid").getAsInt() == vsid).isEmpty()) {
                return StandInServer.state(1, "请选择论文方向", null);
            }
            String title = r.any("Title") == null ? "" : r.any("Title").trim();
            String content = r.any("content") == null ? "" : r.any("content").trim();
            int images = 0;
            for (String k : r.files.keySet()) {
                if (k.startsWith("imgfile")) {
                    images++;
                }
            }
            if (title.isEmpty() || title.equals("null")) {
                return StandInServer.state(1, "请输入标题", null);
            }
            if (content.isEmpty() && images == 0) {
                return StandInServer.state(1, "请输入内容或添加图片", null);
            }
            JsonObject p;
            if (r.any("lid") != null || r.any("lwno") != null) {
                boolean edit = r.any("lid") != null;
                p = paper(me, edit ? r.num("lid", 0) : r.num("lwno", 0));
                if (p == null || !mine(p, user) || p.get("hgfou").getAsInt() != (edit ? 0 : 1)) {
                    return StandInServer.state(1, "该论文不能提交", null);
                }
            } else {
                p = new JsonObject();
                p.addProperty("lid", nextId(me.getAsJsonArray("papers"), "lid"));
                p.addProperty("uid", uid(user));
                me.getAsJsonArray("papers").add(p);
            }
            p.addProperty("vsid", vsid);
            p.addProperty("title", title);
            p.addProperty("content", content);
            p.addProperty("images", images);
            p.addProperty("intime", LocalDateTime.now().format(TIME));
            p.addProperty("hgfou", 0);
            p.addProperty("review", "");
            p.addProperty("audio", "");
            return StandInServer.state(0, "提交成功，请等待老师批阅", null);
        });

        // one paper, for its writer or a teacher; the teacher's review follows the text
        s.on("appcode/live/lunwen_view.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            JsonObject p = paper(me, r.num("lid", 0));
            if (p == null || !(mine(p, user) || isTeacher(me, user))) {
                return legacy("1", "论文不存在", null);
            }
            String content = str(p, "content");
            if (!str(p, "review").isEmpty()) {
                content += "<br/><br/><b>老师批阅：</b>" + str(p, "review");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", str(p, "title"));
            d.put("content", content);
            d.put("lwno", p.get("lid").getAsInt());
            d.put("hgfou", p.get("hgfou").getAsInt());
            d.put("audio", str(p, "audio"));
            d.put("comment_open", 1);
            return legacy("0", "成功", d);
        });

        // ---------- thesis review: teacher ----------

        s.on("appcode/admin/lunwen.ashx", r -> {
            JsonObject user = r.user();
            if (user == null || !isTeacher(me, user)) {
                return legacy("1", "您不是批阅老师", null);
            }
            int hgfou = r.num("hgfou", 0);
            List<JsonObject> papers = World.filter(me.getAsJsonArray("papers"), p -> p.get("hgfou").getAsInt() == hgfou);
            papers.sort((a, b) -> str(b, "intime").compareTo(str(a, "intime")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : World.page(papers, Math.max(1, r.num("page", 1)), PAGE)) {
                rows.add(paperRow(me, p));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("TotalPage", World.totalPages(papers.size(), PAGE));
            d.put("lwstate", me.getAsJsonArray("paperState"));
            d.put("DataList", rows);
            return legacy("0", "成功", d);
        });

        // the review (multipart): text and/or a voice comment and images, with the paper's new state
        s.on("appcode/admin/lunwen_Submit.ashx", r -> {
            JsonObject user = r.user();
            if (user == null || !isTeacher(me, user)) {
                return StandInServer.state(1, "您不是批阅老师", null);
            }
            JsonObject p = paper(me, r.num("lid", 0));
            if (p == null) {
                return StandInServer.state(1, "论文不存在", null);
            }
            int state = r.num("stateid", 0);
            if (state == 0 || World.filter(me.getAsJsonArray("paperState"), x -> x.get("id").getAsInt() == state).isEmpty()) {
                return StandInServer.state(1, "请选择批阅结果", null);
            }
            String content = r.any("content") == null ? "" : r.any("content").trim();
            byte[] audio = r.files.get("Audio");
            if (content.isEmpty() && audio == null && r.files.isEmpty()) {
                return StandInServer.state(1, "图片、语音或内容不能同时为空", null);
            }
            p.addProperty("hgfou", state);
            p.addProperty("review", content);
            if (audio != null) {
                String fid = UUID.randomUUID().toString();
                FILES.put(fid, audio);
                p.addProperty("audio", s.baseUrl() + "appcode/message/file.ashx?id=" + fid);
            }
            return StandInServer.state(0, "批阅成功", null);
        });

        // ---------- my comments (the comments the user wrote, kept by the comments part) ----------

        s.on("appcode/user/CommentList.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            String domain = r.any("domain") == null ? "" : r.any("domain");
            List<JsonObject> rows = World.filter(s.world.file("comments").getAsJsonArray("comments"),
                    c -> mine(c, user) && (domain.isEmpty() || domain.equals(str(c, "domain"))));
            rows.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject c : World.page(rows, Math.max(1, r.num("page", 1)), PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bid", "bbs".equals(str(c, "domain")) ? parse(str(c, "forumid")) : 0);
                m.put("state", columnTitle(me, str(c, "domain")));
                m.put("intime", str(c, "intime"));
                m.put("bcontent", str(c, "bcontent"));
                m.put("voicepath", str(c, "voicepath"));
                m.put("imgpath", str(c, "imgpath"));
                m.put("url", "");
                list.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("TotalPage", World.totalPages(rows.size(), PAGE));
            d.put("topcolumn", me.getAsJsonArray("commentColumns"));
            d.put("DataList", list);
            return StandInServer.ok(d);
        });

        // ---------- extension request ----------

        // the form, or (submit=true, multipart) the request; one open request per user
        s.on("appcode/user/DelayApply.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject ext = me.getAsJsonObject("extension");
            if (!World.filter(me.getAsJsonArray("extensions"), e -> mine(e, user)).isEmpty()) {
                return StandInServer.state(6, "已申请", tips(str(ext, "pending")));
            }
            if (!"true".equals(r.any("submit"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("tips", str(ext, "tips"));
                d.put("term", ext.getAsJsonArray("term"));
                return StandInServer.ok(d);
            }
            String reason = r.any("reason") == null ? "" : r.any("reason");
            JsonObject option = null;
            for (JsonObject t : World.filter(ext.getAsJsonArray("term"), t -> t.has("select"))) {
                for (JsonObject o : World.filter(t.getAsJsonArray("select"), o -> str(o, "content").equals(reason))) {
                    option = o;
                }
            }
            if (option == null) {
                return StandInServer.state(1, "请选择延期原因", null);
            }
            int files = 0;
            for (String k : r.files.keySet()) {
                if (k.startsWith("file")) {
                    files++;
                }
            }
            if (option.get("type").getAsInt() != 1 && files == 0) {
                return StandInServer.state(1, "请上传证明材料", null);
            }
            JsonObject e = new JsonObject();
            e.addProperty("uid", uid(user));
            e.addProperty("reason", reason);
            e.addProperty("text", r.any("placeholder") == null ? "" : r.any("placeholder"));
            e.addProperty("files", files);
            e.addProperty("intime", LocalDateTime.now().format(TIME));
            me.getAsJsonArray("extensions").add(e);
            return StandInServer.ok(tips(str(ext, "submitted")));
        });

        // ---------- login records ----------

        s.on("appcode/user/mylogin.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> rows = World.filter(me.getAsJsonArray("logins"), l -> mine(l, user));
            rows.sort((a, b) -> str(b, "intime").compareTo(str(a, "intime")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject l : rows) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ip", str(l, "ip"));
                m.put("ipAddress", str(l, "ipAddress"));
                m.put("intime", str(l, "intime"));
                list.add(m);
            }
            return StandInServer.ok(list);
        });

        // ---------- scan login: the signed-in user confirms a web page's QR scene ----------

        s.on("appcode/Login_ScanCode.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject scene = scene(me, r.any("scene_id"));
            if (scene == null) {
                return StandInServer.state(1, "二维码已失效，请刷新网页重新扫码", null);
            }
            if ("confirmed".equals(str(scene, "state"))) {
                return StandInServer.state(1, "二维码已使用，请刷新网页重新扫码", null);
            }
            if (!"true".equals(r.any("confirm"))) {
                scene.addProperty("state", "scanned");
                scene.addProperty("uid", uid(user));
                return StandInServer.state(0, "已扫码，请确认登录", null);
            }
            if (!"scanned".equals(str(scene, "state")) || !uid(user).equals(str(scene, "uid"))) {
                return StandInServer.state(1, "请重新扫码", null);
            }
            scene.addProperty("state", "confirmed");
            return StandInServer.state(0, "登录成功", null);
        });

        // ---------- error book (the errors the PMP engine keeps: pmp.json) ----------

        s.on("appcode/user/Myerror.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return legacy("1", "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            List<JsonObject> errors = World.filter(pmp.getAsJsonArray("errors"), e -> mine(e, user));
            Map<Integer, List<JsonObject>> byChapter = new LinkedHashMap<>();
            for (JsonObject e : errors) {
                byChapter.computeIfAbsent(e.get("xid").getAsInt(), k -> new ArrayList<>()).add(e);
            }
            int menu = pmp.get("errorMenu").getAsInt();
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> c : byChapter.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("did", c.getKey());
                m.put("menu", menu);
                m.put("title", PmpEndpoints.chapterName(s, c.getKey()));
                m.put("desc", "共<font color = '#F5222D'>" + c.getValue().size() + "</font>道错题");
                m.put("allcnt", c.getValue().size());
                m.put("tikucnt", c.getValue().size());
                chapters.add(m);
            }
            String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            List<Map<String, Object>> top = new ArrayList<>();
            top.add(counter("累计错题", errors.size()));
            top.add(counter("今日错题", World.filter(asArray(errors), e -> str(e, "intime").startsWith(today)).size()));
            top.add(counter("错题章节", byChapter.size()));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("menu", menu);
            d.put("sumerror", errors.size());
            d.put("topcolumn", top);
            d.put("DataList", chapters);
            return legacy("0", "成功", d);
        });

        // the older error screen of this package (no edition): a chapter's errors with the right answer
        Function<StandInServer.Request, Object> otherErrors = s.endpoint("appcode/user/errors.ashx");
        s.on("appcode/user/errors.ashx", r -> {
            if (r.any("edition") != null && otherErrors != null) {
                return otherErrors.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            int did = r.num("Did", 0);
            int bank = r.num("type", 0);
            List<JsonObject> rows = World.filter(pmp.getAsJsonArray("errors"),
                    e -> mine(e, user) && (did == 0 || e.get("xid").getAsInt() == did) && e.get("type").getAsInt() == bank);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject e : World.page(rows, Math.max(1, r.num("page", 1)), PAGE)) {
                JsonObject q = PmpEndpoints.question(pmp, e.get("tid").getAsInt());
                List<String> given = new ArrayList<>();
                e.getAsJsonArray("useroptions").forEach(x -> given.add(x.getAsString()));
                Map<String, Object> m = parsing(e, q);
                m.put("TrueAnswer", str(q, "answer"));
                m.put("UserAnswer", String.join("", given));
                list.add(m);
            }
            return StandInServer.ok(pageOf(rows.size(), list));
        });

        // all of the user's errors, in two steps: confirm=false asks, confirm=true clears (one error: the engine's form)
        Function<StandInServer.Request, Object> oneError = s.endpoint("appcode/user/DelExamErrors.ashx");
        s.on("appcode/user/DelExamErrors.ashx", r -> {
            if (r.any("confirm") == null) {
                return oneError != null ? oneError.apply(r) : StandInServer.state(1, "错题不存在", null);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonArray errors = s.world.file("pmp").getAsJsonArray("errors");
            int count = World.filter(errors, e -> mine(e, user)).size();
            if (count == 0) {
                return StandInServer.state(1, "暂无错题", null);
            }
            if (!"true".equals(r.any("confirm"))) {
                return StandInServer.state(0, "确定清除全部" + count + "道错题吗？", null);
            }
            remove(errors, e -> mine(e, user));
            return StandInServer.state(0, "已清除" + count + "道错题", null);
        });

        // ---------- favourites (the questions collected in the PMP engine: pmp.json) ----------

        // this package's favourites screen, by bank (type); a form with first_total is the exam points' list
        Function<StandInServer.Request, Object> otherFavourites = s.endpoint("appcode/user/MyExamFavorite.ashx");
        s.on("appcode/user/MyExamFavorite.ashx", r -> {
            if (r.any("first_total") != null && otherFavourites != null) {
                return otherFavourites.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject pmp = s.world.file("pmp");
            int bank = r.num("type", 0);
            List<JsonObject> rows = World.filter(pmp.getAsJsonArray("favorites"), f -> mine(f, user) && f.get("type").getAsInt() == bank);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject f : World.page(rows, Math.max(1, r.num("page", 1)), PAGE)) {
                JsonObject q = PmpEndpoints.question(pmp, f.get("tid").getAsInt());
                Map<String, Object> m = parsing(f, q);
                m.put("Answer", str(q, "answer"));
                list.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Totalcnt", rows.size());
            d.put("TotalPage", World.totalPages(rows.size(), PAGE));
            d.put("Datalist", list);
            return StandInServer.ok(d);
        });

        // ---------- answer records ----------

        // type 0: this platform's records, the sittings of both exam engines in the one hand-in store (pmp.json);
        // type 1: those of the partner question bank, which keeps none here
        s.on("appcode/user/myanswerrecord.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> rows = new ArrayList<>();
            if (r.num("type", 0) == 0) {
                JsonObject pmp = s.world.file("pmp");
                for (JsonObject rec : World.filter(pmp.getAsJsonArray("records"), x -> mine(x, user))) {
                    rows.add(record(pmp, rec));
                }
            }
            rows.sort((a, b) -> str(b, "intime").compareTo(str(a, "intime")));
            return StandInServer.ok(pageOf(rows.size(), World.page(rows, Math.max(1, r.num("page", 1)), PAGE)));
        });
    }

    // ---------- what other parts and the outside call ----------

    /** The sign-in endpoints' part: a login record for the user (from the request's address, as the server sees it). */
    static void signedIn(StandInServer s, JsonObject user, StandInServer.Request r) {
        String ip = r.headers.getOrDefault("x-forwarded-for", "127.0.0.1");
        JsonObject l = new JsonObject();
        l.addProperty("uid", uid(user));
        l.addProperty("ip", ip);
        l.addProperty("ipAddress", ip.startsWith("127.") ? "本机" : "未知");
        l.addProperty("intime", LocalDateTime.now().format(TIME));
        s.world.file("me").getAsJsonArray("logins").add(l);
    }

    /** The web page's part: a new QR scene to scan, its id. */
    public static String newScanScene(StandInServer s) {
        synchronized (s.world) {
            JsonObject scene = new JsonObject();
            scene.addProperty("scene_id", "scene-" + UUID.randomUUID());
            scene.addProperty("state", "waiting");
            scene.addProperty("uid", "");
            s.world.file("me").getAsJsonArray("scenes").add(scene);
            return scene.get("scene_id").getAsString();
        }
    }

    /** The web page's part: the uid the scene signed in once confirmed, else null. */
    public static String webLogin(StandInServer s, String sceneId) {
        synchronized (s.world) {
            JsonObject scene = scene(s.world.file("me"), sceneId);
            return scene != null && "confirmed".equals(str(scene, "state")) ? str(scene, "uid") : null;
        }
    }

    // ---------- helpers ----------

    private static final Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The common question bean (ParsingB) of an error or a favourite. */
    private static Map<String, Object> parsing(JsonObject row, JsonObject q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", row.get("id").getAsInt());
        m.put("tid", row.get("tid").getAsInt());
        m.put("tcontent", str(q, "tcontent"));
        m.put("random", str(q, "random"));
        m.put("tanalytic", str(q, "analysis"));
        return m;
    }

    /** A sitting of either engine as an answer record: over (state 1) with its score of the full marks. */
    private static JsonObject record(JsonObject pmp, JsonObject rec) {
        boolean over = rec.get("state").getAsInt() == 1;
        int total = PmpEndpoints.fullMarks(pmp, rec);
        int score = over ? rec.get("score").getAsInt() : 0;
        JsonObject paper = PmpEndpoints.paper(pmp, rec.get("paper").getAsInt());
        JsonObject m = new JsonObject();
        m.addProperty("sid", String.valueOf(rec.get("sid").getAsInt()));
        m.addProperty("title", str(rec, "title"));
        m.addProperty("sttype", rec.get("sttype").getAsInt());
        m.addProperty("isover", over ? 1 : 0);
        m.addProperty("uscore", over ? String.valueOf(score) : "");
        m.addProperty("zscore", String.valueOf(total));
        m.addProperty("hegelv", over ? (total == 0 ? 0 : score * 100 / total) + "%" : "");
        m.addProperty("Aid", over && rec.get("aid").getAsInt() > 0 ? String.valueOf(rec.get("aid").getAsInt()) : "");
        m.addProperty("answerlist", SeeDoEndpoints.answerlist(pmp, rec));
        m.addProperty("dttime", String.valueOf(rec.get("studytime").getAsInt()));
        m.addProperty("day", paper != null && paper.has("day") ? str(paper, "day") : "");
        m.addProperty("intime", rec.has("subtime") ? str(rec, "subtime") : str(rec, "intime"));
        return m;
    }

    private static Map<String, Object> legacy(String state, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> tips(String text) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tips", text);
        return d;
    }

    private static Map<String, Object> dataList(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("DataList", list);
        return d;
    }

    private static Map<String, Object> pageOf(int count, List<?> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("Totalcnt", count);
        d.put("TotalPage", World.totalPages(count, PAGE));
        d.put("DataList", list);
        return d;
    }

    private static Map<String, Object> counter(String title, int n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("did", 0);
        m.put("menu", 0);
        m.put("title", title);
        m.put("desc", String.valueOf(n));
        return m;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return uid(user).equals(str(row, "uid"));
    }

    private static boolean isTeacher(JsonObject me, JsonObject user) {
        for (JsonElement t : me.getAsJsonArray("teachers")) {
            if (t.getAsString().equals(uid(user))) {
                return true;
            }
        }
        return false;
    }

    /** The user's conversation by its id or by the other side's id (ztid). */
    private static JsonObject thread(JsonObject me, JsonObject user, String id, String ztid) {
        for (JsonObject t : World.filter(me.getAsJsonArray("threads"), t -> mine(t, user))) {
            if ((id != null && id.equals(str(t, "id"))) || (ztid != null && ztid.equals(str(t, "ztid")))) {
                return t;
            }
        }
        return null;
    }

    /** The user's answers in the study log: how many, how many right, seconds. */
    private static int[] answered(StandInServer s, JsonObject user) {
        int[] n = new int[3];
        for (JsonObject a : DayEndpoints.answers(s, user)) {
            n[0]++;
            n[1] += a.get("right").getAsBoolean() ? 1 : 0;
            n[2] += a.get("seconds").getAsInt();
        }
        return n;
    }

    private static List<JsonObject> lettersOf(JsonObject me, JsonObject t) {
        List<JsonObject> rows = World.filter(me.getAsJsonArray("letters"), l -> str(t, "id").equals(str(l, "thread")));
        rows.sort((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        return rows;
    }

    private static Map<String, Object> head(StandInServer s, JsonObject t) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("title", str(t, "title"));
        d.put("ztid", str(t, "ztid"));
        d.put("bstype", t.get("bstype").getAsInt());
        d.put("Msgtype", t.get("msgtype").getAsInt());
        d.put("loadtime", t.get("loadtime").getAsInt());
        d.put("bg_img", "");
        d.put("Send_area", t.get("send_area"));
        JsonObject notice = t.get("notice").isJsonObject() ? t.getAsJsonObject("notice").deepCopy() : null;
        HomeModules.link(s, notice, "url");
        d.put("Notice", notice);
        d.put("files", t.get("files"));
        return d;
    }

    private static Map<String, Object> letter(JsonObject t, JsonObject l, JsonObject user) {
        boolean self = uid(user).equals(str(l, "from"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(l.get("id").getAsInt()));
        m.put("name", str(l, "name"));
        m.put("userpic", self ? str(user, "userimg") : str(t, "userpic"));
        m.put("content", str(l, "content"));
        m.put("type", l.get("type").getAsInt());
        m.put("msgtype", t.get("msgtype").getAsInt());
        m.put("ztid", str(t, "ztid"));
        m.put("self", self);
        m.put("quote", l.has("quote") ? l.get("quote") : JsonNull.INSTANCE);
        return m;
    }

    private static String preview(JsonObject l) {
        switch (l.get("type").getAsInt()) {
            case 1:
                return "[语音]";
            case 2:
                return "[图片]";
            case 3:
                return "[视频]";
            default:
                return str(l, "content");
        }
    }

    /** A case of the review: a question of a review paper, by tid and random. */
    private static JsonObject caseOf(JsonObject pmp, int tid, String random) {
        JsonObject c = PmpEndpoints.question(pmp, tid);
        return c != null && str(c, "random").equals(random) && reviewPaper(pmp, c) != null ? c : null;
    }

    private static JsonObject reviewPaper(JsonObject pmp, JsonObject c) {
        for (JsonObject p : World.filter(pmp.getAsJsonArray("papers"), p -> p.has("review") && p.getAsJsonArray("tids").contains(c.get("tid")))) {
            return p;
        }
        return null;
    }

    /** The case's number in its review paper. */
    private static String tno(JsonObject pmp, JsonObject c) {
        JsonArray tids = reviewPaper(pmp, c).getAsJsonArray("tids");
        for (int i = 0; i < tids.size(); i++) {
            if (tids.get(i).equals(c.get("tid"))) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    /** The user's hand-in of a case (teacherComment: the review, empty until the teacher reviewed it). */
    private static JsonObject caseAnswer(JsonObject pmp, JsonObject user, int tid) {
        for (JsonObject a : World.filter(pmp.getAsJsonArray("records"), a -> mine(a, user) && a.has("teacherComment")
                && a.getAsJsonArray("tids").get(0).getAsInt() == tid)) {
            return a;
        }
        return null;
    }

    private static JsonObject paper(JsonObject me, int lid) {
        for (JsonObject p : World.filter(me.getAsJsonArray("papers"), p -> p.get("lid").getAsInt() == lid)) {
            return p;
        }
        return null;
    }

    private static Map<String, Object> paperRow(JsonObject me, JsonObject p) {
        int hgfou = p.get("hgfou").getAsInt();
        String text = "";
        for (JsonObject st : World.filter(me.getAsJsonArray("paperState"), st -> st.get("id").getAsInt() == hgfou)) {
            text = str(st, "text");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lid", p.get("lid").getAsInt());
        m.put("title", str(p, "title"));
        m.put("intime", str(p, "intime"));
        m.put("hgfou", hgfou);
        m.put("hgfoustr", text);
        return m;
    }

    private static String columnTitle(JsonObject me, String domain) {
        for (JsonObject c : World.filter(me.getAsJsonArray("commentColumns"), c -> str(c, "domain").equals(domain))) {
            return str(c, "title");
        }
        return "";
    }

    private static JsonObject scene(JsonObject me, String id) {
        for (JsonObject sc : World.filter(me.getAsJsonArray("scenes"), sc -> str(sc, "scene_id").equals(id))) {
            return sc;
        }
        return null;
    }

    private static int remove(JsonArray rows, java.util.function.Predicate<JsonObject> which) {
        int n = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (which.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                n++;
            }
        }
        return n;
    }

    private static JsonArray asArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private static int nextId(JsonArray rows) {
        return nextId(rows, "id");
    }

    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
