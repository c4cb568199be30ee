/*
 * Carries a paged list reply that serves two lists with one shape: data holds paging info plus
 * either the travel-planning list or the activity-record list, and both lists share the ListBean
 * row type. Each row nests the customer's details and a list of supervisor comments. Apart from
 * setState on a row, nothing here has setters, so fields stay null until populated reflectively,
 * and callers should check which list is present.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 行程规划/活动记录列表返回结构：data.travelplanningInfo 或 data.activityRecordInfo
 */
public class CusEventPlanningResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        /**
         * Reuses the shared nested StatusBean type from ResponseBaseBean rather than declaring its
         * own copy.
         */
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public DataBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            /**
             * PageInfoBean is a separate top-level type in this package, unlike the nested paging
             * type in the policy bean.
             */
            private PageInfoBean pagingInfo;
            /**
             * Because both lists use ListBean, one row routine can read rows from either list
             * unchanged.
             */
            private List<ListBean> travelplanningInfo;//行程规划
            private List<ListBean> activityRecordInfo;//活动记录

            public PageInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<ListBean> getTravelplanningInfo() {
                return travelplanningInfo;
            }

            public List<ListBean> getActivityRecordInfo() {
                return activityRecordInfo;
            }

            /**
             * One row type serves both lists, so it carries both planningId and recordId; a caller
             * picks the id that matches the list it read the row from.
             */
            public static class ListBean {

                private String planningId;
                private String recordId;
                private String agentCode;
                private String familyNumber;
                private String familyType;
                /**
                 * date and time are kept as separate unparsed Strings, so any sorting or
                 * formatting needs parsing by the caller.
                 */
                private String date;
                private String time;
                private String theme;
                private String seviceContent;
                private String serviceLevel;
                /**
                 * The only mutable field: setState lets code update a row's state in place without
                 * rebuilding the row or refetching the list.
                 */
                private String state;
                private String checkResult;//审核结果: 0：未通过 1：通过
                /**
                 * A primitive boolean, so it reads false whenever it is never set.
                 */
                private boolean showAgentInfo;
                /**
                 * Nested per row and possibly null, so read its fields only after a null check.
                 */
                private CustomerInfo customerInfo;
                /**
                 * A list per row, possibly null or empty; each entry holds only one comment text.
                 */
                private List<SupervisorEvaluationInfo> supervisorEvaluationInfo;

                public String getPlanningId() {
                    return planningId;
                }

                public String getRecordId() {
                    return recordId;
                }

                public String getAgentCode() {
                    return agentCode;
                }

                public String getFamilyNumber() {
                    return familyNumber;
                }

                public String getFamilyType() {
                    return familyType;
                }

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }

                public String getTheme() {
                    return theme;
                }

                public String getSeviceContent() {
                    return seviceContent;
                }

                public String getServiceLevel() {
                    return serviceLevel;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getCheckResult() {
                    return checkResult;
                }

                public boolean isShowAgentInfo() {
                    return showAgentInfo;
                }

                public CustomerInfo getCustomerInfo() {
                    return customerInfo;
                }

                public List<SupervisorEvaluationInfo> getSupervisorEvaluationInfo() {
                    return supervisorEvaluationInfo;
                }

                /**
                 * Carries the same transaction target and operating cycle codes as a family-list
                 * row, with every value kept as a String.
                 */
                public static class CustomerInfo {

                    private String customerName;
                    private String customerSex;//1-男 2-女
                    private String customerAge;
                    private String customerType;
                    private String customerMobile;
                    private String transactionTargetCode;
                    private String operatingCycleCode;

                    public String getCustomerName() {
                        return customerName;
                    }

                    public String getCustomerSex() {
                        return customerSex;
                    }

                    public String getCustomerAge() {
                        return customerAge;
                    }

                    public String getCustomerType() {
                        return customerType;
                    }

                    public String getCustomerMobile() {
                        return customerMobile;
                    }

                    public String getTransactionTargetCode() {
                        return transactionTargetCode;
                    }

                    public String getOperatingCycleCode() {
                        return operatingCycleCode;
                    }
                }

                public static class SupervisorEvaluationInfo {

                    private String commentContent;

                    public String getCommentContent() {
                        return commentContent;
                    }
                }
            }
        }
    }
}
