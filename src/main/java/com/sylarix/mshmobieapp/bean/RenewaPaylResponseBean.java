/*
 * Holds the parsed reply to a renewal pay request: responseBody carries a status and a data object
 * whose message and nested PayBean give chargeState. Fields have getters only and are filled
 * reflectively on parsing, and any level is null when the reply omits it.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 续期签约交费返回结构
 */
public class RenewaPaylResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        /**
         * Typed with ResponseBaseBean's status class, so status checks written for that class work
         * here too.
         */
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public DataBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private String message;
            private PayBean data;

            public String getMessage() {
                return message;
            }

            public PayBean getData() {
                return data;
            }

            public static class PayBean {

                private String chargeState;

                public String getChargeState() {
                    return chargeState;
                }
            }
        }
    }
}
