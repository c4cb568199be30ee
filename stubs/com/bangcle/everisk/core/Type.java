// Stand-in for the Bangcle Everisk SDK's risk Type enum (the vendor SDK is not served).
package com.bangcle.everisk.core;

public enum Type {
    EMULATOR, MULTI_OPEN, ROOT, HTTPS, HTTPPROXY, CREDENTIAL, RISKFRAME, SYSCFG, VPNPROXY, VIRTUAL_ENV,
    EMULATOR_WIN11, SCREEN_SHARING, AUTO_CLICK, ACCESSIBILITY, ACCESSIBILITY_APPS
}
