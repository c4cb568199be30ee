/*
 * Models a response whose data is one plain string rather than an object or a list, next to the
 * usual status object in the responseBody envelope. Callers read getResponseBody().getData()
 * directly, and it is null if that level was never set.
 */
package com.sylarix.mshmobieapp.bean;

public class IncrementChangeBean {

    /**
     * responseBody : {"data":"xxxxxxxx","status":{"statusCode":"0000","statusMessage":"返回信息"}}
     */

    private ResponseBodyBean responseBody;

    /**
     * Null until setResponseBody is called.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {
        /**
         * data : xxxxxxxx
         * status : {"statusCode":"0000","statusMessage":"返回信息"}
         */

        private String data;
        private StatusBean status;

        /**
         * A bare String, so unlike sibling beans there is no nested DataBean; any structure inside
         * it has to be parsed by the caller.
         */
        public String getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * A distinct nested class per bean, so its instances cannot be passed where another bean's
         * StatusBean is expected.
         */
        public static class StatusBean {
            /**
             * statusCode : 0000
             * statusMessage : 返回信息
             */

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
