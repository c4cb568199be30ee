package com.sylarix.mshmobieapp.http;

import com.sylarix.mshmobieapp.net.ResponseCallback;

/**
 * 同 ResponseCallback
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> {
}
