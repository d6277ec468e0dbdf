/*
 * Holds a reply made of a msg text, an int status and a list of records, where each record is a
 * set of string fields plus its own list of attachments. Objects start empty, are filled through
 * the setters and read back through the getters. No method checks, trims or converts any value.
 * Fields keep their underscore names, and the accessors follow them, as in getBelong_to_id or
 * getCheck_per_year.
 */
package bm.fuxing.bean;

import java.util.List;

public class HealthyInfo {

    private String msg;
    /**
     * An int, so a reply whose status is never set reads as 0 rather than null, and this cannot be
     * told apart from a status that was set to 0.
     */
    private int status;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up through
     * getData; null is accepted and stays null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record; every value here, times and ids included, is kept as a raw string, so any
     * parsing into numbers or dates has to happen in the caller.
     */
    public static class DataBean {

        private String belong_to_id;
        private String check_per_year;
        private String ctime;
        private String health_notice;
        private String main_info;
        private String on_site_time;
        private String order_id;
        private String phone_report_time;
        private String phone_visit_time;
        private String plan_id;
        private String staff_id;
        private String userid;
        /**
         * Null until setAttachment is called, so callers reading it must handle both null and an
         * empty list, which are different states.
         */
        private List<AttachmentBean> attachment;

        public String getBelong_to_id() {
            return belong_to_id;
        }

        public void setBelong_to_id(String belong_to_id) {
            this.belong_to_id = belong_to_id;
        }

        public String getCheck_per_year() {
            return check_per_year;
        }

        public void setCheck_per_year(String check_per_year) {
            this.check_per_year = check_per_year;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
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

        public String getOn_site_time() {
            return on_site_time;
        }

        public void setOn_site_time(String on_site_time) {
            this.on_site_time = on_site_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPhone_report_time() {
            return phone_report_time;
        }

        public void setPhone_report_time(String phone_report_time) {
            this.phone_report_time = phone_report_time;
        }

        public String getPhone_visit_time() {
            return phone_visit_time;
        }

        public void setPhone_visit_time(String phone_visit_time) {
            this.phone_visit_time = phone_visit_time;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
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

        public List<AttachmentBean> getAttachment() {
            return attachment;
        }

        public void setAttachment(List<AttachmentBean> attachment) {
            this.attachment = attachment;
        }

        /**
         * An attachment as a pair of strings, an id and a file path; nothing here checks that the
         * path exists or that the id is unique.
         */
        public static class AttachmentBean {

            private String attachment_id;
            private String filepath;

            public String getAttachment_id() {
                return attachment_id;
            }

            public void setAttachment_id(String attachment_id) {
                this.attachment_id = attachment_id;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }
        }
    }
}
