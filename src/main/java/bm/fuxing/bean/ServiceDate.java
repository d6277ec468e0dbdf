/*
 * Holds the saved discharge summary: its conclusion and suggestion texts and its photo URLs.
 */
package bm.fuxing.bean;

import java.util.List;

/**
 * Reply of Cure/GetSummary: the discharge summary with its photo URLs.
 */
public class ServiceDate {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String conclusion;
        private String suggestion;
        /**
         * May hold several URLs, one per photo.
         */
        private List<String> attachment;

        public String getConclusion() {
            return conclusion;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public List<String> getAttachment() {
            return attachment;
        }
    }
}
