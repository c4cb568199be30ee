/*
 * Holds a response with a status block and a single data object whose only field is the openFlag
 * string. The getters and setters just store and return values; nothing is parsed or checked.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;

public class AppConfigBean implements Serializable {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Serializable, like the outer AppConfigBean.
     */
    public static class ResponseBodyBean implements Serializable {

        /**
         * Null until set, so reading openFlag needs a null check on both responseBody and data.
         */
        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class DataBean implements Serializable {

            /**
             * Public field with no accessor. It is kept as a string, so any flag test is a string
             * comparison.
             */
            public String openFlag;


        }

        public static class StatusBean implements Serializable {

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
