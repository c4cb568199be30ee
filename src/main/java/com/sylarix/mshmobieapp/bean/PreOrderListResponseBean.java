/*
 * Holds one page of a pre-order list response as nested plain holders: the body pairs a status
 * with a data block of paging counters and order rows. The paging counters and two row fields are
 * primitives, so they read 0 rather than null when unset, unlike the boxed counters in the policy
 * list beans. Nothing here computes or validates; callers walk getResponseBody(), then getData()
 * or getStatus(), then getList() or getPagingInfo(), and must check each object step for null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 投保单列表信息
 */
public class PreOrderListResponseBean {

    /**
     * Null until set; a response without a body leaves every getter chain starting with a null
     * here.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Status and data are separate fields, so a body may hold a status while data is null; read
     * the status before the data.
     */
    public static class ResponseBodyBean {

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

            private PagingInfoBean pagingInfo;
            /**
             * The getter returns this list object itself, not a copy, so changes made through it
             * affect the bean.
             */
            private List<ListBean> list;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PagingInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Counters are primitive int, so an unset counter reads 0, and a missing paging block
             * looks like page 0 of 0 rather than null. In the sample, 43 rows at 10 per page give
             * 5 pages, which is 43 divided by 10 rounded up, and the last page holds 3 rows.
             */
            public static class PagingInfoBean {
                /**
                 * page : 1
                 * pageSize : 10
                 * pages : 5
                 * totalSize : 43
                 */

                private int page;
                private int pageSize;
                private int pages;
                private int totalSize;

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

                public int getPages() {
                    return pages;
                }

                public void setPages(int pages) {
                    this.pages = pages;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }
            }

            /**
             * One order row stored as received. Most values, ids and dates included, are raw text;
             * only sid and totalPrem are numeric, so every other field needs parsing before it can
             * be compared by value.
             */
            public static class ListBean {

                private String appntCusNo;
                private String insureCusName;
                private String goodsType;
                /**
                 * A primitive int, so a row without it reads 0, which cannot be told apart from a
                 * real id of 0.
                 */
                private int sid;
                private String orgCode;
                private String subOrderId;
                private String makeDate;
                /**
                 * A float keeps about seven significant decimal digits, so a value such as
                 * 12345678.9 reads back as 12345679. It is also 0 when unset, while prem beside it
                 * stays a String that may be null.
                 */
                private float totalPrem;
                private String agentCode;
                private String appntClientId;
                private String edState;
                private String orderId;
                private String riskName;
                private String orderUrl;
                private String orderName;
                /**
                 * Kept as text, unlike totalPrem, so the two premium fields need different
                 * handling when displayed or summed.
                 */
                private String prem;
                private String showDate;
                private String orderCreateDate;
                private String preOrderId;
                /**
                 * State codes are plain strings with no allowed set defined here, so any meaning
                 * given to particular values comes from the code that reads them; the same holds
                 * for edState.
                 */
                private String preOrderState;
                private String issuedDate;
                private String insureCusNo;
                private String submitDate;
                private String goodsId;
                /**
                 * Cancellation time and reason stay null on rows where they were never set, so
                 * reading them needs a null check.
                 */
                private String cancelTime;
                private String makeOperatorId;
                private String cancelReason;
                private String modifyDate;
                private String modifyOperatorId;

                public String getAppntCusNo() {
                    return appntCusNo;
                }

                public void setAppntCusNo(String appntCusNo) {
                    this.appntCusNo = appntCusNo;
                }

                public String getInsureCusName() {
                    return insureCusName;
                }

                public void setInsureCusName(String insureCusName) {
                    this.insureCusName = insureCusName;
                }

                public String getGoodsType() {
                    return goodsType;
                }

                public void setGoodsType(String goodsType) {
                    this.goodsType = goodsType;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public String getOrgCode() {
                    return orgCode;
                }

                public void setOrgCode(String orgCode) {
                    this.orgCode = orgCode;
                }

                public String getSubOrderId() {
                    return subOrderId;
                }

                public void setSubOrderId(String subOrderId) {
                    this.subOrderId = subOrderId;
                }

                public String getMakeDate() {
                    return makeDate;
                }

                public void setMakeDate(String makeDate) {
                    this.makeDate = makeDate;
                }

                /**
                 * Returns the raw float with no rounding or formatting applied.
                 */
                public float getTotalPrem() {
                    return totalPrem;
                }

                public void setTotalPrem(float totalPrem) {
                    this.totalPrem = totalPrem;
                }

                public String getAgentCode() {
                    return agentCode;
                }

                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public String getAppntClientId() {
                    return appntClientId;
                }

                public void setAppntClientId(String appntClientId) {
                    this.appntClientId = appntClientId;
                }

                public String getEdState() {
                    return edState;
                }

                public void setEdState(String edState) {
                    this.edState = edState;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getRiskName() {
                    return riskName;
                }

                public void setRiskName(String riskName) {
                    this.riskName = riskName;
                }

                public String getOrderUrl() {
                    return orderUrl;
                }

                public void setOrderUrl(String orderUrl) {
                    this.orderUrl = orderUrl;
                }

                public String getOrderName() {
                    return orderName;
                }

                public void setOrderName(String orderName) {
                    this.orderName = orderName;
                }

                public String getPrem() {
                    return prem;
                }

                public void setPrem(String prem) {
                    this.prem = prem;
                }

                public String getShowDate() {
                    return showDate;
                }

                public void setShowDate(String showDate) {
                    this.showDate = showDate;
                }

                public String getOrderCreateDate() {
                    return orderCreateDate;
                }

                public void setOrderCreateDate(String orderCreateDate) {
                    this.orderCreateDate = orderCreateDate;
                }

                public String getPreOrderId() {
                    return preOrderId;
                }

                public void setPreOrderId(String preOrderId) {
                    this.preOrderId = preOrderId;
                }

                public String getPreOrderState() {
                    return preOrderState;
                }

                public void setPreOrderState(String preOrderState) {
                    this.preOrderState = preOrderState;
                }

                public String getIssuedDate() {
                    return issuedDate;
                }

                public void setIssuedDate(String issuedDate) {
                    this.issuedDate = issuedDate;
                }

                public String getInsureCusNo() {
                    return insureCusNo;
                }

                public void setInsureCusNo(String insureCusNo) {
                    this.insureCusNo = insureCusNo;
                }

                public String getSubmitDate() {
                    return submitDate;
                }

                public void setSubmitDate(String submitDate) {
                    this.submitDate = submitDate;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getCancelTime() {
                    return cancelTime;
                }

                public void setCancelTime(String cancelTime) {
                    this.cancelTime = cancelTime;
                }

                public String getMakeOperatorId() {
                    return makeOperatorId;
                }

                public void setMakeOperatorId(String makeOperatorId) {
                    this.makeOperatorId = makeOperatorId;
                }

                public String getCancelReason() {
                    return cancelReason;
                }

                public void setCancelReason(String cancelReason) {
                    this.cancelReason = cancelReason;
                }

                public String getModifyDate() {
                    return modifyDate;
                }

                public void setModifyDate(String modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public String getModifyOperatorId() {
                    return modifyOperatorId;
                }

                public void setModifyOperatorId(String modifyOperatorId) {
                    this.modifyOperatorId = modifyOperatorId;
                }
            }
        }

        /**
         * The code is a String, so the sample "100" has to be compared as text with equals; a
         * numeric comparison would need parsing first.
         */
        public static class StatusBean {
            /**
             * statusCode : 100
             * statusMessage : 操作成功
             */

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
