package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cure/GetPhoneVisit, GetOnSite, GetPhoneReport and their day and search variants:
 * data holds the page count and one page of beneficiary rows.
 */
public class PhoneVisitBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int totalpage;
        private List<ListEntity> list;

        public int getTotalpage() {
            return totalpage;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One row. Every value is a String; gender is "0" (unknown), "1" (male) or anything else
         * (female), and an empty summary_id means the service is still running.
         */
        public static class ListEntity {

            private String belong_to_id;
            private String plan_id;
            private String order_id;
            private String summary_id;
            private String beneficiary_name;
            private String phone;
            private String age;
            private String gender;
            private String avatar;
            private String name;
            private String main_info;

            public String getBelong_to_id() {
                return belong_to_id;
            }

            public String getPlan_id() {
                return plan_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getSummary_id() {
                return summary_id;
            }

            public String getBeneficiary_name() {
                return beneficiary_name;
            }

            public String getPhone() {
                return phone;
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
