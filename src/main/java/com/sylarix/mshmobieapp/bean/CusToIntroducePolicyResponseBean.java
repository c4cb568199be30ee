/*
 * Models a response as a tree of plain mutable objects. The outer object wraps one body, and the
 * body pairs a data part with a status part. The data part holds an agent code, a state string and
 * a list of contract rows, and each contract row holds its own list of insured rows. No method
 * does more than store or return a field, so nothing is checked, copied or defaulted: every
 * reference starts as null and the single int field starts as 0. To reach an insured row, call
 * getResponseBody, getData, getContList and getInsuredList in that order, and expect a possible
 * null at each step.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 查询业务员推荐保单接口
 */
public class CusToIntroducePolicyResponseBean {

    /**
     * The only way into the tree. It stays null until set, so test it before calling getData or
     * getStatus on it.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Data and status are separate references, each assigned by its own setter. A body can carry a
     * status while its data is still null, so code that reads the contract list has to check both.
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
         * Groups the contract list under an agent code and a state value. The state is kept as an
         * unparsed String, so it must be compared with equals rather than ==, which compares
         * references.
         */
        public static class DataBean {

            private String agentCode;
            private String introductState;
            /**
             * Stored and returned by reference: getContList hands back the same list object that
             * setContList received. A row removed by one caller is therefore gone for every other
             * holder of this bean, and the list is null, not empty, when never set.
             */
            private List<ContListBean> contList;

            public String getAgentCode() {
                return agentCode;
            }

            public void setAgentCode(String agentCode) {
                this.agentCode = agentCode;
            }

            public String getIntroductState() {
                return introductState;
            }

            public void setIntroductState(String introductState) {
                this.introductState = introductState;
            }

            public List<ContListBean> getContList() {
                return contList;
            }

            public void setContList(List<ContListBean> contList) {
                this.contList = contList;
            }

            /**
             * One contract row. The three introduct fields here are separate fields from the
             * same-named ones on each InsuredListBean, and this code never copies values between
             * them, so the contract-level value and the per-person value can differ.
             */
            public static class ContListBean {

                private String appntFamilyNo;
                private String appntIdNo;
                private String appntName;
                private String appntNo;
                private String appntPhone;
                private String appntRelationToMain;
                private String appntSendFlag;
                private String appntSex;
                /**
                 * The date fields confirmDate, cvaliDate, invalidDate and refuseDate are raw
                 * Strings with no format enforced. Sorting or comparing them as dates needs
                 * parsing first, and null means the value was never assigned.
                 */
                private String confirmDate;
                private String contNo;
                private String cvaliDate;
                private String goodsId;
                private String introductName;
                private String introductNo;
                private String introductType;
                private String invalidDate;
                private String invalidReasonCode;
                private String mainRiskName;
                private String orderId;
                private String refuseDate;
                /**
                 * remainDays is a String while remainSendTimes below is an int. Using remainDays
                 * as a number needs a parse, and Integer.parseInt throws NumberFormatException on
                 * null or on text such as "3d".
                 */
                private String remainDays;
                /**
                 * A primitive, so an absent value and a real zero look the same: a fresh bean
                 * returns 0 from getRemainSendTimes whether or not the count was ever set.
                 */
                private int remainSendTimes;
                private String sid;
                /**
                 * This contract's insured persons. Like contList, the list is shared by reference
                 * and is null until set, so a for-each loop over it throws NullPointerException on
                 * a row that never received one.
                 */
                private List<InsuredListBean> insuredList;

                public String getAppntFamilyNo() {
                    return appntFamilyNo;
                }

                public void setAppntFamilyNo(String appntFamilyNo) {
                    this.appntFamilyNo = appntFamilyNo;
                }

                public String getAppntIdNo() {
                    return appntIdNo;
                }

                public void setAppntIdNo(String appntIdNo) {
                    this.appntIdNo = appntIdNo;
                }

