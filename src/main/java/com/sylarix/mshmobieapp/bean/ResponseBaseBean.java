/*
 * Generic reply envelope: responseBody holds a status and an untyped data value. Its StatusBean is
 * also the status type of several other reply classes in this package.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 通用返回结构，data 按调用方需要转换
 */
public class ResponseBaseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Typed Object, so the caller must convert or re-map it to the shape it expects.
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
