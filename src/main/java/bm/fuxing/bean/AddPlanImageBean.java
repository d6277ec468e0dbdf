/*
 * Groups a list of named files with one plan_id.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * 批量上传图片
 */
public class AddPlanImageBean {
    public List<FileBean> fileBeans;
    public String plan_id;
}
