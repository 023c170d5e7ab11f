// Part of the stand-in backend: the Polyv VOD cloud's part for the lessons' and trial courses' videos (video info, the files a download fetches).
package com.lanrozo.server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PolyvEndpoints {

    /** Definitions each video is encoded in: bitrate 1 (流畅) to 3 (超清). */
    private static final int DEFINITIONS = 3;
    /** Bytes of a video's file in the lowest definition; definition b takes b times as many. */
    private static final int CLIP = 32 * 1024;
    /** Bytes per second of the lowest definition, from which the running time follows. */
    private static final int RATE = 2 * 1024;

    private PolyvEndpoints() {
    }

    static void register(StandInServer s) {
        // what the SDK reads before a download: the definitions, the running time and each definition's file size
        s.on("polyv/videojson", r -> {
            String vid = r.any("vid");
            String title = title(s, vid);
            if (title == null) {
                return StandInServer.state(1, "视频不存在", null);
            }
            List<Integer> sizes = new ArrayList<>();
            for (int b = 1; b <= DEFINITIONS; b++) {
                sizes.add(clip(vid, title, b).length);
            }
            int seconds = CLIP / RATE;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vid", vid);
            m.put("title", title);
            m.put("dfNum", DEFINITIONS);
            m.put("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            m.put("filesize", sizes);
            return StandInServer.ok(m);
        });

        // the file of one definition
        s.on("polyv/video", r -> {
            String vid = r.any("vid");
            String title = title(s, vid);
            int bitrate = r.num("bitrate", 0);
            if (title == null || bitrate < 1 || bitrate > DEFINITIONS) {
                return StandInServer.state(1, "视频不存在", null);
            }
            return clip(vid, title, bitrate);
        });
    }

    /** The title of the lesson or trial course whose video vid is, or null. */
    private static String title(StandInServer s, String vid) {
        if (vid == null || vid.isEmpty()) {
            return null;
        }
        for (String[] store : new String[][]{{"course", "lessons"}, {"exam", "auditions"}}) {
            for (JsonObject v : World.filter(s.world.list(store[0], store[1]), x -> vid.equals(x.get("vid").getAsString()))) {
                return v.get("title").getAsString();
            }
        }
        return null;
    }

    private static byte[] clip(String vid, String title, int bitrate) {
        byte[] tag = (vid + "/" + bitrate + " " + title + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[CLIP * bitrate];
        for (int i = 0; i < body.length; i++) {
            body[i] = tag[i % tag.length];
        }
        return body;
    }
}
