// Part of the stand-in backend: the home tab's modules (firstpage2.ashx), built at request time from the article, video, course and forum stores.
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/**
 * The seed home holds each module's type, title, links and what it draws from ({@code eid}: the exam, else the home's;
 * {@code menu}: the article column, 0 all; {@code size}); the rows come from the stores, with the fields the app reads.
 */
final class HomeModules {

    /** Rows the exam block shows of each kind (as the course tab's previews). */
    private static final int PREVIEW = 4;

    private HomeModules() {
    }

    static JsonObject home(StandInServer s, JsonObject seed) {
        JsonObject home = seed.deepCopy();
        JsonObject part = s.world.file("homepart");
        JsonObject exam = s.world.file("exam");
        for (JsonElement e : home.getAsJsonArray("rotationimg")) {
            link(s, e.getAsJsonObject(), "Url");
        }
        for (JsonElement e : home.getAsJsonArray("DataList")) {
            JsonObject m = e.getAsJsonObject();
            int eid = m.has("eid") ? m.get("eid").getAsInt() : home.get("Eid").getAsInt();
            int menu = m.has("menu") ? m.get("menu").getAsInt() : 0;
            int size = m.has("size") ? m.get("size").getAsInt() : Integer.MAX_VALUE;
            List<JsonObject> articles = World.page(HomeEndpoints.newest(part, menu, eid, 0), 1, size);
            List<JsonObject> auditions = World.filter(exam.getAsJsonArray("auditions"), a -> eid == 0 || a.get("eid").getAsInt() == eid);
            switch (m.get("type").getAsInt()) {
                case 1: // guide: a column's articles, tagged with their sub-tab
                    JsonArray guide = new JsonArray();
                    for (JsonObject a : articles) {
                        JsonObject row = article(s, a);
                        row.addProperty("subtitle", examName(part, a.get("eid").getAsInt()));
                        row.addProperty("tips", subTab(part, a));
                        guide.add(row);
                    }
                    m.add("module", guide);
                    break;
                case 2: // countdown: the days left to the exam's date, and the column's news
                case 4: // news with their dates
                    if (m.get("type").getAsInt() == 2) {
                        for (JsonElement t : m.getAsJsonArray("title_rightText")) {
                            countdown(part, eid, t.getAsJsonObject());
                        }
                    }
                    JsonArray news = new JsonArray();
                    for (JsonObject a : articles) {
                        JsonObject row = article(s, a);
                        if (m.get("type").getAsInt() == 4) {
                            row.add("time", a.get("intime"));
                        }
                        news.add(row);
                    }
                    m.add("news", news);
                    break;
                case 3: // hot push: the articles, and the coming public live classes on the right
                    JsonArray hot = new JsonArray();
                    articles.forEach(a -> hot.add(article(s, a)));
                    m.add("news", hot);
                    JsonArray lives = new JsonArray();
                    for (JsonObject block : World.filter(exam.getAsJsonArray("lives"),
                            b -> b.get("type").getAsInt() == 1 && (eid == 0 || b.get("eid").getAsInt() == eid))) {
                        for (JsonObject live : World.filter(block.getAsJsonArray("items"), i -> i.get("state").getAsInt() == 0)) {
                            JsonObject row = new JsonObject();
                            row.addProperty("text", live.get("time").getAsString() + " " + live.get("title").getAsString());
                            row.addProperty("url", link(s, live.get("buttom_left_url").getAsString()));
                            lives.add(row);
                        }
                    }
                    m.add("title_rightText", lives);
                    break;
                case 5: // the trial videos the Polyv player plays (the row's url is its vid)
                    JsonArray played = new JsonArray();
                    for (JsonObject a : auditions) {
                        if (!a.get("vid").getAsString().isEmpty()) {
                            JsonObject row = video(a);
                            row.add("url", a.get("vid"));
                            played.add(row);
                        }
                    }
                    m.add("videos", played);
                    break;
                case 6: // the exam's training classes
                    JsonArray courses = new JsonArray();
                    for (JsonObject h : World.filter(exam.getAsJsonArray("courseHome"), h -> eid == 0 || h.get("eid").getAsInt() == eid)) {
                        JsonObject classes = h.getAsJsonObject("px_class");
                        for (JsonElement c : classes.getAsJsonArray("DataList")) {
                            JsonObject course = c.getAsJsonObject();
                            JsonObject row = new JsonObject();
                            row.add("text1", classes.get("title"));
                            row.add("text2", classes.get("examname"));
                            for (String k : new String[]{"title", "details", "x_price", "y_price", "lable"}) {
                                row.add(k, course.get(k));
                            }
                            row.add("bg_img", course.get("img"));
                            row.addProperty("url", link(s, course.get("url").getAsString()));
                            courses.add(row);
                        }
                    }
                    m.add("courses", courses);
                    break;
                case 7: // the exam block: trial videos and the study materials of the forum
                    JsonArray videos = new JsonArray();
                    World.page(auditions, 1, PREVIEW).forEach(a -> videos.add(video(a)));
                    m.add("videos", videos);
                    JsonArray downloads = new JsonArray();
                    for (JsonObject t : World.page(World.filter(s.world.list("bbs", "threads"), t -> t.get("forumid").getAsInt() == 3
                            && (eid == 0 || t.get("eid").getAsInt() == eid)), 1, PREVIEW)) {
                        JsonObject row = new JsonObject();
                        row.add("bid", t.get("bid"));
                        row.add("title", t.get("title"));
                        downloads.add(row);
                    }
                    m.add("downloads", downloads);
                    break;
                case 9: // ads: the course tab's banners (the image address in tips)
                    JsonArray ads = new JsonArray();
                    for (JsonObject h : World.filter(exam.getAsJsonArray("courseHome"), h -> eid == 0 || h.get("eid").getAsInt() == eid)) {
                        for (JsonElement img : h.getAsJsonArray("SliderImg")) {
                            JsonObject row = new JsonObject();
                            row.addProperty("tips", link(s, img.getAsJsonObject().get("Src").getAsString()));
                            row.addProperty("url", link(s, img.getAsJsonObject().get("Url").getAsString()));
                            ads.add(row);
                        }
                    }
                    m.add("module", ads);
                    break;
                default:
                    break;
            }
            link(s, m.getAsJsonObject("moreText"), "url");
            for (String k : new String[]{"module", "title_rightText"}) {
                if (m.has(k)) {
                    for (JsonElement row : m.getAsJsonArray(k)) {
                        link(s, row.getAsJsonObject(), "url");
                    }
                }
            }
        }
        return home;
    }

