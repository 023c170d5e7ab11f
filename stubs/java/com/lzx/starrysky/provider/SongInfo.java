// Stand-in for the StarrySky audio player (com.github.lizixian18:StarrySky), which no registry here serves.
package com.lzx.starrysky.provider;

public class SongInfo {
    private String songId = "";
    private String songUrl = "";

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
