/*
 * Holds a reply made of a status and a list of customer records, as a tree of mutable objects with
 * one getter and one setter per field. The outer object wraps one ResponseBodyBean, which pairs a
 * StatusBean with a list of DataBean records. Each record carries one CrsInformationBean and lists
 * of AddressesBean, CertificatesBean and PhonesBean. Every leaf value is a String, including those
 * holding numbers, dates or codes, and nothing here parses, checks or converts them. Fields start
 * as null and stay so until a setter runs, so code walking down the tree must test each level
 * before descending.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * Top of the tree, with only the implicit public no-argument constructor. No class in this tree
 * overrides equals or hashCode, so two objects with identical field values are still unequal, and
 * List.contains or a HashSet treats them as distinct.
 */
public class QianZaiCusListResponseBean {

    /**
     * Null until setResponseBody runs, so a chain such as getResponseBody().getData() on a fresh
     * instance throws NullPointerException at the first step.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        // Returns the stored object itself, so changes made through it are seen by every holder of
        // this bean.
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        // Stores the reference given, null included, and drops any earlier body without altering
        // it.
        this.responseBody = responseBody;
    }

    /**
     * Static nested class, so it can be built with new
     * QianZaiCusListResponseBean.ResponseBodyBean() without an outer instance; the outer field is
     * the only link between the two.
     */
    public static class ResponseBodyBean {

        /**
         * Kept apart from data. Nothing here ties the status to whether data is null, empty or
         * filled, so each must be checked on its own.
         */
        private StatusBean status;
        /**
         * May be null, empty or hold many records, and these differ. A loop such as for (DataBean
         * d : getData()) throws NullPointerException when the list is null but runs zero times
         * when it is empty.
         */
        private List<DataBean> data;

        public StatusBean getStatus() {
            // No default StatusBean is ever assigned, so this returns null until setStatus is
            // called.
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            // Returns the stored list itself, not a copy, so adding or removing through the result
            // changes what this bean holds.
            return data;
        }

        public void setData(List<DataBean> data) {
            // Keeps the caller's list object, so later edits the caller makes to that list also
            // show up through getData.
            this.data = data;
        }

        /**
         * Carries the reply status as two free strings. No code here maps statusCode to a meaning
         * or checks it against statusMessage.
         */
        public static class StatusBean {

            /**
             * A String, so compare it with equals rather than ==, because == compares references
             * and can be false for equal text.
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

        /**
         * One customer record, made of String attributes plus one nested CrsInformationBean and
         * three lists of child records. A child is linked to its parent only by being held in the
         * parent's field or list. Each child also carries its own customerNumber, and nothing here
         * checks that the values match.
         */
        public static class DataBean {

