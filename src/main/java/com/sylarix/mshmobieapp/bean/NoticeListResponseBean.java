/*
 * Holds one page of bulletins. responseBody.data pairs the bulletin list with paging info giving
 * the page count, and status reuses ResponseBaseBean's status type. Each bulletin exposes only
 * read-only string values through getters.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 远帆快讯列表返回结构
 */
public class NoticeListResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public DataBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private List<NoticeItemBean> bulletins;
            private PagingInfoBean pagingInfo;

            public List<NoticeItemBean> getBulletins() {
                return bulletins;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public static class PagingInfoBean {

                /**
                 * Only the total page count is modelled, with no item count. An absent value reads
                 * as 0.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class NoticeItemBean {

                private String bulletinTitle;
                private String author;
                private String coverUrl;
                /**
                 * Kept as raw text, so any date parsing or formatting is left to the caller.
                 */
                private String releaseDate;

                public String getBulletinTitle() {
                    return bulletinTitle;
                }

                public String getAuthor() {
                    return author;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getReleaseDate() {
                    return releaseDate;
                }
            }
        }
    }
}
