/*
 * Models a paged list of records wrapped in a responseBody, then data plus status, envelope. The
 * outer object holds one ResponseBodyBean, which pairs a DataBean payload with a StatusBean
 * outcome. DataBean pairs the row list with an int page count. The types are plain mutable holders
 * with no logic, so reading a row means calling getResponseBody(), getData(), then getList(). Any
 * of these can return null if that level was never set. Row fields are all strings, so dates and
 * times are neither parsed nor checked here.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class FreeInsureResponseBean {

    /**
     * Null until setResponseBody is called, so callers must check it before descending into data
     * or status.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Keeps the payload under data and the outcome under status; the payload and the status are
     * set independently, so one may be present without the other.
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
         * Payload for one page of results: the rows themselves plus the total number of pages.
         */
        public static class DataBean {

            /**
             * Primitive int, so it reads 0 when never set; a missing count cannot be told apart
             * from a real count of zero.
             */
            private int pages;
            /**
             * setList stores the reference it is given without copying, and getList returns that
             * same list, so changes made through either are shared with the caller.
             */
            private List<DataInfoBean> list;

            public List<DataInfoBean> getList() {
                return list;
            }

            public int getPages() {
                return pages;
            }

            public void setList(List<DataInfoBean> list) {
                this.list = list;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            /**
             * One row of the list. Every field is a String, so insuranceDate, enterAccDate and
             * remainingTime keep whatever text form they were given, and any date arithmetic needs
             * parsing elsewhere.
             */
            public static class DataInfoBean {

                private String prtNo;
                private String appntName;
                private String insuranceDate;
                private String enterAccDate;
                private String freeState;
                /**
                 * Set separately from freeState; nothing in this class keeps the two in step.
                 */
                private String freeStateName;
                private String phoneNumber;
                private String remainingTime;

                public String getAppntName() {
                    return appntName;
                }

                public String getEnterAccDate() {
                    return enterAccDate;
                }

                public String getFreeState() {
                    return freeState;
                }

                public String getFreeStateName() {
                    return freeStateName;
                }

                public String getInsuranceDate() {
                    return insuranceDate;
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

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setEnterAccDate(String enterAccDate) {
                    this.enterAccDate = enterAccDate;
                }

                public void setFreeState(String freeState) {
                    this.freeState = freeState;
                }

                public void setFreeStateName(String freeStateName) {
                    this.freeStateName = freeStateName;
                }

                public void setInsuranceDate(String insuranceDate) {
                    this.insuranceDate = insuranceDate;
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
            }
        }

        /**
         * Kept as Strings so a code such as "0000" keeps its leading zeros; reading it as a number
         * would turn it into 0.
         */
        public static class StatusBean {
            /**
             * statusCode : 0000
             * statusMessage : 返回信息
             */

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
