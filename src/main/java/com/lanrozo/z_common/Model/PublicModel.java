/*
 * A Serializable bundle of app-wide settings: contact and link strings, lists of provinces, images
 * with links, exam kemu entries and plain strings, plus int flags and a few display strings. The
 * nested bean classes give the list elements their shape and are themselves Serializable, so the
 * whole object graph can be written out. Two fields carry initial values that hold until a setter
 * replaces them; the rest start null or 0.
 */
package com.lanrozo.z_common.Model;

import java.io.Serializable;
import java.util.List;

public class PublicModel implements Serializable {

    private String kefuPath;
    private String Contactnumber;
    /**
     * For serialization to succeed, the List implementation assigned here and every element in it
     * must be serializable; a non-serializable one throws NotSerializableException.
     */
    private List<ProvinceBean> province;
    private List<InfoIMGBean> InfoIMG;
    private List<InfoTopicsIMGBean> InfoTopicsIMG;
    private List<ExamKemuBean> ExamKemu;
    /**
     * objective and jiucuo hold bare strings, with no bean wrapping them.
     */
    private List<String> objective;
    /**
     * domainname, BootupIMG and BootupSrc are plain strings, and no format check is made when they
     * are set.
     */
    private String domainname;
    private String BootupIMG;
    private String BootupSrc;
    private String peixunurl;
    private List<String> jiucuo;
    /**
     * This is the same int flag name as in CommentsModel1, and here too it reads 0 when never set.
     */
    private int Consultation_open;

    public int getConsultation_open() {
        return Consultation_open;
    }

    public void setConsultation_open(int consultation_open) {
        Consultation_open = consultation_open;
    }

    public List<String> getJiucuo() {
        return jiucuo;
    }

    public void setJiucuo(List<String> jiucuo) {
        this.jiucuo = jiucuo;
    }

    public String getWeChat_Image() {
        return WeChat_Image;
    }

    public void setWeChat_Image(String weChat_Image) {
        WeChat_Image = weChat_Image;
    }

    /**
     * It is declared below its getter and setter; Java allows fields anywhere in the class body.
     */
    private String WeChat_Image;





    /**
     * A new PublicModel reports 800 from getMaxUploadwidth() until setMaxUploadwidth replaces it.
     * No bound is checked, so 0 or a negative value is stored as given.
     */
    private int maxUploadwidth = 800;
    private String Watermark;
    private String aboutus;
    /**
     * This starts at 1 rather than the int default of 0, so a fresh instance reads 1 from
     * getAndroid_examine().
     */
    private int Android_examine = 1;
    private String h5login;

    public String getH5login() {
        return h5login;
    }

    public void setH5login(String h5login) {
        this.h5login = h5login;
    }

    public int getAndroid_examine() {
        return Android_examine;
    }

    public void setAndroid_examine(int android_examine) {
        Android_examine = android_examine;
    }




    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }


    public String getWatermark() {
        return Watermark;
    }

    public void setWatermark(String watermark) {
        Watermark = watermark;
    }

    public int getMaxUploadwidth() {
        return maxUploadwidth;
    }

    public void setMaxUploadwidth(int maxUploadwidth) {
        this.maxUploadwidth = maxUploadwidth;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    public List<InfoIMGBean> getInfoIMG() {
        return InfoIMG;
    }

    public void setInfoIMG(List<InfoIMGBean> InfoIMG) {
        this.InfoIMG = InfoIMG;
    }

    public List<InfoTopicsIMGBean> getInfoTopicsIMG() {
        return InfoTopicsIMG;
    }

    public void setInfoTopicsIMG(List<InfoTopicsIMGBean> InfoTopicsIMG) {
        this.InfoTopicsIMG = InfoTopicsIMG;
    }

    public List<ExamKemuBean> getExamKemu() {
        return ExamKemu;
    }

    public void setExamKemu(List<ExamKemuBean> ExamKemu) {
        this.ExamKemu = ExamKemu;
    }

    public List<String> getObjective() {
        return objective;
    }

    public void setObjective(List<String> objective) {
        this.objective = objective;
    }

    public String getKefuPath() {
        return kefuPath;
    }

    public void setKefuPath(String kefuPath) {
        this.kefuPath = kefuPath;
    }

    public String getContactnumber() {
        return Contactnumber;
    }

    public void setContactnumber(String Contactnumber) {
        this.Contactnumber = Contactnumber;
    }

    public String getPeixunurl() {
        return peixunurl;
    }

    public void setPeixunurl(String peixunurl) {
        this.peixunurl = peixunurl;
    }

    public String getDomainname() {
        return domainname;
    }

    public String getBootupIMG() {
        return BootupIMG;
    }

    public void setBootupIMG(String bootupIMG) {
        BootupIMG = bootupIMG;
    }

    public String getBootupSrc() {
        return BootupSrc;
    }

    public void setBootupSrc(String bootupSrc) {
        BootupSrc = bootupSrc;
    }

    /**
     * Although placed apart from getDomainname, it works on the same field.
     */
    public void setDomainname(String domainname) {
        this.domainname = domainname;
    }

    /**
     * Each nested bean implements Serializable because the outer class's lists hold them; without
     * that, writing a populated PublicModel would throw.
     */
    public static class ProvinceBean implements Serializable {

        private int provinceID;
        private String provincename;

        public int getProvinceID() {
            return provinceID;
        }

        public void setProvinceID(int provinceID) {
            this.provinceID = provinceID;
        }

        public String getProvincename() {
            return provincename;
        }

        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }
    }

    /**
     * InfoIMGBean and InfoTopicsIMGBean have the same two string fields but are distinct types, so
     * a list of one cannot be passed to the other's setter.
     */
    public static class InfoIMGBean implements Serializable {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class InfoTopicsIMGBean implements  Serializable{

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Pairs an int kemu with its kemuname string; matching one to the other is left to callers.
     */
    public static class ExamKemuBean implements Serializable {

        private int kemu;
        private String kemuname;

        public int getKemu() {
            return kemu;
        }

        public void setKemu(int kemu) {
            this.kemu = kemu;
        }

        public String getKemuname() {
            return kemuname;
        }

        public void setKemuname(String kemuname) {
            this.kemuname = kemuname;
        }
    }
}
