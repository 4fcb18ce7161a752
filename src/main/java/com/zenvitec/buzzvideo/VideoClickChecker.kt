package com.zenvitec.buzzvideo

/**
 * Asked before a click on the video is acted upon.
 */
interface VideoClickChecker {
    fun canClick(): Boolean
}
