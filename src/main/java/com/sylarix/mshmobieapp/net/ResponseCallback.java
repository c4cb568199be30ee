/*
 * Base for request callbacks. onSuccess is required and the other hooks do nothing by default;
 * onError(msg) calls onFailure, and onBusinessError calls onError(code, msg) and then
 * onResponseError.
 */
package com.sylarix.mshmobieapp.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * 网络请求回调，responseType 取自子类声明的泛型参数
 */
public abstract class ResponseCallback<T> {

    public Type responseType;

    public ResponseCallback() {
        // Climbs to the first class whose superclass is generic: for B extends A and A extends
        // ResponseCallback<User>, responseType is User. A raw subclass reaches Object, whose
        // superclass is null, and the loop then throws.
        Class<?> clazz = getClass();
        while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
        }
        responseType = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onRequest(Request request) {
    }

    public abstract void onSuccess(T t);

    public void onFailure(String msg) {
    }

    public void onError(String msg) {
        onFailure(msg);
    }

    public void onError(String code, String msg) {
    }

    public void onResponseError(String code, String msg) {
    }

    /**
     * 业务错误（如 0102011 密码过期）
     */
    public void onBusinessError(String code, String msg) {
        onError(code, msg);
        onResponseError(code, msg);
    }

    public void onComplete() {
    }
}
