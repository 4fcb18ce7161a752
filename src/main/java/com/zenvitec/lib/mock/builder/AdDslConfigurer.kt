/*
 * Sets the ad's name and both reward values, then attaches a native creative configured by
 * CreativeNativeConfigurer.
 */
package com.zenvitec.lib.mock.builder

object AdDslConfigurer : (AdBuilder) -> Unit {
    override fun invoke(builder: AdBuilder) {
        builder.name = "dsl test"
        builder.actionReward = 0
        builder.landingReward = 1
        builder.creativeNative(CreativeNativeConfigurer)
    }
}
