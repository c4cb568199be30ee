/*
 * Holds a paged list response. responseBody wraps a status block and a data object with PagingInfo
 * and a list of AppointmentList records. The nested types drop the Bean suffix used elsewhere, and
 * none implements Serializable. Every class only stores what its setters receive; no field is
 * checked, converted or derived.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class BaoQueryResponseBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Null until set and assigned independently of status.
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

        public static class DataBean {

            /**
             * Both fields start null, so an unset list is null while an empty page would be an
             * empty List.
             */
            private PagingInfo pagingInfo;
            /**
             * Each element is one AppointmentList; the class name is plural, but each instance
             * holds a single record.
             */
            private List<AppointmentList> appointmentList;

            public List<AppointmentList> getAppointmentList() {
                return appointmentList;
            }

            public PagingInfo getPagingInfo() {
                return pagingInfo;
            }

            public void setAppointmentList(List<AppointmentList> appointmentList) {
                this.appointmentList = appointmentList;
            }

            public void setPagingInfo(PagingInfo pagingInfo) {
                this.pagingInfo = pagingInfo;
            }


            /**
             * All ten fields are Strings, so amnt and premium arrive as text and must be parsed by
             * the caller before any arithmetic. A value such as "1000.00" stays exactly as set.
             */
            public static class AppointmentList {

                private String amnt;
                private String appntName;
                private String appointmentNo;
                private String appointmentState;
                private String goodsId;
                private String goodsName;
                /**
                 * The time is kept as text; no format is enforced here.
                 */
                private String makeTime;
                private String premium;
                /**
                 * showType and appointmentState are free strings; this class defines no set of
                 * allowed values.
                 */
                private String showType;
                /**
                 * Stored as given; nothing checks that it is a valid URL.
                 */
                private String thumbnailUrl;

                public String getAmnt() {
                    return amnt;
                }

                public String getAppntName() {
                    return appntName;
                }

                public String getAppointmentNo() {
                    return appointmentNo;
                }

                public String getAppointmentState() {
                    return appointmentState;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getMakeTime() {
                    return makeTime;
                }

                public String getPremium() {
                    return premium;
                }

                public String getShowType() {
                    return showType;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setAmnt(String amnt) {
                    this.amnt = amnt;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public void setAppointmentNo(String appointmentNo) {
                    this.appointmentNo = appointmentNo;
                }

                public void setAppointmentState(String appointmentState) {
                    this.appointmentState = appointmentState;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setMakeTime(String makeTime) {
                    this.makeTime = makeTime;
                }

                public void setPremium(String premium) {
                    this.premium = premium;
                }

                public void setShowType(String showType) {
                    this.showType = showType;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }
            }

            /**
             * Mirrors PagingInfoBean in the audio list bean but is its own type. The four ints are
             * held as given and not derived from one another.
             */
            public static class PagingInfo {

                /**
                 * Primitive ints read 0 until set, so an unset page looks like page 0 and an unset
                 * totalSize looks like an empty result.
                 */
                private int page;
                private int pageSize;
                private int pages;
                private int totalSize;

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
        }

        /**
         * Code and message are both strings, so a code check is a string comparison; both stay
         * null until set.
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

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
