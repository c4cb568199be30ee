/*
 * Models a paged list of family member entries: responseBody wraps a data block and a status
 * block, and the data block pairs paging counters with a list of member records. DataBean exposes
 * its two values as public fields with no accessors, so callers read and assign them directly. The
 * other classes use get/set pairs that store and return references unchanged. Nothing is checked
 * or converted, so any level may be null, and a reader needs a null check at each step from
 * responseBody down to list.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单行程卡信息
 */
public class ResponsePolicyCardBean {

    /**
     * Stays null until setResponseBody is called; the getter hands back that same reference.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Static nested, so it can be created without an outer ResponsePolicyCardBean instance.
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

        public static class DataBean {

            /**
             * As public fields, pagingInfo and list can be replaced by any code holding a
             * DataBean, including with null, and no setter sits in between to intercept the
             * change.
             */
            public PageInfoBean pagingInfo;
            public List<FamilyInfoBean> list;

            /**
             * These counters use Integer rather than int, so an unset value is null instead of 0.
             * Assigning one to an int or using it in arithmetic unboxes it and throws
             * NullPointerException when it is null; for example, int p = getPage() fails on a
             * fresh PageInfoBean.
             */
            public static class PageInfoBean {

                private Integer page;
                private Integer pageSize;
                private Integer pages;
                private Integer totalSize;

                public Integer getPage() {
                    return page;
                }

                public void setPage(Integer page) {
                    this.page = page;
                }

                public Integer getPageSize() {
                    return pageSize;
                }

                public void setPageSize(Integer pageSize) {
                    this.pageSize = pageSize;
                }

                public Integer getPages() {
                    return pages;
                }

                public void setPages(Integer pages) {
                    this.pages = pages;
                }

                public Integer getTotalSize() {
                    return totalSize;
                }

                public void setTotalSize(Integer totalSize) {
                    this.totalSize = totalSize;
                }
            }

            /**
             * One member record; every value except expireDays is a String, stored and returned as
             * given.
             */
            public static class FamilyInfoBean {

                private String familyNumber;
                private String customerNumber;
                private String personalCertificateTypeCode;
                private String certificateNumber;
                private String chineseName;
                private String customerTypeCode;
                private String sexCode;
                /**
                 * dateOfBirth and age are separate strings and nothing here derives one from the
                 * other, so the two can disagree.
                 */
                private String dateOfBirth;
                private String age;
                private String mobilePhoneNumber;
                private String familyTypeCode;
                /**
                 * agentcode and contno are spelled in lower case, and their accessors follow that
                 * spelling exactly (getAgentcode, getContno), so renaming the fields also means
                 * renaming every call to them.
                 */
                private String agentcode;
                private String contno;
                private String planningId;
                private String remindId;
                /**
                 * expiryDate is text while expireDays is a primitive int; the day count is stored
                 * rather than computed from expiryDate, and reads 0 when never set.
                 */
                private String expiryDate;
                private String appflag;
                private int expireDays;

                public String getFamilyNumber() {
                    return familyNumber;
                }

                public void setFamilyNumber(String familyNumber) {
                    this.familyNumber = familyNumber;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public String getPersonalCertificateTypeCode() {
                    return personalCertificateTypeCode;
                }

                public void setPersonalCertificateTypeCode(String personalCertificateTypeCode) {
                    this.personalCertificateTypeCode = personalCertificateTypeCode;
                }

                public String getCertificateNumber() {
                    return certificateNumber;
                }

                public void setCertificateNumber(String certificateNumber) {
                    this.certificateNumber = certificateNumber;
                }

                public String getChineseName() {
                    return chineseName;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }

                public String getCustomerTypeCode() {
                    return customerTypeCode;
                }

                public void setCustomerTypeCode(String customerTypeCode) {
                    this.customerTypeCode = customerTypeCode;
                }

                public String getSexCode() {
                    return sexCode;
                }

                public void setSexCode(String sexCode) {
                    this.sexCode = sexCode;
                }

                public String getDateOfBirth() {
                    return dateOfBirth;
                }

                public void setDateOfBirth(String dateOfBirth) {
                    this.dateOfBirth = dateOfBirth;
                }

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public String getMobilePhoneNumber() {
                    return mobilePhoneNumber;
                }

                public void setMobilePhoneNumber(String mobilePhoneNumber) {
                    this.mobilePhoneNumber = mobilePhoneNumber;
                }

                public String getFamilyTypeCode() {
                    return familyTypeCode;
                }

                public void setFamilyTypeCode(String familyTypeCode) {
                    this.familyTypeCode = familyTypeCode;
                }

                public String getAgentcode() {
                    return agentcode;
                }

                public void setAgentcode(String agentcode) {
                    this.agentcode = agentcode;
                }

                public String getContno() {
                    return contno;
                }

                public void setContno(String contno) {
                    this.contno = contno;
                }

                public String getPlanningId() {
                    return planningId;
                }

                public void setPlanningId(String planningId) {
                    this.planningId = planningId;
                }

                public String getRemindId() {
                    return remindId;
                }

                public void setRemindId(String remindId) {
                    this.remindId = remindId;
                }

                public String getExpiryDate() {
                    return expiryDate;
                }

                public void setExpiryDate(String expiryDate) {
                    this.expiryDate = expiryDate;
                }

                public String getAppflag() {
                    return appflag;
                }

                public void setAppflag(String appflag) {
                    this.appflag = appflag;
                }

                public int getExpireDays() {
                    return expireDays;
                }

                public void setExpireDays(int expireDays) {
                    this.expireDays = expireDays;
                }
            }
        }

        /**
         * Status block with the same shape as in the other responses; both strings stay null until
         * set.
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