            /**
             * A single object, not a list, and null until set, so test it before calling any of
             * its getters.
             */
            private CrsInformationBean crsInformation;
            /**
             * Kept as text. A caller that needs a number must parse it and handle bad input:
             * Integer.parseInt("") throws NumberFormatException, and so does
             * Integer.parseInt(null).
             */
            private String annualIncome;
            private String chineseName;
            /**
             * countryCode and countryName are set and read independently, so changing one never
             * updates the other. A caller that edits one must keep the pair in step itself. The
             * same holds for the crsFlag, currentOccupation and marriageStatus pairs below.
             */
            private String countryCode;
            private String countryName;
            private String crsFlagCode;
            private String crsFlagName;
            private String currentOccupation;
            private String currentOccupationName;
            private String currentPositionCode;
            private String currentStateCode;
            private String currentTechnicalPostCode;
            /**
             * Every nested record class here has a field of the same name. Each holds its own
             * String, and none is filled from this one.
             */
            private String customerNumber;
            private String customerOriginCode;
            private String customerTag;
            private String customerTypeCode;
            /**
             * dateOfBirth, deathTime, marriageDate and versionCreationTime are plain Strings, and
             * no format is enforced here. Ordering them with compareTo goes character by
             * character, which matches time order only if every value uses the same fixed-width
             * layout.
             */
            private String dateOfBirth;
            private String deathTime;
            private String driverLicenseTypeCode;
            private String employmentOrganization;
            private String englishName;
            private String estimatedRetirementAge;
            private String healthConditionCode;
            /**
             * height and weight are Strings too. Double.parseDouble("") throws
             * NumberFormatException while Double.parseDouble(null) throws NullPointerException, so
             * arithmetic on them needs both cases handled.
             */
            private String height;
            private String highestDegreeCode;
            private String highestEducationalLevelCode;
            private String householdRegisterCity;
            private String householdRegisterProvinceCode;
            /**
             * Held apart from customerNumber. The two are set independently and either may be
             * null.
             */
            private String id;
            private String majorSourcesOfIncomeCode;
            private String marriageDate;
            private String marriageStatusCode;
            private String marriageStatusName;
            private String medicalTagCode;
            private String nationCode;
            private String occupationTypeCode;
            private String partTimeJob;
            private String pluralityOccupationCode;
            private String previousName;
            private String residentTypeCode;
            private String sexCode;
            private String smokinFlagCode;
            private String socialInsuFlagCode;
            private String socialSecurityStatusCode;
            /**
             * versionCreationTime and versionNumber also appear on CrsInformationBean and
             * CertificatesBean, each set on its own. Changing them here does not change the
             * children's values.
             */
            private String versionCreationTime;
            /**
             * Text, so string order is not numeric order. "10".compareTo("9") is negative, so a
             * sort on this field without parsing places version 10 before version 9.
             */
            private String versionNumber;
            private String weight;
            /**
             * addresses, certificates and phones are independent lists, each possibly null or
             * empty. An entry's position carries no meaning anywhere in this code.
             */
            private List<AddressesBean> addresses;
            private List<CertificatesBean> certificates;
            private List<PhonesBean> phones;

            public CrsInformationBean getCrsInformation() {
                // May return null. Chained calls on the result need a check first.
                return crsInformation;
            }

            public void setCrsInformation(CrsInformationBean crsInformation) {
                // Replaces the whole block. Values in the old object are not merged into the new
                // one.
                this.crsInformation = crsInformation;
            }

            public String getAnnualIncome() {
                return annualIncome;
            }

            public void setAnnualIncome(String annualIncome) {
                this.annualIncome = annualIncome;
            }

            public String getChineseName() {
                return chineseName;
            }

