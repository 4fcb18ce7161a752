/*
 * Holds the drawable resources, angles and amounts for a roulette plate's win and lose outcomes,
 * plus a ticket count.
 */
package com.zenrovel.sdk.cashbutton.core.entity.roulette

import androidx.annotation.DrawableRes

internal data class RouletteInfoEntity(
    @DrawableRes val plateResId: Int,
    @DrawableRes val plateBetResId: Int,
    @DrawableRes val winIconResId: Int,
    val winAngle: Float,
    val winAmount: Int,
    @DrawableRes val loseIconResId: Int,
    val loseAngle: FloatArray,
    val loseAmount: Int,
    val ticketCount: Int,
)
