package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An ad of a unit as the native views show it, with its impression, click and participation
 * state. Listeners hear of each state change once it happens.
 */
class NativeAd(
    override val unitId: String,
    val ad: Ad,
) : NativeCampaign, Serializable {

    @Transient
    private var listeners: MutableList<NativeAdEventListener> = CopyOnWriteArrayList()

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        listeners = CopyOnWriteArrayList()
    }

    private val extras: MutableMap<String, Any?> = HashMap()

    var isImpressed: Boolean = false
        private set
    var isClicked: Boolean = false
        private set
    var isRewardRequested: Boolean = false
        private set
    var isParticipated: Boolean = false
        private set

    /**
     * The reward still to be had: the ad's reward until the user has participated, then 0.
     */
    val availableReward: Int
        get() = if (isParticipated) 0 else ad.reward

    fun addNativeAdEventListener(listener: NativeAdEventListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeNativeAdEventListener(listener: NativeAdEventListener) {
        listeners.remove(listener)
    }

    /**
     * Extra values other parts attach to the ad, for example a prepared video ad.
     */
    fun setExtra(key: String, value: Any?) {
        extras[key] = value
    }

    fun getExtra(key: String): Any? = extras[key]

    fun destroy() {
        listeners.clear()
    }

    internal fun onImpressed() {
        if (isImpressed) return
        isImpressed = true
        listeners.forEach { it.onImpressed(this) }
    }

    internal fun onClicked() {
        isClicked = true
        listeners.forEach { it.onClicked(this) }
    }

    internal fun onRewardRequested() {
        isRewardRequested = true
        listeners.forEach { it.onRewardRequested(this) }
    }

    internal fun onRewarded(result: RewardResult) {
        listeners.forEach { it.onRewarded(this, result) }
    }

    internal fun onParticipated(view: NativeAdView?) {
        if (isParticipated) return
        isParticipated = true
        listeners.forEach {
            if (view != null) it.onParticipated(view, this) else it.onParticipated(this)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is NativeAd && other.unitId == unitId && other.ad.id == ad.id

    override fun hashCode(): Int = 31 * unitId.hashCode() + ad.id.hashCode()

    companion object {
        @JvmStatic
        fun fromAd(ad: Ad, unitId: String): NativeAd = NativeAd(unitId, ad)
    }
}
