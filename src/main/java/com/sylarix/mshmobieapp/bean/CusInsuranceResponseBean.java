/*
 * Holds a paged list of contract records under a responseBody that pairs a data section with a
 * status section, all as mutable beans filled by setters. A reader walks
 * getResponseBody().getData(), then takes getPagingInfo() for page figures and getContDataList()
 * for the records. Paging numbers are ints, while every contract field, amounts and dates
 * included, is a String, so any arithmetic or date handling is left to the caller. Nothing is
 * validated or copied and no getter guards against null, so each hop in the chain must be checked.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 说明: 该类封装了客户名下的保单信息
 */

public class CusInsuranceResponseBean {

    /**
     * Starts null; a reader must check it before calling getData() or getStatus() on the result.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Groups data and status, which are set independently, so a status may be present while data
     * is null, and the reverse.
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

            /**
             * Paging and records are separate objects with no shared state, so
             * getPagingInfo().getTotalSize() is not kept in step with the length of the list.
             */
            private PagingInfoBean pagingInfo;
            /**
             * Field named result but reached through getContDataList and setContDataList, so the
             * JavaBeans property name is contDataList; a binder reading fields and one reading
             * accessors use different keys, and renaming either changes which one matches.
             */
            private List<ContData> result;

            /**
             * Returns the stored list reference itself; changes made through it alter this bean,
             * and it is null when never set.
             */
            public List<ContData> getContDataList() {
                return result;
            }

            public void setContDataList(List<ContData> result) {
                this.result = result;
            }

            /**
             * Null until set; check it before reading any page figure.
             */
            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PagingInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * Unlike the family reply, these figures are ints, so an unset value reads as 0, the
             * same as an explicit zero.
             */
            public static class PagingInfoBean {

                private int page;
                private int pageSize;
                /**
                 * pages is stored, not computed: setting totalSize to 45 and pageSize to 10 leaves
                 * pages at whatever was last set, 0 by default, rather than the 5 that ceiling
                 * division would give.
                 */
                private int pages;
                private int totalSize;

