package com.zenvitec.buzzad.benefit.extauth.presentation.model

/** A login provider as the external-auth screens show it. */
data class ExternalAuthProvider(
    val id: String,
    val name: String,
    val pointName: String,
    val pointUnit: String?,
    val landingUrl: String,
    val iconUrl: String?,
)
