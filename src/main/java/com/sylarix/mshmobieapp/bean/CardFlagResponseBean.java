/*
 * Reads the reply that says whether a card order may be forwarded: responseBody holds one data
 * object with a single flag, plus a status with code and message.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 卡单是否可转发给好友，data.shareFlag 为 "Y" 时可分享
 */
public class CardFlagResponseBean {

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
             * The flag is text, so a test for the shareable value must compare strings; data
             * itself may be null if the reply left it out.
             */
            private String shareFlag;

            public String getShareFlag() {
                return shareFlag;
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