                public String getAppntName() {
                    return appntName;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public String getAppntNo() {
                    return appntNo;
                }

                public void setAppntNo(String appntNo) {
                    this.appntNo = appntNo;
                }

                public String getAppntPhone() {
                    return appntPhone;
                }

                public void setAppntPhone(String appntPhone) {
                    this.appntPhone = appntPhone;
                }

                public String getAppntRelationToMain() {
                    return appntRelationToMain;
                }

                public void setAppntRelationToMain(String appntRelationToMain) {
                    this.appntRelationToMain = appntRelationToMain;
                }

                public String getAppntSendFlag() {
                    return appntSendFlag;
                }

                public void setAppntSendFlag(String appntSendFlag) {
                    this.appntSendFlag = appntSendFlag;
                }

                public String getAppntSex() {
                    return appntSex;
                }

                public void setAppntSex(String appntSex) {
                    this.appntSex = appntSex;
                }

                public String getConfirmDate() {
                    return confirmDate;
                }

                public void setConfirmDate(String confirmDate) {
                    this.confirmDate = confirmDate;
                }

                public String getContNo() {
                    return contNo;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public String getCvaliDate() {
                    return cvaliDate;
                }

                public void setCvaliDate(String cvaliDate) {
                    this.cvaliDate = cvaliDate;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getIntroductName() {
                    return introductName;
                }

                public void setIntroductName(String introductName) {
                    this.introductName = introductName;
                }

                public String getIntroductNo() {
                    return introductNo;
                }

                public void setIntroductNo(String introductNo) {
                    this.introductNo = introductNo;
                }

                public String getIntroductType() {
                    return introductType;
                }

                public void setIntroductType(String introductType) {
                    this.introductType = introductType;
                }

                public String getInvalidDate() {
                    return invalidDate;
                }

                public void setInvalidDate(String invalidDate) {
                    this.invalidDate = invalidDate;
                }

                public String getInvalidReasonCode() {
                    return invalidReasonCode;
                }

                public void setInvalidReasonCode(String invalidReasonCode) {
                    this.invalidReasonCode = invalidReasonCode;
                }

                public String getMainRiskName() {
                    return mainRiskName;
                }

                public void setMainRiskName(String mainRiskName) {
                    this.mainRiskName = mainRiskName;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getRefuseDate() {
                    return refuseDate;
                }

                public void setRefuseDate(String refuseDate) {
                    this.refuseDate = refuseDate;
                }

                public String getRemainDays() {
                    return remainDays;
                }

                public void setRemainDays(String remainDays) {
                    this.remainDays = remainDays;
                }

                public int getRemainSendTimes() {
                    return remainSendTimes;
                }

                public void setRemainSendTimes(int remainSendTimes) {
                    this.remainSendTimes = remainSendTimes;
                }

                public String getSid() {
                    return sid;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                public List<InsuredListBean> getInsuredList() {
                    return insuredList;
                }

                public void setInsuredList(List<InsuredListBean> insuredList) {
                    this.insuredList = insuredList;
                }

                /**
                 * One insured person under a contract. Its eight insured-prefixed fields match the
                 * eight appnt-prefixed fields of ContListBean suffix for suffix (FamilyNo, IdNo,
                 * Name, No, Phone, RelationToMain, SendFlag, Sex), so code that builds a person
                 * view from either kind of row can read the same set of values.
                 */
                public static class InsuredListBean {

                    private String insuredFamilyNo;
                    private String insuredIdNo;
                    private String insuredName;
                    private String insuredNo;
                    private String insuredPhone;
                    private String insuredRelationToMain;
                    /**
                     * insuredSendFlag, like appntSendFlag on the contract row, is String text
                     * rather than a boolean. Any test of it must compare strings with equals.
                     */
                    private String insuredSendFlag;
                    private String insuredSex;
                    /**
                     * These introduct fields belong to this insured row only. Setting one never
                     * changes the same-named field on the enclosing ContListBean.
                     */
                    private String introductName;
                    private String introductNo;
                    private String introductType;

                    public String getInsuredFamilyNo() {
                        return insuredFamilyNo;
                    }

                    public void setInsuredFamilyNo(String insuredFamilyNo) {
                        this.insuredFamilyNo = insuredFamilyNo;
                    }

                    public String getInsuredIdNo() {
                        return insuredIdNo;
                    }

                    public void setInsuredIdNo(String insuredIdNo) {
                        this.insuredIdNo = insuredIdNo;
                    }

                    public String getInsuredName() {
                        return insuredName;
                    }

                    public void setInsuredName(String insuredName) {
                        this.insuredName = insuredName;
                    }

                    public String getInsuredNo() {
                        return insuredNo;
                    }

                    public void setInsuredNo(String insuredNo) {
                        this.insuredNo = insuredNo;
                    }

                    public String getInsuredPhone() {
                        return insuredPhone;
                    }

                    public void setInsuredPhone(String insuredPhone) {
                        this.insuredPhone = insuredPhone;
                    }

                    public String getInsuredRelationToMain() {
                        return insuredRelationToMain;
                    }

                    public void setInsuredRelationToMain(String insuredRelationToMain) {
                        this.insuredRelationToMain = insuredRelationToMain;
                    }

                    public String getInsuredSendFlag() {
                        return insuredSendFlag;
                    }

                    public void setInsuredSendFlag(String insuredSendFlag) {
                        this.insuredSendFlag = insuredSendFlag;
                    }

                    public String getInsuredSex() {
                        return insuredSex;
                    }

                    public void setInsuredSex(String insuredSex) {
                        this.insuredSex = insuredSex;
                    }

                    public String getIntroductName() {
                        return introductName;
                    }

                    public void setIntroductName(String introductName) {
                        this.introductName = introductName;
                    }

                    public String getIntroductNo() {
                        return introductNo;
                    }

                    public void setIntroductNo(String introductNo) {
                        this.introductNo = introductNo;
                    }

                    public String getIntroductType() {
                        return introductType;
                    }

                    public void setIntroductType(String introductType) {
                        this.introductType = introductType;
                    }
                }
            }
        }

        /**
         * The status half of the body. Both strings start as null, so call equals on the expected
         * constant rather than on getStatusCode()'s result; that avoids a NullPointerException
         * when the code was never set.
         */
        public static class StatusBean {
            /**
             * statusCode : 1
             * statusMessage : 获取成功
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