            public void setChineseName(String chineseName) {
                this.chineseName = chineseName;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public String getCrsFlagCode() {
                return crsFlagCode;
            }

            public void setCrsFlagCode(String crsFlagCode) {
                this.crsFlagCode = crsFlagCode;
            }

            public String getCrsFlagName() {
                return crsFlagName;
            }

            public void setCrsFlagName(String crsFlagName) {
                this.crsFlagName = crsFlagName;
            }

            public String getCurrentOccupation() {
                return currentOccupation;
            }

            public void setCurrentOccupation(String currentOccupation) {
                this.currentOccupation = currentOccupation;
            }

            public String getCurrentOccupationName() {
                return currentOccupationName;
            }

            public void setCurrentOccupationName(String currentOccupationName) {
                this.currentOccupationName = currentOccupationName;
            }

            public String getCurrentPositionCode() {
                return currentPositionCode;
            }

            public void setCurrentPositionCode(String currentPositionCode) {
                this.currentPositionCode = currentPositionCode;
            }

            public String getCurrentStateCode() {
                return currentStateCode;
            }

            public void setCurrentStateCode(String currentStateCode) {
                this.currentStateCode = currentStateCode;
            }

            public String getCurrentTechnicalPostCode() {
                return currentTechnicalPostCode;
            }

            public void setCurrentTechnicalPostCode(String currentTechnicalPostCode) {
                this.currentTechnicalPostCode = currentTechnicalPostCode;
            }

            public String getCustomerNumber() {
                return customerNumber;
            }

            public void setCustomerNumber(String customerNumber) {
                this.customerNumber = customerNumber;
            }

            public String getCustomerOriginCode() {
                return customerOriginCode;
            }

            public void setCustomerOriginCode(String customerOriginCode) {
                this.customerOriginCode = customerOriginCode;
            }

            public String getCustomerTag() {
                return customerTag;
            }

            public void setCustomerTag(String customerTag) {
                this.customerTag = customerTag;
            }

            public String getCustomerTypeCode() {
                return customerTypeCode;
            }

            public void setCustomerTypeCode(String customerTypeCode) {
                this.customerTypeCode = customerTypeCode;
            }

            public String getDateOfBirth() {
                return dateOfBirth;
            }

            public void setDateOfBirth(String dateOfBirth) {
                this.dateOfBirth = dateOfBirth;
            }

            public String getDeathTime() {
                return deathTime;
            }

            public void setDeathTime(String deathTime) {
                this.deathTime = deathTime;
            }

            public String getDriverLicenseTypeCode() {
                return driverLicenseTypeCode;
            }

            public void setDriverLicenseTypeCode(String driverLicenseTypeCode) {
                this.driverLicenseTypeCode = driverLicenseTypeCode;
            }

            public String getEmploymentOrganization() {
                return employmentOrganization;
            }

            public void setEmploymentOrganization(String employmentOrganization) {
                this.employmentOrganization = employmentOrganization;
            }

            public String getEnglishName() {
                return englishName;
            }

            public void setEnglishName(String englishName) {
                this.englishName = englishName;
            }

            public String getEstimatedRetirementAge() {
                return estimatedRetirementAge;
            }

            public void setEstimatedRetirementAge(String estimatedRetirementAge) {
                this.estimatedRetirementAge = estimatedRetirementAge;
            }

            public String getHealthConditionCode() {
                return healthConditionCode;
            }

            public void setHealthConditionCode(String healthConditionCode) {
                this.healthConditionCode = healthConditionCode;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getHighestDegreeCode() {
                return highestDegreeCode;
            }

            public void setHighestDegreeCode(String highestDegreeCode) {
                this.highestDegreeCode = highestDegreeCode;
            }

            public String getHighestEducationalLevelCode() {
                return highestEducationalLevelCode;
            }

            public void setHighestEducationalLevelCode(String highestEducationalLevelCode) {
                this.highestEducationalLevelCode = highestEducationalLevelCode;
            }

            public String getHouseholdRegisterCity() {
                return householdRegisterCity;
            }

            public void setHouseholdRegisterCity(String householdRegisterCity) {
                this.householdRegisterCity = householdRegisterCity;
            }

            public String getHouseholdRegisterProvinceCode() {
                return householdRegisterProvinceCode;
            }

            public void setHouseholdRegisterProvinceCode(String householdRegisterProvinceCode) {
                this.householdRegisterProvinceCode = householdRegisterProvinceCode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMajorSourcesOfIncomeCode() {
                return majorSourcesOfIncomeCode;
            }

            public void setMajorSourcesOfIncomeCode(String majorSourcesOfIncomeCode) {
                this.majorSourcesOfIncomeCode = majorSourcesOfIncomeCode;
            }

            public String getMarriageDate() {
                return marriageDate;
            }

            public void setMarriageDate(String marriageDate) {
                this.marriageDate = marriageDate;
            }

            public String getMarriageStatusCode() {
                return marriageStatusCode;
            }

            public void setMarriageStatusCode(String marriageStatusCode) {
                this.marriageStatusCode = marriageStatusCode;
            }

            public String getMarriageStatusName() {
                return marriageStatusName;
            }

            public void setMarriageStatusName(String marriageStatusName) {
                this.marriageStatusName = marriageStatusName;
            }

            public String getMedicalTagCode() {
                return medicalTagCode;
            }

            public void setMedicalTagCode(String medicalTagCode) {
                this.medicalTagCode = medicalTagCode;
            }

            public String getNationCode() {
                return nationCode;
            }

            public void setNationCode(String nationCode) {
                this.nationCode = nationCode;
            }

            public String getOccupationTypeCode() {
                return occupationTypeCode;
            }

            public void setOccupationTypeCode(String occupationTypeCode) {
                this.occupationTypeCode = occupationTypeCode;
            }

            public String getPartTimeJob() {
                return partTimeJob;
            }

            public void setPartTimeJob(String partTimeJob) {
                this.partTimeJob = partTimeJob;
            }

            public String getPluralityOccupationCode() {
                return pluralityOccupationCode;
            }

            public void setPluralityOccupationCode(String pluralityOccupationCode) {
                this.pluralityOccupationCode = pluralityOccupationCode;
            }

            public String getPreviousName() {
                return previousName;
            }

            public void setPreviousName(String previousName) {
                this.previousName = previousName;
            }

            public String getResidentTypeCode() {
                return residentTypeCode;
            }

            public void setResidentTypeCode(String residentTypeCode) {
                this.residentTypeCode = residentTypeCode;
            }

            public String getSexCode() {
                return sexCode;
            }

            public void setSexCode(String sexCode) {
                this.sexCode = sexCode;
            }

            public String getSmokinFlagCode() {
                return smokinFlagCode;
            }

            public void setSmokinFlagCode(String smokinFlagCode) {
                this.smokinFlagCode = smokinFlagCode;
            }

            public String getSocialInsuFlagCode() {
                return socialInsuFlagCode;
            }

            public void setSocialInsuFlagCode(String socialInsuFlagCode) {
                this.socialInsuFlagCode = socialInsuFlagCode;
            }

            public String getSocialSecurityStatusCode() {
                return socialSecurityStatusCode;
            }

            public void setSocialSecurityStatusCode(String socialSecurityStatusCode) {
                this.socialSecurityStatusCode = socialSecurityStatusCode;
            }

            public String getVersionCreationTime() {
                return versionCreationTime;
            }

            public void setVersionCreationTime(String versionCreationTime) {
                this.versionCreationTime = versionCreationTime;
            }

            public String getVersionNumber() {
                return versionNumber;
            }

            public void setVersionNumber(String versionNumber) {
                this.versionNumber = versionNumber;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public List<AddressesBean> getAddresses() {
                // Returns the live list, so edits through it change this record.
                return addresses;
            }

            public void setAddresses(List<AddressesBean> addresses) {
                this.addresses = addresses;
            }

            public List<CertificatesBean> getCertificates() {
                // Same sharing as getAddresses: the returned list is the one stored, not a copy.
                return certificates;
            }

            public void setCertificates(List<CertificatesBean> certificates) {
                // Keeps the caller's list object; a later setCertificates swaps the whole list
                // rather than appending to it.
                this.certificates = certificates;
            }

            public List<PhonesBean> getPhones() {
                // Returns the stored list or null. Callers iterating it must check for null first.
                return phones;
            }

            public void setPhones(List<PhonesBean> phones) {
                this.phones = phones;
            }

            /**
             * A flat group of 22 String fields with matching accessors. Its id, customerNumber and
             * version fields are separate from the fields of the same names on the enclosing
             * DataBean.
             */
            public static class CrsInformationBean {

                private String crsBirthCityCode;
                private String crsBirthForeignCountryCode;
                /**
                 * The domestic code fields for birth province and city, the foreign fields
                 * crsBirthForeignCountryCode and crsBirthForeignPlace, and the free crsBirthPlace
                 * are all kept. Nothing here makes them exclusive, so any mix may be set at once.
                 */
                private String crsBirthForeignPlace;
                private String crsBirthPlace;
                private String crsBirthProvinceCode;
                /**
                 * crsProvinceCode, crsCityCode, crsCountyCode, crsStreet and crsDetailedAddress
                 * are stored as separate parts. This class never builds them into one address, and
                 * any part may be null while others are set.
                 */
                private String crsCityCode;
                private String crsCountyCode;
                private String crsDetailedAddress;
                private String crsForeignCountryCode;
                private String crsForeignPlace;
                /**
                 * crsName and crsSurname are stored apart and nothing joins them, so any full name
                 * has to be built by the caller.
                 */
                private String crsName;
                private String crsNativePlaceCode;
                private String crsProvinceCode;
                private String crsStreet;
                private String crsSurname;
                /**
                 * Nothing here ties crsTaxNumber to noTaxReason or noTaxReasonCode. All three may
                 * be set together, or all may be null.
                 */
                private String crsTaxNumber;
                /**
                 * This class's own copy of the customer number, not read from the enclosing
                 * DataBean, so the two can differ.
                 */
                private String customerNumber;
                private String id;
                private String noTaxReason;
                /**
                 * Code of a code and text pair like the ones on DataBean; setting it leaves
                 * noTaxReason unchanged.
                 */
                private String noTaxReasonCode;
                private String versionCreationTime;
                private String versionNumber;

                public String getCrsBirthCityCode() {
                    return crsBirthCityCode;
                }

                public void setCrsBirthCityCode(String crsBirthCityCode) {
                    this.crsBirthCityCode = crsBirthCityCode;
                }

                public String getCrsBirthForeignCountryCode() {
                    return crsBirthForeignCountryCode;
                }

                public void setCrsBirthForeignCountryCode(String crsBirthForeignCountryCode) {
                    this.crsBirthForeignCountryCode = crsBirthForeignCountryCode;
                }

                public String getCrsBirthForeignPlace() {
                    return crsBirthForeignPlace;
                }

                public void setCrsBirthForeignPlace(String crsBirthForeignPlace) {
                    this.crsBirthForeignPlace = crsBirthForeignPlace;
                }

                public String getCrsBirthPlace() {
                    return crsBirthPlace;
                }

                public void setCrsBirthPlace(String crsBirthPlace) {
                    this.crsBirthPlace = crsBirthPlace;
                }

                public String getCrsBirthProvinceCode() {
                    return crsBirthProvinceCode;
                }

                public void setCrsBirthProvinceCode(String crsBirthProvinceCode) {
                    this.crsBirthProvinceCode = crsBirthProvinceCode;
                }

                public String getCrsCityCode() {
                    return crsCityCode;
                }

                public void setCrsCityCode(String crsCityCode) {
                    this.crsCityCode = crsCityCode;
                }

                public String getCrsCountyCode() {
                    return crsCountyCode;
                }

                public void setCrsCountyCode(String crsCountyCode) {
                    this.crsCountyCode = crsCountyCode;
                }

                public String getCrsDetailedAddress() {
                    return crsDetailedAddress;
                }

                public void setCrsDetailedAddress(String crsDetailedAddress) {
                    this.crsDetailedAddress = crsDetailedAddress;
                }

                public String getCrsForeignCountryCode() {
                    return crsForeignCountryCode;
                }

                public void setCrsForeignCountryCode(String crsForeignCountryCode) {
                    this.crsForeignCountryCode = crsForeignCountryCode;
                }

                public String getCrsForeignPlace() {
                    return crsForeignPlace;
                }

                public void setCrsForeignPlace(String crsForeignPlace) {
                    this.crsForeignPlace = crsForeignPlace;
                }

                public String getCrsName() {
                    return crsName;
                }

                public void setCrsName(String crsName) {
                    this.crsName = crsName;
                }

                public String getCrsNativePlaceCode() {
                    return crsNativePlaceCode;
                }

                public void setCrsNativePlaceCode(String crsNativePlaceCode) {
                    this.crsNativePlaceCode = crsNativePlaceCode;
                }

                public String getCrsProvinceCode() {
                    return crsProvinceCode;
                }

                public void setCrsProvinceCode(String crsProvinceCode) {
                    this.crsProvinceCode = crsProvinceCode;
                }

                public String getCrsStreet() {
                    return crsStreet;
                }

                public void setCrsStreet(String crsStreet) {
                    this.crsStreet = crsStreet;
                }

                public String getCrsSurname() {
                    return crsSurname;
                }

                public void setCrsSurname(String crsSurname) {
                    this.crsSurname = crsSurname;
                }

                public String getCrsTaxNumber() {
                    return crsTaxNumber;
                }

                public void setCrsTaxNumber(String crsTaxNumber) {
                    this.crsTaxNumber = crsTaxNumber;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getNoTaxReason() {
                    return noTaxReason;
                }

                public void setNoTaxReason(String noTaxReason) {
                    this.noTaxReason = noTaxReason;
                }

                public String getNoTaxReasonCode() {
                    return noTaxReasonCode;
                }

                public void setNoTaxReasonCode(String noTaxReasonCode) {
                    this.noTaxReasonCode = noTaxReasonCode;
                }

                public String getVersionCreationTime() {
                    return versionCreationTime;
                }

                public void setVersionCreationTime(String versionCreationTime) {
                    this.versionCreationTime = versionCreationTime;
                }

                public String getVersionNumber() {
                    return versionNumber;
                }

                public void setVersionNumber(String versionNumber) {
                    this.versionNumber = versionNumber;
                }
            }

            /**
             * One entry of DataBean.addresses. It tracks a creation time and a serial number
             * instead of the version fields that the record and certificate classes carry.
             */
            public static class AddressesBean {

                private String addressCreateTime;
                /**
                 * Text, so ordering entries by it follows string order: "10".compareTo("2") is
                 * negative, so serial 10 sorts before serial 2 unless both are parsed first.
                 */
                private String addressSerialNumber;
                private String addressTypeCode;
                private String addressTypeName;
                /**
                 * Sits beside provinceCode, cityCode and countyCode with nothing linking them;
                 * each is set and read on its own.
                 */
                private String administrativeDivisioncCode;
                private String cityCode;
                /**
                 * City, country, county, province and address type each have a code field and a
                 * name field. Neither is filled from the other, so a caller changing a code must
                 * also update the name.
                 */
                private String cityName;
                private String countryCode;
                private String countryName;
                private String countyCode;
                private String countyName;
                private String customerNumber;
                /**
                 * detailedAddress and street are separate strings, and postalCode is separate from
                 * both. No method here composes a full address from these parts.
                 */
                private String detailedAddress;
                private String id;
                private String postalCode;
                private String provinceCode;
                private String provinceName;
                private String street;

                public String getAddressCreateTime() {
                    return addressCreateTime;
                }

                public void setAddressCreateTime(String addressCreateTime) {
                    this.addressCreateTime = addressCreateTime;
                }

                public String getAddressSerialNumber() {
                    return addressSerialNumber;
                }

                public void setAddressSerialNumber(String addressSerialNumber) {
                    this.addressSerialNumber = addressSerialNumber;
                }

                public String getAddressTypeCode() {
                    return addressTypeCode;
                }

                public void setAddressTypeCode(String addressTypeCode) {
                    this.addressTypeCode = addressTypeCode;
                }

                public String getAddressTypeName() {
                    return addressTypeName;
                }

                public void setAddressTypeName(String addressTypeName) {
                    this.addressTypeName = addressTypeName;
                }

                public String getAdministrativeDivisioncCode() {
                    return administrativeDivisioncCode;
                }

                public void setAdministrativeDivisioncCode(String administrativeDivisioncCode) {
                    this.administrativeDivisioncCode = administrativeDivisioncCode;
                }

                public String getCityCode() {
                    return cityCode;
                }

                public void setCityCode(String cityCode) {
                    this.cityCode = cityCode;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getCountryCode() {
                    return countryCode;
                }

                public void setCountryCode(String countryCode) {
                    this.countryCode = countryCode;
                }

                public String getCountryName() {
                    return countryName;
                }

                public void setCountryName(String countryName) {
                    this.countryName = countryName;
                }

                public String getCountyCode() {
                    return countyCode;
                }

                public void setCountyCode(String countyCode) {
                    this.countyCode = countyCode;
                }

                public String getCountyName() {
                    return countyName;
                }

                public void setCountyName(String countyName) {
                    this.countyName = countyName;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public String getDetailedAddress() {
                    return detailedAddress;
                }

                public void setDetailedAddress(String detailedAddress) {
                    this.detailedAddress = detailedAddress;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPostalCode() {
                    return postalCode;
                }

                public void setPostalCode(String postalCode) {
                    this.postalCode = postalCode;
                }

                public String getProvinceCode() {
                    return provinceCode;
                }

                public void setProvinceCode(String provinceCode) {
                    this.provinceCode = provinceCode;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getStreet() {
                    return street;
                }

                public void setStreet(String street) {
                    this.street = street;
                }
            }

            /**
             * One entry of DataBean.certificates, with number, type code and type name, expiry,
             * and version fields, all as Strings.
             */
            public static class CertificatesBean {

                private String certificateNumber;
                private String customerNumber;
                /**
                 * Text with no format checked here. Deciding whether it has passed means parsing
                 * it outside this class, and null means the value was never set.
                 */
                private String expiryDate;
                private String id;
                /**
                 * The type code and type name are set separately, so updating the code leaves the
                 * name as it was.
                 */
                private String personalCertificateTypeCode;
                private String personalCertificateTypeName;
                /**
                 * Versioned on its own, apart from the enclosing record's versionCreationTime and
                 * versionNumber.
                 */
                private String versionCreationTime;
                private String versionNumber;

                public String getCertificateNumber() {
                    return certificateNumber;
                }

                public void setCertificateNumber(String certificateNumber) {
                    this.certificateNumber = certificateNumber;
                }

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public String getExpiryDate() {
                    return expiryDate;
                }

                public void setExpiryDate(String expiryDate) {
                    this.expiryDate = expiryDate;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPersonalCertificateTypeCode() {
                    return personalCertificateTypeCode;
                }

                public void setPersonalCertificateTypeCode(String personalCertificateTypeCode) {
                    this.personalCertificateTypeCode = personalCertificateTypeCode;
                }

                public String getPersonalCertificateTypeName() {
                    return personalCertificateTypeName;
                }

                public void setPersonalCertificateTypeName(String personalCertificateTypeName) {
                    this.personalCertificateTypeName = personalCertificateTypeName;
                }

                public String getVersionCreationTime() {
                    return versionCreationTime;
                }

                public void setVersionCreationTime(String versionCreationTime) {
                    this.versionCreationTime = versionCreationTime;
                }

                public String getVersionNumber() {
                    return versionNumber;
                }

                public void setVersionNumber(String versionNumber) {
                    this.versionNumber = versionNumber;
                }
            }

            /**
             * One entry of DataBean.phones. Like AddressesBean, it carries a creation time and a
             * serial number rather than version fields.
             */
            public static class PhonesBean {

                private String customerNumber;
                private String id;
                /**
                 * mobilePhoneNumber and phoneNumber are both kept, along with phoneAreaCode and
                 * phoneCountryCode. This class never joins them into one string, and any of them
                 * may be null while the others are set.
                 */
                private String mobilePhoneNumber;
                private String phoneAreaCode;
                private String phoneCountryCode;
                private String phoneCreateTime;
                private String phoneNumber;
                /**
                 * Text, so order by it only after parsing, for the same reason as
                 * addressSerialNumber: "10" sorts before "2" as a String.
                 */
                private String phoneSerialNumber;
                /**
                 * Unlike the address and certificate type codes, this one has no matching name
                 * field, so any label must come from the caller.
                 */
                private String phoneTypeCode;

                public String getCustomerNumber() {
                    return customerNumber;
                }

                public void setCustomerNumber(String customerNumber) {
                    this.customerNumber = customerNumber;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMobilePhoneNumber() {
                    return mobilePhoneNumber;
                }

                public void setMobilePhoneNumber(String mobilePhoneNumber) {
                    this.mobilePhoneNumber = mobilePhoneNumber;
                }

                public String getPhoneAreaCode() {
                    return phoneAreaCode;
                }

                public void setPhoneAreaCode(String phoneAreaCode) {
                    this.phoneAreaCode = phoneAreaCode;
                }

                public String getPhoneCountryCode() {
                    return phoneCountryCode;
                }

                public void setPhoneCountryCode(String phoneCountryCode) {
                    this.phoneCountryCode = phoneCountryCode;
                }

                public String getPhoneCreateTime() {
                    return phoneCreateTime;
                }

                public void setPhoneCreateTime(String phoneCreateTime) {
                    this.phoneCreateTime = phoneCreateTime;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public String getPhoneSerialNumber() {
                    return phoneSerialNumber;
                }

                public void setPhoneSerialNumber(String phoneSerialNumber) {
                    this.phoneSerialNumber = phoneSerialNumber;
                }

                public String getPhoneTypeCode() {
                    return phoneTypeCode;
                }

                public void setPhoneTypeCode(String phoneTypeCode) {
                    this.phoneTypeCode = phoneTypeCode;
                }
            }
        }
    }
}
