/*
 * Holds the parsed page of redemption cards: data gives paging info and cardResDTO, a list of
 * DataInfoBean, each with state, code, product, applicant, policy number, effective time and two
 * image strings. All card values are Strings, and any nested object or list is null when the reply
 * omits it.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 兑换卡单列表，data.cardResDTO 为卡单
 */
public class TicketResponseBean {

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
             * Getter keeps the same DTO spelling, getCardResDTO; an empty list means the page has
             * no cards.
             */
            private List<DataInfoBean> cardResDTO;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<DataInfoBean> getCardResDTO() {
                return cardResDTO;
            }

            public static class PagingInfoBean {

                /**
                 * Int, so 0 rather than null when paging is absent.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class DataInfoBean {

                /**
                 * Raw state text; any mapping to a label or action is up to the caller.
                 */
                private String insuranceState;
                private String insuranceCode;
                private String productName;
                private String appntName;
                private String contNo;
                /**
                 * Effective time as text; parse it before comparing dates.
                 */
                private String effectTime;
                private String thumbnailUrl;
                /**
                 * Image reference kept as plain text, like thumbnailUrl; nothing here loads or
                 * checks it.
                 */
                private String sharingImage;

                public String getInsuranceState() {
                    return insuranceState;
                }

                public String getInsuranceCode() {
                    return insuranceCode;
                }

                public String getProductName() {
                    return productName;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getEffectTime() {
                    return effectTime;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public String getSharingImage() {
                    return sharingImage;
                }
            }
        }

        /**
         * This file's own status pair, separate from ResponseBaseBean's type.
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
