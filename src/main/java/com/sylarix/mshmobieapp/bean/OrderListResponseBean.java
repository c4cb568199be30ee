/*
 * Models one page of orders. responseBody.data carries the page count directly beside the order
 * list, and status reuses ResponseBaseBean's status type. Each order entry offers read-only
 * getters over string fields plus two lists: one of strings and one of OrderListReceiptBean.
 * Nothing here validates or converts values, so states, types, amounts and times arrive as text
 * for the caller to interpret.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 订单列表返回结构
 */
public class OrderListResponseBean {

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

            /**
             * Unlike the other paged beans, pages sits on data itself rather than in a paging info
             * object. An absent value reads as 0.
             */
            private int pages;
            private List<ListBean> list;

            public int getPages() {
                return pages;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String orderId;
                private String subOrderId;
                private String orderName;
                private String orderState;
                private String orderType;
                private String orderUrl;
                private String contState;
                private String appntName;
                /**
                 * Kept as a String, so any arithmetic or formatting of the amount needs parsing
                 * first and must handle null or non-numeric text.
                 */
                private String totalPrem;
                private String makeDate;
                private String goodsId;
                private String presaleFlag;
                private String effectiveTime;
                private String stateManageType;
                /**
                 * Both lists are null until filled, so callers must handle null as well as empty
                 * before iterating.
                 */
                private List<String> prtNoList;
                private List<OrderListReceiptBean> receiptList;

                /**
                 * Getters return the stored references directly. A caller that changes a returned
                 * list therefore changes this entry's own list.
                 */
                public String getOrderId() {
                    return orderId;
                }

                public String getSubOrderId() {
                    return subOrderId;
                }

                public String getOrderName() {
                    return orderName;
                }

                public String getOrderState() {
                    return orderState;
                }

                public String getOrderType() {
                    return orderType;
                }

                public String getOrderUrl() {
                    return orderUrl;
                }

                public String getContState() {
                    return contState;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getTotalPrem() {
                    return totalPrem;
                }

                public String getMakeDate() {
                    return makeDate;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getPresaleFlag() {
                    return presaleFlag;
                }

                public String getEffectiveTime() {
                    return effectiveTime;
                }

                public String getStateManageType() {
                    return stateManageType;
                }

                public List<String> getPrtNoList() {
                    return prtNoList;
                }

                public List<OrderListReceiptBean> getReceiptList() {
                    return receiptList;
                }
            }
        }
    }
}
