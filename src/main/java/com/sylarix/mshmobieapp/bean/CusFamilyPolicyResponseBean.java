/*
 * Describes one page of policy results: responseBody holds a status and a data object, and data
 * pairs the page's policy list with paging info giving the total count across pages. Each ContData
 * is one policy with its number, classification, state codes and names, product, people, premium,
 * amount and date fields. Nothing has setters, so data and its list may each be null when never
 * filled.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单列表（家庭保单 / 保单查询）的响应：responseBody.status 与 data.contDataList、data.pagingInfo
 */
public class CusFamilyPolicyResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {
        private StatusBean status;
        private DataBean data;

        public StatusBean getStatus() {
            return status;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * A nested status type of its own, not ResponseBaseBean's, so it can't be assigned to the
         * shared status type.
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

        public static class DataBean {
            /**
             * Holds only the current page, so its size can be smaller than totalSize; comparing
             * rows loaded so far with totalSize tells whether more pages remain, e.g. with
             * totalSize 45 and 20 rows a page, the third page returns 5 and the loaded count then
             * equals the total.
             */
            private List<ContData> contDataList;
            private PagingInfoBean pagingInfo;

            public List<ContData> getContDataList() {
                return contDataList;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public static class PagingInfoBean {
                /**
                 * A primitive int, so an unset count reads as 0, which makes an empty reply look
                 * like there are no more pages.
                 */
                private int totalSize;

                public int getTotalSize() {
                    return totalSize;
                }
            }

            public static class ContData {
                private String contNo;
                private String contClassification;
                /**
                 * State comes in two levels of detail, each as a code and a display name, so four
                 * separate Strings describe it.
                 */
                private String contState;
                private String contDetailState;
                private String contStateName;
                private String contStateDetailName;
                private String armedState;
                private String mainProductName;
                private String appntName;
                private String insuredName;
                /**
                 * prem and amnt are money values kept as Strings, and the four date fields are
                 * unparsed Strings too, so formatting or arithmetic needs parsing first.
                 */
                private String prem;
                private String amnt;
                private String cvalidate;
                private String endDate;
                private String payDate;
                private String payEndDate;

                public String getContNo() {
                    return contNo;
                }

                public String getContClassification() {
                    return contClassification;
                }

                public String getContState() {
                    return contState;
                }

                public String getContDetailState() {
                    return contDetailState;
                }

                public String getContStateName() {
                    return contStateName;
                }

                public String getContStateDetailName() {
                    return contStateDetailName;
                }

                public String getArmedState() {
                    return armedState;
                }

                public String getMainProductName() {
                    return mainProductName;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getInsuredName() {
                    return insuredName;
                }

                public String getPrem() {
                    return prem;
                }

                public String getAmnt() {
                    return amnt;
                }

                public String getCvalidate() {
                    return cvalidate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getPayDate() {
                    return payDate;
                }

                public String getPayEndDate() {
                    return payEndDate;
                }
            }
        }
    }
}
