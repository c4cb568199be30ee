/*
 * Holds one page of a policy list response as nested plain holders. The outer bean wraps a
 * response body, which pairs a status with a data block, and the data block carries paging
 * counters and a list of per-policy rows. No level contains logic or defaults, so callers walk
 * getResponseBody(), then getData() or getStatus(), then getList() or getPagingInfo(), and must
 * expect null at each step. Rows reuse the travel route planning element type nested in
 * RenewalChargeRemindResponseBean, so a change to that type reaches this bean as well.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单列表信息
 */
public class PolicyItemResponseBean {

    /**
     * Null until the setter runs, and every accessor chain starts here, so a missing body makes
     * getResponseBody() return null rather than an empty object.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Status and data are separate fields with no link between them, so a body can hold a status
     * while data stays null; read the status before going into data.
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

            private PageInfoBean pagingInfo;
            /**
             * The getter returns this same list object without copying it, so adding or removing
             * rows through it changes the bean's own list.
             */
            private List<CusManageinfo> list;

            public PageInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PageInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            public List<CusManageinfo> getList() {
                return list;
            }

            public void setList(List<CusManageinfo> list) {
                this.list = list;
            }

            /**
             * Counters are boxed Integer, so any of them is null when never set, and unboxing a
             * null one into an int throws NullPointerException. The values are stored, not
             * computed. In the sample, 14 rows at 10 per page fill 2 pages, which matches
             * totalSize divided by pageSize rounded up, with the last page holding 4 rows.
             */
            public static class PageInfoBean {
                /**
                 * page : 1
                 * pageSize : 10
                 * pages : 2
                 * totalSize : 14
                 */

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
             * One policy row, stored exactly as received. The amount and end date are kept as
             * text, so sorting, comparing or summing them needs parsing first, and that parsing
             * has to cope with null or non-numeric values.
             */
            public static class CusManageinfo {

                private String contno;
                private String polClass;
                private String riskname;
                private String agentcode;
                private String appflag;
                private String insuranceCategory;
                private String amnt;
                private String enddate;
                /**
                 * A primitive int among String fields: when never set it reads 0, so a missing
                 * value cannot be told apart from a real zero.
                 */
                private int days;
                private String planningId;
                private String remindId;
                private String familyNumber;
                private String customerNumber;
                private String chineseName;
                private String sexCode;
                private String mobilePhoneNumber;
                private String familyTypeCode;
                /**
                 * Declared public and also exposed through a getter and setter, so it can be read
                 * or replaced either way. Its element type lives in
                 * RenewalChargeRemindResponseBean, which ties this row to that class's nested
                 * layout.
                 */
                public List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningDataList;


                public String getContno() {
                    return contno;
                }

                public void setContno(String contno) {
                    this.contno = contno;
                }

                public String getPolClass() {
                    return polClass;
                }

                public void setPolClass(String polClass) {
                    this.polClass = polClass;
                }

                public String getRiskname() {
                    return riskname;
                }

                public void setRiskname(String riskname) {
                    this.riskname = riskname;
                }

                public String getAgentcode() {
                    return agentcode;
                }

                public void setAgentcode(String agentcode) {
                    this.agentcode = agentcode;
                }

                public String getAppflag() {
                    return appflag;
                }

                public void setAppflag(String appflag) {
                    this.appflag = appflag;
                }

                public String getInsuranceCategory() {
                    return insuranceCategory;
                }

                public void setInsuranceCategory(String insuranceCategory) {
                    this.insuranceCategory = insuranceCategory;
                }

                public String getAmnt() {
                    return amnt;
                }

                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public String getEnddate() {
                    return enddate;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }

                public int getDays() {
                    return days;
                }

                public void setDays(int days) {
                    this.days = days;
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

                public String getChineseName() {
                    return chineseName;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }

                public String getSexCode() {
                    return sexCode;
                }

                public void setSexCode(String sexCode) {
                    this.sexCode = sexCode;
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

                /**
                 * Returns the stored list itself with no copy, so callers share it with the bean.
                 */
                public List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> getTravelRoutePlanningDataList() {
                    return travelRoutePlanningDataList;
                }

                public void setTravelRoutePlanningDataList(List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningDataList) {
                    this.travelRoutePlanningDataList = travelRoutePlanningDataList;
                }
            }
        }

        /**
         * The code is a String, so the sample value "100" has to be compared as text, for example
         * with equals, not as a number; a null code fails such a call if it is made on the field.
         */
        public static class StatusBean {
            /**
             * statusCode : 100
             * statusMessage : 操作成功
             */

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
