/*
 * Posts analytics events through ApiLog and limits four screen or notification events to one
 * successful send per day. The class-based sendEvent maps a known class to its event key and
 * checks the yyyyMMdd date stored in PrefRepository.Log to see whether that key already succeeded
 * today. It then hands off to the key-based sendEvent, which stamps the send time, posts, and on
 * success records today's date through setLogTime. Because the date is written only after success,
 * a failed post is tried again on the next call the same day.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import com.zenrovel.sdk.cashbutton.ui.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopFeedHeaderViewAdapter
import org.joda.time.DateTime
import org.json.JSONObject

object EventLogger {
    const val NAME: String = "EventLogger"

    const val LOG_EVENT_NAME_POP_AD_REQ = "cb_pop_ad_request"
    const val LOG_EVENT_NAME_POP_AD_SUCCESS = "cb_pop_ad_success"
    const val LOG_EVENT_NAME_POP_AD_FAILUER = "cb_pop_ad_failed"
    const val LOG_EVENT_NAME_POP_AD_SHOW = "cb_pop_ad_show"

    private const val LOG_EVENT_NAME_POP_FEED = "cb_visit_pop_feed"
    private const val LOG_EVENT_NAME_OFFERWALL = "cb_visit_offerwall"
    private const val LOG_EVENT_NAME_FEED = "cb_visit_feed"
    private const val LOG_EVENT_NAME_NOTIFICATION = "cb_notification_bar_active"


    /**
     * 중복 여부 판단용 로그 시간 저장
     */
    private fun setLogTime(eventKey: String) {
        // The date is an eight-digit yyyyMMdd number, so the daily check is a plain equality. Keys
        // other than the four visit events, such as the pop ad ones, store nothing.
        val now = DateTime().toString("yyyyMMdd").toLong()
        when (eventKey) {
            LOG_EVENT_NAME_POP_FEED -> PrefRepository.Log.popFeedVisitLogTime = now
            LOG_EVENT_NAME_OFFERWALL -> PrefRepository.Log.offerWallVisitLogTime = now
            LOG_EVENT_NAME_FEED -> PrefRepository.Log.feedVisitLogTime = now
            LOG_EVENT_NAME_NOTIFICATION -> PrefRepository.Log.allowNotificationBarLogTime = now
        }
    }

    /**
     * 이벤트 키값 반환
     * @param cls 클래스
     */
    private fun getEventName(cls: Class<*>): String {
        // Unrecognised classes get an empty key, and isSendEventLog returns false for them too, so
        // nothing is posted.
        return when {
            cls == OfferWallMainFragment::class.java -> LOG_EVENT_NAME_OFFERWALL
            cls == FeedMainFragment::class.java -> LOG_EVENT_NAME_FEED
            cls == CashPopFeedHeaderViewAdapter::class.java -> LOG_EVENT_NAME_POP_FEED
            cls == NotifyHelper::class.java -> LOG_EVENT_NAME_NOTIFICATION
            else -> ""
        }
    }

    /**
     * 로그 전송 여부 판단
     * @param cls 클래스
     */
    private fun isSendEventLog(cls: Class<*>): Boolean {
        // Sends only when the date stored for that class differs from today's number, so one
        // success per day blocks further sends until the date changes.
        val now = DateTime().toString("yyyyMMdd").toLong()
        return when {
            cls == OfferWallMainFragment::class.java -> now != PrefRepository.Log.offerWallVisitLogTime
            cls == FeedMainFragment::class.java -> now != PrefRepository.Log.feedVisitLogTime
            cls == CashPopFeedHeaderViewAdapter::class.java -> now != PrefRepository.Log.popFeedVisitLogTime
            cls == NotifyHelper::class.java -> now != PrefRepository.Log.allowNotificationBarLogTime
            else -> false
        }
    }

    /**
     * 설정 클래스별 로그 전송
     * @param cls 클래스
     * @param callback 응답
     */
    fun sendEvent(
        cls: Class<*>,
        callback: ((response: Boolean) -> Unit) = { }
    ) {
        sendEvent(getEventName(cls), isSendEventLog(cls), callback = callback)
    }

    /**
     * 이벤트 별 로그 전송
     * @param eventKey 이벤트 키값
     * @param isSend 전송 여부 ( default : true)
     * @param params 추가 정보
     * @param callback 응답
     */
    fun sendEvent(
        eventKey: String,
        isSend: Boolean = true,
        params: JSONObject = JSONObject(),
        callback: ((response: Boolean) -> Unit) = { }
    ) {
        // Writes the send time in epoch milliseconds into the given object, so a caller-supplied
        // params is modified. The default is a new object on each call.
        params.put("event_log_time", System.currentTimeMillis())
        // When isSend is false, the event is still traced locally but is not posted, and the
        // callback is never invoked.
        LogTracer.i {
            "$NAME -> sendEvent($isSend) -> eventKey : $eventKey params : ${params.toString()}"
        }
        // 전송 여부 체크
        if (!isSend) return
        // 전송
        ApiLog.postLog(eventKey,
            params,
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    LogTracer.i {
                        "$NAME -> sendEvent -> onSuccess"
                    }
                    // Recording the date here rather than before posting means the daily check in
                    // isSendEventLog suppresses only events the server accepted.
                    setLogTime(eventKey)
                    callback.invoke(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i {
                        "$NAME -> sendEvent -> onFailure ${failure.serverMessage}"
                    }
                    callback.invoke(false)
                }
            })
    }
}
