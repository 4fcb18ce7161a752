package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * The native ads currently handed out per unit, so an action can be applied to all of them (for
 * example attaching data that arrives after the ads were loaded).
 */
object NativeAdPool {
    fun interface Action {
        fun onItem(t: NativeAd)
    }

    private val pool = LinkedHashMap<String, MutableList<NativeAd>>()

    @JvmStatic
    @Synchronized
    fun put(nativeAd: NativeAd) {
        val ads = pool.getOrPut(nativeAd.unitId) { ArrayList() }
        if (!ads.contains(nativeAd)) {
            ads.add(nativeAd)
        }
    }

    @JvmStatic
    @Synchronized
    fun remove(nativeAd: NativeAd) {
        pool[nativeAd.unitId]?.remove(nativeAd)
    }

    @JvmStatic
    @Synchronized
    fun forEach(unitId: String, action: Action) {
        pool[unitId]?.toList()?.forEach { action.onItem(it) }
    }

    @JvmStatic
    @Synchronized
    fun clear(unitId: String) {
        pool.remove(unitId)
    }
}
