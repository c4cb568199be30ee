/*
 * Measures how long the app runs in each session and uploads the total from the previous session.
 * start reads the agent code and begins a session, and AppUsageHandler then saves the elapsed
 * seconds and today's date as JSON every 5 seconds. At start, the record saved last time is posted
 * by postRecord. RecordUploadCallback schedules retries and reports failures and unexpected status
 * codes as analytics events. stop clears the session and all pending messages on the shared
 * main-looper handler.
 */
package com.sylarix.mshmobieapp.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.gson.Gson
import com.sylarix.mshmobieapp.bean.AppTimeRecordBean
import com.sylarix.mshmobieapp.bean.HomeHotProdsBean
import com.sylarix.mshmobieapp.global.APPApplication
import com.sylarix.mshmobieapp.global.ApiUrls
import com.sylarix.mshmobieapp.net.HttpManager
import com.sylarix.mshmobieapp.net.ResponseCallback
import com.umeng.analytics.MobclickAgent

/**
 * 用于记录App的使用时长
 */
object AppUsageTimer {
    /**
     * 用户代码
     */
    private var agentCode: String? = null

    /**
     * 记录的起始时间。单位：毫秒。
     */
    private var startTime: Long? = null

    /**
     * 记录的App使用时长<p>单位：秒
     */
    private var record: AppTimeRecordBean? = null

    /**
     * 此计时器定时记录App使用时长
     */
    private val handler = AppUsageHandler(Looper.getMainLooper())

    /**
     * 使用埋点上报记录上传的结果，以便查出具体的情况
     *
     * @param s 状态提示消息
     */
    private fun reportStatus(s: String) {
        val context = APPApplication.getInstance().applicationContext
        MobclickAgent.onEvent(context, "appusetime",
            hashMapOf("agent" to (agentCode ?: ""), "status" to s))
    }

    /**
     * 将暂存的使用时长数据上传到服务器
     *
     * 并且失败重传少于2次。
     */
    private fun postRecord(bean: AppTimeRecordBean?) {
        // Each start resets failCount to 0, so a record is sent at most twice. The first attempt
        // fails and failCount becomes 1, so the retry is sent. When that fails, failCount becomes
        // 2, and the next scheduled retry returns here.
        if (agentCode.isNullOrEmpty() || bean == null || failCount >= 2) return

        val params: MutableMap<String, Any> = HashMap() // 需要提交的参数

        params["agentCode"] = agentCode ?: ""
        params["durationTime"] = bean.duration.toString() // 多少秒
        params["visitDate"] = bean.endTime // 更新日期
        HttpManager.getInstance().post(ApiUrls.APP_TIME_URL, params, null,
            RecordUploadCallback(bean), ApiUrls.APP_TIME_RECORD_URL)
    }

    /**
     * 上传失败的次数
     */
    private var failCount = 0

    /**
     * 开始计时，并上传上次保存的记录
     */
    fun start() {
        // The code is kept once it is non-empty. While preferences hold none, start does nothing
        // and reads again on the next call.
        if (agentCode.isNullOrEmpty()) agentCode =
            PrefUtils.getString2(APPApplication.getAppContext(), "user_agent_code", "")
        // 未开始计时时，此变量为 null
        if (startTime == null && !agentCode.isNullOrEmpty()) {
            // 开始计时的时候，记录APP的启动时间，用于后续的计算
            startTime = java.lang.System.currentTimeMillis()
            record = AppTimeRecordBean(0L, "")
            // The old record must be read here, before the first tick 5 seconds later overwrites
            // the same key with the new session.
            val lastRecord = PrefUtils.getString2(APPApplication.getAppContext(),
                "user_duration_app", "")

            handler.sendEmptyMessageDelayed(0, 5000)
            if (!lastRecord.isNullOrEmpty()) {
                // 先将上次的记录上传
                failCount = 0
                val lastRecordBean: AppTimeRecordBean? = Gson().fromJson(lastRecord,
                    AppTimeRecordBean::class.java)
                postRecord(lastRecordBean)
            }
        }
    }

    /**
     * 停止计时
     */
    fun stop() {
        startTime = null
        record = null
        handler.removeCallbacksAndMessages(null)
    }

    private class RecordUploadCallback(private val bean: AppTimeRecordBean) :
        ResponseCallback<HomeHotProdsBean>() {

        /**
         * 重新上传记录
         */
        private fun retryPostRecord(bean: AppTimeRecordBean?) {
            postRecord(bean)
        }

        override fun onFailure(message: String) {
            failCount += 1
            // The retry is posted on the shared handler, so stop removes any retry that is still
            // waiting.
            handler.postDelayed({ retryPostRecord(bean) }, 3000)
            // 埋点上报上传失败
            reportStatus("Failure:aCode=$agentCode")
        }

        override fun onSuccess(bean: HomeHotProdsBean?) {
            // A missing body or status becomes "NULL_A", which differs from "01" and so is
            // reported as well.
            val status = (bean)?.getResponseBody()?.status
            val sCode = status?.statusCode ?: "NULL_A"
            // 状态码不是01时上报，以便查出具体的情况
            if ("01" != sCode) {
                reportStatus("Success:sCode=$sCode;aCode=$agentCode")
            }
        }
    }

    private class AppUsageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Example: a session started at 10,000 ms and ticked at 25,400 ms gives a duration of
            // 15 s by integer division. Once stop has nulled the fields, this branch no longer
            // reschedules.
            if (0 == msg.what && record != null && startTime != null) {
                // 记录本次使用了App多久
                record!!.duration = (java.lang.System.currentTimeMillis() - startTime!!) / 1000
                // 只记录当前更新的时间
                record!!.endTime = DateUtils.getStringDateByFormat("yyyy-MM-dd")
                // 保存本次记录
                PrefUtils.putString2(APPApplication.getAppContext(), "user_duration_app", Gson().toJson(record))
                // 更新记录后，5秒后继续更新
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }
}
