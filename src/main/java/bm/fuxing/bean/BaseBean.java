package bm.fuxing.bean;

/**
 * Reply of Cas/ForgotPassword: the phone number whose password was reset.
 */
public class BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
