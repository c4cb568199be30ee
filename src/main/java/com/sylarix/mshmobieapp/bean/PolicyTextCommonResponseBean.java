/*
 * Holds one page of a policy list response as nested plain holders: a response body pairs a status
 * with a data block of paging counters and policy rows. The rows share many keys with the rows in
 * PolicyItemResponseBean, but they leave out insuranceCategory and days and add payment, money,
 * birth date, contract state and label fields. Every row field, including the travel route list,
 * is private behind accessors. Nothing here computes or validates, so callers walk responseBody,
 * then data or status, then list or pagingInfo, and must treat each step as possibly null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单列表
 */
public class PolicyTextCommonResponseBean {

    /**
     * Null until set, so getResponseBody() on a bean that was never filled returns null, and any
     * chained call on it throws.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Status and data are independent fields, so a body may carry a status with no data block;
     * check the status first.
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

        /**
         * This nested type, like PageInfoBean and CusManageinfo inside it, has the same simple
         * name as its counterpart in PolicyItemResponseBean but is a separate type. Code that uses
         * both must qualify each by its outer class, and the rows of one cannot be passed where
         * the other's are expected.
         */
        public static class DataBean {

            private PageInfoBean pagingInfo;
            /**
             * The getter returns this list object itself, not a copy, so callers that sort or
             * filter it in place also change the bean.
             */
            private List<CusManageinfo> list;

            public List<CusManageinfo> getList() {
                return list;
            }

            public PageInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public void setList(List<CusManageinfo> list) {
                this.list = list;
            }

