/*
 * Models a paged list of policy records as a three-level tree. The outer object holds a response
 * body, which pairs a data block with a status block, and the data block carries paging counters,
 * a start and end date and a list of per-policy records. Every class is a mutable holder with a
 * no-argument constructor and get/set pairs that read and write one field each, with no
 * validation, conversion or copying. A reader usually checks the status block first, then walks
 * the data block down to the record list. Any level stays null if it was never set, so each step
 * of that walk needs a null check.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 家庭保单信息回复
 */
public class RenewalResponseBean {

    /**
     * Stays null until setResponseBody is called; getResponseBody then returns the same reference
     * that was stored.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Declared static, so it can be created on its own without an instance of the enclosing class,
     * and the same holds for every nested class below it.
     */
    public static class ResponseBodyBean {

        /**
         * Data and status are independent fields; nothing here ties them together, so a body can
         * carry a status with null data, or data with a null status.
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

        /**
         * Holds one page of results together with the window it covers.
         */
        public static class DataBean {

            private PagingInfo pagingInfo;
            /**
             * Start and end are kept as raw strings; no format is parsed or checked here, so any
             * comparison or date arithmetic has to parse them first and handle null.
             */
            private String startDate;
            private String endDate;
            /**
             * getData returns this list object itself and setData stores the caller's list as
             * given, so a change made through either side is seen by both.
             */
            private List<DataInfoBean> data;

            public PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public List<DataInfoBean> getData() {
                return data;
            }

            public void setPagingInfo(PagingInfo pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setData(List<DataInfoBean> data) {
                this.data = data;
            }

            /**
             * The paging counters are primitive ints, so a counter that was never set reads as 0
             * and cannot be told apart from a real zero; for example, a freshly created PagingInfo
             * reports page 0 of 0 pages with totalSize 0.
             */
            public static class PagingInfo {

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
             * One flat record per entry of the data list; every value is a String except
             * travelRoutePlanningDataSize, and each setter stores exactly what it is given.
             */
            public static class DataInfoBean {

                private String familyNo;
                private String contNo;
                private String contType;
                private String contTypeName;
                /**
                 * prem, amnt and oldPrem are held as text, so any sum or comparison of amounts
                 * must parse them first, and parsing throws on null or non-numeric text.
                 */
                private String prem;
                private String amnt;
                /**
                 * Each state is stored as a code field beside a separate name field (contState
                 * with contStateName, contStateDetail with contStateDetailName); the pairs are set
                 * independently and nothing here keeps them consistent.
                 */
                private String contState;

                private String contStateName;
                private String contStateDetail;
                private String contStateDetailName;
                /**
                 * chargeState and chargeStateReason are likewise independent strings, so a reason
                 * may be present without a state or the reverse.
                 */
                private String chargeState;
                private String chargeStateReason;
                private String mainRiskCode;
                private String mainRiskName;
                private String mainRiskType;
                private String mainRiskTypeName;
                private String familyType;
                private String mobilePhone;
                private String directAgent;
                private String appntName;
                private String premAgent;
                private String signAgent;
                private String customerNo;
                /**
                 * payToDate is raw text like the other date fields, with no parsing or range check
                 * in this class.
                 */
                private String payToDate;
                private String oldPrem;
                /**
                 * A primitive count that reads 0 when never set; it is a stored number, not
                 * derived from any list held in this class.
                 */
                private int travelRoutePlanningDataSize;

                public String getFamilyNo() {
                    return familyNo;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContType() {
                    return contType;
                }

                public String getContTypeName() {
                    return contTypeName;
                }

                public String getPrem() {
                    return prem;
                }

                public String getAmnt() {
                    return amnt;
                }

                public String getContState() {
                    return contState;
                }

                public String getContStateName() {
                    return contStateName;
                }

                public String getContStateDetail() {
                    return contStateDetail;
                }

                public String getContStateDetailName() {
                    return contStateDetailName;
                }

                public String getChargeState() {
                    return chargeState;
                }

                public String getChargeStateReason() {
                    return chargeStateReason;
                }

                public String getMainRiskCode() {
                    return mainRiskCode;
                }

                public String getMainRiskName() {
                    return mainRiskName;
                }

                public String getMainRiskType() {
                    return mainRiskType;
                }

                public String getMainRiskTypeName() {
                    return mainRiskTypeName;
                }

                public String getFamilyType() {
                    return familyType;
                }

                public String getMobilePhone() {
                    return mobilePhone;
                }

                public String getDirectAgent() {
                    return directAgent;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getPremAgent() {
                    return premAgent;
                }

                public String getSignAgent() {
                    return signAgent;
                }

                public String getCustomerNo() {
                    return customerNo;
                }

                public String getPayToDate() {
                    return payToDate;
                }

                public String getOldPrem() {
                    return oldPrem;
                }

                public int getTravelRoutePlanningDataSize() {
                    return travelRoutePlanningDataSize;
                }

                public void setFamilyNo(String familyNo) {
                    this.familyNo = familyNo;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public void setContType(String contType) {
                    this.contType = contType;
                }

                public void setContTypeName(String contTypeName) {
                    this.contTypeName = contTypeName;
                }

                public void setPrem(String prem) {
                    this.prem = prem;
                }

                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setContStateName(String contStateName) {
                    this.contStateName = contStateName;
                }

                public void setContStateDetail(String contStateDetail) {
                    this.contStateDetail = contStateDetail;
                }

                public void setContStateDetailName(String contStateDetailName) {
                    this.contStateDetailName = contStateDetailName;
                }

                public void setChargeState(String chargeState) {
                    this.chargeState = chargeState;
                }

                public void setChargeStateReason(String chargeStateReason) {
                    this.chargeStateReason = chargeStateReason;
                }

                public void setMainRiskCode(String mainRiskCode) {
                    this.mainRiskCode = mainRiskCode;
                }

                public void setMainRiskName(String mainRiskName) {
                    this.mainRiskName = mainRiskName;
                }

                public void setMainRiskType(String mainRiskType) {
                    this.mainRiskType = mainRiskType;
                }

                public void setMainRiskTypeName(String mainRiskTypeName) {
                    this.mainRiskTypeName = mainRiskTypeName;
                }

                public void setFamilyType(String familyType) {
                    this.familyType = familyType;
                }

                public void setMobilePhone(String mobilePhone) {
                    this.mobilePhone = mobilePhone;
                }

                public void setDirectAgent(String directAgent) {
                    this.directAgent = directAgent;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setPremAgent(String premAgent) {
                    this.premAgent = premAgent;
                }

                public void setSignAgent(String signAgent) {
                    this.signAgent = signAgent;
                }

                public void setCustomerNo(String customerNo) {
                    this.customerNo = customerNo;
                }

                public void setPayToDate(String payToDate) {
                    this.payToDate = payToDate;
                }

                public void setOldPrem(String oldPrem) {
                    this.oldPrem = oldPrem;
                }

                public void setTravelRoutePlanningDataSize(int travelRoutePlanningDataSize) {
                    this.travelRoutePlanningDataSize = travelRoutePlanningDataSize;
                }
            }

        }

        /**
         * Status block stored beside the data; code and message are plain strings that stay null
         * until set, so a comparison on statusCode must handle null, for example by calling equals
         * on the known constant.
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
