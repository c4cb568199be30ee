/*
 * Builds a SpannableString whose two fixed character ranges open web pages in WebActivity when
 * tapped, and holds small helpers for a service phone check and the market tip dialog. Each span
 * class starts WebActivity with a "url" and a "title" extra, and draws its range in the red color
 * resource without an underline.
 */
package com.sylarix.mshmobieapp.utils

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sylarix.mshmobieapp.activity.WebActivity
import com.sylarix.mshmobieapp.global.APPApplication
import com.sylarix.mshmobieapp.global.ApiUrls
import com.sylarix.msinsurance.R

object AgreementUtils {

    private val servicePhones = arrayOf("13800000001", "13800000002", "13800000003", "13800000004")

    /**
     * The span ends are exclusive, so con must be at least 22 characters long or setSpan throws;
     * characters 7–12 (six) become the privacy link and 14–21 (eight) the agreement link, while
     * character 13 stays plain.
     */
    fun createAgreementSpan(act: Activity, con: String): SpannableString {
        val span = SpannableString(con)
        span.setSpan(PrivacyPolicySpan(act), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(UserAgreementSpan(act), 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    fun isServicePhone(phone: String): Boolean {
        // 仅在 minsh_office 渠道下生效
        return "minsh_office" == "minsh_office" && phone in servicePhones
    }

    fun showTipDialog(act: Activity, desc: String, func: () -> Unit) {
        // Constructing the dialog is enough, because its init block shows it at once; func runs
        // only from the confirm view or when showing fails.
        MarketTipDialog(act, desc, func)
    }

    private class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebActivity::class.java)
            // This URL adds type=android to the same route the agreement span opens; only the
            // title and this parameter differ between the two spans.
            intent.putExtra("url", "${ApiUrls.baseUrl}/mobile/index.html#/privacyPolicy?type=android")
            intent.putExtra("title", "隐私政策")
            activity.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = APPApplication.getAppContext().resources.getColor(R.color.red)
            ds.isUnderlineText = false
        }
    }

    private class UserAgreementSpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", "${ApiUrls.baseUrl}/mobile/index.html#/privacyPolicy")
            intent.putExtra("title", "用户服务协议")
            activity.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = APPApplication.getAppContext().resources.getColor(R.color.red)
            ds.isUnderlineText = false
        }
    }
}
