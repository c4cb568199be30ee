/*
 * Holds the parsed page of policies eligible for extra cover: data gives paging info and
 * contracts, a list of DataBean with product name, state name, policy number, applicant, insured,
 * amount, term name and effective date. Status reuses ResponseBaseBean's type.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 优加保可加保保单列表返回结构
 */
public class YjbListResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private PageDataBean data;
        /**
         * Reuses ResponseBaseBean's status type, so shared status checks apply.
         */
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public PageDataBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class PageDataBean {

            private PagingInfoBean pagingInfo;
            /**
             * Null if omitted and empty when the page has no policies; the getter is getContracts.
             */
            private List<DataBean> contracts;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<DataBean> getContracts() {
                return contracts;
            }

            public static class PagingInfoBean {

                /**
                 * Int page count, 0 when paging is missing from the reply.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class DataBean {

                private String riskName;
                private String contStateName;
                private String contNo;
                private String appntName;
                private String insuredName;
                /**
                 * Amount kept as text, so arithmetic or formatting needs a parse that allows for
                 * blank or odd values.
                 */
                private String amnt;
                private String insuredYearName;
                /**
                 * Date as text; compare only after parsing.
                 */
                private String effectDate;

                public String getRiskName() {
                    return riskName;
                }

                public String getContStateName() {
                    return contStateName;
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
}
