/*
 * Shows a cancellable AlertDialog with a custom layout as soon as it is constructed, filling in
 * the description and wiring close and confirm views. Confirm dismisses and then runs the caller's
 * callback, close only dismisses, and any exception during setup runs the callback directly
 * instead.
 */
package com.sylarix.mshmobieapp.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.sylarix.msinsurance.R

class MarketTipDialog(context: Context, desc: String, func: () -> Unit) :
    AlertDialog(context) {

    init {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val dialog = this
        try {
            // show() comes first because AlertDialog builds its own content while showing; setting
            // the window content afterwards replaces it with the custom layout.
            dialog.show()
            val window = dialog.getWindow()
            if (window != null) {
                window.setContentView(R.layout.dialog_market_tip)
                window.setBackgroundDrawableResource(R.drawable.shape_cus_operate)
                val wlParams = window.getAttributes()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = windowManager.getDefaultDisplay()
                // The dialog takes 85% of the display width, e.g. a 1080 px wide screen gives 918
                // px.
                wlParams.width = (defaultDisplay.getWidth() * 0.85f).toInt()
                window.setAttributes(wlParams)

                window.findViewById<TextView>(R.id.tv_dmt_desc)?.text = desc
                window.findViewById<ImageView>(R.id.iv_dmt_close)
                    ?.setOnClickListener { dismissDialog(dialog) }
                window.findViewById<TextView>(R.id.tv_dmt_y)
                    ?.setOnClickListener { dismissDialogAndInvoke(dialog, func) }
            }
        } catch (e: Exception) {
            // If showing or setting up the window throws, the action still happens without the
            // prompt.
            func()
        }
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun dismissDialogAndInvoke(dialog: Dialog, func: () -> Unit) {
        // Dismissing first means the callback runs with the dialog already closed.
        dialog.dismiss()
        func()
    }
}
