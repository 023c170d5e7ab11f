/*
 * Response envelope for a paper. It holds a string state, a message, and data made of an
 * explanation, a title, content and a list of topic directions, each with a vsid, a name and a
 * description. All three levels implement Serializable, so the whole tree can be written out with
 * Java serialization as a single object.
 */
package com.lanrozo.z_common.Model;

import java.io.Serializable;
import java.util.List;

public class PaperUpdateB implements Serializable {

    private String state;
    private String message;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The nested types must be Serializable too, because writing a PaperUpdateB also writes its
     * data and every list element. Any non-serializable member would make Java serialization throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String explain;
        private String title;
        private String content;
        private List<TopicDirectionBean> topicDirection;

        public String getExplain() {
            return explain;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<TopicDirectionBean> getTopicDirection() {
            return topicDirection;
        }

        public static class TopicDirectionBean implements Serializable {

            private int vsid;
            private String name;
            private String desc;

            public int getVsid() {
                return vsid;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
