/*
 * A clickable span that runs the given callback on tap and draws its text in a colour resource,
 * without an underline.
 */
package com.sylarix.mshmobieapp.demandutils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.sylarix.mshmobieapp.global.APPApplication

class ColorClickableSpan(private val colorRes: Int, private val callback: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour is resolved through the application context on each redraw, so the span needs
        // no Context of its own.
        ds.color  = APPApplication.getAppContext().resources.getColor(colorRes)
        ds.isUnderlineText = false
    }
}
