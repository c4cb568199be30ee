/*
 * Holds the parsed white-list reply: responseBody pairs this file's own StatusBean with data whose
 * single openFlag string is the answer.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 白名单
 */
public class ResponseWhiteListBean {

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
             * Kept as a String rather than a boolean, so callers compare its text and must allow
             * for null when the reply omits it.
             */
            private String openFlag;

            public String getOpenFlag() {
                return openFlag;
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
