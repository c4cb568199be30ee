/*
 * Carries one count, responseBody.data.total, plus a string status code and message. Every getter
 * returns the stored value unchanged, so callers walk responseBody, then data or status, and check
 * each level for null first.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 待审批数量
 */
public class MineSPBean {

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
             * An int, so a missing total reads as 0 rather than null.
             */
            private int total;

            public int getTotal() {
                return total;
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
