/*
 * Base for parsed responses: setProperty stores the status code and raw body, then calls the
 * subclass's makeBody, whose exceptions reach setProperty's caller.
 */
package com.zenrovel.sdk.cashbutton.core.network

abstract class EnvelopeSuccess {
    var responseCode: Int = 0
    /**
     * Reading rawValue before setProperty throws, because this lateinit field is still unset.
     */
    lateinit var responseValue: String

    val rawValue: String
        get() = responseValue

    @Throws(Exception::class)
    fun setProperty(responseCode: Int, responseValue: String) {
        this.responseCode = responseCode
        this.responseValue = responseValue
        this.makeBody(responseValue)
    }

    @Throws(Exception::class)
    abstract fun makeBody(rawValue: String)
}
