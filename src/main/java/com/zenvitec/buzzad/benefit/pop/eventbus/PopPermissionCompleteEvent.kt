/*
 * Event reporting whether a permission request ended in a grant, which defaults to true.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

internal data class PopPermissionCompleteEvent constructor(
    val isGrant: Boolean = true,
) : com.zenvitec.lib.rxbus.RxEvent()
