/*
 * Models one page of plan records. responseBody.data pairs paging info with the plan list, and
 * status is a local type with a string code and message. Every plan field is read-only except
 * setTop, so setTop is the only state callers can change on a loaded plan.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 计划书记录列表
 */
public class PlanRecordListReponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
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

        public static class DataBean {

            private PagingInfoBean pagingInfo;
            private List<PlanInfosBean> planInfos;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<PlanInfosBean> getPlanInfos() {
                return planInfos;
            }

            public static class PagingInfoBean {

                /**
                 * Only the page count is modelled; an absent value reads as 0.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class PlanInfosBean {

                private String planId;
                private String subPlanId;
                private String subUserId;
                private String goodsId;
                private String planName;
                private String makeDate;
                /**
                 * A String rather than a number, so totals must be parsed before any arithmetic.
                 */
                private String sumPremium;
                private String updateIdentity;
                private String goodsThumbnailUrl;
                private String planCoverUrl;
                // 本地置顶标记
                private boolean setTop;

                /**
                 * Getters return the stored strings as they are, with no defaults for absent
                 * fields, so display code must handle null.
                 */
                public String getPlanId() {
                    return planId;
                }

                public String getSubPlanId() {
                    return subPlanId;
                }

                public String getSubUserId() {
                    return subUserId;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getMakeDate() {
                    return makeDate;
                }

                public String getSumPremium() {
                    return sumPremium;
                }

                public String getUpdateIdentity() {
                    return updateIdentity;
                }

                public String getGoodsThumbnailUrl() {
                    return goodsThumbnailUrl;
                }

                public String getPlanCoverUrl() {
                    return planCoverUrl;
                }

                public boolean isSetTop() {
                    return setTop;
                }

                /**
                 * Changes this instance in place, so every list or view holding the same object
                 * sees the new value at once.
                 */
                public void setSetTop(boolean setTop) {
                    this.setTop = setTop;
                }
            }
        }

        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }
        }
    }
}
