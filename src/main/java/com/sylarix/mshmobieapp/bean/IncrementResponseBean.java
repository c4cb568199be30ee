/*
 * Models a paged card list: ResponseBodyBean.data is a DataBean holding a PagingInfo and a list of
 * DataInfoBean cards, next to the usual status. Callers reach cards through getResponseBody(),
 * getData(), then getCardList(), and page state through getPagingInfo(). The four paging counts
 * are primitive ints that read 0 when unset, while the card fields are mostly strings plus one
 * primitive boolean. No field is derived from another, so paging values and list size are not
 * checked against each other.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class IncrementResponseBean {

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
         * Null until set; check it before reading pagingInfo or cardList.
         */
        private DataBean data;
        private StatusBean status;

        public DataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Pairs the current page's cards with the paging counters that describe them.
         */
        public static class DataBean {

            /**
             * Can be null on its own even when cardList is set, since the two are assigned through
             * separate setters.
             */
            private PagingInfo pagingInfo;
            /**
             * Stored and returned by reference, not copied.
             */
            private List<DataInfoBean> cardList;

            public List<DataInfoBean> getCardList() {
                return cardList;
            }

            public PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public void setCardList(List<DataInfoBean> cardList) {
                this.cardList = cardList;
            }

            public void setPagingInfo(PagingInfo pagingInfo) {
                this.pagingInfo = pagingInfo;
            }

            /**
             * Four independent counters with no derived values. With totalSize 25 and pageSize 10
             * one would expect pages to be 3, but the class accepts whatever values are set, so
             * callers that rely on them agreeing must check.
             */
            public static class PagingInfo {
                /**
                 * pages : 1
                 * page : 1
                 * totalSize : 1
                 * pageSize : 10
                 */

                private int pages;
                /**
                 * Primitive, so 0 when unset, and 0 is also outside the 1-based page shown in the
                 * sample.
                 */
                private int page;
                private int totalSize;
                /**
                 * A pageSize of 0 is possible when unset, so code that divides by it must guard
                 * against zero.
                 */
                private int pageSize;

                public int getPage() {
                    return page;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getPages() {
                    return pages;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setPages(int pages) {
                    this.pages = pages;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }
            }

            /**
             * One card row. All fields except openFlag are Strings, so drugFlag and bindTime keep
             * their text form.
             */
            public static class DataInfoBean {
                /**
                 * cardName : 某卡
                 * drugFlag : Y
                 * thumbnailUrl : xxxxx
                 * bindTime : yyyymmddhhmmss
                 * openFlag : true
                 */

                private String cardCode;
                private String cardName;
                private String cusName;
                private String idNo;
                private String cusMobile;
                /**
                 * A text flag ("Y" in the sample), not a boolean, so callers compare strings, and
                 * null means it was not set.
                 */
                private String drugFlag;
                private String thumbnailUrl;
                /**
                 * The sample shows a yyyymmddhhmmss text pattern; it is stored unparsed and
                 * unchecked.
                 */
                private String bindTime;
                /**
                 * Primitive boolean, so it reads false when never set, and an absent flag cannot
                 * be told apart from false.
                 */
                private boolean openFlag;

                public String getBindTime() {
                    return bindTime;
                }

                public String getCardCode() {
                    return cardCode;
                }

                public String getCardName() {
                    return cardName;
                }

                public String getCusMobile() {
                    return cusMobile;
                }

                public String getCusName() {
                    return cusName;
                }

                public String getDrugFlag() {
                    return drugFlag;
                }

                public String getIdNo() {
                    return idNo;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                /**
                 * Uses the is prefix that the JavaBeans convention gives a primitive boolean
                 * getter.
                 */
                public boolean isOpenFlag() {
                    return openFlag;
                }

                public void setBindTime(String bindTime) {
                    this.bindTime = bindTime;
                }

                public void setCardCode(String cardCode) {
                    this.cardCode = cardCode;
                }

                public void setCardName(String cardName) {
                    this.cardName = cardName;
                }

                public void setCusMobile(String cusMobile) {
                    this.cusMobile = cusMobile;
                }

                public void setCusName(String cusName) {
                    this.cusName = cusName;
                }

                public void setDrugFlag(String drugFlag) {
                    this.drugFlag = drugFlag;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public void setOpenFlag(boolean openFlag) {
                    this.openFlag = openFlag;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }
            }
        }

        public static class StatusBean {
            /**
             * statusCode : 0000
             * statusMessage : 返回信息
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
