/*
 * Holds a parsed reply that wraps a list of card records. The outer object carries one
 * ResponseBodyBean, which pairs a DataBean payload with a StatusBean outcome. DataBean keeps the
 * record list next to paging counters whose type is borrowed from CardResponseBean, so both
 * replies share one paging shape. Every field is a plain reference, stored and returned by its
 * accessors without checks. Any level may therefore be null, and a reader must test each step
 * before descending, as in getResponseBody().getData().getCardList().
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CardManagerResponseBean {

    /**
     * Root of the reply and the only way in to everything else in this file; null until
     * setResponseBody is called.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Keeps the payload and the outcome side by side, so a caller can look at status before
     * trusting data.
     */
    public static class ResponseBodyBean {

        /**
         * Both fields start null and are only filled through their setters.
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
             * Records in the order the list holds them; the setter stores the caller's list
             * reference itself, so later changes to that list show up here too.
             */
            private List<ProductInfosBean> cardList;
            /**
             * Typed as CardResponseBean's nested PagingInfo rather than a class of its own, so any
             * change to that class also changes what this reply carries.
             */
            private CardResponseBean.ResponseBodyBean.DataBean.PagingInfo pagingInfo;

            public List<ProductInfosBean> getCardList() {
                return cardList;
            }

            public CardResponseBean.ResponseBodyBean.DataBean.PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public void setCardList(List<ProductInfosBean> cardList) {
                this.cardList = cardList;
            }

            /**
             * One card record. Every field is a String, including those named as dates and codes,
             * so any parsing, date comparison or numeric use is left to the caller, and an unset
             * value reads as null.
             */
            public static class ProductInfosBean {

                private String riskName;
                private String signDate;
                private String agentCode;
                private String customerGetPolDate;
                private String polApplyDate;
                private String riskCode;
                private String effectiveDate;
                private String managecom;
                private String contNo;
                private String prtNo;
                private String appntNo;
                private String contState;
                private String sellType;
                private String appntName;
                private String insuredNo;

                /**
                 * Accessors below run in alphabetical order rather than field order, and each
                 * reads or writes only the field of the same name.
                 */
                public String getAgentCode() {
                    return agentCode;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getAppntNo() {
                    return appntNo;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContState() {
                    return contState;
                }

                public String getCustomerGetPolDate() {
                    return customerGetPolDate;
                }

                public String getEffectiveDate() {
                    return effectiveDate;
                }

                public String getInsuredNo() {
                    return insuredNo;
                }

                /**
                 * The accessor keeps the field's lowercase spelling, so the bean property derived
                 * from getManagecom is managecom.
                 */
                public String getManagecom() {
                    return managecom;
                }

                public String getPolApplyDate() {
                    return polApplyDate;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getRiskCode() {
                    return riskCode;
                }

                public String getRiskName() {
                    return riskName;
                }

                public String getSellType() {
                    return sellType;
                }

                public String getSignDate() {
                    return signDate;
                }

                /**
                 * Setters store the given String as is; a null or empty value is kept without
                 * complaint.
                 */
                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setAppntNo(String appntNo) {
                    this.appntNo = appntNo;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setCustomerGetPolDate(String customerGetPolDate) {
                    this.customerGetPolDate = customerGetPolDate;
                }

                public void setEffectiveDate(String effectiveDate) {
                    this.effectiveDate = effectiveDate;
                }

                public void setInsuredNo(String insuredNo) {
                    this.insuredNo = insuredNo;
                }

                public void setManagecom(String managecom) {
                    this.managecom = managecom;
                }

                public void setPolApplyDate(String polApplyDate) {
                    this.polApplyDate = polApplyDate;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public void setRiskCode(String riskCode) {
                    this.riskCode = riskCode;
                }

                public void setRiskName(String riskName) {
                    this.riskName = riskName;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public void setSignDate(String signDate) {
                    this.signDate = signDate;
                }
            }
        }

        /**
         * Outcome of the call as two strings; statusCode is not parsed here, so callers compare it
         * as text with equals, and both read null until set.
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
