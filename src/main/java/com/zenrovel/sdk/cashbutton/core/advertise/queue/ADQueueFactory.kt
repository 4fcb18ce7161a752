/*
 * Builds an ADQueue pre-filled with the fallback order for one ad moment, chosen by ADQueueType.
 * Each builder reads placement IDs from one group under AppConstants.Setting.Advertise.placement
 * and lists loader types in the order they will be tried. Open queues hold four entries: a video
 * loader, then interstitial, native and backfill. Close queues hold two: interstitial, then
 * native. When the account is not age verified no entries are added, so the first requestAD on the
 * returned queue reports onFailed with code 0.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ADQueueFactory {

    /**
     * Each constant pairs an open or close moment with one of five placement groups and maps to
     * exactly one builder in createADQueue.
     */
    enum class ADQueueType {
        TICKET_OPEN,
        TICKET_CLOSE,
        RV_TICKET_OPEN,
        RV_TICKET_CLOSE,
        CASH_BOX_OPEN,
        CASH_BOX_CLOSE,
        POP_POP_BOX_OPEN,
        POP_POP_BOX_CLOSE,
        ATTENDANCE_BOX_OPEN,
        ATTENDANCE_BOX_CLOSE
    }

    fun createADQueue(
        activity: Activity,
        adQueueType: ADQueueType,
        callback: IADQueueCallback
    ): ADQueue {
        val adQueue = ADQueue(activity, callback)
        // The flag is checked only once, when the queue is created, so a queue already built is
        // never refilled if the flag changes later.
        if (isVerified()) {
            when (adQueueType) {
                ADQueueType.TICKET_OPEN -> adQueue.add(makeQueueTouchTicketOpen())
                ADQueueType.TICKET_CLOSE -> adQueue.add(makeQueueTouchTicketClose())

                ADQueueType.RV_TICKET_OPEN -> adQueue.add(makeQueueVideoTicketOpen())
                ADQueueType.RV_TICKET_CLOSE -> adQueue.add(makeQueueVideoTicketClose())

                ADQueueType.CASH_BOX_OPEN -> adQueue.add(makeQueueCashBoxOpen())
                ADQueueType.CASH_BOX_CLOSE -> adQueue.add(makeQueueCashBoxClose())

                ADQueueType.POP_POP_BOX_OPEN -> adQueue.add(makeQueuePopPopBoxOpen())
                ADQueueType.POP_POP_BOX_CLOSE -> adQueue.add(makeQueuePopPopBoxClose())

                ADQueueType.ATTENDANCE_BOX_OPEN -> adQueue.add(makeQueueAttendanceBoxOpen())
                ADQueueType.ATTENDANCE_BOX_CLOSE -> adQueue.add(makeQueueAttendanceBoxClose())
            }
        }
        return adQueue
    }

    /**
     * Reads the stored ageVerified flag from PrefRepository.Account.
     */
    private fun isVerified(): Boolean = PrefRepository.Account.ageVerified

    /**
     * Placement strings are read each time a queue is built rather than kept in this object.
     */
    private fun makeQueueTouchTicketOpen(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.cashTicket) {
            add(Pair(ADLoaderType.INTERSTITIAL_VIDEO, this.interstitialOpenVideo))
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialOpenSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialOpenNative))
            add(Pair(ADLoaderType.INTERSTITIAL_BACKFILL, this.interstitialOpenBackfill))
        }
    }

    /**
     * Close queues have no video or backfill step. If both loaders fail, the owner gets
     * onFailed(0) after two attempts.
     */
    private fun makeQueueTouchTicketClose(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.cashTicket) {
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialCloseSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialCloseNative))
        }
    }

    /**
     * Same order as the cash ticket open queue, except that the first entry is a REWARD_VIDEO
     * loader using the rvTicket group's interstitialOpenVideo placement.
     */
    private fun makeQueueVideoTicketOpen(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.rvTicket) {
            add(Pair(ADLoaderType.REWARD_VIDEO, this.interstitialOpenVideo))
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialOpenSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialOpenNative))
            add(Pair(ADLoaderType.INTERSTITIAL_BACKFILL, this.interstitialOpenBackfill))
        }
    }

    /**
     * Interstitial then native, taken from the rvTicket group.
     */
    private fun makeQueueVideoTicketClose(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.rvTicket) {
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialCloseSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialCloseNative))
        }
    }

    /**
     * Same four-step order as the cash ticket open queue, using the cashBox group's placements.
     */
    private fun makeQueueCashBoxOpen(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.cashBox) {
            add(Pair(ADLoaderType.INTERSTITIAL_VIDEO, this.interstitialOpenVideo))
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialOpenSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialOpenNative))
            add(Pair(ADLoaderType.INTERSTITIAL_BACKFILL, this.interstitialOpenBackfill))
        }
    }

    /**
     * Interstitial then native, taken from the cashBox group.
     */
    private fun makeQueueCashBoxClose(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.cashBox) {
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialCloseSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialCloseNative))
        }
    }

    /**
     * Same four-step order, using the poppopBox group's placements.
     */
    private fun makeQueuePopPopBoxOpen(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.poppopBox) {
            add(Pair(ADLoaderType.INTERSTITIAL_VIDEO, this.interstitialOpenVideo))
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialOpenSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialOpenNative))
            add(Pair(ADLoaderType.INTERSTITIAL_BACKFILL, this.interstitialOpenBackfill))
        }
    }

    /**
     * Interstitial then native, taken from the poppopBox group.
     */
    private fun makeQueuePopPopBoxClose(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.poppopBox) {
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialCloseSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialCloseNative))
        }
    }

    /**
     * Same four-step order, using the attendanceBox group's placements.
     */
    private fun makeQueueAttendanceBoxOpen(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.attendanceBox) {
            add(Pair(ADLoaderType.INTERSTITIAL_VIDEO, this.interstitialOpenVideo))
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialOpenSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialOpenNative))
            add(Pair(ADLoaderType.INTERSTITIAL_BACKFILL, this.interstitialOpenBackfill))
        }
    }

    /**
     * Interstitial then native, taken from the attendanceBox group.
     */
    private fun makeQueueAttendanceBoxClose(): List<Pair<ADLoaderType, String>> = mutableListOf<Pair<ADLoaderType, String>>().apply {
        with(AppConstants.Setting.Advertise.placement.attendanceBox) {
            add(Pair(ADLoaderType.INTERSTITIAL, this.interstitialCloseSSP))
            add(Pair(ADLoaderType.INTERSTITIAL_NATIVE, this.interstitialCloseNative))
        }
    }
}
