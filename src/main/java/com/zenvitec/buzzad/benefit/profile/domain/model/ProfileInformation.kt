/*
 * Holds the birth year and the gender, as a Gender constant name, that a user submits.
 */
package com.zenvitec.buzzad.benefit.profile.domain.model

internal data class ProfileInformation(
    val birthYear: Int,
    val gender: String,
)
