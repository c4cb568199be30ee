/*
 * Four public String fields set and read directly, with no checks.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 页面跳转团队选择时带的参数
 */
public class TeamBean {
    public String agentAuthority;
    public String serviceDepartmentBeanList;
    public String isShowChoice;
    public String wageno;
}
