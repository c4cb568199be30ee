/*
 * Models one page of entries for the reinsurance list. responseBody.data pairs paging info with
 * the entries, and status reuses ResponseBaseBean's status type. Each entry is read-only and mixes
 * order identifiers, policy dates and amounts, an agent name, and three share fields: title,
 * description and image. Every value is text except showState.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 再保续转（转保）列表返回结构
 */
public class ReinsuranceResponseBean {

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

            private PagingInfoBean pagingInfo;
            private List<ListBean> list;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class PagingInfoBean {

                /**
                 * Only the page count is modelled; an absent value reads as 0.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class ListBean {

                private String orderId;
                private String orderType;
                private String goodsId;
                private String riskName;
                private String appntName;
                private String orderUrl;
                private String showDate;
                /**
                 * The one int field, so an absent state reads as 0 and cannot be told apart from
                 * an explicit 0. The String states elsewhere are null when missing.
                 */
                private int showState;
                private String oldContNo;
                /**
                 * anniversaryDate and anniversaryExpirationDate are raw text, so any comparison
                 * between them needs parsing first.
                 */
                private String anniversaryDate;
                private String anniversaryExpirationDate;
                /**
                 * Kept as text, so numeric use needs parsing and must handle null.
                 */
                private String amnt;
                private String prtNo;
                /**
                 * A String state kept beside the int showState. The two are independent, and
                 * nothing here derives one from the other.
                 */
                private String reinsuranceContState;
                private String agentName;
                /**
                 * The three share fields are separate strings with no defaults, so code building
                 * share content must handle any of them being null.
                 */
                private String shareTitle;
                private String shareDesc;
                private String shareImg;

                public String getOrderId() {
                    return orderId;
                }

                public String getOrderType() {
                    return orderType;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getRiskName() {
                    return riskName;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getOrderUrl() {
                    return orderUrl;
                }

                public String getShowDate() {
                    return showDate;
                }

                public int getShowState() {
                    return showState;
                }

                public String getOldContNo() {
                    return oldContNo;
                }

                public String getAnniversaryDate() {
                    return anniversaryDate;
                }

                public String getAnniversaryExpirationDate() {
                    return anniversaryExpirationDate;
                }

                public String getAmnt() {
                    return amnt;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getReinsuranceContState() {
                    return reinsuranceContState;
                }

                public String getAgentName() {
                    return agentName;
                }

                public String getShareTitle() {
                    return shareTitle;
                }

                public String getShareDesc() {
                    return shareDesc;
                }

                public String getShareImg() {
                    return shareImg;
                }
            }
        }
    }
}