            public void setPagingInfo(PageInfoBean pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * Counters are boxed Integer and read null when never set; unboxing a null one throws
             * NullPointerException. They are stored, never computed here. In the sample, 91 rows
             * at 10 per page give 10 pages, which is 91 divided by 10 rounded up, and the last
             * page holds only 1 row.
             */
            public static class PageInfoBean {
                /**
                 * page : 1
                 * pageSize : 10
                 * pages : 10
                 * totalSize : 91
                 */

                private Integer page;
                private Integer pageSize;
                private Integer pages;
                private Integer totalSize;

                public Integer getPage() {
                    return page;
                }

                public Integer getPageSize() {
                    return pageSize;
                }

                public Integer getPages() {
                    return pages;
                }

                public Integer getTotalSize() {
                    return totalSize;
                }

                public void setPage(Integer page) {
                    this.page = page;
                }

                public void setPageSize(Integer pageSize) {
                    this.pageSize = pageSize;
                }

                public void setPages(Integer pages) {
                    this.pages = pages;
                }

                public void setTotalSize(Integer totalSize) {
                    this.totalSize = totalSize;
                }
            }

            /**
             * Every scalar field in this row is a String, including the money amounts and dates,
             * so numeric or date work needs parsing first and must handle null or blank text.
             */
            public static class CusManageinfo {

                private String agentcode;
                private String polClass;
                private String paydate;
                /**
                 * The money values come in pairs, allExistMoney with nowExistMoney and
                 * allBonusMoney with nowBonusMoney, but nothing here keeps the members of a pair
                 * consistent or checks one against the other.
                 */
                private String allExistMoney;
                private String allBonusMoney;
                private String riskname;
                private String amnt;
                private String appflag;
                private String remindId;

                private String contState;
                private String paytodate;
                private String planningId;
                private String nowExistMoney;
                /**
                 * Kept as text in whatever format the response carries; no date parsing or
                 * checking happens in this class.
                 */
                private String dateOfBirth;
                private String payMethod;
                /**
                 * Used under this name by its getter and setter, so renaming the field alone
                 * leaves the accessor names unchanged.
                 */
                private String surcicalMoney;
                private String enddate;
                private String familyTypeCode;
                private String label;
                private String sexCode;
                private String familyNumber;
                private String nowBonusMoney;
                private String customerNumber;
                private String contno;
                private String mobilePhoneNumber;
                private String chineseName;
                /**
                 * A single money value beside the paired ones. As text it has to be parsed before
                 * any arithmetic, and the same applies to amnt.
                 */
                private String money;
                /**
                 * Private here, unlike the public field of the same name in
                 * PolicyItemResponseBean, so access goes only through the getter and setter. The
                 * element type comes from RenewalChargeRemindResponseBean.
                 */
                private List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningDataList;

                public String getAgentcode() {
                    return agentcode;
                }

                public String getPolClass() {
                    return polClass;
                }

                public String getPaydate() {
                    return paydate;
                }

                public String getAllExistMoney() {
                    return allExistMoney;
                }

                public String getAllBonusMoney() {
                    return allBonusMoney;
                }

                public String getRiskname() {
                    return riskname;
                }

                public String getAmnt() {
                    return amnt;
                }

                public String getAppflag() {
                    return appflag;
                }

                public String getRemindId() {
                    return remindId;
                }

                public String getContState() {
                    return contState;
                }

                public String getPaytodate() {
                    return paytodate;
                }

                public String getPlanningId() {
                    return planningId;
                }

                public String getNowExistMoney() {
                    return nowExistMoney;
                }

                public String getDateOfBirth() {
                    return dateOfBirth;
                }

                public String getPayMethod() {
                    return payMethod;
                }

                public String getSurcicalMoney() {
                    return surcicalMoney;
                }

                public String getEnddate() {
                    return enddate;
                }

                public String getFamilyTypeCode() {
                    return familyTypeCode;
                }

                public String getLabel() {
                    return label;
                }

                public String getSexCode() {
                    return sexCode;
                }

                public String getFamilyNumber() {
                    return familyNumber;
                }

                public String getNowBonusMoney() {
                    return nowBonusMoney;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public String getContno() {
                    return contno;
                }

                public String getMobilePhoneNumber() {
                    return mobilePhoneNumber;
                }

                public String getChineseName() {
                    return chineseName;
                }

                public String getMoney() {
                    return money;
                }

                /**
                 * Hands back the stored list reference directly, so changes made through it show
                 * up in the row.
                 */
                public List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> getTravelRoutePlanningDataList() {
                    return travelRoutePlanningDataList;
                }

                public void setAgentcode(String agentcode) {
                    this.agentcode = agentcode;
                }

                public void setPolClass(String polClass) {
                    this.polClass = polClass;
                }

                public void setPaydate(String paydate) {
                    this.paydate = paydate;
                }

                public void setAllExistMoney(String allExistMoney) {
                    this.allExistMoney = allExistMoney;
                }

                public void setAllBonusMoney(String allBonusMoney) {
                    this.allBonusMoney = allBonusMoney;
                }

                public void setRiskname(String riskname) {
                    this.riskname = riskname;
                }

                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public void setAppflag(String appflag) {
                    this.appflag = appflag;
                }

                public void setRemindId(String remindId) {
                    this.remindId = remindId;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setPaytodate(String paytodate) {
                    this.paytodate = paytodate;
                }

                public void setPlanningId(String planningId) {
                    this.planningId = planningId;
                }

                public void setNowExistMoney(String nowExistMoney) {
                    this.nowExistMoney = nowExistMoney;
                }

                public void setDateOfBirth(String dateOfBirth) {
                    this.dateOfBirth = dateOfBirth;
                }

                public void setPayMethod(String payMethod) {
                    this.payMethod = payMethod;
                }

                public void setSurcicalMoney(String surcicalMoney) {
                    this.surcicalMoney = surcicalMoney;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }

                public void setFamilyTypeCode(String familyTypeCode) {
                    this.familyTypeCode = familyTypeCode;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setSexCode(String sexCode) {
                    this.sexCode = sexCode;
                }

                public void setFamilyNumber(String familyNumber) {
                    this.familyNumber = familyNumber;
                }

                public void setNowBonusMoney(String nowBonusMoney) {
                    this.nowBonusMoney = nowBonusMoney;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public void setContno(String contno) {
                    this.contno = contno;
                }

                public void setMobilePhoneNumber(String mobilePhoneNumber) {
                    this.mobilePhoneNumber = mobilePhoneNumber;
                }

                public void setChineseName(String chineseName) {
                    this.chineseName = chineseName;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public void setTravelRoutePlanningDataList(List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningDataList) {
                    this.travelRoutePlanningDataList = travelRoutePlanningDataList;
                }
            }
        }

        /**
         * The code is a String, so the sample "100" must be matched as text with equals; comparing
         * it to the int 100 does not compile.
         */
        public static class StatusBean {
            /**
             * statusCode : 100
             * statusMessage : 请求成功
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
