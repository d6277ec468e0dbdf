/*
 * Wraps a response holding one DataBean of health-plan details with an int status and a message.
 * DataBean's seven fields are all Strings. The sample keys staff_id, userid and ctime have no
 * field there, so no member here holds them. From that sample only check_per_year, health_notice
 * and main_info get values, and order_id and the three time fields read null.
 */
package bm.fuxing.bean;

public class Health_Bean {
    /**
     * status : 1
     * msg : 请求健康顾问成功
     * data : {"staff_id":"2","userid":"98","ctime":"2017-02-03 17:11:34","check_per_year":"健康检查2","health_notice":"请检查健康报告2","main_info":"重大信息2"}
     */

    private DataBean data;
    private String msg;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds free text in check_per_year, such as "健康检查2", where DangRiShiXiang keeps an int under
     * the same key.
     */
    public static class DataBean {
        /**
         * staff_id : 2
         * userid : 98
         * ctime : 2017-02-03 17:11:34
         * check_per_year : 健康检查2
         * health_notice : 请检查健康报告2
         * main_info : 重大信息2
         */

        private String order_id;
        /**
         * A String here, so it can hold a time text like the one in FirstLogBean or a count like
         * DangRiShiXiang's, as sent.
         */
        private String on_site_time;
        private String phone_visit_time;
        private String phone_report_time;
        /**
         * Filled from the sample as "健康检查2". Parsing it as a number would fail.
         */
        private String check_per_year;
        private String health_notice;
        private String main_info;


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

    }
}
