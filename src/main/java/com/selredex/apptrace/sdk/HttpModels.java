/*
 * Plain data holder with public fields: an id, a host, method and path, and three boolean flags.
 */
package com.selredex.apptrace.sdk;

/**
 * One rule of HttpControlRuler, filled from the server's httpModels list.
 */
public class HttpModels {
    public String _id;
    public String host;
    public String method;
    public String path;
    public boolean isHead;
    public boolean isBody;
    public boolean isResBody;
}
