/*
 * Holds a reply with an int status, a msg and one record of visit measurements, notes, times, ids
 * and attachment strings. Its fields and accessors match NewGuanBean one for one, except for the
 * spo2 flag, which is named is_spo2_noraml here. Each setter stores what it is given and each
 * getter returns it, with nothing checked, trimmed or converted. Unset string and list fields stay
 * null, and status stays 0.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * This class and NewGuanBean share no common type, so one cannot be passed where the other is
 * expected, and copying between them must go field by field.
 */
public class NewGuanLiBean {

    /**
     * One record, null until setData runs.
     */
    private DataBean data;
    private String msg;
    private int status;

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
     * Every measurement and flag is text; for example, a blood_sugar value and its is_sugar_normal
     * flag are two independent strings, and no code here keeps them in step.
     */
    public static class DataBean {

        private String order_id;
        private String userid;
        private String staff_id;
        private String belong_to_id;
        /**
         * One combined blood pressure string, unlike the min_pressure and max_pressure pair in
         * NewHealthyBean.
         */
        private String blood_press;
        private String is_blood_normal;
        private String pulse;
        private String is_pulse_normal;
        private String blood_sugar;
        private String is_sugar_normal;
        private String spo2;
        /**
         * Named is_spo2_noraml, matching NewHealthyBean but not NewGuanBean's is_spo2_normal; the
         * getter and setter carry the same spelling, so callers must use getIs_spo2_noraml on this
         * class.
         */
        private String is_spo2_noraml;
        private String weight;
        private String is_weight_normal;
        private String is_psychosis_normal;
        private String main_content;
        private String visit_note;
        private String notice;
        private String visit_time;
        private String ctime;
        private String archive_id;
        /**
         * A list of strings; the setter keeps the caller's reference, so adding to that list
         * afterwards changes what getAttachment returns.
         */
        private List<String> attachment;

        public String getArchive_id() {
            return archive_id;
        }

        public void setArchive_id(String archive_id) {
            this.archive_id = archive_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getBelong_to_id() {
            return belong_to_id;
        }

        public void setBelong_to_id(String belong_to_id) {
            this.belong_to_id = belong_to_id;
        }

        public String getBlood_press() {
            return blood_press;
        }

        public void setBlood_press(String blood_press) {
            this.blood_press = blood_press;
        }

        public String getIs_blood_normal() {
            return is_blood_normal;
        }

        public void setIs_blood_normal(String is_blood_normal) {
            this.is_blood_normal = is_blood_normal;
        }

        public String getPulse() {
            return pulse;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }

        public String getIs_pulse_normal() {
            return is_pulse_normal;
        }

        public void setIs_pulse_normal(String is_pulse_normal) {
            this.is_pulse_normal = is_pulse_normal;
        }

        public String getBlood_sugar() {
            return blood_sugar;
        }

        public void setBlood_sugar(String blood_sugar) {
            this.blood_sugar = blood_sugar;
        }

        public String getIs_sugar_normal() {
            return is_sugar_normal;
        }

        public void setIs_sugar_normal(String is_sugar_normal) {
            this.is_sugar_normal = is_sugar_normal;
        }

        public String getSpo2() {
            return spo2;
        }

        public void setSpo2(String spo2) {
            this.spo2 = spo2;
        }

        public String getIs_spo2_noraml() {
            return is_spo2_noraml;
        }

        public void setIs_spo2_noraml(String is_spo2_noraml) {
            this.is_spo2_noraml = is_spo2_noraml;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getIs_weight_normal() {
            return is_weight_normal;
        }

        public void setIs_weight_normal(String is_weight_normal) {
            this.is_weight_normal = is_weight_normal;
        }

        public String getIs_psychosis_normal() {
            return is_psychosis_normal;
        }

        public void setIs_psychosis_normal(String is_psychosis_normal) {
            this.is_psychosis_normal = is_psychosis_normal;
        }

        public String getMain_content() {
            return main_content;
        }

        public void setMain_content(String main_content) {
            this.main_content = main_content;
        }

        public String getVisit_note() {
            return visit_note;
        }

        public void setVisit_note(String visit_note) {
            this.visit_note = visit_note;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public List<String> getAttachment() {
            return attachment;
        }

        public void setAttachment(List<String> attachment) {
            this.attachment = attachment;
        }
    }
}
