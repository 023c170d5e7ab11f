// Part of the stand-in backend: z_day (daily practice and its calendar, chapters, learning report, knowledge points
// with their remembered/collected state, unlocks and the invite page, study record and favourites).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class DayEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int FAVORITE_PAGE = 10;
    /** Favourites and notes of knowledge points are type 3. */
    static final int KNOWLEDGE = 3;

    private DayEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject day = s.world.file("day");

        // the daily-practice hall of an exam
        s.on("appcode/ExamdayAll.ashx", r -> {
            JsonObject hall = StartEndpoints.find(day.getAsJsonArray("dayHalls"), "eid", r.num("eid", 0));
            if (hall == null) {
                return stringState("1", "暂无每日一练", null);
            }
            return stringState("0", "成功", hall.getAsJsonArray("groups"));
        });

        // the daily sets of one month (monthjg: 0 this month, 1 the month before...), newest day first
        s.on("appcode/ExamDayList.ashx", r -> {
            int eid = r.num("Eid", 0);
            int type = r.num("type", 0);
            List<JsonObject> kinds = World.filter(day.getAsJsonArray("dailyKinds"),
                    k -> k.get("eid").getAsInt() == eid && k.get("type").getAsInt() == type);
            if (kinds.isEmpty()) {
                return StandInServer.state(1, "暂无每日一练", null);
            }
            JsonObject kind = kinds.get(0);
            LocalDate from = LocalDate.parse(kind.get("from").getAsString());
            LocalDate today = LocalDate.now();
            YearMonth month = YearMonth.from(today).minusMonths(Math.max(0, r.num("monthjg", 0)));
            List<Object> rows = new ArrayList<>();
            for (LocalDate d = month.atEndOfMonth(); !d.isBefore(month.atDay(1)); d = d.minusDays(1)) {
                if (d.isAfter(today) || d.isBefore(from)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", d.getMonthValue() + "月" + d.getDayOfMonth() + "日" + kind.get("name").getAsString() + "每日一练");
                m.put("day", d.toString());
                m.put("menu", kind.get("menu").getAsInt());
                rows.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DataList", rows);
            return StandInServer.ok(data);
        });

        // chapter practice: without did the book's heads of one column (type), with did the chapters under that head,
        // each with the questions the one store files under it and the signed-in user's answers to them (study log)
        s.on("appcode/Special.ashx", r -> {
            JsonObject book = StartEndpoints.find(day.getAsJsonArray("chapterBooks"), "eid", r.num("Eid", 0));
            if (book == null) {
                return stringState("1", "暂无章节练习", null);
            }
            if (r.any("did") == null) {
                int type = columnType(book, r.num("type", 0));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("examname", book.get("examname").getAsString());
                data.put("top_tips", book.get("top_tips").getAsString());
                data.put("ad", book.get("ad"));
                data.put("DataList", World.filter(book.getAsJsonArray("heads"), h -> h.get("type").getAsInt() == type));
                data.put("topcolumn", book.get("topcolumn"));
                return stringState("0", "成功", data);
            }
            int did = r.num("did", 0);
            JsonObject user = r.user();
            List<Object> rows = new ArrayList<>();
            for (JsonObject c : World.filter(day.getAsJsonArray("chapters"), c -> c.get("did").getAsInt() == did)) {
                int xid = c.get("xid").getAsInt();
                int all = World.filter(s.world.list("pmp", "questions"), q -> q.get("xid").getAsInt() == xid).size();
                Set<Integer> done = new LinkedHashSet<>();
                int answered = 0;
                int right = 0;
                for (JsonObject a : answers(s, user)) {
                    if (a.get("xid").getAsInt() == xid) {
                        done.add(a.get("tid").getAsInt());
                        answered++;
                        right += a.get("right").getAsBoolean() ? 1 : 0;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("did", did);
                m.put("xid", xid);
                m.put("dname", c.get("dname").getAsString());
                m.put("menu", c.get("menu").getAsInt());
                m.put("tikucnt", all);
                m.put("questions", done.size() + "/" + all + "题");
                m.put("accuracy", "正确率" + percent(right, answered));
                // the progress bar is the signed-in user's
                m.put("speed", user == null ? -1 : Math.min(100, done.size() * 100 / Math.max(1, all)));
                rows.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DataList", rows);
            return StandInServer.ok(data);
        });

        // the learning report: computed from the signed-in user's answers (the study log the hand-ins write)
        s.on("appcode/user/Report.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            List<JsonObject> answers = answers(s, user);
            Set<String> sessions = new LinkedHashSet<>();
            int right = 0;
            int seconds = 0;
            Map<Integer, int[]> byChapter = new LinkedHashMap<>();
            for (JsonObject a : answers) {
                sessions.add(a.get("session").getAsString());
                boolean ok = a.get("right").getAsBoolean();
                right += ok ? 1 : 0;
                seconds += a.get("seconds").getAsInt();
                int[] c = byChapter.computeIfAbsent(a.get("xid").getAsInt(), x -> new int[2]);
                c[0] += ok ? 1 : 0;
                c[1]++;
            }
            List<Object> ability = new ArrayList<>();
            for (Map.Entry<Integer, int[]> e : byChapter.entrySet()) {
                JsonObject chapter = StartEndpoints.find(day.getAsJsonArray("chapters"), "xid", e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", chapter == null ? "" : chapter.get("dname").getAsString());
                m.put("truecnt", e.getValue()[0]);
                m.put("allcnt", e.getValue()[1]);
                m.put("Accuracy", percent(e.getValue()[0], e.getValue()[1]));
                ability.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Reporttime", LocalDateTime.now().format(TIME));
            data.put("Kemu", user.get("kemu").getAsString());
            // a 75-point paper at the user's accuracy so far
            data.put("yuce", answers.isEmpty() ? "0" : String.valueOf(Math.round(75.0 * right / answers.size())));
            data.put("lxcnt", sessions.size());
            data.put("dtcnt", answers.size());
            data.put("xxtime", String.valueOf(seconds / 60));
            data.put("abilityMap", ability);
            return StandInServer.ok(data);
        });

        // knowledge books of an exam and a subject (kmid 0: the first subject)
        s.on("appcode/ExamSite/list.ashx", r -> {
            JsonObject site = StartEndpoints.find(day.getAsJsonArray("knowledgeSites"), "eid", r.num("eid", 0));
            if (site == null) {
                return stringState("1", "暂无考点", null);
            }
            JsonObject user = r.user();
            int kmid = r.num("kmid", 0);
            int subject = kmid != 0 ? kmid : site.getAsJsonArray("subject").get(0).getAsJsonObject().get("id").getAsInt();
            List<Object> rows = new ArrayList<>();
            for (JsonObject b : World.filter(day.getAsJsonArray("knowledgeBooks"),
                    b -> b.get("eid").getAsInt() == site.get("eid").getAsInt() && b.get("kmid").getAsInt() == subject)) {
                rows.add(bookRow(s, day, b, user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", site.get("title").getAsString());
            data.put("top_img", site.get("top_img").getAsString());
            data.put("img", site.get("img"));
            data.put("subject", site.get("subject"));
            data.put("type", site.get("type"));
            data.put("DataList", rows);
            data.put("TotalPage", 1);
            return stringState("0", "成功", data);
        });

        // "每日一记": the first book of the exam the user has not mastered yet
        s.on("appcode/ExamSite/create.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            int eid = r.num("eid", 0);
            JsonObject first = null;
            for (JsonObject b : World.filter(day.getAsJsonArray("knowledgeBooks"), b -> b.get("eid").getAsInt() == eid)) {
                if (first == null) {
                    first = b;
                }
                int kid = b.get("kid").getAsInt();
                if (remembered(day, user, kid).size() < points(day, kid).size()) {
                    return StandInServer.ok(bookRow(s, day, b, user));
                }
            }
            return first == null ? StandInServer.state(1, "暂无考点", null) : StandInServer.ok(bookRow(s, day, first, user));
        });

        // the points of one book: list_type 1 all, 2 remembered, 3 not remembered; locked points stay locked
        s.on("appcode/ExamSite/list2.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return stringState("1", "请先登录", null);
            }
            JsonObject book = book(day, r.num("kid", 0));
            if (book == null) {
                return stringState("1", "考点不存在", null);
            }
            int kid = book.get("kid").getAsInt();
            int listType = r.num("list_type", 1);
            boolean unlocked = unlocked(s, day, book, user);
            Set<Integer> remembered = remembered(day, user, kid);
            Set<Integer> collected = collected(day, user);
            List<JsonObject> points = points(day, kid);
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                JsonObject p = points.get(i);
                int zid = p.get("zid").getAsInt();
                boolean locked = !unlocked && i >= book.get("freeCount").getAsInt();
                int state = locked ? 2 : remembered.contains(zid) ? 1 : 0;
                if (listType == 2 && state != 1 || listType == 3 && state == 1) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(zid));
                m.put("zid", zid);
                m.put("name", p.get("name").getAsString());
                // a locked point shows its title only
                m.put("content", locked ? "" : p.get("content").getAsString());
                m.put("hcontent", locked ? "" : p.get("hcontent").getAsString());
                m.put("audiocontent", locked ? "" : p.get("audiocontent").getAsString());
                m.put("state", state);
                m.put("collect", collected.contains(zid));
                m.put("showComment", false);
                m.put("ShareTitle", p.get("name").getAsString());
                m.put("ShareUrl", s.baseUrl() + "zhishidian/" + zid + ".html");
                m.put("button", p.get("button").deepCopy());
                rows.add(m);
            }
            int got = 0;
            for (JsonObject p : points) {
                got += remembered.contains(p.get("zid").getAsInt()) ? 1 : 0;
            }
            studied(day, user, kid, 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", book.get("name").getAsString());
            data.put("ShareTitle", book.get("name").getAsString());
            data.put("ShareUrl", s.baseUrl() + "zhishidian/book" + kid + ".html");
            String download = book.get("download").getAsString();
            data.put("isDownload", !download.isEmpty());
            data.put("isUnlock", unlocked);
            // the file only for an unlocked book
            data.put("downloadLink", unlocked && !download.isEmpty() ? s.baseUrl() + download : "");
            data.put("Totalcnt", points.size());
            data.put("TotalPage", 1);
            data.put("get_cnt", got);
            data.put("not_cnt", points.size() - got);
            String payUrl = book.get("payUrl").getAsString();
            data.put("tips1", payUrl.isEmpty() ? "" : "购买题库会员，解锁全部考点");
            data.put("tips2", payUrl.isEmpty() ? "" : "购买题库会员，解锁全部考点，方可下载");
            data.put("tipsBox1", tipsBox(payUrl, "购买解锁", "购买全部考点"));
            data.put("tipsBox2", tipsBox(payUrl, "购买下载", "购买全部考点"));
            data.put("DataList", rows);
            return stringState("0", "成功", data);
        });

        // 1 start the book over, 2 an invite link (an invite unlocks only when the invitee is recorded), 3 remember
        // (again: forget), 4 collect
        s.on("appcode/ExamSite/operation.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            JsonObject book = book(day, r.num("kid", 0));
            if (book == null) {
                return StandInServer.state(1, "考点不存在", null);
            }
            int kid = book.get("kid").getAsInt();
            String uid = user.get("uid").getAsString();
            int type = r.num("type", 0);
            if (type == 1) {
                JsonArray states = day.getAsJsonArray("knowledgeState");
                for (int i = states.size() - 1; i >= 0; i--) {
                    JsonObject st = states.get(i).getAsJsonObject();
                    if (st.get("uid").getAsString().equals(uid) && st.get("kid").getAsInt() == kid) {
                        states.remove(i);
                    }
                }
                JsonObject study = study(day, uid, kid);
                if (study != null) {
                    study.addProperty("zid", 0);
                }
                return StandInServer.ok(null);
            }
            if (type == 2) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ShareTitle", "邀请好友助力，解锁《" + book.get("name").getAsString() + "》");
                data.put("url", s.baseUrl() + "invite.aspx?kid=" + kid + "&uid=" + uid);
                return StandInServer.ok(data);
            }
            int zid = r.num("zid", 0);
            List<JsonObject> points = points(day, kid);
            int index = -1;
            for (int i = 0; i < points.size(); i++) {
                if (points.get(i).get("zid").getAsInt() == zid) {
                    index = i;
                }
            }
            if (index < 0 || type != 3 && type != 4) {
                return StandInServer.state(1, "参数错误", null);
            }
            if (!unlocked(s, day, book, user) && index >= book.get("freeCount").getAsInt()) {
                return StandInServer.state(1, "该考点未解锁", null);
            }
            if (type == 3) {
                JsonArray states = day.getAsJsonArray("knowledgeState");
                boolean forgot = false;
                for (int i = states.size() - 1; i >= 0; i--) {
                    JsonObject st = states.get(i).getAsJsonObject();
                    if (st.get("uid").getAsString().equals(uid) && st.get("zid").getAsInt() == zid) {
                        states.remove(i);
                        forgot = true;
                    }
                }
                if (!forgot) {
                    JsonObject st = new JsonObject();
                    st.addProperty("uid", uid);
                    st.addProperty("kid", kid);
                    st.addProperty("zid", zid);
                    states.add(st);
                }
                studied(day, user, kid, zid);
                return StandInServer.ok(null);
            }
            if (!collected(day, user).contains(zid)) {
                JsonArray favorites = day.getAsJsonArray("favorites");
                JsonObject f = new JsonObject();
                f.addProperty("id", "f" + (1000 + favorites.size() + 1));
                f.addProperty("uid", uid);
                f.addProperty("type", KNOWLEDGE);
                f.addProperty("zid", zid);
                f.addProperty("intime", LocalDateTime.now().format(TIME));
                favorites.add(f);
            }
            return StandInServer.ok(null);
        });

        // an unlocked book's file (downloadLink): its points as text
        for (JsonObject b : World.filter(day.getAsJsonArray("knowledgeBooks"), b -> !b.get("download").getAsString().isEmpty())) {
            s.on(b.get("download").getAsString(), r -> {
                StringBuilder text = new StringBuilder(b.get("name").getAsString()).append('\n');
                for (JsonObject p : points(day, b.get("kid").getAsInt())) {
                    text.append('\n').append(p.get("name").getAsString()).append('\n').append(p.get("audiocontent").getAsString()).append('\n');
                }
                return new StandInServer.Raw(text.toString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8", Map.of());
            });
        }

        // the invite link (operation 2): the page asks the friend to sign up; a new user signed up there counts as an
        // invite of the inviter for the book
        Function<StandInServer.Request, Object> signUp = s.endpoint("appcode/RegUser.ashx");
        s.on("invite.aspx", r -> {
            JsonObject book = book(day, r.num("kid", 0));
            String inviter = r.any("uid") == null ? "" : r.any("uid");
            if (book == null || World.filter(s.world.list("users", "users"), u -> u.get("uid").getAsString().equals(inviter)).isEmpty()) {
                return StandInServer.page("邀请链接已失效", "");
            }
            if (r.any("phone") == null) {
                String self = "invite.aspx?kid=" + book.get("kid").getAsInt() + "&uid=" + inviter;
                return StandInServer.page("注册新用户，帮好友解锁《" + book.get("name").getAsString() + "》",
                        "<form method=\"post\" action=\"appcode/sendsms.ashx\"><input type=\"hidden\" name=\"type\" value=\"9\">"
                        + "<input name=\"phone\" placeholder=\"手机号\"><button>获取验证码</button></form>"
                        + "<form method=\"post\" action=\"" + self + "\"><input name=\"phone\" placeholder=\"手机号\">"
                        + "<input name=\"code\" placeholder=\"验证码\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
                        + "<button>注册并助力</button></form>");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) signUp.apply(r);
            int state = (Integer) answer.get("state");
            if (state != 0 && state != 4) {
                return StandInServer.page(String.valueOf(answer.get("message")), "");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("uid", inviter);
            invite.addProperty("kid", book.get("kid").getAsInt());
            invite.addProperty("invitee", ((JsonObject) answer.get("data")).get("uid").getAsString());
            invite.addProperty("intime", LocalDateTime.now().format(TIME));
            day.getAsJsonArray("invites").add(invite);
            return StandInServer.page("助力成功，已为好友解锁《" + book.get("name").getAsString() + "》", "");
        });

        // the study record: the books the user has opened, last studied first; type is the page size
        Function<StandInServer.Request, Object> courseStudy = s.endpoint("appcode/vipmob/MyStudy.ashx");
        s.on("appcode/vipmob/MyStudy.ashx", r -> {
            if (r.any("type") == null && courseStudy != null) {
                return courseStudy.apply(r); // the course part's study record (no type)
            }
            JsonObject user = r.user();
            if (user == null) {
                return stringState("1", "请先登录", null);
            }
            String uid = user.get("uid").getAsString();
            List<JsonObject> studies = World.filter(day.getAsJsonArray("knowledgeStudy"), x -> x.get("uid").getAsString().equals(uid));
            studies.sort((a, b) -> b.get("intime").getAsString().compareTo(a.get("intime").getAsString()));
            int size = Math.max(1, r.num("type", 8));
            List<Object> rows = new ArrayList<>();
            for (JsonObject st : World.page(studies, Math.max(1, r.num("page", 1)), size)) {
                rows.add(bookRow(s, day, book(day, st.get("kid").getAsInt()), user));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DataList", rows);
            data.put("TotalPage", World.totalPages(studies.size(), size));
            return stringState("0", "成功", data);
        });

        // collected knowledge points (type 3), newest first; first_total (the count before deletions) keeps the
        // pages where they were
        s.on("appcode/user/MyExamFavorite.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return stringState("1", "请先登录", null);
            }
            if (r.num("type", 0) != KNOWLEDGE) {
                return stringState("1", "暂无收藏", null);
            }
            String uid = user.get("uid").getAsString();
            List<JsonObject> rows = World.filter(day.getAsJsonArray("favorites"),
                    f -> f.get("uid").getAsString().equals(uid) && f.get("type").getAsInt() == KNOWLEDGE);
            rows.sort((a, b) -> b.get("id").getAsString().compareTo(a.get("id").getAsString()));
            List<Object> list = new ArrayList<>();
            for (JsonObject f : pageAfterDeletes(rows, r)) {
                Map<String, Object> m = pointRow(s, day, f.get("zid").getAsInt());
                m.put("id", f.get("id").getAsString());
                m.put("collect", true);
                m.put("intime", f.get("intime").getAsString());
                list.add(m);
            }
            return stringState("0", "成功", pageData(rows.size(), list));
        });

        s.on("appcode/user/DelUserFavorite.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "请先登录", null);
            }
            String id = r.any("Id");
            JsonArray favorites = day.getAsJsonArray("favorites");
            for (int i = 0; i < favorites.size(); i++) {
                JsonObject f = favorites.get(i).getAsJsonObject();
                if (f.get("id").getAsString().equals(id) && f.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    favorites.remove(i);
                    return StandInServer.state(0, "删除成功", null);
                }
            }
            return StandInServer.state(1, "收藏不存在", null);
        });
    }

    /**
     * The notes the user took on knowledge points (notes.ashx type 3): the notes AddComment stored for the
     * zhishidian domain, each with its point.
     */
    static Object knowledgeNotes(StandInServer s, JsonObject user, StandInServer.Request r) {
        JsonObject day = s.world.file("day");
        String uid = user.get("uid").getAsString();
        List<JsonObject> rows = World.filter(s.world.list("comments", "notes"), n -> n.get("uid").getAsString().equals(uid)
                && n.get("type").getAsInt() == KNOWLEDGE
                && pointOf(day, n.get("tid").getAsInt()) != null);
        rows.sort((a, b) -> b.get("intime").getAsString().compareTo(a.get("intime").getAsString()));
        List<Object> list = new ArrayList<>();
        for (JsonObject n : pageAfterDeletes(rows, r)) {
            Map<String, Object> m = pointRow(s, day, n.get("tid").getAsInt());
            m.put("id", n.get("id").getAsString());
            m.put("notes", n.get("notes").getAsString());
            m.put("imgpath", n.get("imgpath").getAsString());
            m.put("voicepath", n.get("voicepath").getAsString());
            m.put("intime", n.get("intime").getAsString());
            list.add(m);
        }
        return stringState("0", "成功", pageData(rows.size(), list));
    }

    /** An AllDataState whose state is a string (the beans that read it as "0"). */
    private static Map<String, Object> stringState(String state, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static int columnType(JsonObject book, int type) {
        for (JsonElement c : book.getAsJsonArray("topcolumn")) {
            if (c.getAsJsonObject().get("type").getAsInt() == type) {
                return type;
            }
        }
        return book.getAsJsonArray("topcolumn").get(0).getAsJsonObject().get("type").getAsInt();
    }

    private static String percent(int right, int all) {
        return (all == 0 ? 0 : right * 100 / all) + "%";
    }

    /** The user's answers in the study log (day's studyLog, written by the hand-ins); none without a user. */
    static List<JsonObject> answers(StandInServer s, JsonObject user) {
        if (user == null) {
            return new ArrayList<>();
        }
        String uid = user.get("uid").getAsString();
        return World.filter(s.world.list("day", "studyLog"), a -> a.get("uid").getAsString().equals(uid));
    }

    private static JsonObject book(JsonObject day, int kid) {
        return StartEndpoints.find(day.getAsJsonArray("knowledgeBooks"), "kid", kid);
    }

    private static List<JsonObject> points(JsonObject day, int kid) {
        return World.filter(day.getAsJsonArray("knowledgePoints"), p -> p.get("kid").getAsInt() == kid);
    }

    private static JsonObject pointOf(JsonObject day, int zid) {
        return StartEndpoints.find(day.getAsJsonArray("knowledgePoints"), "zid", zid);
    }

    /**
     * Free, or unlocked for this user: enough invited new users recorded for the book, or a paid order of one of
     * the plans that include it (nothing is paid here).
     */
    private static boolean unlocked(StandInServer s, JsonObject day, JsonObject book, JsonObject user) {
        if (book.get("isfree").getAsBoolean()) {
            return true;
        }
        if (user == null) {
            return false;
        }
        String uid = user.get("uid").getAsString();
        int kid = book.get("kid").getAsInt();
        int invites = World.filter(day.getAsJsonArray("invites"),
                i -> i.get("uid").getAsString().equals(uid) && i.get("kid").getAsInt() == kid).size();
        if (invites >= book.get("invitesNeeded").getAsInt()) {
            return true;
        }
        for (JsonObject o : World.filter(s.world.list("pay", "orders"), o -> o.get("uid").getAsString().equals(uid)
                && o.get("paid").getAsBoolean())) {
            for (JsonElement t : book.getAsJsonArray("payTypes")) {
                if (t.getAsInt() == o.get("type").getAsInt()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<Integer> remembered(JsonObject day, JsonObject user, int kid) {
        Set<Integer> zids = new LinkedHashSet<>();
        if (user == null) {
            return zids;
        }
        String uid = user.get("uid").getAsString();
        for (JsonObject st : World.filter(day.getAsJsonArray("knowledgeState"),
                x -> x.get("uid").getAsString().equals(uid) && x.get("kid").getAsInt() == kid)) {
            zids.add(st.get("zid").getAsInt());
        }
        return zids;
    }

    private static Set<Integer> collected(JsonObject day, JsonObject user) {
        Set<Integer> zids = new LinkedHashSet<>();
        String uid = user.get("uid").getAsString();
        for (JsonObject f : World.filter(day.getAsJsonArray("favorites"),
                x -> x.get("uid").getAsString().equals(uid) && x.get("type").getAsInt() == KNOWLEDGE)) {
            zids.add(f.get("zid").getAsInt());
        }
        return zids;
    }

    private static JsonObject study(JsonObject day, String uid, int kid) {
        for (JsonObject st : World.filter(day.getAsJsonArray("knowledgeStudy"),
                x -> x.get("uid").getAsString().equals(uid) && x.get("kid").getAsInt() == kid)) {
            return st;
        }
        return null;
    }

    /** Records that the user studied the book (zid: the point to continue at, 0 keeps it). */
    private static void studied(JsonObject day, JsonObject user, int kid, int zid) {
        String uid = user.get("uid").getAsString();
        JsonObject st = study(day, uid, kid);
        if (st == null) {
            st = new JsonObject();
            st.addProperty("uid", uid);
            st.addProperty("kid", kid);
            st.addProperty("zid", 0);
            day.getAsJsonArray("knowledgeStudy").add(st);
        }
        if (zid != 0) {
            st.addProperty("zid", zid);
        }
        st.addProperty("intime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

    private static Map<String, Object> bookRow(StandInServer s, JsonObject day, JsonObject b, JsonObject user) {
        int kid = b.get("kid").getAsInt();
        int total = points(day, kid).size();
        JsonObject st = user == null ? null : study(day, user.get("uid").getAsString(), kid);
        int continueZid = st == null ? 0 : st.get("zid").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kid", kid);
        m.put("name", b.get("name").getAsString());
        m.put("number", user == null ? "共" + total + "个考点" : "已学" + remembered(day, user, kid).size() + "/" + total);
        m.put("isfree", b.get("isfree").getAsBoolean());
        m.put("isUnlock", unlocked(s, day, b, user));
        m.put("continue", continueZid == 0 ? 0 : 1);
        m.put("continue_zid", continueZid);
        return m;
    }

    private static Map<String, Object> pointRow(StandInServer s, JsonObject day, int zid) {
        JsonObject p = pointOf(day, zid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("zid", zid);
        m.put("name", p == null ? "" : p.get("name").getAsString());
        m.put("content", p == null ? "" : p.get("content").getAsString());
        m.put("hcontent", p == null ? "" : p.get("hcontent").getAsString());
        m.put("audiocontent", p == null ? "" : p.get("audiocontent").getAsString());
        m.put("state", 0);
        m.put("showComment", false);
        m.put("ShareTitle", p == null ? "" : p.get("name").getAsString());
        m.put("ShareUrl", s.baseUrl() + "zhishidian/" + zid + ".html");
        m.put("button", p == null ? new JsonArray() : p.get("button").deepCopy());
        return m;
    }

    private static Map<String, Object> tipsBox(String url, String buttonText, String buttonText2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buttonText", url.isEmpty() ? "" : buttonText);
        m.put("buttonText2", url.isEmpty() ? "" : buttonText2);
        m.put("url", url);
        return m;
    }

    /** Page (from 1) of the rows; with first_total, shifted back by the rows deleted since the first page. */
    private static List<JsonObject> pageAfterDeletes(List<JsonObject> rows, StandInServer.Request r) {
        int firstTotal = r.num("first_total", 0);
        int deleted = firstTotal > rows.size() ? firstTotal - rows.size() : 0;
        int from = Math.max(0, (Math.max(1, r.num("page", 1)) - 1) * FAVORITE_PAGE - deleted);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + FAVORITE_PAGE)));
    }

    private static Map<String, Object> pageData(int total, List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Totalcnt", total);
        data.put("TotalPage", World.totalPages(total, FAVORITE_PAGE));
        data.put("DataList", list);
        return data;
    }
}
