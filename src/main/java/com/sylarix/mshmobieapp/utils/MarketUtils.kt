/*
 * Opens this app's store page in an installed phone app store that the server allows, else falls
 * back to CommonUtils.goToMarket. Allowed stores arrive as a comma-separated string of fragments,
 * and each known store package that is installed and contains a fragment becomes a candidate.
 */
package com.sylarix.mshmobieapp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri

object MarketUtils {

    private val MARKET_PACKAGES = listOf(
        "com.xiaomi.market",
        "com.huawei.appmarket",
        "com.hihonor.appmarket",
        "com.heytap.market",
        "com.oppo.market",
        "com.bbk.appstore",
        "com.tencent.android.qqdownloader"
    )

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val info: PackageInfo?
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is mapped to false.
            info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return info != null
    }

    fun openAppMarket(act: Activity, markets: String?, marketUrl: String?) {
        var myMarket = ""
        if (!markets.isNullOrEmpty()) {
            // Every package is checked, and the last installed one in list order that is also in
            // markets wins. With Huawei and Tencent both installed and allowed, Tencent is chosen.
            for (it in MARKET_PACKAGES) {
                // Matching is by substring, so a fragment such as "huawei" matches
                // com.huawei.appmarket; an empty fragment, as from a trailing comma, matches every
                // package.
                if (isPackageInstalled(act, it) && markets.split(",").any { m -> it.contains(m) }) {
                    myMarket = it
                }
            }
            LogUtils.log("MarketUtil:market=${myMarket}")
            if (myMarket.isNotEmpty() && markets.split(",").any { m -> myMarket.contains(m) }) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.sylarix.msinsurance")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.`package` = myMarket
                act.startActivity(intent)
                return
            }
        }
        if (!marketUrl.isNullOrEmpty()) {
            // The fast-click guard applies only to this branch; the branch without a URL always
            // calls goToMarket.
            if (!ClickUtils.isFastClick()) {
                CommonUtils.goToMarket(act, "", "com.sylarix.msinsurance", marketUrl)
            }
        } else {
            CommonUtils.goToMarket(act, "", "com.sylarix.msinsurance", "")
        }
    }

    /**
     * Update uses exactly the same store selection and fallback as openAppMarket.
     */
    fun openUpdate(act: Activity, markets: String?, marketUrl: String?) = openAppMarket(act, markets, marketUrl)
}
