/*
 * Describes one message in a private-letter chat list and tells a multi-type list which row layout
 * it needs. Every field except id has a setter, so code can build a message locally, fill in name
 * and userpic, and later update send and progress on the same object. An optional QuoteBean
 * carries the name, content and type of a quoted message. getItemType comes from the
 * BaseRecyclerViewAdapterHelper MultiItemEntity contract and turns type and self into one of three
 * view types.
 */
package com.lanrozo.z_me.Model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PrivateLetterMsgModel implements MultiItemEntity {

    private String id;
    private String name;
    private String userpic;
    private String content;
    private int type;
    private int msgtype;
    private String ztid;
    private String atUid;
    private boolean self;
    private boolean send;
    private int progress;
    /**
     * Stays null until setQuote is called or something fills it, so code that reads getQuote must
     * handle null.
     */
    private QuoteBean quote;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getAtUid() {
        return atUid;
    }

    public void setAtUid(String atUid) {
        this.atUid = atUid;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public QuoteBean getQuote() {
        return quote;
    }

    public void setQuote(QuoteBean quote) {
        this.quote = quote;
    }

    /**
     * type 4 is checked first and overrides self, so type 4 gives 2 whatever self is. Any other
     * type gives 1 when self is true and 0 when it is false. For example, type 1 with self true
     * gives 1, type 4 with self true gives 2, and type 0 with self false gives 0.
     */
    @Override
    public int getItemType() {
        if (type == 4) {
            return 2;
        }
        return self ? 1 : 0;
    }

    /**
     * A small copy of the quoted message. Only name, content and type can be read back.
     */
    public static class QuoteBean {

        private String id;
        private String name;
        private String content;
        private int type;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
