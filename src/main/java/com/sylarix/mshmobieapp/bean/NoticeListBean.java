/*
 * Holds the notice response, where data is a list of entries that each carry only a title. status
 * is a local type with a string code and message.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 首页公告
 */
public class NoticeListBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Unlike the paged beans, data here is the list itself with no paging info. It stays null
         * until filled, so callers must check before iterating.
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

            private String noticeTitle;

            public String getNoticeTitle() {
                return noticeTitle;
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
