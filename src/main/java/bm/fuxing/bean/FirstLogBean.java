/*
 * Wraps one server response: an int status, a message and a single DataBean record. Every DataBean
 * field is a String, numbers and times included. plan_id "12" and on_site_time "2017-03-09
 * 13:32:41" therefore stay text, and callers parse them. The sample's name key has no matching
 * field in DataBean, so no member here holds it. Getters return whatever was set, so an unset
 * field reads null.
 */
package bm.fuxing.bean;

public class FirstLogBean {
    /**
     * status : 1
     * msg : 请求用户列表成功
     * data : {"plan_id":"12","name":"","order_id":"500","on_site_time":"2017-03-09 13:32:41","phone_visit_time":"1","phone_report_time":"1","check_per_year":"1","health_notice":"xxxxxx","main_info":"main infoasdfsadfsa","staff_id":"4","userid":"98","belong_to_id":"67","ctime":"2017-02-04 18:07:31","attachment":"1,2,3,4"}
     */

    private int status;
    private String msg;
    /**
     * One object, not a list. GuanLiBean carries a list under the same data key.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All values are kept as Strings. plan_id "12" and check_per_year "1" need Integer.parseInt
     * before arithmetic.
     */
    public static class DataBean {
        /**
         * plan_id : 12
         * name :
         * order_id : 500
         * on_site_time : 2017-03-09 13:32:41
         * phone_visit_time : 1
         * phone_report_time : 1
         * check_per_year : 1
         * health_notice : xxxxxx
         * main_info : main infoasdfsadfsa
         * staff_id : 4
         * userid : 98
         * belong_to_id : 67
         * ctime : 2017-02-04 18:07:31
         * attachment : 1,2,3,4
         */

        private String plan_id;
        private String order_id;
        /**
         * Holds a timestamp such as "2017-03-09 13:32:41" here, where DangRiShiXiang keeps an int
         * count under this name.
         */
        private String on_site_time;
        /**
         * phone_visit_time and phone_report_time are "1" in the sample. They are strings, so
         * compare them with equals rather than ==.
         */
        private String phone_visit_time;
        private String phone_report_time;
        private String check_per_year;
        private String health_notice;
        private String main_info;
        private String staff_id;
        private String userid;
        private String belong_to_id;
        private String ctime;
        /**
         * The whole comma-separated list stays one string, such as "1,2,3,4". Splitting on ","
         * yields the four parts "1", "2", "3", "4".
         */
        private String attachment;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOn_site_time() {
            return on_site_time;
        }

        public void setOn_site_time(String on_site_time) {
            this.on_site_time = on_site_time;
        }

        public String getPhone_visit_time() {
            return phone_visit_time;
        }

        public void setPhone_visit_time(String phone_visit_time) {
            this.phone_visit_time = phone_visit_time;
        }

        public String getPhone_report_time() {
            return phone_report_time;
        }

        public void setPhone_report_time(String phone_report_time) {
            this.phone_report_time = phone_report_time;
        }

        public String getCheck_per_year() {
            return check_per_year;
        }

        public void setCheck_per_year(String check_per_year) {
            this.check_per_year = check_per_year;
        }

        public String getHealth_notice() {
            return health_notice;
        }

        public void setHealth_notice(String health_notice) {
            this.health_notice = health_notice;
        }

        public String getMain_info() {
            return main_info;
        }

        public void setMain_info(String main_info) {
            this.main_info = main_info;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getBelong_to_id() {
            return belong_to_id;
        }

        public void setBelong_to_id(String belong_to_id) {
            this.belong_to_id = belong_to_id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }
    }
}
