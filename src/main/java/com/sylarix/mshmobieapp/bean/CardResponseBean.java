/*
 * Models a reply that lists products with paging counters, nested as responseBody, then data and
 * status. DataBean carries the goodsInfos list and a PagingInfo that CardManagerResponseBean also
 * reuses for its own paging. ProductInfosBean stores goods* fields but reaches most of them
 * through product* accessors, and goodsId through both names, so a write through one name is seen
 * through the other. Nothing validates or copies values, and every nested level may be null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class CardResponseBean {

    /**
     * Root reference; null until set, and every other value here is reached through it.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public static class DataBean {

            /**
             * Product entries; the setter keeps the caller's list itself rather than a copy.
             */
            private List<ProductInfosBean> goodsInfos;
            /**
             * Shared paging shape: CardManagerResponseBean's DataBean declares its pagingInfo with
             * this same nested type.
             */
            private PagingInfo pagingInfo;

            public List<ProductInfosBean> getGoodsInfos() {
                return goodsInfos;
            }

            public void setGoodsInfos(List<ProductInfosBean> goodsInfos) {
                this.goodsInfos = goodsInfos;
            }

            public PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public void setPagingInfo(PagingInfo pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * One product entry. Apart from goodsId, the goods* fields are read and written only
             * through product* accessors, so a search for getGoodsName or similar finds nothing.
             */
            public static class ProductInfosBean {

                private String goodsId;
                private String goodsName;
                private String goodsMinPrem;
                private String goodsThumbnailUrl;
                private String goodsProfile;
                private String insureImg;
                private String posterShareImg;
                /**
                 * Kept as a String, not a boolean, so callers test its text rather than a truth
                 * value.
                 */
                private String isPosterShare;

                /**
                 * Takes goodsId, thumbnail URL, name, profile and goodsMinPrem in that order,
                 * which differs from the field order above. Swapped string arguments still
                 * compile: passing the name second stores it as the thumbnail URL. insureImg,
                 * posterShareImg and isPosterShare stay null until their setters run. Because this
                 * constructor is declared, the class has no no-argument constructor.
                 */
                public ProductInfosBean(String goodsId,
                    String goodsThumbnailUrl, String goodsName, String goodsProfile, String goodsMinPrem) {
                    this.goodsId = goodsId;
                    this.goodsThumbnailUrl = goodsThumbnailUrl;
                    this.goodsName = goodsName;
                    this.goodsProfile = goodsProfile;
                    this.goodsMinPrem = goodsMinPrem;

                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getInsureImg() {
                    return insureImg;
                }

                public String getIsPosterShare() {
                    return isPosterShare;
                }

                public String getPosterShareImg() {
                    return posterShareImg;
                }

                /**
                 * Returns the same field as getGoodsId; the two names are interchangeable.
                 */
                public String getProductId() {
                    return goodsId;
                }

                public String getProductMinPrem() {
                    return goodsMinPrem;
                }

                public String getProductName() {
                    return goodsName;
                }

                public String getProductProfile() {
                    return goodsProfile;
                }

                public String getProductThumbnailUrl() {
                    return goodsThumbnailUrl;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setInsureImg(String insureImg) {
                    this.insureImg = insureImg;
                }

                public void setIsPosterShare(String isPosterShare) {
                    this.isPosterShare = isPosterShare;
                }

                public void setPosterShareImg(String posterShareImg) {
                    this.posterShareImg = posterShareImg;
                }

                /**
                 * Writes goodsId, the same field setGoodsId writes, so whichever call runs last
                 * wins.
                 */
                public void setProductId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setProductMinPrem(String goodsMinPrem) {
                    this.goodsMinPrem = goodsMinPrem;
                }

                public void setProductName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setProductProfile(String goodsProfile) {
                    this.goodsProfile = goodsProfile;
                }

                public void setProductThumbnailUrl(String goodsThumbnailUrl) {
                    this.goodsThumbnailUrl = goodsThumbnailUrl;
                }
            }

            /**
             * Counters are primitive ints, so any that is never set reads 0 rather than null.
             * Nothing here derives pages: for totalSize 45 and pageSize 10 the value 5 must be set
             * explicitly, and nothing checks that page lies within pages.
             */
            public static class PagingInfo {

                private int page;
                private int pageSize;
                private int totalSize;
                private int pages;

                public int getPage() {
                    return page;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }

                public int getPages() {
                    return pages;
                }

                public void setPages(int pages) {
                    this.pages = pages;
                }
            }
        }

        /**
         * Outcome strings; this type is separate from the StatusBean of the other replies even
         * though the shape matches, so the two cannot be assigned to each other.
         */
        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
