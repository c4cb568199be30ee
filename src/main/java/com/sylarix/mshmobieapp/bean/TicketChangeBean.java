/*
 * Holds the parsed card activation or transfer reply: responseBody pairs this file's own
 * StatusBean with a single string data value. Both fields are null if the reply omits them.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 兑换卡单激活/转赠，data 为提示信息
 */
public class TicketChangeBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Read as-is by callers; null when the reply omits it.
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
