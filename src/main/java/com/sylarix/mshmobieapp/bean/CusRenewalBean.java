/*
 * Models a layered response as plain mutable objects: the root holds one ResponseBodyBean, which
 * pairs a DataBean payload with a StatusBean. The payload holds a list of ContData records and a
 * page count string, and each record may carry its own list of TravelRoutePlanningData entries.
 * Reading a record means walking getResponseBody, getData, getContDataList and then indexing. Any
 * link on that path can be null, because no constructor or setter fills defaults. Every leaf value
 * is a String, so numbers, dates and flags reach callers as text they must parse or compare.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * Root of the graph; it holds nothing but the body, so a fresh instance returns null from
 * getResponseBody until setResponseBody runs.
 */
public class CusRenewalBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Couples the payload with its status. The two are set independently, so a body may carry a
     * status without data or data without a status, and callers should check each for null before
     * reading it.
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

        /**
         * Payload of one response: the record list plus a page count. Neither is checked against
         * the other, so the list size need not match anything pageCount holds.
         */
        public static class DataBean {

            /**
             * Stored and returned as the same list reference, so adding to or removing from the
             * list obtained through getContDataList changes this bean. A null list and an empty
             * list are distinct states, and callers must handle both.
             */
            private List<ContData> contDataList;
            /**
             * Held as text, so a caller wanting a number must parse it; for example,
             * Integer.parseInt turns "3" into 3 but throws NumberFormatException on null or
             * non-digit text.
             */
            private String pageCount;

            public List<ContData> getContDataList() {
                return contDataList;
            }

            public String getPageCount() {
                return pageCount;
            }

            public void setContDataList(List<ContData> contDataList) {
                this.contDataList = contDataList;
            }

            public void setPageCount(String pageCount) {
                this.pageCount = pageCount;
            }

            /**
             * One record in the list. Every scalar is a String with no validation or defaults, so
             * any field may be null, and the only nested structure is the travel route list.
             */
            public static class ContData {

                /**
                 * amnt and prem are Strings like every scalar here, so any sum or comparison needs
                 * the caller to parse them, and parsing null or non-numeric text fails.
                 */
                private String amnt;
                /**
                 * appAge and appBirthday are separate fields with no derivation between them, so
                 * the bean does not guarantee that they agree.
                 */
                private String appAge;
                private String appBirthday;
                private String appSex;
                private String appntName;
                private String appntNo;
                /**
                 * Each location value here has a matching Name field. The pairs are set by
                 * separate setters and nothing ties a value to its name, so updating one without
                 * the other leaves them inconsistent.
                 */
                private String appntPostalAddressProvince;
                private String appntPostalAddressProvinceName;
                private String appntPostalCity;
                private String appntPostalCityName;
                private String appntPostalCounty;
                private String appntPostalCountyName;
                private String appntPostalDetailedAddress;
                private String appntPostalStreet;
                private String armedState;
                private String contClassification;
                private String contNo;
                /**
                 * contState and contStateName follow the same value-and-name pattern, again with
                 * no link kept between the two.
                 */
                private String contState;
                private String contStateName;
                private String customerNo;
                /**
                 * cvalidate, endDate and payToDate are plain Strings and the bean defines no
                 * format for them, so ordering or comparing them needs parsing with a format the
                 * caller must know.
                 */
                private String cvalidate;
                private String endDate;
                /**
                 * familyGrade, familyNo and familyType are stored as text only. The bean does not
                 * group records by familyNo, so gathering one family's records is left to the
                 * caller.
                 */
                private String familyGrade;
                private String familyNo;
                private String familyType;
                private String influence;
                private String insuredName;
                private String insuredNo;
                /**
                 * isHNW and isVIP are Strings rather than booleans, so tests must compare text and
                 * treat null separately; Boolean.parseBoolean, for example, returns false for null
                 * and for anything other than "true" ignoring case.
                 */
                private String isHNW;
                private String isVIP;
                /**
                 * mainProductCode with mainProductName, and mainRiskType with mainRiskTypeName,
                 * are further code-and-name pairs kept without any link.
                 */
                private String mainProductCode;
                private String mainProductName;
                private String mainRiskType;
                private String mainRiskTypeName;
                private String mobilephone;
                private String payToDate;
                private String prem;
                /**
                 * Per-record nested list. As with contDataList, the reference is stored and handed
                 * back unchanged, and null means it was never set rather than empty.
                 */
                private List<TravelRoutePlanningData> travelRoutePlanningDataList;

                /**
                 * Getters return the field directly with no fallback, so each returns null until
                 * its setter has run.
                 */
                public String getAmnt() {
                    return amnt;
                }

                public String getAppAge() {
                    return appAge;
                }

                public String getAppBirthday() {
                    return appBirthday;
                }

                public String getAppSex() {
                    return appSex;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getAppntNo() {
                    return appntNo;
                }

                public String getAppntPostalAddressProvince() {
                    return appntPostalAddressProvince;
                }

                public String getAppntPostalAddressProvinceName() {
                    return appntPostalAddressProvinceName;
                }

                public String getAppntPostalCity() {
                    return appntPostalCity;
                }

                public String getAppntPostalCityName() {
                    return appntPostalCityName;
                }

                public String getAppntPostalCounty() {
                    return appntPostalCounty;
                }

                public String getAppntPostalCountyName() {
                    return appntPostalCountyName;
                }

                public String getAppntPostalDetailedAddress() {
                    return appntPostalDetailedAddress;
                }

                public String getAppntPostalStreet() {
                    return appntPostalStreet;
                }

                public String getArmedState() {
                    return armedState;
                }

                public String getContClassification() {
                    return contClassification;
                }

                public String getContNo() {
                    return contNo;
                }

                public String getContState() {
                    return contState;
                }

                public String getContStateName() {
                    return contStateName;
                }

                public String getCustomerNo() {
                    return customerNo;
                }

                public String getCvalidate() {
                    return cvalidate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getFamilyGrade() {
                    return familyGrade;
                }

                public String getFamilyNo() {
                    return familyNo;
                }

                public String getFamilyType() {
                    return familyType;
                }

                public String getInfluence() {
                    return influence;
                }

                public String getInsuredName() {
                    return insuredName;
                }

                public String getInsuredNo() {
                    return insuredNo;
                }

                public String getIsHNW() {
                    return isHNW;
                }

                public String getIsVIP() {
                    return isVIP;
                }

                public String getMainProductCode() {
                    return mainProductCode;
                }

                public String getMainProductName() {
                    return mainProductName;
                }

                public String getMainRiskType() {
                    return mainRiskType;
                }

                public String getMainRiskTypeName() {
                    return mainRiskTypeName;
                }

                public String getMobilephone() {
                    return mobilephone;
                }

                public String getPayToDate() {
                    return payToDate;
                }

                public String getPrem() {
                    return prem;
                }

                /**
                 * Returns the stored list itself, so changes made through the returned reference
                 * are visible to every holder of this record.
                 */
                public List<TravelRoutePlanningData> getTravelRoutePlanningDataList() {
                    return travelRoutePlanningDataList;
                }

                /**
                 * Setters assign without checks; null or any text is accepted and overwrites the
                 * previous value.
                 */
                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public void setAppAge(String appAge) {
                    this.appAge = appAge;
                }

                public void setAppBirthday(String appBirthday) {
                    this.appBirthday = appBirthday;
                }

                public void setAppSex(String appSex) {
                    this.appSex = appSex;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setAppntNo(String appntNo) {
                    this.appntNo = appntNo;
                }

                public void setAppntPostalAddressProvince(String appntPostalAddressProvince) {
                    this.appntPostalAddressProvince = appntPostalAddressProvince;
                }

                public void setAppntPostalAddressProvinceName(String appntPostalAddressProvinceName) {
                    this.appntPostalAddressProvinceName = appntPostalAddressProvinceName;
                }

                public void setAppntPostalCity(String appntPostalCity) {
                    this.appntPostalCity = appntPostalCity;
                }

                public void setAppntPostalCityName(String appntPostalCityName) {
                    this.appntPostalCityName = appntPostalCityName;
                }

                public void setAppntPostalCounty(String appntPostalCounty) {
                    this.appntPostalCounty = appntPostalCounty;
                }

                public void setAppntPostalCountyName(String appntPostalCountyName) {
                    this.appntPostalCountyName = appntPostalCountyName;
                }

                public void setAppntPostalDetailedAddress(String appntPostalDetailedAddress) {
                    this.appntPostalDetailedAddress = appntPostalDetailedAddress;
                }

                public void setAppntPostalStreet(String appntPostalStreet) {
                    this.appntPostalStreet = appntPostalStreet;
                }

                public void setArmedState(String armedState) {
                    this.armedState = armedState;
                }

                public void setContClassification(String contClassification) {
                    this.contClassification = contClassification;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public void setContState(String contState) {
                    this.contState = contState;
                }

                public void setContStateName(String contStateName) {
                    this.contStateName = contStateName;
                }

                public void setCustomerNo(String customerNo) {
                    this.customerNo = customerNo;
                }

                public void setCvalidate(String cvalidate) {
                    this.cvalidate = cvalidate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public void setFamilyGrade(String familyGrade) {
                    this.familyGrade = familyGrade;
                }

                public void setFamilyNo(String familyNo) {
                    this.familyNo = familyNo;
                }

                public void setFamilyType(String familyType) {
                    this.familyType = familyType;
                }

                public void setInfluence(String influence) {
                    this.influence = influence;
                }

                public void setInsuredName(String insuredName) {
                    this.insuredName = insuredName;
                }

                public void setInsuredNo(String insuredNo) {
                    this.insuredNo = insuredNo;
                }

                public void setIsHNW(String isHNW) {
                    this.isHNW = isHNW;
                }

                public void setIsVIP(String isVIP) {
                    this.isVIP = isVIP;
                }

                public void setMainProductCode(String mainProductCode) {
                    this.mainProductCode = mainProductCode;
                }

                public void setMainProductName(String mainProductName) {
                    this.mainProductName = mainProductName;
                }

                public void setMainRiskType(String mainRiskType) {
                    this.mainRiskType = mainRiskType;
                }

                public void setMainRiskTypeName(String mainRiskTypeName) {
                    this.mainRiskTypeName = mainRiskTypeName;
                }

                public void setMobilephone(String mobilephone) {
                    this.mobilephone = mobilephone;
                }

                public void setPayToDate(String payToDate) {
                    this.payToDate = payToDate;
                }

                public void setPrem(String prem) {
                    this.prem = prem;
                }

                /**
                 * Keeps the caller's list reference, so the caller and this record share one list
                 * from here on.
                 */
                public void setTravelRoutePlanningDataList(List<TravelRoutePlanningData> travelRoutePlanningDataList) {
                    this.travelRoutePlanningDataList = travelRoutePlanningDataList;
                }

                /**
                 * One entry of a record's travel route list, again all Strings with no validation.
                 * It holds no reference back to its ContData.
                 */
                public static class TravelRoutePlanningData {

                    /**
                     * date and time are separate strings, so the caller must assemble and parse
                     * them to get a combined moment.
                     */
                    private String date;
                    private String planningId;
                    /**
                     * The field and its accessors use the spelling seviceContent; renaming either
                     * changes the property name seen by any code that maps by field or accessor
                     * name.
                     */
                    private String seviceContent;
                    /**
                     * state is free text; no set of allowed values is enforced here.
                     */
                    private String state;
                    private String theme;
                    private String time;

                    public String getDate() {
                        return date;
                    }

                    public String getPlanningId() {
                        return planningId;
                    }

                    public String getSeviceContent() {
                        return seviceContent;
                    }

                    public String getState() {
                        return state;
                    }

                    public String getTheme() {
                        return theme;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public void setPlanningId(String planningId) {
                        this.planningId = planningId;
                    }

                    public void setSeviceContent(String seviceContent) {
                        this.seviceContent = seviceContent;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setTheme(String theme) {
                        this.theme = theme;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }
                }
            }
        }

        /**
         * Status paired with the payload, as a code and a message in Strings. Nothing here defines
         * which code means success, so callers must compare statusCode themselves and allow for
         * null.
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
