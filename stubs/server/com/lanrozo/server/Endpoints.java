// Part of the stand-in backend: the endpoints, by the path the app's Retrofit services name.
package com.lanrozo.server;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StandInServer s) {
        s.on("appcode/publicClass.ashx", r -> {
            com.google.gson.JsonObject pub = s.world.file("public").deepCopy();
            pub.addProperty("domainname", s.baseUrl());
            return StandInServer.ok(pub);
        });

        // WangKao

        // z_login_registered
        LoginEndpoints.register(s);

        // z_pay

        // z_webpage

        // z_comments

        // z_common

        // z_home

        // z_exam

        // z_course

        // z_day

        // z_seedo

        // z_me

        // com.xy.pmpexam
    }
}
