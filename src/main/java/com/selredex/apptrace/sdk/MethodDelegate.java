/*
 * Default hooks around a reflective call: beforeInvoke offers no replacement, and afterInvoke
 * returns the replacement when one is given, else the real return value.
 */
package com.selredex.apptrace.sdk;

import java.lang.reflect.Method;

public abstract class MethodDelegate {

    public Object beforeInvoke(Object target, Method method, Object[] args) {
        return null;
    }

    public Object afterInvoke(Object target, Method method, Object[] args,
                              Object replacement, Object returnValue) {
        return replacement != null ? replacement : returnValue;
    }
}
