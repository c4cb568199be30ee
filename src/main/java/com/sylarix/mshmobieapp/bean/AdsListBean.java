/*
 * Data holder for a list response. responseBody wraps a status block and a list of DataBean
 * entries, each with three string fields named after a jump URL, a name and a picture URL. There
 * is no logic: fields keep whatever is set, and unset fields stay null. Because the whole tree is
 * Serializable, it can be passed as a Java serialized object, such as an Intent extra.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;
import java.util.List;

public class AdsListBean implements Serializable {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * ResponseBodyBean implements Serializable, as do the outer class, DataBean and StatusBean
     * entries.
     */
    public static class ResponseBodyBean implements Serializable {

        /**
         * Null until set, with no default empty list, so callers check it before iterating.
         */
        private List<DataBean> data;
        /**
         * Status code and message are both held as strings, so a numeric code is compared as text.
         */
        private StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }


        /**
         * One entry of the list; nothing here checks that the URL fields are well formed.
         */
        public static class DataBean implements Serializable {

            private String rotaryJumpUrl;
            private String rotaryName;
            private String rotaryPictureUrl;

            public String getRotaryJumpUrl() {
                return rotaryJumpUrl;
            }

            public String getRotaryName() {
                return rotaryName;
            }

            public String getRotaryPictureUrl() {
                return rotaryPictureUrl;
            }

            public void setRotaryJumpUrl(String rotaryJumpUrl) {
                this.rotaryJumpUrl = rotaryJumpUrl;
            }

            public void setRotaryName(String rotaryName) {
                this.rotaryName = rotaryName;
            }

            public void setRotaryPictureUrl(String rotaryPictureUrl) {
                this.rotaryPictureUrl = rotaryPictureUrl;
            }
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
