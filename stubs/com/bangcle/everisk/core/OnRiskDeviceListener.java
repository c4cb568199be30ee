// Stand-in for the Bangcle Everisk SDK's OnRiskDeviceListener (the vendor SDK is not served; callers only hold it).
package com.bangcle.everisk.core;

public interface OnRiskDeviceListener {
}
