/*
 * Holds a response listing function entries, each with an id, a display name, an icon path and a
 * jump path, together with a status. Unlike the paged list beans, data here is a bare list of
 * entries with no paging block, as the sample in the body comment shows. No logic lives here;
 * callers read getResponseBody().getData() and use each entry's fields as given.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class PreEnterResBean {


    /**
     * Null until set, so callers must check it before calling getData() or getStatus().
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
         * data : [{"funcIconUrl":"/resources/new/img/ic_xryby.png","funcId":"8","funcJumpUrl":"/weixin/errorpage?msg=%E6%A8%A1%E5%9D%97%E5%BC%80%E5%8F%91%E4%B8%AD","funcName":"旭日永倍佑"},{"funcIconUrl":"/resources/new/img/ic_icon_gd.png","funcId":"10","funcJumpUrl":"/custom/CustomInfoSelect","funcName":"个单管理"},{"funcIconUrl":"/resources/new/img/ic_icon_towerplan.png","funcId":"7","funcJumpUrl":"/weixin/safecounting/safeFlowBack?flowId=2&rdm=1522220147498","funcName":"安心规划"},{"funcIconUrl":"/resources/new/img/ic_icon_shbgsp.png","funcId":"9","funcJumpUrl":"/weixin/present/policySelect?flag=true","funcName":"赠送保单"},{"funcIconUrl":"/resources/new/img/ic_icon_bt.png","funcId":"1","funcJumpUrl":"/weixin/business/report/report","funcName":"报通"},{"funcIconUrl":"/resources/new/img/ic_icon_ryhz.png","funcId":"5","funcJumpUrl":"/weixin/mutualCooperation/loadSearchText?rdm=1522235061520","funcName":"人员核保"},{"funcIconUrl":"/resources/new/img/ic_icon_grkh.png","funcId":"3","funcJumpUrl":"/weixin/tobecheck/getToBeCheckedList","funcName":"个人客户"},{"funcIconUrl":"/resources/new/img/ic_icon_gjz.png","funcId":"6","funcJumpUrl":"/weixin/policyquery/getPolicyQuery","funcName":"保单查询"},{"funcIconUrl":"/resources/new/img/ic_icon_rzmrea.png","funcId":"11","funcJumpUrl":"/weixin/registerMember/getAgentList","funcName":"人员入驻"},{"funcIconUrl":"/resources/new/img/ic_icon_jtkh.png","funcId":"2","funcJumpUrl":"/weixin/business/groupManage/customerList?type=0&rdm=1522234213415&timestamp=1522234213415","funcName":"团队客户"},{"funcIconUrl":"/resources/new/img/ic_yrx.png","funcId":"4","funcJumpUrl":"/weixin/extCustomerInsured/extCustomerInsured?rdm=1522234304854","funcName":"燎日险"},{"funcIconUrl":"/resources/new/img/ic_icon_grtj.png","funcId":"12","funcJumpUrl":"/weixin/errorpage?msg=%E6%A8%A1%E5%9D%97%E5%BC%80%E5%8F%91%E4%B8%AD","funcName":"个人统计"}]
         * status : {"statusCode":"100","statusMessage":"操作成功"}
         */

        private StatusBean status;
        /**
         * Entry order is whatever the response supplies; the sample ids run 8, 10, 7, 9 and so on,
         * so this list is not sorted by funcId.
         */
        private List<DataBean> data;

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The code is a String, so the sample "100" is matched as text, not as a number.
         */
        public static class StatusBean {
            /**
             * statusCode : 100
             * statusMessage : 操作成功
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

        /**
         * funcId is a String even though the sample ids are digits, so comparisons are textual:
         * "10" sorts before "8", and "12" before "2".
         */
        public static class DataBean {
            /**
             * funcIconUrl : /resources/new/img/ic_xryby.png
             * funcId : 8
             * funcJumpUrl : /weixin/errorpage?msg=%E6%A8%A1%E5%9D%97%E5%BC%80%E5%8F%91%E4%B8%AD
             * funcName : 旭日永倍佑
             */

            private String funcIconUrl;
            private String funcId;
            /**
             * Both paths in the sample begin with /, so they are relative to a host that this
             * class does not supply. Some carry query strings, which stay percent-encoded as
             * stored because nothing here decodes them.
             */
            private String funcJumpUrl;
            private String funcName;

            public String getFuncIconUrl() {
                return funcIconUrl;
            }

            public void setFuncIconUrl(String funcIconUrl) {
                this.funcIconUrl = funcIconUrl;
            }

            public String getFuncId() {
                return funcId;
            }

            public void setFuncId(String funcId) {
                this.funcId = funcId;
            }

            public String getFuncJumpUrl() {
                return funcJumpUrl;
            }

            public void setFuncJumpUrl(String funcJumpUrl) {
                this.funcJumpUrl = funcJumpUrl;
            }

            public String getFuncName() {
                return funcName;
            }

            public void setFuncName(String funcName) {
                this.funcName = funcName;
            }
        }
    }
}
