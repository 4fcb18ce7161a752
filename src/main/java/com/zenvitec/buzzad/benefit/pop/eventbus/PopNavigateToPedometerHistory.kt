package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the open PopContentActivity to show the pedometer history screen.
 */
class PopNavigateToPedometerHistory : RxEvent
