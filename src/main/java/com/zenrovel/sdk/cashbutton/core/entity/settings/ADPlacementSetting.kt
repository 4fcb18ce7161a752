/*
 * Holds a read-only set of string settings, split into one nested data class per area, so callers
 * reach a value through the area, such as setting.cashTicket.linearSSP. Every property is a
 * non-null val, so each string must be given at construction and cannot change afterward.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/**
 * All seven areas are required constructor arguments with no defaults.
 */
data class ADPlacementSetting(
    val inApp: InApp,
    val cashButton: CashButton,
    val cashTicket: CashTicket,
    val rvTicket: RvTicket,
    val cashBox: CashBox,
    val poppopBox: PopPopBox,
    val attendanceBox: AttendanceBox,
) {
    /**
     * The only area with cpcReward, and it has no popup or interstitial strings.
     */
    data class InApp(
        val linearSSP: String,
        val linearNative: String,
        val cpcReward: String,
    )

    /**
     * Holds just the two popup strings.
     */
    data class CashButton(
        val popupSSP: String,
        val popupNative: String,
    )

    /**
     * Has the same nine fields as CashBox, PopPopBox and AttendanceBox, but each is its own type,
     * so these classes cannot be swapped for one another.
     */
    data class CashTicket(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,

        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,

        val interstitialCloseSSP: String,
        val interstitialCloseNative: String,
    )

    /**
     * Same as CashTicket without the two popup strings, leaving seven fields.
     */
    data class RvTicket(
        val linearSSP: String,

        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,

        val interstitialCloseSSP: String,
        val interstitialCloseNative: String,
    )

    data class CashBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,

        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,

        val interstitialCloseSSP: String,
        val interstitialCloseNative: String,
    )

    data class PopPopBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,

        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,

        val interstitialCloseSSP: String,
        val interstitialCloseNative: String,
    )

    /**
     * Shares CashTicket's nine-field layout.
     */
    data class AttendanceBox(
        val popupSSP: String,
        val popupNative: String,
        val linearSSP: String,

        val interstitialOpenVideo: String,
        val interstitialOpenSSP: String,
        val interstitialOpenNative: String,
        val interstitialOpenBackfill: String,

        val interstitialCloseSSP: String,
        val interstitialCloseNative: String,
    )
}
