// Stand-in for Netroid's NetworkResponse (the library is not served; only the apptrace aspect reads it).
package com.duowan.mobile.netroid;

public class NetworkResponse {
    public final int statusCode;

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
