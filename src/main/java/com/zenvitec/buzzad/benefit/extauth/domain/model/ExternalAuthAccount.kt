package com.zenvitec.buzzad.benefit.extauth.domain.model

import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * The account of the signed-in provider user.
 */
data class ExternalAuthAccount(
    val accountId: String,
    val gender: UserProfile.Gender?,
    val yearOfBirth: Int?,
)
