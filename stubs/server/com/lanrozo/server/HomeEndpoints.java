// Part of the stand-in backend: the home module beyond the first load (exam child homes, articles and columns, search, questions of the one store, study-material packages paid in download coins).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

final class HomeEndpoints {

    private static final int PAGE_SIZE = 10;

    private HomeEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject part = s.world.file("homepart");
        JsonObject datum = part.getAsJsonObject("datum");

        // an exam's child home (HomeB: state, message, data): its links under the stand-in's own address, the days left
        // to the exam, the hot news from the article store
        s.on("appcode/firstpage.ashx", r -> {
            JsonObject seed = StartEndpoints.find(s.world.list("home", "childHomes"), "Eid", r.num("Eid", 0));
            if (seed == null) {
                return StandInServer.state(1, "暂无该考试的首页", null);
            }
            JsonObject home = seed.deepCopy();
            int eid = home.get("Eid").getAsInt();
            for (JsonElement e : home.getAsJsonArray("rotationimg")) {
                HomeModules.link(s, e.getAsJsonObject(), "Url");
            }
            for (JsonElement e : home.getAsJsonArray("module")) {
                HomeModules.link(s, e.getAsJsonObject(), "url");
            }
            HomeModules.countdown(part, eid, home.getAsJsonObject("hot_news_righttext"));
            HomeModules.link(s, home.getAsJsonObject("hot_news_righttext"), "url");
            for (JsonElement e : home.getAsJsonArray("hot_news")) {
                JsonObject page = e.getAsJsonObject();
                for (JsonElement t : page.getAsJsonArray("part1")) {
                    HomeModules.link(s, t.getAsJsonObject(), "url");
                }
                // the exam's newest articles
                JsonArray news = new JsonArray();
                for (JsonObject a : World.page(newest(part, 0, eid, 0), 1, page.remove("size").getAsInt())) {
                    news.add(HomeModules.article(s, a));
                }
                page.add("part2", news);
            }
            return StandInServer.ok(home);
        });

