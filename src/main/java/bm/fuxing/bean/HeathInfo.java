/*
 * Holds one page of follow-up archives, nested as data, then list, then row. Each row pairs an
 * archive id and visit time with three health flags kept as Strings.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cure/GetArchiveList: one page of follow-up archives. The page count key is
 * "totalPage" with a capital P. A flag of "0" means normal.
 */
public class HeathInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, unlike the row values, which are all Strings.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String archive_id;
            private String visit_time;
            /**
             * A String flag, not a boolean; compare it as text, for example "0".equals(value).
             */
            private String is_blood_normal;
            private String is_sugar_normal;
            private String is_weight_normal;

            public String getArchive_id() {
                return archive_id;
            }

            public String getVisit_time() {
                return visit_time;
            }

            public String getIs_blood_normal() {
                return is_blood_normal;
            }

            public String getIs_sugar_normal() {
                return is_sugar_normal;
            }

            public String getIs_weight_normal() {
                return is_weight_normal;
            }
        }
    }
}
