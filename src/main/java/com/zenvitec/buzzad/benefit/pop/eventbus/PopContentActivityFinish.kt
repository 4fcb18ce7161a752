package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the open PopContentActivity to finish.
 */
class PopContentActivityFinish : RxEvent
