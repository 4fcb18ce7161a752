/*
 * Event carrying the PopParams for showing a pop through the control service.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

internal data class PopControlServiceShowPop constructor(
    val popParams: PopParams,
) : com.zenvitec.lib.rxbus.RxEvent()