        // the child home's article tabs: Type is the tab (1..3), 10 a page; the fourth (历年试题) lists the exam's past
        // papers of the one paper store, which the questions list opens by sid
        s.on("appcode/GetExamList.ashx", r -> {
            int eid = r.num("Eid", 0);
            int type = r.num("Type", 1);
            if (type == 4) {
                List<Integer> kinds = new ArrayList<>();
                for (JsonObject t : World.filter(s.world.list("exam", "examTypes"), t -> t.get("eid").getAsInt() == eid && t.get("type").getAsInt() == 1)) {
                    t.getAsJsonArray("DataList").forEach(k -> kinds.add(k.getAsJsonObject().get("examType").getAsInt()));
                }
                List<JsonObject> papers = ExamEndpoints.papers(s.world.file("pmp"), eid, 0);
                papers.removeIf(p -> !kinds.contains(p.get("examtype").getAsInt()));
                JsonArray list = new JsonArray();
                for (JsonObject p : World.page(papers, r.num("Page", 1), PAGE_SIZE)) {
                    JsonObject row = new JsonObject();
                    row.add("bid", p.get("sid"));
                    row.add("random", p.get("random"));
                    row.add("title", p.get("title"));
                    row.addProperty("intime", "");
                    row.addProperty("url", "");
                    row.addProperty("examName", examName(part, eid));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("TotalPage", World.totalPages(papers.size(), PAGE_SIZE));
                data.add("DataList", list);
                return StandInServer.ok(data);
            }
            List<JsonObject> found = World.filter(part.getAsJsonArray("articles"),
                    a -> a.get("eid").getAsInt() == eid && a.get("type").getAsInt() == type);
            JsonObject data = new JsonObject();
            data.addProperty("TotalPage", World.totalPages(found.size(), PAGE_SIZE));
            data.add("DataList", rows(World.page(found, r.num("Page", 1), PAGE_SIZE), part));
            return StandInServer.ok(data);
        });

        // a column's articles (Menu), of one exam (etype, 0 all) and sub-tab (xtype, 0 all), with the column's sub-tabs
        s.on("appcode/Artlelist.ashx", r -> {
            int menu = r.num("Menu", 0);
            int etype = r.num("etype", 0);
            int xtype = r.num("xtype", 0);
            JsonObject column = StartEndpoints.find(part.getAsJsonArray("columns"), "menu", menu);
            if (column == null) {
                return StandInServer.state(1, "栏目不存在", null);
            }
            List<JsonObject> found = World.filter(part.getAsJsonArray("articles"), a -> a.get("menu").getAsInt() == menu
                    && (etype == 0 || a.get("eid").getAsInt() == etype) && (xtype == 0 || a.get("xtype").getAsInt() == xtype));
            JsonObject data = new JsonObject();
            data.addProperty("etypeName", examName(part, etype));
            data.addProperty("classname", column.get("classname").getAsString());
            data.addProperty("TotalPage", World.totalPages(found.size(), PAGE_SIZE));
            JsonArray navigation = new JsonArray();
            for (JsonElement e : column.getAsJsonArray("navigation")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("menu", menu);
                n.addProperty("etype", etype);
                navigation.add(n);
            }
            data.add("navigation", navigation);
            data.add("DataList", rows(World.page(found, r.num("Page", 1), PAGE_SIZE), part));
            return StandInServer.ok(data);
        });

        // one article with the others of its column and exam
        s.on("appcode/ArticleContent.ashx", r -> {
            JsonObject a = StartEndpoints.find(part.getAsJsonArray("articles"), "bid", r.num("Bid", 0));
            if (a == null || !a.get("random").getAsString().equals(r.any("random"))) {
                return StandInServer.state(1, "文章不存在", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", a.get("title").getAsString());
            data.addProperty("intime", a.get("intime").getAsString());
            data.addProperty("content", a.get("content").getAsString());
            data.addProperty("ShareTitle", a.get("title").getAsString());
            data.addProperty("ShareUrl", s.baseUrl() + "news.html?id=" + a.get("bid").getAsInt());
            List<JsonObject> relevant = World.filter(part.getAsJsonArray("articles"), o -> o != a
                    && o.get("menu").getAsInt() == a.get("menu").getAsInt() && o.get("eid").getAsInt() == a.get("eid").getAsInt());
            data.add("relevantList", rows(World.page(relevant, 1, 5), part));
            return StandInServer.ok(data);
        });

        // an article's page on the site, where the home's and the search's links lead
        s.on("news.html", r -> {
            JsonObject a = StartEndpoints.find(part.getAsJsonArray("articles"), "bid", r.num("id", 0));
            return a == null ? StandInServer.page("文章不存在", "")
                    : StandInServer.page(a.get("title").getAsString(), "<p>" + a.get("intime").getAsString() + "</p>" + a.get("content").getAsString());
        });

        // a column's articles as a page of the site (menu, eid and xtype: 0 all), newest first, each to its page
        s.on("news/list.html", r -> {
            int menu = r.num("menu", 0);
            int xtype = r.num("xtype", 0);
            JsonObject column = StartEndpoints.find(part.getAsJsonArray("columns"), "menu", menu);
            JsonObject tab = column == null ? null : StartEndpoints.find(column.getAsJsonArray("navigation"), "xtype", xtype);
            String title = examName(part, r.num("eid", 0)) + (column == null ? "资讯" : column.get("classname").getAsString())
                    + (xtype == 0 || tab == null ? "" : " " + tab.get("name").getAsString());
            StringBuilder body = new StringBuilder();
            for (JsonObject a : newest(part, menu, r.num("eid", 0), xtype)) {
                body.append("<p><a href=\"").append(s.baseUrl()).append("news.html?id=").append(a.get("bid").getAsInt()).append("\">")
                        .append(a.get("title").getAsString()).append("</a> ").append(a.get("intime").getAsString()).append("</p>");
            }
            return StandInServer.page(title, body.length() == 0 ? "<p>暂无文章</p>" : body.toString());
        });

        // an exam's page: its date and the days left
        s.on("kaoshi.html", r -> {
            JsonObject exam = StartEndpoints.find(part.getAsJsonArray("exams"), "eid", r.num("eid", 0));
            return exam == null ? StandInServer.page("考试不存在", "") : StandInServer.page(exam.get("name").getAsString(),
                    "<p>考试时间：" + exam.get("date").getAsString() + "</p><p>距考试还有" + HomeModules.daysLeft(part, exam.get("eid").getAsInt()) + "天</p>");
        });

        // the customer service page the public configuration names: its phone
        s.on(s.world.file("public").get("kefuPath").getAsString(), r -> {
            String phone = s.world.file("public").get("Contactnumber").getAsString();
            return StandInServer.page("在线客服", "<p>客服电话：<a href=\"tel:" + phone + "\">" + phone + "</a></p>");
        });

        // the about page the public configuration names (Settings adds the app's version, v): the app, its newest version, the phone
        s.on(s.world.file("public").get("aboutus").getAsString().replaceFirst("\\?.*", ""), r -> {
            JsonObject pub = s.world.file("public");
            JsonObject version = s.world.file("app").getAsJsonObject("version");
            String newest = version.get("newVersion").getAsString();
            return StandInServer.page("关于" + pub.get("Watermark").getAsString(), "<p>当前版本：" + r.any("v")
                    + (newest.equals(r.any("v")) ? "（已是最新版本）" : "，最新版本：" + newest + " " + version.get("updateDescription").getAsString())
                    + "</p><p>客服电话：" + pub.get("Contactnumber").getAsString() + "</p>");
        });

        // search: hot list (page 1), voice tips (page 2), search over article titles (keyword, edition 1),
        // the voice search's direct hit (keyword, way 1), the old plain list (keyword only)
        s.on("appcode/search.ashx", r -> {
            JsonObject search = part.getAsJsonObject("search");
            String keyword = r.any("keyword");
            if (keyword == null) {
                if (r.num("page", 1) == 2) {
                    return StandInServer.ok(linked(s, search.getAsJsonObject("tips")));
                }
                List<JsonObject> hot = World.filter(search.getAsJsonArray("hot"), h -> true);
                hot.sort(Comparator.comparingInt((JsonObject h) -> h.get("hits").getAsInt()).reversed());
                JsonObject area2 = new JsonObject();
                area2.addProperty("title", "大家都在搜");
                area2.add("DataList", array(s, hot));
                JsonObject data = new JsonObject();
                data.add("area1", linked(s, search.getAsJsonObject("guess")));
                data.add("area2", area2);
                return StandInServer.ok(data);
            }
            String key = keyword.trim();
            if (key.isEmpty()) {
                return StandInServer.state(1, "请输入搜索内容", null);
            }
            if (r.num("way", 0) == 1) {
                for (JsonElement e : search.getAsJsonArray("direct")) {
                    if (e.getAsJsonObject().get("text").getAsString().equals(key)) {
                        return StandInServer.ok(linked(s, e.getAsJsonObject()));
                    }
                }
                return StandInServer.ok(null);
            }
            List<JsonObject> found = World.filter(part.getAsJsonArray("articles"),
                    a -> a.get("type").getAsInt() != 4 && a.get("title").getAsString().contains(key));
            if (r.num("edition", 0) != 1) {
                return StandInServer.ok(rows(found, part));
            }
            // a search counts for the hot entries it matches
            List<JsonObject> chips = new ArrayList<>();
            for (JsonElement e : search.getAsJsonArray("hot")) {
                JsonObject h = e.getAsJsonObject();
                String text = h.get("text").getAsString();
                if (text.contains(key) || key.contains(text)) {
                    h.addProperty("hits", h.get("hits").getAsInt() + 1);
                    chips.add(h);
                }
            }
            JsonObject area1 = new JsonObject();
            area1.addProperty("title", "相关搜索");
            area1.add("DataList", array(s, chips));
            JsonArray results = rows(found, part);
            for (JsonElement e : results) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("title", row.get("title").getAsString().replace(key, "<font color='#188EEE'>" + key + "</font>"));
            }
            JsonObject area2 = new JsonObject();
            area2.addProperty("title", "相关资讯");
            area2.add("DataList", results);
            JsonObject data = new JsonObject();
            data.add("area1", area1);
            data.add("area2", area2);
            return StandInServer.ok(data);
        });

        // one question of the one store by its id, with the paper that holds it and the paper's other questions
        s.on("appcode/ShitiContent.ashx", r -> {
            JsonObject pmp = s.world.file("pmp");
            JsonObject q = PmpEndpoints.question(pmp, r.num("tid", -1));
            if (q == null) {
                return StandInServer.state(1, "未找到该试题", null);
            }
            List<JsonObject> holding = World.filter(pmp.getAsJsonArray("papers"), p -> p.getAsJsonArray("tids").contains(q.get("tid")));
            JsonObject paper = holding.isEmpty() ? null : holding.get(0);
            String title = paper == null ? "" : paper.get("title").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("examtitle", title);
            data.addProperty("tyear", title.matches("^\\d{4}年.*") ? title.substring(0, 4) : "");
            data.addProperty("tanswer", q.get("answer").getAsString());
            data.addProperty("tcontent", PmpEndpoints.html(q));
            data.addProperty("explain", q.get("analysis").getAsString());
            data.addProperty("ShareTitle", title);
            data.addProperty("ShareUrl", s.baseUrl() + "shiti.html?tid=" + q.get("tid").getAsInt());
            JsonArray others = new JsonArray();
            for (JsonElement t : paper == null ? new JsonArray() : paper.getAsJsonArray("tids")) {
                JsonObject o = PmpEndpoints.question(pmp, t.getAsInt());
                if (o != q) {
                    JsonObject row = new JsonObject();
                    row.add("tid", o.get("tid"));
                    row.addProperty("title", plain(o.get("tcontent").getAsString()));
                    row.add("random", o.get("random"));
                    others.add(row);
                }
            }
            data.add("otherarticle", others);
            return StandInServer.ok(data);
        });

        // study-material packages: the exam's forum with its tabs, and the user's coins and invitations
        s.on("appcode/datum/default.ashx", r -> {
            JsonObject forum = StartEndpoints.find(datum.getAsJsonArray("forums"), "eid", r.num("eid", 1));
            if (forum == null) {
                return StandInServer.state(1, "该考试暂无资料", null);
            }
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            data.add("ForumID", forum.get("ForumID"));
            data.add("topnav", forum.get("topnav"));
            data.addProperty("Xzb", u == null ? 0 : coins(datum, u));
            data.addProperty("username", u == null ? "" : u.get("username").getAsString());
            data.addProperty("userpic", u == null ? "" : u.get("userimg").getAsString());
            data.addProperty("invitationnumber", u == null ? 0 : mine(datum.getAsJsonArray("invites"), u).size());
            data.addProperty("ruleUrl", s.baseUrl() + datum.get("ruleUrl").getAsString());
            for (String k : new String[]{"inviteTips", "ad", "invitePop", "share"}) {
                data.add(k, datum.get(k));
            }
            return StandInServer.ok(data);
        });

        // the coin rules page (ruleUrl): how coins are had, and what the tabs say they pay for
        s.on(datum.get("ruleUrl").getAsString(), r -> {
            StringBuilder body = new StringBuilder("<p>" + datum.get("inviteTips").getAsString() + "</p>");
            for (JsonElement f : datum.getAsJsonArray("forums")) {
                for (JsonElement t : f.getAsJsonObject().getAsJsonArray("topnav")) {
                    String tips = t.getAsJsonObject().get("tips").getAsString();
                    if (!tips.isEmpty() && body.indexOf(tips) < 0) {
                        body.append("<p>").append(tips).append("</p>");
                    }
                }
            }
            return StandInServer.page("下载币规则", body.toString());
        });

        // one page of a forum's packages, of one tab (Btypetwo) and group (Type2str, empty all); state 1 = owned
        // the same path lists the forum's threads (MainEndpoints): study materials are asked for with Btypetwo
        Function<StandInServer.Request, Object> forumThreads = s.endpoint("appcode/bbs/forumList.ashx");
        s.on("appcode/bbs/forumList.ashx", r -> {
            if (r.any("Btypetwo") == null && forumThreads != null) {
                return forumThreads.apply(r);
            }
            int forumId = r.num("ForumID", 0);
            int btypetwo = r.num("Btypetwo", 0);
            String type2 = r.any("Type2str") == null ? "" : r.any("Type2str");
            JsonObject u = r.user();
            List<JsonObject> found = World.filter(datum.getAsJsonArray("packages"), p -> p.get("ForumID").getAsInt() == forumId
                    && p.get("Btypetwo").getAsInt() == btypetwo && (type2.isEmpty() || p.get("Type2str").getAsString().equals(type2)));
            int page = r.num("Page", 1);
            JsonArray list = new JsonArray();
            for (JsonObject p : World.page(found, page, PAGE_SIZE)) {
                list.add(packageRow(datum, p, u != null && owns(datum, u, p.get("bid").getAsInt())));
            }
            JsonObject data = new JsonObject();
            data.addProperty("TotalPage", World.totalPages(found.size(), PAGE_SIZE));
            data.add("DataList", list);
            data.add("group", new JsonArray());
            return StandInServer.ok(data);
        });

        // download a package: owned ones are free, others cost their coins, refused when the balance is short
        s.on("appcode/datum/download.ashx", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            JsonObject p = StartEndpoints.find(datum.getAsJsonArray("packages"), "bid", r.num("bid", -1));
            if (p == null) {
                return StandInServer.state(1, "资料不存在", null);
            }
            int bid = p.get("bid").getAsInt();
            if (!owns(datum, u, bid)) {
                int coins = p.get("coins").getAsInt();
                if (coins(datum, u) < coins) {
                    return StandInServer.state(1, "您的下载币不足", null);
                }
                JsonObject own = new JsonObject();
                own.add("uid", u.get("uid"));
                own.addProperty("bid", bid);
                datum.getAsJsonArray("owned").add(own);
                JsonObject entry = new JsonObject();
                entry.add("uid", u.get("uid"));
                entry.addProperty("desc", "下载资料：" + p.get("title").getAsString());
                entry.addProperty("coins", coins);
                entry.addProperty("intime", now());
                entry.addProperty("transaction_type", 0);
                datum.getAsJsonArray("ledger").add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("fileurl", s.baseUrl() + "datum/files/" + p.get("file").getAsString());
            data.add("token", u.get("token"));
            data.addProperty("Xzb", coins(datum, u));
            return StandInServer.ok(data);
        });
        for (JsonElement e : datum.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            s.on("datum/files/" + p.get("file").getAsString(),
                    r -> ("%PDF-1.4\n% " + p.get("title").getAsString() + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
        }

        // the coin ledger: without Getlist the summary cells, with it one page of entries (transaction_type -1 all, 0 spent, 1 got)
        s.on("appcode/datum/coin_detail.ashx", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            List<JsonObject> entries = mine(datum.getAsJsonArray("ledger"), u);
            JsonObject data = new JsonObject();
            if (!"true".equalsIgnoreCase(r.any("Getlist"))) {
                int got = 0;
                int spent = 0;
                for (JsonObject e : entries) {
                    if (e.get("transaction_type").getAsInt() == 0) {
                        spent += e.get("coins").getAsInt();
                    } else {
                        got += e.get("coins").getAsInt();
                    }
                }
                JsonArray cells = new JsonArray();
                cells.add(cell(got - spent, "当前下载币"));
                cells.add(cell(got, "累计获得"));
                cells.add(cell(spent, "累计使用"));
                data.add("DataList", cells);
                return StandInServer.ok(data);
            }
            int type = r.num("transaction_type", -1);
            List<JsonObject> found = new ArrayList<>();
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (type == -1 || entries.get(i).get("transaction_type").getAsInt() == type) {
                    found.add(entries.get(i));
                }
            }
            data.addProperty("TotalPage", World.totalPages(found.size(), PAGE_SIZE));
            data.addProperty("Totalcnt", found.size());
            JsonArray list = new JsonArray();
            for (JsonObject e : World.page(found, r.num("page", 1), PAGE_SIZE)) {
                JsonObject row = e.deepCopy();
                row.remove("uid");
                row.addProperty("coins", String.valueOf(e.get("coins").getAsInt()));
                list.add(row);
            }
            data.add("DataList", list);
            return StandInServer.ok(data);
        });

        // the user's invitations, newest first
        s.on("appcode/datum/invitationlog.ashx", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return StandInServer.state(6, "登录已失效，请重新登录", null);
            }
            List<JsonObject> invites = mine(datum.getAsJsonArray("invites"), u);
            java.util.Collections.reverse(invites);
            JsonArray list = new JsonArray();
            for (JsonObject i : World.page(invites, r.num("page", 1), PAGE_SIZE)) {
                JsonObject row = new JsonObject();
                row.add("name", i.get("name"));
                row.add("intime", i.get("intime"));
                row.addProperty("coins", "+" + i.get("coins").getAsInt());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("Totalcnt", invites.size());
            data.addProperty("TotalPage", World.totalPages(invites.size(), PAGE_SIZE));
            data.add("DataList", list);
            return StandInServer.ok(data);
        });
    }

