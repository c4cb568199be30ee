/*
 * Holds the message menu response. responseBody.data carries a list of menu items and an unread
 * count, while status reuses the nested status type of ResponseBaseBean instead of declaring its
 * own.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息菜单返回结构
 */
public class MsgMenuBean {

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

            private List<MenuItem> messageInfos;
            /**
             * Kept as a String, so callers must parse it before any numeric use and must cope with
             * null or non-numeric text.
             */
            private String unreadMessageNum;

            public List<MenuItem> getMessageInfos() {
                return messageInfos;
            }

            public String getUnreadMessageNum() {
                return unreadMessageNum;
            }
        }

        /**
         * 菜单项，menuPrevious 为 "0" 的是顶层菜单
         */
        public static class MenuItem implements Serializable {
            public String menuCode;
            public String menuTitle;
            public String menuPicture;
            public String menuPrevious;
            public String messageType;
            public String readingState;
        }
    }
}
