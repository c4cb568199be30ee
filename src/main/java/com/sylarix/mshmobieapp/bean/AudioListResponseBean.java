/*
 * Holds a paged list response. responseBody carries a status block and a data object with paging
 * numbers and a cardList of ListBean records. Unlike the Serializable beans beside it, none of
 * these classes implements Serializable, so an instance cannot be put into an Intent or Bundle as
 * a serializable extra. Every class is a plain holder with paired getters and setters and no
 * validation.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class AudioListResponseBean {

    /**
     * Null until set; code that walks responseBody, data and cardList has to check each level.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Can be null even when status is set, because the two are assigned independently.
         */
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

        public static class DataBean {

            /**
             * Paging and records are independent fields; nothing ties the size of cardList to
             * pageSize.
             */
            private PagingInfoBean pagingInfo;
            /**
             * Named cardList although its element type is ListBean; the accessors follow the field
             * name.
             */
            private List<ListBean> cardList;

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
             * The four counters are held as given, and pages is not computed from totalSize and
             * pageSize here. With totalSize 45 and pageSize 20, pages reads 3 only if that value
             * was set.
             */
            public static class PagingInfoBean {

                /**
                 * Primitive ints read 0 until set, so an unset page cannot be told apart from page
                 * 0.
                 */
                private int page;
                private int pageSize;
                private int pages;
                private int totalSize;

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

            /**
             * One record. Every field except signing is a String, so dates and numbers arrive as
             * text and need parsing by the caller.
             */
            public static class ListBean {

                private String appntName;
                private String contNo;
                private String contState;
                private String inspectionId;
                private String inspectionReason;
                private String inspectionStatus;
                private String insureName;
                /**
                 * Stored as text in whatever format was set; no date parsing happens here.
                 */
                private String modifydate;
                private String productName;
                private String prtNo;
                private String recordsSid;
                /**
                 * A primitive boolean defaults to false, so an unset value reads as not signing.
                 * Its getter is isSigning rather than getSigning.
                 */
                private boolean signing;


                public String getAppntName() {
                    return appntName;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContState() {
                    return contState;
                }

                public String getInspectionId() {
                    return inspectionId;
                }

                public String getInspectionReason() {
                    return inspectionReason;
                }

                public String getInspectionStatus() {
                    return inspectionStatus;
                }

                public String getInsureName() {
                    return insureName;
                }

                public String getModifydate() {
                    return modifydate;
                }

                public String getProductName() {
                    return productName;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getRecordsSid() {
                    return recordsSid;
                }

                public boolean isSigning() {
                    return signing;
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

                public void setInspectionId(String inspectionId) {
                    this.inspectionId = inspectionId;
                }

                public void setInspectionReason(String inspectionReason) {
                    this.inspectionReason = inspectionReason;
                }

                public void setInspectionStatus(String inspectionStatus) {
                    this.inspectionStatus = inspectionStatus;
                }

                public void setInsureName(String insureName) {
                    this.insureName = insureName;
                }

                public void setModifydate(String modifydate) {
                    this.modifydate = modifydate;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public void setRecordsSid(String recordsSid) {
                    this.recordsSid = recordsSid;
                }

                public void setSigning(boolean signing) {
                    this.signing = signing;
                }
            }
        }

        /**
         * Same shape as the StatusBean in the other beans but a separate nested type, so instances
         * are not interchangeable between beans.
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
