/*
 * Runs a one-second countdown on the main looper and holds a one-shot flag for whether reading has
 * finished. startCountDown clears pending messages and stores the count and callback, but ticking
 * begins only when sendTick posts a message. A message with what 1 decrements the count and
 * reschedules itself until the count reaches zero, while any other what clears the queue.
 * runWhenFinished consumes the flag that updateFinishedReading sets.
 */
package com.sylarix.mshmobieapp.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 倒计时工具
 */
object CountDownUtil {
    var finishedReading: Boolean? = null
    private var countDown: Int = 0

    private var callback: ((Int) -> Unit)? = null

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // Example: a count of 3 followed by sendTick(1) gives callbacks with 2, 1 and 0 at
                // one-second steps, with no message left after 0.
                countDown--
                if (countDown <= 0) {
                    removeCallbacksAndMessages(null)
                } else {
                    sendEmptyMessageDelayed(msg.what, 1000)
                }
                callback?.invoke(countDown)
            } else {
                removeCallbacksAndMessages(null)
            }
        }
    }

    fun startCountDown(count: Int, func: (countedDown: Int) -> Unit) {
        handler.removeCallbacksAndMessages(null)
        countDown = count
        callback = func
    }

    fun sendTick(what: Int) {
        if (countDown > 0 && callback != null) {
            handler.sendEmptyMessageDelayed(what, 1000)
        }
    }


    /**
     * action runs only when mode is 1 and the flag is true. Any non-null flag is reset to null
     * afterwards, so a result is acted on at most once.
     */
    fun runWhenFinished(mode: Int, action: () -> Unit) {
        LogUtils.log("CountDownUtil:setCallBack--isFinishJYS$finishedReading")
        if (mode == 1) {
            val finished = finishedReading
            if (finished != null) {
                if (finished) {
                    action()
                    LogUtils.log("CountDownUtil: 已阅读完")
                } else {
                    LogUtils.log("CountDownUtil: 未阅读完")
                }
                updateFinishedReading(null)
            }
        }
    }

    fun updateFinishedReading(finished: Boolean?) {
        finishedReading = finished
    }

}
