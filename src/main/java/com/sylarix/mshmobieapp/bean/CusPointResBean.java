/*
 * Reads the calendar-marks reply: responseBody holds only a list of entries, each a date string
 * with a state string, and unlike the other beans here it has no status object.
 */
package com.sylarix.mshmobieapp.bean;

import java.util.List;

/**
 * 日程表有行程的日期，data 为日期列表，state "0" 标红
 */
public class CusPointResBean {

    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String date;
            private String state;

            public String getDate() {
                return date;
            }

            public String getState() {
                return state;
            }
        }
    }
}
