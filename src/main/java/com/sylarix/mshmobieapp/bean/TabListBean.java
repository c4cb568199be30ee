/*
 * Holds the parsed home-page product reply: data is an ItemBean with paging info, the list of
 * category codes (DataBean) and the product entries (ProductList). PagingInfoBean, DataBean,
 * ProductList and StatusBean are siblings under ResponseBodyBean, not nested in ItemBean.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 首页产品类别 (typeList) 及类别下的产品列表 (productList)
 */
public class TabListBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Named data in the reply but typed ItemBean; both lists in it may be null independently.
         */
        private ItemBean data;
        private StatusBean status;

        public ItemBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class ItemBean {

            private PagingInfoBean pagingInfo;
            private List<DataBean> typeList;
            private List<ProductList> productList;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<DataBean> getTypeList() {
                return typeList;
            }

            public List<ProductList> getProductList() {
                return productList;
            }
        }

        public static class PagingInfoBean {

            /**
             * Int page count; 0 when paging is missing from the reply.
             */
            private int pages;

            public int getPages() {
                return pages;
            }
        }

        /**
         * The only class here with setters, so callers can build or change a category entry
         * themselves as well as read one from the reply.
         */
        public static class DataBean {

            private String codeName;
            private String codeValue;

            public String getCodeName() {
                return codeName;
            }

            public void setCodeName(String codeName) {
                this.codeName = codeName;
            }

            public String getCodeValue() {
                return codeValue;
            }

            public void setCodeValue(String codeValue) {
                this.codeValue = codeValue;
            }
        }

        public static class ProductList {

            private String productName;
            /**
             * Image reference as plain text, null when omitted.
             */
            private String productImg;
            private String productInfoTxt;
            /**
             * Product link as plain text; nothing here checks or resolves it.
             */
            private String productUrl;

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductInfoTxt() {
                return productInfoTxt;
            }

            public String getProductUrl() {
                return productUrl;
            }
        }

        /**
         * This file's own status type, separate from ResponseBaseBean's.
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
