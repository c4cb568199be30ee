// Stand-in for the OCR SDK's ID-card result (the vendor SDK is not served): the type a scan screen hands back.
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {
    private String oriImagePath;
    private boolean front;
    private String name;
    private String sex;
    private String national;
    private String birthday;
    private String address;
    private String id;
    private String issueauthority;
    private String validity;

    public String getOriImagePath() {
        return oriImagePath;
    }

    public boolean isFront() {
        return front;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNational() {
        return national;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getIssueauthority() {
        return issueauthority;
    }

    public String getValidity() {
        return validity;
    }
}
