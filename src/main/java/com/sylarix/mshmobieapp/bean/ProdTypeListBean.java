/*
 * Holds the product category list. responseBody.data is a list of code and name pairs with no
 * paging info, and status is a local type with a string code and message.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 产品类别列表
 */
public class ProdTypeListBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private List<DataBean> data;
        private StatusBean status;

        public List<DataBean> getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            /**
             * Nothing here checks that codes in the list are unique or non-null.
             */
            private String productTypeCode;
            private String productTypeName;

            public String getProductTypeCode() {
                return productTypeCode;
            }

            public String getProductTypeName() {
                return productTypeName;
            }

            /**
             * Lets categories be built in code as well as loaded. Both values are stored
             * unchecked, so nulls are kept as given.
             */
            public DataBean(String productTypeCode, String productTypeName) {
                this.productTypeCode = productTypeCode;
                this.productTypeName = productTypeName;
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
