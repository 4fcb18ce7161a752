package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Marker of the events sent over the pop's own [RxBus].
 */
interface RxEvent
