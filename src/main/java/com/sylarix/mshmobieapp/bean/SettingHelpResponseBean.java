/*
 * Holds the parsed help-document reply, where data is a list of file name and path pairs beside
 * this file's own StatusBean.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 帮助文档列表
 */
public class SettingHelpResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Unlike most replies here, data is a list directly; it is null if omitted and empty when
         * there are no documents, so check both.
         */
        private List<DataBean> data;
        private StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private String fileName;
            /**
             * Path text exactly as sent; no joining or checking happens here.
             */
            private String filePath;

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }
        }

        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }
        }
    }
}
