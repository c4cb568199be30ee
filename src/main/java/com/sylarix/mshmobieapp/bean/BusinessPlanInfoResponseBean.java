/*
 * Holds the reply for one business plan: responseBody pairs a single data record, not a list, with
 * a status, and the record gives the plan's name, profile, cover, static page link, goods link and
 * states. Fields have no setters, so they stay null unless set reflectively.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 计划书信息
 */
public class BusinessPlanInfoResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        /**
         * Unlike most beans here, the status reuses ResponseBaseBean's nested StatusBean type, so
         * code that handles that shared type can read it directly.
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
             * Both forwardState and state are raw Strings, so any check on them is a text
             * comparison that must also handle null.
             */
            private String forwardState;
            private String goodsId;
            private String goodsThumbnailUrl;
            private String planCoverUrl;
            private String planName;
            private String planProfile;
            private String planStaticUrl;
            private String state;
            private String subUserId;

            public String getForwardState() {
                return forwardState;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsThumbnailUrl() {
                return goodsThumbnailUrl;
            }

            public String getPlanCoverUrl() {
                return planCoverUrl;
            }

            public String getPlanName() {
                return planName;
            }

            public String getPlanProfile() {
                return planProfile;
            }

            public String getPlanStaticUrl() {
                return planStaticUrl;
            }

            public String getState() {
                return state;
            }

            public String getSubUserId() {
                return subUserId;
            }
        }
    }
}
