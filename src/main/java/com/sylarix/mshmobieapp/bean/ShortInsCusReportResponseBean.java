/*
 * Holds the parsed page of short-term insurance customer notices: data gives paging info and a
 * list of CusReportBean, each with notice and print numbers, applicant, state, timestamps and
 * remaining days. Every value apart from the page count is a String, so times and day counts are
 * parsed by the caller.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 短期险客户告知书列表返回
 */
public class ShortInsCusReportResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private PagingInfoBean pagingInfo;
            /**
             * The getter keeps the same doubled-s spelling, getCusReportBeanss; the list is null
             * if omitted and empty when the page has no notices.
             */
            private List<CusReportBean> cusReportBeanss;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<CusReportBean> getCusReportBeanss() {
                return cusReportBeanss;
            }

            //告知书
            public static class CusReportBean {
                private String noticeNo;//告知书号
                private String prtNo;
                private String applicantName;//投保人
                /**
                 * State kept as raw text; mapping it to a label is left to the caller.
                 */
                private String insuranceNoticeState;
                private String noticeGenerateTime;//告知书生成时间
                private String noticeReplyTime;//告知书回复时间
                private String noticeExpireTime;//告知书失效时间
                /**
                 * Text, not a number, so a blank or non-numeric value must be handled before
                 * arithmetic.
                 */
                private String remainingTime;//剩余时效（天）

                public String getNoticeNo() {
                    return noticeNo;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getApplicantName() {
                    return applicantName;
                }

                public String getInsuranceNoticeState() {
                    return insuranceNoticeState;
                }

                public String getNoticeGenerateTime() {
                    return noticeGenerateTime;
                }

                public String getNoticeReplyTime() {
                    return noticeReplyTime;
                }

                public String getNoticeExpireTime() {
                    return noticeExpireTime;
                }

                public String getRemainingTime() {
                    return remainingTime;
                }
            }

            public static class PagingInfoBean {
                /**
                 * Total page count; being an int it is 0 rather than null when the reply omits
                 * paging.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }
        }

        /**
         * This file's own status pair, not the ResponseBaseBean type.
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
        }
    }
}
