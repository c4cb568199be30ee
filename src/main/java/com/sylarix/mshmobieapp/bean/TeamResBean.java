/*
 * Four public String fields holding the chosen agent and group codes.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 团队选择结果
 */
public class TeamResBean {
    public String selectedUserAgentCode;
    public String selectedUserAgentName;
    public String belongGroupCode;
    public String groupCode;
}
