/*
 * Models a login response whose data is nested several levels deep. ResponseBodyBean.data is a
 * LoginAdResBoxDataBean. That bean carries a token-and-user record, its own Integer code, elapsed
 * and message, and an ApusResultBox. The box repeats the responseBody envelope shape through
 * ApusResultBody, which holds a profile DataBean and the same StatusBean type. A caller reading
 * the profile goes through getResponseBody(), getData(), getApusLoginResult(), getResponseBody(),
 * then getData(). Each step can return null if that level was never set. The code/message pair and
 * the two StatusBean positions are separate fields, so this class does not tie them to one
 * another.
 */
package com.sylarix.mshmobieapp.bean;

public class LoginAdInfoBean {

    /**
     * Null until setResponseBody is called; every path into the login data starts here.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        //app登录接口返回参数
        private LoginAdResBoxDataBean data;
        /**
         * Outer status. It is distinct from the code and message inside data, and from the status
         * inside apusLoginResult, and each of these is set independently.
         */
        private StatusBean status;




        public LoginAdResBoxDataBean getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(LoginAdResBoxDataBean data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Used both by ResponseBodyBean and by ApusResultBody, so a status read from either level
         * is the same class.
         */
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

        /**
         * Profile record reachable only through ApusResultBody.data, not directly from
         * ResponseBodyBean, whose data is a LoginAdResBoxDataBean.
         */
        public static class DataBean {

            private String headLinkUrl;
            private String orgCode;
            private String userId;
            private String userName;
            private String orgName;
            /**
             * A String, not a boolean, so callers test its text, and null means it was not set.
             */
            private String isExpire;
            private String companyCode;
            private String companyName;
            private String position;
            private String branchCode;
            private String agentCode;
            private String agentName;
            private String authCode;
            private String authName;

            public String getHeadLinkUrl() {
                return headLinkUrl;
            }

            public void setHeadLinkUrl(String headLinkUrl) {
                this.headLinkUrl = headLinkUrl;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getIsExpire() {
                return isExpire;
            }

            public void setIsExpire(String isExpire) {
                this.isExpire = isExpire;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public void setBranchCode(String branchCode) {
                this.branchCode = branchCode;
            }

            public String getAgentCode() {
                return agentCode;
            }

            public void setAgentCode(String agentCode) {
                this.agentCode = agentCode;
            }

            public String getAgentName() {
                return agentName;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }

            public String getAuthCode() {
                return authCode;
            }

            public void setAuthCode(String authCode) {
                this.authCode = authCode;
            }

            public String getAuthName() {
                return authName;
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public String getCompanyName() {
                return companyName;
            }

            /**
             * Declared among the accessors rather than with the other fields; Java field order has
             * no effect on behaviour here.
             */
            private String reserveFlag;

            public String getReserveFlag() {
                return reserveFlag;
            }

            public void setReserveFlag(String reserveFlag) {
                this.reserveFlag = reserveFlag;
            }

            /**
             * Separate from the token field in LoginAdResBodyDataBean; the two are stored in
             * different objects and this class does not keep them equal.
             */
            private String tokenId;

            public String getTokenId() {
                return tokenId;
            }

            public void setTokenId(String tokenId) {
                this.tokenId = tokenId;
            }
            private String password;

            public String getPassword() {
                return password;
            }
            public void setPassword(String password) {
                this.password = password;
            }
        }



        /**
         * Repeats the data-plus-status envelope one level down, with the profile DataBean as its
         * payload.
         */
        public static class ApusResultBody {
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
        }

        /**
         * Wraps ApusResultBody under a responseBody field, matching the outer envelope's nesting
         * so the same walk works one level deeper.
         */
        public static class ApusResultBox {

            private ApusResultBody responseBody;


            public ApusResultBody getResponseBody() {
                return responseBody;
            }

            public void setResponseBody(ApusResultBody responseBody) {
                this.responseBody = responseBody;
            }
        }

        /**
         * The outer payload, holding the token record, a numeric result code, elapsed, message and
         * the nested ApusResultBox.
         */
        public static class LoginAdResBoxDataBean{
            private LoginAdResBodyDataBean data;
            /**
             * Boxed Integer, so it is null when unset, and unboxing it into an int in that state
             * throws NullPointerException.
             */
            private Integer code;
            /**
             * Also boxed, with the same null caveat when it is read into an int.
             */
            private Integer elapsed;
            private String message;
            /**
             * Null until set; check it before walking down to the profile DataBean.
             */
            private ApusResultBox apusLoginResult;

            public ApusResultBox getApusLoginResult() {
                return apusLoginResult;
            }

            public void setApusLoginResult(ApusResultBox apusLoginResult) {
                this.apusLoginResult = apusLoginResult;
            }

            public Integer getCode() {
                return code;
            }

            public void setCode(Integer code) {
                this.code = code;
            }

            public LoginAdResBodyDataBean getData() {
                return data;
            }

            public void setData(LoginAdResBodyDataBean data) {
                this.data = data;
            }

            public Integer getElapsed() {
                return elapsed;
            }

            public void setElapsed(Integer elapsed) {
                this.elapsed = elapsed;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }


        }
        /**
         * Token and contact record with two QR code strings. Its fields have no access modifier,
         * so other classes in this package can read and write them directly, bypassing the
         * accessors.
         */
        public static class LoginAdResBodyDataBean{
            String token;
            String username;
            String userphone;
            /**
             * The accessors keep this capitalisation (getQRcode1, setQRcode1), so a rename must
             * change the field and both methods together.
             */
            String QRcode1;
            String QRcode2;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUserphone() {
                return userphone;
            }

            public void setUserphone(String userphone) {
                this.userphone = userphone;
            }

            public String getQRcode1() {
                return QRcode1;
            }

            public void setQRcode1(String QRcode1) {
                this.QRcode1 = QRcode1;
            }

            public String getQRcode2() {
                return QRcode2;
            }

            public void setQRcode2(String QRcode2) {
                this.QRcode2 = QRcode2;
            }
        }
    }}
