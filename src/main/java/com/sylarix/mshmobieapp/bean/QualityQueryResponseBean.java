/*
 * Holds a nested response tree. A top object wraps a body, the body pairs a data part with a
 * status part, and the data leads to one request object. That request carries one agent record and
 * a wrapper around a list of result rows. Every type only stores private fields behind a getter
 * and setter each, with no checks or defaults beyond Java's own. A reader walks getResponseBody,
 * getData, getRequest and on down, and any level never set reads back as null.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

public class QualityQueryResponseBean {

    /**
     * Starts as null, so any read through getResponseBody has to handle a missing body before
     * going deeper.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Static nested, so it can be created without an outer instance; data and status are set
     * separately and either may stay null while the other is filled.
     */
    public static class ResponseBodyBean {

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
         * Adds a level that holds only the request object, so reaching the rows takes
         * getData().getRequest().getResultlists().getResultlist(), with a possible null at each
         * step.
         */
        public static class DataBean {

            private RequestBean request;

            public RequestBean getRequest() {
                return request;
            }

            public void setRequest(RequestBean request) {
                this.request = request;
            }

            /**
             * Groups one agent record with the result rows; the two start as null and are set
             * independently, so having one says nothing about the other.
             */
            public static class RequestBean {

                private AgentinfoBean agentinfo;
                private ResultlistsBean resultlists;

                public AgentinfoBean getAgentinfo() {
                    return agentinfo;
                }

                public ResultlistsBean getResultlists() {
                    return resultlists;
                }

                public void setAgentinfo(AgentinfoBean agentinfo) {
                    this.agentinfo = agentinfo;
                }

                public void setResultlists(ResultlistsBean resultlists) {
                    this.resultlists = resultlists;
                }

                /**
                 * Wraps the row list in its own object, so a null wrapper, a wrapper holding a
                 * null list and a wrapper holding an empty list are three separate states a reader
                 * has to tell apart.
                 */
                public static class ResultlistsBean {
                    private List<ResultlistBean> resultlist;

                    /**
                     * Returns the stored list itself, not a copy, so adding or removing rows
                     * through the returned list changes this bean.
                     */
                    public List<ResultlistBean> getResultlist() {
                        return resultlist;
                    }

                    public void setResultlist(List<ResultlistBean> resultlist) {
                        this.resultlist = resultlist;
                    }

                    /**
                     * Every value here is kept as a String, scores and year or month values
                     * included, so any arithmetic, sorting or comparison needs the caller to parse
                     * it and to handle null or non-numeric text.
                     */
                    public static class ResultlistBean {

                        /**
                         * Field names are upper case and YEARSCROESUM is spelled as shown; each
                         * getter and setter repeats that exact spelling, so renaming a field means
                         * renaming its accessors with it.
                         */
                        private String ENDMONTH;
                        private String REASON;
                        private String COUNTSCORE;
                        private String SCORESTARTYEARMONTH;
                        private String YEARSCROESUM;
                        private String SCORE;
                        private String DONEYEAR;

                        public String getCOUNTSCORE() {
                            return COUNTSCORE;
                        }

                        public String getDONEYEAR() {
                            return DONEYEAR;
                        }

                        public String getENDMONTH() {
                            return ENDMONTH;
                        }

                        public String getREASON() {
                            return REASON;
                        }

                        public String getSCORE() {
                            return SCORE;
                        }

                        public String getSCORESTARTYEARMONTH() {
                            return SCORESTARTYEARMONTH;
                        }

                        public String getYEARSCROESUM() {
                            return YEARSCROESUM;
                        }

                        public void setCOUNTSCORE(String COUNTSCORE) {
                            this.COUNTSCORE = COUNTSCORE;
                        }

                        public void setDONEYEAR(String DONEYEAR) {
                            this.DONEYEAR = DONEYEAR;
                        }

                        public void setENDMONTH(String ENDMONTH) {
                            this.ENDMONTH = ENDMONTH;
                        }

                        public void setREASON(String REASON) {
                            this.REASON = REASON;
                        }

                        public void setSCORE(String SCORE) {
                            this.SCORE = SCORE;
                        }

                        public void setSCORESTARTYEARMONTH(String SCORESTARTYEARMONTH) {
                            this.SCORESTARTYEARMONTH = SCORESTARTYEARMONTH;
                        }

                        public void setYEARSCROESUM(String YEARSCROESUM) {
                            this.YEARSCROESUM = YEARSCROESUM;
                        }
                    }
                }

                /**
                 * Holds one agent record as Strings, with EMPLOYDATE kept as text rather than a
                 * date type; agentGradeName is the one camel-case field, and its accessors are
                 * getAgentGradeName and setAgentGradeName.
                 */
                public static class AgentinfoBean {

                    private String AGENTCODE;
                    private String AGENTNAME;
                    private String EMPLOYDATE;
                    private String MANAGECOM;
                    private String AGENTGRADE;
                    private String agentGradeName;

                    public String getAGENTCODE() {
                        return AGENTCODE;
                    }

                    public String getAGENTGRADE() {
                        return AGENTGRADE;
                    }

                    public String getAGENTNAME() {
                        return AGENTNAME;
                    }

                    public String getAgentGradeName() {
                        return agentGradeName;
                    }

                    public String getEMPLOYDATE() {
                        return EMPLOYDATE;
                    }

                    public String getMANAGECOM() {
                        return MANAGECOM;
                    }

                    public void setAGENTCODE(String AGENTCODE) {
                        this.AGENTCODE = AGENTCODE;
                    }

                    public void setAGENTGRADE(String AGENTGRADE) {
                        this.AGENTGRADE = AGENTGRADE;
                    }

                    public void setAGENTNAME(String AGENTNAME) {
                        this.AGENTNAME = AGENTNAME;
                    }

                    public void setAgentGradeName(String agentGradeName) {
                        this.agentGradeName = agentGradeName;
                    }

                    public void setEMPLOYDATE(String EMPLOYDATE) {
                        this.EMPLOYDATE = EMPLOYDATE;
                    }

                    public void setMANAGECOM(String MANAGECOM) {
                        this.MANAGECOM = MANAGECOM;
                    }
                }
            }
        }

        /**
         * Carries the code and message as plain Strings; nothing here checks or interprets them,
         * so whether a response succeeded is decided wherever statusCode is read. It is a separate
         * type from the same-shaped status classes in the other response beans.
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
