// Stand-in for the Tencent speech SDK's LocalCredentialProvider (the vendor SDK is not served): nothing is signed or sent.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}
