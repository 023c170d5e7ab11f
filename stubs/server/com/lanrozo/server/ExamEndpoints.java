// Part of the stand-in backend: the course tab, trial courses, public live classes and exam papers (z_exam); the papers
// are those of the one paper store (pmp.json).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers on the server for the course tab, trial courses, public live classes and exam
 * papers, each reading the two JSON stores "exam" and "pmp" fetched once at registration and
 * building its reply with the server's ok, state or page helpers. Most handlers deep-copy a record
 * before adding site links. Two handlers change the shared stores in place: opening a trial raises
 * its view count, and a live booking is appended to the exam store's bookings, which the live list
 * and later bookings then check through booked.
 */
final class ExamEndpoints {

    /** Items the course tab's previews show (pagesize 0); the full lists send pagesize 1. */
    private static final int PREVIEW = 4;
    private static final int PAGE = 10;

    private ExamEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject exam = s.world.file("exam");
        JsonObject pmp = s.world.file("pmp");

        s.on("appcode/coursehome.ashx", r -> {
            int eid = r.num("Eid", 0);
            for (JsonObject home : World.filter(exam.getAsJsonArray("courseHome"), h -> h.get("eid").getAsInt() == eid)) {
                JsonObject data = home.deepCopy();
                data.remove("eid");
                for (JsonElement img : data.getAsJsonArray("SliderImg")) {
                    HomeModules.link(s, img.getAsJsonObject(), "Url");
                }
                HomeModules.link(s, data.getAsJsonObject("zhibo"), "more_url");
                HomeModules.link(s, data.getAsJsonObject("px_class"), "more_url");
                for (JsonElement c : data.getAsJsonObject("px_class").getAsJsonArray("DataList")) {
                    HomeModules.link(s, c.getAsJsonObject(), "url");
                }
                HomeModules.link(s, data, "peixunUrl");
                HomeModules.link(s, data, "mianshouUrl");
                return StandInServer.ok(data);
            }
            return StandInServer.state(1, "该考试暂无课程", null);
        });

        // the course tab's sections as pages of the site: a section's classes of an exam (eid, 0 all), or one class (id)
        for (String[] section : new String[][]{{"course/px.aspx", "px_class"}, {"course/zhibo.aspx", "zhibo"}}) {
            s.on(section[0], r -> {
                int eid = r.num("eid", 0);
                List<JsonObject> homes = World.filter(exam.getAsJsonArray("courseHome"), h -> eid == 0 || h.get("eid").getAsInt() == eid);
                StringBuilder body = new StringBuilder();
                for (JsonObject h : homes) {
                    for (JsonObject c : World.filter(h.getAsJsonObject(section[1]).getAsJsonArray("DataList"), c -> true)) {
                        if (r.any("id") == null) {
                            String url = c.get("url").getAsString();
                            String name = c.get("title").getAsString();
                            body.append("<p>").append(url.isEmpty() ? name : "<a href=\"" + s.baseUrl() + url + "\">" + name + "</a>")
                                    .append(" ").append(about(c)).append("</p>");
                        } else if (c.has("id") && c.get("id").getAsInt() == r.num("id", 0)) {
                            return StandInServer.page(c.get("title").getAsString(), "<p>" + about(c) + "</p>");
                        }
                    }
                }
                if (r.any("id") != null || homes.isEmpty()) {
                    return StandInServer.page("课程不存在", "");
                }
                JsonObject first = homes.get(0).getAsJsonObject(section[1]);
                return StandInServer.page(first.get("title").getAsString() + (eid == 0 ? "" : " " + first.get("examname").getAsString()), body.toString());
            });
        }

