package com.zenvitec.buzzvideo.auth

/**
 * For hosts without a login: the user always counts as logged in.
 */
class DefaultVideoAuthManager : VideoAuthManager {
    override val isLogin: Boolean
        get() = true
}
