/*
 * PopupWindow base whose dismissIfShowing closes it only while it is shown, and which subclasses
 * may override.
 */
package com.sylarix.mshmobieapp.base

import android.widget.PopupWindow

abstract class BasePopup:PopupWindow() {
    open fun dismissIfShowing(){
        if(isShowing){
            dismiss()
        }
    }
}
