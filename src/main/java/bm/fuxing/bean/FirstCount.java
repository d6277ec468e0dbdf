package bm.fuxing.bean;

/**
 * Reply of Cure/FirstCount: the three counts on the matters page (num1 reports, num2 phone
 * visits, num3 home checks).
 */
public class FirstCount {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String num1;
        private String num2;
        private String num3;

        public String getNum1() {
            return num1;
        }

        public String getNum2() {
            return num2;
        }

        public String getNum3() {
            return num3;
        }
    }
}
