/*
 * Holds the account returned by a successful login as Strings. The String values can be stored
 * under the Constants preference keys without conversion.
 */
package bm.fuxing.bean;

/**
 * Reply of Cas/Login: the account that WelComeActivity stores in the preferences.
 */
public class LogInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * hx_name and hx_password are the chat account's login.
         */
        private String hx_name;
        private String hx_password;
        private String userid;
        /**
         * The id that later Cure requests send as order_id.
         */
        private String order_id;
        private String username;
        private String user_group_id;
        private String avatar;

        public String getHx_name() {
            return hx_name;
        }

        public String getHx_password() {
            return hx_password;
        }

        public String getUserid() {
            return userid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_group_id() {
            return user_group_id;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
