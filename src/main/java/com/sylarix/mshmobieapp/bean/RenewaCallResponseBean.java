/*
 * Holds a two-level result. status reuses ResponseBaseBean's status type for the outer response,
 * while data carries its own code, message and data string.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 续期呼叫客户返回结构，data.data 为要拨打的号码
 */
public class RenewaCallResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public DataBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            /**
             * This inner code and message are separate from the outer status. Nothing here ties
             * them together, so the two can differ and each has to be checked on its own.
             */
            private String code;
            private String message;
            private String data;

            public String getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            public String getData() {
                return data;
            }
        }
    }
}
