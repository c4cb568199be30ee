// Stand-in for NoHttp's rest Response (the library is not served; only the apptrace aspect reads it).
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {
    int responseCode();

    T get();

    Exception getException();
}