    /** The articles (not papers) of a column, exam and sub-tab (0: all), newest first. */
    static List<JsonObject> newest(JsonObject part, int menu, int eid, int xtype) {
        List<JsonObject> found = World.filter(part.getAsJsonArray("articles"), a -> a.get("type").getAsInt() != 4
                && (menu == 0 || a.get("menu").getAsInt() == menu) && (eid == 0 || a.get("eid").getAsInt() == eid)
                && (xtype == 0 || a.get("xtype").getAsInt() == xtype));
        found.sort(Comparator.comparing((JsonObject a) -> a.get("intime").getAsString()).reversed());
        return found;
    }

    /** Article rows as the lists show them (bid, random, title, intime, examName, url). */
    private static JsonArray rows(List<JsonObject> articles, JsonObject part) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"bid", "random", "title", "intime", "url"}) {
                row.add(k, a.get(k));
            }
            row.addProperty("examName", examName(part, a.get("eid").getAsInt()));
            out.add(row);
        }
        return out;
    }

    private static String examName(JsonObject part, int eid) {
        JsonObject exam = StartEndpoints.find(part.getAsJsonArray("exams"), "eid", eid);
        return exam == null ? "" : exam.get("name").getAsString();
    }

    private static JsonArray array(StandInServer s, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(i -> out.add(linked(s, i)));
        return out;
    }

    /** A copy of a search row (or of a block of them, DataList) whose site links, paths in the seed, are under the stand-in's address. */
    private static JsonObject linked(StandInServer s, JsonObject o) {
        JsonObject copy = o.deepCopy();
        HomeModules.link(s, copy, "url");
        if (copy.has("DataList")) {
            copy.getAsJsonArray("DataList").forEach(e -> HomeModules.link(s, e.getAsJsonObject(), "url"));
        }
        return copy;
    }

    private static String plain(String html) {
        String text = html.replaceAll("<[^>]+>", " ").trim();
        return text.length() > 40 ? text.substring(0, 40) : text;
    }

    private static List<JsonObject> mine(JsonArray items, JsonObject u) {
        String uid = u.get("uid").getAsString();
        return World.filter(items, x -> uid.equals(x.get("uid").getAsString()));
    }

    /** The user's coin balance: what the ledger says the user got, less what the user spent. */
    private static int coins(JsonObject datum, JsonObject u) {
        int balance = 0;
        for (JsonObject e : mine(datum.getAsJsonArray("ledger"), u)) {
            balance += e.get("transaction_type").getAsInt() == 0 ? -e.get("coins").getAsInt() : e.get("coins").getAsInt();
        }
        return balance;
    }

    private static boolean owns(JsonObject datum, JsonObject u, int bid) {
        for (JsonObject o : mine(datum.getAsJsonArray("owned"), u)) {
            if (o.get("bid").getAsInt() == bid) {
                return true;
            }
        }
        return false;
    }

    /** A package as the list shows it; its downloads are the users who got it. */
    private static JsonObject packageRow(JsonObject datum, JsonObject p, boolean owned) {
        JsonObject row = new JsonObject();
        row.add("bid", p.get("bid"));
        row.addProperty("state", owned ? 1 : 0);
        row.addProperty("coins", String.valueOf(p.get("coins").getAsInt()));
        row.add("title", p.get("title"));
        row.addProperty("userpic", "");
        row.add("filesize", p.get("filesize"));
        row.addProperty("hit", String.valueOf(World.filter(datum.getAsJsonArray("owned"), o -> o.get("bid").equals(p.get("bid"))).size()));
        row.add("preview", p.get("preview") == null ? JsonNull.INSTANCE : p.get("preview"));
        return row;
    }

    private static JsonObject cell(int coins, String desc) {
        JsonObject c = new JsonObject();
        c.addProperty("coins", String.valueOf(coins));
        c.addProperty("desc", desc);
        return c;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
