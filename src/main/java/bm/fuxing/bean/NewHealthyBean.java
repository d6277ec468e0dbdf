/*
 * Holds a reply with an int status, a msg and one record of a visit's measurements and notes.
 * Unlike NewGuanBean and NewGuanLiBean, blood pressure and pulse are each split into a min and a
 * max string. The record also has no userid, staff_id, ctime, archive_id or attachment fields.
 * Values pass through plain setters and getters unchanged, with null for any string never set and
 * 0 for status.
 */
package bm.fuxing.bean;

public class NewHealthyBean {

    /**
     * Null until setData is called.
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
     * Each reading is a string, so a min and max pair such as min_pressure and max_pressure is
     * never compared here, and nothing stops min from holding a larger number than max.
     */
    public static class DataBean {

        private String max_pressure;
        private String min_pressure;
        private String min_pulse;
        private String max_pulse;
        /**
         * A single flag covers both pressure strings; nothing here links it to their values.
         */
        private String is_blood_normal;
        private String is_pulse_normal;
        private String blood_sugar;
        private String weight;
        private String spo2;
        private String is_sugar_normal;
        private String is_weight_normal;
        /**
         * Spelled is_spo2_noraml, as in NewGuanLiBean, so a value read from NewGuanBean's
         * getIs_spo2_normal has to go into setIs_spo2_noraml here.
         */
        private String is_spo2_noraml;
        private String is_psychosis_normal;
        private String main_content;
        private String visit_note;
        private String notice;
        /**
         * order_id is the only id this record holds; it has no userid or staff_id to tie it to a
         * person.
         */
        private String order_id;
        /**
         * The visit time is a raw string with no parsing, so its format is whatever the setter was
         * given.
         */
        private String visit_time;

        public String getIs_blood_normal() {
            return is_blood_normal;
        }

        public void setIs_blood_normal(String is_blood_normal) {
            this.is_blood_normal = is_blood_normal;
        }

        public String getIs_pulse_normal() {
            return is_pulse_normal;
        }

        public void setIs_pulse_normal(String is_pulse_normal) {
            this.is_pulse_normal = is_pulse_normal;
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

        public String getIs_spo2_noraml() {
            return is_spo2_noraml;
        }

        public void setIs_spo2_noraml(String is_spo2_noraml) {
            this.is_spo2_noraml = is_spo2_noraml;
        }

        public String getIs_psychosis_normal() {
            return is_psychosis_normal;
        }

        public void setIs_psychosis_normal(String is_psychosis_normal) {
            this.is_psychosis_normal = is_psychosis_normal;
        }

        public String getMin_pressure() {
            return min_pressure;
        }

        public void setMin_pressure(String min_pressure) {
            this.min_pressure = min_pressure;
        }

        public String getMax_pressure() {
            return max_pressure;
        }

        public void setMax_pressure(String max_pressure) {
            this.max_pressure = max_pressure;
        }

        public String getMin_pulse() {
            return min_pulse;
        }

        public void setMin_pulse(String min_pulse) {
            this.min_pulse = min_pulse;
        }

        public String getMax_pulse() {
            return max_pulse;
        }

        public void setMax_pulse(String max_pulse) {
            this.max_pulse = max_pulse;
        }

        public String getBlood_sugar() {
            return blood_sugar;
        }

        public void setBlood_sugar(String blood_sugar) {
            this.blood_sugar = blood_sugar;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSpo2() {
            return spo2;
        }

        public void setSpo2(String spo2) {
            this.spo2 = spo2;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getVisit_note() {
            return visit_note;
        }

        public void setVisit_note(String visit_note) {
            this.visit_note = visit_note;
        }

        public String getMain_content() {
            return main_content;
        }

        public void setMain_content(String main_content) {
            this.main_content = main_content;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
