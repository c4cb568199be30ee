/*
 * Models a product listing response with one more level than its sibling beans:
 * ResponseBodyBean.data is an ItemBean, and the product rows sit in that ItemBean's productList.
 * To reach a product, call getResponseBody(), getData(), getProductList(), then index the list.
 * Any of those steps can yield null when that level was not set. DataBean is declared beside
 * ItemBean inside ResponseBodyBean, not inside ItemBean, so its full name is
 * HomeListBean.ResponseBodyBean.DataBean.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class HomeListBean {

    /**
     * Null until setResponseBody is called.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * An object wrapping the list, not the list itself, so getData().getProductList() is
         * needed to reach the rows.
         */
        private ItemBean data;
        private StatusBean status;

        public ItemBean getData() {
            return data;
        }


        public StatusBean getStatus() {
            return status;
        }

        public void setData(ItemBean data) {
            this.data = data;
        }


        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class ItemBean {

            private List<DataBean> productList;
            /**
             * Returns the stored list reference itself; it is null until setProductList is called.
             */
            public List<DataBean> getProductList() {
                return productList;
            }


            public void setProductList(List<DataBean> productList) {
                this.productList = productList;
            }
        }


        /**
         * One product row; all four fields are plain strings with no checks.
         */
        public static class DataBean {
            /**
             * productInfoTxt : 使命传承76载，灾害百年遇，年轻人更要预防灾难!
             * productName : 美满旺
             * sid : 1337647
             */

            private String productImg;
            private String productInfoTxt;
            private String productName;
            /**
             * Kept as a String even though the sample value is numeric, so comparisons must use
             * equals, and leading zeros, if any, survive.
             */
            private String sid;

            public String getProductImg() {
                return productImg;
            }

            public String getProductInfoTxt() {
                return productInfoTxt;
            }

            public String getProductName() {
                return productName;
            }

            public String getSid() {
                return sid;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public void setProductInfoTxt(String productInfoTxt) {
                this.productInfoTxt = productInfoTxt;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }
        }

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
