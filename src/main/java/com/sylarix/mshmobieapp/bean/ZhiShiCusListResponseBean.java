/*
 * Holds a customer-list reply as a tree of plain mutable holders. The outer object wraps one
 * ResponseBodyBean, which pairs a StatusBean (code and message text) with a list of DataBean
 * entries, and each entry may point to one CustomerInfoBean of detail fields. Every member is a
 * private field with a public getter and setter that store and return references exactly as given,
 * with no validation, conversion or copying, so null, empty or duplicate values pass through
 * unchanged. No call order is enforced; a reader walks responseBody, then status or data, then
 * each entry's customerInfo, and must check each level for null because no field is given a
 * default.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves responseBody null until
 * setResponseBody runs, and a chained call such as getResponseBody().getData() on a fresh instance
 * throws a NullPointerException.
 */
public class ZhiShiCusListResponseBean {

    private ResponseBodyBean responseBody;

    /**
     * Returns the stored body object itself, so changes made through the returned reference are
     * seen by every other holder of this bean.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    /**
     * Replaces the reference outright; the previous body is not merged or cleared, and passing
     * null puts the bean back into its empty state.
     */
    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Declared static, so a body can be created and filled on its own without an enclosing
     * instance and attached later with setResponseBody.
     */
    public static class ResponseBodyBean {

        private StatusBean status;
        /**
         * Held by reference with no copy. A null list and an empty list are different states here,
         * so callers that only test size() must first check for null.
         */
        private List<DataBean> data;

        /**
         * Hands back the same List instance that was stored, so adding or removing entries through
         * it changes this body directly.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Returns null until setStatus has been called, since the field has no default.
         */
        public StatusBean getStatus() {
            return status;
        }

        /**
         * Stores the caller's list as is. Later edits the caller makes to that list therefore show
         * up here too.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Both status values are kept as text and nothing here parses statusCode as a number, so a
         * check against an expected code has to use string equality and allow for null.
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

        /**
         * One list entry: its summary fields sit directly on the entry, while the wider profile
         * lives in the optional customerInfo object. Because equals and hashCode are inherited
         * from Object, two entries with the same CustomerNo are still distinct objects, so
         * duplicates in the list are neither merged nor detected.
         */
        public static class DataBean {

            /**
             * These fields start with a capital letter. That is why their setters can assign
             * without this.: the lower-case parameter never hides the field.
             */
            private String City;
            private String Gender;
            /**
             * Kept as text rather than a number, so leading zeros and symbols such as a plus sign
             * survive exactly as set.
             */
            private String Mobile;
            private String Name;
            private String CustomerType;
            private String CustomerNo;
            private String spell;
            /**
             * Optional nested detail. It is null until setCustomerInfo runs, so code that reaches
             * through getCustomerInfo() needs a null check first.
             */
            private CustomerInfoBean customerInfo;

            public String getCity() {
                return City;
            }

            public CustomerInfoBean getCustomerInfo() {
                return customerInfo;
            }

            public String getCustomerNo() {
                return CustomerNo;
            }

            public String getCustomerType() {
                return CustomerType;
            }

            public String getGender() {
                return Gender;
            }

            public String getMobile() {
                return Mobile;
            }

            public String getName() {
                return Name;
            }

            public String getSpell() {
                return spell;
            }

            /**
             * City = city only works because the parameter differs from the field in case.
             * Renaming the parameter to City would assign it to itself and leave the field
             * unchanged. The same applies to every setter in DataBean except setCustomerInfo and
             * setSpell, which already qualify with this.
             */
            public void setCity(String city) {
                City = city;
            }

            /**
             * Attaches the detail object by reference. Replacing it drops the old one; it does not
             * merge field by field.
             */
            public void setCustomerInfo(CustomerInfoBean customerInfo) {
                this.customerInfo = customerInfo;
            }

            public void setCustomerNo(String customerNo) {
                CustomerNo = customerNo;
            }

            public void setCustomerType(String customerType) {
                CustomerType = customerType;
            }

