/*
 * Plain Serializable holder of nine public String fields, read and written directly with no
 * accessors or checks.
 */
package com.sylarix.mshmobieapp.bean;

import java.io.Serializable;

public class AiBean implements Serializable {

    public String appId;
    public String appVersion;
    public String userId;
    public String faceId;
    public String keyLicence;
    public String reason;
    public String order;
    public String sign;
    public String nonce;
}
