/*
 * Groups several lists of entries plus two top-level strings: a plain string list, a list of
 * kctypebean id and name pairs, two lists of listbean entries and a list of zblistbean entries.
 * The nested classes are static beans that are only filled and read through setters and getters;
 * no method here filters, sorts or connects the lists to each other. Each list is null until its
 * setter runs, and every getter returns the stored reference, so edits a caller makes land in this
 * object.
 */
package com.lanrozo.z_course.Model;

import java.util.List;

public class MVideoModel {
    private String tishi;
    private String sqkcstr;
    /**
     * kctype keeps bare strings while new_kctype keeps kctypebean objects with an id and a name;
     * the two are set separately and nothing keeps them in step.
     */
    private List<String> kctype;
    private List<kctypebean> new_kctype;
    /**
     * kclist and sqkclist share the listbean type, so one entry shape serves both lists.
     */
    private List<listbean> kclist;
    private List<listbean> sqkclist;
    private List<zblistbean> zblist;

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }

    public String getSqkcstr() {
        return sqkcstr;
    }

    public void setSqkcstr(String sqkcstr) {
        this.sqkcstr = sqkcstr;
    }

    public List<String> getKctype() {
        return kctype;
    }

    public void setKctype(List<String> kctype) {
        this.kctype = kctype;
    }

    public List<listbean> getKclist() {
        return kclist;
    }

    public void setKclist(List<listbean> kclist) {
        this.kclist = kclist;
    }

    public List<listbean> getSqkclist() {
        return sqkclist;
    }

    public void setSqkclist(List<listbean> sqkclist) {
        this.sqkclist = sqkclist;
    }

    public List<zblistbean> getZblist() {
        return zblist;
    }

    public void setZblist(List<zblistbean> zblist) {
        this.zblist = zblist;
    }



    public List<kctypebean> getNew_kctype() {
        return new_kctype;
    }

    public void setNew_kctype(List<kctypebean> new_kctype) {
        this.new_kctype = new_kctype;
    }

    /**
     * Covers tishi, sqkcstr, kctype and the three entry lists but not new_kctype, so that list
     * never shows in this output; the entry lists print through each bean's own toString.
     */
    @Override
    public String toString() {
        return "MVideoModel{" +
                "tishi='" + tishi + '\'' +
                ", sqkcstr='" + sqkcstr + '\'' +
                ", kctype=" + kctype +
                ", kclist=" + kclist +
                ", sqkclist=" + sqkclist +
                ", zblist=" + zblist +
                '}';
    }

    /**
     * Pairs an int id with a name; it defines no toString, so printing one gives the default
     * Object form.
     */
    public static class kctypebean{
        private int id;
        private String name;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Keeps vsid, vid and dt_vsid as strings, unlike listbean where vsid is an int, so values
     * moved between the two classes need converting.
     */
    public static class zblistbean {
        private String title;
        private String time;
        private String vsid;
        private String vid;
        private String dt_vsid;
        private String zburl;
        /**
         * A primitive boolean, so it reads false until setPlay_mode(true) is called, and null
         * cannot be stored here.
         */
        private boolean play_mode;
        private String kjurl;
        private String kjtext;

        public String getKjtext() {
            return kjtext;
        }

        public void setKjtext(String kjtext) {
            this.kjtext = kjtext;
        }

        /**
         * Prints only title, time and vsid; the other six fields, the channel id among them, are
         * left out.
         */
        @Override
        public String toString() {
            return "zblistbean{" +
                    "title='" + title + '\'' +
                    ", time='" + time + '\'' +
                    ", vsid='" + vsid + '\'' +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVsid() {
            return vsid;
        }

        public void setVsid(String vsid) {
            this.vsid = vsid;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        // The channel id is stored in the dt_vsid field.
        public String getPolyv_Channelid() {
            return dt_vsid;
        }

        /**
         * Writes the same field the getter above reads; no accessor carries the dt_vsid name, so
         * this pair is the only way in or out.
         */
        public void setPolyv_Channelid(String channelId) {
            this.dt_vsid = channelId;
        }

        public String getZburl() {
            return zburl;
        }

        public void setZburl(String zburl) {
            this.zburl = zburl;
        }

        public boolean isPlay_mode() {
            return play_mode;
        }

        public void setPlay_mode(boolean play_mode) {
            this.play_mode = play_mode;
        }

        public String getKjurl() {
            return kjurl;
        }

        public void setKjurl(String kjurl) {
            this.kjurl = kjurl;
        }
    }

    /**
     * Flat bean of strings, ints and one boolean with no derived values; each getter returns
     * exactly what its setter stored, and ints start at 0, the boolean at false and strings at
     * null.
     */
    public static class listbean {
        private String spstr;
        private String zsname;
        private int spfou;
        private int vsid;
        private String kjurl;
        private String xtstr;
        private int zsdxtid;
        private String xturl;
        private String Recordurl;
        private int ypfou;
        private int menu;
        private String Prompt;
        private boolean play_mode;
        /**
         * zblistbean also has a kjtext field; the two classes keep it separately.
         */
        private String kjtext;
        public String getKjtext() {
            return kjtext;
        }

        public void setKjtext(String kjtext) {
            this.kjtext = kjtext;
        }

        public boolean isPlay_mode() {
            return play_mode;
        }

        public void setPlay_mode(boolean play_mode) {
            this.play_mode = play_mode;
        }
        public String getPrompt() {
            return Prompt;
        }

        public void setPrompt(String prompt) {
            Prompt = prompt;
        }

        /**
         * Prints the first nine fields only; ypfou, menu, Prompt, play_mode and kjtext do not
         * appear, so logged output gives no sight of them.
         */
        @Override
        public String toString() {
            return "listbean{" +
                    "spstr='" + spstr + '\'' +
                    ", zsname='" + zsname + '\'' +
                    ", spfou=" + spfou +
                    ", vsid=" + vsid +
                    ", kjurl='" + kjurl + '\'' +
                    ", xtstr='" + xtstr + '\'' +
                    ", zsdxtid=" + zsdxtid +
                    ", xturl='" + xturl + '\'' +
                    ", Recordurl='" + Recordurl + '\'' +
                    '}';
        }

        public String getSpstr() {
            return spstr;
        }

        public void setSpstr(String spstr) {
            this.spstr = spstr;
        }

        public String getZsname() {
            return zsname;
        }

        public void setZsname(String zsname) {
            this.zsname = zsname;
        }

        public int getSpfou() {
            return spfou;
        }

        public void setSpfou(int spfou) {
            this.spfou = spfou;
        }

        public int getVsid() {
            return vsid;
        }

        public void setVsid(int vsid) {
            this.vsid = vsid;
        }

        public String getKjurl() {
            return kjurl;
        }

        public void setKjurl(String kjurl) {
            this.kjurl = kjurl;
        }

        public String getXtstr() {
            return xtstr;
        }

        public void setXtstr(String xtstr) {
            this.xtstr = xtstr;
        }

        public int getZsdxtid() {
            return zsdxtid;
        }

        public void setZsdxtid(int zsdxtid) {
            this.zsdxtid = zsdxtid;
        }

        public String getXturl() {
            return xturl;
        }

        public void setXturl(String xturl) {
            this.xturl = xturl;
        }

        public String getRecordurl() {
            return Recordurl;
        }

        public void setRecordurl(String recordurl) {
            Recordurl = recordurl;
        }

        public int getYpfou() {
            return ypfou;
        }

        public void setYpfou(int ypfou) {
            this.ypfou = ypfou;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }
    }
}
