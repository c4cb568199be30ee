/*
 * Models one page of the message list. responseBody.data pairs the messages with paging info, and
 * status reuses the status type of ResponseBaseBean. Messages are plain public-field objects, so
 * list code reads and changes them directly, including isCheck.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 消息列表返回结构
 */
public class MsgResBean {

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

            private List<ProductInfosBean> messageInfos;
            /**
             * pages and totalSize are ints, so a missing count inside present paging info reads as
             * 0. The paging info object itself may still be null.
             */
            private PagingInfoBean pagingInfo;

            public List<ProductInfosBean> getMessageInfos() {
                return messageInfos;
            }

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public static class PagingInfoBean {

                private int pages;
                private int totalSize;

                public int getPages() {
                    return pages;
                }

                public int getTotalSize() {
                    return totalSize;
                }
            }

            /**
             * 单条消息；isCheck 只在编辑模式下本地使用
             */
            public static class ProductInfosBean {
                public String messageType;
                public String messageCode;
                public String messageTitle;
                public String messageContent;
                public String messagePicture;
                public String makeDate;
                public String readingState;
                public String jumpFlag;
                public String templateCode;
                public String activityId;
                public String serviceApplyNo;
                public String msgShareFlag;
                /**
                 * A primitive boolean, so it starts false on each new instance unless something
                 * sets it.
                 */
                public boolean isCheck;
            }
        }
    }
}
