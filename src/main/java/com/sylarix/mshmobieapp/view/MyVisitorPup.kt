/*
 * Shows a popup of three radio buttons for choosing a visitor time range, labelled with either day
 * ranges or month ranges depending on VType. The button whose label equals selTag starts checked,
 * and checking another one passes its label to func and closes the popup. The anchor ImageView
 * switches to one icon while the popup is shown and back to the other when it is dismissed, and
 * getOptionValue turns a label into its two-digit code.
 */
package com.sylarix.mshmobieapp.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.sylarix.mshmobieapp.base.BasePopup
import com.sylarix.msinsurance.R

class MyVisitorPup(
    context: Context,
    iv: ImageView,
    type: VType,
    selTag: String,
    func: (String) -> Unit
) : BasePopup() {

    /**
     * Labels map to request codes; the keys double as button texts and selTag values.
     */
    private val recentDaysOptions = mapOf(
        "最近7天" to "01",
        "最近14天" to "02",
        "最近一个月" to "03"
    )

    private val recentMonthsOptions = mapOf(
        "最近三个月" to "01",
        "最近六个月" to "02",
        "最近一年" to "03"
    )
    private val imageView: ImageView

    /**
     * VISITOR_0 selects the day labels and VISITOR_1 the month labels.
     */
    enum class VType {
        VISITOR_0, VISITOR_1
    }

    init {
        @SuppressLint("InflateParams") val v =
            LayoutInflater.from(context).inflate(R.layout.popup_my_visitor, null)
        v.findViewById<RadioButton>(R.id.rb_pmv_0)!!.run {
            // elementAt relies on mapOf keeping insertion order, so buttons 0–2 get the labels in
            // the order declared.
            text = if (type == VType.VISITOR_0) getDayOptions().keys.elementAt(0) else getMonthOptions().keys.elementAt(0)
            // selTag is compared to the label, not the code; if it matches none, no button starts
            // checked.
            isChecked = selTag == text
        }
        v.findViewById<RadioButton>(R.id.rb_pmv_1)!!.run {
            text = if (type == VType.VISITOR_0) getDayOptions().keys.elementAt(1) else getMonthOptions().keys.elementAt(1)
            isChecked = selTag == text
        }
        v.findViewById<RadioButton>(R.id.rb_pmv_2)!!.run {
            text = if (type == VType.VISITOR_0) getDayOptions().keys.elementAt(2) else getMonthOptions().keys.elementAt(2)
            isChecked = selTag == text
        }
        // The listener is registered after the initial checks, so setting isChecked above does not
        // call func.
        v.findViewById<RadioGroup>(R.id.rg_pmv_group)!!.setOnCheckedChangeListener { group, checkedId ->
            func(group.findViewById<RadioButton>(checkedId)!!.text.toString())
            dismissIfShowing()
        }
        showPopupContent(v)
        imageView = iv
        setOnDismissListener {
            imageView.setImageResource(R.drawable.iconc_visitor_sift_0)
        }
    }

    private fun showPopupContent(view: View) {
        try {
            contentView = view
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A non-null background lets PopupWindow close on outside touches.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun getDayOptions(): Map<String, String> {
        return recentDaysOptions
    }

    fun getMonthOptions(): Map<String, String> {
        return recentMonthsOptions
    }

    /**
     * Translates a label to its code, e.g. VISITOR_1 with "最近六个月" gives "02"; a label absent from
     * that type's map throws.
     */
    fun getOptionValue(type: VType, key: String) = when (type) {
        VType.VISITOR_0 -> recentDaysOptions[key]!!
        VType.VISITOR_1 -> recentMonthsOptions[key]!!
    }

    fun showAsDropDownWithIcon(view: View?, i: Int) {
        try {
            imageView.setImageResource(R.drawable.iconc_visitor_sift_1)
            // The popup opens offset by i horizontally and 7 dp upward; the icon is switched
            // before showing.
            showAsDropDown(view, i, -SmartUtil.dp2px(7f), 3)
        } catch (e: NoSuchMethodError) {
            // On devices lacking the gravity overload, the popup opens with no offset.
            showAsDropDown(view, 0, 0)
        } catch (e: Exception) {
        }
    }
}
