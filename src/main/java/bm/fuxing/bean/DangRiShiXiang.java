/*
 * Holds one entry of the day's task list: who it concerns, the plan, order, staff and owner ids,
 * visit counts and notes, each with a getter and setter. The types are mixed. plan_id, userid,
 * staff_id and the visit counts are ints, while order_id stays a String. An int field left unset
 * reads 0 and a String field reads null. The same names carry other types elsewhere, for example
 * on_site_time is a time string in FirstLogBean.DataBean.
 */
package bm.fuxing.bean;

/**
 * 当日任务列表
 */

public class DangRiShiXiang {

    /**
     * name :
     * phone :
     * plan_id : 0
     * beneficiary_name :
     * birthday :
     * gender : 1
     * avatar :
     * check_per_year : 0
     * ctime : 2016-12-30 10:15:06
     * health_notice :
     * attachment :
     * main_info :
     * userid : 1283
     * on_site_time : 1
     * phone_visit_time : 1
     * phone_report_time : 0
     * staff_id : 789
     * belong_to_id : 7383
     * order_id : 1446
     * thing_category : 手机支付
     */

    private String name;
    private String phone;
    /**
     * An int, so a record without a plan reads 0, the same as the sample value.
     */
    private int plan_id;
    private String beneficiary_name;
    private String birthday;
    /**
     * Stored as a raw int (1 in the sample) with no mapping to text here.
     */
    private int gender;
    private String avatar;
    private int check_per_year;
    /**
     * Kept as text in the form "2016-12-30 10:15:06". Nothing here parses it.
     */
    private String ctime;
    private String health_notice;
    private String attachment;
    private String main_info;
    private int userid;
    /**
     * Here an int count (1 in the sample), while FirstLogBean.DataBean stores the same key as a
     * time string.
     */
    private int on_site_time;
    private int phone_visit_time;
    private int phone_report_time;
    /**
     * staff_id, userid and belong_to_id are ints here but Strings in FirstLogBean and GuanLiBean,
     * so comparing across those beans needs a conversion.
     */
    private int staff_id;
    private int belong_to_id;
    /**
     * The only id kept as a String. The sample value 1446 is numeric, so it must be converted
     * before numeric use.
     */
    private String order_id;
    /**
     * Free text category taken as given; any grouping by it is left to callers.
     */
    private String thing_category;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBelong_to_id() {
        return belong_to_id;
    }

    public void setBelong_to_id(int belong_to_id) {
        this.belong_to_id = belong_to_id;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCheck_per_year() {
        return check_per_year;
    }

    public void setCheck_per_year(int check_per_year) {
        this.check_per_year = check_per_year;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOn_site_time() {
        return on_site_time;
    }

    public void setOn_site_time(int on_site_time) {
        this.on_site_time = on_site_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhone_report_time() {
        return phone_report_time;
    }

    public void setPhone_report_time(int phone_report_time) {
        this.phone_report_time = phone_report_time;
    }

    public int getPhone_visit_time() {
        return phone_visit_time;
    }

    public void setPhone_visit_time(int phone_visit_time) {
        this.phone_visit_time = phone_visit_time;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public String getThing_category() {
        return thing_category;
    }

    public void setThing_category(String thing_category) {
        this.thing_category = thing_category;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

}
