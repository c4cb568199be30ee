/*
 * Describes the home carousel reply as nested, read-only holders: responseBody wraps a list of
 * slides and a status object, and each slide carries its picture, link target and share text. No
 * class here has a constructor or setter, so every field stays null unless filled reflectively,
 * and callers reach the slides through getResponseBody().getData() after checking each level for
 * null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerListBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Each element is one carousel slide; nothing here sorts or filters the list, so it keeps
         * whatever order it was filled in.
         */
        private List<DataBean> data;
        private StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private String rotaryId;
            private String rotaryName;
            private String rotaryPictureUrl;
            private String rotaryJumpUrl;
            /**
             * Kept as a String rather than a boolean, so callers test it by comparing text and
             * must handle null.
             */
            private String isShare;
            private String shareTitle;
            private String shareDesc;
            private String shareImg;

            public String getRotaryId() {
                return rotaryId;
            }

            public String getRotaryName() {
                return rotaryName;
            }

            public String getRotaryPictureUrl() {
                return rotaryPictureUrl;
            }

            public String getRotaryJumpUrl() {
                return rotaryJumpUrl;
            }

            public String getIsShare() {
                return isShare;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public String getShareImg() {
                return shareImg;
            }
        }

        /**
         * This status type is a class of its own, separate from the same-shaped status types in
         * the other beans, so values can't be passed between them.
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
        }
    }
}
