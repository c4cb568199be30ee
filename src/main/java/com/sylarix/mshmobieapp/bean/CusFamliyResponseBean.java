/*
 * Holds a family-list reply as a chain of plain mutable beans that a caller fills through setters
 * and reads back through getters. Reaching the families means walking
 * getResponseBody().getData().getResponseBody().getData().getResponseBody().getData().getData().getFamilyList(),
 * then calling getFamilyMembers() on each entry. Result indicators sit at several depths: the
 * outer StatusBean, an untyped Object, the inner StatusBeanX, and a code and message on DataBeanX.
 * Each of these is set and read on its own. No getter checks for null and nothing is computed,
 * validated or copied, so the caller must guard every hop of the chain.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CusFamliyResponseBean {

    /**
     * Root of the chain and the starting point of every read below; it stays null until
     * setResponseBody is called, so calling getData() on the result of getResponseBody() throws a
     * NullPointerException on an empty bean.
     */
    private ResponseBodyBeanXX responseBody;

    public ResponseBodyBeanXX getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBeanXX responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Outer envelope in which data carries the nested payload and status carries the outer-level
     * result; the two are set separately, so a filled status does not imply that data is non-null.
     */
    public static class ResponseBodyBeanXX {

        /**
         * First of three responseBody/data hops; the nested type names run from XXX down to X as
         * the nesting deepens, so the suffix, not the base name, tells the levels apart.
         */
        private DataBeanXXX data;
        private StatusBean status;

        public DataBeanXXX getData() {
            return data;
        }

        public void setData(DataBeanXXX data) {
            this.data = data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Wrapper whose only content is another responseBody; it adds one hop to every read path
         * and holds no status of its own.
         */
        public static class DataBeanXXX {

            private ResponseBodyBeanX responseBody;

            public ResponseBodyBeanX getResponseBody() {
                return responseBody;
            }

            public void setResponseBody(ResponseBodyBeanX responseBody) {
                this.responseBody = responseBody;
            }

            public static class ResponseBodyBeanX {

                private DataBeanXX data;
                /**
                 * Typed as Object, so the stored value comes back uncast; a caller must test its
                 * runtime type with instanceof before treating it like StatusBean or StatusBeanX,
                 * or a ClassCastException follows.
                 */
                private Object status;

                public DataBeanXX getData() {
                    return data;
                }

                public void setData(DataBeanXX data) {
                    this.data = data;
                }

                public Object getStatus() {
                    return status;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                /**
                 * Second single-field wrapper in the repeated responseBody/data pattern; it has no
                 * status field, so nothing at this level reports success or failure.
                 */
                public static class DataBeanXX {

                    private ResponseBodyBean responseBody;

                    public ResponseBodyBean getResponseBody() {
                        return responseBody;
                    }

                    public void setResponseBody(ResponseBodyBean responseBody) {
                        this.responseBody = responseBody;
                    }

                    /**
                     * Innermost envelope; its status is the typed StatusBeanX, distinct from the
                     * outer StatusBean even though both hold the same two string fields.
                     */
                    public static class ResponseBodyBean {

                        private DataBeanX data;
                        private StatusBeanX status;

                        public DataBeanX getData() {
                            return data;
                        }

                        public void setData(DataBeanX data) {
                            this.data = data;
                        }

                        public StatusBeanX getStatus() {
                            return status;
                        }

                        public void setStatus(StatusBeanX status) {
                            this.status = status;
                        }

                        /**
                         * Carries a code and message string beside the family payload; they are
                         * kept exactly as given with no link to the status fields above, so
                         * callers choose which of the result indicators to check.
                         */
                        public static class DataBeanX {

                            private String code;
                            /**
                             * Null until set; the family list sits one getData() call below this,
                             * so a reply that carries only code and message leaves this field
                             * null.
                             */
                            private DataBean data;
                            private String message;

                            public String getCode() {
                                return code;
                            }

                            public void setCode(String code) {
                                this.code = code;
                            }

                            public DataBean getData() {
                                return data;
                            }

                            public void setData(DataBean data) {
                                this.data = data;
                            }

                            public String getMessage() {
                                return message;
                            }

                            public void setMessage(String message) {
                                this.message = message;
                            }

                            /**
                             * Paging figures and totals are all Strings, so arithmetic needs
                             * parsing first: for currentPage "2" and pageCount "5",
                             * Integer.parseInt gives 2 and 5 and a next page exists since 2 < 5. A
                             * null or non-numeric value makes parseInt throw
                             * NumberFormatException.
                             */
                            public static class DataBean {

                                private String currentPage;
                                private String cusNo;
                                /**
                                 * Field is named familyInfo but its accessors are getFamilyList
                                 * and setFamilyList, so by JavaBeans rules the property is
                                 * familyList; a binder working on fields and one working on
                                 * accessors see different key names, and renaming either side
                                 * changes that mapping.
                                 */
                                private List<FamilyListBean> familyInfo;
                                private String message;
                                private String pageCount;
                                /**
                                 * familyTotals and customerTotals are reached through
                                 * getFamilyTotal and getPeopleTotal; the accessor names do not
                                 * match the field names, and nothing compares these totals with
                                 * the size of the list.
                                 */
                                private String familyTotals;
                                private String customerTotals;

                                public String getCurrentPage() {
                                    return currentPage;
                                }

                                public void setCurrentPage(String currentPage) {
                                    this.currentPage = currentPage;
                                }

                                public String getCusNo() {
                                    return cusNo;
                                }

                                public void setCusNo(String cusNo) {
                                    this.cusNo = cusNo;
                                }

                                /**
                                 * Returns the stored list itself, not a copy, so edits the caller
                                 * makes through it change this bean; it is null when never set.
                                 */
                                public List<FamilyListBean> getFamilyList() {
                                    return familyInfo;
                                }

                                /**
                                 * Keeps the reference passed in, so later changes made by the
                                 * list's owner show up here too.
                                 */
                                public void setFamilyList(List<FamilyListBean> familyList) {
                                    this.familyInfo = familyList;
                                }

                                public String getMessage() {
                                    return message;
                                }

                                public void setMessage(String message) {
                                    this.message = message;
                                }

                                public String getPageCount() {
                                    return pageCount;
                                }

                                public void setPageCount(String pageCount) {
                                    this.pageCount = pageCount;
                                }

                                public String getFamilyTotal() {
                                    return familyTotals;
                                }

                                public void setFamilyTotal(String familyTotals) {
                                    this.familyTotals = familyTotals;
                                }

                                public String getPeopleTotal() {
                                    return customerTotals;
                                }

                                public void setPeopleTotal(String customerTotals) {
                                    this.customerTotals = customerTotals;
                                }


                                /**
                                 * One family entry; like the page data, counts and flags such as
                                 * memberCounts, isHNW and isVIP are Strings, so their values are
                                 * compared as text rather than as numbers or booleans.
                                 */
                                public static class FamilyListBean {

                                    private String familyGrade;
                                    /**
                                     * Read through getFamilyMemberCount and set independently of
                                     * familyManageInfo, so a count of "3" need not match the size
                                     * of the member list.
                                     */
                                    private String memberCounts;
                                    /**
                                     * Exposed as getFamilyMembers and setFamilyMembers; the same
                                     * reference is stored and returned, and it is null when
                                     * absent.
                                     */
                                    private List<FamilyMembersBean> familyManageInfo;
                                    /**
                                     * Field familyNumber is reached only through the accessor pair
                                     * getFamilyNo and setFamilyNo.
                                     */
                                    private String familyNumber;
                                    /**
                                     * Reached as getInflunce and setInflunce; the accessor name
                                     * differs from the field name, so a search for the field name
                                     * will not find its callers.
                                     */
                                    private String influence;
                                    /**
                                     * Stored as a String, so compare with the constant on the left
                                     * of equals; a never-set null then yields false instead of
                                     * throwing a NullPointerException.
                                     */
                                    private String isHNW;
                                    private String isVIP;
                                    private String maincusNo;

                                    public String getFamilyGrade() {
                                        return familyGrade;
                                    }

                                    public void setFamilyGrade(String familyGrade) {
                                        this.familyGrade = familyGrade;
                                    }

                                    public String getFamilyMemberCount() {
                                        return memberCounts;
                                    }

                                    public void setFamilyMemberCount(String familyMemberCount) {
                                        this.memberCounts = familyMemberCount;
                                    }

                                    public List<FamilyMembersBean> getFamilyMembers() {
                                        return familyManageInfo;
                                    }

                                    public void setFamilyMembers(List<FamilyMembersBean> familyMembers) {
                                        this.familyManageInfo = familyMembers;
                                    }

                                    public String getFamilyNo() {
                                        return familyNumber;
                                    }

                                    public void setFamilyNo(String familyNo) {
                                        this.familyNumber = familyNo;
                                    }

                                    public String getInflunce() {
                                        return influence;
                                    }

                                    public void setInflunce(String influnce) {
                                        this.influence = influnce;
                                    }

                                    public String getIsHNW() {
                                        return isHNW;
                                    }

                                    public void setIsHNW(String isHNW) {
                                        this.isHNW = isHNW;
                                    }

                                    public String getIsVIP() {
                                        return isVIP;
                                    }

                                    public void setIsVIP(String isVIP) {
                                        this.isVIP = isVIP;
                                    }

                                    public String getMaincusNo() {
                                        return maincusNo;
                                    }

                                    public void setMaincusNo(String maincusNo) {
                                        this.maincusNo = maincusNo;
                                    }

                                    /**
                                     * One person in a family; all twelve fields are Strings, age
                                     * and dates included, so the class imposes no format and no
                                     * relation between them; for example, age is not derived from
                                     * dateOfBirth.
                                     */
                                    public static class FamilyMembersBean {

                                        private String age;
                                        /**
                                         * Several fields here go by other accessor names:
                                         * dateOfBirth via getBirthday, cusType via
                                         * getCustomerClassify, cusName via getCustomerName, cusNo
                                         * via getCustomerNo, sex via getGender, createTime via
                                         * getGetDate and phoneNo via getMobile.
                                         */
                                        private String dateOfBirth;
                                        private String cusType;
                                        private String cusName;
                                        private String cusNo;
                                        private String sex;
                                        private String createTime;
                                        private String phoneNo;
                                        private String operatingCycleCode;
                                        private String targetManagementId;
                                        private String transactionTargetCode;
                                        private String cusRelation;

                                        /**
                                         * Age stays text: Integer.parseInt("42") gives 42, but an
                                         * empty or null value throws, so parse defensively.
                                         */
                                        public String getAge() {
                                            return age;
                                        }

                                        public void setAge(String age) {
                                            this.age = age;
                                        }

                                        public String getBirthday() {
                                            return dateOfBirth;
                                        }

                                        public void setBirthday(String birthday) {
                                            this.dateOfBirth = birthday;
                                        }

                                        public String getCustomerClassify() {
                                            return cusType;
                                        }

                                        public void setCustomerClassify(String customerClassify) {
                                            this.cusType = customerClassify;
                                        }

                                        public String getCustomerName() {
                                            return cusName;
                                        }

                                        public void setCustomerName(String customerName) {
                                            this.cusName = customerName;
                                        }

                                        public String getCustomerNo() {
                                            return cusNo;
                                        }

                                        public void setCustomerNo(String customerNo) {
                                            this.cusNo = customerNo;
                                        }

                                        public String getGender() {
                                            return sex;
                                        }

                                        public void setGender(String gender) {
                                            this.sex = gender;
                                        }

                                        /**
                                         * getGetDate and setGetDate read and write createTime; the
                                         * doubled get prefix is the accessor name as declared and
                                         * is what property-based binding sees.
                                         */
                                        public String getGetDate() {
                                            return createTime;
                                        }

                                        public void setGetDate(String getDate) {
                                            this.createTime = getDate;
                                        }

                                        public String getMobile() {
                                            return phoneNo;
                                        }

                                        public void setMobile(String mobile) {
                                            this.phoneNo = mobile;
                                        }

                                        public String getOperatingCycleCode() {
                                            return operatingCycleCode;
                                        }

                                        public void setOperatingCycleCode(String operatingCycleCode) {
                                            this.operatingCycleCode = operatingCycleCode;
                                        }

                                        public String getTargetManagementId() {
                                            return targetManagementId;
                                        }

                                        public void setTargetManagementId(String targetManagementId) {
                                            this.targetManagementId = targetManagementId;
                                        }

                                        public String getTransactionTargetCode() {
                                            return transactionTargetCode;
                                        }

                                        public void setTransactionTargetCode(String transactionTargetCode) {
                                            this.transactionTargetCode = transactionTargetCode;
                                        }

                                        public String getCusRelation() {
                                            return cusRelation;
                                        }

                                        public void setCusRelation(String cusRelation) {
                                            this.cusRelation = cusRelation;
                                        }
                                    }
                                }
                            }
                        }

                        /**
                         * Same shape as StatusBean but a separate type, so an instance of one
                         * cannot be assigned to a field of the other.
                         */
                        public static class StatusBeanX {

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

                            /**
                             * The parameter named statusDescription is stored in statusMessage, so
                             * getStatusMessage returns exactly what was passed here.
                             */
                            public void setStatusMessage(String statusDescription) {
                                this.statusMessage = statusDescription;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Outermost result holder, read straight after getResponseBody().getStatus(); it is
         * separate from the inner StatusBeanX and from the untyped status in between.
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
