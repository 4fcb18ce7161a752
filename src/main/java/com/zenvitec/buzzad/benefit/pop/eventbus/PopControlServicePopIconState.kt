/*
 * Event carrying a new pop icon state for the pop control service.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

internal data class PopControlServicePopIconState constructor(
    val state: PopIconState,
) : com.zenvitec.lib.rxbus.RxEvent()
