// Part of the stand-in backend: the legacy exam engine (z_seedo): papers, answer records, scores, case answers.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Papers, questions and hand-ins are those of the one store (pmp.json); every load of a paper by a user opens (or
 * reopens, while unfinished) one sitting there, whose "sid" is the newid the app sends back on save and submit
 * (sttype 1 a paper, 2 a written one, 3 and 4 the daily ones). The comma-slot answerlist (one slot per
 * sub-question, as DoPresenter writes it) and the written case answers go into the sitting's answers. Menus: 5
 * reopens a sitting by its sid, 1 and 7 pick the daily paper of an eid and day (7 the case-analysis one), any other
 * menu a paper by its sid. seedo.json keeps the advice of the report (the pass line is pmp.json's passRate).
 */
final class SeeDoEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private SeeDoEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.world.file("seedo");
        JsonObject pmp = s.world.file("pmp");

        s.on("appcode/exam/LoadExam.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            String uid = user.get("uid").getAsString();
            String menu = r.any("menu") == null ? "" : r.any("menu");
            String sid = r.any("sid");
            JsonObject record = null;
            JsonObject paper;
            if ("5".equals(menu)) {
                record = PmpEndpoints.record(pmp, user, parse(sid));
                if (record == null) {
                    return StandInServer.state(1, "答题记录不存在", null);
                }
                paper = PmpEndpoints.paper(pmp, record.get("paper").getAsInt());
            } else if (sid == null || sid.isEmpty() || "0".equals(sid)) {
                String day = r.any("day") == null ? "" : r.any("day");
                paper = PmpEndpoints.daily(s, r.num("eid", 0), "7".equals(menu) ? 2 : 1, day);
            } else {
                paper = PmpEndpoints.paper(pmp, parse(sid));
            }
            if (paper == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (paper.has("vip") && paper.get("vip").getAsBoolean()) {
                return StandInServer.state(2, "该试卷为VIP专享，开通题库后可答题", null);
            }
            if (record == null) {
                int paperSid = paper.get("sid").getAsInt();
                for (JsonObject open : World.filter(pmp.getAsJsonArray("records"), x -> x.get("uid").getAsString().equals(uid)
                        && x.get("paper").getAsInt() == paperSid && x.get("state").getAsInt() == 0 && x.get("sttype").getAsInt() != 5)) {
                    record = open;
                }
                if (record == null) {
                    boolean daily = paper.has("day");
                    int sttype = written(pmp, paper) ? (daily ? 4 : 2) : (daily ? 3 : 1);
                    record = PmpEndpoints.newRecord(pmp, uid, paper.get("title").getAsString(), paper, ints(paper), sttype);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            JsonArray tids = record.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = PmpEndpoints.question(pmp, tids.get(i).getAsInt());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", String.valueOf(i + 1));
                m.put("tcontent", PmpEndpoints.html(q));
                m.put("Qno", PmpEndpoints.groups(q));
                m.put("tid", q.get("tid").getAsInt());
                m.put("random", q.get("random").getAsString());
                m.put("userckb", String.join("、", given(record, i)).replaceAll("^、+$", ""));
                m.put("TrueAnswer", q.get("answer").getAsString());
                list.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("sjtype", written(pmp, paper) ? "2" : "1");
            model.put("newid", String.valueOf(record.get("sid").getAsInt()));
            model.put("eid", paper.get("eid").getAsInt());
            model.put("examtime", paper.get("examtime").getAsInt());
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("ShareTitle", "我正在做《" + paper.get("title").getAsString() + "》");
            model.put("ShareUrl", s.baseUrl() + "exam/share.aspx?sid=" + paper.get("sid").getAsInt());
            model.put("acode", "");
            model.put("sid", paper.get("sid").getAsString());
            model.put("Tcount", tids.size());
            model.put("DataList", list);
            return StandInServer.ok(model);
        });

        // save for later: the answers so far go into the open sitting, which LoadExam hands back
        s.on("appcode/exam/ExamMAMNextGo_on.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = PmpEndpoints.record(pmp, user, parse(r.any("sid")));
            if (record == null) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            if (record.get("state").getAsInt() == 1) {
                return StandInServer.state(1, "该试卷已交卷", null);
            }
            take(pmp, record, r.any("answerlist"));
            record.addProperty("studytime", parse(r.any("dttime")));
            return StandInServer.ok(null);
        });

        // the score report of a sitting: ifwrite 1 hands the answerlist in (the sitting is over), otherwise the given
        // (or stored) answerlist is only scored
        s.on("appcode/exam/ExamMAMResult.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = PmpEndpoints.record(pmp, user, parse(r.any("sid")));
            if (record == null) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            JsonObject paper = PmpEndpoints.paper(pmp, record.get("paper").getAsInt());
            boolean write = "1".equals(r.any("ifwrite"));
            String given = r.any("answerlist");
            if (write && record.get("state").getAsInt() == 0) {
                take(pmp, record, given);
                record.addProperty("studytime", parse(r.any("dttime")));
                PmpEndpoints.handIn(s, user, record, false);
            }
            List<List<String>> answers = given == null || given.isEmpty() ? stored(pmp, record) : slots(pmp, record, given);
            JsonArray tids = record.getAsJsonArray("tids");
            List<Map<String, Object>> results = new ArrayList<>();
            List<String> right = new ArrayList<>();
            List<String> wrong = new ArrayList<>();
            int points = 0;
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = PmpEndpoints.question(pmp, tids.get(i).getAsInt());
                String[] truth = q.get("answer").getAsString().split("、");
                List<String> marks = new ArrayList<>();
                boolean all = true;
                for (int j = 0; j < answers.get(i).size(); j++) {
                    boolean ok = j < truth.length && truth[j].equals(answers.get(i).get(j));
                    marks.add(String.valueOf(ok));
                    all &= ok;
                }
                // a written question is not judged: it is neither right nor wrong
                if (PmpEndpoints.objective(q)) {
                    (all ? right : wrong).add(String.valueOf(i + 1));
                    points += all ? q.get("score").getAsInt() : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", String.valueOf(i + 1));
                m.put("tno", i + 1);
                m.put("tid", q.get("tid").getAsInt());
                m.put("tcontent", PmpEndpoints.html(q));
                m.put("random", q.get("random").getAsString());
                m.put("TrueAnswer", q.get("answer").getAsString());
                m.put("UserAnswer", String.join("、", answers.get(i)));
                m.put("Result", String.join("、", marks));
                m.put("isC", PmpEndpoints.favorite(pmp, user, q.get("tid").getAsInt()) != null);
                results.add(m);
            }
            // points, as handIn scores them: the hand-in's own once handed in
            int score = record.get("state").getAsInt() == 1 ? record.get("score").getAsInt() : points;
            int full = PmpEndpoints.fullMarks(pmp, record);
            int paperSid = paper.get("sid").getAsInt();
            List<JsonObject> finished = PmpEndpoints.finished(pmp, paperSid);
            int pass = (int) Math.ceil(pmp.get("passRate").getAsDouble() * full);
            int passed = 0;
            int ahead = 0;
            Set<String> takers = new HashSet<>();
            for (JsonObject f : finished) {
                int other = f.get("score").getAsInt();
                passed += other >= pass ? 1 : 0;
                ahead += other > score ? 1 : 0;
                takers.add(f.get("uid").getAsString());
            }
            int percent = full == 0 ? 0 : score * 100 / full;
            String proposal = "";
            for (JsonElement p : data.getAsJsonArray("proposals")) {
                if (percent >= p.getAsJsonObject().get("from").getAsInt()) {
                    proposal = p.getAsJsonObject().get("text").getAsString();
                }
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("hit", takers.size());
            model.put("Tcount", tids.size());
            model.put("chengji", score);
            model.put("hegelv", String.valueOf(finished.isEmpty() ? 0 : Math.round(passed * 100f / finished.size())));
            model.put("peixunurl", s.baseUrl() + "course/px.aspx?eid=" + paper.get("eid").getAsInt());
            model.put("examdayfou", paper.has("day") ? 1 : 0);
            model.put("zqnumber", String.join(",", right));
            model.put("cwnumber", String.join(",", wrong));
            model.put("AnswerResult", results);
            model.put("Ranking", String.valueOf(ahead + 1));
            model.put("proposal", proposal);
            model.put("Ranking_url", s.baseUrl() + "exam/ranking.aspx?sid=" + paperSid);
            model.put("StudySpeed_url", s.baseUrl() + "exam/speed.aspx?uid=" + user.get("uid").getAsString());
            model.put("analysisstate", null);
            return StandInServer.ok(model);
        });

        // the report's pages: the ranking of a paper's hand-ins by score (as Ranking counts it), and a user's hand-ins
        // with the time each took
        s.on("exam/ranking.aspx", r -> {
            JsonObject paper = PmpEndpoints.paper(pmp, r.num("sid", 0));
            if (paper == null) {
                return StandInServer.page("试卷不存在", "");
            }
            List<JsonObject> finished = PmpEndpoints.finished(pmp, paper.get("sid").getAsInt());
            finished.sort((a, b) -> Integer.compare(b.get("score").getAsInt(), a.get("score").getAsInt()));
            StringBuilder body = new StringBuilder();
            for (JsonObject f : finished) {
                long place = 1 + finished.stream().filter(x -> x.get("score").getAsInt() > f.get("score").getAsInt()).count();
                body.append("<p>第").append(place).append("名 ").append(s.user(f.get("uid").getAsString()).get("username").getAsString())
                        .append(" ").append(f.get("score").getAsInt()).append("分</p>");
            }
            return StandInServer.page(paper.get("title").getAsString() + " 排名", body.length() == 0 ? "<p>暂无交卷</p>" : body.toString());
        });
        s.on("exam/speed.aspx", r -> {
            JsonObject user = s.user(String.valueOf(r.any("uid")));
            if (user == null) {
                return StandInServer.page("学习进度", "<p>用户不存在</p>");
            }
            StringBuilder body = new StringBuilder();
            int papers = 0;
            int questions = 0;
            int minutes = 0;
            for (JsonObject f : World.filter(pmp.getAsJsonArray("records"), x -> x.get("uid").getAsString().equals(user.get("uid").getAsString())
                    && x.get("state").getAsInt() == 1)) {
                papers++;
                questions += f.getAsJsonArray("tids").size();
                minutes += f.get("studytime").getAsInt();
                body.append("<p>").append(f.get("subtime").getAsString(), 0, 16).append(" ").append(f.get("title").getAsString()).append("：")
                        .append(f.getAsJsonArray("tids").size()).append("题，用时").append(f.get("studytime").getAsInt()).append("分钟</p>");
            }
            return StandInServer.page("学习进度", "<p>已交卷" + papers + "份，共" + questions + "题，用时" + minutes + "分钟</p>" + body);
        });

        // one written case answer (multipart, with an optional image); ifend true hands the paper in and answers the Aid
        s.on("appcode/exam/InsertExamMAL.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = PmpEndpoints.record(pmp, user, parse(r.any("sid")));
            if (record == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (record.get("state").getAsInt() == 1) {
                return StandInServer.state(1, "该试卷已交卷", null);
            }
            int at = -1;
            JsonArray tids = record.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                if (String.valueOf(tids.get(i).getAsInt()).equals(r.any("tid"))) {
                    at = i;
                }
            }
            if (at < 0) {
                return StandInServer.state(1, "试题不存在", null);
            }
            byte[] img = r.files.get("imgfile");
            record.getAsJsonArray("answers").get(at).getAsJsonArray().set(0, new JsonPrimitive(
                    r.any("myanswer") == null ? "" : r.any("myanswer")));
            record.getAsJsonArray("imgs").get(at).getAsJsonArray().set(0, new JsonPrimitive(
                    img == null ? "" : store(s, record.get("sid").getAsInt() + "_" + r.any("tid"), img)));
            if (!"true".equals(r.any("ifend"))) {
                return StandInServer.ok(null);
            }
            PmpEndpoints.handIn(s, user, record, false);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Aid", String.valueOf(record.get("aid").getAsInt()));
            return StandInServer.ok(result);
        });

        // the handed-in case answers of a sitting (with Aid: only that hand-in)
        s.on("appcode/exam/ExamMALResult.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = PmpEndpoints.record(pmp, user, parse(r.any("sid")));
            if (record == null || !record.has("aid") || record.get("aid").getAsInt() == 0
                    || r.any("Aid") != null && !r.any("Aid").equals(String.valueOf(record.get("aid").getAsInt()))) {
                return StandInServer.state(1, "答题结果不存在", null);
            }
            JsonObject paper = PmpEndpoints.paper(pmp, record.get("paper").getAsInt());
            List<Map<String, Object>> list = new ArrayList<>();
            JsonArray tids = record.getAsJsonArray("tids");
            for (int i = 0; i < tids.size(); i++) {
                JsonObject q = PmpEndpoints.question(pmp, tids.get(i).getAsInt());
                String mine = String.join("、", given(record, i)).replaceAll("^、+$", "");
                String img = record.getAsJsonArray("imgs").get(i).getAsJsonArray().get(0).getAsString();
                if (!img.isEmpty()) {
                    mine += "<br/><img src=\"" + img + "\"/>";
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", String.valueOf(i + 1));
                m.put("tid", q.get("tid").getAsInt());
                m.put("random", q.get("random").getAsString());
                m.put("content", PmpEndpoints.html(q));
                m.put("UserAnswer", mine);
                m.put("TrueAnswer", q.get("answer").getAsString());
                list.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("examdayfou", paper.has("day") ? 1 : 0);
            model.put("DataList", list);
            return StandInServer.ok(model);
        });
    }

    /** A paper of open questions only is a written one (sjtype 2). */
    private static boolean written(JsonObject pmp, JsonObject paper) {
        for (JsonElement t : paper.getAsJsonArray("tids")) {
            if (PmpEndpoints.objective(PmpEndpoints.question(pmp, t.getAsInt()))) {
                return false;
            }
        }
        return true;
    }

    private static List<Integer> ints(JsonObject paper) {
        List<Integer> out = new ArrayList<>();
        paper.getAsJsonArray("tids").forEach(t -> out.add(t.getAsInt()));
        return out;
    }

    private static List<String> given(JsonObject record, int i) {
        return PmpEndpoints.strings(record.getAsJsonArray("answers").get(i).getAsJsonArray());
    }

    /** The answerlist cut into each question's sub-answers (one comma slot per sub-question, in paper order). */
    private static List<List<String>> slots(JsonObject pmp, JsonObject record, String answerlist) {
        String[] parts = answerlist == null ? new String[0] : answerlist.split(",", -1);
        List<List<String>> out = new ArrayList<>();
        int k = 0;
        for (JsonElement t : record.getAsJsonArray("tids")) {
            List<String> subs = new ArrayList<>();
            for (int j = 0; j < PmpEndpoints.groups(PmpEndpoints.question(pmp, t.getAsInt())); j++, k++) {
                subs.add(k < parts.length ? parts[k].trim() : "");
            }
            out.add(subs);
        }
        return out;
    }

    /** The sitting's objective answers as slots (written answers are not part of the answerlist). */
    private static List<List<String>> stored(JsonObject pmp, JsonObject record) {
        List<List<String>> out = new ArrayList<>();
        JsonArray tids = record.getAsJsonArray("tids");
        for (int i = 0; i < tids.size(); i++) {
            List<String> subs = given(record, i);
            if (!PmpEndpoints.objective(PmpEndpoints.question(pmp, tids.get(i).getAsInt()))) {
                subs.replaceAll(a -> "");
            }
            out.add(subs);
        }
        return out;
    }

    /** The answerlist into the sitting's objective answers (written ones come one by one through InsertExamMAL). */
    private static void take(JsonObject pmp, JsonObject record, String answerlist) {
        List<List<String>> answers = slots(pmp, record, answerlist);
        JsonArray tids = record.getAsJsonArray("tids");
        for (int i = 0; i < tids.size(); i++) {
            if (PmpEndpoints.objective(PmpEndpoints.question(pmp, tids.get(i).getAsInt()))) {
                JsonArray a = new JsonArray();
                answers.get(i).forEach(a::add);
                record.getAsJsonArray("answers").set(i, a);
            }
        }
        record.addProperty("intime", LocalDateTime.now().format(TIME));
    }

    /** The answerlist the records hand back for a sitting: its objective slots in paper order. */
    static String answerlist(JsonObject pmp, JsonObject record) {
        List<String> out = new ArrayList<>();
        stored(pmp, record).forEach(out::addAll);
        return String.join(",", out);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Keeps an uploaded answer image and serves it back at its own path; returns its address. */
    private static String store(StandInServer s, String name, byte[] bytes) {
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? ".png" : ".jpg";
        String path = "upload/seedo/" + name + "_" + System.nanoTime() + ext;
        byte[] copy = bytes.clone();
        s.on(path, r -> copy);
        return s.baseUrl() + path;
    }
}
