/*
 * Models a page of family groupings. responseBody wraps a data block and a status block, and the
 * data block holds paging totals and a list of families. Each family carries its member list and a
 * list of planning entries. The data classes have only public fields and no methods, so callers
 * read and write them directly, and every field may be null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 保单分类养成标签
 */
public class ResponsePolicySortBean {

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

            public String customerNum;
            public String familyNum;
            /**
             * The paging totals are Integer, so an unset value is null and unboxing it into an int
             * throws NullPointerException.
             */
            public Integer totals;
            public Integer pageSize;
            public Integer pageCount;
            public Integer currentPage;
            public List<FamilyInfoBean> familyInfo;

            public static class FamilyInfoBean {

                public String familyGrade;
                /**
                 * Counts such as hisContCounts, memberCounts and pendingContCounts are strings, so
                 * they must be parsed before any arithmetic.
                 */
                public String hisContCounts;
                public String licenseTypeCode;
                public String planningId;
                public String familyNumber;
                public String memberCounts;
                public String masterCusNumber;
                public String masterCusName;
                public String influence;
                public String isHNW;
                public String isVIP;
                public String pendingContCounts;
                public List<FamilyManageInfo> familyManageInfo;
                /**
                 * The element type is taken from a class nested inside
                 * RenewalChargeRemindResponseBean, so any change to that class's structure also
                 * changes what this list holds.
                 */
                public List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData>
                        travelRoutePlanningDataList;
            }

            /**
             * Declared beside FamilyInfoBean rather than inside it;
             * FamilyInfoBean.familyManageInfo names it by its simple name because both are nested
             * in DataBean.
             */
            public static class FamilyManageInfo {

                public String cusNo;
                public String cusName;
                public String isHNW;
                public String image;
                public String isVIP;
                public String sex;
                public String age;
                public String remindId;
                public String dateOfBirth;
                public String cusType;
                public String influence;
                public String gender;
                public String phoneNo;
                public String cusRelation;
            }
        }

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
