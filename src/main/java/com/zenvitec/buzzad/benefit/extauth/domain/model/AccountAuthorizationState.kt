package com.zenvitec.buzzad.benefit.extauth.domain.model

/**
 * Whether the provider account is still authorized, with the server's message.
 */
data class AccountAuthorizationState(
    val success: Boolean,
    val message: String?,
)
