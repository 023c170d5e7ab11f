// Part of the stand-in backend: the endpoints, by the path the app's Retrofit services name.
package com.lanrozo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StandInServer s) {
        // the provider: the public configuration, with this server as the API base
        s.on("appcode/publicClass.ashx", r -> {
            JsonObject pub = s.world.file("public").deepCopy();
            pub.addProperty("domainname", s.baseUrl());
            // its site links under the stand-in's own address
            HomeModules.link(s, pub, "kefuPath");
            HomeModules.link(s, pub, "aboutus");
            for (String k : new String[]{"InfoIMG", "InfoTopicsIMG"}) {
                for (JsonElement e : pub.getAsJsonArray(k)) {
                    HomeModules.link(s, e.getAsJsonObject(), "url");
                }
            }
            return StandInServer.ok(pub);
        });
        StartEndpoints.register(s);

        // WangKao
        MainEndpoints.register(s);

        // z_login_registered
        LoginEndpoints.register(s);

        // z_pay
        PayEndpoints.register(s);

        // z_webpage

        // z_comments
        CommentsEndpoints.register(s);

        // z_common
        PolyvEndpoints.register(s);

        // z_home
        HomeEndpoints.register(s);

        // z_exam
        ExamEndpoints.register(s);

        // z_course
        CourseEndpoints.register(s);

        // z_day
        DayEndpoints.register(s);

        // z_seedo
        SeeDoEndpoints.register(s);

        // z_me
        MeEndpoints.register(s);

        // com.xy.pmpexam
        PmpEndpoints.register(s);
    }
}