            public void setGender(String gender) {
                Gender = gender;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            /**
             * Every field here is a String, including those whose names suggest numbers or dates,
             * such as Age, Salary, Stature, Birthday, EndDate and IDExpDate. No format or range is
             * checked when a value is set, so any arithmetic or date handling is left to whoever
             * reads the getter, along with the null and non-numeric cases.
             */
            public static class CustomerInfoBean {

                private String Age;
                private String Avoirdupois;
                private String Birthday;
                private String CRSBirthCity;
                private String CRSBirthForeignPlace;
                private String CRSBirthForeignState;
                private String CRSBirthPlace;
                private String CRSBirthProvince;
                private String CRSCity;
                private String CRSCommunity;
                private String CRSCounty;
                private String CRSFlag;
                private String CRSFlagName;
                private String CRSForeignAddress;
                private String CRSForeignState;
                private String CRSName;
                private String CRSNativePlace;
                private String CRSPostalAddress;
                private String CRSProvince;
                private String CRSSurName;
                private String CRSTexNo;
                private String CompanyAddress;
                private String CompanyPhone;
                /**
                 * Spelled with a lower-case zipcode, unlike HomeZipCode further down. Each
                 * accessor copies its own field's spelling, so getCompanyzipcode and
                 * getHomeZipCode differ in case and a search for one spelling misses the other.
                 */
                private String Companyzipcode;
                private String CustomerServiceAward;
                private String Degree;
                /**
                 * The underscore carries into the accessor names getE_Mail and setE_Mail, which do
                 * not follow the usual getter naming shape.
                 */
                private String E_Mail;
                private String EndDate;
                private String GrpName;
                private String HomeAddress;
                /**
                 * Held as text, so a value such as 0101234567 keeps its leading zero, which a
                 * numeric field would drop.
                 */
                private String HomePhone;
                private String HomeZipCode;
                private String IDExpDate;
                /**
                 * Stored as text, so leading zeros and any letters in the number are kept exactly;
                 * no length or checksum is tested here.
                 */
                private String IDNo;
                private String IDType;
                private String Interest;
                private String Marriage;
                private String MicroBlog;
                private String Nationality;
                private String NationalityName;
                private String NativePlace;
                private String OccupationCode;
                private String OccupationType;
                private String OtherSalaryType;
                private String Plurality;
                private String PluralityCode;
                private String PluralityType;
                private String QQCode;
                private String RgtAddress;
                private String Salary;
                private String SalaryType;
                private String SpeDate;
                private String Stature;
                private String WorkType;
                private String XQFlag;

                /**
                 * Like every getter in this class, it returns the stored reference directly, and
                 * that is null when the matching setter has never been called.
                 */
                public String getAge() {
                    return Age;
                }

                public String getAvoirdupois() {
                    return Avoirdupois;
                }

                public String getBirthday() {
                    return Birthday;
                }

                public String getCRSBirthCity() {
                    return CRSBirthCity;
                }

                public String getCRSBirthForeignPlace() {
                    return CRSBirthForeignPlace;
                }

                public String getCRSBirthForeignState() {
                    return CRSBirthForeignState;
                }

                public String getCRSBirthPlace() {
                    return CRSBirthPlace;
                }

                public String getCRSBirthProvince() {
                    return CRSBirthProvince;
                }

                public String getCRSCity() {
                    return CRSCity;
                }

                public String getCRSCommunity() {
                    return CRSCommunity;
                }

                public String getCRSCounty() {
                    return CRSCounty;
                }

                public String getCRSFlag() {
                    return CRSFlag;
                }

                public String getCRSFlagName() {
                    return CRSFlagName;
                }

                public String getCRSForeignAddress() {
                    return CRSForeignAddress;
                }

                public String getCRSForeignState() {
                    return CRSForeignState;
                }

                public String getCRSName() {
                    return CRSName;
                }

                public String getCRSNativePlace() {
                    return CRSNativePlace;
                }

                public String getCRSPostalAddress() {
                    return CRSPostalAddress;
                }

                public String getCRSProvince() {
                    return CRSProvince;
                }

                public String getCRSSurName() {
                    return CRSSurName;
                }

                public String getCRSTexNo() {
                    return CRSTexNo;
                }

                public String getCompanyAddress() {
                    return CompanyAddress;
                }

                public String getCompanyPhone() {
                    return CompanyPhone;
                }

                public String getCompanyzipcode() {
                    return Companyzipcode;
                }

                public String getCustomerServiceAward() {
                    return CustomerServiceAward;
                }

                public String getDegree() {
                    return Degree;
                }

                public String getE_Mail() {
                    return E_Mail;
                }

                public String getEndDate() {
                    return EndDate;
                }

                public String getGrpName() {
                    return GrpName;
                }

                public String getHomeAddress() {
                    return HomeAddress;
                }

                public String getHomePhone() {
                    return HomePhone;
                }

                public String getHomeZipCode() {
                    return HomeZipCode;
                }

                public String getIDExpDate() {
                    return IDExpDate;
                }

                public String getIDNo() {
                    return IDNo;
                }

                public String getIDType() {
                    return IDType;
                }

                public String getInterest() {
                    return Interest;
                }

                public String getMarriage() {
                    return Marriage;
                }

                public String getMicroBlog() {
                    return MicroBlog;
                }

                public String getNationality() {
                    return Nationality;
                }

                public String getNationalityName() {
                    return NationalityName;
                }

                public String getNativePlace() {
                    return NativePlace;
                }

                public String getOccupationCode() {
                    return OccupationCode;
                }

                public String getOccupationType() {
                    return OccupationType;
                }

                public String getOtherSalaryType() {
                    return OtherSalaryType;
                }

                public String getPlurality() {
                    return Plurality;
                }

                public String getPluralityCode() {
                    return PluralityCode;
                }

                public String getPluralityType() {
                    return PluralityType;
                }

                public String getQQCode() {
                    return QQCode;
                }

                public String getRgtAddress() {
                    return RgtAddress;
                }

                public String getSalary() {
                    return Salary;
                }

                public String getSalaryType() {
                    return SalaryType;
                }

                public String getSpeDate() {
                    return SpeDate;
                }

                public String getStature() {
                    return Stature;
                }

                public String getWorkType() {
                    return WorkType;
                }

                public String getXQFlag() {
                    return XQFlag;
                }

                /**
                 * Up to setBirthday, the parameters differ from their fields in case, so plain
                 * assignment reaches the field. The value is stored untrimmed, so " 30" and "30"
                 * stay different strings.
                 */
                public void setAge(String age) {
                    Age = age;
                }

                public void setAvoirdupois(String avoirdupois) {
                    Avoirdupois = avoirdupois;
                }

                public void setBirthday(String birthday) {
                    Birthday = birthday;
                }

                /**
                 * From this setter on, each parameter has exactly the same name as its field, so
                 * this. is what makes the assignment reach the field. Without it, the parameter is
                 * assigned to itself and the field stays null.
                 */
                public void setCRSBirthCity(String CRSBirthCity) {
                    this.CRSBirthCity = CRSBirthCity;
                }

                public void setCRSBirthForeignPlace(String CRSBirthForeignPlace) {
                    this.CRSBirthForeignPlace = CRSBirthForeignPlace;
                }

                public void setCRSBirthForeignState(String CRSBirthForeignState) {
                    this.CRSBirthForeignState = CRSBirthForeignState;
                }

                public void setCRSBirthPlace(String CRSBirthPlace) {
                    this.CRSBirthPlace = CRSBirthPlace;
                }

                public void setCRSBirthProvince(String CRSBirthProvince) {
                    this.CRSBirthProvince = CRSBirthProvince;
                }

                public void setCRSCity(String CRSCity) {
                    this.CRSCity = CRSCity;
                }

                public void setCRSCommunity(String CRSCommunity) {
                    this.CRSCommunity = CRSCommunity;
                }

                public void setCRSCounty(String CRSCounty) {
                    this.CRSCounty = CRSCounty;
                }

                public void setCRSFlag(String CRSFlag) {
                    this.CRSFlag = CRSFlag;
                }

                public void setCRSFlagName(String CRSFlagName) {
                    this.CRSFlagName = CRSFlagName;
                }

                public void setCRSForeignAddress(String CRSForeignAddress) {
                    this.CRSForeignAddress = CRSForeignAddress;
                }

                public void setCRSForeignState(String CRSForeignState) {
                    this.CRSForeignState = CRSForeignState;
                }

                public void setCRSName(String CRSName) {
                    this.CRSName = CRSName;
                }

                public void setCRSNativePlace(String CRSNativePlace) {
                    this.CRSNativePlace = CRSNativePlace;
                }

                public void setCRSPostalAddress(String CRSPostalAddress) {
                    this.CRSPostalAddress = CRSPostalAddress;
                }

                public void setCRSProvince(String CRSProvince) {
                    this.CRSProvince = CRSProvince;
                }

                public void setCRSSurName(String CRSSurName) {
                    this.CRSSurName = CRSSurName;
                }

                public void setCRSTexNo(String CRSTexNo) {
                    this.CRSTexNo = CRSTexNo;
                }

                /**
                 * The same-name pattern holds here as well, and an empty string is kept as an
                 * empty string rather than turned into null.
                 */
                public void setCompanyAddress(String CompanyAddress) {
                    this.CompanyAddress = CompanyAddress;
                }

                public void setCompanyPhone(String CompanyPhone) {
                    this.CompanyPhone = CompanyPhone;
                }

                public void setCompanyzipcode(String Companyzipcode) {
                    this.Companyzipcode = Companyzipcode;
                }

                public void setCustomerServiceAward(String CustomerServiceAward) {
                    this.CustomerServiceAward = CustomerServiceAward;
                }

                public void setDegree(String Degree) {
                    this.Degree = Degree;
                }

                /**
                 * No address format is checked. Any text, including an empty string, is stored as
                 * given.
                 */
                public void setE_Mail(String E_Mail) {
                    this.E_Mail = E_Mail;
                }

                public void setEndDate(String EndDate) {
                    this.EndDate = EndDate;
                }

                public void setGrpName(String GrpName) {
                    this.GrpName = GrpName;
                }

                public void setHomeAddress(String HomeAddress) {
                    this.HomeAddress = HomeAddress;
                }

                public void setHomePhone(String HomePhone) {
                    this.HomePhone = HomePhone;
                }

                public void setHomeZipCode(String HomeZipCode) {
                    this.HomeZipCode = HomeZipCode;
                }

                /**
                 * The date stays in whatever text form it arrives in. Comparing two such values as
                 * strings only orders them correctly if both use the same fixed-width layout.
                 */
                public void setIDExpDate(String IDExpDate) {
                    this.IDExpDate = IDExpDate;
                }

                /**
                 * Setting an ID number never touches IDType. The two fields can disagree, and
                 * nothing here reconciles them.
                 */
                public void setIDNo(String IDNo) {
                    this.IDNo = IDNo;
                }

                public void setIDType(String IDType) {
                    this.IDType = IDType;
                }

                public void setInterest(String Interest) {
                    this.Interest = Interest;
                }

                public void setMarriage(String Marriage) {
                    this.Marriage = Marriage;
                }

                public void setMicroBlog(String MicroBlog) {
                    this.MicroBlog = MicroBlog;
                }

                public void setNationality(String Nationality) {
                    this.Nationality = Nationality;
                }

                public void setNationalityName(String NationalityName) {
                    this.NationalityName = NationalityName;
                }

                public void setNativePlace(String NativePlace) {
                    this.NativePlace = NativePlace;
                }

                public void setOccupationCode(String OccupationCode) {
                    this.OccupationCode = OccupationCode;
                }

                public void setOccupationType(String OccupationType) {
                    this.OccupationType = OccupationType;
                }

                public void setOtherSalaryType(String OtherSalaryType) {
                    this.OtherSalaryType = OtherSalaryType;
                }

                public void setPlurality(String Plurality) {
                    this.Plurality = Plurality;
                }

                public void setPluralityCode(String PluralityCode) {
                    this.PluralityCode = PluralityCode;
                }

                public void setPluralityType(String PluralityType) {
                    this.PluralityType = PluralityType;
                }

                public void setQQCode(String QQCode) {
                    this.QQCode = QQCode;
                }

                public void setRgtAddress(String RgtAddress) {
                    this.RgtAddress = RgtAddress;
                }

                /**
                 * Kept as text, so a value like "12000.50" is stored exactly. A reader that needs
                 * a number must parse it and handle null or malformed input itself.
                 */
                public void setSalary(String Salary) {
                    this.Salary = Salary;
                }

                public void setSalaryType(String SalaryType) {
                    this.SalaryType = SalaryType;
                }

                public void setSpeDate(String SpeDate) {
                    this.SpeDate = SpeDate;
                }

                /**
                 * Stature is another numeric-looking value kept as a string, with no unit and no
                 * range check applied here.
                 */
                public void setStature(String Stature) {
                    this.Stature = Stature;
                }

                public void setWorkType(String WorkType) {
                    this.WorkType = WorkType;
                }

                /**
                 * Repeated calls simply overwrite the earlier value, as with every setter in this
                 * class. No record is kept of whether a field was ever set, so a field set to null
                 * looks the same as one never set.
                 */
                public void setXQFlag(String XQFlag) {
                    this.XQFlag = XQFlag;
                }
            }
        }
    }
}
