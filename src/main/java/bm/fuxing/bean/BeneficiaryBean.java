/*
 * Holds one page of beneficiary rows as parsed from the reply, nested as data, then list, then
 * row. QinQinAdapter and ZuixinAdapter read the rows and turn gender and summary_id into labels.
 * Only getters exist, so nothing in these classes changes a value once it is filled.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cas/UserGetBeneficiaryList (and its search): one page of beneficiaries. The page count
 * key is "totalPage" with a capital P.
 */
public class BeneficiaryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalPage;
        /**
         * One page of rows. QinQinAdapter skips a null row, but ZuixinAdapter reads each row
         * without that check.
         */
        private List<ListBean> list;

        /**
         * An int, unlike the row values, so it can be compared to a page number directly.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One beneficiary. userid, username, hx_name and xd_avatar are the chat account; name is
         * the department and main_info the illness. Every value is a String.
         */
        public static class ListBean {

            private String beneficiary_id;
            private String order_id;
            private String plan_id;
            /**
             * QinQinAdapter shows "已结束" when this is non-empty and "服务中" when it is empty or null.
             */
            private String summary_id;
            private String beneficiary_name;
            private String userid;
            private String username;
            private String hx_name;
            private String xd_avatar;
            /**
             * Shown as text as it stands, with no parsing.
             */
            private String age;
            /**
             * Mapped by the adapters: "0" shows 未知, "1" shows 男, any other value, null included,
             * shows 女.
             */
            private String gender;
            private String phone;
            /**
             * Loaded by Glide in QinQinAdapter, which falls back to the default guest image.
             */
            private String avatar;
            private String name;
            /**
             * Shown by QinQinAdapter in qinqin_bingzheng and by ZuixinAdapter in zuixin_bing.
             */
            private String main_info;

            public String getBeneficiary_id() {
                return beneficiary_id;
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

            public String getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getHx_name() {
                return hx_name;
            }

            public String getXd_avatar() {
                return xd_avatar;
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
