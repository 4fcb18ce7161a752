/*
 * Wraps controller.applyPopParams as a (PopParams) -> Unit, the callback type the base-reward
 * consumers take.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

class PopParamsFunctionRef(private val controller: PopHoverViewController) : (PopParams) -> Unit {
    override fun invoke(p1: PopParams) {
        controller.applyPopParams(p1)
    }
}
