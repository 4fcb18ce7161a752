/*
 * Gives a native creative builder a fixed mock title, description and video id.
 */
package com.zenvitec.lib.mock.builder

object CreativeNativeConfigurer : (CreativeNativeBuilder) -> Unit {
    override fun invoke(builder: CreativeNativeBuilder) {
        builder.title = "Mock"
        builder.description = "Native Ad"
        builder.videoId = "12"
    }
}
