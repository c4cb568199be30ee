// Stand-in for the Tencent speech SDK's ServerException (the vendor SDK is not served).
package com.tencent.aai.exception;

public class ServerException extends Exception {
}
