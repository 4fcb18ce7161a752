package com.zenvitec.lib.rxbus

/**
 * Base of the events sent over [RxBus].
 */
abstract class RxEvent
