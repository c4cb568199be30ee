/*
 * Models the home function-module reply: responseBody holds a list of modules and a status, and
 * each module gives an id, a name, an icon link and a jump link. Fields have no setters, so they
 * stay null unless filled reflectively.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 首页功能模块
 */
public class FuncModuleBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Each entry is one module tile; the list keeps the order it was filled in, and may be
         * null when the reply has no data.
         */
        private List<DataBean> data;
        private StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private String funcId;
            private String funcName;
            private String funcIconUrl;
            private String funcJumpUrl;

            public String getFuncId() {
                return funcId;
            }

            public String getFuncName() {
                return funcName;
            }

            public String getFuncIconUrl() {
                return funcIconUrl;
            }

            public String getFuncJumpUrl() {
                return funcJumpUrl;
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
