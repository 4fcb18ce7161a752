/*
 * Event flag for the pop control service's start command, which defaults to true.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

internal data class PopControlServiceOnStartCommandEvent constructor(
    val isStarted: Boolean = true,
) : com.zenvitec.lib.rxbus.RxEvent()
