package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the open PopContentActivity to show its close button.
 */
class PopContentActivityCloseButton : RxEvent
