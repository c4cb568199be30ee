// Stand-in for Netroid's NetroidError (the library is not served; only the apptrace aspect reads it).
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
    public final NetworkResponse networkResponse;

    public NetroidError(NetworkResponse response) {
        this.networkResponse = response;
    }
}
