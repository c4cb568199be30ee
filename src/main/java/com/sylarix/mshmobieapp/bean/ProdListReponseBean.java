/*
 * Models one page of products. responseBody.data pairs paging info with product entries, and
 * status is a local type with a string code and message. Products have no setters. The constructor
 * fills only the five core display fields, so products built that way lack the type code, poster
 * share flag and both images, while a product filled from data can carry all nine values.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 产品列表
 */
public class ProdListReponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public static class DataBean {

            private PagingInfoBean pagingInfo;
            private List<ProductInfosBean> productInfos;

            public PagingInfoBean getPagingInfo() {
                return pagingInfo;
            }

            public List<ProductInfosBean> getProductInfos() {
                return productInfos;
            }

            public static class PagingInfoBean {

                /**
                 * Only the page count is modelled; an absent value reads as 0.
                 */
                private int pages;

                public int getPages() {
                    return pages;
                }
            }

            public static class ProductInfosBean {

                private String productId;
                private String productThumbnailUrl;
                private String productName;
                private String productProfile;
                /**
                 * Minimum premium is kept as text, so comparing or sorting by price needs parsing
                 * first.
                 */
                private String productMinPrem;
                private String goodsTypeCode;
                /**
                 * A String flag rather than a boolean, so callers compare its text. It is always
                 * null on products made by the constructor.
                 */
                private String isPosterShare;
                private String insureImg;
                private String posterShareImg;

                /**
                 * Stores the five arguments unchecked, so null arguments become null fields.
                 * goodsTypeCode, isPosterShare, insureImg and posterShareImg stay null.
                 */
                public ProductInfosBean(String productId, String productThumbnailUrl, String productName, String productProfile, String productMinPrem) {
                    this.productId = productId;
                    this.productThumbnailUrl = productThumbnailUrl;
                    this.productName = productName;
                    this.productProfile = productProfile;
                    this.productMinPrem = productMinPrem;
                }

                public String getProductId() {
                    return productId;
                }

                public String getProductThumbnailUrl() {
                    return productThumbnailUrl;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductProfile() {
                    return productProfile;
                }

                public String getProductMinPrem() {
                    return productMinPrem;
                }

                public String getGoodsTypeCode() {
                    return goodsTypeCode;
                }

                public String getIsPosterShare() {
                    return isPosterShare;
                }

                public String getInsureImg() {
                    return insureImg;
                }

                public String getPosterShareImg() {
                    return posterShareImg;
                }
            }
        }

        /**
         * A separate status type from the shared ResponseBaseBean one, read only through its own
         * getters.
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
