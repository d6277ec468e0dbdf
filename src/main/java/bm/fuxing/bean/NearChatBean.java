package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Im/GetRecentlyLinkMan: data is a list with one entry per recent contact.
 */
public class NearChatBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One contact and the last message exchanged with it. Either send_userid or userid is the
     * current user; the other one is the contact.
     */
    public static class DataEntity {

        private String send_userid;
        private String userid;
        private String send_username;
        private String beneficiary_name;
        private String hx_name;
        private String xd_avatar;
        private String content;
        private String ctime;

        public String getSend_userid() {
            return send_userid;
        }

        public String getUserid() {
            return userid;
        }

        public String getSend_username() {
            return send_username;
        }

        public String getBeneficiary_name() {
            return beneficiary_name;
        }

        public String getHx_name() {
            return hx_name;
        }

        public String getXd_avatar() {
            return xd_avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
