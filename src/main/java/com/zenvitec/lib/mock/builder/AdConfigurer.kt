/*
 * Fills an AdBuilder with a call-to-action, a video creative from CreativeVideoConfigurer, and a
 * creatives list that gets two native entries in order.
 */
package com.zenvitec.lib.mock.builder

object AdConfigurer : (AdBuilder) -> Unit {
    override fun invoke(builder: AdBuilder) {
        builder.callToAction = "Click Me"
        builder.creativeVideo(CreativeVideoConfigurer)
        builder.creatives {
            creativeNative {
                builder.id = 0
                builder.name = "native1"
            }
            creativeNative {
                builder.id = 1
                builder.name = "native2"
            }
        }
    }

}
