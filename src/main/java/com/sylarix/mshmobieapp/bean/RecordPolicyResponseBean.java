/*
 * Represents a paged response whose data pairs paging numbers with a list of policy rows. Each row
 * is a flat set of String fields such as contract number, state, product, applicant and insured
 * names and an effective date. A top object wraps a body holding that data and a status code and
 * message. The types only hold values through getters and setters, so unset references read as
 * null and unset paging ints as 0.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class RecordPolicyResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Data and status are set independently, so a body may carry a status with null data.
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
         * The rows live in cardList and are of type ListBean; paging numbers are stored alongside
         * without being checked against the list size.
         */
        public static class DataBean {

            private PagingInfoBean pagingInfo;
            private List<ListBean> cardList;

            /**
             * Returns the stored list reference, not a copy, and may return null when the list was
             * never set.
             */
            public List<ListBean> getCardList() {
                return cardList;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setCardList(List<ListBean> cardList) {
                this.cardList = cardList;
            }

            public void setPagingInfo(PagingInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * Every field is a String, effectiveDate included, so date ordering or comparison
             * requires parsing by the caller.
             */
            public static class ListBean {

                private String contState;
                /**
                 * Spelled insureName, not insuredName as in other beans, and its accessors keep
                 * that spelling.
                 */
                private String insureName;
                private String contNo;
                private String productName;
                private String prtNo;
                private String appntName;
                private String effectiveDate;

                public String getAppntName() {
                    return appntName;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContState() {
                    return contState;
                }

                public String getEffectiveDate() {
                    return effectiveDate;
                }

                public String getInsureName() {
                    return insureName;
                }

                public String getProductName() {
                    return productName;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setEffectiveDate(String effectiveDate) {
                    this.effectiveDate = effectiveDate;
                }

                public void setInsureName(String insureName) {
                    this.insureName = insureName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }
            }

            /**
             * Same four ints as the other paging classes but a separate type; pages is not derived
             * from totalSize and pageSize and stays 0 until set.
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
         * Stores the status code and message as given; nothing here decides success or failure.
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
