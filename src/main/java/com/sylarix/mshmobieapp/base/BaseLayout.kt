package com.sylarix.mshmobieapp.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * The context must be a BaseActivity, or closeHost and refreshHost throw ClassCastException.
 */
abstract class BaseLayout(@JvmField protected val context: Context, private val resId: Int) {
    @JvmField protected val contentView:View= LayoutInflater.from(context).inflate(resId,null)

    /**
     * Looks up the pager's views; the host calls it once, after the pager is built.
     */
    abstract fun initView()

    fun closeHost(){
        (context as BaseActivity).dismissLoadingDialog()
    }
    fun refreshHost(){
        (context as BaseActivity).showDefaultLoading()
    }
    fun getContentView():View{
        return contentView
    }

    fun getContext():Context{
        return context
    }
}
