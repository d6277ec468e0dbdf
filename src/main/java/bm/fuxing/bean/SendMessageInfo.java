package bm.fuxing.bean;

/**
 * Reply of Cas/SendCode: the verification code that was sent.
 */
public class SendMessageInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
