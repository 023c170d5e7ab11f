/*
 * Holds a private-letter conversation page as Gson maps it: paging totals, the message list, two
 * NavigationbarModel blocks, display settings, and a nested SendAreaBean for the input area.
 * SerializedName binds capitalized JSON keys such as TotalPage, Notice and DataList to lower-camel
 * fields. Unannotated fields like ztid, bg_img and loadtime are matched by their exact field
 * names. Inside SendAreaBean, AtBean holds a name and a uid, and the type and emoji lists share
 * TypeBean.
 */
package com.lanrozo.z_me.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateLetterDetailModel {

    /**
     * Renaming a field is safe only where SerializedName pins the key, and changing an
     * annotation's value changes which JSON key is read.
     */
    @SerializedName("TotalPage")
    private int totalPage;
    /**
     * files and notice share the NavigationbarModel type but are read from different keys: files
     * by its own name, and notice from Notice.
     */
    private NavigationbarModel files;
    /**
     * If Send_area is missing from the JSON, this field stays null and the Disable default below
     * never applies, so callers must check for null before reading it.
     */
    @SerializedName("Send_area")
    private SendAreaBean send_area;
    private String ztid;
    private String title;
    private int bstype;
    @SerializedName("Notice")
    private NavigationbarModel notice;
    /**
     * The int fields msgtype, bstype, loadtime, totalPage and totalcnt read 0 when their keys are
     * absent.
     */
    @SerializedName("Msgtype")
    private int msgtype;
    private String bg_img;
    private int loadtime;
    @SerializedName("Totalcnt")
    private int totalcnt;
    @SerializedName("DataList")
    private List<PrivateLetterMsgModel> dataList;

    public int getBstype() {
        return bstype;
    }

    public void setBstype(int bstype) {
        this.bstype = bstype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        this.totalcnt = totalcnt;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public SendAreaBean getSend_area() {
        return send_area;
    }

    public void setSend_area(SendAreaBean send_area) {
        this.send_area = send_area;
    }

    public NavigationbarModel getNotice() {
        return notice;
    }

    public void setNotice(NavigationbarModel notice) {
        this.notice = notice;
    }

    public NavigationbarModel getFiles() {
        return files;
    }

    public void setFiles(NavigationbarModel files) {
        this.files = files;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(int loadtime) {
        this.loadtime = loadtime;
    }

    public List<PrivateLetterMsgModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<PrivateLetterMsgModel> dataList) {
        this.dataList = dataList;
    }

    public static class SendAreaBean {
        /**
         * The initializer runs when Gson builds SendAreaBean through its implicit no-argument
         * constructor, so disable stays true when the Disable key is absent and only an explicit
         * false turns it off.
         */
        @SerializedName("Disable")
        private boolean disable = true;


        /**
         * type and emoji are both lists of TypeBean, so entries in both are shaped as an icon, a
         * name and an int type.
         */
        private List<TypeBean> type;
        @SerializedName("TextBox_Text")
        private String textBox_Text;

        /**
         * at has no annotation, so it binds to the lower-case key at.
         */
        private List<AtBean> at;
        private List<TypeBean> emoji;

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public String getTextBox_Text() {
            return textBox_Text;
        }

        public void setTextBox_Text(String textBox_Text) {
            this.textBox_Text = textBox_Text;
        }

        public boolean isDisable() {
            return disable;
        }

        public void setDisable(boolean disable) {
            this.disable = disable;
        }

        public List<AtBean> getAt() {
            return at;
        }

        public void setAt(List<AtBean> at) {
            this.at = at;
        }

        public List<TypeBean> getEmoji() {
            return emoji;
        }

        public void setEmoji(List<TypeBean> emoji) {
            this.emoji = emoji;
        }

        public static class AtBean {
            private String name;
            private int uid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }

        public static class TypeBean {

            /**
             * Only the icon key is capitalized, as Icon; name and type bind by their field names.
             */
            @SerializedName("Icon")
            private String icon;
            private String name;
            private int type;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }



        }
    }


}
