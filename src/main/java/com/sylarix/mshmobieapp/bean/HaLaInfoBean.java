/*
 * Models a response that carries a list of content items plus a status, using the responseBody,
 * then data plus status, envelope that the sample JSON in the class comments lays out. Unlike a
 * paged payload, data here is a JSON array mapped straight onto List<DataBean>, with no page count
 * around it. Each DataBean holds display fields (title, picture, content, jump link) next to a
 * separate group of share fields. All of them, including flags and type codes, are kept as
 * strings. The classes only store and return values, so the caller interprets codes and checks for
 * nulls.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class HaLaInfoBean {

    /**
     * responseBody : {"data":[{"newsId":"xxxx","newsTitle":"单一文字模式","newsPictureUrl":"xxxxx","newsType":"7","displayMode":"1","newsContent":"xxxxx","newsJumpUrl":"xxxxx","isShare":"1","description":"我有描述","shareTitle":"我是分享标题","shareDesc":"我是分享描述","shareImg":"xxxx"}],"status":{"statusCode":"0000","statusMessage":"请求成功"}}
     */

    private ResponseBodyBean responseBody;

    /**
     * Null until setResponseBody is called; check it before calling getData or getStatus.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Holds the item list and the status side by side; either one may be null if it was never set.
     */
    public static class ResponseBodyBean {
        /**
         * data : [{"newsId":"xxxx","newsTitle":"单一文字模式","newsPictureUrl":"xxxxx","newsType":"7","displayMode":"1","newsContent":"xxxxx","newsJumpUrl":"xxxxx","isShare":"1","description":"我有描述","shareTitle":"我是分享标题","shareDesc":"我是分享描述","shareImg":"xxxx"}]
         * status : {"statusCode":"0000","statusMessage":"请求成功"}
         */

        private List<DataBean> data;
        private StatusBean status;

        /**
         * Returns the stored list itself, not a copy, so edits through the result change this
         * bean; it is null if setData was never called.
         */
        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * One content item. Field names match the keys in the sample, so renaming a field breaks
         * the match with incoming data of that shape.
         */
        public static class DataBean {
            /**
             * newsId : xxxx
             * newsTitle : 单一文字模式
             * newsPictureUrl : xxxxx
             * newsType : 7
             * displayMode : 1
             * newsContent : xxxxx
             * newsJumpUrl : xxxxx
             * isShare : 1
             * description : 我有描述
             * shareTitle : 我是分享标题
             * shareDesc : 我是分享描述
             * shareImg : xxxx
             */

            private String newsId;
            private String newsTitle;
            private String newsPictureUrl;
            /**
             * Kept as a String, as in the sample value "7", so tests on it must compare text with
             * equals and not numbers.
             */
            private String newsType;
            /**
             * Also a String code ("1" in the sample); this class puts no limit on which values may
             * appear.
             */
            private String displayMode;
            private String newsContent;
            private String newsJumpUrl;
            /**
             * A string flag rather than a boolean ("1" in the sample), so callers must test its
             * text; an unset flag reads as null, not as false.
             */
            private String isShare;
            private String description;
            /**
             * The share fields are stored apart from the display fields and are not tied to
             * isShare here, so they may be filled in whatever its value.
             */
            private String shareTitle;
            private String shareDesc;
            private String shareImg;

            public String getDescription() {
                return description;
            }

            public String getDisplayMode() {
                return displayMode;
            }

            public String getIsShare() {
                return isShare;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public String getNewsId() {
                return newsId;
            }

            public String getNewsJumpUrl() {
                return newsJumpUrl;
            }

            public String getNewsPictureUrl() {
                return newsPictureUrl;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getNewsType() {
                return newsType;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public String getShareImg() {
                return shareImg;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDisplayMode(String displayMode) {
                this.displayMode = displayMode;
            }

            public void setIsShare(String isShare) {
                this.isShare = isShare;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public void setNewsId(String newsId) {
                this.newsId = newsId;
            }

            public void setNewsJumpUrl(String newsJumpUrl) {
                this.newsJumpUrl = newsJumpUrl;
            }

            public void setNewsPictureUrl(String newsPictureUrl) {
                this.newsPictureUrl = newsPictureUrl;
            }

            public void setNewsTitle(String newsTitle) {
                this.newsTitle = newsTitle;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public void setShareDesc(String shareDesc) {
                this.shareDesc = shareDesc;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }
        }

        /**
         * A separate nested type per enclosing class, so this StatusBean and the same-named types
         * in other beans are different classes and cannot be assigned to one another, even though
         * their fields match.
         */
        public static class StatusBean {
            /**
             * statusCode : 0000
             * statusMessage : 请求成功
             */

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
    }
}
