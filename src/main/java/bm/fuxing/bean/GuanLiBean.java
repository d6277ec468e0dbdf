/*
 * Wraps a response whose data is a list of records, one per visit. Each record has archive_id,
 * visit_time, three is_*_normal values, userid and staff_id. All of these are Strings. In the
 * sample the is_*_normal values are "0" or "1", so tests must compare strings, as in
 * "1".equals(getIs_weight_normal()). For the sample's fourth entry that test is true, and for its
 * first entry it is false. An absent data key leaves getData null rather than empty.
 */
package bm.fuxing.bean;

import java.util.List;

public class GuanLiBean {
    /**
     * status : 1
     * msg : 列表
     * data : [{"archive_id":"3","visit_time":"2017-02-25 12:50:45","is_blood_normal":"0","is_sugar_normal":"0","is_weight_normal":"0","userid":"93","staff_id":"1"},{"archive_id":"4","visit_time":"2017-02-25 13:34:07","is_blood_normal":"0","is_sugar_normal":"0","is_weight_normal":"0","userid":"93","staff_id":"1"},{"archive_id":"5","visit_time":"2017-02-25 13:35:13","is_blood_normal":"0","is_sugar_normal":"0","is_weight_normal":"0","userid":"93","staff_id":"1"},{"archive_id":"6","visit_time":"2017-02-25 14:11:27","is_blood_normal":"0","is_sugar_normal":"0","is_weight_normal":"1","userid":"93","staff_id":"1"},{"archive_id":"7","visit_time":"2017-02-25 14:12:36","is_blood_normal":"1","is_sugar_normal":"0","is_weight_normal":"1","userid":"93","staff_id":"1"}]
     */

    private int status;
    private String msg;
    /**
     * Kept in server order. In the sample archive_id rises 3, 4, 5, 6, 7 with visit_time.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One visit record; every field stays text as received.
     */
    public static class DataBean {
        /**
         * archive_id : 3
         * visit_time : 2017-02-25 12:50:45
         * is_blood_normal : 0
         * is_sugar_normal : 0
         * is_weight_normal : 0
         * userid : 93
         * staff_id : 1
         */

        private String archive_id;
        /**
         * Text like "2017-02-25 12:50:45". Sorting these strings matches time order only while
         * they keep this fixed-width form.
         */
        private String visit_time;
        /**
         * These three flags are independent. The sample's last entry has blood "1", sugar "0" and
         * weight "1".
         */
        private String is_blood_normal;
        private String is_sugar_normal;
        private String is_weight_normal;
        private String userid;
        private String staff_id;

        public String getArchive_id() {
            return archive_id;
        }

        public void setArchive_id(String archive_id) {
            this.archive_id = archive_id;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public String getIs_blood_normal() {
            return is_blood_normal;
        }

        public void setIs_blood_normal(String is_blood_normal) {
            this.is_blood_normal = is_blood_normal;
        }

        public String getIs_sugar_normal() {
            return is_sugar_normal;
        }

        public void setIs_sugar_normal(String is_sugar_normal) {
            this.is_sugar_normal = is_sugar_normal;
        }

        public String getIs_weight_normal() {
            return is_weight_normal;
        }

        public void setIs_weight_normal(String is_weight_normal) {
            this.is_weight_normal = is_weight_normal;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }
    }
}
