/*
 * Wraps a file download reply: responseBody holds a status and a data object whose single field is
 * the file content as text.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 文件下载，data.data 为文件内容的 base64
 */
public class GetFileBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            /**
             * The whole file arrives as one String, so a caller must decode it in full to get the
             * bytes.
             */
            private String data;

            public String getData() {
                return data;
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
