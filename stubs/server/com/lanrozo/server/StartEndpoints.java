// Part of the stand-in backend: what the start reaches (app version, Polyv credentials, the home tab's first load).
package com.lanrozo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static JsonObject find(Iterable<JsonElement> items, String key, int value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void register(StandInServer s) {
        // userState 2: the token names no user any more, the app signs the user out
        s.on("appcode/AppVersion.ashx", r -> {
            JsonObject v = s.world.file("app").getAsJsonObject("version").deepCopy();
            String token = r.any("token");
            v.addProperty("userState", token != null && !token.isEmpty() && r.user() == null ? 2 : 0);
            return StandInServer.ok(v);
        });
        s.on("appcode/polyv_config.ashx", r -> {
            JsonObject p = s.world.file("app").getAsJsonObject("polyv").deepCopy();
            JsonObject u = r.user();
            if (u != null) {
                p.addProperty("zb_userid", u.get("uid").getAsString());
                p.addProperty("zb_username", u.get("username").getAsString());
            }
            return StandInServer.ok(p);
        });
        s.on("appcode/firstpage2.ashx", r -> {
            int eid = r.num("Eid", 0);
            JsonObject fallback = null;
            for (JsonElement e : s.world.list("home", "homes")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("Eid").getAsInt() == eid) {
                    return StandInServer.ok(HomeModules.home(s, h));
                }
                if (h.get("Eid").getAsInt() == 0) {
                    fallback = h;
                }
            }
            return StandInServer.ok(HomeModules.home(s, fallback));
        });
        // question-bank tab: the exam's menus, and today's study of the signed-in user (the study log the hand-ins write)
        s.on("appcode/QuestionBank.ashx", r -> {
            JsonObject bank = find(s.world.list("day", "banks"), "Eid", r.num("Eid", 1));
            if (bank == null) {
                return StandInServer.state(1, "暂无该考试的题库", null);
            }
            bank = bank.deepCopy();
            JsonObject today = new JsonObject();
            int answered = 0;
            int right = 0;
            int seconds = 0;
            int eid = bank.get("Eid").getAsInt();
            for (JsonObject l : DayEndpoints.answers(s, r.user())) {
                if (l.get("eid").getAsInt() == eid && l.get("day").getAsString().equals(LocalDate.now().toString())) {
                    answered++;
                    right += l.get("right").getAsBoolean() ? 1 : 0;
                    seconds += l.get("seconds").getAsInt();
                }
            }
            today.addProperty("time", seconds / 60);
            today.addProperty("answer", answered);
            today.addProperty("accuracy", answered == 0 ? "0%" : (100 * right / answered) + "%");
            bank.add("todayStudy", today);
            return StandInServer.ok(bank);
        });
        // exam-points tab
        s.on("appcode/ExamSite/default.ashx", r -> {
            JsonObject site = find(s.world.list("day", "examSites"), "eid", r.num("eid", 1));
            return site == null ? StandInServer.state(1, "暂无该考试的考点", null) : StandInServer.ok(site);
        });
    }
}
