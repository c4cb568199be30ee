/*
 * Holds the parsed reply listing renewal policies due for payment: responseBody holds a status and
 * data, whose contDataList gives one ContData per policy, each with its own list of
 * TravelRoutePlanningData entries. Every value from the reply, including days, premium and pay-to
 * date, is kept as a String, so callers parse or compare them themselves. Lists and nested objects
 * are null when the reply omits them, and an empty list means no policies.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 续期缴费提醒 / 续期保单列表
 */
public class RenewalChargeRemindResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        /**
         * Uses this file's own StatusBean, which has the same two fields as ResponseBaseBean's but
         * is a separate type, so the two cannot be passed for each other.
         */
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private List<ContData> contDataList;
            /**
             * Public with no getter, so it is read directly; being an int it is 0 when the reply
             * omits it, which looks the same as a true zero total.
             */
            public int totals;

            public List<ContData> getContDataList() {
                return contDataList;
            }

            public static class ContData {

                private String appntName;
                private String armedState;
                private String checkShow;
                private String contClassification;
                private String contNo;
                private String contState;
                private String customerNo;
                /**
                 * Kept as text; a caller needing a number must parse it and handle a blank or
                 * non-numeric value.
                 */
                private String days;
                private String familyNo;
                private String familyType;
                private String mainProductName;
                private String payToDate;
                private String prem;
                /**
                 * Each policy carries its own nested list, which may be null or empty
                 * independently of the outer list.
                 */
                private List<TravelRoutePlanningData> travelRoutePlanningDataList;

                public String getAppntName() {
                    return appntName;
                }

                public String getArmedState() {
                    return armedState;
                }

                public String getCheckShow() {
                    return checkShow;
                }

                public String getContClassification() {
                    return contClassification;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContState() {
                    return contState;
                }

                public String getCustomerNo() {
                    return customerNo;
                }

                public String getDays() {
                    return days;
                }

                public String getFamilyNo() {
                    return familyNo;
                }

                public String getFamilyType() {
                    return familyType;
                }

                public String getMainProductName() {
                    return mainProductName;
                }

                public String getPayToDate() {
                    return payToDate;
                }

                public String getPrem() {
                    return prem;
                }

                public List<TravelRoutePlanningData> getTravelRoutePlanningDataList() {
                    return travelRoutePlanningDataList;
                }

                public static class TravelRoutePlanningData {

                    private String date;
                    private String planningId;
                    private String state;
                    private String time;

                    public String getDate() {
                        return date;
                    }

                    public String getPlanningId() {
                        return planningId;
                    }

                    public String getState() {
                        return state;
                    }

                    public String getTime() {
                        return time;
                    }
                }
            }
        }

        /**
         * Status pair of the reply; statusCode is a String, so comparisons must use string
         * equality.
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
