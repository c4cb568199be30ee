/*
 * Declares the module's abstract fragment base, which adds nothing to its parent class.
 */
package com.calnetor.iia.module_common.base;

public abstract class BaseFragment extends com.calnetor.common_view.base.BaseFragment {

}