    /** An article as a module row: its title, and its page on the site. */
    static JsonObject article(StandInServer s, JsonObject a) {
        JsonObject row = new JsonObject();
        row.add("text", a.get("title"));
        row.addProperty("url", s.baseUrl() + "news.html?id=" + a.get("bid").getAsInt());
        return row;
    }

    /** A trial course as a video row (an empty url opens its detail screen). */
    private static JsonObject video(JsonObject a) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "title", "img_type", "img", "teacher", "play_mode"}) {
            row.add(k, a.get(k));
        }
        row.addProperty("url", "");
        return row;
    }

    private static String examName(JsonObject part, int eid) {
        JsonObject exam = StartEndpoints.find(part.getAsJsonArray("exams"), "eid", eid);
        return exam == null ? "" : exam.get("name").getAsString();
    }

    private static String subTab(JsonObject part, JsonObject a) {
        JsonObject column = StartEndpoints.find(part.getAsJsonArray("columns"), "menu", a.get("menu").getAsInt());
        JsonObject tab = column == null ? null : StartEndpoints.find(column.getAsJsonArray("navigation"), "xtype", a.get("xtype").getAsInt());
        return tab == null ? "" : tab.get("name").getAsString();
    }

    /** Days from today to the exam's date (the exams of the home part), none once it has passed. */
    static long daysLeft(JsonObject part, int eid) {
        JsonObject exam = StartEndpoints.find(part.getAsJsonArray("exams"), "eid", eid);
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exam.get("date").getAsString())));
    }

    /** A countdown's text is a pattern in the seed: it gets the exam's days left. */
    static void countdown(JsonObject part, int eid, JsonObject o) {
        o.addProperty("text", String.format(o.get("text").getAsString(), daysLeft(part, eid)));
    }

    /** Site links in the seed are paths: the stand-in answers them under its own address (full addresses stay). */
    static String link(StandInServer s, String url) {
        return url.isEmpty() || url.contains("://") ? url : s.baseUrl() + url;
    }

    static void link(StandInServer s, JsonObject o, String key) {
        if (o != null && o.has(key) && o.get(key).isJsonPrimitive()) {
            o.addProperty(key, link(s, o.get(key).getAsString()));
        }
    }
}
