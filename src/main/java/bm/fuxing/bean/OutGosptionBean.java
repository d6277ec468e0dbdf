package bm.fuxing.bean;

/**
 * Reply of Cure/AddSummary: the server's message and the id of the saved summary.
 */
public class OutGosptionBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String summary_id;

        public String getSummary_id() {
            return summary_id;
        }
    }
}
