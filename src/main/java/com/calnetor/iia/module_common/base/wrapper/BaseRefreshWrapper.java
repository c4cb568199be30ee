/*
 * Adds no members to BaseStatusWrapper, and the recycler wrappers extend it.
 */
package com.calnetor.iia.module_common.base.wrapper;

public abstract class BaseRefreshWrapper extends BaseStatusWrapper {

}
