// Stand-in for Netroid's Listener (the library is not served; only the apptrace aspect names it).
package com.duowan.mobile.netroid;

public abstract class Listener<T> {
    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }
}