        s.on("appcode/AuditionList.ashx", r -> {
            int eid = r.num("Eid", 0);
            List<Object> data = new ArrayList<>();
            for (JsonObject a : World.filter(exam.getAsJsonArray("auditions"), x -> x.get("eid").getAsInt() == eid)) {
                if (r.num("pagesize", 0) == 0 && data.size() == PREVIEW) {
                    break;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.get("id").getAsInt());
                m.put("title", a.get("title").getAsString());
                m.put("hit", hit(a));
                m.put("teacher", a.get("teacher").getAsString());
                m.put("teacher_pic", a.get("teacher_pic").getAsString());
                m.put("price", a.get("price").getAsString());
                m.put("buttontext", a.get("buttontext").getAsString());
                m.put("play_mode", a.get("play_mode").getAsBoolean());
                m.put("img_type", a.get("img_type").getAsInt());
                m.put("img", a.get("img").getAsString());
                data.add(m);
            }
            return StandInServer.ok(data);
        });

        // watching a trial counts as a view; the course is bought on the shop's pay page, never here
        s.on("appcode/AuditionContent.ashx", r -> {
            int id = r.num("id", 0);
            for (JsonObject a : World.filter(exam.getAsJsonArray("auditions"), x -> x.get("id").getAsInt() == id)) {
                a.addProperty("hit", MainEndpoints.hit(a) + 1);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", a.get("title").getAsString());
                m.put("hit", hit(a));
                m.put("des", a.get("des").getAsString());
                m.put("ad1", HomeModules.link(s, a.get("ad1").getAsString()));
                m.put("ad2", HomeModules.link(s, a.get("ad2").getAsString()));
                m.put("videoUrl", HomeModules.link(s, a.get("videoUrl").getAsString()));
                String goods = a.get("goods").getAsString();
                m.put("buyurl", goods.isEmpty() ? "" : s.baseUrl() + "lanrozo.com/pay/?type=2&goods=" + goods);
                m.put("vid", a.get("vid").getAsString());
                m.put("bottom", a.get("bottom").getAsBoolean() && !goods.isEmpty());
                return StandInServer.ok(m);
            }
            return StandInServer.state(1, "课程不存在", null);
        });

