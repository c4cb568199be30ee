/*
 * Serializable holder pairing a customer name with a mobile number.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;

public class PolicySortQueryBean implements Serializable {

    public String cusName;//客户名称
    public String mobile;//客户手机号码

}
