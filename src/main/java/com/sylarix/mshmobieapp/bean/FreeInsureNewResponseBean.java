/*
 * Models a paged response as nested plain objects. The outer object wraps one body, and the body
 * pairs a data part with a status part. The data part carries paging counters and a list of
 * records, and each record carries a list of TransResListDTO entries. Paging values use the
 * Integer and Boolean wrappers, so they can be null, and unboxing a null into int or boolean
 * throws NullPointerException. Record fields mix such wrappers with primitives that read 0 or
 * false when absent, and getters return the stored references, lists included, without copying.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 新接口 查询免费保险返回值
 */
public class FreeInsureNewResponseBean {

    /**
     * Null until set. Every read path starts here, so test it before calling getData or getStatus.
     */
    private ResponseBodyDTO responseBody;

    public ResponseBodyDTO getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyDTO responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Data and status are assigned independently, so a status can be present while data is null.
     * Callers reading records must check both.
     */
    public static class ResponseBodyDTO {

        private DataDTO data;
        private StatusDTO status;

        public DataDTO getData() {
            return data;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public StatusDTO getStatus() {
            return status;
        }

        public void setStatus(StatusDTO status) {
            this.status = status;
        }

        /**
         * Paging state of one result page. The counters are only stored, never computed or
         * cross-checked, so pages, total and pageSize agree with each other only as far as whoever
         * filled them made them agree.
         */
        public static class DataDTO {

            /**
             * Integer rather than int: `int end = getEndRow();` throws NullPointerException during
             * unboxing when endRow was never set. Test for null first, or compare with
             * Integer.valueOf.
             */
            private Integer endRow;
            private Integer firstPage;
            /**
             * Boolean wrappers: `if (data.isHasNextPage())` throws NullPointerException when the
             * flag was never set, while `Boolean.TRUE.equals(data.isHasNextPage())` just yields
             * false.
             */
            private Boolean hasNextPage;
            private Boolean hasPreviousPage;
            /**
             * These two field names already start with "is", so their accessors are
             * isIsFirstPage/setIsFirstPage and isIsLastPage/setIsLastPage. A search for a method
             * named isFirstPage() finds nothing.
             */
            private Boolean isFirstPage;
            private Boolean isLastPage;
            private Integer lastPage;
            private Integer navigateFirstPage;
            private Integer navigateLastPage;
            private Integer navigatePages;
            private Integer nextPage;
            private Integer pageNum;
            private Integer pageSize;
            private Integer pages;
            private Integer prePage;
            private Integer size;
            private Integer startRow;
            private Integer total;
            /**
             * Records on this page, shared by reference with whoever called setList. The list is
             * null, not empty, when never set.
             */
            private List<ListDTO> list;
            /**
             * Page numbers held as Integer objects. Comparing two elements with == compares
             * references and can give false for equal numbers outside the cached range of -128 to
             * 127, so use equals.
             */
            private List<Integer> navigatepageNums;

            public Integer getEndRow() {
                return endRow;
            }

            public void setEndRow(Integer endRow) {
                this.endRow = endRow;
            }

            public Integer getFirstPage() {
                return firstPage;
            }

            public void setFirstPage(Integer firstPage) {
                this.firstPage = firstPage;
            }

            public Boolean isHasNextPage() {
                return hasNextPage;
            }

            public void setHasNextPage(Boolean hasNextPage) {
                this.hasNextPage = hasNextPage;
            }

            public Boolean isHasPreviousPage() {
                return hasPreviousPage;
            }

            public void setHasPreviousPage(Boolean hasPreviousPage) {
                this.hasPreviousPage = hasPreviousPage;
            }

            public Boolean isIsFirstPage() {
                return isFirstPage;
            }

            public void setIsFirstPage(Boolean isFirstPage) {
                this.isFirstPage = isFirstPage;
            }

            public Boolean isIsLastPage() {
                return isLastPage;
            }

            public void setIsLastPage(Boolean isLastPage) {
                this.isLastPage = isLastPage;
            }

            public Integer getLastPage() {
                return lastPage;
            }

            public void setLastPage(Integer lastPage) {
                this.lastPage = lastPage;
            }

            public Integer getNavigateFirstPage() {
                return navigateFirstPage;
            }

            public void setNavigateFirstPage(Integer navigateFirstPage) {
                this.navigateFirstPage = navigateFirstPage;
            }

            public Integer getNavigateLastPage() {
                return navigateLastPage;
            }

            public void setNavigateLastPage(Integer navigateLastPage) {
                this.navigateLastPage = navigateLastPage;
            }

            public Integer getNavigatePages() {
                return navigatePages;
            }

            public void setNavigatePages(Integer navigatePages) {
                this.navigatePages = navigatePages;
            }

            public Integer getNextPage() {
                return nextPage;
            }

            public void setNextPage(Integer nextPage) {
                this.nextPage = nextPage;
            }

            public Integer getPageNum() {
                return pageNum;
            }

            public void setPageNum(Integer pageNum) {
                this.pageNum = pageNum;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public Integer getPages() {
                return pages;
            }

            public void setPages(Integer pages) {
                this.pages = pages;
            }

            public Integer getPrePage() {
                return prePage;
            }

            public void setPrePage(Integer prePage) {
                this.prePage = prePage;
            }

            public Integer getSize() {
                return size;
            }

            public void setSize(Integer size) {
                this.size = size;
            }

            public Integer getStartRow() {
                return startRow;
            }

            public void setStartRow(Integer startRow) {
                this.startRow = startRow;
            }

            public Integer getTotal() {
                return total;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public List<ListDTO> getList() {
                return list;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            public List<Integer> getNavigatepageNums() {
                return navigatepageNums;
            }

            public void setNavigatepageNums(List<Integer> navigatepageNums) {
                this.navigatepageNums = navigatepageNums;
            }

            /**
             * One record on the page. sid and transResList can be null when absent, while
             * invalidTotal, issueNum, premium and remainTransTime read 0 and isMore reads false.
             */
            public static class ListDTO {

                /**
                 * This agentCode belongs to the record. Each TransResListDTO keeps its own
                 * agentCode field, and nothing here keeps the two equal.
                 */
                private String agentCode;
                /**
                 * The time and date fields applyTime, enterAccDate, invalidTime, issueTime and
                 * riskDate are raw Strings. Sorting them as text matches time order only when
                 * every value uses the same fixed-width layout.
                 */
                private String applyTime;
                private String appntCusNo;
                private String appntName;
                private String appntPhone;
                private String batchNo;
                private String contNo;
                private String enterAccDate;
                private String freeState;
                private String insuredCusNo;
                private String invalidTime;
                /**
                 * Primitive int, so an absent count and a real 0 cannot be told apart once stored.
                 */
                private int invalidTotal;
                /**
                 * The field is named isMore, but its accessors are isMore() and setMore(boolean),
                 * which under JavaBeans naming form a property called "more". Code that maps by
                 * field name sees isMore, while code that maps by accessor sees more.
                 */
                private boolean isMore;
                private int issueNum;
                private String issueTime;
                /**
                 * phoneNumber and appntPhone are separate String fields, and nothing here relates
                 * one to the other.
                 */
                private String phoneNumber;
                /**
                 * A whole-number int, so a fractional amount does not fit: casting 12.5 with (int)
                 * stores 12.
                 */
                private int premium;
                private String prtNo;
                private int remainTransTime;
                private String riskCode;
                private String riskDate;
                private String riskName;
                private String riskType;
                /**
                 * Long wrapper id, separate from the Long sid on each TransResListDTO. Compare ids
                 * with equals, since == on Long objects compares references outside the small
                 * cached range.
                 */
                private Long sid;
                /**
                 * Nested entries of this record. Like the page list, it is shared by reference and
                 * null until set.
                 */
                private List<TransResListDTO> transResList;

                public String getAgentCode() {
                    return agentCode;
                }

                public void setAgentCode(String agentCode) {
                    this.agentCode = agentCode;
                }

                public String getApplyTime() {
                    return applyTime;
                }

                public void setApplyTime(String applyTime) {
                    this.applyTime = applyTime;
                }

                public String getAppntCusNo() {
                    return appntCusNo;
                }

                public void setAppntCusNo(String appntCusNo) {
                    this.appntCusNo = appntCusNo;
                }

                public String getAppntName() {
                    return appntName;
                }

                public void setAppntName(String appntName) {
                    this.appntName = appntName;
                }

                public String getAppntPhone() {
                    return appntPhone;
                }

                public void setAppntPhone(String appntPhone) {
                    this.appntPhone = appntPhone;
                }

                public String getBatchNo() {
                    return batchNo;
                }

                public void setBatchNo(String batchNo) {
                    this.batchNo = batchNo;
                }

                public String getContNo() {
                    return contNo;
                }

                public void setContNo(String contNo) {
                    this.contNo = contNo;
                }

                public String getEnterAccDate() {
                    return enterAccDate;
                }

                public void setEnterAccDate(String enterAccDate) {
                    this.enterAccDate = enterAccDate;
                }

                public String getFreeState() {
                    return freeState;
                }

                public void setFreeState(String freeState) {
                    this.freeState = freeState;
                }

                public String getInsuredCusNo() {
                    return insuredCusNo;
                }

                public void setInsuredCusNo(String insuredCusNo) {
                    this.insuredCusNo = insuredCusNo;
                }

                public String getInvalidTime() {
                    return invalidTime;
                }

                public void setInvalidTime(String invalidTime) {
                    this.invalidTime = invalidTime;
                }

                public int getInvalidTotal() {
                    return invalidTotal;
                }

                public void setInvalidTotal(int invalidTotal) {
                    this.invalidTotal = invalidTotal;
                }

                public boolean isMore() {
                    return isMore;
                }

                public void setMore(boolean more) {
                    isMore = more;
                }

                public int getIssueNum() {
                    return issueNum;
                }

                public void setIssueNum(int issueNum) {
                    this.issueNum = issueNum;
                }

                public String getIssueTime() {
                    return issueTime;
                }

                public void setIssueTime(String issueTime) {
                    this.issueTime = issueTime;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public int getPremium() {
                    return premium;
                }

                public void setPremium(int premium) {
                    this.premium = premium;
                }

                public String getPrtNo() {
                    return prtNo;
                }

                public void setPrtNo(String prtNo) {
                    this.prtNo = prtNo;
                }

                public int getRemainTransTime() {
                    return remainTransTime;
                }

                public void setRemainTransTime(int remainTransTime) {
                    this.remainTransTime = remainTransTime;
                }

                public String getRiskCode() {
                    return riskCode;
                }

                public void setRiskCode(String riskCode) {
                    this.riskCode = riskCode;
                }

                public String getRiskDate() {
                    return riskDate;
                }

                public void setRiskDate(String riskDate) {
                    this.riskDate = riskDate;
                }

                public String getRiskName() {
                    return riskName;
                }

                public void setRiskName(String riskName) {
                    this.riskName = riskName;
                }

                public String getRiskType() {
                    return riskType;
                }

                public void setRiskType(String riskType) {
                    this.riskType = riskType;
                }

                public Long getSid() {
                    return sid;
                }

                public void setSid(Long sid) {
                    this.sid = sid;
                }

                public List<TransResListDTO> getTransResList() {
                    return transResList;
                }

                public void setTransResList(List<TransResListDTO> transResList) {
                    this.transResList = transResList;
                }

                /**
                 * One nested entry under a record. Its make and modify date and operator fields
                 * are plain Strings with no format enforced, and its sid is separate from the
                 * record's sid.
                 */
                public static class TransResListDTO {

                    private String agentCode;
                    private String batchCode;
                    /**
                     * coverageState and existsOfficailCustomer are Integer codes that may be null.
                     * `getCoverageState() == 1` auto-unboxes and throws NullPointerException when
                     * unset, so test for null first.
                     */
                    private Integer coverageState;
                    /**
                     * edState is a String code, unlike the Integer coverageState beside it, so it
                     * must be compared with equals.
                     */
                    private String edState;
                    private Integer existsOfficailCustomer;
                    private String makeDate;
                    private String makeOperatorId;
                    private String modifyDate;
                    private String modifyOperatorId;
                    /**
                     * remainPullTime and transDefaultId are primitives and read 0 when absent,
                     * unlike the Integer fields above, which read null.
                     */
                    private int remainPullTime;
                    private Long sid;
                    private int transDefaultId;
                    private String transTime;
                    /**
                     * transUrl and wechatHeadUrl are stored exactly as given; this class does no
                     * parsing or format check on either string.
                     */
                    private String transUrl;
                    private String wechatHeadUrl;
                    private String wechatNickName;
                    private String wechatOpenId;

                    public String getAgentCode() {
                        return agentCode;
                    }

                    public void setAgentCode(String agentCode) {
                        this.agentCode = agentCode;
                    }

                    public String getBatchCode() {
                        return batchCode;
                    }

                    public void setBatchCode(String batchCode) {
                        this.batchCode = batchCode;
                    }

                    public Integer getCoverageState() {
                        return coverageState;
                    }

                    public void setCoverageState(Integer coverageState) {
                        this.coverageState = coverageState;
                    }

                    public String getEdState() {
                        return edState;
                    }

                    public void setEdState(String edState) {
                        this.edState = edState;
                    }

                    public Integer getExistsOfficailCustomer() {
                        return existsOfficailCustomer;
                    }

                    public void setExistsOfficailCustomer(Integer existsOfficailCustomer) {
                        this.existsOfficailCustomer = existsOfficailCustomer;
                    }

                    public String getMakeDate() {
                        return makeDate;
                    }

                    public void setMakeDate(String makeDate) {
                        this.makeDate = makeDate;
                    }

                    public String getMakeOperatorId() {
                        return makeOperatorId;
                    }

                    public void setMakeOperatorId(String makeOperatorId) {
                        this.makeOperatorId = makeOperatorId;
                    }

                    public String getModifyDate() {
                        return modifyDate;
                    }

                    public void setModifyDate(String modifyDate) {
                        this.modifyDate = modifyDate;
                    }

                    public String getModifyOperatorId() {
                        return modifyOperatorId;
                    }

                    public void setModifyOperatorId(String modifyOperatorId) {
                        this.modifyOperatorId = modifyOperatorId;
                    }

                    public int getRemainPullTime() {
                        return remainPullTime;
                    }

                    public void setRemainPullTime(int remainPullTime) {
                        this.remainPullTime = remainPullTime;
                    }

                    public Long getSid() {
                        return sid;
                    }

                    public void setSid(Long sid) {
                        this.sid = sid;
                    }

                    public int getTransDefaultId() {
                        return transDefaultId;
                    }

                    public void setTransDefaultId(int transDefaultId) {
                        this.transDefaultId = transDefaultId;
                    }

                    public String getTransTime() {
                        return transTime;
                    }

                    public void setTransTime(String transTime) {
                        this.transTime = transTime;
                    }

                    public String getTransUrl() {
                        return transUrl;
                    }

                    public void setTransUrl(String transUrl) {
                        this.transUrl = transUrl;
                    }

                    public String getWechatHeadUrl() {
                        return wechatHeadUrl;
                    }

                    public void setWechatHeadUrl(String wechatHeadUrl) {
                        this.wechatHeadUrl = wechatHeadUrl;
                    }

                    public String getWechatNickName() {
                        return wechatNickName;
                    }

                    public void setWechatNickName(String wechatNickName) {
                        this.wechatNickName = wechatNickName;
                    }

                    public String getWechatOpenId() {
                        return wechatOpenId;
                    }

                    public void setWechatOpenId(String wechatOpenId) {
                        this.wechatOpenId = wechatOpenId;
                    }
                }
            }
        }

        /**
         * The status half of the body. statusCode is a String, so call equals on the expected
         * constant rather than on the returned value; that avoids a NullPointerException when the
         * code was never set.
         */
        public static class StatusDTO {
            /**
             * statusCode : 1
             * statusMessage : 查询成功
             */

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
