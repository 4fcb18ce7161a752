package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the open PopContentActivity to show the pedometer screen.
 */
class PopNavigateToPedometer : RxEvent
