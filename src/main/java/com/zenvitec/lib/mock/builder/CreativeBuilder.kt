package com.zenvitec.lib.mock.builder

/**
 * One entry of an ad's creatives: its landing type and its native or video creative.
 */
@BuilderDsl
class CreativeBuilder {
    var landingType: String = ""
    private var creative: Map<String, Any?> = emptyMap()

    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        creative = CreativeNativeBuilder().apply(block).build()
    }

    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        creative = CreativeVideoBuilder().apply(block).build()
    }

    fun build(): Map<String, Any?> = creative + ("landing_type" to landingType)
}
