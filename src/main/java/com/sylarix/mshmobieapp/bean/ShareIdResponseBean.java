/*
 * Holds the parsed reply to a share ID request: responseBody pairs this file's own StatusBean with
 * a string data value.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 分享ID，data 为 shareId
 */
public class ShareIdResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Plain String rather than an object, so it is used as-is and is null when the reply omits
         * it.
         */
        private String data;
        private StatusBean status;

        public String getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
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
