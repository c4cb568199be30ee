/*
 * Base for request callbacks; mType holds the declared response type and the hooks surround the
 * request.
 */
package com.sylarix.mshmobieapp.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * OkHttpClientManager 的请求回调，mType 取自子类声明的泛型参数
 */
public abstract class OkHttpCallback<T> {

    public Type mType;

    public OkHttpCallback() {
        // Reads only the direct superclass, so the subclass must extend OkHttpCallback<X> itself;
        // otherwise the cast throws ClassCastException.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(String errorMsg);
}
