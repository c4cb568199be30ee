/*
 * Models a paged response whose data pairs one paging record with a list of order problem entries.
 * Each entry holds applicant and insured details, a single beneficiary record and a list of risk
 * rows. The body wraps that data plus a status code and message, so callers go getResponseBody,
 * getData, then getOrderProblems or getPagingInfo. Every type only stores and returns its fields,
 * with no logic, so unset objects and lists read as null and unset int fields as 0.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class QualityTestingResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Static nested and independent of any outer instance; data and status are filled separately,
     * so a body can carry a status with null data or the reverse.
     */
    public static class ResponseBodyBean {

        private DataBean data;
        /**
         * Holds the code and message for this body; it may be null when only data was set.
         */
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
         * Holds the paging record and the entry list side by side; they are set independently, so
         * the list length is not checked against pageSize or totalSize.
         */
        public static class DataBean {

            private PagingInfoBean pagingInfo;
            /**
             * Holds QualityTestingBean items even though the field is named orderProblems; the
             * list may be null, empty, or contain null elements, since nothing here filters it.
             */
            private List<QualityTestingBean> orderProblems;

            /**
             * Returns the stored list reference, not a copy, so changes made through it are seen
             * by every holder of this DataBean.
             */
            public List<QualityTestingBean> getOrderProblems() {
                return orderProblems;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            /**
             * Stores the caller's list as given, without copying, so later changes the caller
             * makes to that list show through this bean.
             */
            public void setOrderProblems(List<QualityTestingBean> orderProblems) {
                this.orderProblems = orderProblems;
            }

            public void setPagingInfo(PagingInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * One entry combining problem fields (type, subtype, state, description, issue and
             * reply times), appnt fields, insured fields and agentCode with the nested bnfInfo and
             * riskInfoList. Dates and times are plain Strings, so any ordering or comparison
             * depends on the text format received and needs parsing by the caller.
             */
            public static class QualityTestingBean {

                private String appntName;
                /**
                 * A single beneficiary object, not a list, and null when unset.
                 */
                private BnfInfoBean bnfInfo;
                /**
                 * orderId and prtNo are both kept here as separate Strings; nothing links or
                 * checks one against the other.
                 */
                private String orderId;
                private String insuredName;
                private String insuredMobile;
                private String problemDesc;
                /**
                 * Spelled problemPiceNumber, while BnfInfoBean uses problemPieceCode; each
                 * accessor keeps its own spelling, so the two are easy to confuse when mapping
                 * values.
                 */
                private String problemPiceNumber;
                /**
                 * Boxed Long, so an unset sid reads as null, and unboxing it into a long in that
                 * case throws NullPointerException.
                 */
                private Long sid;
                private String appntSex;
                private String appntAccNo;
                private String appntIdType;
                private String appntAccName;
                private String problemReplyTime;
                private String insuredSex;
                private String problemType;
                private String appntIdNo;
                /**
                 * Primitive int, so a value that was never set reads as 0 and cannot be told apart
                 * from a real zero; unlike sid it is never null.
                 */
                private int remainProcessTime;
                /**
                 * Birthdays for both people are Strings with no format check, so age or date
                 * arithmetic needs parsing first.
                 */
                private String insuredBirthday;
                private String appntBirthday;
                private String agentCode;
                private String problemState;
                private String prtNo;
                /**
                 * Kept as text; comparing it with the current time requires parsing it in whatever
                 * format it arrives.
                 */
                private String expirationTime;
                private String insuredIdType;
                private String appntBankName;
                private String insuredIdNo;
                private String problemSubType;
                private String problemIssueTime;
                private String appntMobile;
                /**
                 * May be null or empty; each element is a RiskInfoBean whose amount is also a
                 * String.
                 */
                private List<RiskInfoBean> riskInfoList;

                public String getAgentCode() {
                    return agentCode;
                }

                public String getAppntAccName() {
                    return appntAccName;
                }

                public String getAppntAccNo() {
                    return appntAccNo;
                }

                public String getAppntBankName() {
                    return appntBankName;
                }

                public String getAppntBirthday() {
                    return appntBirthday;
                }

                public String getAppntIdNo() {
                    return appntIdNo;
                }

                public String getAppntIdType() {
                    return appntIdType;
                }

                public String getAppntMobile() {
                    return appntMobile;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getAppntSex() {
                    return appntSex;
                }

                public BnfInfoBean getBnfInfo() {
                    return bnfInfo;
                }

                public String getExpirationTime() {
                    return expirationTime;
                }

                public String getInsuredBirthday() {
                    return insuredBirthday;
                }

                public String getInsuredIdNo() {
                    return insuredIdNo;
                }

                public String getInsuredIdType() {
                    return insuredIdType;
                }

                public String getInsuredMobile() {
                    return insuredMobile;
                }

                public String getInsuredName() {
                    return insuredName;
                }

                public String getInsuredSex() {
                    return insuredSex;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getProblemDesc() {
                    return problemDesc;
                }

                public String getProblemIssueTime() {
                    return problemIssueTime;
                }

                public String getProblemPiceNumber() {
                    return problemPiceNumber;
                }

                public String getProblemReplyTime() {
                    return problemReplyTime;
                }

                public String getProblemState() {
                    return problemState;
                }

                public String getProblemSubType() {
                    return problemSubType;
                }

                public String getProblemType() {
                    return problemType;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                /**
                 * Returns the primitive directly, 0 when never set, so callers cannot use it to
                 * detect a missing value.
                 */
                public int getRemainProcessTime() {
                    return remainProcessTime;
                }

                public List<RiskInfoBean> getRiskInfoList() {
                    return riskInfoList;
                }

                /**
                 * Returns the boxed value so null stays visible; assigning the result to a long
                 * unboxes it and fails on null.
                 */
                public Long getSid() {
                    return sid;
                }

                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public void setAppntAccName(String appntAccName) {
                    this.appntAccName = appntAccName;
                }

                public void setAppntAccNo(String appntAccNo) {
                    this.appntAccNo = appntAccNo;
                }

                public void setAppntBankName(String appntBankName) {
                    this.appntBankName = appntBankName;
                }

                public void setAppntBirthday(String appntBirthday) {
                    this.appntBirthday = appntBirthday;
                }

                public void setAppntIdNo(String appntIdNo) {
                    this.appntIdNo = appntIdNo;
                }

                public void setAppntIdType(String appntIdType) {
                    this.appntIdType = appntIdType;
                }

                public void setAppntMobile(String appntMobile) {
                    this.appntMobile = appntMobile;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setAppntSex(String appntSex) {
                    this.appntSex = appntSex;
                }

                /**
                 * Replaces the single beneficiary reference; passing null clears it.
                 */
                public void setBnfInfo(BnfInfoBean bnfInfo) {
                    this.bnfInfo = bnfInfo;
                }

                public void setExpirationTime(String expirationTime) {
                    this.expirationTime = expirationTime;
                }

                public void setInsuredBirthday(String insuredBirthday) {
                    this.insuredBirthday = insuredBirthday;
                }

                public void setInsuredIdNo(String insuredIdNo) {
                    this.insuredIdNo = insuredIdNo;
                }

                public void setInsuredIdType(String insuredIdType) {
                    this.insuredIdType = insuredIdType;
                }

                public void setInsuredMobile(String insuredMobile) {
                    this.insuredMobile = insuredMobile;
                }

                public void setInsuredName(String insuredName) {
                    this.insuredName = insuredName;
                }

                public void setInsuredSex(String insuredSex) {
                    this.insuredSex = insuredSex;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setProblemDesc(String problemDesc) {
                    this.problemDesc = problemDesc;
                }

                public void setProblemIssueTime(String problemIssueTime) {
                    this.problemIssueTime = problemIssueTime;
                }

                public void setProblemPiceNumber(String problemPiceNumber) {
                    this.problemPiceNumber = problemPiceNumber;
                }

                public void setProblemReplyTime(String problemReplyTime) {
                    this.problemReplyTime = problemReplyTime;
                }

                public void setProblemState(String problemState) {
                    this.problemState = problemState;
                }

                public void setProblemSubType(String problemSubType) {
                    this.problemSubType = problemSubType;
                }

                public void setProblemType(String problemType) {
                    this.problemType = problemType;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                /**
                 * Accepts any int, negative values included, since no range is enforced.
                 */
                public void setRemainProcessTime(int remainProcessTime) {
                    this.remainProcessTime = remainProcessTime;
                }

                /**
                 * Stores the given list reference as is; passing null clears the risk rows.
                 */
                public void setRiskInfoList(List<RiskInfoBean> riskInfoList) {
                    this.riskInfoList = riskInfoList;
                }

                public void setSid(Long sid) {
                    this.sid = sid;
                }
            }

            /**
             * Holds the one beneficiary record of an entry; every field is a String, birthday and
             * sex included, with no format checks.
             */
            public static class BnfInfoBean {

                private String bnfType;
                private String birthday;
                private String phone;
                private String idType;
                /**
                 * Spelled problemPieceCode, unlike problemPiceNumber on the entry itself.
                 */
                private String problemPieceCode;
                /**
                 * prtNo is repeated here and on the entry; the two values are stored independently
                 * and never compared.
                 */
                private String prtNo;
                private String idNo;
                /**
                 * The lower-case t in relationtoInsured carries into getRelationtoInsured and
                 * setRelationtoInsured, so accessors must be called with that exact spelling.
                 */
                private String relationtoInsured;
                private String sex;

                public String getBirthday() {
                    return birthday;
                }

                public String getBnfType() {
                    return bnfType;
                }

                public String getIdNo() {
                    return idNo;
                }

                public String getIdType() {
                    return idType;
                }

                public String getPhone() {
                    return phone;
                }

                public String getProblemPieceCode() {
                    return problemPieceCode;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public String getRelationtoInsured() {
                    return relationtoInsured;
                }

                public String getSex() {
                    return sex;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setBnfType(String bnfType) {
                    this.bnfType = bnfType;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public void setIdType(String idType) {
                    this.idType = idType;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setProblemPieceCode(String problemPieceCode) {
                    this.problemPieceCode = problemPieceCode;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public void setRelationtoInsured(String relationtoInsured) {
                    this.relationtoInsured = relationtoInsured;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }

            /**
             * riskAmnt is a String, so summing amounts across riskInfoList needs parsing, and the
             * caller has to handle null or non-numeric text.
             */
            public static class RiskInfoBean {

                private String riskAmnt;
                private String riskCode;
                private String riskName;

                public String getRiskAmnt() {
                    return riskAmnt;
                }

                public String getRiskCode() {
                    return riskCode;
                }

                public String getRiskName() {
                    return riskName;
                }

                public void setRiskAmnt(String riskAmnt) {
                    this.riskAmnt = riskAmnt;
                }

                public void setRiskCode(String riskCode) {
                    this.riskCode = riskCode;
                }

                public void setRiskName(String riskName) {
                    this.riskName = riskName;
                }
            }

            /**
             * Four independent ints that default to 0. Nothing derives pages from totalSize and
             * pageSize: with totalSize 25 and pageSize 10, pages stays at whatever was set, 0 if
             * never set, rather than 3.
             */
            public static class PagingInfoBean {

                private int totalSize;
                /**
                 * No base of 0 or 1 and no upper bound against pages is enforced; the value is
                 * stored exactly as given.
                 */
                private int page;
                private int pageSize;
                private int pages;

                public int getPage() {
                    return page;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getPages() {
                    return pages;
                }

                /**
                 * Returns 0 both when there are no items and when the field was never set.
                 */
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
        }

        /**
         * Same shape as the status classes in the other response beans, but a separate nested
         * class, so an instance of one cannot be assigned where another is expected.
         */
        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            /**
             * May return null when no code was set; comparisons are safer with the literal on the
             * left of equals.
             */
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
