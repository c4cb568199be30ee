/*
 * Models a response as nested holders: the root's ResponseBodyBean pairs a DataBean with a
 * StatusBean, and the DataBean carries two count strings and a list of FamilyInfoBean entries.
 * Most family attributes are typed as Object and the members as List<?>, so the bean fixes no
 * element type and callers must check and cast what they find. Nothing is defaulted, so each level
 * may be null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

//交单记录批量查询
public class CusToIntroduceFamilyResponseBean {

    /**
     * Null until setResponseBody runs; the chain getResponseBody().getData().getFamilyInfo()
     * throws NullPointerException at the first missing level.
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
             * customerNum and familuNum are strings with no link to the familyInfo list, so
             * neither is guaranteed to equal its size. familuNum keeps that spelling in the field
             * and its accessors.
             */
            private String customerNum;
            private String familuNum;
            private List<FamilyInfoBean> familyInfo;

            public String getCustomerNum() {
                return customerNum;
            }

            public String getFamiluNum() {
                return familuNum;
            }

            public List<FamilyInfoBean> getFamilyInfo() {
                return familyInfo;
            }

            public void setCustomerNum(String customerNum) {
                this.customerNum = customerNum;
            }

            public void setFamiluNum(String familuNum) {
                this.familuNum = familuNum;
            }

            public void setFamilyInfo(List<FamilyInfoBean> familyInfo) {
                this.familyInfo = familyInfo;
            }

            /**
             * Only familyNo is a String. The other attributes are Object, so reading them as text
             * needs an instanceof check or String.valueOf, which yields "null" for a null value.
             */
            public static class FamilyInfoBean {

                private Object familyEffectType;
                private Object familyGrade;
                private Object familyIncomeType;
                /**
                 * List<?> lets callers read elements only as Object and blocks adding anything but
                 * null; the setter accepts a list of any element type.
                 */
                private List<?> familyMembers;
                private String familyNo;
                private Object familyVIPType;

                public Object getFamilyEffectType() {
                    return familyEffectType;
                }

                public Object getFamilyGrade() {
                    return familyGrade;
                }

                public Object getFamilyIncomeType() {
                    return familyIncomeType;
                }

                public List<?> getFamilyMembers() {
                    return familyMembers;
                }

                public String getFamilyNo() {
                    return familyNo;
                }

                public Object getFamilyVIPType() {
                    return familyVIPType;
                }

                public void setFamilyEffectType(Object familyEffectType) {
                    this.familyEffectType = familyEffectType;
                }

                public void setFamilyGrade(Object familyGrade) {
                    this.familyGrade = familyGrade;
                }

                public void setFamilyIncomeType(Object familyIncomeType) {
                    this.familyIncomeType = familyIncomeType;
                }

                public void setFamilyMembers(List<?> familyMembers) {
                    this.familyMembers = familyMembers;
                }

                public void setFamilyNo(String familyNo) {
                    this.familyNo = familyNo;
                }

                public void setFamilyVIPType(Object familyVIPType) {
                    this.familyVIPType = familyVIPType;
                }
            }
        }

        /**
         * Repeats the shape of CusRenewalBean's StatusBean but is its own nested type, so an
         * instance of one cannot be assigned where the other is expected.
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
