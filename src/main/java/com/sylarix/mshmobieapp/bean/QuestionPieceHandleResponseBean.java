/*
 * Describes a paged list response: a top object wraps a body that holds a data part and a status
 * part. The data pairs paging numbers with a list of order problem rows. Each row is a flat set of
 * String fields about an order, its applicant and its insured person, with no nested objects.
 * Every type only stores and returns its fields, so unset references read as null and unset paging
 * ints as 0.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class QuestionPieceHandleResponseBean {

    /**
     * Null until set, so reaching any row means checking the body, then data, then the list.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Static nested and built on its own; data and status are independent, so either may be null
     * while the other is present.
     */
    public static class ResponseBodyBean {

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

        /**
         * Holds the paging record and the row list side by side; nothing checks that the list size
         * fits pageSize or totalSize.
         */
        public static class DataBean {

            private PagingInfoBean pagingInfo;
            /**
             * May be null, empty or contain null elements, since nothing here filters it.
             */
            private List<OrderProblemsBean> orderProblems;

            /**
             * Returns the stored list itself, so edits made through it change this bean's
             * contents.
             */
            public List<OrderProblemsBean> getOrderProblems() {
                return orderProblems;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setOrderProblems(List<OrderProblemsBean> orderProblems) {
                this.orderProblems = orderProblems;
            }

            public void setPagingInfo(PagingInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * One flat row where every field, times and dates included, is a String, so sorting by
             * applyTime, orderCreateTime or commitTime compares text unless the caller parses it
             * first.
             */
            public static class OrderProblemsBean {

                private String appntName;
                private String orderId;
                private String insuredName;
                /**
                 * The insured person's number is named insuredPhone while the applicant's is
                 * appntMobile, so the two accessors follow different naming.
                 */
                private String insuredPhone;
                private String applyTime;
                private String appntBirthday;
                private String orderCreateTime;
                /**
                 * Kept as a String with no set of allowed values enforced here, so any value
                 * received is stored as is.
                 */
                private String edState;
                private String prtNo;
                /**
                 * transId, orderId and prtNo are separate identifiers held side by side; nothing
                 * links or checks them against each other.
                 */
                private String transId;
                private String agentCode;
                private String insuredBirthday;
                private String appntMobile;
                private String commitTime;
                /**
                 * Stored as given text; no list of allowed relations is checked.
                 */
                private String relationToAppnt;
                /**
                 * A String rather than a boolean, so a reader must compare its text and handle
                 * null when the flag is absent.
                 */
                private String problemBackFlag;

                public String getAgentCode() {
                    return agentCode;
                }

                public String getApplyTime() {
                    return applyTime;
                }

                public String getAppntBirthday() {
                    return appntBirthday;
                }

                public String getAppntMobile() {
                    return appntMobile;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getCommitTime() {
                    return commitTime;
                }

                public String getEdState() {
                    return edState;
                }

                public String getInsuredBirthday() {
                    return insuredBirthday;
                }

                public String getInsuredName() {
                    return insuredName;
                }

                public String getInsuredPhone() {
                    return insuredPhone;
                }

                public String getOrderCreateTime() {
                    return orderCreateTime;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getProblemBackFlag() {
                    return problemBackFlag;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getRelationToAppnt() {
                    return relationToAppnt;
                }

                public String getTransId() {
                    return transId;
                }

                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public void setApplyTime(String applyTime) {
                    this.applyTime = applyTime;
                }

                public void setAppntBirthday(String appntBirthday) {
                    this.appntBirthday = appntBirthday;
                }

                public void setAppntMobile(String appntMobile) {
                    this.appntMobile = appntMobile;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setCommitTime(String commitTime) {
                    this.commitTime = commitTime;
                }

                public void setEdState(String edState) {
                    this.edState = edState;
                }

                public void setInsuredBirthday(String insuredBirthday) {
                    this.insuredBirthday = insuredBirthday;
                }

                public void setInsuredName(String insuredName) {
                    this.insuredName = insuredName;
                }

                public void setInsuredPhone(String insuredPhone) {
                    this.insuredPhone = insuredPhone;
                }

                public void setOrderCreateTime(String orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setProblemBackFlag(String problemBackFlag) {
                    this.problemBackFlag = problemBackFlag;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public void setRelationToAppnt(String relationToAppnt) {
                    this.relationToAppnt = relationToAppnt;
                }

                public void setTransId(String transId) {
                    this.transId = transId;
                }
            }

            /**
             * Four unrelated ints defaulting to 0; pages is never computed from totalSize and
             * pageSize, so the values are only as consistent as whatever sets them.
             */
            public static class PagingInfoBean {

                private int totalSize;
                private int page;
                private int pageSize;
                private int pages;

                public int getPage() {
                    return page;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getPages() {
                    return pages;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setPages(int pages) {
                    this.pages = pages;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }
            }
        }

        /**
         * A separate type from the same-shaped status classes elsewhere; codes and messages are
         * stored without interpretation.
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

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
