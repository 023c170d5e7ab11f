// Part of the stand-in backend: the legacy exam engine (z_seedo): papers, answer records, scores, case answers, favourites.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Papers are seeded in seedo.json; every load of a paper by a user opens (or reopens, while unfinished) one answer
 * record in seedo.json "records" whose "sid" is the newid the app sends back on save and submit. A record holds the
 * comma-slot answerlist (one slot per sub-question, as DoPresenter writes it), the written case answers, and after
 * submitting its score ("uscore" of "zscore") or its "Aid". Menus: 5 reopens a record by its sid, 1 and 7 pick the
 * daily paper of an eid and day (7 the case-analysis one), any other menu a paper by its sid.
 */
final class SeeDoEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private SeeDoEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.world.file("seedo");
        // the analyses of these questions live in the one table GetShitiExplain reads (comments)
        JsonArray explains = s.world.file("comments").getAsJsonArray("explains");
        for (JsonElement p : data.getAsJsonArray("papers")) {
            for (JsonElement q : p.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject e = new JsonObject();
                e.addProperty("tid", q.getAsJsonObject().get("tid").getAsString());
                e.addProperty("random", q.getAsJsonObject().get("random").getAsString());
                e.addProperty("html", q.getAsJsonObject().get("explain").getAsString());
                explains.add(e);
            }
        }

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
                record = record(data, sid, uid);
                if (record == null) {
                    return StandInServer.state(1, "答题记录不存在", null);
                }
                paper = paper(data, record.get("paper").getAsInt());
            } else if (sid == null || sid.isEmpty() || "0".equals(sid)) {
                int eid = r.num("eid", 0);
                String day = r.any("day") == null ? "" : r.any("day");
                String sjtype = "7".equals(menu) ? "2" : "1";
                List<JsonObject> daily = World.filter(data.getAsJsonArray("papers"), p -> p.get("eid").getAsInt() == eid
                        && p.has("day") && p.get("day").getAsString().equals(day) && p.get("sjtype").getAsString().equals(sjtype));
                paper = daily.isEmpty() ? null : daily.get(0);
            } else {
                paper = paper(data, parse(sid));
            }
            if (paper == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (paper.has("vip") && paper.get("vip").getAsBoolean()) {
                return StandInServer.state(2, "该试卷为VIP专享，开通题库后可答题", null);
            }
            if (record == null) {
                int paperSid = paper.get("sid").getAsInt();
                for (JsonObject open : World.filter(data.getAsJsonArray("records"), x -> x.get("uid").getAsString().equals(uid)
                        && x.get("paper").getAsInt() == paperSid && x.get("isover").getAsInt() == 0)) {
                    record = open;
                }
                if (record == null) {
                    record = open(data, paper, uid);
                }
            }
            List<List<String>> answers = slots(paper, record.get("answerlist").getAsString());
            List<Map<String, Object>> list = new ArrayList<>();
            JsonArray questions = paper.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", q.get("Tno").getAsString());
                m.put("tcontent", q.get("tcontent").getAsString());
                m.put("Qno", q.get("Qno").getAsInt());
                m.put("tid", q.get("tid").getAsInt());
                m.put("random", q.get("random").getAsString());
                m.put("userckb", userckb(answers.get(i), caseAnswer(record, q)));
                m.put("TrueAnswer", q.get("TrueAnswer").getAsString());
                list.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("sjtype", paper.get("sjtype").getAsString());
            model.put("newid", record.get("sid").getAsString());
            model.put("eid", paper.get("eid").getAsInt());
            model.put("examtime", paper.get("examtime").getAsInt());
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("ShareTitle", "我正在做《" + paper.get("title").getAsString() + "》");
            model.put("ShareUrl", s.baseUrl() + "exam/share.aspx?sid=" + paper.get("sid").getAsInt());
            model.put("acode", "");
            model.put("sid", paper.get("sid").getAsString());
            model.put("Tcount", questions.size());
            model.put("DataList", list);
            return StandInServer.ok(model);
        });

        // save for later: the answers so far go into the open record, which LoadExam hands back
        s.on("appcode/exam/ExamMAMNextGo_on.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = record(data, r.any("sid"), user.get("uid").getAsString());
            if (record == null) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            if (record.get("isover").getAsInt() == 1) {
                return StandInServer.state(1, "该试卷已交卷", null);
            }
            record.addProperty("answerlist", r.any("answerlist") == null ? "" : r.any("answerlist"));
            record.addProperty("dttime", r.any("dttime") == null ? "0" : r.any("dttime"));
            record.addProperty("intime", LocalDateTime.now().format(TIME));
            return StandInServer.ok(null);
        });

        // the score report of a record: ifwrite 1 submits the answerlist (the record is over), otherwise the given
        // (or stored) answerlist is only scored
        s.on("appcode/exam/ExamMAMResult.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = record(data, r.any("sid"), user.get("uid").getAsString());
            if (record == null) {
                return StandInServer.state(1, "答题记录不存在", null);
            }
            JsonObject paper = paper(data, record.get("paper").getAsInt());
            boolean write = "1".equals(r.any("ifwrite"));
            String given = r.any("answerlist");
            String answerlist = given == null || given.isEmpty() && !write ? record.get("answerlist").getAsString() : given;
            List<List<String>> answers = slots(paper, answerlist);
            JsonArray questions = paper.getAsJsonArray("questions");
            Set<String> favourites = favourites(data, user.get("uid").getAsString());
            List<Map<String, Object>> results = new ArrayList<>();
            List<String> right = new ArrayList<>();
            List<String> wrong = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                String[] truth = q.get("TrueAnswer").getAsString().split("、");
                List<String> marks = new ArrayList<>();
                boolean all = true;
                for (int j = 0; j < answers.get(i).size(); j++) {
                    boolean ok = j < truth.length && truth[j].equals(answers.get(i).get(j));
                    marks.add(String.valueOf(ok));
                    all &= ok;
                }
                (all ? right : wrong).add(q.get("Tno").getAsString());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", q.get("Tno").getAsString());
                m.put("tno", parse(q.get("Tno").getAsString()));
                m.put("tid", q.get("tid").getAsInt());
                m.put("tcontent", q.get("tcontent").getAsString());
                m.put("random", q.get("random").getAsString());
                m.put("TrueAnswer", q.get("TrueAnswer").getAsString());
                m.put("UserAnswer", String.join("、", answers.get(i)));
                m.put("Result", String.join("、", marks));
                m.put("isC", favourites.contains(q.get("tid").getAsString()));
                results.add(m);
            }
            int score = right.size();
            if (write) {
                record.addProperty("answerlist", answerlist);
                record.addProperty("dttime", r.any("dttime") == null ? "0" : r.any("dttime"));
                record.addProperty("isover", 1);
                record.addProperty("uscore", String.valueOf(score));
                record.addProperty("intime", LocalDateTime.now().format(TIME));
            }
            int paperSid = paper.get("sid").getAsInt();
            List<JsonObject> finished = World.filter(data.getAsJsonArray("records"),
                    x -> x.get("paper").getAsInt() == paperSid && x.get("isover").getAsInt() == 1);
            int pass = (int) Math.ceil(data.get("passScore").getAsDouble() * questions.size());
            int passed = 0;
            int ahead = 0;
            Set<String> takers = new HashSet<>();
            for (JsonObject f : finished) {
                int other = parse(f.get("uscore").getAsString());
                passed += other >= pass ? 1 : 0;
                ahead += other > score ? 1 : 0;
                takers.add(f.get("uid").getAsString());
            }
            int percent = questions.size() == 0 ? 0 : score * 100 / questions.size();
            String proposal = "";
            for (JsonElement p : data.getAsJsonArray("proposals")) {
                if (percent >= p.getAsJsonObject().get("from").getAsInt()) {
                    proposal = p.getAsJsonObject().get("text").getAsString();
                }
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("hit", takers.size());
            model.put("Tcount", questions.size());
            model.put("chengji", score);
            model.put("hegelv", String.valueOf(finished.isEmpty() ? 0 : Math.round(passed * 100f / finished.size())));
            model.put("peixunurl", s.baseUrl() + "exam/peixun.aspx?eid=" + paper.get("eid").getAsInt());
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

        // one written case answer (multipart, with an optional image); ifend true hands the paper in and answers the Aid
        s.on("appcode/exam/InsertExamMAL.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = record(data, r.any("sid"), user.get("uid").getAsString());
            if (record == null) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            if (record.get("isover").getAsInt() == 1) {
                return StandInServer.state(1, "该试卷已交卷", null);
            }
            String tid = r.any("tid");
            JsonObject question = null;
            for (JsonElement q : paper(data, record.get("paper").getAsInt()).getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("tid").getAsString().equals(tid)) {
                    question = q.getAsJsonObject();
                }
            }
            if (question == null) {
                return StandInServer.state(1, "试题不存在", null);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("myanswer", r.any("myanswer") == null ? "" : r.any("myanswer"));
            byte[] img = r.files.get("imgfile");
            answer.addProperty("img", img == null ? "" : store(s, record.get("sid").getAsString() + "_" + tid, img));
            record.getAsJsonObject("answers").add(tid, answer);
            record.addProperty("intime", LocalDateTime.now().format(TIME));
            if (!"true".equals(r.any("ifend"))) {
                return StandInServer.ok(null);
            }
            record.addProperty("isover", 1);
            record.addProperty("Aid", String.valueOf(70000 + World.filter(data.getAsJsonArray("records"), x -> x.has("Aid")).size() + 1));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Aid", record.get("Aid").getAsString());
            return StandInServer.ok(result);
        });

        // the handed-in case answers of a record (with Aid: only that hand-in)
        s.on("appcode/exam/ExamMALResult.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject record = record(data, r.any("sid"), user.get("uid").getAsString());
            if (record == null || !record.has("Aid") || r.any("Aid") != null && !r.any("Aid").equals(record.get("Aid").getAsString())) {
                return StandInServer.state(1, "答题结果不存在", null);
            }
            JsonObject paper = paper(data, record.get("paper").getAsInt());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : paper.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String mine = caseAnswer(record, q);
                JsonObject a = record.getAsJsonObject("answers").getAsJsonObject(q.get("tid").getAsString());
                if (a != null && !a.get("img").getAsString().isEmpty()) {
                    mine += "<br/><img src=\"" + a.get("img").getAsString() + "\"/>";
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", q.get("Tno").getAsString());
                m.put("tid", q.get("tid").getAsInt());
                m.put("random", q.get("random").getAsString());
                m.put("content", q.get("tcontent").getAsString());
                m.put("UserAnswer", mine);
                m.put("TrueAnswer", q.get("TrueAnswer").getAsString());
                list.add(m);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ExamTitle", paper.get("title").getAsString());
            model.put("examdayfou", paper.has("day") ? 1 : 0);
            model.put("DataList", list);
            return StandInServer.ok(model);
        });

        // a question into the user's favourites; state 4 when it is there already
        // the same path collects the other parts' questions (registered before): a tid of no paper here goes on to them
        Function<StandInServer.Request, Object> otherFavourites = s.endpoint("appcode/AddShouCang.ashx");
        s.on("appcode/AddShouCang.ashx", r -> {
            int tid = r.num("tid", 0);
            boolean ours = false;
            for (JsonElement p : data.getAsJsonArray("papers")) {
                for (JsonElement q : p.getAsJsonObject().getAsJsonArray("questions")) {
                    ours |= q.getAsJsonObject().get("tid").getAsInt() == tid;
                }
            }
            if (!ours && otherFavourites != null) {
                return otherFavourites.apply(r);
            }
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            if (tid <= 0) {
                return StandInServer.state(1, "试题不存在", null);
            }
            String uid = user.get("uid").getAsString();
            if (favourites(data, uid).contains(String.valueOf(tid))) {
                return StandInServer.state(4, "已收藏", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("tid", tid);
            f.addProperty("intime", LocalDateTime.now().format(TIME));
            data.getAsJsonArray("favorites").add(f);
            return StandInServer.ok("收藏成功");
        });
    }

    private static JsonObject paper(JsonObject data, int sid) {
        for (JsonObject p : World.filter(data.getAsJsonArray("papers"), x -> x.get("sid").getAsInt() == sid)) {
            return p;
        }
        return null;
    }

    private static JsonObject record(JsonObject data, String sid, String uid) {
        for (JsonObject x : World.filter(data.getAsJsonArray("records"), x -> x.get("sid").getAsString().equals(sid)
                && x.get("uid").getAsString().equals(uid))) {
            return x;
        }
        return null;
    }

    /** A new answer record of a user on a paper; its sid is the newid of that sitting. */
    private static JsonObject open(JsonObject data, JsonObject paper, String uid) {
        JsonArray records = data.getAsJsonArray("records");
        JsonObject rec = new JsonObject();
        boolean daily = paper.has("day");
        boolean written = "2".equals(paper.get("sjtype").getAsString());
        rec.addProperty("sid", String.valueOf(90001 + records.size()));
        rec.addProperty("paper", paper.get("sid").getAsInt());
        rec.addProperty("uid", uid);
        rec.addProperty("title", paper.get("title").getAsString());
        rec.addProperty("eid", paper.get("eid").getAsString());
        rec.addProperty("day", daily ? paper.get("day").getAsString() : "");
        rec.addProperty("sttype", written ? (daily ? 4 : 2) : (daily ? 3 : 1));
        rec.addProperty("isover", 0);
        rec.addProperty("answerlist", "");
        rec.addProperty("dttime", "0");
        rec.addProperty("uscore", "");
        rec.addProperty("zscore", String.valueOf(paper.getAsJsonArray("questions").size()));
        rec.add("answers", new JsonObject());
        rec.addProperty("intime", LocalDateTime.now().format(TIME));
        records.add(rec);
        return rec;
    }

    /** The answerlist cut into each question's sub-answers (one comma slot per sub-question, in paper order). */
    private static List<List<String>> slots(JsonObject paper, String answerlist) {
        String[] parts = answerlist == null ? new String[0] : answerlist.split(",", -1);
        List<List<String>> out = new ArrayList<>();
        int k = 0;
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            List<String> subs = new ArrayList<>();
            for (int j = 0; j < q.getAsJsonObject().get("Qno").getAsInt(); j++, k++) {
                subs.add(k < parts.length ? parts[k].trim() : "");
            }
            out.add(subs);
        }
        return out;
    }

    /** What the paper hands back as a question's saved answer: sub-answers joined by 、, "" when none is given. */
    private static String userckb(List<String> subs, String written) {
        for (String a : subs) {
            if (!a.isEmpty()) {
                return String.join("、", subs);
            }
        }
        return written;
    }

    private static String caseAnswer(JsonObject record, JsonObject question) {
        JsonObject a = record.getAsJsonObject("answers").getAsJsonObject(question.get("tid").getAsString());
        return a == null ? "" : a.get("myanswer").getAsString();
    }

    private static Set<String> favourites(JsonObject data, String uid) {
        Set<String> out = new HashSet<>();
        for (JsonObject f : World.filter(data.getAsJsonArray("favorites"), x -> x.get("uid").getAsString().equals(uid))) {
            out.add(f.get("tid").getAsString());
        }
        return out;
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
