// Stand-in for NoHttp's rest Request (the library is not served; only the apptrace aspect reads it).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

public class Request<T> {
    private final String url;
    private final String method;
    private final Headers headers = new Headers();
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public String getRequestMethod() {
        return method;
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    public Headers headers() {
        return headers;
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }
}
