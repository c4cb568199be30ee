/*
 * Nests a single int type field inside holder classes; the outer classes carry no data of their
 * own.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 系统消息列表项（本地构造）
 */
public class MsgSysResBean {

    public static class ResponseBodyBean {

        public static class DataBean {

            public static class ProductInfosBean {
                public int type;
            }
        }
    }
}
