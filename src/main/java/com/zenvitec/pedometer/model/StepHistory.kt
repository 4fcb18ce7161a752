package com.zenvitec.pedometer.model

/**
 * The steps of one day; [date] is the day's start as "yyyy-MM-dd'T'HH:mm:ss" (local time).
 */
data class StepHistory(
    val date: String,
    val step: Long
)
