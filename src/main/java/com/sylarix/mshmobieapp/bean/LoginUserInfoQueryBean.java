/*
 * Describes the logged-in user's full profile reply: responseBody pairs a status with one data
 * record covering agent identity, grade, team and state, identity document, contact details,
 * organisation and company, position, signing flags, underwriting level and image links. Several
 * values come in pairs of a code and a View-suffixed display text, such as position and
 * positionView. No class has setters, so fields stay null unless filled reflectively.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 登录用户信息
 */
public class LoginUserInfoQueryBean {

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

            /**
             * The View-suffixed fields hold display text, while their plain counterparts, where
             * present, hold codes; neither is converted to the other here.
             */
            private String agentAccountStateView;
            private String agentCode;
            private String agentGrade;
            private String agentName;
            private String agentSexView;
            private String agentStateView;
            private String agentTeam;
            private String authCode;
            private String authName;
            private String branchCode;
            private String companyCode;
            private String companyName;
            private String email;
            private String headLinkUrl;
            /**
             * The field is named IDNo with a capital I, and its getter getIDNo keeps that casing,
             * so any name-based mapping must match it exactly.
             */
            private String IDNo;
            private String idTypeView;
            /**
             * isExpire is a String, not a boolean, so tests on it compare text and must allow
             * null.
             */
            private String isExpire;
            private String mobilePhone;
            private String orgCode;
            private String orgGrade;
            private String orgName;
            private String personType;
            private String position;
            private String positionView;
            /**
             * preSignFlag, signFlag and signType are separate Strings; the class enforces no
             * combination among them.
             */
            private String preSignFlag;
            private String reserveFlag;
            private String signFlag;
            private String signType;
            /**
             * uwlevel is kept as unparsed text, so ordering levels needs parsing by the caller.
             */
            private String uwlevel;
            /**
             * headLinkUrl and weChatLinkUrl are links stored as plain Strings, neither checked nor
             * parsed here.
             */
            private String weChatLinkUrl;

            public String getAgentAccountStateView() {
                return agentAccountStateView;
            }

            public String getAgentCode() {
                return agentCode;
            }

            public String getAgentGrade() {
                return agentGrade;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getAgentSexView() {
                return agentSexView;
            }

            public String getAgentStateView() {
                return agentStateView;
            }

            public String getAgentTeam() {
                return agentTeam;
            }

            public String getAuthCode() {
                return authCode;
            }

            public String getAuthName() {
                return authName;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getEmail() {
                return email;
            }

            public String getHeadLinkUrl() {
                return headLinkUrl;
            }

            public String getIDNo() {
                return IDNo;
            }

            public String getIdTypeView() {
                return idTypeView;
            }

            public String getIsExpire() {
                return isExpire;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getOrgGrade() {
                return orgGrade;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getPersonType() {
                return personType;
            }

            public String getPosition() {
                return position;
            }

            public String getPositionView() {
                return positionView;
            }

            public String getPreSignFlag() {
                return preSignFlag;
            }

            public String getReserveFlag() {
                return reserveFlag;
            }

            public String getSignFlag() {
                return signFlag;
            }

            public String getSignType() {
                return signType;
            }

            public String getUwlevel() {
                return uwlevel;
            }

            public String getWeChatLinkUrl() {
                return weChatLinkUrl;
            }
        }

        /**
         * Its own status type again, distinct from LoginInfoBean's even though both carry a code
         * and a message, so a status from one reply can't be passed where the other's type is
         * expected.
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
