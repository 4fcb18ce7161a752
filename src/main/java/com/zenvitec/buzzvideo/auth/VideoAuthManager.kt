package com.zenvitec.buzzvideo.auth

/**
 * Whether the user is logged in: without login the player does not load nor play.
 */
interface VideoAuthManager {
    val isLogin: Boolean
}
