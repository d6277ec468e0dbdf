/*
 * Holds today's matters as data, then list, then row. DangRiAdapter shows each row's name,
 * category, age, gender and phone. The ids in a row are not shown by DangRiAdapter.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cure/GetTodayThing as asked by HttpUtilsDemo.DangRiShiXiang: today's matters, without
 * a page count.
 */
public class DangRiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The rows of one request; DangRiShiXiang asks with a psize of 10.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String belong_to_id;
            private String order_id;
            private String plan_id;
            private String summary_id;
            private String beneficiary_name;
            /**
             * Shown as it stands in dangri_category.
             */
            private String thing_category;
            private String age;
            /**
             * "0" shows 未知 and "1" shows 男; any other value, null included, shows 女.
             */
            private String gender;
            private String phone;

            public String getBelong_to_id() {
                return belong_to_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public String getSummary_id() {
                return summary_id;
            }

            public String getBeneficiary_name() {
                return beneficiary_name;
            }

            public String getThing_category() {
                return thing_category;
            }

            public String getAge() {
                return age;
            }

            public String getGender() {
                return gender;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
