/*
 * Holds one page of mixed matters, nested as data, then list, then row. Unlike BeneficiaryBean,
 * the page count key here is "totalpage" in lower case, so the two classes cannot swap.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cure/GetTodayThing and the ContentData searches: like PhoneVisitBean, and each row
 * also carries thing_category ("电话随访", "上门检查" or "情况汇报").
 */
public class MoreBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, while every row value is a String.
         */
        private int totalpage;
        private List<ListBean> list;

        public int getTotalpage() {
            return totalpage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One matter. The three thing_category values tell which kind of matter the row is, so
         * screens can branch on it.
         */
        public static class ListBean {

            private String phone;
            private String belong_to_id;
            private String beneficiary_name;
            private String plan_id;
            /**
             * Empty while the service runs and set once it has ended, as the adapters read it.
             */
            private String summary_id;
            private String order_id;
            private String thing_category;
            private String age;
            /**
             * "0" means unknown, "1" male; any other value is shown as female.
             */
            private String gender;
            private String avatar;
            private String name;
            private String main_info;

            public String getPhone() {
                return phone;
            }

            public String getBelong_to_id() {
                return belong_to_id;
            }

            public String getBeneficiary_name() {
                return beneficiary_name;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public String getSummary_id() {
                return summary_id;
            }

            public String getOrder_id() {
                return order_id;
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

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getMain_info() {
                return main_info;
            }
        }
    }
}
