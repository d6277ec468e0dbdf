package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Im/GetNewContent: data is the list of notifications, newest pushes are added at its
 * front by XiaoXi_Fragment2Adapter.
 */
public class NewContentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String ctime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
