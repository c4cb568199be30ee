/*
 * Models one page of plan browsing records. responseBody.data pairs paging info with a list of
 * records, each naming a plan and a viewer with a browse time, and status is a local type with a
 * string code and message. Records are read-only once built. The only constructor takes every
 * field, so code that builds records itself must supply all seven values in order.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 计划书浏览记录（谁看了我）
 */
public class PlanSeeHisListReponseBean {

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
            private List<RecordListBean> recordList;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<RecordListBean> getRecordList() {
                return recordList;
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

            public static class RecordListBean {

                private String planId;
                private String planName;
                private String planMakeDate;
                private String wechatImgUrl;
                private String wechatName;
                private String unionId;
                /**
                 * Kept as raw text; any ordering or formatting by time is left to the caller.
                 */
                private String browseTime;

                /**
                 * Parameters follow field order: planId, planName, planMakeDate, wechatImgUrl,
                 * wechatName, unionId, browseTime. Because all are Strings, swapped arguments
                 * still compile. No argument is checked, so nulls are stored as given.
                 */
                public RecordListBean(String planId, String planName, String planMakeDate, String wechatImgUrl, String wechatName, String unionId, String browseTime) {
                    this.planId = planId;
                    this.planName = planName;
                    this.planMakeDate = planMakeDate;
                    this.wechatImgUrl = wechatImgUrl;
                    this.wechatName = wechatName;
                    this.unionId = unionId;
                    this.browseTime = browseTime;
                }

                public String getPlanId() {
                    return planId;
                }

                public String getPlanName() {
                    return planName;
                }

                public String getPlanMakeDate() {
                    return planMakeDate;
                }

                public String getWechatImgUrl() {
                    return wechatImgUrl;
                }

                public String getWechatName() {
                    return wechatName;
                }

                public String getUnionId() {
                    return unionId;
                }

                public String getBrowseTime() {
                    return browseTime;
                }
            }
        }

        public static class StatusBean {

            /**
             * A separate status type from the shared ResponseBaseBean one, so code handling both
             * must read each kind through its own getters.
             */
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
