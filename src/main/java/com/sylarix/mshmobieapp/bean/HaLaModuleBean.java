/*
 * Models a response whose data is a list of function entries, each with an id, a name, an icon
 * link and a jump link, wrapped with a status in the same responseBody envelope that the sample
 * JSON in the class comments shows. A caller walks getResponseBody(), getData(), then iterates the
 * DataBean list. The classes hold no logic, so unset levels read as null. The four entry fields
 * are strings and this class does not check their format.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class HaLaModuleBean {

    /**
     * responseBody : {"data":[{"funcIconUrl":"xxxx","funcId":"xxxx","funcJumpUrl":"xxxxx","funcName":"xxxxx"}],"status":{"statusCode":"0000","statusMessage":"请求成功"}}
     */

    private ResponseBodyBean responseBody;

    /**
     * Null until set; check it before calling getData or getStatus.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * data maps straight onto a list with no paging data, so the whole set of entries arrives at
     * once.
     */
    public static class ResponseBodyBean {
        /**
         * data : [{"funcIconUrl":"xxxx","funcId":"xxxx","funcJumpUrl":"xxxxx","funcName":"xxxxx"}]
         * status : {"statusCode":"0000","statusMessage":"请求成功"}
         */

        private List<DataBean> data;
        private StatusBean status;

        /**
         * Returns the stored list itself, so changes made through it are seen by the bean.
         */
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
         * One function entry; its four fields are independent, so for example a jump link may be
         * present without an icon.
         */
        public static class DataBean {
            /**
             * funcIconUrl : xxxx
             * funcId : xxxx
             * funcJumpUrl : xxxxx
             * funcName : xxxxx
             */

            private String funcIconUrl;
            /**
             * A String id; nothing here enforces uniqueness across the list, so duplicate ids are
             * kept as given.
             */
            private String funcId;
            private String funcJumpUrl;
            private String funcName;

            public String getFuncIconUrl() {
                return funcIconUrl;
            }

            public String getFuncId() {
                return funcId;
            }

            public String getFuncJumpUrl() {
                return funcJumpUrl;
            }

            public String getFuncName() {
                return funcName;
            }

            public void setFuncIconUrl(String funcIconUrl) {
                this.funcIconUrl = funcIconUrl;
            }

            public void setFuncId(String funcId) {
                this.funcId = funcId;
            }

            public void setFuncJumpUrl(String funcJumpUrl) {
                this.funcJumpUrl = funcJumpUrl;
            }

            public void setFuncName(String funcName) {
                this.funcName = funcName;
            }
        }

        /**
         * Same fields as the status types in sibling beans, but a distinct nested class, so
         * instances are not interchangeable between them.
         */
        public static class StatusBean {
            /**
             * statusCode : 0000
             * statusMessage : 请求成功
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