                public int getPage() {
                    return page;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                /**
                 * pageSize is 0 when never set, so int division such as totalSize / pageSize
                 * throws ArithmeticException in that case.
                 */
                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                /**
                 * A loop that runs while page is below getPages() does not run at all when pages
                 * is left at 0.
                 */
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
             * One contract row of forty-seven String fields with no validation; code and name
             * pairs such as appntSexCode and appntSexName, contStateCode and contStateName, or
             * productTypeCode and productTypeName are set separately, so nothing keeps them
             * consistent.
             */
            public static class ContData {

                private String agentCode;
                /**
                 * amnt, prem and totalPrem are Strings, so any sum needs parsing first: new
                 * BigDecimal("1200.50").add(new BigDecimal("99.50")) gives 1300.00 exactly, while
                 * null throws NullPointerException and an empty string throws
                 * NumberFormatException.
                 */
                private String amnt;
                private String appntBirthday;
                private String appntCode;
                private String appntId;
                private String appntIdType;
                /**
                 * appntMobile, insuredMobile and mobilephone each have their own accessor pair,
                 * and none is filled from another.
                 */
                private String appntMobile;
                private String appntName;
                private String appntOccupationName;
                private String appntPartTimeOccupation;
                private String appntSexCode;
                private String appntSexName;
                private String contClassificationName;
                private String contNo;
                /**
                 * contStateCode and contStateDetailCode are independent; setting one never changes
                 * the other or either of their name fields.
                 */
                private String contStateCode;
                private String contStateDetailCode;
                private String contStateDetailName;
                private String contStateName;
                private String countNo;
                /**
                 * Date fields such as cvaliDate, endDate, payDate and payEndDate are plain Strings
                 * with no format enforced, so comparing them as text orders them correctly only
                 * when every value uses the same fixed-width layout.
                 */
                private String cvaliDate;
                private String endDate;
                /**
                 * Read through getFamilyNo; in the family reply the accessor of that name reads a
                 * field called familyNumber, so the two beans share an accessor name but not a
                 * field name.
                 */
                private String familyNo;
                /**
                 * Because getStartYear is the field name, its accessor is getGetStartYear; the
                 * same doubling gives getGetWay and getGetYearName for the two fields below.
                 */
                private String getStartYear;
                private String getWay;
                private String getYearName;
                private String insuredBirthday;
                private String insuredCode;
                private String insuredId;
                private String insuredIdType;
                private String insuredMobile;
                private String insuredName;
                private String insuredOccupationName;
                private String insuredPartTimeOccupation;
                private String insuredSexCode;
                private String insuredSexName;
                private String mobilephone;
                private String orgCode;
                private String payDate;
                private String payEndDate;
                private String prem;
                private String productCode;
                private String productName;
                private String productTypeCode;
                private String productTypeName;
                private String renewalAccBankName;
                /**
                 * renewalAccNo and renewalAccBankName are set and read separately, and nothing
                 * checks that both are present together.
                 */
                private String renewalAccNo;
                private String totalPrem;

                public String getAgentCode() {
                    return agentCode;
                }

                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public String getAmnt() {
                    return amnt;
                }

                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public String getAppntBirthday() {
                    return appntBirthday;
                }

                public void setAppntBirthday(String appntBirthday) {
                    this.appntBirthday = appntBirthday;
                }

                public String getAppntCode() {
                    return appntCode;
                }

                public void setAppntCode(String appntCode) {
                    this.appntCode = appntCode;
                }

                public String getAppntId() {
                    return appntId;
                }

                public void setAppntId(String appntId) {
                    this.appntId = appntId;
                }

                public String getAppntIdType() {
                    return appntIdType;
                }

                public void setAppntIdType(String appntIdType) {
                    this.appntIdType = appntIdType;
                }

                public String getAppntMobile() {
                    return appntMobile;
                }

                public void setAppntMobile(String appntMobile) {
                    this.appntMobile = appntMobile;
                }

                public String getAppntName() {
                    return appntName;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public String getAppntOccupationName() {
                    return appntOccupationName;
                }

                public void setAppntOccupationName(String appntOccupationName) {
                    this.appntOccupationName = appntOccupationName;
                }

                public String getAppntPartTimeOccupation() {
                    return appntPartTimeOccupation;
                }

                public void setAppntPartTimeOccupation(String appntPartTimeOccupation) {
                    this.appntPartTimeOccupation = appntPartTimeOccupation;
                }

                public String getAppntSexCode() {
                    return appntSexCode;
                }

                public void setAppntSexCode(String appntSexCode) {
                    this.appntSexCode = appntSexCode;
                }

                public String getAppntSexName() {
                    return appntSexName;
                }

                public void setAppntSexName(String appntSexName) {
                    this.appntSexName = appntSexName;
                }

                public String getContClassificationName() {
                    return contClassificationName;
                }

                public void setContClassificationName(String contClassificationName) {
                    this.contClassificationName = contClassificationName;
                }

                public String getContNo() {
                    return contNo;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public String getContStateCode() {
                    return contStateCode;
                }

                public void setContStateCode(String contStateCode) {
                    this.contStateCode = contStateCode;
                }

                public String getContStateDetailCode() {
                    return contStateDetailCode;
                }

                public void setContStateDetailCode(String contStateDetailCode) {
                    this.contStateDetailCode = contStateDetailCode;
                }

                public String getContStateDetailName() {
                    return contStateDetailName;
                }

                public void setContStateDetailName(String contStateDetailName) {
                    this.contStateDetailName = contStateDetailName;
                }

                public String getContStateName() {
                    return contStateName;
                }

                public void setContStateName(String contStateName) {
                    this.contStateName = contStateName;
                }

                public String getCountNo() {
                    return countNo;
                }

                public void setCountNo(String countNo) {
                    this.countNo = countNo;
                }

                public String getCvaliDate() {
                    return cvaliDate;
                }

                public void setCvaliDate(String cvaliDate) {
                    this.cvaliDate = cvaliDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getFamilyNo() {
                    return familyNo;
                }

                public void setFamilyNo(String familyNo) {
                    this.familyNo = familyNo;
                }

                public String getGetStartYear() {
                    return getStartYear;
                }

                public void setGetStartYear(String getStartYear) {
                    this.getStartYear = getStartYear;
                }

                public String getGetWay() {
                    return getWay;
                }

                public void setGetWay(String getWay) {
                    this.getWay = getWay;
                }

                public String getGetYearName() {
                    return getYearName;
                }

                public void setGetYearName(String getYearName) {
                    this.getYearName = getYearName;
                }

                public String getInsuredBirthday() {
                    return insuredBirthday;
                }

                public void setInsuredBirthday(String insuredBirthday) {
                    this.insuredBirthday = insuredBirthday;
                }

                public String getInsuredCode() {
                    return insuredCode;
                }

                public void setInsuredCode(String insuredCode) {
                    this.insuredCode = insuredCode;
                }

                public String getInsuredId() {
                    return insuredId;
                }

                public void setInsuredId(String insuredId) {
                    this.insuredId = insuredId;
                }

                public String getInsuredIdType() {
                    return insuredIdType;
                }

                public void setInsuredIdType(String insuredIdType) {
                    this.insuredIdType = insuredIdType;
                }

                public String getInsuredMobile() {
                    return insuredMobile;
                }

                public void setInsuredMobile(String insuredMobile) {
                    this.insuredMobile = insuredMobile;
                }

                public String getInsuredName() {
                    return insuredName;
                }

                public void setInsuredName(String insuredName) {
                    this.insuredName = insuredName;
                }

                public String getInsuredOccupationName() {
                    return insuredOccupationName;
                }

                public void setInsuredOccupationName(String insuredOccupationName) {
                    this.insuredOccupationName = insuredOccupationName;
                }

                public String getInsuredPartTimeOccupation() {
                    return insuredPartTimeOccupation;
                }

                public void setInsuredPartTimeOccupation(String insuredPartTimeOccupation) {
                    this.insuredPartTimeOccupation = insuredPartTimeOccupation;
                }

                public String getInsuredSexCode() {
                    return insuredSexCode;
                }

                public void setInsuredSexCode(String insuredSexCode) {
                    this.insuredSexCode = insuredSexCode;
                }

                public String getInsuredSexName() {
                    return insuredSexName;
                }

                public void setInsuredSexName(String insuredSexName) {
                    this.insuredSexName = insuredSexName;
                }

                public String getMobilephone() {
                    return mobilephone;
                }

                public void setMobilephone(String mobilephone) {
                    this.mobilephone = mobilephone;
                }

                public String getOrgCode() {
                    return orgCode;
                }

                public void setOrgCode(String orgCode) {
                    this.orgCode = orgCode;
                }

                public String getPayDate() {
                    return payDate;
                }

                public void setPayDate(String payDate) {
                    this.payDate = payDate;
                }

                public String getPayEndDate() {
                    return payEndDate;
                }

                public void setPayEndDate(String payEndDate) {
                    this.payEndDate = payEndDate;
                }

                public String getPrem() {
                    return prem;
                }

                public void setPrem(String prem) {
                    this.prem = prem;
                }

                public String getProductCode() {
                    return productCode;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductTypeCode() {
                    return productTypeCode;
                }

                public void setProductTypeCode(String productTypeCode) {
                    this.productTypeCode = productTypeCode;
                }

                public String getProductTypeName() {
                    return productTypeName;
                }

                public void setProductTypeName(String productTypeName) {
                    this.productTypeName = productTypeName;
                }

                public String getRenewalAccBankName() {
                    return renewalAccBankName;
                }

                public void setRenewalAccBankName(String renewalAccBankName) {
                    this.renewalAccBankName = renewalAccBankName;
                }

                public String getRenewalAccNo() {
                    return renewalAccNo;
                }

                public void setRenewalAccNo(String renewalAccNo) {
                    this.renewalAccNo = renewalAccNo;
                }

                public String getTotalPrem() {
                    return totalPrem;
                }

                public void setTotalPrem(String totalPrem) {
                    this.totalPrem = totalPrem;
                }
            }
        }

        /**
         * Status holder for this reply; it is a separate class from the StatusBean types in the
         * family reply despite having the same two fields, so instances are not interchangeable
         * between them.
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
