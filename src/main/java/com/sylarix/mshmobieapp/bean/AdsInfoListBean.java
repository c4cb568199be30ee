/*
 * Read-only model of the ad list response: a responseBody holding a status and a list of ads, each
 * with a jump URL, a name and picture entries of a type and a URL. Only getters are declared, and
 * every getter returns null when its field was never filled.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 首页广告
 */
public class AdsInfoListBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * No initializer, so this stays null unless the response fills it; callers need a null
         * check before iterating.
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

            private String advsJumpUrl;
            private String advsName;
            private List<AdvsPictureInfosBean> advsPictureInfos;

            public String getAdvsJumpUrl() {
                return advsJumpUrl;
            }

            public String getAdvsName() {
                return advsName;
            }

            public List<AdvsPictureInfosBean> getAdvsPictureInfos() {
                return advsPictureInfos;
            }

            public static class AdvsPictureInfosBean {

                private String advsPictureType;
                private String advsPictureUrl;

                public String getAdvsPictureType() {
                    return advsPictureType;
                }

                public String getAdvsPictureUrl() {
                    return advsPictureUrl;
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
