/*
 * Public-field holder for text fields shared with HealthyInfo.DataBean, plus plain_id and a file
 * list.
 */
package bm.fuxing.bean;

import java.util.List;

public class UpdateFileBean {
    public String main_info;
    public String health_notice;
    public String phone_visit_time;
    public String phone_report_time;
    public String check_per_year;
    public String on_site_time;
    public String plain_id;

    public List<FileBean> file;
}
