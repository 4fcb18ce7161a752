package com.zenvitec.dagger.base

/**
 * Process-wide registry of component providers. Each SDK module stores its provider under its own
 * key ("BuzzAdBenefit", "BuzzAdBenefit-pop" ...) when it is initialized, and screens look it up
 * to inject themselves.
 */
object Injection {
    val providerMap: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
