package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Im/GetImContent: one page of chat messages. to_user_type "cas" marks a message sent by
 * this side; an empty content means an image message whose URL is in attachment.
 */
public class HistoryBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int totalpage;
        private List<ListEntity> list;

        public int getTotalpage() {
            return totalpage;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String to_user_type;
            private String content;
            private String attachment;
            private String avatar;
            /**
             * yyyy-MM-dd HH:mm:ss
             */
            private String ctime;

            public String getTo_user_type() {
                return to_user_type;
            }

            public String getContent() {
                return content;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
