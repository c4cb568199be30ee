/*
 * Models a paged reply of renewal records: responseBody holds data and status, and data holds a
 * PagingInfo and the renewals list. Each DataInfoBean record carries oldContNo and newContNo,
 * order and totalPrem strings, share title, description and image, contact values and a single
 * boolean flag, all as plain fields with paired accessors. PagingInfo here is its own nested type,
 * distinct from CardResponseBean's although the fields match. No step checks or converts values,
 * so any nested level may be null and must be tested before use.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CoverResponseBean {

    /**
     * Root reference; null until set.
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
         * Data and status start null and are filled only through their setters.
         */
        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class DataBean {

            /**
             * Paging counters for the renewals in this reply; see PagingInfo below for how unset
             * values read.
             */
            private PagingInfo pagingInfo;
            /**
             * Renewal records; the setter stores the given list itself, so the caller and this
             * bean share one list.
             */
            private List<DataInfoBean> renewals;

            public PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PagingInfo pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            public List<DataInfoBean> getRenewals() {
                return renewals;
            }

            public void setRenewals(List<DataInfoBean> renewals) {
                this.renewals = renewals;
            }

            /**
             * Primitive int counters: any that is unset reads 0, so a reader cannot tell a missing
             * page count from a real zero. Nothing checks that page falls within pages or that
             * pages matches totalSize over pageSize.
             */
            public static class PagingInfo {

                private int page;
                private int pageSize;
                private int totalSize;
                private int pages;

                public int getPage() {
                    return page;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }

                public int getPages() {
                    return pages;
                }

                public void setPages(int pages) {
                    this.pages = pages;
                }
            }

            /**
             * One renewal record. Every value except rethrustRenewalFlag is a String, including
             * totalPrem, remainingTime and the date and time fields. Any arithmetic or date
             * comparison therefore needs parsing by the caller, and a missing value reads null.
             */
            public static class DataInfoBean {

                private String appntName;
                private String shareImg;
                private String goodsId;
                private String shareTitle;
                private String contState;
                private String renewalType;
                private String phoneNumber;
                /**
                 * Independent of contState: the two are separate fields, and nothing here keeps
                 * them consistent.
                 */
                private String contStateName;
                private String password;
                private String shareDesc;
                private String remainingTime;

                /**
                 * oldContNo and newContNo are separate strings; nothing links them or requires
                 * either one to be set.
                 */
                private String oldContNo;
                private String oldContEndDate;
                private String newContNo;
                private String orderId;
                private String totalPrem;

                private String prtNo;
                private String oldApplyTime;
                /**
                 * The only primitive in the record. It defaults to false when never set, so false
                 * also covers an absent value.
                 */
                private boolean rethrustRenewalFlag;

                /**
                 * Accessors follow alphabetical order, not field order, and each reads or writes
                 * exactly its own field.
                 */
                public String getAppntName() {
                    return appntName;
                }

                public String getContState() {
                    return contState;
                }

                public String getContStateName() {
                    return contStateName;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getNewContNo() {
                    return newContNo;
                }

                public String getOldApplyTime() {
                    return oldApplyTime;
                }

                public String getOldContEndDate() {
                    return oldContEndDate;
                }

                public String getOldContNo() {
                    return oldContNo;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getPassword() {
                    return password;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getRemainingTime() {
                    return remainingTime;
                }

                public String getRenewalType() {
                    return renewalType;
                }

                public String getShareDesc() {
                    return shareDesc;
                }

                public String getShareImg() {
                    return shareImg;
                }

                public String getShareTitle() {
                    return shareTitle;
                }

                public String getTotalPrem() {
                    return totalPrem;
                }

                /**
                 * The boolean getter uses the is prefix, so the bean property it defines is
                 * rethrustRenewalFlag, matching the field name.
                 */
                public boolean isRethrustRenewalFlag() {
                    return rethrustRenewalFlag;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setContStateName(String contStateName) {
                    this.contStateName = contStateName;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setNewContNo(String newContNo) {
                    this.newContNo = newContNo;
                }

                public void setOldApplyTime(String oldApplyTime) {
                    this.oldApplyTime = oldApplyTime;
                }

                public void setOldContEndDate(String oldContEndDate) {
                    this.oldContEndDate = oldContEndDate;
                }

                public void setOldContNo(String oldContNo) {
                    this.oldContNo = oldContNo;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public void setRemainingTime(String remainingTime) {
                    this.remainingTime = remainingTime;
                }

                public void setRenewalType(String renewalType) {
                    this.renewalType = renewalType;
                }

                /**
                 * The only setter taking a primitive; every other setter in this record accepts
                 * null.
                 */
                public void setRethrustRenewalFlag(boolean rethrustRenewalFlag) {
                    this.rethrustRenewalFlag = rethrustRenewalFlag;
                }

                public void setShareDesc(String shareDesc) {
                    this.shareDesc = shareDesc;
                }

                public void setShareImg(String shareImg) {
                    this.shareImg = shareImg;
                }

                public void setShareTitle(String shareTitle) {
                    this.shareTitle = shareTitle;
                }

                public void setTotalPrem(String totalPrem) {
                    this.totalPrem = totalPrem;
                }
            }
        }

        /**
         * Outcome strings for the call; statusCode is compared as text by callers, and both read
         * null until set.
         */
        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
