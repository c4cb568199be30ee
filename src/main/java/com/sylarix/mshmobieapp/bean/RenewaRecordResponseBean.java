/*
 * Holds the parsed renewal record reply: responseBody pairs a ResponseBaseBean-typed status with
 * data giving a record count and the family number and type. Any nested object is null when the
 * reply omits it.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 续期点对点交流记录返回结构
 */
public class RenewaRecordResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataInfoBean data;
        private ResponseBaseBean.ResponseBodyBean.StatusBean status;

        public DataInfoBean getData() {
            return data;
        }

        public ResponseBaseBean.ResponseBodyBean.StatusBean getStatus() {
            return status;
        }

        public static class DataInfoBean {

            /**
             * Primitive int, so it reads 0 rather than null when the reply omits the count.
             */
            private int travelRoutePlanningDataSize;
            private String familyNo;
            private String familyType;

            public int getTravelRoutePlanningDataSize() {
                return travelRoutePlanningDataSize;
            }

            public String getFamilyNo() {
                return familyNo;
            }

            public String getFamilyType() {
                return familyType;
            }
        }
    }
}
