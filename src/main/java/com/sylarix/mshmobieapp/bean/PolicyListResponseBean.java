/*
 * Holds the policy query result. responseBody.data is the list of policies itself, with no paging
 * info, and status reuses ResponseBaseBean's status type. Each policy offers read-only string
 * getters.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单查询列表返回结构
 */
public class PolicyListResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * The whole result comes as one list, so there is no page count here. The list is null
         * until filled.
         */
        private List<DataBean> data;
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private String riskName;
            private String contState;
            private String contNo;
            private String appntName;
            private String insuredName;
            /**
             * Kept as text, so any numeric use needs parsing and must cope with null or
             * non-numeric values.
             */
            private String amnt;
            private String insuredYearName;
            /**
             * Kept as raw text, with date parsing or formatting left to the caller.
             */
            private String effectDate;

            public String getRiskName() {
                return riskName;
            }

            public String getContState() {
                return contState;
            }

            public String getContNo() {
                return contNo;
            }

            public String getAppntName() {
                return appntName;
            }

            public String getInsuredName() {
                return insuredName;
            }

            public String getAmnt() {
                return amnt;
            }

            public String getInsuredYearName() {
                return insuredYearName;
            }

            public String getEffectDate() {
                return effectDate;
            }
        }
    }
}
