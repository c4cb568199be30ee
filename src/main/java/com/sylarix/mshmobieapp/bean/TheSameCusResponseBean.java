/*
 * Holds the parsed similar-customer reply: status and a list of DataBean, each giving a customer
 * number, family number and relation string.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 相似客户查询的响应：data 为与被转介绍客户相同的潜在客户（客户号、家庭号、与主客户关系）
 */
public class TheSameCusResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {
        private StatusBean status;
        /**
         * Null if the reply omits it and empty when the reply sends no entries; callers check both
         * before reading entries.
         */
        private List<DataBean> data;

        public StatusBean getStatus() {
            return status;
        }

        public List<DataBean> getData() {
            return data;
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

        public static class DataBean {
            private String customerNumber;
            private String familyNo;
            /**
             * Relation to the main customer as raw text; no mapping to a label happens here.
             */
            private String relation;

            public String getCustomerNumber() {
                return customerNumber;
            }

            public String getFamilyNo() {
                return familyNo;
            }

            public String getRelation() {
                return relation;
            }
        }
    }
}
