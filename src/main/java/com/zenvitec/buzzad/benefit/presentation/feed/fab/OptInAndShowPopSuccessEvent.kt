package com.zenvitec.buzzad.benefit.presentation.feed.fab

/**
 * Published on the RxBus when the user turned the pop on from the feed button.
 */
class OptInAndShowPopSuccessEvent