        // type 0: every block of the exam; type 1: the public live classes only
        s.on("appcode/liveList.ashx", r -> {
            int eid = r.num("Eid", 0);
            int type = r.num("type", 0);
            JsonObject user = r.user();
            List<Object> data = new ArrayList<>();
            for (JsonObject block : World.filter(exam.getAsJsonArray("lives"),
                    b -> b.get("eid").getAsInt() == eid && (type == 0 || b.get("type").getAsInt() == type))) {
                List<Object> items = new ArrayList<>();
                for (JsonElement e : block.getAsJsonArray("items")) {
                    if (r.num("pagesize", 0) == 0 && items.size() == PREVIEW) {
                        break;
                    }
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    // a class the user booked: state 3, which leads to the user's own page
                    if (item.get("state").getAsInt() == 0 && user != null && booked(exam, user, item.get("vsid").getAsInt())) {
                        item.addProperty("state", 3);
                        item.addProperty("button_text", "已预约");
                    }
                    HomeModules.link(s, item, "buttom_left_url");
                    HomeModules.link(s, item, "button_url");
                    items.add(item);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", block.get("title").getAsString());
                m.put("type", block.get("type").getAsInt());
                m.put("more_url", s.baseUrl() + block.get("more_url").getAsString());
                m.put("DataList", items);
                data.add(m);
            }
            return StandInServer.ok(data);
        });

        // the public live classes as pages of the site: a block of an exam (list: type 1, video: type 2), each class to its page
        for (String[] block : new String[][]{{"zhibo/list.aspx", "1"}, {"zhibo/video.aspx", "2"}}) {
            s.on(block[0], r -> {
                StringBuilder body = new StringBuilder();
                String title = null;
                for (JsonObject b : World.filter(exam.getAsJsonArray("lives"),
                        b -> b.get("eid").getAsInt() == r.num("eid", 0) && b.get("type").getAsString().equals(block[1]))) {
                    title = b.get("title").getAsString();
                    for (JsonObject item : World.filter(b.getAsJsonArray("items"), i -> true)) {
                        body.append("<p><a href=\"").append(s.baseUrl()).append("zhibo/intro.aspx?vsid=").append(item.get("vsid").getAsInt())
                                .append("\">").append(item.get("title").getAsString()).append("</a> ").append(live(item)).append("</p>");
                    }
                }
                return title == null ? StandInServer.page("暂无直播", "") : StandInServer.page(title, body.toString());
            });
        }
        // one class's page: its introduction, or its replay
        for (String path : new String[]{"zhibo/intro.aspx", "zhibo/replay.aspx"}) {
            s.on(path, r -> {
                JsonObject item = liveItem(exam, r.num("vsid", 0));
                return item == null ? StandInServer.page("直播不存在", "")
                        : StandInServer.page(item.get("title").getAsString(), "<p>" + live(item) + "</p>");
            });
        }

        s.on("appcode/live_yuyue.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            int vsid = r.num("vsid", 0);
            JsonObject item = liveItem(exam, vsid);
            if (item == null) {
                return StandInServer.state(1, "直播不存在", null);
            }
            if (item.get("state").getAsInt() != 0) {
                return StandInServer.state(1, "该直播不可预约", null);
            }
            if (booked(exam, user, vsid)) {
                return StandInServer.state(1, "您已预约过该直播", null);
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("uid", user.get("uid").getAsString());
            booking.addProperty("vsid", vsid);
            booking.addProperty("title", r.get("title"));
            booking.addProperty("time", r.get("time"));
            exam.getAsJsonArray("bookings").add(booking);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("save_img", "");
            m.put("text", "预约成功！《" + item.get("title").getAsString() + "》将于" + item.get("time").getAsString() + "开播");
            m.put("img", "");
            return StandInServer.ok(m);
        });

        // entering a public class: its live channel, which the app hands to the live SDK
        s.on("appcode/vipmob/polyv_zhiboplay.ashx", r -> {
            if (r.user() == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            JsonObject item = liveItem(exam, r.num("vsid", 0));
            if (item == null || !item.has("channel")) {
                return StandInServer.state(1, "直播不存在", null);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("channelId", item.get("channel").getAsString());
            m.put("vid", "");
            return StandInServer.ok(m);
        });

        // papers of an exam, real papers (type 1) or mock papers (type 0), and their kinds (tabs)
        // without edition (the question bank's past papers and mock exams, z_day): type 0 real, 1 mock, and each kind
        // with its first papers
        s.on("appcode/ExamList.ashx", r -> {
            int eid = r.num("eid", 0);
            boolean legacy = r.any("edition") == null;
            int type = legacy ? (r.num("type", 0) == 0 ? 1 : 0) : r.num("type", 0);
            for (JsonObject t : World.filter(exam.getAsJsonArray("examTypes"),
                    x -> x.get("eid").getAsInt() == eid && x.get("type").getAsInt() == type)) {
                JsonObject data = t.deepCopy();
                data.remove("eid");
                data.remove("type");
                if (legacy) {
                    for (JsonElement kind : data.getAsJsonArray("DataList")) {
                        int examtype = kind.getAsJsonObject().get("examType").getAsInt();
                        JsonArray list = new JsonArray();
                        for (JsonObject p : World.page(papers(pmp, eid, examtype), 1, 3)) {
                            JsonObject row = new JsonObject();
                            row.add("Ttile", p.get("Ttile"));
                            row.addProperty("hit", String.valueOf(takers(pmp, p)));
                            row.add("sid", p.get("sid"));
                            row.add("random", p.get("random"));
                            String vip = p.get("vip_icon").getAsString();
                            row.addProperty("vip_icon", vip.isEmpty() ? "" : s.baseUrl() + vip);
                            list.add(row);
                        }
                        kind.getAsJsonObject().add("examList", list);
                    }
                }
                return StandInServer.ok(data);
            }
            return StandInServer.state(1, "暂无试卷", null);
        });

        // the papers of one kind (examtype), or with examtype 0 all the exam's listed papers
        s.on("appcode/MoreExamList.ashx", r -> {
            List<JsonObject> papers = papers(pmp, r.num("Eid", 0), r.num("examtype", 0));
            List<Object> rows = new ArrayList<>();
            for (JsonObject p : World.page(papers, r.num("Page", 1), PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Ttile", p.get("Ttile").getAsString());
                m.put("hit", String.valueOf(takers(pmp, p)));
                m.put("sid", p.get("sid").getAsInt());
                m.put("menu", p.get("menu").getAsInt());
                m.put("random", p.get("random").getAsString());
                String vip = p.get("vip_icon").getAsString();
                m.put("vip_icon", vip.isEmpty() ? "" : s.baseUrl() + vip);
                JsonArray buttons = p.getAsJsonArray("button").deepCopy();
                for (JsonElement b : buttons) {
                    HomeModules.link(s, b.getAsJsonObject(), "url");
                }
                m.put("button", buttons);
                rows.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalPage", World.totalPages(papers.size(), PAGE));
            data.put("Totalcnt", papers.size());
            data.put("examname", "");
            data.put("Datalist", rows);
            return StandInServer.ok(data);
        });

        // a paper's detail needs its random key as well as its sid
        s.on("appcode/shijuanContent.ashx", r -> {
            JsonObject p = PmpEndpoints.paper(pmp, r.num("sid", 0));
            if (p == null || !p.has("random") || !p.get("random").getAsString().equals(r.get("random"))) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            return StandInServer.ok(detail(pmp, p));
        });

        // a paper's pages of the site: its description (where 开始考试 leads), its questions (查看试题)
        s.on("exam/start.aspx", r -> {
            JsonObject p = PmpEndpoints.paper(pmp, r.num("sid", 0));
            if (p == null || !p.has("detail")) {
                return StandInServer.page("试卷不存在", "");
            }
            JsonObject d = detail(pmp, p);
            StringBuilder body = new StringBuilder(d.getAsJsonObject("detailed").get("content").getAsString());
            d.getAsJsonArray("intro").forEach(i -> body.append("<p>").append(i.getAsString()).append("</p>"));
            return StandInServer.page(d.get("examtitle").getAsString(), body.toString());
        });
        s.on("exam/questions.aspx", r -> {
            JsonObject p = PmpEndpoints.paper(pmp, r.num("sid", 0));
            if (p == null || !p.has("detail")) {
                return StandInServer.page("试卷不存在", "");
            }
            StringBuilder body = new StringBuilder();
            int no = 0;
            for (JsonElement t : p.getAsJsonArray("tids")) {
                body.append("<p>").append(++no).append(". ").append(PmpEndpoints.html(PmpEndpoints.question(pmp, t.getAsInt()))).append("</p>");
            }
            return StandInServer.page(p.get("classname").getAsString(), body.toString());
        });

        s.on("appcode/ExamST.ashx", r -> {
            int sid = r.num("Sid", 0);
            JsonObject p = PmpEndpoints.paper(pmp, sid);
            if (p == null || !p.has("examtype")) {
                return StandInServer.state(1, "试卷不存在", null);
            }
            List<JsonObject> questions = new ArrayList<>();
            for (JsonElement t : p.getAsJsonArray("tids")) {
                questions.add(PmpEndpoints.question(pmp, t.getAsInt()));
            }
            int page = r.num("page", 1);
            List<Object> rows = new ArrayList<>();
            int no = (page - 1) * PAGE;
            for (JsonObject q : World.page(questions, page, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Tno", ++no);
                m.put("tid", q.get("tid").getAsInt());
                m.put("random", q.get("random").getAsString());
                m.put("Ttitle", q.get("tcontent").getAsString().replaceAll("<[^>]+>", "").trim());
                rows.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("examtype", p.get("examtype").getAsInt());
            data.put("menu", p.get("menu").getAsInt());
            data.put("ShareTitle", p.get("classname").getAsString());
            data.put("ShareUrl", s.baseUrl() + "exam/questions.aspx?sid=" + sid);
            data.put("classname", p.get("classname").getAsString());
            data.put("classname2", p.get("classname2").getAsString());
            data.put("TotalPage", World.totalPages(questions.size(), PAGE));
            data.put("Totalcnt", questions.size());
            data.put("DataList", rows);
            return StandInServer.ok(data);
        });
    }

    /**
     * A paper's detail: the seed's title and modes, with what the paper holds counted from its questions (how many
     * of each kind, full marks, the pass line of the exam engine) and its time limit.
     */
    private static JsonObject detail(JsonObject pmp, JsonObject p) {
        JsonObject d = p.getAsJsonObject("detail").deepCopy();
        Map<String, Integer> kinds = new LinkedHashMap<>();
        p.getAsJsonArray("tids").forEach(t -> kinds.merge(PmpEndpoints.question(pmp, t.getAsInt()).get("Ttype_name").getAsString(), 1, Integer::sum));
        int full = PmpEndpoints.fullMarks(pmp, p);
        int time = p.get("examtime").getAsInt();
        JsonArray intro = new JsonArray();
        kinds.forEach((kind, n) -> intro.add(n + "道" + kind));
        intro.add("满分" + full + "分");
        intro.add((int) Math.ceil(full * pmp.get("passRate").getAsDouble()) + "分及格");
        if (time > 0) {
            intro.add("限时" + time + "分钟");
        }
        d.add("intro", intro);
        d.getAsJsonObject("detailed").addProperty("content", "<p>共" + p.getAsJsonArray("tids").size() + "题，满分" + full + "分"
                + (time > 0 ? "，考试时间" + time + "分钟" : "") + "。</p>");
        return d;
    }

    /** A live class in a line: when, and who teaches it. */
    private static String live(JsonObject item) {
        return item.get("time").getAsString() + " " + item.get("teacher").getAsString();
    }

    /** A class in a line: its times, what it holds, its price and labels. */
    private static String about(JsonObject c) {
        StringBuilder line = new StringBuilder();
        for (String k : new String[]{"time", "details", "x_price"}) {
            if (!c.get(k).getAsString().isEmpty()) {
                line.append(c.get(k).getAsString()).append(" ");
            }
        }
        c.getAsJsonArray("lable").forEach(l -> line.append(l.getAsString()).append(" "));
        return line.toString().trim();
    }

    private static String hit(JsonObject audition) {
        return MainEndpoints.hit(audition) + "人已试听";
    }

    private static boolean booked(JsonObject exam, JsonObject user, int vsid) {
        String uid = user.get("uid").getAsString();
        return !World.filter(exam.getAsJsonArray("bookings"),
                b -> b.get("uid").getAsString().equals(uid) && b.get("vsid").getAsInt() == vsid).isEmpty();
    }

    private static JsonObject liveItem(JsonObject exam, int vsid) {
        for (JsonElement block : exam.getAsJsonArray("lives")) {
            for (JsonObject item : World.filter(block.getAsJsonObject().getAsJsonArray("items"), i -> i.get("vsid").getAsInt() == vsid)) {
                return item;
            }
        }
        return null;
    }

    /** The listed papers of an exam (those with a kind), of one kind (examtype 0: all). */
    static List<JsonObject> papers(JsonObject pmp, int eid, int examtype) {
        return World.filter(pmp.getAsJsonArray("papers"), p -> p.get("eid").getAsInt() == eid && p.has("examtype")
                && (examtype == 0 || p.get("examtype").getAsInt() == examtype));
    }

    /** How many users handed the paper in (either engine). */
    private static int takers(JsonObject pmp, JsonObject paper) {
        Set<String> uids = new HashSet<>();
        for (JsonObject rec : PmpEndpoints.finished(pmp, paper.get("sid").getAsInt())) {
            uids.add(rec.get("uid").getAsString());
        }
        return uids.size();
    }
}
