package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * Asks the running PopControlService to post its foreground notification again.
 */
class PopControlServiceShowNotification : com.zenvitec.lib.rxbus.RxEvent()
