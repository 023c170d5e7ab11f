// Part of the stand-in backend: the PMP exam engine (com.xy.pmpexam): practice chooser, papers per user, saved
// progress, scored submissions, report, analysis with self-scoring, error book, favourites and question notes; and
// the one store of questions, papers and hand-ins (pmp.json) that every part reads and writes.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

final class PmpEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PmpEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject pmp = s.world.file("pmp");
        // question notes (type 0) live with the other notes (comments.json), where the comment box writes them
        JsonObject comments = s.world.file("comments");

        // modes and amount of the practice chooser, for what the request names
        s.on("appcode/exam/answer_middle.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            Selection sel = select(pmp, user, r);
            if (sel.error != null) {
                return StandInServer.state(1, sel.error, null);
            }
            int n = sel.tids.size();
            JsonArray model = pmp.getAsJsonArray("modes").deepCopy();
            if (sel.whole) {
                for (JsonElement m : model) {
                    m.getAsJsonObject().addProperty("amount", false);
                }
            }
            JsonObject cfg = pmp.getAsJsonObject("amount");
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("show", !sel.whole);
            amount.put("min", Math.min(cfg.get("min").getAsInt(), n));
            amount.put("max", Math.min(cfg.get("max").getAsInt(), n));
            amount.put("add", cfg.get("add").getAsInt());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("model", model);
            data.put("amount", amount);
            return StandInServer.ok(data);
        });

        // a new paper for the user: its sid
        s.on("appcode_pmp/exam/CreatExam.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            Selection sel = select(pmp, user, r);
            if (sel.error != null) {
                return StandInServer.state(1, sel.error, null);
            }
            List<Integer> tids = sel.tids;
            int amount = r.num("amount", 0);
            if (!sel.whole && amount > 0 && amount < tids.size()) {
                tids = new ArrayList<>(tids.subList(0, amount));
            }
            JsonObject rec = newRecord(pmp, uid(user), sel.title, sel.paper, tids, 5);
            rec.addProperty("menu", r.num("menu", 0));
            if (sel.paper != null && sel.paper.has("ShareTitle")) {
                rec.addProperty("ShareTitle", sel.paper.get("ShareTitle").getAsString());
                rec.addProperty("ShareUrl", s.baseUrl() + sel.paper.get("ShareUrl").getAsString());
            }
            return StandInServer.ok(rec.get("sid").getAsInt());
        });

        // the questions of the user's unfinished paper, with what was saved
        s.on("appcode_pmp/exam/ExamMAM.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = record(pmp, user, r.num("sid", 0));
            if (rec == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (rec.get("state").getAsInt() == 1) {
                return StandInServer.state(1, "试卷已提交，请在答题记录中查看", null);
            }
            List<Object> list = new ArrayList<>();
            JsonArray tids = rec.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                int tid = tids.get(i).getAsInt();
                JsonObject b = bean(pmp, question(pmp, tid), i);
                b.add("Useroptions", rec.getAsJsonArray("answers").get(i).deepCopy());
                b.add("imgPath", rec.getAsJsonArray("imgs").get(i).deepCopy());
                b.addProperty("Mark", contains(rec.getAsJsonArray("marks"), b.get("tno").getAsString()));
                b.addProperty("Abstract", abstractOf(rec, tid));
                b.addProperty("isCollection", favorite(pmp, user, tid) != null);
                list.add(b);
            }
            int examtime = rec.get("examtime").getAsInt();
            // a resumed paper keeps the time already used
            if (examtime > 0) {
                examtime = Math.max(1, examtime - rec.get("studytime").getAsInt());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ExamTitle", rec.get("title").getAsString());
            data.put("Tcount", list.size());
            data.put("ShareTitle", rec.has("ShareTitle") ? rec.get("ShareTitle").getAsString() : "");
            data.put("ShareUrl", rec.has("ShareUrl") ? rec.get("ShareUrl").getAsString() : "");
            data.put("downfilename", "");
            data.put("downurl", "");
            data.put("examtime", examtime);
            data.put("Datalist", list);
            return StandInServer.ok(data);
        });

        // save for later
        s.on("appcode_pmp/exam/ExamMAMNextGo_on.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = record(pmp, user, r.num("sid", 0));
            if (rec == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (rec.get("state").getAsInt() == 1) {
                return StandInServer.state(1, "试卷已提交", null);
            }
            String fault = store(pmp, rec, r);
            if (fault != null) {
                return StandInServer.state(1, fault, null);
            }
            return StandInServer.ok(rec.get("sid").getAsInt());
        });

        // submit: the answers are stored and scored; wrong answers go into the error book
        s.on("appcode_pmp/exam/InsertExamMAM.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = record(pmp, user, r.num("sid", 0));
            if (rec == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (rec.get("state").getAsInt() == 1) {
                return StandInServer.state(1, "试卷已提交", null);
            }
            String fault = store(pmp, rec, r);
            if (fault != null) {
                return StandInServer.state(1, fault, null);
            }
            boolean hasOpen = handIn(s, user, rec, "true".equalsIgnoreCase(r.any("remove_ct")));
            Map<String, Object> data = new LinkedHashMap<>();
            // 4: open questions wait for self-scoring in the analysis; 5: the report
            data.put("sttype", hasOpen ? 4 : 5);
            data.put("aid", rec.get("aid").getAsInt());
            return StandInServer.ok(data);
        });

        // the report of a submitted paper
        s.on("appcode_pmp/exam/ExamMAMResult.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = record(pmp, user, r.num("sid", 0));
            if (rec == null || rec.get("state").getAsInt() != 1) {
                return StandInServer.state(1, rec == null ? "试卷不存在" : "试卷尚未提交", null);
            }
            List<String> right = new ArrayList<>();
            List<String> wrong = new ArrayList<>();
            int total = 0;
            int objectives = 0;
            JsonArray tids = rec.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = question(pmp, tids.get(i).getAsInt());
                if (objective(q)) {
                    objectives++;
                    total += q.get("score").getAsInt();
                    Boolean ok = result(rec, q);
                    (ok ? right : wrong).add(String.valueOf(i + 1));
                } else {
                    total += q.get("totalscore").getAsInt();
                }
            }
            int score = rec.get("score").getAsInt();
            double pass = pmp.get("passRate").getAsDouble();
            int percent = objectives == 0 ? 0 : Math.round(right.size() * 100f / objectives);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ExamTitle", rec.get("title").getAsString());
            data.put("chengji", score);
            data.put("Totalscore", total);
            data.put("TotalNumber", tids.size());
            data.put("RightNumber", right.size());
            data.put("proposal", percent >= pass * 100
                    ? "本次客观题正确率" + percent + "%，已达到合格线。建议保持练习节奏，重点回顾错题。"
                    : "本次客观题正确率" + percent + "%，未达到合格线。建议先复习错题涉及的知识点，再做一套练习。");
            data.put("Ranking", ranking(pmp, rec));
            data.put("Ranking_url", "");
            data.put("StudySpeed_url", "");
            data.put("hegelv", passRate(pmp, rec, total, pass));
            data.put("zqanswerlist", String.join(",", right));
            data.put("cwanswerlist", String.join(",", wrong));
            Map<String, Object> analysis = new LinkedHashMap<>();
            analysis.put("state", 0);
            analysis.put("img", "");
            analysis.put("url", "");
            data.put("analysisstate", analysis);
            data.put("tjtime", rec.get("subtime").getAsString());
            return StandInServer.ok(data);
        });

        // full (type 0) or wrong-only (type 1) analysis of a submitted paper
        s.on("appcode_pmp/exam/alljiexi.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = record(pmp, user, r.num("sid", 0));
            if (rec == null || rec.get("state").getAsInt() != 1) {
                return StandInServer.state(1, rec == null ? "试卷不存在" : "试卷尚未提交", null);
            }
            boolean wrongOnly = r.num("type", 0) == 1;
            List<Object> list = new ArrayList<>();
            JsonArray tids = rec.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = question(pmp, tids.get(i).getAsInt());
                if (wrongOnly && (!objective(q) || result(rec, q))) {
                    continue;
                }
                JsonObject b = answered(pmp, user, rec, q, i);
                if (!objective(q)) {
                    b.addProperty("Open_Score", scored(rec, q) ? 1 : 0);
                }
                list.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ExamTitle", rec.get("title").getAsString());
            data.put("Tcount", list.size());
            data.put("downfilename", "");
            data.put("downurl", "");
            data.put("Datalist", list);
            return StandInServer.ok(data);
        });

        // the analysis of a hand-in with open questions (of either engine), by its answer id: open questions are
        // scored here; the older engine (SeeDo) asks without edition
        Function<StandInServer.Request, Object> otherResults = s.endpoint("appcode/exam/ExamMALResult.ashx");
        s.on("appcode/exam/ExamMALResult.ashx", r -> {
            if (r.any("edition") == null && otherResults != null) {
                return otherResults.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = byAid(pmp, user, r.any("Aid"));
            if (rec == null || !String.valueOf(rec.get("sid").getAsInt()).equals(r.any("sid"))) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            List<Object> list = new ArrayList<>();
            JsonArray tids = rec.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = question(pmp, tids.get(i).getAsInt());
                JsonObject b = answered(pmp, user, rec, q, i);
                if (!objective(q)) {
                    b.addProperty("Open_Score", scored(rec, q) ? 1 : 2);
                }
                list.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ExamTitle", rec.get("title").getAsString());
            data.put("DataList", list);
            data.put("downfilename", "");
            data.put("downurl", "");
            return StandInServer.ok(data);
        });

        // self-scoring of one open question
        s.on("appcode/exam/ExamMAL_score.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject rec = byAid(pmp, user, r.any("Aid"));
            if (rec == null) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            int tid = r.num("id", 0);
            if (!contains(rec.getAsJsonArray("tids"), String.valueOf(tid)) || objective(question(pmp, tid))) {
                return StandInServer.state(1, "该题不需要评分", null);
            }
            int score = r.num("score", -1);
            if (score < 0 || score > question(pmp, tid).get("totalscore").getAsInt()) {
                return StandInServer.state(1, "得分不能超过试题总分", null);
            }
            rec.getAsJsonObject("selfScores").addProperty(String.valueOf(tid), score);
            rec.addProperty("score", score(pmp, rec));
            return StandInServer.ok(score);
        });

        // photos of open answers: kept and served back at their own address
        s.on("appcode/ImgUpLoad.ashx", r -> {
            if (r.user() == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            Map<Integer, byte[]> files = new TreeMap<>();
            r.files.forEach((name, bytes) -> {
                if (name.startsWith("imgfile")) {
                    files.put(Integer.parseInt(name.substring(7)), bytes);
                }
            });
            if (files.isEmpty()) {
                return StandInServer.state(1, "请选择图片", null);
            }
            List<String> urls = new ArrayList<>();
            for (byte[] bytes : files.values()) {
                String path = "upload/pmp/img" + System.nanoTime() + ".jpg";
                byte[] copy = bytes.clone();
                s.on(path, x -> copy);
                urls.add(s.baseUrl() + path);
                pmp.getAsJsonArray("uploads").add(s.baseUrl() + path);
            }
            return StandInServer.ok(urls);
        });

        // collect a question of the store, from any part's screen; 4 when the user has it already
        s.on("appcode/AddShouCang.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            JsonObject q = question(pmp, r.num("tid", 0));
            if (q == null) {
                return StandInServer.state(1, "未找到该试题", null);
            }
            if (favorite(pmp, user, q.get("tid").getAsInt()) != null) {
                return StandInServer.state(4, "已收藏", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", nextId(pmp.getAsJsonArray("favorites"), "id", 400));
            f.addProperty("uid", uid(user));
            f.addProperty("tid", q.get("tid").getAsInt());
            f.addProperty("type", q.get("bank").getAsInt());
            f.addProperty("intime", LocalDateTime.now().format(TIME));
            pmp.getAsJsonArray("favorites").add(f);
            return StandInServer.ok(f.get("id").getAsInt());
        });

        // the error book, by chapter (Did) and bank (type); the personal area's older screen asks without edition
        Function<StandInServer.Request, Object> otherErrors = s.endpoint("appcode/user/errors.ashx");
        s.on("appcode/user/errors.ashx", r -> {
            if (r.any("edition") == null && otherErrors != null) {
                return otherErrors.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int did = r.num("Did", 0);
            int type = r.num("type", 0);
            List<JsonObject> rows = newestFirst(World.filter(pmp.getAsJsonArray("errors"), e -> uid(user).equals(e.get("uid").getAsString())
                    && (did == 0 || e.get("xid").getAsInt() == did) && e.get("type").getAsInt() == type));
            return StandInServer.ok(page(pmp, r, rows, e -> {
                JsonObject q = question(pmp, e.get("tid").getAsInt());
                JsonObject b = bean(pmp, q, 0);
                List<String> given = strings(e.getAsJsonArray("useroptions"));
                b.addProperty("id", String.valueOf(e.get("id").getAsInt()));
                b.add("Useroptions", e.getAsJsonArray("useroptions").deepCopy());
                b.addProperty("UserAnswer", joined(given));
                b.addProperty("Result", "false");
                b.addProperty("isCollection", favorite(pmp, user, q.get("tid").getAsInt()) != null);
                return b;
            }));
        });

        // clearing all errors (confirm) is the personal area's form
        Function<StandInServer.Request, Object> clearErrors = s.endpoint("appcode/user/DelExamErrors.ashx");
        s.on("appcode/user/DelExamErrors.ashx", r -> {
            if (r.any("confirm") != null && clearErrors != null) {
                return clearErrors.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonArray rows = pmp.getAsJsonArray("errors");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject e = rows.get(i).getAsJsonObject();
                if (String.valueOf(e.get("id").getAsInt()).equals(r.any("Id")) && uid(user).equals(e.get("uid").getAsString())) {
                    rows.remove(i);
                    return StandInServer.state(0, "删除成功", null);
                }
            }
            return StandInServer.state(1, "错题不存在", null);
        });

        // favourites, by bank (type); the other parts ask without edition
        Function<StandInServer.Request, Object> otherFavouriteLists = s.endpoint("appcode/user/MyExamFavorite.ashx");
        s.on("appcode/user/MyExamFavorite.ashx", r -> {
            if (r.any("edition") == null && otherFavouriteLists != null) {
                return otherFavouriteLists.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int type = r.num("type", 0);
            List<JsonObject> rows = newestFirst(World.filter(pmp.getAsJsonArray("favorites"),
                    f -> uid(user).equals(f.get("uid").getAsString()) && f.get("type").getAsInt() == type));
            return StandInServer.ok(page(pmp, r, rows, f -> {
                JsonObject q = question(pmp, f.get("tid").getAsInt());
                JsonObject b = bean(pmp, q, 0);
                b.addProperty("id", String.valueOf(f.get("id").getAsInt()));
                b.add("Useroptions", blank(groups(q)));
                b.add("imgPath", blank(groups(q)));
                b.addProperty("isCollection", true);
                return b;
            }));
        });

        // an id not among these favourites is another part's
        Function<StandInServer.Request, Object> otherUncollect = s.endpoint("appcode/user/DelUserFavorite.ashx");
        s.on("appcode/user/DelUserFavorite.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonArray rows = pmp.getAsJsonArray("favorites");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject f = rows.get(i).getAsJsonObject();
                if (String.valueOf(f.get("id").getAsInt()).equals(r.any("Id")) && uid(user).equals(f.get("uid").getAsString())
                        && (r.any("type") == null || String.valueOf(f.get("type").getAsInt()).equals(r.any("type")))) {
                    rows.remove(i);
                    return StandInServer.state(0, "已取消收藏", null);
                }
            }
            return otherUncollect != null ? otherUncollect.apply(r) : StandInServer.state(1, "收藏不存在", null);
        });

        // the engine's question notes (edition, type 0) as questions with the note; other forms as before
        Function<StandInServer.Request, Object> notes = s.endpoint("appcode/user/notes.ashx");
        s.on("appcode/user/notes.ashx", r -> {
            if (r.any("edition") == null || r.num("type", 0) != 0) {
                return notes == null ? StandInServer.state(1, "参数错误", null) : notes.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> rows = World.filter(comments.getAsJsonArray("notes"),
                    n -> uid(user).equals(n.get("uid").getAsString()) && n.get("type").getAsInt() == 0);
            rows.sort((a, b) -> b.get("intime").getAsString().compareTo(a.get("intime").getAsString()));
            Map<String, Object> notesPage = page(pmp, r, rows, n -> {
                JsonObject q = question(pmp, n.get("tid").getAsInt());
                JsonObject b;
                if (q != null) {
                    b = bean(pmp, q, 0);
                    b.add("Useroptions", blank(groups(q)));
                } else {
                    // a note whose question the store no longer holds keeps what the note itself holds
                    b = n.deepCopy();
                    b.add("Useroptions", new JsonArray());
                }
                b.addProperty("id", n.get("id").getAsString());
                for (String k : Arrays.asList("notes", "imgpath", "voicepath", "intime")) {
                    b.add(k, n.get(k));
                }
                b.addProperty("isCollection", favorite(pmp, user, n.get("tid").getAsInt()) != null);
                return b;
            });
            // the common notes list (NoteModel) reads the same rows as Datalist
            notesPage.put("Datalist", notesPage.get("DataList"));
            return StandInServer.ok(notesPage);
        });

        // a question's analysis, for signed-in users (locked analyses stay locked: nothing is paid): the engine asks with
        // edition for it as parts (tips, text, per option); the comments' screens get the text (HTML)
        s.on("appcode/GetShitiExplain.ashx", r -> {
            if (r.user() == null) {
                return StandInServer.state(1, "请先登录后查看解析", null);
            }
            JsonObject q = question(pmp, r.num("tid", 0));
            if (q == null) {
                return StandInServer.state(1, "暂无解析", null);
            }
            if (r.any("random") != null && !r.any("random").isEmpty() && !r.any("random").equals(q.get("random").getAsString())) {
                return StandInServer.state(1, "试题参数错误", null);
            }
            if (locked(q)) {
                return StandInServer.state(2, "开通题库后可查看解析", null);
            }
            if (r.any("edition") == null) {
                return StandInServer.ok(q.get("analysis").getAsString());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tips", q.get("tips").getAsString());
            data.put("tanalytic", q.get("analysis").getAsString());
            data.put("OptAnalytic", q.has("optAnalytic") ? q.get("optAnalytic") : null);
            return StandInServer.ok(data);
        });
    }

    /** What a chooser/creation request names: a paper (sid), a daily paper (day), the error book (menu) or a chapter. */
    private static final class Selection {
        String error;
        String title = "";
        boolean whole;
        JsonObject paper;
        List<Integer> tids = new ArrayList<>();
    }

    private static Selection select(JsonObject pmp, JsonObject user, StandInServer.Request r) {
        Selection sel = new Selection();
        int sid = r.num("sid", 0);
        int eid = r.num("eid", 0);
        int categoryId = r.num("categoryId", 0);
        int categoryId2 = r.num("categoryId2", 0);
        int menu = r.num("menu", 0);
        String day = r.any("day") == null ? "" : r.any("day");
        if (sid > 0 || !day.isEmpty() || (categoryId == 0 && eid > 0 && menu != pmp.get("errorMenu").getAsInt())) {
            // a paper; a day's practice (menu 2 the case-analysis one), without a day today's
            sel.paper = sid > 0 ? paper(pmp, sid)
                    : daily(r.server, eid, menu == 2 ? 2 : 1, day.isEmpty() ? LocalDate.now().toString() : day);
            if (sel.paper == null) {
                sel.error = sid > 0 ? "试卷不存在" : "当日暂无每日一练";
                return sel;
            }
            if (sel.paper.has("vip") && sel.paper.get("vip").getAsBoolean()) {
                sel.error = "该试卷为VIP专享，开通题库后可答题";
                return sel;
            }
            sel.error = CourseEndpoints.exerciseRefused(r.server, uid(user), sel.paper.get("sid").getAsInt());
            if (sel.error != null) {
                return sel;
            }
            sel.whole = true;
            sel.title = sel.paper.get("title").getAsString();
            sel.tids = ints(sel.paper.getAsJsonArray("tids"));
        } else if (menu == pmp.get("errorMenu").getAsInt()) {
            sel.title = "错题重做";
            for (JsonObject e : newestFirst(World.filter(pmp.getAsJsonArray("errors"), e -> uid(user).equals(e.get("uid").getAsString())
                    && (categoryId == 0 || e.get("xid").getAsInt() == categoryId)))) {
                if (!sel.tids.contains(e.get("tid").getAsInt())) {
                    sel.tids.add(e.get("tid").getAsInt());
                }
            }
        } else if (categoryId > 0) {
            // a head of the chapter tree (did), or one chapter under it (categoryId2: its xid)
            sel.title = chapterName(r.server, categoryId2 > 0 ? categoryId2 : categoryId) + " 章节练习";
            for (JsonObject q : World.filter(pmp.getAsJsonArray("questions"), q -> q.get("did").getAsInt() == categoryId
                    && (eid == 0 || q.get("eid").getAsInt() == eid)
                    && (categoryId2 == 0 || q.get("xid").getAsInt() == categoryId2))) {
                sel.tids.add(q.get("tid").getAsInt());
            }
        } else {
            sel.error = "请选择练习内容";
            return sel;
        }
        if (sel.tids.isEmpty()) {
            sel.error = "暂无可练习的试题";
        }
        return sel;
    }

    /** The name of a chapter (xid) or of a head (did) of the one chapter tree (day.json). */
    static String chapterName(StandInServer s, int id) {
        JsonObject day = s.world.file("day");
        for (JsonObject c : World.filter(day.getAsJsonArray("chapters"), c -> c.get("xid").getAsInt() == id)) {
            return c.get("dname").getAsString();
        }
        for (JsonElement b : day.getAsJsonArray("chapterBooks")) {
            for (JsonObject h : World.filter(b.getAsJsonObject().getAsJsonArray("heads"), h -> h.get("did").getAsInt() == id)) {
                return h.get("dname").getAsString();
            }
        }
        return "";
    }

    // ---------- the one store: questions, papers and hand-ins (pmp.json), used by every part ----------

    static JsonObject paper(JsonObject pmp, int sid) {
        for (JsonObject p : World.filter(pmp.getAsJsonArray("papers"), p -> p.get("sid").getAsInt() == sid)) {
            return p;
        }
        return null;
    }

    /** A question as a page shows it whole: its text, then the options of each group (numbered when there are more). */
    static String html(JsonObject q) {
        StringBuilder out = new StringBuilder(q.get("tcontent").getAsString());
        JsonArray groups = q.getAsJsonArray("options");
        for (int g = 0; g < groups.size(); g++) {
            StringBuilder line = new StringBuilder(groups.size() > 1 ? "(" + (g + 1) + ")" : "");
            for (JsonElement o : groups.get(g).getAsJsonArray()) {
                String option = o.getAsJsonObject().get("option").getAsString();
                String content = o.getAsJsonObject().get("content").getAsString();
                if (!objective(q)) {
                    line.append("【").append(option).append("】").append(content);
                } else if (groups.size() > 1) {
                    line.append(" ").append(option).append(". ").append(content);
                } else {
                    line.append(line.length() == 0 ? "" : "<br/>").append(option).append(". ").append(content);
                }
            }
            out.append(out.length() == 0 ? "" : "<br/>").append(line);
        }
        return out.toString();
    }

    /**
     * The daily paper of an exam, kind (menu 1 the objective one, 2 the case-analysis one) and day: the one stored,
     * else, for a day of the kind (day.json dailyKinds, from its first day to today), one drawn from the bank's
     * questions of the chapter tree and kept; null when the day has none.
     */
    static JsonObject daily(StandInServer s, int eid, int menu, String day) {
        JsonObject pmp = s.world.file("pmp");
        for (JsonObject p : World.filter(pmp.getAsJsonArray("papers"), p -> p.has("day") && p.get("day").getAsString().equals(day)
                && p.get("eid").getAsInt() == eid && p.get("menu").getAsInt() == menu)) {
            return p;
        }
        JsonObject kind = null;
        for (JsonObject k : World.filter(s.world.list("day", "dailyKinds"), k -> k.get("eid").getAsInt() == eid && k.get("menu").getAsInt() == menu)) {
            kind = k;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(day);
        } catch (RuntimeException e) {
            return null;
        }
        if (kind == null || date.isBefore(LocalDate.parse(kind.get("from").getAsString())) || date.isAfter(LocalDate.now())) {
            return null;
        }
        List<JsonObject> bank = World.filter(pmp.getAsJsonArray("questions"), q -> q.get("eid").getAsInt() == eid
                && q.get("xid").getAsInt() > 0 && q.get("Ttype").getAsInt() == (menu == 2 ? 2 : 1));
        if (bank.isEmpty()) {
            return null;
        }
        int n = Math.min(kind.get("count").getAsInt(), bank.size());
        JsonArray tids = new JsonArray();
        for (int i = 0; i < n; i++) {
            tids.add(bank.get((int) ((date.toEpochDay() * n + i) % bank.size())).get("tid").getAsInt());
        }
        JsonObject p = new JsonObject();
        p.addProperty("sid", nextId(pmp.getAsJsonArray("papers"), "sid", 8900));
        p.addProperty("eid", eid);
        p.addProperty("menu", menu);
        p.addProperty("day", day);
        p.addProperty("title", kind.get("name").getAsString() + "每日一练 " + day);
        p.addProperty("examtime", 0);
        p.add("tids", tids);
        pmp.getAsJsonArray("papers").add(p);
        return p;
    }

    /** A new sitting of a user (sttype 5 this engine's, 1-4 the older engine's), kept in the one hand-in store. */
    static JsonObject newRecord(JsonObject pmp, String uid, String title, JsonObject paper, List<Integer> tids, int sttype) {
        JsonObject rec = new JsonObject();
        rec.addProperty("sid", nextId(pmp.getAsJsonArray("records"), "sid", 60000));
        rec.addProperty("uid", uid);
        rec.addProperty("title", title);
        // hand-ins of one paper are ranked together; practice sets (no paper) stand alone
        rec.addProperty("paper", paper == null ? 0 : paper.get("sid").getAsInt());
        rec.addProperty("sttype", sttype);
        rec.addProperty("examtime", paper == null ? 0 : paper.get("examtime").getAsInt());
        JsonArray ids = new JsonArray();
        JsonArray answers = new JsonArray();
        JsonArray imgs = new JsonArray();
        for (int tid : tids) {
            ids.add(tid);
            answers.add(blank(groups(question(pmp, tid))));
            imgs.add(blank(groups(question(pmp, tid))));
        }
        rec.add("tids", ids);
        rec.add("answers", answers);
        rec.add("imgs", imgs);
        rec.add("open", new JsonArray());
        rec.add("marks", new JsonArray());
        rec.add("abstracts", new JsonObject());
        rec.addProperty("studytime", 0);
        rec.addProperty("state", 0);
        rec.addProperty("intime", LocalDateTime.now().format(TIME));
        pmp.getAsJsonArray("records").add(rec);
        return rec;
    }

    /**
     * Hands a sitting in: its objective answers are scored (wrong ones into the error book, right ones out of it when
     * asked), an answer id is given when open questions wait for scoring, and each answered question goes into the
     * study log (day.json) with its share of the time. True when the sitting has open questions.
     */
    static boolean handIn(StandInServer s, JsonObject user, JsonObject rec, boolean removeRight) {
        JsonObject pmp = s.world.file("pmp");
        JsonObject results = new JsonObject();
        boolean hasOpen = false;
        List<JsonObject> logged = new ArrayList<>();
        JsonArray tids = rec.getAsJsonArray("tids");
        for (int i = 0; i < tids.size(); i++) {
            JsonObject q = question(pmp, tids.get(i).getAsInt());
            if (!objective(q)) {
                hasOpen = true;
                continue;
            }
            List<String> given = strings(rec.getAsJsonArray("answers").get(i).getAsJsonArray());
            boolean answered = given.stream().anyMatch(a -> !a.isEmpty());
            boolean right = right(q, given);
            results.addProperty(String.valueOf(q.get("tid").getAsInt()), right);
            if (answered && !right) {
                recordError(pmp, user, q, given);
            } else if (right && removeRight) {
                removeErrors(pmp, user, q.get("tid").getAsInt());
            }
            if (answered) {
                JsonObject l = new JsonObject();
                l.addProperty("uid", uid(user));
                l.addProperty("eid", q.get("eid").getAsInt());
                l.addProperty("tid", q.get("tid").getAsInt());
                l.addProperty("xid", q.get("xid").getAsInt());
                l.addProperty("session", "s" + rec.get("sid").getAsInt());
                l.addProperty("day", LocalDate.now().toString());
                l.addProperty("right", right);
                logged.add(l);
            }
        }
        // both engines send the time in minutes
        int seconds = Math.max(0, rec.get("studytime").getAsInt()) * 60;
        for (int i = 0; i < logged.size(); i++) {
            logged.get(i).addProperty("seconds", seconds / logged.size() + (i < seconds % logged.size() ? 1 : 0));
            s.world.list("day", "studyLog").add(logged.get(i));
        }
        rec.add("results", results);
        rec.add("selfScores", new JsonObject());
        rec.addProperty("state", 1);
        rec.addProperty("aid", hasOpen ? nextId(pmp.getAsJsonArray("records"), "aid", 80000) : 0);
        rec.addProperty("score", score(pmp, rec));
        rec.addProperty("subtime", LocalDateTime.now().format(TIME));
        return hasOpen;
    }

    /** Full marks of a sitting: the points of its objective questions and the full marks of its open ones. */
    static int fullMarks(JsonObject pmp, JsonObject rec) {
        int total = 0;
        for (JsonElement t : rec.getAsJsonArray("tids")) {
            JsonObject q = question(pmp, t.getAsInt());
            total += objective(q) ? q.get("score").getAsInt() : q.get("totalscore").getAsInt();
        }
        return total;
    }

    /** Stores what the paper's form carries: answers, photos, open flags, marks, abstracts and time. */
    private static String store(JsonObject pmp, JsonObject rec, StandInServer.Request r) {
        List<String> answers;
        try {
            answers = strings(JsonParser.parseString(r.any("UserAnswer")).getAsJsonArray());
        } catch (RuntimeException e) {
            return "答案格式有误";
        }
        JsonArray tids = rec.getAsJsonArray("tids");
        int expected = 0;
        for (JsonElement t : tids) {
            expected += groups(question(pmp, t.getAsInt()));
        }
        if (answers.size() != expected) {
            return "答案与试卷不符";
        }
        List<String> imgs = new ArrayList<>();
        try {
            imgs = strings(JsonParser.parseString(r.any("imgPath")).getAsJsonArray());
        } catch (RuntimeException ignored) {
            // no photos sent
        }
        JsonArray byQuestion = new JsonArray();
        JsonArray imgsByQuestion = new JsonArray();
        int at = 0;
        for (JsonElement t : tids) {
            int n = groups(question(pmp, t.getAsInt()));
            JsonArray a = new JsonArray();
            JsonArray m = new JsonArray();
            for (int k = 0; k < n; k++) {
                a.add(answers.get(at + k));
                m.add(imgs.size() == expected ? imgs.get(at + k) : "");
            }
            byQuestion.add(a);
            imgsByQuestion.add(m);
            at += n;
        }
        rec.add("answers", byQuestion);
        rec.add("imgs", imgsByQuestion);
        try {
            rec.add("open", JsonParser.parseString(r.any("comment")).getAsJsonArray());
        } catch (RuntimeException ignored) {
            rec.add("open", new JsonArray());
        }
        JsonArray marks = new JsonArray();
        for (String tno : (r.any("Mark") == null ? "" : r.any("Mark")).split(",")) {
            if (!tno.trim().isEmpty()) {
                marks.add(tno.trim());
            }
        }
        rec.add("marks", marks);
        JsonObject abstracts = new JsonObject();
        try {
            List<String> given = strings(JsonParser.parseString(r.any("Abstract")).getAsJsonArray());
            int k = 0;
            for (JsonElement t : tids) {
                if (k < given.size() && question(pmp, t.getAsInt()).get("Ttype").getAsInt() == 3) {
                    abstracts.addProperty(String.valueOf(t.getAsInt()), given.get(k++));
                }
            }
        } catch (RuntimeException ignored) {
            // no abstracts sent
        }
        rec.add("abstracts", abstracts);
        rec.addProperty("studytime", rec.get("studytime").getAsInt() + Math.max(0, r.num("studytime", 0)));
        return null;
    }

    /** Objective points of the right answers plus the self-scores of open questions. */
    private static int score(JsonObject pmp, JsonObject rec) {
        int score = 0;
        for (JsonElement t : rec.getAsJsonArray("tids")) {
            JsonObject q = question(pmp, t.getAsInt());
            if (objective(q)) {
                score += result(rec, q) ? q.get("score").getAsInt() : 0;
            } else if (scored(rec, q)) {
                score += rec.getAsJsonObject("selfScores").get(String.valueOf(t.getAsInt())).getAsInt();
            }
        }
        return score;
    }

    /** Right when every option group holds exactly the letters of its part of the answer. */
    private static boolean right(JsonObject q, List<String> given) {
        String answer = q.get("answer").getAsString();
        List<String> parts = given.size() == 1 ? List.of(answer) : Arrays.asList(answer.split("、"));
        if (parts.size() != given.size()) {
            return false;
        }
        for (int i = 0; i < parts.size(); i++) {
            if (given.get(i).isEmpty() || !letters(parts.get(i)).equals(letters(given.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private static Set<String> letters(String s) {
        Set<String> out = new HashSet<>();
        for (String p : s.split("[、,，\\s]")) {
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    private static void recordError(JsonObject pmp, JsonObject user, JsonObject q, List<String> given) {
        int tid = q.get("tid").getAsInt();
        JsonArray answer = new JsonArray();
        given.forEach(answer::add);
        for (JsonObject e : World.filter(pmp.getAsJsonArray("errors"), e -> uid(user).equals(e.get("uid").getAsString())
                && e.get("tid").getAsInt() == tid)) {
            e.add("useroptions", answer);
            e.addProperty("intime", LocalDateTime.now().format(TIME));
            return;
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", nextId(pmp.getAsJsonArray("errors"), "id", 300));
        e.addProperty("uid", uid(user));
        e.addProperty("tid", tid);
        e.addProperty("type", q.get("bank").getAsInt());
        e.addProperty("xid", q.get("xid").getAsInt());
        e.add("useroptions", answer);
        e.addProperty("intime", LocalDateTime.now().format(TIME));
        pmp.getAsJsonArray("errors").add(e);
    }

    private static void removeErrors(JsonObject pmp, JsonObject user, int tid) {
        JsonArray rows = pmp.getAsJsonArray("errors");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject e = rows.get(i).getAsJsonObject();
            if (uid(user).equals(e.get("uid").getAsString()) && e.get("tid").getAsInt() == tid) {
                rows.remove(i);
            }
        }
    }

    /** Place among the submissions of the same paper, by score; empty for practice sets. */
    private static String ranking(JsonObject pmp, JsonObject rec) {
        if (rec.get("paper").getAsInt() == 0) {
            return "";
        }
        int better = 0;
        for (JsonObject o : finished(pmp, rec.get("paper").getAsInt())) {
            if (o.get("score").getAsInt() > rec.get("score").getAsInt()) {
                better++;
            }
        }
        return String.valueOf(better + 1);
    }

    /** Share of the submissions of the same paper (or this one alone) that reached the pass line. */
    private static String passRate(JsonObject pmp, JsonObject rec, int total, double pass) {
        List<JsonObject> all = rec.get("paper").getAsInt() == 0 ? List.of(rec) : finished(pmp, rec.get("paper").getAsInt());
        int passed = 0;
        for (JsonObject o : all) {
            if (total > 0 && o.get("score").getAsInt() >= total * pass) {
                passed++;
            }
        }
        return Math.round(passed * 100f / all.size()) + "%";
    }

    /** The finished hand-ins of a paper (either engine). */
    static List<JsonObject> finished(JsonObject pmp, int paper) {
        return World.filter(pmp.getAsJsonArray("records"), o -> o.get("state").getAsInt() == 1 && o.get("paper").getAsInt() == paper);
    }

    /** One page of rows as ExamRecordB; after deletions (first_total) the page starts that many rows earlier. */
    private static Map<String, Object> page(JsonObject pmp, StandInServer.Request r, List<JsonObject> rows,
                                            Function<JsonObject, JsonObject> toBean) {
        int size = pmp.get("pageSize").getAsInt();
        int page = Math.max(1, r.num("Page", r.num("page", 1)));
        int firstTotal = r.num("first_total", 0);
        int deleted = Math.max(0, firstTotal - rows.size());
        int from = Math.max(0, (page - 1) * size - deleted);
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(toBean.apply(rows.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Totalcnt", rows.size());
        data.put("TotalPage", World.totalPages(firstTotal > 0 ? firstTotal : rows.size(), size));
        data.put("DataList", list);
        return data;
    }

    /** A question as the engine's bean, without the user's part. */
    private static JsonObject bean(JsonObject pmp, JsonObject q, int index) {
        JsonObject b = new JsonObject();
        b.addProperty("tid", q.get("tid").getAsInt());
        b.addProperty("random", q.get("random").getAsString());
        b.addProperty("Ttype", q.get("Ttype").getAsInt());
        b.addProperty("Ttype_name", q.get("Ttype_name").getAsString());
        b.addProperty("tno", String.valueOf(index + 1));
        b.addProperty("tcontent", q.get("tcontent").getAsString());
        b.addProperty("qno", groups(q));
        b.add("optionList", q.getAsJsonArray("options").deepCopy());
        b.addProperty("TrueAnswer", q.get("answer").getAsString());
        if (q.has("totalscore")) {
            b.addProperty("totalscore", q.get("totalscore").getAsInt());
        }
        return b;
    }

    /** A question with the user's answer and its result, for the analysis. */
    private static JsonObject answered(JsonObject pmp, JsonObject user, JsonObject rec, JsonObject q, int i) {
        int tid = q.get("tid").getAsInt();
        JsonObject b = bean(pmp, q, i);
        List<String> given = strings(rec.getAsJsonArray("answers").get(i).getAsJsonArray());
        b.addProperty("id", String.valueOf(tid));
        b.add("Useroptions", rec.getAsJsonArray("answers").get(i).deepCopy());
        b.add("imgPath", rec.getAsJsonArray("imgs").get(i).deepCopy());
        b.addProperty("UserAnswer", joined(given));
        b.addProperty("Abstract", abstractOf(rec, tid));
        b.addProperty("Mark", contains(rec.getAsJsonArray("marks"), String.valueOf(i + 1)));
        b.addProperty("isCollection", favorite(pmp, user, tid) != null);
        if (objective(q)) {
            b.addProperty("Result", String.valueOf(result(rec, q)));
        } else if (scored(rec, q)) {
            b.addProperty("score", rec.getAsJsonObject("selfScores").get(String.valueOf(tid)).getAsInt());
        }
        return b;
    }

    private static boolean result(JsonObject rec, JsonObject q) {
        JsonElement r = rec.getAsJsonObject("results").get(String.valueOf(q.get("tid").getAsInt()));
        return r != null && r.getAsBoolean();
    }

    private static boolean scored(JsonObject rec, JsonObject q) {
        return rec.has("selfScores") && rec.getAsJsonObject("selfScores").has(String.valueOf(q.get("tid").getAsInt()));
    }

    /** A question whose analysis opens only with the question bank bought (nothing is paid here). */
    static boolean locked(JsonObject q) {
        return q.has("locked") && q.get("locked").getAsBoolean();
    }

    static boolean objective(JsonObject q) {
        int t = q.get("Ttype").getAsInt();
        return t == 1 || t == 4 || t == 5;
    }

    private static String abstractOf(JsonObject rec, int tid) {
        JsonElement a = rec.getAsJsonObject("abstracts").get(String.valueOf(tid));
        return a == null ? "" : a.getAsString();
    }

    static JsonObject question(JsonObject pmp, int tid) {
        for (JsonObject q : World.filter(pmp.getAsJsonArray("questions"), q -> q.get("tid").getAsInt() == tid)) {
            return q;
        }
        return null;
    }

    static int groups(JsonObject q) {
        return Math.max(1, q.getAsJsonArray("options").size());
    }

    static JsonObject record(JsonObject pmp, JsonObject user, int sid) {
        for (JsonObject rec : World.filter(pmp.getAsJsonArray("records"), x -> x.get("sid").getAsInt() == sid
                && uid(user).equals(x.get("uid").getAsString()))) {
            return rec;
        }
        return null;
    }

    private static JsonObject byAid(JsonObject pmp, JsonObject user, String aid) {
        for (JsonObject rec : World.filter(pmp.getAsJsonArray("records"), x -> x.has("aid") && x.get("aid").getAsInt() > 0
                && String.valueOf(x.get("aid").getAsInt()).equals(aid) && uid(user).equals(x.get("uid").getAsString()))) {
            return rec;
        }
        return null;
    }

    static JsonObject favorite(JsonObject pmp, JsonObject user, int tid) {
        for (JsonObject f : World.filter(pmp.getAsJsonArray("favorites"), f -> uid(user).equals(f.get("uid").getAsString())
                && f.get("tid").getAsInt() == tid)) {
            return f;
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> {
            int c = b.get("intime").getAsString().compareTo(a.get("intime").getAsString());
            return c != 0 ? c : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        return rows;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static JsonArray blank(int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) {
            a.add("");
        }
        return a;
    }

    private static String joined(List<String> given) {
        List<String> parts = new ArrayList<>();
        for (String g : given) {
            if (!g.isEmpty()) {
                parts.add(g);
            }
        }
        return String.join("、", parts);
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.isJsonNull() ? "" : e.getAsString());
        }
        return out;
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsInt());
        }
        return out;
    }

    private static int nextId(JsonArray rows, String key, int base) {
        int max = base;
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().has(key)) {
                max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
            }
        }
        return max + 1;
    }
}
