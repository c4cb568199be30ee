/*
 * Models a paged reply of customer date entries: responseBody pairs a DataBean with a StatusBean,
 * and DataBean holds the list plus a PageInfoBean. Each CusManageinfo holds identity, contact and
 * family values together with birth, expiry, festival and marriage fields in one flat record.
 * Paging here uses boxed Integer fields, unlike the int counters in the other replies, so an unset
 * counter reads null instead of 0. Nothing validates or copies values, and every nested level may
 * be null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CusDatesResponseBean {

    /**
     * Root reference; null until set.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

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
             * Entries for this page; the setter stores the caller's list reference rather than a
             * copy.
             */
            private List<CusManageinfo> list;
            /**
             * The field name pagingInfo matches the other replies, but its type is this file's
             * PageInfoBean, not the PagingInfo classes elsewhere, so values cannot be passed
             * between them.
             */
            private PageInfoBean pagingInfo;

            public List<CusManageinfo> getList() {
                return list;
            }

            public void setList(List<CusManageinfo> list) {
                this.list = list;
            }

            public PageInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PageInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * Shares its simple name with CusBirthRemindResponseBean's CusManageinfo but has
             * different fields, such as chineseName and dateOfBirth instead of name and birthday,
             * so code written for one does not fit the other.
             */
            public static class CusManageinfo {

                /**
                 * Like most fields here it is a String, so numeric use needs parsing and must
                 * handle null.
                 */
                private String age;
                private String agentcode;
                private String sexCode;
                private String customerNumber;
                private String currentOccupation;
                /**
                 * Primitive int, unlike the String day count in the birthday reply, so it compares
                 * directly but reads 0 when never set.
                 */
                private int expireDays;
                private String chineseName;
                private String dateOfBirth;
                private String certificateNumber;
                private String personalCertificateTypeCode;
                private String mobilePhoneNumber;
                private String customerTypeCode;
                /**
                 * A String beside the int expireDays; the two are separate fields, and nothing
                 * here derives one from the other.
                 */
                private String expiryDate;
                /**
                 * Another int counter that reads 0 when unset, so 0 cannot be told apart from an
                 * absent value.
                 */
                private int days;
                private String familyTypeCode;//家庭成员类型编码
                private String familyNumber;//家庭编码
                private String planningId;//客户理财计划编号
                private String contno;//保单号码
                private String festival;//节日名称
                private String festivalDate;//节日日期
                private String festivalType;//节日类型

                /**
                 * Plain String with no parsing; it is stored and returned unchanged.
                 */
                private String marriageData;


                /**
                 * Accessors run in alphabetical order, not field order. Each maps to the field of
                 * the same name, and agentcode and contno keep their lowercase spelling in
                 * getAgentcode and getContno.
                 */
                public String getAge() {
                    return age;
                }

                public String getAgentcode() {
                    return agentcode;
                }

                public String getCertificateNumber() {
                    return certificateNumber;
                }

                public String getChineseName() {
                    return chineseName;
                }

                public String getContno() {
                    return contno;
                }

                public String getCurrentOccupation() {
                    return currentOccupation;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public String getCustomerTypeCode() {
                    return customerTypeCode;
                }

                public String getDateOfBirth() {
                    return dateOfBirth;
                }

                public int getDays() {
                    return days;
                }

                public int getExpireDays() {
                    return expireDays;
                }

                public String getExpiryDate() {
                    return expiryDate;
                }

                public String getFamilyNumber() {
                    return familyNumber;
                }

                public String getFamilyTypeCode() {
                    return familyTypeCode;
                }

                public String getFestival() {
                    return festival;
                }

                public String getFestivalDate() {
                    return festivalDate;
                }

                public String getFestivalType() {
                    return festivalType;
                }

                public String getMarriageData() {
                    return marriageData;
                }

                public String getMobilePhoneNumber() {
                    return mobilePhoneNumber;
                }

                public String getPersonalCertificateTypeCode() {
                    return personalCertificateTypeCode;
                }

                public String getPlanningId() {
                    return planningId;
                }

                public String getSexCode() {
                    return sexCode;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public void setAgentcode(String agentcode) {
                    this.agentcode = agentcode;
                }

                public void setCertificateNumber(String certificateNumber) {
                    this.certificateNumber = certificateNumber;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }

                public void setContno(String contno) {
                    this.contno = contno;
                }

                public void setCurrentOccupation(String currentOccupation) {
                    this.currentOccupation = currentOccupation;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public void setCustomerTypeCode(String customerTypeCode) {
                    this.customerTypeCode = customerTypeCode;
                }

                public void setDateOfBirth(String dateOfBirth) {
                    this.dateOfBirth = dateOfBirth;
                }

                /**
                 * The two int setters take primitives, so null cannot be stored in days or
                 * expireDays; every other setter here accepts null.
                 */
                public void setDays(int days) {
                    this.days = days;
                }

                public void setExpireDays(int expireDays) {
                    this.expireDays = expireDays;
                }

                public void setExpiryDate(String expiryDate) {
                    this.expiryDate = expiryDate;
                }

                public void setFamilyNumber(String familyNumber) {
                    this.familyNumber = familyNumber;
                }

                public void setFamilyTypeCode(String familyTypeCode) {
                    this.familyTypeCode = familyTypeCode;
                }

                public void setFestival(String festival) {
                    this.festival = festival;
                }

                public void setFestivalDate(String festivalDate) {
                    this.festivalDate = festivalDate;
                }

                public void setFestivalType(String festivalType) {
                    this.festivalType = festivalType;
                }

                public void setMarriageData(String marriageData) {
                    this.marriageData = marriageData;
                }

                public void setMobilePhoneNumber(String mobilePhoneNumber) {
                    this.mobilePhoneNumber = mobilePhoneNumber;
                }

                public void setPersonalCertificateTypeCode(String personalCertificateTypeCode) {
                    this.personalCertificateTypeCode = personalCertificateTypeCode;
                }

                public void setPlanningId(String planningId) {
                    this.planningId = planningId;
                }

                public void setSexCode(String sexCode) {
                    this.sexCode = sexCode;
                }


            }

            /**
             * Boxed Integer counters: each is null until set, and unboxing one into an int, as in
             * int p = getPage(), then throws NullPointerException. Nothing checks that page lies
             * within pages or that pages matches totalSize over pageSize.
             */
            public static class PageInfoBean {

                private Integer page;
                private Integer pageSize;
                private Integer totalSize;
                private Integer pages;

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

                public Integer getTotalSize() {
                    return totalSize;
                }

                public void setTotalSize(Integer totalSize) {
                    this.totalSize = totalSize;
                }

                public Integer getPages() {
                    return pages;
                }

                public void setPages(Integer pages) {
                    this.pages = pages;
                }
            }
        }

        /**
         * Outcome strings for the call, compared by callers as text; both are null until set.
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
