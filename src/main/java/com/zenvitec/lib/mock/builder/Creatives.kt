/*
 * Collects creative maps in call order; each helper runs its block on a fresh builder and appends
 * the map that builder produces.
 */
package com.zenvitec.lib.mock.builder

class Creatives : ArrayList<Map<String, Any?>>() {
    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        add(CreativeNativeBuilder().apply(block).build())
    }

    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        add(CreativeVideoBuilder().apply(block).build())
    }

    fun creative(block: CreativeBuilder.() -> Unit) {
        add(CreativeBuilder().apply(block).build())
    }
}
