/*
 * Models a reply listing customers with birthday details under responseBody, which pairs a
 * DataBean with a StatusBean. DataBean holds only cusManageInfoList and has no paging counters,
 * unlike the paged replies beside it. Each CusManageinfo is a flat set of String fields read and
 * written through matching accessors. Values such as age and the day count stay text until a
 * caller parses them.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CusBirthRemindResponseBean {

    /**
     * Root reference; null until set, and the list and status are reached only through it.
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
             * Customer entries; the setter keeps the given list reference, and the field stays
             * null until set.
             */
            private List<CusManageinfo> cusManageInfoList;

            public List<CusManageinfo> getCusManageInfoList() {
                return cusManageInfoList;
            }

            public void setCusManageInfoList(List<CusManageinfo> cusManageInfoList) {
                this.cusManageInfoList = cusManageInfoList;
            }

            /**
             * Separate from CusDatesResponseBean's CusManageinfo despite the same simple name, so
             * an import must pick the right enclosing class.
             */
            public static class CusManageinfo {

                /**
                 * Kept as a String, so a caller needing a number must parse it and handle null or
                 * non-numeric text.
                 */
                private String age;
                private String cusNo;
                private String sex;
                private String cusType;
                private String planningId;
                private String familyNo;
                private String familyType;
                private String name;
                private String birthday;
                /**
                 * Day count kept as a String, so sorting or comparing needs parsing first: as
                 * text, "7" sorts after "10".
                 */
                private String numDayToBirthday;
                /**
                 * The field is spelled mobilephone, but its accessors are getMobilePhone and
                 * setMobilePhone. Tools that map by field see mobilephone, while tools that map by
                 * bean property see mobilePhone.
                 */
                private String mobilephone;

                public String getAge() {
                    return age;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getCusNo() {
                    return cusNo;
                }

                public String getCusType() {
                    return cusType;
                }

                public String getFamilyNo() {
                    return familyNo;
                }

                public String getFamilyType() {
                    return familyType;
                }

                public String getMobilePhone() {
                    return mobilephone;
                }

                public String getName() {
                    return name;
                }

                public String getNumDayToBirthday() {
                    return numDayToBirthday;
                }

                public String getPlanningId() {
                    return planningId;
                }

                public String getSex() {
                    return sex;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setCusNo(String cusNo) {
                    this.cusNo = cusNo;
                }

                public void setCusType(String cusType) {
                    this.cusType = cusType;
                }

                public void setFamilyNo(String familyNo) {
                    this.familyNo = familyNo;
                }

                public void setFamilyType(String familyType) {
                    this.familyType = familyType;
                }

                public void setMobilePhone(String mobilephone) {
                    this.mobilephone = mobilephone;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNumDayToBirthday(String numDayToBirthday) {
                    this.numDayToBirthday = numDayToBirthday;
                }

                public void setPlanningId(String planningId) {
                    this.planningId = planningId;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }
        }

        /**
         * Outcome strings of the call; neither is parsed here, and both read null until set.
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
