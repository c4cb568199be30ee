/*
 * Holds the parsed team data reply, nested four levels deep: responseBody, data, trandata, then
 * request, which gives the department info plus the managing department code and permissions.
 * Status reuses ResponseBaseBean's type. Each level is a separate object, so a caller reaching
 * request must null-check every step.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 团队（服务区、部、组、业务员）数据
 */
public class SalesStaffDatasResponseBean {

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

            private Trandata trandata;

            public Trandata getTrandata() {
                return trandata;
            }

            public static class Trandata {

                private RequestBean request;

                public RequestBean getRequest() {
                    return request;
                }

                public static class RequestBean {

                    /**
                     * Typed as SalesStaffDataBean under the name departmentinfo; the getter keeps
                     * the same lower-case spelling.
                     */
                    private SalesStaffDataBean departmentinfo;
                    private String manageDepartmentCode;
                    /**
                     * Held as a single String; any structure inside it is left to the caller.
                     */
                    private String managePermissions;

                    public SalesStaffDataBean getDepartmentinfo() {
                        return departmentinfo;
                    }

                    public String getManageDepartmentCode() {
                        return manageDepartmentCode;
                    }

                    public String getManagePermissions() {
                        return managePermissions;
                    }
                }
            }
        }
    }
}
