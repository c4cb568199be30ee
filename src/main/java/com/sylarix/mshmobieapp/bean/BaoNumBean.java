/*
 * Holds a response whose data is a single int next to a status block of code and message strings.
 * It does no work beyond storing values.
 */
package com.sylarix.mshmobieapp.bean;

public class BaoNumBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Primitive int, so it reads 0 until set, and a missing value looks the same as a real
         * zero.
         */
        private int data;
        private StatusBean status;

        public int getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Status code kept as a string, so comparisons against it are text comparisons.
         */
        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
