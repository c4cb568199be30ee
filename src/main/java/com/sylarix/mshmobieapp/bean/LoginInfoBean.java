/*
 * Holds the reply shared by the login and password calls: responseBody pairs a status with one
 * data record describing the signed-in user, including the user and token ids plus agent,
 * organisation, branch, authority and company details. Nothing here has setters, so callers read
 * values through the getters once the reply is filled and must expect null for any field it omits.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 手机号登录（验证码/密码）、设置和重置密码的返回
 */
public class LoginInfoBean {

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

        /**
         * A nested status type of its own, separate from the status classes in the other beans
         * even though its shape is the same.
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

        public static class DataBean {

            private String userId;
            /**
             * tokenId arrives in the same record as userId, so a single reply carries both the
             * user id and the token.
             */
            private String tokenId;
            private String headLinkUrl;
            private String userName;
            /**
             * position and the agent fields overlap with LoginUserInfoQueryBean's data, which adds
             * many more profile fields; the two records are separate types, so values must be
             * copied across field by field.
             */
            private String position;
            private String agentCode;
            private String agentName;
            private String orgCode;
            private String orgName;
            private String branchCode;
            private String reserveFlag;
            private String authName;
            private String authCode;
            private String companyName;
            private String companyCode;
            private String password;

            public String getUserId() {
                return userId;
            }

            public String getTokenId() {
                return tokenId;
            }

            public String getHeadLinkUrl() {
                return headLinkUrl;
            }

            public String getUserName() {
                return userName;
            }

            public String getPosition() {
                return position;
            }

            public String getAgentCode() {
                return agentCode;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public String getReserveFlag() {
                return reserveFlag;
            }

            public String getAuthName() {
                return authName;
            }

            public String getAuthCode() {
                return authCode;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
