// Stand-in for the Tencent speech SDK's ClientException (the vendor SDK is not served).
package com.tencent.aai.exception;

public class ClientException extends Exception {
}
