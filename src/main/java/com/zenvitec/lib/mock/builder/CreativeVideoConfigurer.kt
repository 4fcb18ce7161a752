/*
 * Changes only the video creative's call-to-action and leaves every other field at its default.
 */
package com.zenvitec.lib.mock.builder

object CreativeVideoConfigurer : (CreativeVideoBuilder) -> Unit {
    override fun invoke(builder: CreativeVideoBuilder) {
        builder.callToAction = "Real Click Me"
    }
}
