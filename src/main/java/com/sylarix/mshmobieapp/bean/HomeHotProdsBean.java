/*
 * Keeps only what a status-only reply needs: responseBody has a status with code and message, and
 * data is an untyped Object.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 埋点等只看状态的返回
 */
public class HomeHotProdsBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Typed as Object, so whatever was filled in has to be cast or inspected at runtime before
         * use.
         */
        private Object data;
        private StatusBean status;

        public Object getData() {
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
